/*
 * Reads nothing of its own; ActivityCodeItem's constructor reads all three fields.
 */
package app.sdk.model;

import org.json.JSONObject;

/**
 * A gift-code entry: a key, a type and a param, as an activity-code entry has.
 */
public class GiftCodeItem extends ActivityCodeItem {
    public GiftCodeItem(JSONObject json) {
        super(json);
    }
}
