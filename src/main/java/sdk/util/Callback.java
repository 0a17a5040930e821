/*
 * HttpClient and ConfigFetcher call onResult on the main thread.
 */
package sdk.util;

import cn.m4399.ea.support.AlResult;

public interface Callback<T> {
    void onResult(AlResult<T> result);
}
