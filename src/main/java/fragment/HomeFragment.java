/*
 * Builds the shop's home screen as a pull-to-refresh list whose header holds an ad banner, a one-
 * or two-page category grid pager and an article pager, and fills them all from a single POST
 * request. initView inflates the layouts and finds the header widgets, and initData then creates
 * the shared lists, shows the progress dialog and calls downLoad, so initView must run first.
 * HomeCallBack parses the reply with Gson into HomeEntity and, on error code 0, clears the shared
 * lists and rebuilds every adapter from them. Tapping a grid item opens ProductKindsActivity with
 * that item's type id. Tapping an article image sends a second request, and ImgResolve stores the
 * returned URL and announces it over EventBus.
 */
package fragment;

import activity.ProductKindsActivity;

import adapter.GridPagerAdapter;
import adapter.HomeAdapter;
import adapter.HomeViewpagerAdapter;
import adapter.PageGridView02Adapter;
import adapter.PageGridViewAdapter;
import adapter.ViewPagerAdapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import base.BaseFragment;

import bean.GridData;
import bean.HomeEntity;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.example.administrator.yimuniaoran.AnimDian;
import com.example.administrator.yimuniaoran.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;

import image.NetworkImageHolderView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import manager.FragmentManager;
import manager.SPManager;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

import util.NetWorkUtils;
import util.OkHttpUtil;
import util.SpUtils;

import viewpageindicator.CirclePageIndicator;

/**
 * 主页的Fragment
 */
public class HomeFragment extends BaseFragment {

    /**
     * Tag used by every log line in this fragment.
     */
    private static final String TAG = HomeFragment.class.getSimpleName();
    /**
     * Both annotated fields stay null until ViewUtils.inject runs at the end of initView, which
     * looks their ids up in the fragment_home view.
     */
    @ViewInject(R.id.home_pullRefreshLayout)
    private PullToRefreshListView pullToRefreshListView;
    @ViewInject(R.id.home_progressBar)
    private ProgressBar progressBar;    // 数据加载的进度条、、
    /**
     * Inner ListView wrapped by pullToRefreshListView; initData obtains it and adds the header
     * before any adapter is set.
     */
    private ListView list;  // 下啦刷新的视图
    private HomeAdapter listAdapter;
    private GridView page01GridView;  // 第一面的GridView
    /**
     * Receives an adapter only when the response has more than 8 grid entries.
     */
    private GridView Page02GridView;  // 后一页的GridView


    private ViewPager viewPager;  // 首页viewpager
    /**
     * Holds one page per article, built by initViews into caseViews.
     */
    private ViewPager viewPager01;  // 看案例的管理
    private List<View> views;  // 管理所有的View
    private List<View> caseViews;
    private View header; // 主页头视图
    private AnimDian animdian;  // 小点
    private AnimDian grid_animdian;  // grid 的小点
    public FragmentManager fragmentManager;
    List<GridData> mDataList;
    List<GridData> mMaplist;
    HashMap<Integer, List<GridData>> mListMap;
    View main;
    RelativeLayout rl;
    GridPagerAdapter mGridPagerAdapter;

    private HomeViewpagerAdapter viewpagerAdapter;  // adapter
    private ViewPagerAdapter adapter; // 管理案例的adapter
    private PageGridViewAdapter pageGridViewAdapter;  // 第一面的Adapter
    private PageGridView02Adapter pageGridView02Adapter;

    /**
     * Data list for the local-image banner holder; it is created empty in initData.
     */
    private List<Integer> imgs; // 集合
    private ConvenientBanner convenientBanner;
    private CirclePageIndicator circlePageIndicator;
    private ConvenientBanner convTwo;

    /**
     * Replaced with a new list on each successful response, then filled with the full ad image
     * URLs passed to the banner.
     */
    private List<String> urlList;
    private List<HomeEntity.ArticleListBean> articleListBeen;
    private OkHttpUtil okHttpUtil;
    private View page01, page02; // Gridview 的Veiw
    private List<String> url;  // gride 中图片的url
    /**
     * Parallel to mData: entry i is the type id of mData entry i, and first-page grid clicks read
     * it by position.
     */
    private List<String> typeID;  // gride 中的  typeID
    /**
     * Holds the type ids of mData entries from index 8 on, so index 0 here matches mData index 8
     * and the first cell of page two.
     */
    private List<String> typeID02;  // gride 中的  typeID
    private List<HomeEntity.ListBean> mData;  //  第一个列表
    /**
     * Stays null until a response with more than 8 entries arrives; a new list is made for each
     * such response.
     */
    private List<HomeEntity.ListBean> mData1;  //  第二个列表
    ProgressDialog m_pDialog;
    private Intent intent; // Intent 进行页面的跳转


    /**
     * Last position reported by the article pager's onPageScrolled; article image clicks use it to
     * choose which article to open.
     */
    int articlePosition = 0;
    int num = 0;

    /**
     * Message 1 stops the pull-to-refresh animation; onRefresh sends it with a 2000 ms delay
     * whether or not the reload has answered.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    pullToRefreshListView.onRefreshComplete();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected View initView(LayoutInflater inflater) {
        Log.e(TAG, "initView: ");
        // Inflated with a null root, so the layout is not attached here; the caller attaches the
        // returned view.
        View view = inflater.inflate(R.layout.fragment_home, null);

        // main and rl come from a separate, unattached inflation of the activity layout.
        main = inflater.inflate(R.layout.activity_main, null);
        rl = (RelativeLayout) main.findViewById(R.id.rl);
        // Every pager and the banner are looked up inside this header, so they scroll with the
        // list as its first row.
        header = View.inflate(getActivity(), R.layout.fragmenthome_head, null);  // 获取头视图


        viewPager = (ViewPager) header.findViewById(R.id.home_viewPager);
        grid_animdian = (AnimDian) header.findViewById(R.id.grid_animdian);
        convenientBanner = (ConvenientBanner) header.findViewById(R.id.convenientBanner); // 获取广告栏
        viewPager01 = (ViewPager) header.findViewById(R.id.head_viewpager);
        animdian = (AnimDian) header.findViewById(R.id.animdian);

        // 指定缓存图片
        option = new DisplayImageOptions.Builder()
                .cacheOnDisk(true)  // 设置下载的图片是否缓存在SD卡中
                .showImageOnFail(R.mipmap.moren)
                .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                .build();

        // Must run before initData, which calls getRefreshableView on the injected
        // pullToRefreshListView.
        ViewUtils.inject(this, view);
        return view;

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        Log.e(TAG, "initData: ");
        // Creates m_pDialog, which the show call below and both HomeCallBack branches depend on.
        setProgressDialog();  // 设置进度框
        mData = new ArrayList<>();  // 里面放的是GridView 的数据
        url = new ArrayList<>();
        typeID = new ArrayList<>();
        typeID02 = new ArrayList<>();
        articleListBeen = new ArrayList<>();

        // The header goes in before HomeCallBack sets the list adapter, which older platform
        // levels require for addHeaderView.
        list = pullToRefreshListView.getRefreshableView();
        list.addHeaderView(header);


        // 初始化View的界面
        page01 = View.inflate(getActivity(), R.layout.pager01, null);
        // page01 and page02 are inflated once and reused; each successful response adds these same
        // views to views again after clearing it.
        page01GridView = (GridView) page01.findViewById(R.id.page01_gridview);

        page02 = View.inflate(getActivity(), R.layout.pager02, null);
        Page02GridView = (GridView) page02.findViewById(R.id.page02_gridview);

        views = new ArrayList<>();
        imgs = new ArrayList<>();
        caseViews = new ArrayList<>();
        // The dialog is shown before the request, and HomeCallBack dismisses it on both success
        // and error.
        m_pDialog.show();
        downLoad(); // 进行数据的加载

        // Position indexes typeID directly, which lines up because typeID is filled in the same
        // order as mData, the list behind this grid's adapter.
        page01GridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                intent = new Intent(getActivity(), ProductKindsActivity.class);
                intent.putExtra("ID", typeID.get(position));
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);

                Log.e(TAG, "onItemClick: Id :" + typeID.get(position));
                Log.e(TAG, "onItemClick: position:" + position);
            }
        });
        // Second-page positions map through typeID02; for example, tapping position 0 sends the
        // type id of mData entry 8.
        Page02GridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                intent = new Intent(getActivity(), ProductKindsActivity.class);
                intent.putExtra("ID", typeID02.get(position));
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                Log.e(TAG, "onItemClick: Id two:" + typeID02.get(position));
                Log.e(TAG, "onItemClick: position two:" + position);
            }
        });


        // 刷新的监听器
        pullToRefreshListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
            }
        });

        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Only a pull from the top (header shown) reloads; a pull from the bottom only
                // waits for the delayed stop message.
                if (refreshView.isHeaderShown()) {
                    // 下拉刷新: HomeCallBack empties the lists when the new data arrives
                    downLoad();    // 进行数据的重新下载
                }
                // Ends the refresh animation after 2 s even if no response has come; a successful
                // or failed response may end it sooner.
                handler.sendEmptyMessageDelayed(1, 2000);
            }
        });


        // 下拉刷新
        pullToRefreshListView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("下拉刷新");  //设置下拉刷新显示文字
        // getLoadingLayoutProxy(true, false) selects only the top (pull-down) loading layouts for
        // these labels.
        pullToRefreshListView.getLoadingLayoutProxy(true, false).setPullLabel(""); // 设置下拉的标签
        pullToRefreshListView.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新"); // 设置刷新的标签
        pullToRefreshListView.getLoadingLayoutProxy(true, false).setReleaseLabel("放开以刷新"); // 放开以刷新

        // 上拉加载
        pullToRefreshListView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel("上拉加载");
        // getLoadingLayoutProxy(false, true) selects only the bottom (pull-up) layouts.
        pullToRefreshListView.getLoadingLayoutProxy(false, true).setPullLabel("");
        pullToRefreshListView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
        pullToRefreshListView.getLoadingLayoutProxy(false, true).setReleaseLabel("放开以加载");


    }


    /**
     * 自动播放的即时显示图片
     */
    public void setConvenientBanner() {
        // 初始化图片的加载器
        initImageLoader();

        // The first setPages call feeds imgs to LocalImageHolderView and sets the two indicator
        // images centered horizontally.
        convenientBanner.setPages(new CBViewHolderCreator<LocalImageHolderView>() {
            @Override
            public LocalImageHolderView createHolder() {
                return new LocalImageHolderView();
            }
        }, imgs)
                .setPageIndicator(new int[]{R.mipmap.grayl, R.mipmap.gray})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);


        // The second setPages call gives the banner urlList, shown through NetworkImageHolderView;
        // it runs on every successful response.
        convenientBanner.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
            @Override
            public NetworkImageHolderView createHolder() {
                return new NetworkImageHolderView();
            }

        }, urlList);


    }

    // 开始自动滚动
    @Override
    public void onResume() {
        super.onResume();

        // Advances the banner every 5000 ms while the fragment is resumed; onPause stops it.
        convenientBanner.startTurning(5000);
    }

    // 停止自动滑动
    public void onPause() {
        super.onPause();
        Log.e(TAG, "onPause: ");
        convenientBanner.stopTurning();

    }


    // 初始化 ImageLoader
    private void initImageLoader() {
        // 对应数据的展示方式，并且初始化装载信息
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)  // 设置下载的图片是否缓存在内存中
                .cacheOnDisk(true)     // 设置下载的图片是否缓存在SD卡中
                .build();
        // 初始化装载参数
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getActivity())
                .defaultDisplayImageOptions(defaultOptions)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator()) // 按照Md5 编码进行缓存，做到每个图片只有一份的缓存
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();
        // Configures the global ImageLoader singleton with memory and disk caching and MD5-named
        // disk files. The loader threads run at priority NORM_PRIORITY − 2 = 3, and LIFO order
        // loads the most recently requested images first.
        ImageLoader.getInstance()
                .init(config);

    }

    /**
     * Posts the home request only when a network is connected, using the login headers plus type
     * "UserIndex" and empty params. The result goes to HomeCallBack; without a network it only
     * shows a toast.
     */
    public void downLoad() {
        if (NetWorkUtils.isConnected(getActivity())) {
            okHttpUtil = new OkHttpUtil();
            // This local map named header hides the header view field inside this method.
            HashMap<String, String> header = okHttpUtil.getLoginHeaders();
            header.put("type", "UserIndex");

            HashMap<String, String> params = new HashMap<>();

            OkHttpUtils
                    .post()
                    .url("http://www.shop.example/app")
                    .headers(header)
                    .params(params)
                    .build()
                    .execute(new HomeCallBack());

        } else {
            Toast.makeText(getActivity(), "请检查网络", Toast.LENGTH_SHORT).show();
        }

    }

    // viewpager 中 的 小点动画 的监听程序
    class MyPagerChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int state) {
            // The dot animation settles only once scrolling is idle, not on each selection.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                animdian.onPageScrollEnd();
            }

        }

        @Override
        public void onPageSelected(int position) {
            animdian.setSelectPosition(position);

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // position is the page at the left edge, so halfway from page 1 to page 2 it reports
            // 1; articlePosition becomes 2 only when the pager reaches page 2.
            animdian.onPageScrolled(position, positionOffset, positionOffsetPixels);
            articlePosition = position;
        }
    }

    // viewpager 中 Gride 的页面change监听程序
    class GridPagerChangelistener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                grid_animdian.onPageScrollEnd();
            }

        }

        @Override
        public void onPageSelected(int position) {
            grid_animdian.setSelectPosition(position);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            grid_animdian.onPageScrolled(position, positionOffset, positionOffsetPixels);

        }

    }

    private class HomeCallBack extends StringCallback {
        @Override
        public void onError(Call call, Exception e) {
            m_pDialog.dismiss();
            Toast.makeText(getActivity(), "请检查网络", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(String response) {

            // A fresh list is made before parsing, so the banner always receives a list holding
            // just this response's ads.
            urlList = new ArrayList<>();
            Log.e(TAG, "onResponse: " + response);
            m_pDialog.dismiss();
            Gson gson = new Gson();
            // 获取Bean
            HomeEntity bean;
            int errorCode;
            // Gson syntax errors, a null bean from empty input, and a non-numeric error code all
            // throw RuntimeException and are routed to onError with a null call. onError dismisses
            // the dialog and shows the network toast.
            try {
                bean = gson.fromJson(response, HomeEntity.class);
                errorCode = Integer.valueOf(bean.getErrorCode());
            } catch (RuntimeException e) {
                onError(null, e);
                return;
            }

            if (errorCode == 0) {
                // The adapters and pages share these lists, so they are emptied only now, when
                // new ones are set up from them.
                mData.clear(); // 清除掉之前的数据
                url.clear();
                articleListBeen.clear();
                views.clear();
                caseViews.clear();
                typeID.clear();
                typeID02.clear();
                // 不足两页时第二页的列表未创建
                if (mData1 != null) {
                    mData1.clear();
                }

                Log.e("TAG", "获取成功");
                // Ends the refresh animation at once instead of waiting for the delayed handler
                // message.
                pullToRefreshListView.onRefreshComplete();  // 进行加载的完成
                // 广告图片的地址
                for (int i = 0; i < bean.getAdList().size(); i++) {
                    // Each ad path from the reply is appended to the shop host prefix.
                    urlList.add("http://www.shop.example" + bean.getAdList().get(i).get_adFileId_url());
                }
                setConvenientBanner();  // 进行初始化图片的操作

                // mData and typeID are filled in step, keeping their indexes aligned for click
                // lookups.
                for (int i = 0; i < bean.getList().size(); i++) {
                    mData.add(bean.getList().get(i));
                    typeID.add(bean.getList().get(i).getTypeId());
                }

                Log.e(TAG, "onResponse: GridView 的个数 " + mData.size());
                // 初始化viewpager
                if (mData.size() <= 8) {   // 进行第一面的Adapter的设置,Grid为8个

                    views.add(page01);
                    grid_animdian.setVisibility(View.GONE);
                    // Each response builds a new pager adapter over the views list.
                    adapter = new ViewPagerAdapter(views);
                    viewPager.setAdapter(adapter);
                    // 设置GridView 的数据
                    pageGridViewAdapter = new PageGridViewAdapter(getActivity(), mData, R.layout.item_page01);
                    page01GridView.setAdapter(pageGridViewAdapter);
                } else {
                    views.add(page01);
                    views.add(page02);
                    // Two grid pages means two dots.
                    grid_animdian.setDianCount(2);
                    adapter = new ViewPagerAdapter(views);
                    viewPager.setAdapter(adapter);
                    viewPager.setOnPageChangeListener(new GridPagerChangelistener());
                    pageGridViewAdapter = new PageGridViewAdapter(getActivity(), mData, R.layout.item_page01);
                    page01GridView.setAdapter(pageGridViewAdapter);

                    mData1 = new ArrayList<>();
                    // With 12 entries, k runs from 8 to 11, copying 4 entries into mData1 and
                    // their type ids into typeID02.
                    for (int k = 8; k < mData.size(); k++) {
                        mData1.add(mData.get(k));
                        typeID02.add(typeID.get(k));
                    }

                    pageGridView02Adapter = new PageGridView02Adapter(getActivity(), mData1, R.layout.item_page02);
                    Page02GridView.setAdapter(pageGridView02Adapter);

                }

                // 设置主页的Listview
                listAdapter = new HomeAdapter(getActivity(), mData, R.layout.item_homelistview);
                // The list rows share mData with the first grid page's adapter.
                list.setAdapter(listAdapter);
                // 加载看案例的界面  相应文章的数据

                articleListBeen = bean.getArticleList();
                Log.e(TAG, "onResponse: 长度" + articleListBeen.size());
                LayoutInflater inflater = LayoutInflater.from(getActivity());  // 从当前页面获取布局加载器
                // attachToRoot is false and the result is not kept, so viewPager01 is left
                // unchanged by this call.
                inflater.inflate(R.layout.item_case_analysis01, viewPager01, false);

                // 进行案例界面的填充
                initViews(articleListBeen);  //填充案例界面

                // 设置小点的数量
                animdian.setDianCount(articleListBeen.size());  // 进行小点的设置

                // 进行adapter的实例化
                adapter = new ViewPagerAdapter(caseViews);
                // 进行Adapter的绑定
                viewPager01.setAdapter(adapter);

                // Keeps articlePosition in step with the visible article page.
                viewPager01.setOnPageChangeListener(new MyPagerChangeListener());   // 设置页面切换的监听

            } else if (errorCode <= 20) {
                // Both error branches show the server message and end the refresh; any code other
                // than 0, including negative codes, takes one of them.
                Toast.makeText(getActivity(), bean.getMessage(), Toast.LENGTH_SHORT).show();
                pullToRefreshListView.onRefreshComplete();
            } else if (errorCode > 20) {
                Toast.makeText(getActivity(), bean.getMessage(), Toast.LENGTH_SHORT).show();
                pullToRefreshListView.onRefreshComplete();
            }

        }
    }

    /**
     * 加载过度页面
     */
    public class LocalHolderView implements Holder<View> {
        private View view;

        /**
         * Each call replaces view with a fresh blank View; UpdateUI leaves it unchanged.
         */
        @Override
        public View createView(Context context) {
            view = new View(context);
            return view;
        }

        @Override
        public void UpdateUI(Context context, final int position, View data) {
        }
    }


    /**
     * 本地的ImageView
     */
    public class LocalImageHolderView implements Holder<Integer> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            // FIT_XY stretches the drawable to fill the banner; UpdateUI then sets the resource id
            // passed in as data.
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, Integer data) {
            imageView.setImageResource(data);
        }
    }


    /**
     * 初始化ViewPager中View
     */

    private void initViews(List<HomeEntity.ArticleListBean> listBen) {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // The loop bound reads the field while the items come from listBen; the one call here
        // passes that same field, so both refer to one list.
        for (int i = 0; i < articleListBeen.size(); i++) {
            // root 为父布局, item 布局的宽度由父布局决定
            View view = inflater.inflate(R.layout.item_case_analysis01, viewPager01, false);

            SimpleDraweeView img_icon = (SimpleDraweeView) view.findViewById(R.id.img02);

            TextView tv_time = (TextView) view.findViewById(R.id.time2);
            TextView tv_title = (TextView) view.findViewById(R.id.anli_text2);
            TextView tv_name = (TextView) view.findViewById(R.id.name2);

            tv_time.setText(listBen.get(i).getSubmitDate());
            tv_title.setText(listBen.get(i).getTitle());
            tv_name.setText(listBen.get(i).get_submitUserId());
            // 进行 img_icon 的设置
            String url = "http://www.shop.example" + listBen.get(i).get_imgFileId_url();
            // The SimpleDraweeView loads the image itself from the built URI.
            Uri uri = Uri.parse(url);
            img_icon.setImageURI(uri);

            // The listener ignores the index this view was built for and opens the article at
            // articlePosition, the page currently shown.
            img_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Log.e(TAG, "onClick : 点击了图片，頁面：" + articlePosition);   // 点击图片后
                    String id = articleListBeen.get(articlePosition).getArticleId();

                    Log.e(TAG, "onClick: " + articleListBeen.get(articlePosition).getTitle());

                    Log.e(TAG, "onClick: " + id);
                    onImgsClick(id);
                }
            });
            // Pages are added in article order, so pager page n shows article n and matches the
            // dot count set afterwards.
            caseViews.add(view);
        }
    }

    /**
     * 图文点击请求的回调
     */
    class ImgsCallback extends StringCallback {
        @Override
        public void onError(Call call, Exception e) {
            Toast.makeText(getActivity(), "請檢查網絡", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(String response) {
            Log.e(TAG, "onResponse: " + response);
            // The raw reply goes straight to ImgResolve for parsing.
            ImgResolve(response);

        }
    }


    /**
     * 接口二 响应图文的点击
     */
    public void onImgsClick(String articleId) {

        Map<String, String> params = new HashMap<>();
        // The article id is the only body parameter; headers come from OkHttpUtil.getImgsUrl.
        params.put("id", articleId);

        if (NetWorkUtils.isConnected(getActivity())) {
            OkHttpUtils
                    .post()
                    .url("http://www.shop.example/app")
                    .params(params)
                    .headers(OkHttpUtil.getImgsUrl())
                    .build()
                    .execute(new ImgsCallback());

        } else {
            Toast.makeText(getActivity(), "請檢查網絡", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 解析图文点击的返回结果
     *
     * @param response
     */
    public void ImgResolve(String response) {

        // Only result "success" acts; any other result does nothing. A missing "result" or "url"
        // key throws JSONException, which shows the network toast.
        JSONObject jsonobject = null;
        try {
            jsonobject = new JSONObject(response);
            String result = jsonobject.getString("result");
            Log.e(TAG, "ImgResolve: " + result);
            if (result.equals("success")) {
                String url = jsonobject.getString("url");
                Log.e(TAG, "ImgResolve: " + url);
                // The stored tab value is read and logged only.
                int tab = SPManager.getInt(getActivity(), "tab", 0);
                Log.e(TAG, "ImgResolve: " + tab);
                // The URL is saved under key "URL" before the event is posted, so a subscriber
                // handling the event can read it back.
                SpUtils.getInstance(getActivity()).save("URL", url);
                EventBus.getDefault().post("可以处理了");

            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), "請檢查網絡", Toast.LENGTH_SHORT).show();
        }


    }


    /**
     * 进度框
     */

    public void setProgressDialog() {
        // A new dialog is created on each call; the spinner style shows no numeric progress, and
        // setCancelable(false) keeps the back key from closing it.
        m_pDialog = new ProgressDialog(getActivity()); // 进度框

        m_pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        m_pDialog.setMessage("加载中");
        m_pDialog.setIndeterminate(false);
        m_pDialog.setCancelable(false); // 设置不能通过返回键取消

    }


    /**
     * 图片的显示配置
     */
    DisplayImageOptions option;


}
