/*
 * Stand-in for the CC component caller's CCResult: the answer of one call.
 */
package c.b.b.a.a;

public class c_2 {
    private final boolean success;
    private final String error;

    private c_2(boolean success, String error) {
        this.success = success;
        this.error = error;
    }

    /** A successful result. */
    public static c_2 p() {
        return new c_2(true, null);
    }

    static c_2 error(String message) {
        return new c_2(false, message);
    }

    @Override
    public String toString() {
        return success ? "success" : "error: " + error;
    }
}
