/*
 * Holds a display name and its key value, both fixed by the constructor and exposed only through
 * getters.
 */
package com.pritalix.siw.recharge.GET_SET;

public class spinner {
    private String name;
    private String key_value;


    public spinner(String name, String key_value) {

        this.name = name;

        this.key_value = key_value;

    }

    public String getName() {
        return name;
    }

    public String getKey_value() {
        return key_value;
    }

}
