/*
 * Stand-in for the cash drawer behind the printer service of another app (a device that can't be
 * had): counts how often it was opened.
 */
package j.a.a;

public class CashDrawer extends b_2.a {
    private int openings;

    @Override
    public void j(j.a.a.a callback) {
        openings++;
    }

    public int openings() {
        return openings;
    }
}
