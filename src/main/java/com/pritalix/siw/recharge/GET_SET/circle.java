/*
 * Holds a name and a key value as a pair of strings, both given to the constructor and each
 * readable and replaceable through its own getter and setter.
 */
package com.pritalix.siw.recharge.GET_SET;

public class circle {
    private String name1;
    private String key_value1;


    public circle(String name1, String key_value1) {

        this.name1 = name1;

        this.key_value1 = key_value1;

    }

    public String getName1() {
        return name1;
    }

    public void setName1(String name) {
        this.name1 = name;
    }

    public String getKey_value1() {
        return key_value1  ;
    }

    public void setKey_value1(String key_value) {
        this.key_value1 = key_value;
    }

}
