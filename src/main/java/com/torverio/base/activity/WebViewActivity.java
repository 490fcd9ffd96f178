/*
 * Shows a web page in a fragment with no title bar. doSth copies the "url" intent extra into the
 * url field, and init hands that field to a new WebViewFragment under the same key. The fragment
 * therefore gets null unless doSth runs before init.
 */
package com.torverio.base.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.torverio.base.BaseActivity;
import com.torverio.base.R;
import com.torverio.base.fragment.WebViewFragment;
import com.torverio.base.utils.B;

public class WebViewActivity extends BaseActivity {
    private String url;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_web_view;
    }

    @Override
    public boolean isNeedTitle() {
        return false;
    }

    @Override
    public String getPageTitle() {
        return "";
    }

    @Override
    public void doSth() {
        super.doSth();
        Bundle bundle = getIntent().getExtras();
        if(null != bundle){
            // With no extras, url stays null and is passed on as null.
            url = bundle.getString("url");
        }
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        Fragment f = new WebViewFragment();
        f.setArguments(B.with()
                .putString("url",url).ok());
        getSupportFragmentManager().beginTransaction().add(R.id.container, f).commit();

    }
}
