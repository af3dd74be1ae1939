/*
 * Builds the home screen: it inflates the layout, binds four RecyclerViews, a banner and several
 * clickable tiles, then loads its data through a chain of HTTP requests. getTopTitle fetches
 * categories and then calls getGames for the first category, which then calls getNotice. All three
 * steps share one progress dialog, and each step either dismisses it or hands off to the next
 * step, which shows it again. A background thread started from onCreateView scrolls the deal
 * ticker every three seconds until onDestroyView interrupts it. Every tap ends in WebActivity with
 * a "url" extra, except the "更多" game tile, which switches MainActivity's tab.
 */
package com.solrinix.mypictest.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;
import com.solrinix.mypictest.Constants;
import com.solrinix.mypictest.R;
import com.solrinix.mypictest.activity.MainActivity;
import com.solrinix.mypictest.activity.WebActivity;
import com.solrinix.mypictest.adapter.HomeCateAdapter;
import com.solrinix.mypictest.adapter.HomeChengjiaoAdapter;
import com.solrinix.mypictest.adapter.HomeGonggaoAdapter;
import com.solrinix.mypictest.adapter.HomeTopAdapter;
import com.solrinix.mypictest.bean.HomeCateBean;
import com.solrinix.mypictest.bean.HomeChengjiaoBean;
import com.solrinix.mypictest.bean.HomeGamesBean;
import com.solrinix.mypictest.bean.HomeNoticeBean;
import com.solrinix.mypictest.utils.GlideLoader;
import com.solrinix.mypictest.utils.MyProgressDialog;
import com.solrinix.mypictest.utils.ParseUtils;
import com.solrinix.mypictest.utils.PrefUtils;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements View.OnClickListener so a single onClick handles every fixed tile, told apart by view
 * id.
 */
public class HomeFragment extends Fragment implements View.OnClickListener {

    private Banner banner;
    private RecyclerView rv_top_title,rv_top,rv_chengjiao,rv_gonggao;
    private HomeCateAdapter homeCateAdapter;
    private HomeTopAdapter homeTopAdapter;
    private HomeGonggaoAdapter gonggaoAdapter;
    private HomeChengjiaoAdapter chengjiaoAdapter;
    private ImageView iv_home_2;
    private LinearLayout iv_home_1;
    private LinearLayout ll_my_order,ll_my_shoucang,ll_my_hongbao,ll_haozhu;
    private LinearLayout ll_down,ll_help;
    private TextView img_kefu,ll_gonggao_title;
    private SwipeRefreshLayout swipeRefresh;

    /**
     * These lists are handed to the adapters in onCreateView and are later changed in place with
     * clear/addAll followed by notifyDataSetChanged, so the lists are never reassigned.
     */
    private List<HomeCateBean.DataBean> cateDatas = new ArrayList<>();
    private List<HomeGamesBean.DataBean> topDatas = new ArrayList<>();
    private List<HomeNoticeBean.DataBean> gonggaoDatas = new ArrayList<>();
    private List<HomeChengjiaoBean> chengjiaoDatas = new ArrayList<>();
    private MyProgressDialog myProgressDialog;
    private int cp;
    /**
     * Measured in dp. It sets both the ticker's viewport height and the distance of each
     * auto-scroll step, so one row moves per tick; at density 2.0 both are 28 px.
     */
    private static final int CJ_RV_HEIGHT = 14;
    /**
     * integers and urlList are parallel lists: banner image i opens urlList.get(i), and an empty
     * entry makes that slide ignore clicks.
     */
    ArrayList<Integer> integers = new ArrayList<>();
    ArrayList<String> urlList = new ArrayList<>();

    @Override

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);

        myProgressDialog = MyProgressDialog.createDialog(getActivity());
        img_kefu = view.findViewById(R.id.img_kefu);
        rv_top_title = view.findViewById(R.id.rv_top_title);
        rv_top = view.findViewById(R.id.rv_top);

        ll_my_order = view.findViewById(R.id.ll_my_order);
        ll_my_shoucang = view.findViewById(R.id.ll_my_shoucang);
        ll_my_hongbao = view.findViewById(R.id.ll_my_hongbao);
        ll_haozhu = view.findViewById(R.id.ll_haozhu);

        rv_chengjiao = view.findViewById(R.id.rv_chengjiao);

        // Changes the existing LayoutParams object in place, so the new height takes effect when
        // the view is laid out and the ticker shows a single 14 dp line.
        ViewGroup.LayoutParams layoutParams = rv_chengjiao.getLayoutParams();
        layoutParams.height = dp2px(CJ_RV_HEIGHT);

        rv_gonggao = view.findViewById(R.id.rv_gonggao);

        ll_down = view.findViewById(R.id.ll_down);
        ll_help = view.findViewById(R.id.ll_help);

        ll_gonggao_title = view.findViewById(R.id.ll_gonggao_title);

        iv_home_1 = view.findViewById(R.id.iv_home_1);
        iv_home_2 = view.findViewById(R.id.iv_home_2);
        banner = view.findViewById(R.id.banner);

        ll_my_order.setOnClickListener(this);
        ll_my_shoucang.setOnClickListener(this);
        ll_my_hongbao.setOnClickListener(this);
        ll_haozhu.setOnClickListener(this);
        ll_down.setOnClickListener(this);
        ll_help.setOnClickListener(this);

        img_kefu.setOnClickListener(this);
        ll_gonggao_title.setOnClickListener(this);
        iv_home_1.setOnClickListener(this);
        iv_home_2.setOnClickListener(this);
        // Fixed size plus disabled nested scrolling keeps these lists from scrolling on their own
        // inside the page; only startRoll moves rv_chengjiao.
        rv_top_title.setHasFixedSize(true);
        rv_top_title.setNestedScrollingEnabled(false);  //这里设置禁止RecyclerView滑动
        rv_top.setHasFixedSize(true);
        rv_top.setNestedScrollingEnabled(false);
        rv_chengjiao.setHasFixedSize(true);
        rv_chengjiao.setNestedScrollingEnabled(false);

        homeCateAdapter = new HomeCateAdapter(cateDatas);
        // The category strip scrolls horizontally; the selected category drives which games fill
        // rv_top.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_top_title.setLayoutManager(layoutManager);
        rv_top_title.setAdapter(homeCateAdapter);

        homeTopAdapter = new HomeTopAdapter(topDatas);
        // A four-column grid. Because getGames caps the list at seven games plus "更多", a full load
        // fills exactly two rows.
        rv_top.setLayoutManager(new GridLayoutManager(getActivity(),4));
        rv_top.setAdapter(homeTopAdapter);

        gonggaoAdapter = new HomeGonggaoAdapter(gonggaoDatas);
        rv_gonggao.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_gonggao.setAdapter(gonggaoAdapter);

        chengjiaoAdapter = new HomeChengjiaoAdapter(chengjiaoDatas);
        rv_chengjiao.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_chengjiao.setAdapter(chengjiaoAdapter);

        //模拟假数据
        List<HomeChengjiaoBean> cjtempData = new ArrayList<>();
        cjtempData.add(new HomeChengjiaoBean("136****1176", "王者V10典藏皮"));
        cjtempData.add(new HomeChengjiaoBean("136****4011", "王者荣耀v10满铭文"));
        cjtempData.add(new HomeChengjiaoBean("137****2211", "英雄联盟全皮"));
        cjtempData.add(new HomeChengjiaoBean("133****3451", "CS-GO-steam"));
        cjtempData.add(new HomeChengjiaoBean("136****4011", "王者荣耀v10满铭文"));
        cjtempData.add(new HomeChengjiaoBean("132****7689", "生死狙击传说V8"));
        cjtempData.add(new HomeChengjiaoBean("138****1254", "CF端游200V土豪"));
        cjtempData.add(new HomeChengjiaoBean("131****1254", "火影忍者580w战力"));
        cjtempData.add(new HomeChengjiaoBean("137****2211", "英雄联盟全皮"));
        cjtempData.add(new HomeChengjiaoBean("155****1254", "永劫无间国服"));
        cjtempData.add(new HomeChengjiaoBean("188****1254", "球球大作战满级"));
        cjtempData.add(new HomeChengjiaoBean("189****1254", "绝地求生皮肤号"));
        cjtempData.add(new HomeChengjiaoBean("151****1254", "火影忍者580w战力"));
        cjtempData.add(new HomeChengjiaoBean("137****2211", "CS.GO-steam国服号"));
        cjtempData.add(new HomeChengjiaoBean("155****1254", "穿越火线500V生化爆破"));
        cjtempData.add(new HomeChengjiaoBean("188****1254", "原神150金14满命"));

        // The 16 sample rows are appended three times, giving 48 rows, so the ticker has a long
        // run before startRoll wraps it back to the top.
        chengjiaoDatas.clear();
        for (int i = 0;i < 3;i++) {
            chengjiaoDatas.addAll(cjtempData);
        }
        chengjiaoAdapter.notifyDataSetChanged();


        // iv_home_2 shows the image at Constants.HOME_URL2, the same URL that onClick opens for
        // this view.
        GlideLoader.getInstance().loadImage(iv_home_2,Constants.HOME_URL2);

        // The ticker data is already in place, so the scrolling thread can start right away.
        startRoll();
        homeCateAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Highlights the tapped category, then reloads only the games; isNotice is false,
                // so the dialog is dismissed after games load and notices are not fetched again.
                homeCateAdapter.setCurrentSelect(position);
                //获取到游戏大分类
                getGames(cateDatas.get(position).getCate(),false);
            }
        });

        homeTopAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //加载游戏
                if (position == 7) {
                    ((MainActivity)getActivity()).setCurrentTab(1);
                    return;
                }
                // Any other tile opens its game's url in WebActivity under the "url" key.
                Intent intent = new Intent(getActivity(),WebActivity.class);
                intent.putExtra("url",topDatas.get(position).getUrl());
                startActivity(intent);
            }
        });
        gonggaoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //加载公告
                Intent intent = new Intent(getActivity(),WebActivity.class);
                intent.putExtra("url",gonggaoDatas.get(position).getUrl());
                startActivity(intent);
            }
        });
        // Starts the request chain categories → games → notices. The banner is set up afterwards
        // and does not depend on the chain.
        getTopTitle();
        initBanner();
        return view;
    }


    private void initBanner() {

        // Cleared first so that a new onCreateView on the same fragment instance does not append
        // duplicates, which would push the two parallel lists out of step with the banner slides.
        integers.clear();
        urlList.clear();
        integers.add(R.drawable.b1);
        // The first slide has an empty URL, so OnBannerClick returns early for it.
        urlList.add("");
        integers.add(R.drawable.b2);
        urlList.add("https://help.example/pages/news-center/help-list");

        //设置图片加载器
        banner.setImageLoader(new GlideImageLoader());
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // position is used as an index into urlList, matching the order in which images
                // were added to integers.
                String url = urlList.get(position);
                if (TextUtils.isEmpty(url)) return;
                Intent intent = new Intent(getActivity(), WebActivity.class);
                intent.putExtra("url", url);
                startActivity(intent);
            }
        });
        banner.setImages(integers);
        banner.start();
    }

    /**
     * The banner calls displayImage for each slide; here path is a drawable resource id from
     * integers, loaded with a white placeholder and 5 dp rounded corners.
     */
    public class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            Glide.with(context).load(path).apply(new RequestOptionsStrategy().transform(new GlideRoundTransform(getActivity(),5))).into(imageView);
        }
    }

    /**
     * Sets the white color as both the error and the placeholder drawable in the constructor, so
     * every new instance carries both.
     */
    public class RequestOptionsStrategy extends RequestOptions {
        public RequestOptionsStrategy () {
            error(R.color.white).placeholder(R.color.white);
        }
    }

    /**
     * 切割图片为圆角
     *
     */
    public class GlideRoundTransform extends BitmapTransformation {

        /**
         * Corner radius in pixels, computed once as system density times dp; for example, 5 dp at
         * density 3.0 gives 15 px.
         */
        private float radius = 0f;

        public GlideRoundTransform(Context context) {
            this(context, 4);
        }

        public GlideRoundTransform(Context context, int dp) {
            radius = Resources.getSystem().getDisplayMetrics().density * dp;
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            // Center-crops to the target size first and rounds the corners afterwards, so the
            // corners are cut on the final frame and not on the source image.
            return roundCrop(pool, TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight));
        }

        private Bitmap roundCrop(BitmapPool pool, Bitmap source) {
            if (source == null)
                return null;

            // Reuses a pooled ARGB_8888 bitmap of the same size when one is available and
            // otherwise allocates a new one; the alpha channel lets the corners outside the arc
            // stay see-through.
            Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            }

            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            // The CLAMP shader paints source pixels only where drawRoundRect covers the canvas,
            // which gives the rounded shape.
            paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            paint.setAntiAlias(true);
            RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
            canvas.drawRoundRect(rectF, radius, radius, paint);
            return result;
        }

        public String getId() {
            return getClass().getName() + Math.round(radius);
        }

        @Override
        public void updateDiskCacheKey(MessageDigest messageDigest) {

        }
    }

    /**
     * A worker thread sleeps for 3 s, then posts a smooth scroll to the UI thread, because views
     * may only be touched there. It repeats until the thread is interrupted. SystemClock.sleep
     * ignores interrupts, so an interrupt ends the loop only after the current sleep finishes, and
     * the check after sleeping stops one last post.
     */
    private void startRoll() {
        thread = new Thread(new Runnable() {//新建线程
            @Override
            public void run() {
                while (!thread.isInterrupted()) {
                    SystemClock.sleep(3000L);//休眠3秒
                    if (!thread.isInterrupted()) {
                        // Recomputed on each tick from display metrics; this step equals the
                        // ticker height so that each scroll moves one row.
                        int cy = dp2px(CJ_RV_HEIGHT);
                        rv_chengjiao.post(new Runnable() {
                            @Override
                            public void run() {
                                rv_chengjiao.smoothScrollBy(0, cy, decelerateInterpolator);
                                // A positive direction asks whether the list can still scroll
                                // down. Once the 48 rows reach the bottom, the list jumps back to
                                // position 0 with no animation.
                                if (!rv_chengjiao.canScrollVertically(cy)) {
                                    rv_chengjiao.scrollToPosition(0);
                                }
                            }
                        });
                    }
                }
            }
        });
        thread.start();//启动线程
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the ticker thread so that it stops posting scrolls to a destroyed view; at most
        // one pending sleep still runs to its end.
        thread.interrupt();
    }


    /**
     * 获取顶部标题和内容
     */
    private void getTopTitle() {
        // Each branch below either dismisses the dialog or passes control to getGames or
        // getNotice, which call show() again.
        myProgressDialog.show();
        OkGo.<String>get("http://games.example/api/cate").execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                HomeCateBean homeBean = ParseUtils.parseJson(response.body(), HomeCateBean.class);
                // The status is compared as the string "200"; any other value shows the server's
                // message and ends the chain.
                if (homeBean.getStatus().equals("200")) {
                    List<HomeCateBean.DataBean> data = homeBean.getData();

                    cateDatas.clear();
                    cateDatas.addAll(data);
                    homeCateAdapter.notifyDataSetChanged();
                    // With categories present, the first one loads with isNotice true so that
                    // notices follow; with none, the chain skips straight to notices.
                    if (cateDatas.size() > 0) {
                        //获取到第一个大分类
                        getGames(cateDatas.get(0).getCate(),true);
                    } else {
                        //获取公告
                        myProgressDialog.dismiss();
                        getNotice();
                    }
                } else {
                    myProgressDialog.dismiss();
                    ToastUtils.showShort(homeBean.getMessage());
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                myProgressDialog.dismiss();
            }
        });
    }

    /**
     * 获取游戏
     * @param cate
     * @param isNotice  获取游戏后是否要再获取公告
     */
    private void getGames(String cate,boolean isNotice) {
        myProgressDialog.show();
        String cateName = cate;
        // The "热门" category is sent as an empty cate parameter; any other name is sent unchanged.
        if (!TextUtils.isEmpty(cate) && cate.equals("热门")) {
            cateName = "";
        }
        OkGo.<String>get("http://games.example/api/games")
                .params("cate", cateName).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                HomeGamesBean homeGamesBean = ParseUtils.parseJson(response.body(), HomeGamesBean.class);
                if (homeGamesBean.getStatus().equals("200")) {
                    List<HomeGamesBean.DataBean> data = homeGamesBean.getData();

                    topDatas.clear();
                    // Keeps at most seven games and then adds a name-only "更多" bean; for example,
                    // 12 games give 8 tiles, and 5 games give 5 tiles with no "更多".
                    if (data.size() >= 7) {
                        topDatas.addAll(data.subList(0, 7));
                        HomeGamesBean.DataBean dataBean = new HomeGamesBean.DataBean();
                        dataBean.setName("更多");
                        topDatas.add(dataBean);
                    } else {
                        topDatas.addAll(data);
                    }
                    homeTopAdapter.notifyDataSetChanged();
                    // isNotice is true only on the first load from getTopTitle; category taps pass
                    // false.
                    if (isNotice) {
                        //获取公告
                        getNotice();
                    } else {
                        myProgressDialog.dismiss();
                    }
                } else {
                    myProgressDialog.dismiss();
                    ToastUtils.showShort(homeGamesBean.getMessage());
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                myProgressDialog.dismiss();
            }
        });
    }

    /**
     * Shared between startRoll, whose runnable reads it to check for interruption, and
     * onDestroyView, which interrupts it.
     */
    Thread thread;
    //平滑插值器
    DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator();

    /**
     * 获取游戏公告
     */
    private void getNotice() {
        myProgressDialog.show();
        OkGo.<String>get("http://games.example/api/notice").execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Notices end the chain, so the dialog is dismissed as soon as any response
                // arrives, before parsing.
                myProgressDialog.dismiss();
                HomeNoticeBean homeNoticeBean = ParseUtils.parseJson(response.body(), HomeNoticeBean.class);
                if (homeNoticeBean.getStatus().equals("200")) {
                    List<HomeNoticeBean.DataBean> data = homeNoticeBean.getData();

                    gonggaoDatas.clear();
                    gonggaoDatas.addAll(data);

                    gonggaoAdapter.notifyDataSetChanged();
                } else {
                    myProgressDialog.dismiss();
                    ToastUtils.showShort(homeNoticeBean.getMessage());
                }
            }

            @Override
            public void onError(Response<String> response) {
                myProgressDialog.dismiss();
                super.onError(response);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // url starts empty and is filled from PrefUtils by key, or from Constants for iv_home_2.
        // If it is still empty, for example because the id matched no case, nothing opens.
        Intent intent = new Intent(getActivity(), WebActivity.class);
        String url = "";
        switch (v.getId()) {
            case R.id.ll_my_order:  //我的订单
                url = PrefUtils.getPref(requireContext(),"我的订单");
                break;
            case R.id.ll_my_shoucang:  //我的收藏
                url = PrefUtils.getPref(requireContext(),"我的收藏");
                break;
            case R.id.ll_my_hongbao:  //我的红包
                url = PrefUtils.getPref(requireContext(),"我的红包");
                break;
            case R.id.ll_haozhu:  //我的余额
                Log.d("jwlll", "ll_haozhu");
                url = PrefUtils.getPref(requireContext(),"我的余额");
                break;
            case R.id.ll_gonggao_title:  //关于我们
                url = PrefUtils.getPref(requireContext(),"关于我们");
                break;
            case R.id.iv_home_1:  //防沉迷声明
                url = PrefUtils.getPref(requireContext(),"未成年人");
                break;
            case R.id.iv_home_2:  //介绍
                url = Constants.HOME_URL2;
                break;
            case R.id.ll_down:  //下载登录器
                url = PrefUtils.getPref(requireContext(),"登录器");
                break;
            case R.id.ll_help:  //帮助中心
                url = PrefUtils.getPref(requireContext(),"帮助中心");
                break;
            case R.id.img_kefu:  //客服
                url = PrefUtils.getPref(requireContext(),"客服");
                break;
        }
        if (TextUtils.isEmpty(url)) return;
        intent.putExtra("url", url);
        startActivity(intent);
    }

    /**
     * Takes a dp value and converts it with the current display metrics, truncating the fraction;
     * 14 at density 2.75 gives 38.5, which becomes 38.
     */
    protected int dp2px(int px) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, px, getResources().getDisplayMetrics());
    }
}
