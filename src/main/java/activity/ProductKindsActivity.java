/*
 * Shows a two-column, pull-to-refresh grid of the products for the sort ID passed in the launching
 * Intent, fetched page by page with POST requests. initData wires the listeners and requests page
 * 1. Header pulls and the three sort buttons reset currentPage and the shared data and productID
 * lists, then call downLoad. Footer pulls call upLoad for the following page. DownLoadCallBack
 * rebuilds the adapter over data, while UpLoadCallBack appends to the existing adapter and
 * advances currentPage. productID stays index-aligned with the grid cells, so a tap opens the
 * detail screen for the tapped position.
 */
package activity;

import adapter.ProductGridViewAdapter;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import base.BaseActivity;

import bean.ProductListEntity;

import com.example.administrator.yimuniaoran.R;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import util.NetWorkUtils;
import util.OkHttpUtil;

@ContentView(R.layout.activity_productkinds)
public class ProductKindsActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    @ViewInject(R.id.productkinds_pullRefreshLayout)
    private PullToRefreshGridView pullToRefreshGridView;

    @ViewInject(R.id.lastnew)
    private LinearLayout lastnew;
    @ViewInject(R.id.sales)
    private LinearLayout sale;
    @ViewInject(R.id.price)
    private LinearLayout price;
    @ViewInject(R.id.productkinds_back)
    private LinearLayout back;
    @ViewInject(R.id.saledown)
    private ImageView saledown;
    @ViewInject(R.id.pricedown)
    private ImageView pricedown;
    @ViewInject(R.id.productkinds_buycar)
    private ImageView buyCar;
    private GridView gridView;
    /**
     * Highest page number reported by the server, set only by DownLoadCallBack from the page-1
     * response; footer pulls stop requesting once currentPage reaches it.
     */
    private int pageCount;
    /**
     * saleClicks and priceClicks count clicks on sales and price. Their parity picks the sort
     * direction on the next click.
     */
    private int saleClicks = 0;
    private int priceClicks = 0;
    /**
     * Last page merged into the grid, starting at 1; upLoad asks for currentPage + 1, and only a
     * successful UpLoadCallBack increments it.
     */
    private int currentPage = 1;
    /**
     * Sent unchanged as the page.pageSize parameter of every request.
     */
    private String PageSize = "10";
    /**
     * priceAsc and saleAsc are sent as "0" or "1"; the price and sales buttons flip them, starting
     * from 1 and 0.
     */
    private int priceAsc = 1;
    private int saleAsc = 0;
    private String sortId = "";
    private OkHttpUtil util;
    private List<ProductListEntity.ListBean> data;
    /**
     * Product IDs in the same order as data and the grid cells, so onItemClick can index by
     * position; each path that clears data clears this list too.
     */
    private List<String> productID;
    private ProductGridViewAdapter adapter;
    private int mScreenWidth;
    private Intent intent;

    /**
     * Message 1 ends the pull-to-refresh animation; onRefresh posts it one second later, so the
     * indicator stops even when no response arrives or the request fails.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    pullToRefreshGridView.onRefreshComplete();
                    break;
            }
            super.handleMessage(msg);
        }
    };


    @Override
    public void initView() {
        Display display = getWindowManager().getDefaultDisplay();
        // Screen width in pixels, handed to each new ProductGridViewAdapter.
        mScreenWidth = display.getWidth();

    }

    @Override
    public void initData() {
        data = new ArrayList<>();
        productID = new ArrayList<>();
        // Read once here; every request sends it as sortId.
        sortId = getIntent().getStringExtra("ID");
        back.setOnClickListener(this);
        lastnew.setOnClickListener(this);
        sale.setOnClickListener(this);
        price.setOnClickListener(this);
        gridView = pullToRefreshGridView.getRefreshableView();
        // Fixed at two columns; the adapter receives the full screen width to size its cells.
        gridView.setNumColumns(2);
        gridView.setOnItemClickListener(this);
        downLoad();
        // BOTH enables header and footer pulls, which onRefresh tells apart with isHeaderShown and
        // isFooterShown.
        pullToRefreshGridView.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefreshGridView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {

            }
        });
        pullToRefreshGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<GridView>() {
            @Override
            public void onRefresh(PullToRefreshBase<GridView> refreshView) {
                if (refreshView.isHeaderShown()) {
                    // DownLoadCallBack appends to data, so both lists are emptied before page 1 is
                    // requested again.
                    currentPage = 1;
                    data.clear();
                    productID.clear();
                    downLoad();
                } else if (refreshView.isFooterShown()) {
                    // With pageCount 3, pull-ups request pages 2 and 3. Further pulls only show
                    // the toast. currentPage advances when the page arrives.
                    if (currentPage < pageCount) {
                        upLoad();
                    } else {
                        Toast.makeText(ProductKindsActivity.this, "产品已经全部加载", Toast.LENGTH_SHORT).show();
                    }
                }
                handler.sendEmptyMessageDelayed(1, 1000);
            }
        });
        // The (true, false) proxy changes only the header labels; the (false, true) calls below
        // change only the footer.
        pullToRefreshGridView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("下拉刷新");
        pullToRefreshGridView.getLoadingLayoutProxy(true, false).setPullLabel("");
        pullToRefreshGridView.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新");
        pullToRefreshGridView.getLoadingLayoutProxy(true, false).setReleaseLabel("放开以刷新");

        //设置FootView
        pullToRefreshGridView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel("上拉加载");
        pullToRefreshGridView.getLoadingLayoutProxy(false, true).setPullLabel("");
        pullToRefreshGridView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
        pullToRefreshGridView.getLoadingLayoutProxy(false, true).setReleaseLabel("放开以加载");
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.productkinds_back:
                back();
                break;
            // Reloads page 1 but keeps the current priceAsc and saleAsc, so the last chosen sort
            // directions stay in effect.
            case R.id.lastnew:
                data.clear();
                currentPage = 1;
                productID.clear();
                downLoad();
                break;
            case R.id.price:
                // Because priceAsc starts at 1, the first click (priceClicks 0, even) shows the up
                // icon and sends priceAsc 0; the second click (priceClicks 1) sends 1 with the
                // down icon.
                if (priceClicks % 2 == 0) {
                    pricedown.setImageResource(R.mipmap.up);
                    currentPage = 1;
                    priceAsc = 0;
                    productID.clear();
                    data.clear();
                    downLoad();
                } else {
                    pricedown.setImageResource(R.mipmap.down);
                    currentPage = 1;
                    priceAsc = 1;
                    productID.clear();
                    data.clear();
                    downLoad();
                }
                // Counted after the branch, so the next click takes the other branch.
                priceClicks++;
                break;
            case R.id.sales:
                // saleAsc starts at 0, so the first click (saleClicks 0) switches it to 1 with the
                // up icon, and the second click returns it to 0.
                if (saleClicks % 2 == 0) {
                    saledown.setImageResource(R.mipmap.up);
                    currentPage = 1;
                    saleAsc = 1;
                    productID.clear();
                    data.clear();
                    downLoad();
                } else {
                    saledown.setImageResource(R.mipmap.down);
                    currentPage = 1;
                    saleAsc = 0;
                    productID.clear();
                    data.clear();
                    downLoad();
                }
                saleClicks++;
                break;
        }
    }

    /**
     * The transition override follows finish so the right-slide animation replaces the default
     * exit.
     */
    public void back() {
        finish();
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
    }


    /**
     * Requests currentPage with the current sort values. Callers that want a fresh list must reset
     * currentPage and clear data and productID first, because DownLoadCallBack appends. The grid is
     * told at once, so no cleared product stays on it to be tapped.
     */
    public void downLoad() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        util = new OkHttpUtil();
        // The "type" header names the server operation; the same header and parameter set is built
        // again in upLoad.
        HashMap<String, String> header = util.getLoginHeaders();
        header.put("type", "ProductFetchByProductSort");
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("priceAsc", priceAsc + "");
        params.put("saleAsc", saleAsc + "");
        params.put("sortId", sortId);
        // With currentPage 1 this requests the first 10 products.
        params.put("page.currentPage", currentPage + "");
        params.put("page.pageSize", PageSize);
        // When offline, only a toast appears and no request is sent, so lists cleared by the
        // caller stay empty until the next successful load.
        if (NetWorkUtils.isConnected(this)) {
            OkHttpUtils.post()
                    .url("https://www.shop.example/app")
                    .headers(header)
                    .params(params)
                    .build()
                    .execute(new DownLoadCallBack());
        } else {
            Toast.makeText(this, "请检查网络", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        intent = new Intent(this, ProductDeatil.class);
        // position indexes productID directly, which holds because both lists are filled in the
        // same loop.
        intent.putExtra("productID", productID.get(position));
        startActivity(intent);
    }

    /**
     * Handles page-1 responses, including those after a reset by a header pull or a sort button,
     * by adding items to data and productID and binding a new adapter.
     */
    private class DownLoadCallBack extends StringCallback {
        @Override
        public void onError(Call call, Exception e) {
            Toast.makeText(ProductKindsActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(String response) {
            Gson gson = new Gson();
            ProductListEntity bean;
            int errorCode;
            // A reply that is not JSON, or lacks a numeric error code or max page, is a failed
            // request.
            try {
                bean = gson.fromJson(response, ProductListEntity.class);
                errorCode = Integer.valueOf(bean.getErrorCode());
                pageCount = Integer.valueOf(bean.getPage().getMaxPage());
            } catch (RuntimeException e) {
                // Passing null for the call reuses the network-error toast for parse failures.
                onError(null, e);
                return;
            }
            // Error code 0 means success; any other code shows the server's message and leaves the
            // lists as they are.
            if (errorCode == 0) {
                pullToRefreshGridView.onRefreshComplete();
                for (int i = 0; i < bean.getList().size(); i++) {
                    data.add(bean.getList().get(i));
                    productID.add(bean.getList().get(i).getProductId());
                }
                // A new adapter over the whole data list replaces the old one, so it holds exactly
                // what has been loaded since the last reset.
                adapter = new ProductGridViewAdapter(ProductKindsActivity.this, data, R.layout.item_productgridview, mScreenWidth);
                gridView.setAdapter(adapter);
            } else if (errorCode <= 20) {
                Toast.makeText(ProductKindsActivity.this, bean.getMessage(), Toast.LENGTH_SHORT).show();
            } else if (errorCode > 20) {
                Toast.makeText(ProductKindsActivity.this, bean.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Same request as downLoad for the page after currentPage, but the response goes to
     * UpLoadCallBack. That callback adds to the existing adapter, so a first-page load must have
     * succeeded before this runs.
     */
    public void upLoad() {
        util = new OkHttpUtil();
        HashMap<String, String> header = util.getLoginHeaders();
        header.put("type", "ProductFetchByProductSort");
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("priceAsc", priceAsc + "");
        params.put("saleAsc", saleAsc + "");
        params.put("sortId", sortId);
        // For example, after pages 1 and 2 have loaded (currentPage 2), this asks for page 3.
        params.put("page.currentPage", currentPage + 1 + "");
        params.put("page.pageSize", PageSize);
        if (NetWorkUtils.isConnected(this)) {
            OkHttpUtils.post()
                    .url("https://www.shop.example/app")
                    .headers(header)
                    .params(params)
                    .build()
                    .execute(new UpLoadCallBack());
        } else {
            Toast.makeText(this, "请检查网络", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Handles responses from upLoad; unlike DownLoadCallBack, it does not read the max page, so
     * pageCount keeps the value from the last page-1 load.
     */
    private class UpLoadCallBack extends StringCallback {
        @Override
        public void onError(Call call, Exception e) {
            Toast.makeText(ProductKindsActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(String response) {
            // Holds only this page's items, so addRes receives just the new ones while productID
            // grows in step.
            List<ProductListEntity.ListBean> newData = new ArrayList<>();
            Gson gson = new Gson();
            ProductListEntity bean;
            int errorCode;
            try {
                bean = gson.fromJson(response, ProductListEntity.class);
                errorCode = Integer.valueOf(bean.getErrorCode());
            } catch (RuntimeException e) {
                onError(null, e);
                return;
            }
            if (errorCode == 0) {
                // Advanced only on success, so a failed page is requested again on the next footer
                // pull.
                currentPage++;
                pullToRefreshGridView.onRefreshComplete();
                for (int i = 0; i < bean.getList().size(); i++) {
                    newData.add(bean.getList().get(i));
                    productID.add(bean.getList().get(i).getProductId());
                }
                adapter.addRes(newData);
            } else if (errorCode <= 20) {
                Toast.makeText(ProductKindsActivity.this, bean.getMessage(), Toast.LENGTH_SHORT).show();
            } else if (errorCode > 20) {
                Toast.makeText(ProductKindsActivity.this, bean.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
