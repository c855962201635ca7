/*
 * Fills home-page label grid cells: each cell loads its entry's icon from the fixed host with
 * cached loading, shows the bundled default image if the load fails, and shows the entry's type
 * name. Entries are read by position from the list passed to the constructor.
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

/**
 * 首页设置（标签设置）
 */

public class PageGridView02Adapter extends CommonAdapter {
    private List<HomeEntity.ListBean> mData;
    private DisplayImageOptions option;

    //封装
    public PageGridView02Adapter(Context context, List datas, int layoutId) {
        super(context, datas, layoutId);
        if (mData == null) {
            mData = new ArrayList();
        }
        // mData is the caller's list, so later changes to that list are seen by convert.
        mData = datas;
        option = new DisplayImageOptions.Builder()
                .cacheOnDisk(true)
                .showImageOnFail(R.mipmap.moren)
                .cacheInMemory(true)
                .build();
    }

    @Override
    public void convert(ViewHolder holder, Object o, int position) {
        ImageView img = (ImageView) holder.getView(R.id.page02_dengju);
        // The icon path is appended to the host without an empty-path check, so a missing icon is
        // handled only by the fail image.
        holder.setImageLoader("http://www.shop.example" + mData.get(position).get_icon_url(), img, option);
        holder.setText(R.id.page02_dengjuText, mData.get(position).getTypeName());
    }
}
