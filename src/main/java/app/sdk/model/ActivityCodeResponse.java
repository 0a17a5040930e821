/*
 * Keeps only the body's "result" integer, which is 0 when absent.
 */
package app.sdk.model;

import sdk.util.http.ResponseParser;

import org.json.JSONObject;

public class ActivityCodeResponse implements ResponseParser {
    public int result;

    @Override
    public void parse(JSONObject json) {
        result = json.optInt("result");
    }
}
