package com.solrinix.mypictest.bean;

public class HomeChengjiaoBean {

    private String phone;
    private String goods;

    public HomeChengjiaoBean(String phone, String goods) {
        this.phone = phone;
        this.goods = goods;
    }

    public String getPhone() {
        return phone;
    }

    public String getGoods() {
        return goods;
    }
}
