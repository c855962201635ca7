/*
 * Feeds a grid of GridData items. Each cell inflates the item layout once, keeps a
 * ButterKnife-bound holder in the view's tag and reuses it when the view is recycled. It then
 * loads the item's image from the fixed host through Universal Image Loader, using the options
 * built in the constructor, and shows the item's name. The cell count follows the list size and is
 * 0 when the list is null.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import bean.GridData;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.administrator.yimuniaoran.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class GridBaseAdapter extends BaseAdapter {
    private Context mContext;
    private List<GridData> mDataList;
    private DisplayImageOptions option;

    //封装
    public GridBaseAdapter(Context mContext, List<GridData> mDataList) {
        this.mContext = mContext;
        this.mDataList = mDataList;
        // One options object serves every cell: images are cached in memory and on disk, and a
        // failed load shows the bundled default image.
        option = new DisplayImageOptions.Builder()
                .cacheOnDisk(true)
                .showImageOnFail(R.mipmap.moren)
                .cacheInMemory(true)
                .build();
    }

    @Override
    public int getCount() {
        //判断是否有数据，有就返回集合长度
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public Object getItem(int i) {
        // With a null list this returns the boxed integer 0 instead of a GridData item.
        return mDataList == null ? 0 : mDataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an item's id changes whenever the list order changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder mViewHolder;
        // Only a fresh cell inflates and binds; a recycled view already carries its holder in the
        // tag, so the id lookups run once per view rather than once per bind.
        if (view == null) {
            //加载GridView内部的布局
            view = LayoutInflater.from(mContext).inflate(R.layout.item_page01, null);
            //创建一个ViewHolder对象，直接将View传进去，进入到ButterKnife的ViewBinder适配
            mViewHolder = new ViewHolder(view);
            //通过TAG将ViewHolder与View关联
            view.setTag(mViewHolder);
        } else {
            //恢复ViewHolder
            mViewHolder = (ViewHolder) view.getTag();
        }
        //赋值，通过ImageLoader对mViewHolder.mHomeDengju进行加载
        String url = "http://www.shop.example" + mDataList.get(i).getImg();
        // The image is requested again on every bind, including for recycled views, with the URL
        // built from the fixed host plus the item's image path.
        ImageLoader.getInstance().displayImage(url, mViewHolder.mHomeDengju, option);
        //设置灯具名称
        mViewHolder.mPage01Dengju.setText(mDataList.get(i).getName());
        //返回视图
        return view;
    }

    //内部类ViewHolder
    static class ViewHolder {
        //使用ButterKnife进行注解并查找组件控件
        @Bind(R.id.home_dengju)
        ImageView mHomeDengju;
        @Bind(R.id.page01_dengju)
        TextView mPage01Dengju;

        //自定义ViewHolder并使用ButterKnife在构造函数中进行ViewBinder注解
        ViewHolder(View view) {
            // Fills the two annotated fields through the generated ViewBinder; they stay null
            // until this runs.
            ButterKnife.bind(this, view);
        }
    }
}
