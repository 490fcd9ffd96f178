package com.torverio.base.route;

import com.torverio.base.ccretrofit.annotation.Param;

/**
 * The update component's calls, made through CCRetrofit.
 */
public interface IUpdate {
    /** Sets up the update service with the app id. */
    void init(@Param("appId") String appId);

    /** Asks the update service whether a new version exists. */
    void checkUpgrade(@Param("isManual") boolean isManual);
}
