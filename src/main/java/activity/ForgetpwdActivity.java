/*
 * Resets a forgotten password in two requests. The send-code tap checks the mobile number, starts
 * a countdown that locks the send button, and posts the number; a successful reply stores msgNum.
 * The reset tap posts code, mobile, msgNum and new password, and a successful reply cancels the
 * countdown and closes the screen. Both requests go through post, which sends only when a network
 * is connected, and both replies go through resolve, which toasts the server message.
 */
package activity;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.BaseActivity;

import com.example.administrator.yimuniaoran.R;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

import util.NetWorkUtils;
import util.OkHttpUtil;
import util.T;
import util.Vutils;

/**
 * Forgotten password: a code is sent to the mobile, then the code and a new password reset it.
 * Checked like RegisnActivity.
 */
@ContentView(R.layout.activity_forgetpwd)
public class ForgetpwdActivity extends BaseActivity {
    @ViewInject(R.id.title_llayout_back)
    private LinearLayout mTitleLlayoutBack;
    @ViewInject(R.id.edt_contact)
    private EditText mEdtContact;
    @ViewInject(R.id.edt_codes)
    private EditText mEdtCodes;
    @ViewInject(R.id.tv_Send_codes)
    private TextView mTvSendCodes;
    @ViewInject(R.id.edt_pwd)
    private EditText mEdtPwd;
    @ViewInject(R.id.llayout_login)
    private LinearLayout mLlayoutLogin;
    /**
     * Created in initView; its ticks and finish rewrite the send-code button.
     */
    private TimeCount mTimeCount;
    /**
     * Server-issued number from the send-code reply; null until that reply succeeds.
     */
    private String msgNum;

    @Override
    public void initView() {
        // 6000 ms in 1000 ms steps: the button counts down the seconds left and unlocks when the
        // time runs out.
        mTimeCount = new TimeCount(6000, 1000);
    }

    @Override
    public void initData() {
        mTitleLlayoutBack.setOnClickListener(this);
        mTvSendCodes.setOnClickListener(this);
        mLlayoutLogin.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Read on every click, including back, so the send and reset branches share it.
        String mobile = mEdtContact.getText().toString();
        switch (view.getId()) {
            case R.id.title_llayout_back:
                finish();
                break;
            case R.id.tv_Send_codes:
                if (TextUtils.isEmpty(mobile)) {
                    T.showShort(this, "联系方式不能为空");
                } else if (!Vutils.isMobileNO(mobile)) {
                    T.showShort(this, "请输入正确的手机号码");
                } else {
                    // The countdown starts before the request, so the button locks even when post
                    // finds no network or the request fails.
                    mTimeCount.start();
                    mEdtCodes.requestFocus();
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("mobile", mobile);
                    post(OkHttpUtil.getPwdMobile(), map, new MobileCallBack());
                }
                break;
            case R.id.llayout_login:
                String codes = mEdtCodes.getText().toString();
                String pwd = mEdtPwd.getText().toString();
                if (!TextUtils.isEmpty(mobile) && !TextUtils.isEmpty(codes) && !TextUtils.isEmpty(pwd)) {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("check.checkCode", codes);
                    params.put("check.mobile", mobile);
                    // msgNum is null if no code reply has succeeded yet; the empty string keeps
                    // the parameter present.
                    params.put("check.msgNum", msgNum == null ? "" : msgNum);
                    params.put("check.pwd", pwd);
                    post(OkHttpUtil.getResetPwd(), params, new ResetCallBack());
                } else {
                    T.showShort(this, "不能有空值");
                }
                break;
        }
    }

    /**
     * headers, from OkHttpUtil, go out as request headers and params as the form fields. Without a
     * connection nothing is sent and only a toast is shown, so the callback never runs.
     */
    private void post(Map<String, String> headers, Map<String, String> params, StringCallback callback) {
        if (NetWorkUtils.isConnected(this)) {
            OkHttpUtils.post()
                    .url("https://www.api-host.example/app")
                    .params(params)
                    .headers(headers)
                    .build()
                    .execute(callback);
        } else {
            T.showShort(this, "请检查网络");
        }
    }

    /**
     * Toasts the reply's message; returns the reply when its result is "success", else null.
     */
    private JSONObject resolve(String response) {
        try {
            // The message is toasted for failures as well as successes. A reply that is not JSON
            // or lacks message or result throws JSONException and yields null; when only result is
            // missing, the message toast has already shown.
            JSONObject jsonObject = new JSONObject(response);
            T.showShort(this, jsonObject.getString("message"));
            return jsonObject.getString("result").equals("success") ? jsonObject : null;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    class MobileCallBack extends StringCallback {
        @Override
        public void onError(Call call, Exception e) {
            T.showShort(ForgetpwdActivity.this, "请检查网络");
        }

        @Override
        public void onResponse(String response) {
            JSONObject reply = resolve(response);
            if (reply != null) {
                // msgNum is read from the nested obj object; optString yields an empty string when
                // obj has no msgNum.
                msgNum = reply.optJSONObject("obj").optString("msgNum");
            }
        }
    }

    class ResetCallBack extends StringCallback {
        @Override
        public void onError(Call call, Exception e) {
            T.showShort(ForgetpwdActivity.this, "请检查网络");
        }

        @Override
        public void onResponse(String response) {
            if (resolve(response) != null) {
                // Cancelling stops later ticks and the finish callback from touching the button
                // once the screen closes.
                mTimeCount.cancel();
                finish();
            }
        }
    }

    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            mTvSendCodes.setText("重新验证");
            mTvSendCodes.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division: 4300 ms left shows 4 followed by the seconds suffix.
            mTvSendCodes.setText(millisUntilFinished / 1000 + "秒");
            // Disabled again on every tick; onFinish enables it.
            mTvSendCodes.setClickable(false);
        }
    }
}
