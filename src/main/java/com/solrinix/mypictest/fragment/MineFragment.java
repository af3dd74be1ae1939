/*
 * Shows a menu of buttons, each opening WebActivity on a URL read from PrefUtils under a key tied
 * to that button. initView binds every button to this fragment as the one shared listener. onClick
 * maps the clicked view's id to its key and passes the URL as the "url" extra.
 */
package com.solrinix.mypictest.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.solrinix.mypictest.R;
import com.solrinix.mypictest.activity.WebActivity;
import com.solrinix.mypictest.utils.PrefUtils;

public class MineFragment extends Fragment implements View.OnClickListener {

    private ImageView btn_data, btn_kefu;
    private TextView btn_account, btn_order, btn_balance, btn_fav, btn_redpack, btn_help, btn_password, btn_pay, btn_about;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        initView(view);
        return view;
    }

    /**
     * Every id looked up here must exist in fragment_mine; a missing one gives null and fails at
     * setOnClickListener.
     */
    private void initView(View view) {
        btn_data = view.findViewById(R.id.btn_data);
        btn_kefu = view.findViewById(R.id.btn_kefu);

        btn_account = view.findViewById(R.id.btn_account);
        btn_order = view.findViewById(R.id.btn_order);
        btn_balance = view.findViewById(R.id.btn_balance);

        btn_fav = view.findViewById(R.id.btn_fav);
        btn_redpack = view.findViewById(R.id.btn_redpack);
        btn_help = view.findViewById(R.id.btn_help);
        btn_password = view.findViewById(R.id.btn_password);
        btn_pay = view.findViewById(R.id.btn_pay);
        btn_about = view.findViewById(R.id.btn_about);

        btn_data.setOnClickListener(this);
        btn_kefu.setOnClickListener(this);
        btn_account.setOnClickListener(this);
        btn_order.setOnClickListener(this);
        btn_balance.setOnClickListener(this);
        btn_fav.setOnClickListener(this);
        btn_redpack.setOnClickListener(this);
        btn_help.setOnClickListener(this);
        btn_password.setOnClickListener(this);
        btn_pay.setOnClickListener(this);
        btn_about.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Starts empty, so a view id with no matching case leaves nothing to open.
        String url = "";
        Intent intent = new Intent(getActivity(), WebActivity.class);
        // Keys may overlap with other screens: btn_data reads the same "我的" URL that MeFragment
        // loads.
        switch (v.getId()) {
            case R.id.btn_data:
                url = PrefUtils.getPref(requireContext(), "我的");
                break;
            case R.id.btn_kefu:
                url = PrefUtils.getPref(requireContext(), "客服");
                break;
            case R.id.btn_account:
                url = PrefUtils.getPref(requireContext(), "账户中心");
                break;
            case R.id.btn_order:
                url = PrefUtils.getPref(requireContext(), "我的订单");
                break;
            case R.id.btn_balance:
                url = PrefUtils.getPref(requireContext(), "我的余额");
                break;
            case R.id.btn_fav:
                url = PrefUtils.getPref(requireContext(), "收藏夹");
                break;
            case R.id.btn_redpack:
                url = PrefUtils.getPref(requireContext(), "红包优惠");
                break;
            case R.id.btn_help:
                url = PrefUtils.getPref(requireContext(), "上号帮助");
                break;
            case R.id.btn_password:
                url = PrefUtils.getPref(requireContext(), "登录密码");
                break;
            case R.id.btn_pay:
                url = PrefUtils.getPref(requireContext(), "支付密码");
                break;
            case R.id.btn_about:
                url = PrefUtils.getPref(requireContext(), "关于我们");
                break;
        }
        // TextUtils.isEmpty also treats null as empty, so a key with no stored value opens nothing
        // and the Intent built above is dropped.
        if (!TextUtils.isEmpty(url)) {
            intent.putExtra("url", url);
            startActivity(intent);
        }
    }

}
