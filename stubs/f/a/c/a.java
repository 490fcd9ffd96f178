/*
 * Stand-in for the receipt printer SDK's ESC/POS command helper (a device SDK that no registry
 * serves).
 */
package f.a.c;

public final class a {
    private a() {
    }

    /** ESC @: initialise the printer (left aligned, normal text). */
    public static byte[] b() {
        return new byte[]{0x1B, 0x40};
    }

    /** ESC a 1: centre the following lines. */
    public static byte[] a() {
        return new byte[]{0x1B, 0x61, 0x01};
    }

    /** LF: print the line and feed one. */
    public static byte[] d() {
        return new byte[]{0x0A};
    }

    /** ESC $ nL nH: move to the absolute position nL + nH * 256 dots from the left. */
    public static byte[] e(int nL, int nH) {
        return new byte[]{0x1B, 0x24, (byte) nL, (byte) nH};
    }

    /** ESC d n: print and feed n lines. */
    public static byte[] c(int n) {
        return new byte[]{0x1B, 0x64, (byte) n};
    }
}
