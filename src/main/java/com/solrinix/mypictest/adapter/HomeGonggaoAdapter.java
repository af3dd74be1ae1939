package com.solrinix.mypictest.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solrinix.mypictest.R;
import com.solrinix.mypictest.bean.HomeNoticeBean;

import java.util.List;

public class HomeGonggaoAdapter extends BaseQuickAdapter<HomeNoticeBean.DataBean, BaseViewHolder> {

    public HomeGonggaoAdapter(List<HomeNoticeBean.DataBean> data) {
        super(R.layout.item_home_gonggao, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeNoticeBean.DataBean item) {
        helper.setText(R.id.tv_title, item.getTitle());
    }
}
