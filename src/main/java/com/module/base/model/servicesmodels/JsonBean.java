/*
 * Province model for the bundled region data: a province name with its cities, each city with a
 * list of area names. Names and the city list fall back to empty values, but a city's area list is
 * passed through as is, so callers must null-check it.
 */
package com.module.base.model.servicesmodels;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 省市区数据 (assets/province.json)
 */
public class JsonBean implements Serializable {

    private String name;
    private List<CityBean> cityList;

    public String getName() {
        return name == null ? "" : name;
    }

    public List<CityBean> getCityList() {
        return cityList == null ? new ArrayList<>() : cityList;
    }

    public static class CityBean implements Serializable {

        private String name;
        private List<String> area;

        public String getName() {
            return name == null ? "" : name;
        }

        /**
         * 没有区县时为 null。
         */
        public List<String> getArea() {
            return area;
        }
    }
}
