/*
 * Adds nothing to GiftCodeItem; its constructor only passes the entry on.
 */
package app.sdk.model;

import org.json.JSONObject;

/**
 * A gift-code entry of the activation labels.
 */
public class Extension extends GiftCodeItem {
    public Extension(JSONObject json) {
        super(json);
    }
}
