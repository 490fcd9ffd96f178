/*
 * Hosts three inventory tabs (info, records and review) and swaps a child fragment into one
 * container as the tab changes. Each child is added once, tagged with its tab position, and is
 * then only shown or hidden on later selections, so its state survives tab switches. The info
 * fragment is added directly when the view is built, under tag "0", which matches the tag the
 * selection listener looks up.
 */
package com.torverio.cashier.fragment

import android.view.View
import com.google.android.material.tabs.TabLayout
import com.torverio.base.BRepository
import com.torverio.base.BView
import com.torverio.cashier.R
import com.torverio.cashier.base.CachedFragment

class InventoryManageFragment : CachedFragment<BRepository>() , BView{

    private var tabLayout: TabLayout? = null
    override fun initView(view: View?) {
        super.initView(view)
        tabLayout = view?.findViewById<View>(R.id.tablay_main) as TabLayout
        // Tabs are added in this order so that their positions are 0, 1 and 2, which the selection
        // listener maps to fragments and uses as tags.
        tabLayout?.newTab()?.run {
            setText("库存信息")
            tabLayout?.addTab(this)
        }


        tabLayout?.newTab()?.run {
            setText("库存记录")
            tabLayout?.addTab(this)
        }


        tabLayout?.newTab()?.run {
            setText("库存盘点")
            tabLayout?.addTab(this)
        }
        tabLayout?.addOnTabSelectedListener(object :TabLayout.OnTabSelectedListener{
            override fun onTabReselected(tab: TabLayout.Tab) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }


            override fun onTabSelected(tab: TabLayout.Tab) {
                val beginTransaction = childFragmentManager?.beginTransaction()
                val findFragmentByTag = childFragmentManager?.findFragmentByTag(tab.position.toString())
                if (findFragmentByTag != null) {
                    beginTransaction?.show(findFragmentByTag)
                } else {
                    // The first selection of a tab adds a new fragment under the position tag, e.g.
                    // tag "2" for InventoryReviewFragment.
                    val defaultFragment = when (tab.position) {
                        0 -> InventoryFragment()
                        1 -> InventoryRecordFragment()
                        2 -> InventoryReviewFragment()
                        else -> {
                            // An unknown position returns before commit, so the transaction
                            // started above does nothing.
                            return
                        }
                    }
                    beginTransaction?.add(R.id.fragment_container, defaultFragment, tab.position.toString())
                }
                // Every other child is hidden, so only the selected tab's fragment stays
                // visible (a fragment added above is not a child until the commit).
                childFragmentManager?.fragments?.forEach {
                    if (it != findFragmentByTag){
                        beginTransaction?.hide(it)
                    }

                }
                beginTransaction?.commit()

            }
        })

        val beginTransaction = childFragmentManager.beginTransaction()
        // Using tag "0" lets a later selection of the first tab find and show this fragment
        // instead of adding a second copy.
        beginTransaction.add(R.id.fragment_container, InventoryFragment(), "0").commit()
    }

    override fun provideContentViewId() =R.layout.fragment_inventory_manage

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
