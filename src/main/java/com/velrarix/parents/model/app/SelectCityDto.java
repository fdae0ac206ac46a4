/*
 * Pairs the list of City entries with its uptime string. SelectCityRequest carries a field of the
 * same name.
 */
package com.velrarix.parents.model.app;

import java.util.List;

/**
 * 可选城市，uptime 为列表的更新时间
 */
public class SelectCityDto {
    private String uptime;
    private List<City> cities;

    public String getUptime() {
        return uptime;
    }

    public void setUptime(String uptime) {
        this.uptime = uptime;
    }

    public List<City> getCities() {
        return cities;
    }

    public void setCities(List<City> cities) {
        this.cities = cities;
    }
}
