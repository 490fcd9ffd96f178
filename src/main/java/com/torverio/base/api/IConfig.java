/*
 * Declares the api_url and buglyAppId settings; the static helpers in DefaultImpls ignore their
 * config and return null for both.
 */
package com.torverio.base.api;

public interface IConfig {
    String api_url();
    String buglyAppId();

    final class DefaultImpls {
        public static String api_url(IConfig config) {
            return null;
        }

        public static String buglyAppId(IConfig config) {
            return null;
        }
    }
}
