/*
 * Fills home-page category grid cells with an icon loaded from the fixed host and the entry's type
 * name. The options cache images in memory and on disk, and a failed load shows the bundled
 * default image. The image and text ids it fills match the ones GridBaseAdapter binds for its item
 * layout.
 */
package adapter;

import Commom.CommonAdapter;
import Commom.ViewHolder;

import android.content.Context;
import android.widget.ImageView;

import bean.HomeEntity;

import com.example.administrator.yimuniaoran.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

public class PageGridViewAdapter extends CommonAdapter {
    private List<HomeEntity.ListBean> mData;
    private DisplayImageOptions option;

    public PageGridViewAdapter(Context context, List datas, int layoutId) {
        super(context, datas, layoutId);
        if (mData == null) {
            mData = new ArrayList();
        }
        // The caller's list replaces the empty list created above, and convert indexes it by
        // position.
        mData = datas;
        option = new DisplayImageOptions.Builder()
                .cacheOnDisk(true)
                .showImageOnFail(R.mipmap.moren)
                .cacheInMemory(true)
                .build();
    }

    @Override
    public void convert(ViewHolder holder, Object o, int position) {
        ImageView img = (ImageView) holder.getView(R.id.home_dengju);
        //ViewHolde里使用ImageLoader加载图片
        holder.setImageLoader("http://www.shop.example" + mData.get(position).get_icon_url(), img, option);
        //设置TextView
        holder.setText(R.id.page01_dengju, mData.get(position).getTypeName());
    }
}
