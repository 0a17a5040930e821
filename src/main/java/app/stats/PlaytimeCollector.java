/*
 * Sends a named playtime event with device info as a fire-and-forget POST, and the reply is
 * ignored.
 */
package app.stats;

import app.sdk.init.GameSdk;
import app.sdk.model.PlaytimeResponse;
import sdk.util.Callback;
import app.util.http.HttpClient;

import cn.m4399.ea.support.AlResult;

public class PlaytimeCollector {
    public static void collect(String action) {
        // Any Throwable from building or sending the request is caught and printed, so collecting
        // an event never throws into the caller.
        try {
            HttpClient.post().url("http://tracker.example/playtime/collect_dujia.html")
                    .param("device", GameSdk.buildDeviceInfo()).param("action", action)
                    .execute(PlaytimeResponse.class, new Callback<PlaytimeResponse>() {
                        @Override
                        public void onResult(AlResult<PlaytimeResponse> result) {
                        }
                    });
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }
}
