/*
 * Holds a longitude and latitude pair as strings; the constructor takes longitude first.
 */
package com.mivaro.snaroundseller.orders.module.goodsorder.bean;

/**
 * 配送地图页的坐标, 以JSON拼在地图地址后
 */
public class LocationBean {
    private String lng;
    private String lat;

    public LocationBean(String lng, String lat) {
        this.lng = lng;
        this.lat = lat;
    }
}
