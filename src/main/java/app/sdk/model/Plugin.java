/*
 * Adds nothing to ActivityCodeItem; the entry is read by the superclass constructor.
 */
package app.sdk.model;

import org.json.JSONObject;

/**
 * An activity-code entry of the activation labels.
 */
public class Plugin extends ActivityCodeItem {
    public Plugin(JSONObject json) {
        super(json);
    }
}
