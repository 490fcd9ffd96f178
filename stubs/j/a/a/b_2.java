/*
 * Stand-in for the cash-drawer printer service's interface (a device service of another app,
 * which can't be had): j opens the cash drawer.
 */
package j.a.a;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface b_2 extends IInterface {
    String DESCRIPTOR = "woyou.aidlservice.jiuiv5.IWoyouService";

    /** Opens the cash drawer. */
    void j(j.a.a.a callback);

    abstract class a extends Binder implements b_2 {
        protected a() {
            attachInterface(this, DESCRIPTOR);
        }

        /** The service behind a binder, or null for none. */
        public static b_2 p(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof b_2 ? (b_2) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
