/*
 * Stand-in for the receipt printer SDK's text helper: text as the printer's GBK bytes.
 */
package f.a.c;

import java.nio.charset.Charset;

public final class d_2 {
    private static final Charset GBK = Charset.forName("GBK");

    private d_2() {
    }

    public static byte[] a(String text) {
        return (text == null ? "" : text).getBytes(GBK);
    }
}
