/*
 * Stand-in for okhttputils' request builder: the url of a request.
 */
package c.n.a.a.b;

public abstract class b_2 {
    protected String url;

    /** Sets the url. */
    public b_2 a(String url) {
        this.url = url;
        return this;
    }
}
