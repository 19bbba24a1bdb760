// Stand-in for android-pickers' Province entity (library not served); filled by fastjson from assets/city.json:
// [{"areaId":"350000","areaName":"福建省","cities":[{"areaId":…,"areaName":…,"counties":[{"areaId":…,"areaName":…}]}]}]
package cn.addapp.pickers.entity;

import java.util.ArrayList;
import java.util.List;

public class Province {
    private String areaId;
    private String areaName;
    private List<City> cities = new ArrayList<>();

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public List<City> getCities() {
        return cities;
    }

    public void setCities(List<City> cities) {
        this.cities = cities;
    }
}
