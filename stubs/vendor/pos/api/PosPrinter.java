/*
 * Stand-in for the receipt printer SDK's printer, as its service's binder hands it out.
 */
package vendor.pos.api;

import android.content.Context;

public interface PosPrinter {
    /** Connects to the named device. */
    void connect(Context context, String deviceName, TaskCallback callback);

    /** Sends a job to the connected device. */
    void sendJob(TaskCallback callback, PrintDataSource dataSource);
}
