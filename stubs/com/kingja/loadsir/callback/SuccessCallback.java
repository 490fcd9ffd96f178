/*
 * Stand-in for LoadSir's SuccessCallback: the page that shows the wrapped content itself.
 */
package com.kingja.loadsir.callback;

public class SuccessCallback extends Callback {
    @Override
    protected int onCreateView() {
        return 0;
    }
}
