package com.solrinix.mypictest.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/*
 * 网络图片加载工具类
 */
public class GlideLoader {

    private static final GlideLoader INSTANCE = new GlideLoader();

    public static GlideLoader getInstance() {
        return INSTANCE;
    }

    public void loadImage(ImageView imageView, String url) {
        Glide.with(imageView.getContext()).load(url).into(imageView);
    }
}
