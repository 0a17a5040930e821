/*
 * Reads one entry's key, type and param, with "" or 0 for a missing key.
 */
package app.sdk.model;

import org.json.JSONObject;

public class ActivityCodeItem {
    public final String key;
    public final int type;
    public final String param;

    public ActivityCodeItem(JSONObject json) {
        key = json.optString("key");
        type = json.optInt("type");
        param = json.optString("param");
    }
}
