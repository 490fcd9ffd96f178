/*
 * Memberless public interface adding BaseView to BaseLinearLayout and BaseRelativeLayout.
 */
package com.torverio.base.widget.baseview;

import com.torverio.base.ext.BaseView;

public interface ViewView extends BaseView {
}
