package com.solrinix.mypictest.adapter;

import com.solrinix.mypictest.bean.HomeGamesBean;

import java.util.List;

/** 租号页的游戏列表, 与首页游戏格子相同 */
public class ZhGameAdapter extends HomeTopAdapter {

    public ZhGameAdapter(List<HomeGamesBean.DataBean> data) {
        super(data);
    }
}
