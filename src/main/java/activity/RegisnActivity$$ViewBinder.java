/*
 * Wires RegisnActivity's annotated fields to the views in its inflated layout, which is the work
 * ButterKnife.bind(this) hands to this class. bind looks up each required view by resource id
 * through the Finder, casts it to the field's type and assigns it. The back row, the send-code
 * text and the login row also get a debouncing listener that forwards to target.onClick. unbind
 * clears the same twelve fields when the activity is done with them.
 */
package activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.example.administrator.yimuniaoran.R;

/**
 * The bound T lets the binder write the package-private fields of RegisnActivity or a subclass
 * directly, with a plain assignment per field.
 */
public class RegisnActivity$$ViewBinder<T extends activity.RegisnActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each result is consumed, including by any listener
    // setup, before the next lookup overwrites it.
    View view;
    // findRequiredView fails when the id is not found in source, and the quoted text names the
    // field in that error, so a layout without title_back stops binding here.
    view = finder.findRequiredView(source, R.id.title_back, "field 'mTitleBack'");
    target.mTitleBack = finder.castView(view, R.id.title_back, "field 'mTitleBack'");
    // The description names both the field and onClick because this one view serves both; the
    // listener below is attached to this same view object.
    view = finder.findRequiredView(source, R.id.title_llayout_back, "field 'mTitleLlayoutBack' and method 'onClick'");
    target.mTitleLlayoutBack = finder.castView(view, R.id.title_llayout_back, "field 'mTitleLlayoutBack'");
    // DebouncingOnClickListener filters rapid repeat clicks before calling doClick; p0 is the
    // clicked view, and onClick switches on its id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.title_regisn, "field 'mTitleRegisn'");
    target.mTitleRegisn = finder.castView(view, R.id.title_regisn, "field 'mTitleRegisn'");
    view = finder.findRequiredView(source, R.id.edt_name, "field 'mEdtName'");
    target.mEdtName = finder.castView(view, R.id.edt_name, "field 'mEdtName'");
    view = finder.findRequiredView(source, R.id.edt_Company_name, "field 'mEdtCompanyName'");
    target.mEdtCompanyName = finder.castView(view, R.id.edt_Company_name, "field 'mEdtCompanyName'");
    view = finder.findRequiredView(source, R.id.edt_contact, "field 'mEdtContact'");
    target.mEdtContact = finder.castView(view, R.id.edt_contact, "field 'mEdtContact'");
    view = finder.findRequiredView(source, R.id.edt_codes, "field 'mEdtCodes'");
    target.mEdtCodes = finder.castView(view, R.id.edt_codes, "field 'mEdtCodes'");
    // Second of the three click targets; its click starts the send-code path in onClick.
    view = finder.findRequiredView(source, R.id.tv_Send_codes, "field 'mTvSendCodes' and method 'onClick'");
    target.mTvSendCodes = finder.castView(view, R.id.tv_Send_codes, "field 'mTvSendCodes'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.edt_pwd, "field 'mEdtPwd'");
    target.mEdtPwd = finder.castView(view, R.id.edt_pwd, "field 'mEdtPwd'");
    view = finder.findRequiredView(source, R.id.llayout, "field 'mLlayout'");
    target.mLlayout = finder.castView(view, R.id.llayout, "field 'mLlayout'");
    view = finder.findRequiredView(source, R.id.tv_regist, "field 'mTvRegist'");
    target.mTvRegist = finder.castView(view, R.id.tv_regist, "field 'mTvRegist'");
    // Third click target: this row's click submits registration, while mTvRegist inside the layout
    // only gets a field.
    view = finder.findRequiredView(source, R.id.llayout_login, "field 'mLlayoutLogin' and method 'onClick'");
    target.mLlayoutLogin = finder.castView(view, R.id.llayout_login, "field 'mLlayoutLogin'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listeners set in bind stay attached to the views.
    target.mTitleBack = null;
    target.mTitleLlayoutBack = null;
    target.mTitleRegisn = null;
    target.mEdtName = null;
    target.mEdtCompanyName = null;
    target.mEdtContact = null;
    target.mEdtCodes = null;
    target.mTvSendCodes = null;
    target.mEdtPwd = null;
    target.mLlayout = null;
    target.mTvRegist = null;
    target.mLlayoutLogin = null;
  }
}
