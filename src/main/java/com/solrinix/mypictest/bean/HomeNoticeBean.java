package com.solrinix.mypictest.bean;

public class HomeNoticeBean extends BaseBean<HomeNoticeBean.DataBean> {

    public static class DataBean {

        private String title;
        private String url;

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }
    }
}
