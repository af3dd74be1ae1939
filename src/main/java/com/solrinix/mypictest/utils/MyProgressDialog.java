package com.solrinix.mypictest.utils;

import android.content.Context;
import android.app.Dialog;
import android.widget.ProgressBar;

/*
 * 加载中对话框
 */
public class MyProgressDialog extends Dialog {

    private MyProgressDialog(Context context) {
        super(context, android.R.style.Theme_Material_Light_Dialog_NoActionBar);
    }

    public static MyProgressDialog createDialog(Context context) {
        MyProgressDialog dialog = new MyProgressDialog(context);
        dialog.setContentView(new ProgressBar(context));
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
