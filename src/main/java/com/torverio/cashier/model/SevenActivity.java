/*
 * Record returned in lists by ApiService.entryList, with ten public fields and no methods; all are
 * Strings except add_time, a long, so unset text stays null and add_time stays 0.
 */
package com.torverio.cashier.model;

public class SevenActivity {

    /**
     * id : 7
     * uid : 1
     * suid : 9141538793861124
     * name : 测试
     * add_sid : 8744112361598110964
     * use_time : 2018-07-11 17:55:12
     * deleted_at : 0
     * add_time : 1531305312
     * status : 1
     */

    public String id;
    public String uid;
    public String suid;
    /**
     * phone is not among the keys in the sample above.
     */
    public String phone;
    public String name;
    public String add_sid;
    public String use_time;
    public String deleted_at;
    public long add_time;
    public String status;

}
