/*
 * Drives PrinterManager.INSTANCE on a LoginActivity through a device choice and then print jobs.
 * Failure callbacks are counted in a list that every sendJob of a test shares. A job sent with no
 * device connected reports one failure and opens the device-choice dialog. Clicking
 * PosprinterService.DEVICE there connects, and later jobs land in PosprinterService.jobs().
 * resetDevices() runs before each activity is built, so no connection carries over from one test
 * to the next.
 */
package app.printer;

import static com.torverio.cashier.fragment.IndexFragmentTest.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Dialog;

import com.torverio.cashier.ShopTestCase;
import com.torverio.cashier.activity.LoginActivity;

import net.posprinter.service.PosprinterService;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import vendor.pos.api.PrintDataSource;

public class PrinterManagerTest extends ShopTestCase {
    private static final byte[] TEXT = {0x1B, 0x40, 'O', 'K'};
    private final PrintDataSource job = () -> Collections.singletonList(TEXT);
    private final List<Object> failures = new ArrayList<>();
    private Activity activity;

    @Before
    public void openScreen() {
        resetDevices();
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        PrinterManager.INSTANCE.withContext(activity);
    }

    /** Sends the job while no device is connected and picks the one the scan lists. */
    private void pickDevice() {
        PrinterManager.INSTANCE.sendJob(job, failures::add);
        assertEquals(1, failures.size());
        click(waitForDialog("请选择打印机"), PosprinterService.DEVICE);
    }

    @Test
    public void pickedDeviceConnectsAndTheJobReachesThePrinter() {
        pickDevice();
        assertEquals("打印机连接成功", ShadowToast.getTextOfLatestToast());
        PrinterManager.INSTANCE.sendJob(job, failures::add);
        assertEquals("打印成功", ShadowToast.getTextOfLatestToast());
        assertArrayEquals(TEXT, PosprinterService.jobs().get(0));
        // Still 1: the successful job added no failure to the one that pickDevice left.
        assertEquals(1, failures.size());
    }

    @Test
    public void withoutTheServiceTheCashierIsAskedToInitThePrinter() {
        PrinterManager.setPrinter(PrinterManager.INSTANCE, null); // as after the service disconnects
        pickDevice();
        assertEquals("请先初始化打印机", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedJobOffersToReconnect() {
        pickDevice();
        PosprinterService.setSwitchedOn(false);
        PrinterManager.INSTANCE.sendJob(job, failures::add);
        Dialog failed = waitForDialog("打印机连接失败");
        // The failed job has not called back yet. Its failure, the second, only arrives once the
        // reconnect button is clicked.
        assertEquals(1, failures.size());
        click(failed, "重新连接");
        assertFalse(failed.isShowing());
        waitForDialog(PosprinterService.DEVICE);
        assertEquals(2, failures.size());
        // Nothing was printed: the switched-off printer took no job, and the reconnect leads back
        // to the device dialog rather than resending.
        assertTrue(PosprinterService.jobs().isEmpty());
    }
}
