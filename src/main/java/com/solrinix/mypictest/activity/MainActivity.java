package com.solrinix.mypictest.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.blankj.utilcode.util.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.solrinix.mypictest.R;
import com.solrinix.mypictest.bean.ConfigBean;
import com.solrinix.mypictest.fragment.HomeFragment;
import com.solrinix.mypictest.fragment.MeFragment;
import com.solrinix.mypictest.fragment.MineFragment;
import com.solrinix.mypictest.fragment.ZhFragment;
import com.solrinix.mypictest.utils.ParseUtils;
import com.solrinix.mypictest.utils.PrefUtils;

public class MainActivity extends FragmentActivity {

    private Fragment[] fragments = {new HomeFragment(), new ZhFragment(), new MeFragment(), new MineFragment()};
    private final TextView[] tabs = new TextView[4];
    private int currentTab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        getConfig();
        int[] tabIds = {R.id.tab_home, R.id.tab_zh, R.id.tab_me, R.id.tab_mine};
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            final int index = i;
            tabs[i] = findViewById(tabIds[i]);
            tabs[i].setOnClickListener(v -> setCurrentTab(index));
            Fragment restored = getSupportFragmentManager().findFragmentByTag("tab" + i);
            if (restored != null) {
                fragments[i] = restored;
            } else {
                transaction.add(R.id.fl_content, fragments[i], "tab" + i).hide(fragments[i]);
            }
        }
        transaction.commitNow();
        setCurrentTab(0);
    }

    /**
     * 切换底部标签: 0 首页, 1 租号, 2 个人中心, 3 我的
     */
    public void setCurrentTab(int index) {
        currentTab = index;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            if (i == index) {
                transaction.show(fragments[i]);
            } else {
                transaction.hide(fragments[i]);
            }
            tabs[i].setSelected(i == index);
        }
        transaction.commit();
    }

    /**
     * 获取各个链接地址并保存
     */
    private void getConfig() {
        OkGo.<String>get("http://games.example/api/config").execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                ConfigBean configBean = ParseUtils.parseJson(response.body(), ConfigBean.class);
                if (configBean.getStatus().equals("200")) {
                    for (ConfigBean.DataBean dataBean : configBean.getData()) {
                        PrefUtils.setPref(MainActivity.this, dataBean.getName(), dataBean.getUrl());
                    }
                } else {
                    ToastUtils.showShort(configBean.getMessage());
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (currentTab == 2) {
            ((MeFragment) fragments[2]).onBackClick();
        } else {
            super.onBackPressed();
        }
    }
}
