package com.torverio.update;

import c.b.b.a.a.a;
import c.b.b.a.a.j_2;

import com.tencent.bugly.beta.Beta;
import com.torverio.base.ccextension.CCExtension;
import com.torverio.base.route.IUpdate;
import com.torverio.update.utils.InitUpgrade;

/**
 * The component that answers IUpdate's calls: CCRetrofit names a call after the interface, and
 * CCExtension hands each action to the method of the same name.
 */
public class UpgradeComponent implements j_2 {
    @Override
    public String getName() {
        return IUpdate.class.getSimpleName();
    }

    @Override
    public boolean onCall(a cc) {
        return CCExtension.onCall(this, cc);
    }

    public boolean init(a cc, String appId) {
        InitUpgrade.INSTANCE.initBugly(cc.getContext(), appId);
        return true;
    }

    public boolean checkUpgrade(a cc, boolean isManual) {
        Beta.checkUpgrade(isManual, false);
        return true;
    }
}
