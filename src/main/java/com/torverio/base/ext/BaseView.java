/*
 * Extends BusView with the accessors a view must supply, including its Context and BView.
 */
package com.torverio.base.ext;

import android.content.Context;

import com.torverio.base.BRepository;
import com.torverio.base.BView;
import com.torverio.base.inter.BusView;

public interface BaseView extends BusView {


    Context getC();

    BView getbView();

    BRepository P();
}
