/*
 * Stand-in for the okhttputils HTTP helper, which no registry serves: GET requests with
 * parameters through the OkHttp client the app hands it, answered on the main thread.
 */
package c.n.a.a;

import okhttp3.OkHttpClient;

public class a {
    private static OkHttpClient client;

    /** The client every request goes through (BaseApp hands it BNetEngine's). */
    public static void setClient(OkHttpClient okHttpClient) {
        client = okHttpClient;
    }

    public static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }

    /** Starts a GET request. */
    public static c.n.a.a.b.a b() {
        return new c.n.a.a.b.a();
    }
}
