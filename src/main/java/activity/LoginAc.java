/*
 * Runs a login screen: onCreate inflates the layout and binds its views, and onClick routes taps
 * by view id. Both the login button and the login row go through onLoginClick, which checks that
 * both text fields are non-empty before Login posts them with headers from OkHttpUtil. The string
 * reply flows through LoginCallBack into loginResolve. On success, loginResolve stores the token,
 * posts an Info event, opens WebViewActivity and closes this screen. A tap on the logo and the
 * first Back press also post the same Info event and finish.
 */
package activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import bean.Info;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.administrator.yimuniaoran.R;
import com.zhy.autolayout.AutoLayoutActivity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

import util.DisplayUtil;
import util.NetWorkUtils;
import util.OkHttpUtil;
import util.SpUtils;
import util.T;

public class LoginAc extends AutoLayoutActivity{

    /**
     * Filled by ButterKnife.bind in onCreate. These fields are package-private so the binder can
     * assign them, and they become null again after unbind.
     */
    @Bind(R.id.img_logo)
    ImageView mImgLogo;
    @Bind(R.id.edt_name)
    EditText mEdtName;
    @Bind(R.id.edt_pwd)
    EditText mEdtPwd;
    @Bind(R.id.llayout)
    LinearLayout mLlayout;
    @Bind(R.id.btn_login)
    Button mBtnLogin;
    @Bind(R.id.tv_forget_pwd)
    TextView mTvForgetPwd;
    @Bind(R.id.tv_regisn)
    TextView mTvRegisn;
    @Bind(R.id.llayout_login)
    LinearLayout mLlayoutLogin;
    @Bind(R.id.tv_login)
    TextView mTvLogin;
    private static final String TAG = LoginAc.class.getSimpleName();
    /**
     * Replaced with a new instance on each Login call, and used here only to build the request
     * headers.
     */
    private OkHttpUtil okHttpUtil;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Must follow setContentView, because binding looks the ids up in the view hierarchy that
        // call inflated.
        ButterKnife.bind(this);
    }

    /**
     * Converts fixed pixel sizes to sp with DisplayUtil.px2sp and applies them: 36 px for the
     * button, 26 px for the two inputs and tv_login, and 20 px for the two text links.
     */
    private void setFontSize(){
        Log.e(TAG, "setFontSize: 36 "+DisplayUtil.px2sp(this,36) );
        Log.e(TAG, "setFontSize: 26 "+DisplayUtil.px2sp(this,26) );
        Log.e(TAG, "setFontSize: 20 "+DisplayUtil.px2sp(this,20) );
        mBtnLogin.setTextSize(DisplayUtil.px2sp(this,36));
        mEdtName.setTextSize(DisplayUtil.px2sp(this,26));
        mEdtPwd.setTextSize(DisplayUtil.px2sp(this,26));
        mTvLogin.setTextSize(DisplayUtil.px2sp(this,26));
        mTvForgetPwd.setTextSize(DisplayUtil.px2sp(this,20));
        mTvRegisn.setTextSize(DisplayUtil.px2sp(this,20));
    }

    /**
     * These ids match the ones the binder wires, so taps on tv_login, the two edit texts and
     * llayout never reach this method.
     */
    @OnClick({R.id.btn_login, R.id.tv_forget_pwd,R.id.tv_regisn,R.id.llayout_login,R.id.img_logo})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_logo:
                // Posts Info("OK") before finish(). The same event is sent on Back and after a
                // successful login.
                EventBus.getDefault().post(new Info("OK"));
                finish();
                break;
            case R.id.btn_login:
                onLoginClick();
                Log.e(TAG, "onClick: " );
                break;
            case R.id.llayout_login:
                onLoginClick();
                break;
            case R.id.tv_forget_pwd:
                startActivity(new Intent(this,ForgetpwdActivity.class));
                break;
            case R.id.tv_regisn:
                startActivity(new Intent(this,RegisnActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * The request is asynchronous, so its result arrives in LoginCallBack after this method has
     * returned. With no connection, only a toast is shown and nothing is sent.
     */
    public void Login(String userNameText, String passWordText) {
        if (NetWorkUtils.isConnected(this)) {//如果网络打开了
            //一．基础环境布置
            {
                //1.1 自定义的工具类
                okHttpUtil = new OkHttpUtil();
                //1.2 拿到传递的参数
                HashMap<String, String> header = okHttpUtil.getLoginHeaders();//返回一个hashMap
                //1.3 封装参数
                HashMap<String, String> params = new HashMap<>();
                // The values are sent exactly as typed. onLoginClick has already rejected empty
                // ones, but callers of Login itself get no such check.
                params.put("loginName", userNameText);
                params.put("password", passWordText);
                //二，请求网络//也就是执行与Callback的内部类。。。。。
                OkHttpUtils.post()
                        .url("https://www.app-server.example/app")
                        .headers(header)
                        .params(params)
                        .build()
                        .execute(new LoginCallBack());
            }
        } else {
            Toast.makeText(this, "请检查网络", Toast.LENGTH_SHORT).show();
        }
    }

    private void onLoginClick(){//自定义的登陆点击事件
        // Whitespace-only input counts as filled, because TextUtils.isEmpty is true only for null
        // or length zero.
        if(!TextUtils.isEmpty(mEdtPwd.getText().toString())&&!TextUtils.isEmpty(mEdtName.getText().toString())){
           Login(mEdtName.getText().toString(),mEdtPwd.getText().toString());
        }else {
            T.showShort(this,"不能为空值");
        }
    }


    /**
     * Only a string response reaches loginResolve(). A failed request leaves the screen as it is
     * and toasts.
     */
    private class LoginCallBack extends StringCallback {
         @Override
         public void onError(Call call, Exception e) {
             T.showShort(LoginAc.this,"请检查网络");
         }
         @Override
         public void onResponse(String response) {
             loginResolve(response);
         }
    }

    /**
     * Expects a JSON object with string fields result and message. The message is toasted for
     * every parsed reply, whether it succeeded or not. Only a result equal to success goes
     * further, and that path needs obj.token and a top-level url. A missing key throws
     * JSONException, which ends in the network toast with the screen left open.
     */
    private void loginResolve(String json){
        try {
            JSONObject jsonObject=new JSONObject(json);
            String result=jsonObject.getString("result");
            T.showShort(this,jsonObject.getString("message"));
            if (result.equals("success")){
                JSONObject object=jsonObject.getJSONObject("obj");
                String token=object.getString("token");
                String url=jsonObject.getString("url");
                // The token is already stored by the time the event is posted and WebViewActivity
                // starts.
                SpUtils.getInstance(this).save("token",token);
                EventBus.getDefault().post(new Info("OK"));
                startActivity(new Intent(this,WebViewActivity.class));
                finish();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            T.showShort(this,"请检查网络");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of zero limits this to the first key-down of a press, so holding Back
        // does not post the event again. Returning true stops the default Back handling from also
        // running.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            Log.e(TAG, "onKeyDown: " );
            finish();
            EventBus.getDefault().post(new Info("OK"));
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e(TAG, "onDestroy: " );
    }
}
