/*
 * Adds only an accessor for the inherited result field.
 */
package app.sdk.model;

/**
 * The gift-code check's answer: its result, read as the activity-code check's is.
 */
public class GiftCodeResponse extends ActivityCodeResponse {
    public int getResult() {
        return result;
    }
}
