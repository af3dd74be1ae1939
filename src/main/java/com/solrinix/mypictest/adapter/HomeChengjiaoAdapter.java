package com.solrinix.mypictest.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solrinix.mypictest.R;
import com.solrinix.mypictest.bean.HomeChengjiaoBean;

import java.util.List;

public class HomeChengjiaoAdapter extends BaseQuickAdapter<HomeChengjiaoBean, BaseViewHolder> {

    public HomeChengjiaoAdapter(List<HomeChengjiaoBean> data) {
        super(R.layout.item_home_chengjiao, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeChengjiaoBean item) {
        helper.setText(R.id.tv_phone, item.getPhone())
                .setText(R.id.tv_goods, item.getGoods());
    }
}
