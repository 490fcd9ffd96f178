/*
 * Failure hook; PrinterManager and PrintCallback both pass a null tag.
 */
package app.printer;

import androidx.annotation.Nullable;

public interface FailCallback<T> {
    void onFail(@Nullable T tag);
}
