/*
 * Carries a sponsor and an email string, with no constructor, so both stay null until their
 * setters are called.
 */
package com.pritalix.siw.recharge.GET_SET;

public class user {
    String sponser;
    String email;

    public String getSponser() {
        return sponser;
    }

    public void setSponser(String sponser) {
        this.sponser = sponser;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
