/*
 * Stand-in for the receipt printer SDK's ESC/POS command helper (a device SDK that no registry
 * serves).
 */
package vendor.pos.api;

public final class PrinterCommands {
    private PrinterCommands() {
    }

    /** ESC @: initialise the printer (left aligned, normal text). */
    public static byte[] initialize() {
        return new byte[]{0x1B, 0x40};
    }

    /** ESC a 1: centre the following lines. */
    public static byte[] alignCenter() {
        return new byte[]{0x1B, 0x61, 0x01};
    }

    /** LF: print the line and feed one. */
    public static byte[] printAndFeedLine() {
        return new byte[]{0x0A};
    }

    /** ESC $ nL nH: move to the absolute position nL + nH * 256 dots from the left. */
    public static byte[] setAbsolutePrintPosition(int nL, int nH) {
        return new byte[]{0x1B, 0x24, (byte) nL, (byte) nH};
    }

    /** ESC d n: print and feed n lines. */
    public static byte[] printAndFeedLines(int n) {
        return new byte[]{0x1B, 0x64, (byte) n};
    }
}
