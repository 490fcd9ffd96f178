/*
 * Memberless interface through which BaseDialog takes on the BaseView contract.
 */
package com.torverio.base.widget.baseview;

import com.torverio.base.ext.BaseView;

interface DialogView extends BaseView {

}
