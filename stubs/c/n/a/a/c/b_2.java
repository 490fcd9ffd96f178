/*
 * Stand-in for okhttputils' StringCallback: the body as text, or the failure.
 */
package c.n.a.a.c;

import okhttp3.Call;

public abstract class b_2 {
    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(String response, int id);
}
