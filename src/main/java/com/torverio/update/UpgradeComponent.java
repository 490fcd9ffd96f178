package com.torverio.update;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.IComponent;
import com.tencent.bugly.beta.Beta;
import com.torverio.base.ccextension.CCExtension;
import com.torverio.base.route.IUpdate;
import com.torverio.update.utils.InitUpgrade;

/**
 * The component that answers IUpdate's calls: CCRetrofit names a call after the interface, and
 * CCExtension hands each action to the method of the same name.
 */
public class UpgradeComponent implements IComponent {
    @Override
    public String getName() {
        return IUpdate.class.getSimpleName();
    }

    @Override
    public boolean onCall(CC cc) {
        return CCExtension.onCall(this, cc);
    }

    public boolean init(CC cc, String appId) {
        InitUpgrade.INSTANCE.initBugly(cc.getContext(), appId);
        return true;
    }

    public boolean checkUpgrade(CC cc, boolean isManual) {
        Beta.checkUpgrade(isManual, false);
        return true;
    }
}
