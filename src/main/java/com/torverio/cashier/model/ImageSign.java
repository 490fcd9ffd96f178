/*
 * Holds seven values as public fields, each also reachable through a getter and setter pair that
 * only reads or assigns it, so direct field access and the accessors always agree.
 */
package com.torverio.cashier.model;

public class ImageSign {

    /**
     * The int fields expire and success_action_status default to 0 when never set, so a 0 cannot
     * be told apart from a missing value.
     */
    public int expire;
    public String host;
    public String key;
    public String OSSAccessKeyId;
    public String policy;
    /**
     * The capitalised field name is kept as is; its accessors are getSignature and setSignature.
     */
    public String Signature;
    public int success_action_status;

    public int getExpire() {
        return expire;
    }

    public void setExpire(int expire) {
        this.expire = expire;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getOSSAccessKeyId() {
        return OSSAccessKeyId;
    }

    public void setOSSAccessKeyId(String OSSAccessKeyId) {
        this.OSSAccessKeyId = OSSAccessKeyId;
    }

    public String getPolicy() {
        return policy;
    }

    public void setPolicy(String policy) {
        this.policy = policy;
    }

    public String getSignature() {
        return Signature;
    }

    public void setSignature(String Signature) {
        this.Signature = Signature;
    }

    public int getSuccess_action_status() {
        return success_action_status;
    }

    public void setSuccess_action_status(int success_action_status) {
        this.success_action_status = success_action_status;
    }
}
