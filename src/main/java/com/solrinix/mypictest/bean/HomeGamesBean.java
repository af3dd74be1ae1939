package com.solrinix.mypictest.bean;

public class HomeGamesBean extends BaseBean<HomeGamesBean.DataBean> {

    public static class DataBean {

        private String name;
        private String url;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUrl() {
            return url;
        }
    }
}
