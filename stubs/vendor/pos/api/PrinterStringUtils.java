/*
 * Stand-in for the receipt printer SDK's text helper: text as the printer's GBK bytes.
 */
package vendor.pos.api;

import java.nio.charset.Charset;

public final class PrinterStringUtils {
    private static final Charset GBK = Charset.forName("GBK");

    private PrinterStringUtils() {
    }

    public static byte[] toBytes(String text) {
        return (text == null ? "" : text).getBytes(GBK);
    }
}
