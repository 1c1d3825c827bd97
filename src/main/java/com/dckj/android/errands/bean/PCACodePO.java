/*
 * Plain data holder for a three-level tree of province, city and district. Each level keeps a
 * code, a name and a list of the level below it: a province holds City items, and a City holds
 * AddressInfoPO items. The getters return the stored lists without any default, so a level that
 * was never set reads as null.
 */
package com.dckj.android.errands.bean;

import com.zennomex.pt.transport.bean.AddressInfoPO;

import java.util.List;

/**
 * 省市区json (assets) 的一个省: code, name, 下属城市
 */
public class PCACodePO {

    private String code;
    private String name;
    /**
     * Stays null until setCity runs. getCity returns this same list, so edits made through the
     * returned list change this object.
     */
    private List<City> city;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<City> getCity() {
        return city;
    }

    public void setCity(List<City> city) {
        this.city = city;
    }

    /**
     * 一个城市: code, name, 下属区县
     */
    public static class City {

        private String code;
        private String name;
        /**
         * The districts are AddressInfoPO objects, not a nested type. The list is null until
         * setArea runs.
         */
        private List<AddressInfoPO> area;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<AddressInfoPO> getArea() {
            return area;
        }

        public void setArea(List<AddressInfoPO> area) {
            this.area = area;
        }
    }
}
