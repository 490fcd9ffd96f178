/*
 * Stand-in for the cash drawer behind the printer service of another app (a device that can't be
 * had): counts how often it was opened.
 */
package woyou.aidlservice.jiuiv5;

public class CashDrawer extends IWoyouService.Stub {
    private int openings;

    @Override
    public void openDrawer(ICallback callback) {
        openings++;
    }

    public int openings() {
        return openings;
    }
}
