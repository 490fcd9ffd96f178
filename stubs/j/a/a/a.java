/*
 * Stand-in for the cash-drawer printer service's callback interface (a device service of another
 * app, which can't be had).
 */
package j.a.a;

import android.os.IInterface;

public abstract class a implements IInterface {
}
