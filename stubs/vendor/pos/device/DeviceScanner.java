/*
 * Stand-in for the receipt printer SDK's device scan: the stand-in printer is the one device found.
 */
package vendor.pos.device;

import android.content.Context;

import java.util.List;

import net.posprinter.service.PosprinterService;

public final class DeviceScanner {
    private DeviceScanner() {
    }

    public static List<String> scan(Context context) {
        return PosprinterService.devices();
    }
}
