/*
 * Stand-in for the receipt printer SDK's service (a device that can't be had): one stand-in
 * printer that can be connected to and keeps every job it is sent, as bytes, where a run can
 * read them (jobs()); it fails connects and jobs while switched off.
 */
package net.posprinter.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import vendor.pos.api.PosPrinter;
import vendor.pos.api.PrintDataSource;
import vendor.pos.api.TaskCallback;

public class PosprinterService extends Service {
    public static final String DEVICE = "POS-80 stand-in printer";
    private static final List<byte[]> jobs = Collections.synchronizedList(new ArrayList<>());
    private static volatile boolean switchedOn = true;

    public static List<String> devices() {
        return Collections.singletonList(DEVICE);
    }

    /** Every job printed so far, oldest first. */
    public static List<byte[]> jobs() {
        return jobs;
    }

    public static void setSwitchedOn(boolean on) {
        switchedOn = on;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new PrinterBinder();
    }

    static final class PrinterBinder extends Binder implements PosPrinter {
        private String connected;

        @Override
        public void connect(Context context, String deviceName, TaskCallback callback) {
            connected = switchedOn && DEVICE.equals(deviceName) ? deviceName : null;
            if (connected != null) {
                callback.onSucceed();
            } else {
                callback.onFailed();
            }
        }

        @Override
        public void sendJob(TaskCallback callback, PrintDataSource dataSource) {
            if (connected == null || !switchedOn) {
                callback.onFailed();
                return;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (byte[] command : dataSource.commands()) {
                out.write(command, 0, command.length);
            }
            jobs.add(out.toByteArray());
            callback.onSucceed();
        }
    }
}
