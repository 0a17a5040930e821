/*
 * Relies on the defaults: success means body code 200, and nothing is parsed.
 */
package app.sdk.model;

import sdk.util.http.ResponseParser;

public class PlaytimeResponse implements ResponseParser {
}
