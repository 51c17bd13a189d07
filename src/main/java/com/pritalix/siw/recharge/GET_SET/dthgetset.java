/*
 * Holds a name and a key value as one mutable pair of strings, both given at construction and each
 * read or replaced through its own getter and setter.
 */
package com.pritalix.siw.recharge.GET_SET;

public class dthgetset {

    private String name2;
    private String key_value2;


    public dthgetset(String name2, String key_value2) {

        this.name2 = name2;

        this.key_value2 = key_value2;

    }

    public String getName2() {
        return name2;
    }

    public void setName2(String name2) {
        this.name2 = name2;
    }

    public String getKey_value2() {
        return key_value2  ;
    }

    public void setKey_value2(String key_value2) {
        this.key_value2 = key_value2;
    }

}
