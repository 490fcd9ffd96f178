/*
 * Lists inventory reviews through InventoryReviewPresenter and InventoryReviewAdapter and opens
 * InventoryCheckActivity in two ways: the new-check button opens it with no extras, and tapping a
 * row passes that row's check_id and a type of 1. The list is refreshed on every resume, so it is
 * fetched again when the user comes back from that activity. One static instance is shared through
 * Companion.obtain.
 */
package com.torverio.cashier.fragment;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import androidx.core.os.BundleKt;

import com.torverio.base.utils.UiSwitch;
import com.torverio.cashier.R;
import com.torverio.cashier.ViewIds;
import com.torverio.cashier.activity.InventoryCheckActivity;
import com.torverio.cashier.adapter.InventoryReviewAdapter;
import com.torverio.cashier.base.CachedRecyclerFragment;
import com.torverio.cashier.model.InventoryReview;
import com.torverio.cashier.presenter.InventoryReviewPresenter;
import com.torverio.cashier.view.InventoryReviewView;

import common.ui.click.ext.ViewClickUtil;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import java.util.HashMap;

public final class InventoryReviewFragment extends CachedRecyclerFragment<InventoryReviewPresenter,InventoryReviewAdapter> implements InventoryReviewView{
   public static final Companion companion = new Companion();
   private static InventoryReviewFragment instance;

   /**
    * Separate from the superclass's private cache; only this class's overrides read it.
    */
   private HashMap viewCache;
   @Override
   public void listeners() {
      super.listeners();
      // The button comes from this class's view cache, which yields null if no root view exists
      // yet.
      QMUIRoundButton btn_new_inventory_check = (QMUIRoundButton)this._$_findCachedViewById(ViewIds.btn_new_inventory_check);
      // Adapts the untyped Function1 call from ViewClickUtil to the View overload below, returning
      // Unit.
      final class ClickAction extends Lambda implements Function1 {
         ClickAction() {
            super(1);
         }

         @Override
         public Object invoke(Object o) {
            ClickAction.this.invoke((View)o);
            return Unit.INSTANCE;
         }

         public final void invoke(View it) {
            // getContext() is null if the fragment is detached when the click arrives.
            UiSwitch.INSTANCE.single(InventoryReviewFragment.this.getContext(), InventoryCheckActivity.class);
         }
      }

      ViewClickUtil.singleClick(btn_new_inventory_check, new ClickAction());
   }

   @Override
   protected InventoryReviewPresenter createPresenter() {
      return new InventoryReviewPresenter(this);
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      _$_clearFindViewByIdCache();
   }

   @Override
   public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int position) {
      super.onItemClick(baseQuickAdapter, view, position);
      BaseQuickAdapter<?, ?> adapter = getAdapter();
      // If the adapter or the item is null, the bundle carries a null check_id.
      InventoryReview review = null;
      if (adapter != null) {
         review = (InventoryReview)adapter.getItem(position);
      }

      // The bundle holds two entries, check_id and the fixed type 1, and goes to UiSwitch.bundle
      // together with the activity class.
      UiSwitch.INSTANCE.bundle(getContext(), InventoryCheckActivity.class, BundleKt.bundleOf(new Pair[]{new Pair("check_id", review!=null?review.getCheck_id():null), new Pair("type", 1)}));
   }

   @Override
   public void onResume() {
      super.onResume();
      // Because this runs on every resume, the list is fetched again each time the screen returns
      // to the front, not only when it is first shown.
      onRefresh();
   }

   @Override
   public InventoryReviewAdapter getAdapter() {
      // Built lazily on the first call and reused after that.
      if (this.getMAdapter() == null) {
         this.setMAdapter(new InventoryReviewAdapter());
      }
      return this.getMAdapter();
   }

   @Override
   protected int provideContentViewId() {
      return R.layout.fragment_inventory_review;
   }

   public static final class Companion {
      /** Returns the shared fragment, creating it on first use. */
      public final InventoryReviewFragment obtain() {

         if (InventoryReviewFragment.getInstance() == null) {
            // Created once and kept in the static field; later calls return that same object even
            // after its view has been destroyed.
            InventoryReviewFragment.setInstance(new InventoryReviewFragment());
         }

         return InventoryReviewFragment.getInstance();
      }


      private Companion() {
      }
   }

   public static final InventoryReviewFragment getInstance() {
      return instance;
   }

   public static final void setInstance(InventoryReviewFragment fragment) {
      instance = fragment;
   }

   @Override
   public void _$_clearFindViewByIdCache() {
      if (viewCache !=null)
         viewCache.clear();
   }

   @Override
   public View _$_findCachedViewById(int id) {
      if (viewCache == null)
         viewCache = new HashMap();
      View view = (View) viewCache.get(id);
      if (view == null) {
         View root = getView();
         if (root == null)
            return null;
         view = root.findViewById(id);
         viewCache.put(id, view);
      }
      return view;
   }


}
