/*
 * Stand-in for okhttputils' GET builder: query parameters added to the url.
 */
package c.n.a.a.b;

import java.util.LinkedHashMap;
import java.util.Map;

public class a extends b_2 {
    private final Map<String, String> params = new LinkedHashMap<>();

    /** Adds a query parameter. */
    public a b(String key, String value) {
        params.put(key, value);
        return this;
    }

    /** Builds the call. */
    public RequestCall d() {
        return new RequestCall(url, params);
    }
}
