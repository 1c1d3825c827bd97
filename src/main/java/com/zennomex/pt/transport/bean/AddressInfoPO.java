/*
 * Holds a code and name pair that is set once in the constructor and has no setters.
 */
package com.zennomex.pt.transport.bean;

/**
 * 地址选择器的一项 (省、市或区): code和name; 选择器按toString显示name
 */
public class AddressInfoPO {

    private String code;
    private String name;

    public AddressInfoPO(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        // Returns only the name, so anything that renders items through toString shows the name
        // and never the code.
        return name;
    }
}
