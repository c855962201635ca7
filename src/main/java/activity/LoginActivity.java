/*
 * Runs a login screen built on BaseActivity, with views injected through xUtils annotations.
 * initView opens MainActivity right away when a non-empty token is already stored. The login
 * button, wired in initData, reads both fields, shows and closes a spinner, and calls Login when
 * both are filled. LoginCallBack parses the reply with Gson and toasts its message. On error code
 * 0 it saves the token through SPManager under the key token, which is what initView checks next
 * time, then opens MainActivity and finishes.
 */
package activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import base.BaseActivity;

import bean.LoginEntity;

import com.example.administrator.yimuniaoran.MainActivity;
import com.example.administrator.yimuniaoran.R;
import com.google.gson.Gson;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;

import manager.SPManager;

import okhttp3.Call;

import util.NetWorkUtils;
import util.OkHttpUtil;

@ContentView(R.layout.activity_loginyiqian)
public class LoginActivity extends BaseActivity {
    private static final String TAG = LoginActivity.class.getSimpleName();


    @ViewInject(R.id.userName)
    private EditText userName;

    @ViewInject(R.id.password)
    private EditText passWord;

    @ViewInject(R.id.login)
    private Button login;

    /**
     * Both strings are overwritten from the text fields on every click routed to onClick, before
     * the id is checked.
     */
    private String userNameText;
    private String passWordText;


    private OkHttpUtil okHttpUtil;

    ProgressDialog m_pDialog;


    @Override
    public void initView() {
       String tokenJudge= SPManager.getString(this,"token",null);
        // A null default from SPManager and an empty string both mean no stored login. The check
        // order does not matter, because "".equals(null) is false.
        if(!("".equals(tokenJudge))&&tokenJudge!=null){
            Intent intent=new Intent(LoginActivity.this,MainActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void initData() {
        // The activity itself is the listener, so onClick has to switch on the view id.
        login.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        userNameText = userName.getText().toString();
        passWordText = passWord.getText().toString();
        switch (v.getId()) {
            case R.id.login:
                m_pDialog = new ProgressDialog(LoginActivity.this);
                m_pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                m_pDialog.setMessage("登陆中...");
                m_pDialog.setIndeterminate(false);
                m_pDialog.setCancelable(false);

                m_pDialog.show();
                // The dialog is dismissed in both branches before Login runs, so it is not showing
                // while the request is in flight.
                if (!TextUtils.isEmpty(userNameText)&&!TextUtils.isEmpty(passWordText)){
                    m_pDialog.dismiss();
                    Login(userNameText, passWordText);
                } else {
                    m_pDialog.dismiss();
                    Toast.makeText(LoginActivity.this, "账号或密码為空", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sends the same request with the same parameter keys as LoginAc.Login, but the reply goes to
     * this class's LoginCallBack.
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
            Toast.makeText(LoginActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
        }
    }




    /**
     * The reply is parsed with Gson into LoginEntity. A reply that is not JSON, is empty or has no
     * numeric getErrorCode is handled as a failed request.
     */
    private class LoginCallBack extends StringCallback {
        @Override
        public void onError(Call call, Exception e) {
            Toast.makeText(LoginActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(String response) {
            Gson gson = new Gson();
            LoginEntity loginEntity;
            int loginCode;
            try {
                loginEntity = gson.fromJson(response, LoginEntity.class);
                // Both parsing steps sit in one try, so loginEntity and loginCode are definitely
                // assigned after it. onError is reused with a null call, which its body never
                // reads.
                loginCode = Integer.valueOf(loginEntity.getErrorCode());
            } catch (RuntimeException e) {
                onError(null, e);
                return;
            }
            // The toast uses the application context from MyAppaction and shows the server message
            // for any parsed reply, including failures.
            Toast.makeText(MyAppaction.getContextObject(), loginEntity.getMessage(), Toast.LENGTH_SHORT).show();
            Log.e(TAG, "onResponse: " + loginCode);
            // Only code 0 counts as success, and any other code leaves the user on this screen
            // with just the toast. A success reply must carry obj, because this code runs outside
            // the try block.
            if (loginCode == 0) {
                String token = loginEntity.getObj().getToken();
                SPManager.saveString(LoginActivity.this, "token", token);
                Intent intent=new Intent(LoginActivity.this,MainActivity.class);
                startActivity(intent);
                finish();
            }
        }
    }

}
