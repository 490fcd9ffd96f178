package com.torverio.base.model;

/**
 * The signed-in user that BaseApp holds.
 */
public class User {
    private String uid;

    public String getUid() {
        return uid;
    }
}
