/*
 * Stand-in for Bugly's upgrade strategy (see com.tencent.bugly.Bugly).
 */
package com.tencent.bugly.beta;

public class UpgradeInfo {
}
