package com.solrinix.mypictest;

public class Constants {

    /** 首页介绍图 */
    public static final String HOME_URL2 = "http://games.example/home2.png";

    /** 隐藏网页底部导航栏 */
    public static final String WEB_JS = "var bars = document.querySelectorAll('.tabbar, .bottom-bar, footer');"
            + "for (var i = 0; i < bars.length; i++) { bars[i].style.display = 'none'; }";
}
