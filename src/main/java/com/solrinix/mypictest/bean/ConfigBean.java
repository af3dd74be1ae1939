package com.solrinix.mypictest.bean;

public class ConfigBean extends BaseBean<ConfigBean.DataBean> {

    public static class DataBean {

        private String name;
        private String url;

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }
    }
}
