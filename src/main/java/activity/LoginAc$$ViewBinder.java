/*
 * Connects LoginAc's view fields to the inflated layout and sends taps on five of those views to
 * LoginAc.onClick. bind looks up each required view by id in source and casts it into the matching
 * field on target. For clickable views, it also installs a DebouncingOnClickListener that passes
 * the tapped view on. unbind later sets all nine fields back to null, so target no longer holds
 * the views.
 */
package activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.example.administrator.yimuniaoran.R;

/**
 * Typed on T so any subclass of LoginAc can be bound. The fields it writes must stay non-private
 * in LoginAc, because they are assigned from this class.
 */
public class LoginAc$$ViewBinder<T extends LoginAc> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws if an id is not found in source, so every id used here has to exist in
   * the layout. The description string names the field and method for that error message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_login, "field 'mBtnLogin' and method 'onClick'");
    target.mBtnLogin = finder.castView(view, R.id.btn_login, "field 'mBtnLogin'");
    // All five listeners call the same target.onClick with the tapped view, and that method then
    // switches on the view's id. The debouncing listener keeps a quick double tap from running
    // onClick twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.onClick(p0);
      }
    });
    // Fields without a click handler are only looked up and cast; no listener is set on them.
    view = finder.findRequiredView(source, R.id.edt_name, "field 'mEdtName'");
    target.mEdtName = finder.castView(view, R.id.edt_name, "field 'mEdtName'");
    view = finder.findRequiredView(source, R.id.edt_pwd, "field 'mEdtPwd'");
    target.mEdtPwd = finder.castView(view, R.id.edt_pwd, "field 'mEdtPwd'");
    view = finder.findRequiredView(source, R.id.llayout, "field 'mLlayout'");
    target.mLlayout = finder.castView(view, R.id.llayout, "field 'mLlayout'");
    view = finder.findRequiredView(source, R.id.llayout_login, "field 'mLlayoutLogin' and method 'onClick'");
    target.mLlayoutLogin = finder.castView(view, R.id.llayout_login, "field 'mLlayoutLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_forget_pwd, "field 'mTvForgetPwd' and method 'onClick'");
    target.mTvForgetPwd = finder.castView(view, R.id.tv_forget_pwd, "field 'mTvForgetPwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_regisn, "field 'mTvRegisn' and method 'onClick'");
    target.mTvRegisn = finder.castView(view, R.id.tv_regisn, "field 'mTvRegisn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_login, "field 'mTvLogin'");
    target.mTvLogin = finder.castView(view, R.id.tv_login, "field 'mTvLogin'");
    view = finder.findRequiredView(source, R.id.img_logo, "field 'mImgLogo' and method 'onClick'");
    target.mImgLogo = finder.castView(view, R.id.img_logo, "field 'mImgLogo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears each of the nine bound fields. Listeners already installed on the views are left in
   * place and still hold target.
   */
  @Override public void unbind(T target) {
    target.mBtnLogin = null;
    target.mEdtName = null;
    target.mEdtPwd = null;
    target.mLlayout = null;
    target.mLlayoutLogin = null;
    target.mTvForgetPwd = null;
    target.mTvRegisn = null;
    target.mTvLogin = null;
    target.mImgLogo = null;
  }
}
