package com.solrinix.mypictest.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solrinix.mypictest.R;
import com.solrinix.mypictest.bean.HomeGamesBean;

import java.util.List;

public class HomeTopAdapter extends BaseQuickAdapter<HomeGamesBean.DataBean, BaseViewHolder> {

    public HomeTopAdapter(List<HomeGamesBean.DataBean> data) {
        super(R.layout.item_home_top, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeGamesBean.DataBean item) {
        helper.setText(R.id.tv_name, item.getName());
    }
}
