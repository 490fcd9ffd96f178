/*
 * Copies sixteen R.id values into constants of a final class, so code can name these views through
 * ViewIds instead of R.
 */
package com.torverio.cashier;

/**
 * View ids that screens look up by name, the same numbers as R.id.
 */
public final class ViewIds {
    /**
     * Each value is read from R.id, so a renamed or removed id fails the build here rather than at
     * a lookup.
     */
    public static final int btn_ensure = R.id.btn_ensure;
    public static final int btn_new_inventory_check = R.id.btn_new_inventory_check;
    public static final int btn_print = R.id.btn_print;
    public static final int btn_search = R.id.btn_search;
    public static final int btn_submmit = R.id.btn_submmit;
    public static final int edt_search = R.id.edt_search;
    public static final int edt_total_amount = R.id.edt_total_amount;
    public static final int lay_container = R.id.lay_container;
    public static final int tv_admin_name = R.id.tv_admin_name;
    public static final int tv_check_number = R.id.tv_check_number;
    public static final int tv_desc = R.id.tv_desc;
    public static final int tv_end_time = R.id.tv_end_time;
    public static final int tv_remark = R.id.tv_remark;
    public static final int tv_sum = R.id.tv_sum;
    public static final int tv_total_count = R.id.tv_total_count;
    public static final int tv_total_summation = R.id.tv_total_summation;

    /**
     * Private constructor: the class only carries constants.
     */
    private ViewIds() {
    }
}
