/*
 * Final data holder for a user, returned by ApiService.find_user_by_keyword and in lists by
 * getUserList. Each of the fifteen private fields has a final getter and setter that only reads or
 * assigns it, so there is no validation or derived state. The counts and user_type are ints,
 * balance is a double, and every other field, uid and addtime included, is text.
 */
package com.torverio.cashier.model;

public final class User {

    /**
     * uid : 1
     * user_name : 测试
     * user_avatar :
     * user_type : 1
     * user_type_name : 普通用户
     * tickets_num : 0
     * works_num : 0
     * coin_num : 0
     * gender : 未填
     * balance : 0.00
     * addtime : 2018-07-03 19:21:20
     */

    private String uid;
    /**
     * user_mobile and card_num are not in the sample keys above; they share their names with the
     * form fields of ApiService.addUserWithCardNum.
     */
    private String user_mobile;
    private String user_name;
    private String user_avatar;
    /**
     * user_type holds the numeric code and user_type_name its text, stored separately, so setting
     * one never updates the other.
     */
    private int user_type;
    private String user_type_name;
    private String card_num;
    /**
     * The three counts are ints that default to 0, the same value the sample shows, so an unset
     * count reads as zero.
     */
    private int tickets_num;
    private int works_num;
    private int coin_num;
    private String gender;
    /**
     * The sample value has two decimals, but a double stores the nearest binary fraction, so 0.1
     * is not held exactly; ApiService.makeOrder also sends a balance as a double.
     */
    private double balance;
    private String addtime;
    /**
     * user_address :
     */

    private String s_user_name;
    private String user_address;

    public final String getUid() {
        return uid;
    }

    public final void setUid(String uid) {
        this.uid = uid;
    }

    public final String getUser_mobile() {
        return user_mobile;
    }

    public final void setUser_mobile(String user_mobile) {
        this.user_mobile = user_mobile;
    }

    public final String getUser_name() {
        return user_name;
    }

    public final void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public final String getUser_avatar() {
        return user_avatar;
    }

    public final void setUser_avatar(String user_avatar) {
        this.user_avatar = user_avatar;
    }

    public final int getUser_type() {
        return user_type;
    }

    public final void setUser_type(int user_type) {
        this.user_type = user_type;
    }

    public final String getUser_type_name() {
        return user_type_name;
    }

    public final void setUser_type_name(String user_type_name) {
        this.user_type_name = user_type_name;
    }

    public final String getCard_num() {
        return card_num;
    }

    public final void setCard_num(String card_num) {
        this.card_num = card_num;
    }

    public final int getTickets_num() {
        return tickets_num;
    }

    public final void setTickets_num(int tickets_num) {
        this.tickets_num = tickets_num;
    }

    public final int getWorks_num() {
        return works_num;
    }

    public final void setWorks_num(int works_num) {
        this.works_num = works_num;
    }

    public final int getCoin_num() {
        return coin_num;
    }

    public final void setCoin_num(int coin_num) {
        this.coin_num = coin_num;
    }

    public final String getGender() {
        return gender;
    }

    public final void setGender(String gender) {
        this.gender = gender;
    }

    public final double getBalance() {
        return balance;
    }

    public final void setBalance(double balance) {
        this.balance = balance;
    }

    public final String getAddtime() {
        return addtime;
    }

    public final void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public final String getS_user_name() {
        return s_user_name;
    }

    public final void setS_user_name(String s_user_name) {
        this.s_user_name = s_user_name;
    }

    public final String getUser_address() {
        return user_address;
    }

    public final void setUser_address(String user_address) {
        this.user_address = user_address;
    }
}
