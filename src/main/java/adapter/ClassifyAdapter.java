/*
 * Binds classification entries to list rows: each row shows the entry's icon through Fresco, or a
 * bundled fallback image when the icon path is null or empty, and the entry's type name. convert
 * reads entries by position from the list handed to the constructor.
 */
package adapter;

import Commom.CommonAdapter;
import Commom.ViewHolder;

import android.content.Context;
import android.net.Uri;

import bean.ClassifyEntity;

import com.example.administrator.yimuniaoran.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

public class ClassifyAdapter extends CommonAdapter {
    private List<ClassifyEntity.ListBean> mData;
    private DisplayImageOptions option;

    public ClassifyAdapter(Context context, List datas, int layoutId) {
        super(context, datas, layoutId);
        if (mData == null) {
            mData = new ArrayList();
        }
        // mData ends up as the caller's own list, not the empty list made just above, so a null
        // argument leaves mData null.
        mData = datas;
    }

    @Override
    public void convert(ViewHolder holder, Object o, int position) {
        SimpleDraweeView img = (SimpleDraweeView) holder.getView(R.id.dengju_l);
        if (mData.get(position).get_icon_url() == null || mData.get(position).get_icon_url().equals("")) {
            img.setImageResource(R.mipmap.dengju);
        } else {
            Uri uri = Uri.parse("http://www.shop.example" + mData.get(position).get_icon_url());
            //使用Fresco加载图片
            img.setImageURI(uri);
        }

        holder.setText(R.id.classify_name, mData.get(position).getTypeName());
    }
}
