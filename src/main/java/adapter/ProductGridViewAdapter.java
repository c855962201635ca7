/*
 * Shows products in a grid whose image size comes from the screen width given to the constructor,
 * with each cell holding an image, a name and a price prefixed by ¥. Images are fetched from the
 * fixed host with cached loading, and a null or empty path shows the bundled default image. addRes
 * appends more products to the same list and tells the adapter to redraw.
 */
package adapter;

import Commom.CommonAdapter;
import Commom.ViewHolder;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import bean.ProductListEntity;

import com.example.administrator.yimuniaoran.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

public class ProductGridViewAdapter extends CommonAdapter {
    private List<ProductListEntity.ListBean> mData;
    private DisplayImageOptions option;
    /**
     * Used as a pixel width, because LayoutParams sizes are in pixels.
     */
    private int mScreenWidth;

    //设置屏幕宽度
    public ProductGridViewAdapter(Context context, List datas, int layoutId, int screenWidth) {
        super(context, datas, layoutId);
        if (mData == null) {
            mData = new ArrayList();
        }
        this.mScreenWidth = screenWidth;

        mData = datas;
        option = new DisplayImageOptions.Builder()
                .cacheOnDisk(true)
                .showImageOnFail(R.mipmap.moren)
                .cacheInMemory(true)
                .build();
    }

    @Override
    public void convert(ViewHolder holder, Object o, int position) {
        ImageView img = (ImageView) holder.getView(R.id.productList_product);
        TextView nameView = (TextView) holder.getView(R.id.productList_name);
        TextView priceView = (TextView) holder.getView(R.id.productList_price);
        //调整图片显示大小
        LinearLayout.LayoutParams imagebtn_params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        //设置显示图片的宽度
        imagebtn_params.width = (mScreenWidth - 48) / 2;
        //设置显示图片的高度
        imagebtn_params.height = (mScreenWidth - 48) / 2 + 150;
        //添加参数，把图片显示大小，映射到ImageView上
        img.setLayoutParams(imagebtn_params);
        //图片加载进行配置
        if (mData.get(position).get_mainImgId_url() == null || mData.get(position).get_mainImgId_url().equals("")) {
            img.setImageResource(R.mipmap.moren);
        } else {
            holder.setImageLoader("http://www.shop.example" + mData.get(position).get_mainImgId_url(), img, option);
        }

        holder.setText(R.id.productList_name, mData.get(position).getName());

        // The price value is appended after the ¥ sign exactly as the entity returns it, with no
        // formatting.
        holder.setText(R.id.productList_price, "￥" + mData.get(position).getPrice());
    }

    public void addRes(List<ProductListEntity.ListBean> list) {
        // Appends to the list given to the constructor, so the caller's list grows as well;
        // notifyDataSetChanged then makes the grid rebind its cells.
        mData.addAll(list);
        notifyDataSetChanged();
    }
}
