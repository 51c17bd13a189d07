/*
 * Read-only record of seven string fields, among them amount, status, date and time, exposed only
 * through getters. The class declares no constructor or setters, so a plain new instance returns
 * null from every getter.
 */
package com.pritalix.siw.recharge.GET_SET;

public class userinfo {
    private String recharge_type;
    private String mobile_number;
    private String trans_id;
    private String amount;
    private String status;
    private String date;
    private String time;

    public String getRecharge_type() {
        return recharge_type;
    }

    public String getMobile_number() {
        return mobile_number;
    }

    public String getTrans_id() {
        return trans_id;
    }

    public String getAmount() {
        return amount;
    }

    public String getStatus() {
        return status;
    }

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }
}
