/*
 * Needs only the default check of code 200 and keeps no fields.
 */
package app.sdk.model;

import sdk.util.http.ResponseParser;

public class TrackingResponse implements ResponseParser {
}
