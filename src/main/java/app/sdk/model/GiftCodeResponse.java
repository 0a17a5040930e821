package app.sdk.model;

import sdk.util.http.ResponseParser;

import org.json.JSONObject;

public class GiftCodeResponse implements ResponseParser {
    public int result;

    @Override
    public void parse(JSONObject json) {
        result = json.optInt("result");
    }

    public int getResult() {
        return result;
    }
}
