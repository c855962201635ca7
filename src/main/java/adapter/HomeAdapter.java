/*
 * Renders home-page category rows. Each row shows the category name and its main image, plus the
 * image, name and note of up to two products. It also sets click listeners: the main image opens
 * ProductKindsActivity for the category, and the three minor images open ProductDeatil for
 * products 0, 1 and 2. Every image URL is the fixed host followed by the entity's path. The
 * listeners keep only the row position and read mData when the click happens, so they act on the
 * list as it is at that moment.
 */
package adapter;

import Commom.CommonAdapter;
import Commom.ViewHolder;

import activity.ProductDeatil;
import activity.ProductKindsActivity;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import bean.HomeEntity;

import com.example.administrator.yimuniaoran.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页数据适配器
 */

public class HomeAdapter extends CommonAdapter {
    /**
     * The constructor's list, indexed by row position in convert and again inside each click
     * listener.
     */
    private List<HomeEntity.ListBean> mData;
    //封装上下文
    private Context context;
    /**
     * Shared by all listeners: each click builds a new Intent, stores it here and starts it at
     * once.
     */
    private Intent intent;
    //初始化DisplayImageOptions类加载图片出错使用
    private DisplayImageOptions option;

    public HomeAdapter(Context context, List datas, int layoutId) {
        super(context, datas, layoutId);
        if (mData == null) {
            mData = new ArrayList();
        }
        this.context = context;
        mData = datas;
        // Memory and disk caching, with the bundled default image shown when a load fails, for
        // every image in every row.
        option = new DisplayImageOptions.Builder()
                .cacheOnDisk(true)
                .showImageOnFail(R.mipmap.moren)
                .cacheInMemory(true)
                .build();

    }

    @Override
    public void convert(ViewHolder holder, Object o, final int position) {
        //控制布局加载的内容
        ImageView main = (ImageView) holder.getView(R.id.manimg);
        // minor_img3 only gets a click listener here; no image is loaded into it.
        ImageView minor_img1 = (ImageView) holder.getView(R.id.minor_img1);
        ImageView minor_img2 = (ImageView) holder.getView(R.id.minor_img2);
        ImageView minor_img3 = (ImageView) holder.getView(R.id.minor_img3);

        holder.setText(R.id.title1, mData.get(position).getTypeName());
        holder.setImageLoader("http://www.shop.example" + mData.get(position).get_mainImgId_url(), main, option);
        // A recycled row view keeps the texts and listeners of the row it showed before, so a row
        // without products empties them. A row with fewer than three products leaves the missing
        // places empty.
        if (mData.get(position).getProductList() == null) {
            Log.e("TAG", "无数据");
            holder.setImageLoader(null, minor_img1, option);
            holder.setImageLoader(null, minor_img2, option);
            holder.setText(R.id.hometext02, "");
            holder.setText(R.id.hometext002, "");
            holder.setText(R.id.hometext03, "");
            holder.setText(R.id.hometext003, "");
            main.setOnClickListener(null);
            minor_img1.setOnClickListener(null);
            minor_img2.setOnClickListener(null);
            minor_img3.setOnClickListener(null);
        } else {
            // The product count decides which slots are filled: with a count of 1, image 1 and
            // texts 02/002 get product 0, while image 2 and texts 03/003 are cleared.
            int count = mData.get(position).getProductList().size();
            // A count of 0 passes null for both images and empty strings for all four texts, the
            // same as a row whose product list is null.
            holder.setImageLoader(count > 0 ? "http://www.shop.example" + mData.get(position).getProductList().get(0).get_mainImgId_url() : null, minor_img1, option);
            holder.setImageLoader(count > 1 ? "http://www.shop.example" + mData.get(position).getProductList().get(1).get_mainImgId_url() : null, minor_img2, option);
            //主文本
            holder.setText(R.id.hometext02, count > 0 ? mData.get(position).getProductList().get(0).getName() : "");
            //副文本
            holder.setText(R.id.hometext002, count > 0 ? mData.get(position).getProductList().get(0).getNote() : "");
            //主文本
            holder.setText(R.id.hometext03, count > 1 ? mData.get(position).getProductList().get(1).getName() : "");
            //副文本
            holder.setText(R.id.hometext003, count > 1 ? mData.get(position).getProductList().get(1).getNote() : "");

            //图片的点击监听事件
            main.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The category is opened only when the clicked view's id is manimg.
                    switch (v.getId()) {
                        //如果主图片被点击了，跳转到指定的产品列表页
                        case R.id.manimg:
                            //intent将数据不同传递
                            intent = new Intent(context, ProductKindsActivity.class);
                            // The activity receives the row's type id under the key "ID".
                            intent.putExtra("ID", mData.get(position).getTypeId());
                            context.startActivity(intent);
                    }
                }
            });

            minor_img1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        //如果第一副图片被点击了，跳转到指定的产品详情页
                        case R.id.minor_img1:
                            // The size is read at click time rather than bind time, so a list with
                            // no products leaves the switch without opening anything.
                            if (mData.get(position).getProductList().size() < 1) break;
                            //intent将数据不同传递
                            intent = new Intent(context, ProductDeatil.class);
                            // The detail page receives the product id under the key "productID".
                            intent.putExtra("productID", mData.get(position).getProductList().get(0).getProductId());
                            context.startActivity(intent);
                    }
                }
            });

            minor_img2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        //如果第二副图片被点击了，跳转到指定的产品详情页
                        case R.id.minor_img2:
                            // Product 1 exists only when the list has at least two entries;
                            // otherwise the click does nothing.
                            if (mData.get(position).getProductList().size() < 2) break;
                            //intent将数据不同传递
                            intent = new Intent(context, ProductDeatil.class);
                            intent.putExtra("productID", mData.get(position).getProductList().get(1).getProductId());
                            context.startActivity(intent);
                    }
                }
            });

            minor_img3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        //如果第三副图片被点击了，跳转到指定的产品详情页
                        case R.id.minor_img3:
                            // The third image opens product 2; a row with fewer products has none.
                            if (mData.get(position).getProductList().size() < 3) break;
                            //intent将数据不同传递
                            intent = new Intent(context, ProductDeatil.class);
                            // The same "productID" key is used, here with the third product's id.
                            intent.putExtra("productID", mData.get(position).getProductList().get(2).getProductId());
                            context.startActivity(intent);
                    }
                }
            });

        }

    }
}
