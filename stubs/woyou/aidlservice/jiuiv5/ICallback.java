/*
 * Stand-in for the cash-drawer printer service's callback interface (a device service of another
 * app, which can't be had).
 */
package woyou.aidlservice.jiuiv5;

import android.os.IInterface;

public abstract class ICallback implements IInterface {
}
