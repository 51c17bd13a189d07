/*
 * Pairs an id string with an appl_name string, both set by the constructor and each replaceable
 * afterwards through its own setter.
 */
package com.pritalix.siw.recharge.GET_SET;

public class wlt_other_spinner {
    private String id;
    private String  appl_name;

    public wlt_other_spinner(String id, String appl_name) {
        this.id = id;

        this.appl_name = appl_name;

    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAppl_name() {
        return appl_name;
    }

    public void setAppl_name(String appl_name) {
        this.appl_name = appl_name;
    }

}
