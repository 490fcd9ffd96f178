/*
 * Stand-in for the receipt printer SDK's print job: the ESC/POS commands to send, in order.
 */
package vendor.pos.api;

import java.util.List;

public interface PrintDataSource {
    List<byte[]> commands();
}
