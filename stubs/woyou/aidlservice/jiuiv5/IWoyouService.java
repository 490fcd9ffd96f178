/*
 * Stand-in for the cash-drawer printer service's interface (a device service of another app,
 * which can't be had): openDrawer opens the cash drawer.
 */
package woyou.aidlservice.jiuiv5;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface IWoyouService extends IInterface {
    String DESCRIPTOR = "woyou.aidlservice.jiuiv5.IWoyouService";

    /** Opens the cash drawer. */
    void openDrawer(ICallback callback);

    abstract class Stub extends Binder implements IWoyouService {
        protected Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** The service behind a binder, or null for none. */
        public static IWoyouService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IWoyouService ? (IWoyouService) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
