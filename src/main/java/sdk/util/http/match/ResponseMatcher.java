/*
 * expect chains key and value pairs; matches fails at the first missing key or unequal integer.
 * With no expectations, every body matches.
 */
package sdk.util.http.match;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Matches a response body whose integer fields hold every expected value.
 */
public class ResponseMatcher {
    public final Map<String, Integer> expected = new LinkedHashMap<>();

    public ResponseMatcher expect(int value, String key) {
        // A repeated key replaces its earlier value.
        expected.put(key, value);
        return this;
    }

    public boolean matches(JSONObject json) {
        for (Map.Entry<String, Integer> entry : expected.entrySet()) {
            // has is checked first, so a missing key fails even when 0 is expected, where optInt
            // alone would give 0.
            if (!json.has(entry.getKey()) || json.optInt(entry.getKey()) != entry.getValue()) {
                return false;
            }
        }
        return true;
    }
}
