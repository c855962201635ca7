/*
 * Adapts a List to a list widget with one row layout. getView gets a ViewHolder for the recycled
 * or new row, hands it to the subclass's convert with the item and position, and returns the
 * holder's row view. getCount and getItem read mDatas directly, so changes to that list show once
 * notifyDataSetChanged is called.
 */
package Commom;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * A list adapter over one row layout: subclasses fill a row in convert through its ViewHolder.
 */
public abstract class CommonAdapter extends BaseAdapter {
    protected Context mContext;
    /**
     * Held by reference, not copied; getCount and getItem read it on each call.
     */
    protected List mDatas;
    private int layoutId;

    public CommonAdapter(Context context, List datas, int layoutId) {
        this.mContext = context;
        this.mDatas = datas;
        this.layoutId = layoutId;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids are not stable across changes to the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.get(mContext, convertView, parent, layoutId);
        convert(holder, getItem(position), position);
        return holder.getConvertView();
    }

    public abstract void convert(ViewHolder holder, Object o, int position);
}
