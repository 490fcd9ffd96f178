/*
 * Returns the reference unchanged, or throws NullPointerException carrying the given message when
 * it is null.
 */
package app.check;

/**
 * 数据校验
 */
public final class Preconditions {

    public static <T> T checkNotNull(T reference, String message) {
        if (reference == null) {
            throw new NullPointerException(message);
        }
        return reference;
    }
}
