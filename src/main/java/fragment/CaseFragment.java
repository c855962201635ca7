package fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import base.BaseFragment;

import com.example.administrator.yimuniaoran.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import util.SpUtils;

/**
 * 案例分享: the article page whose address HomeFragment saved under "URL".
 */
public class CaseFragment extends BaseFragment {
    @ViewInject(R.id.case_webview)
    private WebView webView;

    @Override
    protected View initView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fragment_case, null);
        ViewUtils.inject(this, view);
        return view;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        webView.setWebViewClient(new WebViewClient());
    }

    /** Also called by manager.FragmentManager when the tab is shown again, e.g. for a new "URL". */
    @Override
    public void onResume() {
        super.onResume();
        webView.loadUrl(SpUtils.getInstance(getActivity()).getString("URL", ""));
    }
}
