/*
 * Declares a splash screen, its layout set through the xUtils ContentView annotation, and leaves
 * its three overridden hooks empty.
 */
package activity;

import android.view.View;

import base.BaseActivity;

import com.example.administrator.yimuniaoran.R;
import com.lidroid.xutils.view.annotation.ContentView;

@ContentView(R.layout.acticity_splash)
public class SplashActivity extends BaseActivity {

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View view) {

    }

}
