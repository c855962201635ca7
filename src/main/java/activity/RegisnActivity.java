/*
 * Shows a registration form and sends two kinds of POST request to the same endpoint. A tap on the
 * send-code text checks the phone number, starts a six-second countdown that locks that text, and
 * asks for a code; a successful reply stores msgNum. A tap on the login row checks that five
 * fields are filled and posts them with msgNum; a success reply cancels the countdown and closes
 * the screen. Both replies are parsed as JSON with result and message, and the message is toasted
 * whenever both keys parse.
 */
package activity;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.administrator.yimuniaoran.R;
import com.zhy.autolayout.AutoLayoutActivity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

import util.DisplayUtil;
import util.NetWorkUtils;
import util.OkHttpUtil;
import util.T;
import util.Vutils;

public class RegisnActivity extends AutoLayoutActivity {
    private static final String TAG = RegisnActivity.class.getSimpleName();
    /**
     * Fields stay package-private because the generated binder assigns them directly; they are
     * null until ButterKnife.bind runs in onCreate and again after unbind in onDestroy.
     */
    @Bind(R.id.title_back)
    TextView mTitleBack;
    @Bind(R.id.title_llayout_back)
    LinearLayout mTitleLlayoutBack;
    @Bind(R.id.title_regisn)
    TextView mTitleRegisn;
    @Bind(R.id.edt_name)
    EditText mEdtName;
    @Bind(R.id.edt_Company_name)
    EditText mEdtCompanyName;
    @Bind(R.id.edt_contact)
    EditText mEdtContact;
    @Bind(R.id.edt_codes)
    EditText mEdtCodes;
    @Bind(R.id.tv_Send_codes)
    TextView mTvSendCodes;
    @Bind(R.id.edt_pwd)
    EditText mEdtPwd;
    @Bind(R.id.llayout)
    LinearLayout mLlayout;
    @Bind(R.id.tv_regist)
    TextView mTvRegist;
    @Bind(R.id.llayout_login)
    LinearLayout mLlayoutLogin;
    // 倒计时计算类
    private TimeCount mTimeCount;
    /**
     * Only set by a successful send-code response. It stays null until then, and registration
     * sends "" as check.msgNum while it is null.
     */
    String msgNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regisn);
        // Binding must follow setContentView, since the binder looks views up in the inflated
        // layout.
        ButterKnife.bind(this);
        //获取屏幕信息
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        int widthPixels = metric.widthPixels; // 屏幕宽度（像素）
        int heightPixels = metric.heightPixels; // 屏幕高度（像素）
        float density = metric.density; // 屏幕密度
        int densityDpi = metric.densityDpi; // 屏幕密度DPI
        // 6000 ms total with 1000 ms ticks gives roughly one onTick per second for six seconds,
        // then onFinish.
        mTimeCount = new TimeCount(6000, 1000);//时间倒计时类
        //打印控制台
        Log.e(TAG, "onCreate: 密度" + density);
        Log.e(TAG, "onCreate: 密度dpi" + densityDpi);
        // These lines only log px2sp results for the pixel sizes setfontSize uses; no view is
        // changed.
        Log.e(TAG, "onCreate: " + DisplayUtil.px2sp(this, 30));
        Log.e(TAG, "onCreate: " + DisplayUtil.px2sp(this, 36));
        Log.e(TAG, "onCreate: " + DisplayUtil.px2sp(this, 26));
        Log.e(TAG, "onCreate: " + DisplayUtil.px2sp(this, 20));
        String displayInfo = getDisplayMetrics(this);
        Log.e(TAG, "onCreate: " + displayInfo);

    }

    /**
     * Reads metrics from the application context's resources rather than the activity window and
     * returns them as one newline-separated string for logging.
     */
    public static String getDisplayMetrics(Context cx) {
        String str;
        DisplayMetrics dm = new DisplayMetrics();
        dm = cx.getApplicationContext().getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        float density = dm.density;
        float xdpi = dm.xdpi;
        float ydpi = dm.ydpi;
        str = "The absolute width:" + String.valueOf(screenWidth) + "pixels\n";
        str += "The absolute heightin:" + (String.valueOf(screenHeight) + "pixels\n");
        str += "The logical density of the display.:" + (String.valueOf(density) + "\n");
        str += "X dimension :" + (String.valueOf(xdpi) + "pixels per inch\n");
        str += "Y dimension :" + (String.valueOf(ydpi) + "pixels per inch\n");
        return str;
    }

    /**
     * 设置字体大小
     */
    private void setfontSize() {
        mTitleBack.setTextSize(DisplayUtil.px2sp(this, 30));
        mTitleRegisn.setTextSize(DisplayUtil.px2sp(this, 36));
        mEdtName.setTextSize(DisplayUtil.px2sp(this, 26));
        mEdtPwd.setTextSize(DisplayUtil.px2sp(this, 26));
        mEdtCompanyName.setTextSize(DisplayUtil.px2sp(this, 26));
        mEdtContact.setTextSize(DisplayUtil.px2sp(this, 26));
        mEdtCodes.setTextSize(DisplayUtil.px2sp(this, 26));
        mTvRegist.setTextSize(DisplayUtil.px2sp(this, 26));

    }


    @OnClick({R.id.title_llayout_back, R.id.tv_Send_codes, R.id.llayout_login})
    public void onClick(View view) {
        // Dispatches by id among the three views bound to this method; any other id falls through
        // the switch with no effect.
        switch (view.getId()) {
            case R.id.title_llayout_back://返回
                finish();
                break;
            case R.id.tv_Send_codes://发送验证码
                // Empty and invalid numbers each get their own toast; only a number accepted by
                // Vutils.isMobileNO starts the countdown and the request.
                if (!TextUtils.isEmpty(mEdtContact.getText().toString())) {//不能为空
                    if (Vutils.isMobileNO(mEdtContact.getText().toString())) {//检查手机号是否合法
                        // The countdown starts before the request is sent and is not stopped if
                        // the request fails or no network is found, so the text stays locked for
                        // the full six seconds either way.
                        mTimeCount.start();
                        mEdtCodes.requestFocus();
                        onMobileClick(mEdtContact.getText().toString());
                    } else {
                        T.showShort(this, "请输入正确的手机号码");
                    }
                } else {
                    T.showShort(this, "联系方式不能为空");
                }
                break;
            case R.id.llayout_login://注册
                String name = mEdtName.getText().toString();
                String contact = mEdtContact.getText().toString();
                String CompanyName = mEdtCompanyName.getText().toString();
                String pwd = mEdtPwd.getText().toString();
                String codes = mEdtCodes.getText().toString();
                // TextUtils.isEmpty only tests for zero length, so a field holding just spaces
                // passes this check.
                if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(contact) && !TextUtils.isEmpty(CompanyName) && !TextUtils.isEmpty(pwd) && !TextUtils.isEmpty(codes)) {
                    onRegisterClick(name, pwd, codes, contact, CompanyName, msgNum);
                } else {
                    T.showShort(this, "不能有空值");
                }

                break;
        }
    }

    /**
     * 注册回调
     */
    class RegisterCallBack extends StringCallback {

        /**
         * A transport failure shows the same toast as a missing connection, and a running
         * countdown keeps going.
         */
        @Override
        public void onError(Call call, Exception e) {
            T.showShort(RegisnActivity.this, "请检查网络");
        }

        @Override
        public void onResponse(String response) {
            Log.e(TAG, "onResponse: " + response);
            setRegisterResolveData(response);
        }
    }

    /**
     * 解析注册数据
     */
    private void setRegisterResolveData(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // getString throws JSONException when result or message is missing, so such a reply
            // ends in the catch and shows the network toast instead of a server message.
            String result = jsonObject.getString("result");
            String msg = jsonObject.getString("message");
            T.showShort(this, msg);
            // Only the exact string success counts; for any other result the server message was
            // already toasted above and the form stays open for another try.
            if (result.equals("success")) {
                // onDestroy also cancels the timer; canceling here stops the ticks as soon as
                // registration succeeds.
                mTimeCount.cancel();
                finish();
            } else {
                Log.e(TAG, "失败");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            T.showShort(this, "请检查网络");
        }
    }

    //注册
    private void onRegisterClick(String name, String pwd, String codes, String contact, String companyName, String msg) {
        // Keys follow the server's form names: the typed phone number goes as check.mobile and the
        // typed code as check.checkCode.
        Map<String, String> params = new HashMap<String, String>();
        params.put("check.checkCode", codes);
        params.put("check.mobile", contact);
        params.put("check.msgNum", msg == null ? "" : msg);
        params.put("check.pwd", pwd);
        params.put("cname", companyName);
        params.put("name", name);
        // Connectivity is checked first; with no connection nothing is sent and only a toast
        // appears.
        if (NetWorkUtils.isConnected(this)) {
            OkHttpUtils
                    .post()
                    .url("https://www.api-host.example/app")
                    .params(params)
                    .headers(OkHttpUtil.getRegister())
                    .build()
                    .execute(new RegisterCallBack());
        } else {
            T.showShort(this, "请检查网络");
        }
    }

    //发送手机号
    public void onMobileClick(String mobile) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("mobile", mobile);
        if (NetWorkUtils.isConnected(this)) {
            OkHttpUtils
                    .post()
                    .url("https://www.api-host.example/app")
                    .params(map)
                    .headers(OkHttpUtil.getMobile())
                    .build()
                    .execute(new MobileCallBack());
        } else {
            T.showShort(this, "请检查网络");
        }
    }

    /**
     * 发送验证码回调
     */
    class MobileCallBack extends StringCallback {

        @Override
        public void onError(Call call, Exception e) {
            T.showShort(RegisnActivity.this, "请检查网络");
        }

        @Override
        public void onResponse(String response) {
            Log.e(TAG, "onResponse: " + response);
            setMobileResolveData(response);
        }
    }

    /**
     * 解析发送消息
     */
    public void setMobileResolveData(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            String result = jsonObject.getString("result");
            String msg = jsonObject.getString("message");
            T.showShort(this, msg);
            if (result.equals("success")) {
                // A success reply without obj or msgNum throws into the catch, leaving msgNum as
                // it was.
                JSONObject object = jsonObject.getJSONObject("obj");
                msgNum = object.getString("msgNum");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            T.showShort(this, "请检查网络");
        }

    }

    /*定义一个倒计时的内部类*/
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {
            // Only onFinish restores clickability; cancel does not call it, so a canceled
            // countdown leaves the last tick's text and an unclickable view.
            mTvSendCodes.setText("重新验证");
            mTvSendCodes.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division floors the remaining time: with 4200 ms left this shows 4秒, and
            // setClickable(false) is applied again on every tick.
            mTvSendCodes.setText(millisUntilFinished / 1000 + "秒");
            mTvSendCodes.setClickable(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown stops first: it writes to mTvSendCodes, which unbind nulls.
        mTimeCount.cancel();
        ButterKnife.unbind(this);
    }
}
