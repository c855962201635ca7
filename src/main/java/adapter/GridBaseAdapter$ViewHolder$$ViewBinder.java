/*
 * Wires a GridBaseAdapter row holder to its views: bind looks up the image view and the text view
 * by id inside the row view and stores them in the holder's two fields, and unbind sets both
 * fields back to null. The holder's fields are only usable between these two calls.
 */
package adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.example.administrator.yimuniaoran.R;

/**
 * ButterKnife生成注解的ViewBinder适配器
 */
public class GridBaseAdapter$ViewHolder$$ViewBinder<T extends GridBaseAdapter.ViewHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // The quoted field description goes into the error ButterKnife raises when the id is not
        // found in the row view.
        View view = finder.findRequiredView(source, R.id.home_dengju, "field 'mHomeDengju'");
        target.mHomeDengju = finder.castView(view, R.id.home_dengju, "field 'mHomeDengju'");
        view = finder.findRequiredView(source, R.id.page01_dengju, "field 'mPage01Dengju'");
        target.mPage01Dengju = finder.castView(view, R.id.page01_dengju, "field 'mPage01Dengju'");
    }

    @Override
    public void unbind(T target) {
        target.mHomeDengju = null;
        target.mPage01Dengju = null;
    }
}
