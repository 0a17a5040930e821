/*
 * The default methods let a parser class declare no members when the body holds nothing it needs.
 */
package sdk.util.http;

import sdk.util.http.match.ResponseMatcher;

import org.json.JSONObject;

/**
 * Turns a response body into a result. By default a body with code 200 succeeds and nothing is
 * read from it.
 */
public interface ResponseParser {
    default void parse(JSONObject json) {
    }

    /**
     * The code argument, which HttpClient passes as the HTTP status, is ignored; only the body's
     * "code" decides, e.g. {"code":200} passes and a body without "code" fails.
     */
    default boolean isSuccess(int code, JSONObject json) {
        return new ResponseMatcher().expect(200, "code").matches(json);
    }
}
