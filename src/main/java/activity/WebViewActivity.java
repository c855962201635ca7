/*
 * Asks the server for a page address and loads it into the injected WebView. initData posts an
 * empty form with OkHttpUtil's WEBload headers when a network is connected; WebCallBack loads the
 * reply's url only when result is "success".
 */
package activity;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import base.BaseActivity;

import com.example.administrator.yimuniaoran.R;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

import util.NetWorkUtils;
import util.OkHttpUtil;
import util.T;

/**
 * The page opened after login: AppInfo names the address, which the WebView loads.
 */
@ContentView(R.layout.activity_webview)
public class WebViewActivity extends BaseActivity {
    @ViewInject(R.id.webview)
    private WebView webView;

    @Override
    public void initView() {
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    public void initData() {
        if (NetWorkUtils.isConnected(this)) {
            OkHttpUtils.post()
                    .url("https://www.api-host.example/app")
                    .headers(OkHttpUtil.getWEBload())
                    .params(new HashMap<String, String>())
                    .build()
                    .execute(new WebCallBack());
        } else {
            T.showShort(this, "请检查网络");
        }
    }

    @Override
    public void onClick(View v) {
    }

    private class WebCallBack extends StringCallback {
        /**
         * Errors are silent: the WebView stays blank.
         */
        @Override
        public void onError(Call call, Exception e) {
        }

        @Override
        public void onResponse(String response) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                // A reply that is not JSON or lacks result or url lands in the catch, and nothing
                // loads.
                if (jsonObject.getString("result").equals("success")) {
                    webView.loadUrl(jsonObject.getString("url"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
