package com.solrinix.mypictest.bean;

public class HomeCateBean extends BaseBean<HomeCateBean.DataBean> {

    public static class DataBean {

        private String cate;

        public String getCate() {
            return cate;
        }
    }
}
