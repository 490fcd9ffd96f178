/*
 * Repository bound to a view that adds nothing to its base class.
 */
package com.torverio.cashier.presenter;

import com.torverio.base.BRepository;
import com.torverio.base.BView;

public final class CashierRepository extends BRepository {

    public CashierRepository(BView v) {
        super(v);
    }
}
