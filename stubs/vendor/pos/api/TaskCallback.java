/*
 * Stand-in for the receipt printer SDK's task callback (a device SDK that no registry serves).
 */
package vendor.pos.api;

public interface TaskCallback {
    void onSucceed();

    void onFailed();
}
