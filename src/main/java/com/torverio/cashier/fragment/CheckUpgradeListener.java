/*
 * A single shared click listener with no state: each click asks CCRetrofit for an IUpdate
 * implementation and calls checkUpgrade(false) on it.
 */
package com.torverio.cashier.fragment;

import android.view.View;

import com.torverio.base.ccretrofit.CCRetrofit;
import com.torverio.base.route.IUpdate;

final class CheckUpgradeListener implements View.OnClickListener {
   public static final CheckUpgradeListener instance = new CheckUpgradeListener();

   @Override
   public final void onClick(View it) {
      CCRetrofit.getInstance().create(IUpdate.class).checkUpgrade(false);
   }
}
