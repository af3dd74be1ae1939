/*
 * Shows a horizontal row of categories and a four-column grid of entries fetched from two HTTP
 * endpoints, with a search box and a button that opens the URL stored under "客服". getTopTitle
 * loads the categories at creation and then chains into getGames for the first one. Tapping a
 * category or the search button calls getGames again, and tapping an entry opens WebActivity on
 * its URL. One progress dialog spans the chained requests and closes when the games request ends
 * or a step fails.
 */
package com.solrinix.mypictest.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.solrinix.mypictest.R;
import com.solrinix.mypictest.activity.WebActivity;
import com.solrinix.mypictest.adapter.HomeCateAdapter;
import com.solrinix.mypictest.adapter.ZhGameAdapter;
import com.solrinix.mypictest.bean.HomeCateBean;
import com.solrinix.mypictest.bean.HomeGamesBean;
import com.solrinix.mypictest.utils.MyProgressDialog;
import com.solrinix.mypictest.utils.ParseUtils;
import com.solrinix.mypictest.utils.PrefUtils;

import java.util.ArrayList;
import java.util.List;

public class ZhFragment extends Fragment {

    private HomeCateAdapter homeCateAdapter;
    private ZhGameAdapter zhGameAdapter;
    /**
     * Both adapters keep these exact list instances, so the lists are cleared and refilled in
     * place, never reassigned; a new list would not reach the adapter.
     */
    private List<HomeCateBean.DataBean> cateDatas = new ArrayList<>();
    private List<HomeGamesBean.DataBean> topDatas = new ArrayList<>();
    private RecyclerView rv_top_title, rv_top;
    private EditText et_input;
    private LinearLayout ll_search;
    private TextView img_kefu, tv_search;
    private MyProgressDialog myProgressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_zh, container, false);
        myProgressDialog = MyProgressDialog.createDialog(getActivity());
        img_kefu = view.findViewById(R.id.img_kefu);
        rv_top_title = view.findViewById(R.id.rv_top_title);
        rv_top = view.findViewById(R.id.rv_top);
        ll_search = view.findViewById(R.id.ll_search);
        et_input = view.findViewById(R.id.et_input);
        tv_search = view.findViewById(R.id.tv_search);

        homeCateAdapter = new HomeCateAdapter(cateDatas);
        LinearLayoutManager llmanager = new LinearLayoutManager(getActivity());
        llmanager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_top_title.setLayoutManager(llmanager);
        rv_top_title.setAdapter(homeCateAdapter);

        zhGameAdapter = new ZhGameAdapter(topDatas);
        rv_top.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        rv_top.setAdapter(zhGameAdapter);

        homeCateAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Highlights the tapped category and reloads the grid for it.
                homeCateAdapter.setCurrentSelect(position);
                getGames(cateDatas.get(position).getCate());
            }
        });
        zhGameAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), WebActivity.class);
                // position indexes topDatas, the same list the grid adapter shows.
                intent.putExtra("url", topDatas.get(position).getUrl());
                startActivity(intent);
            }
        });
        tv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty category means all categories, so search matches the typed name across
                // every category.
                getGames("");
            }
        });
        img_kefu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), WebActivity.class);
                intent.putExtra("url", PrefUtils.getPref(requireContext(), "客服"));
                startActivity(intent);
            }
        });
        getTopTitle();
        return view;
    }

    private void getTopTitle() {
        // Stays showing after a non-empty category load, because getGames takes over and dismisses
        // it when its own request ends.
        myProgressDialog.show();
        OkGo.<String>get("http://api.rental.example/api/cate")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        HomeCateBean cateBean = ParseUtils.parseJson(response.body(), HomeCateBean.class);
                        // Only the status string "200" counts as success; any other status shows
                        // the server's message.
                        if (cateBean.getStatus().equals("200")) {
                            List<HomeCateBean.DataBean> data = cateBean.getData();
                            cateDatas.clear();
                            cateDatas.addAll(data);
                            homeCateAdapter.notifyDataSetChanged();
                            // The first category is loaded by default. An empty list starts no
                            // follow-up request, so the dialog is dismissed here instead.
                            if (cateDatas.size() > 0) {
                                getGames(cateDatas.get(0).getCate());
                            } else {
                                ToastUtils.showShort("没有数据");
                                myProgressDialog.dismiss();
                            }
                        } else {
                            myProgressDialog.dismiss();
                            ToastUtils.showShort(cateBean.getMessage());
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        myProgressDialog.dismiss();
                        super.onError(response);
                    }
                });
    }

    private void getGames(String cate) {
        myProgressDialog.show();
        // "热门" means all categories
        if (!TextUtils.isEmpty(cate) && cate.equals("热门"))
            cate = "";
        OkGo.<String>get("http://api.rental.example/api/games")
                .params("cate", cate)
                .params("name", et_input.getText().toString())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Dismissed first, so the dialog closes whatever status comes back.
                        myProgressDialog.dismiss();
                        HomeGamesBean gamesBean = ParseUtils.parseJson(response.body(), HomeGamesBean.class);
                        if (gamesBean.getStatus().equals("200")) {
                            List<HomeGamesBean.DataBean> data = gamesBean.getData();
                            // Results replace the grid's contents instead of being appended.
                            topDatas.clear();
                            topDatas.addAll(data);
                            zhGameAdapter.notifyDataSetChanged();
                        } else {
                            myProgressDialog.dismiss();
                            ToastUtils.showShort(gamesBean.getMessage());
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        myProgressDialog.dismiss();
                        super.onError(response);
                    }
                });
    }
}
