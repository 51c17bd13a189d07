/*
 * Mutable record of one recharge made of seven string fields, each filled through its setter.
 * Values are stored as given with no parsing or checks, so amounts and dates stay text.
 */
package com.pritalix.siw.recharge.GET_SET;

public class userdetail {
    /**
     * Each field stays null until its setter runs, so getters return null for anything never set.
     */
    private String rechdate;
    private String rm_number;
    private String operator;
    private String amount;
    private String status;
    private String usertx;
    private String error_code;

    public String getRechdate() {
        return rechdate;
    }

    public void setRechdate(String rechdate) {
        this.rechdate = rechdate;
    }

    public String getRm_number() {
        return rm_number;
    }

    public void setRm_number(String rm_number) {
        this.rm_number = rm_number;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUsertx() {
        return usertx;
    }

    public void setUsertx(String usertx) {
        this.usertx = usertx;
    }

    public String getError_code() {
        return error_code;
    }

    public void setError_code(String error_code) {
        this.error_code = error_code;
    }
}
