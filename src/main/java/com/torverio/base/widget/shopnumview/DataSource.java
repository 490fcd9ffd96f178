/*
 * Holds settings for a view with a left image, a right image and an edit field: drawable resource
 * ids, layout params for all three, the starting text, and options for a nested RectLineEditText.
 * Every field is public and mutable, and each constructor only assigns what it is given.
 */
package com.torverio.base.widget.shopnumview;

import android.widget.LinearLayout;

import com.torverio.base.widget.shapview.RectLineEditText;

public class DataSource {

    /**
     * These stay 0 when not passed, as with the single-string constructor; in that case the layout
     * params and edtDataSource stay null.
     */
    public int imgLeftDrawable = 0, imgRightDrawable = 0;
    public LinearLayout.LayoutParams imgLeftLayoutParams, imgRightLayoutParams, edtLayoutParams;
    /**
     * Kept as a String that defaults to "1"; each constructor overwrites it, so passing null
     * yields null.
     */
    public String edtNum = "1";

    public RectLineEditText.DataSource edtDataSource;

    public DataSource(int imgLeftDrawable, int imgRightDrawable, String edtNum) {
        this.imgLeftDrawable = imgLeftDrawable;
        this.imgRightDrawable = imgRightDrawable;
        this.edtNum = edtNum;
    }

    public DataSource(String edtNum) {
        this.edtNum = edtNum;
    }


    public DataSource(int imgLeftDrawable, int imgRightDrawable, String edtNum, LinearLayout.LayoutParams imgLeftLayoutParams, LinearLayout.LayoutParams imgRightLayoutParams, LinearLayout.LayoutParams edtLayoutParams) {
        this.imgLeftDrawable = imgLeftDrawable;
        this.imgRightDrawable = imgRightDrawable;
        this.edtNum = edtNum;
        this.imgLeftLayoutParams = imgLeftLayoutParams;
        this.imgRightLayoutParams = imgRightLayoutParams;
        this.edtLayoutParams = edtLayoutParams;
    }

    public DataSource(int imgLeftDrawable, int imgRightDrawable, String edtNum, LinearLayout.LayoutParams imgLeftLayoutParams, LinearLayout.LayoutParams imgRightLayoutParams, LinearLayout.LayoutParams edtLayoutParams, RectLineEditText.DataSource edtDataSource) {
        this.imgLeftDrawable = imgLeftDrawable;
        this.imgRightDrawable = imgRightDrawable;
        this.edtNum = edtNum;
        this.imgLeftLayoutParams = imgLeftLayoutParams;
        this.imgRightLayoutParams = imgRightLayoutParams;
        this.edtLayoutParams = edtLayoutParams;
        this.edtDataSource = edtDataSource;
    }
}
