/*
 * Shows the productID string extra of the starting intent in the product_id text view;
 * BaseActivity injects the view before initData reads the intent.
 */
package activity;

import android.view.View;
import android.widget.TextView;

import base.BaseActivity;

import com.example.administrator.yimuniaoran.R;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * Product page: shows the id of the product it was opened with.
 */
@ContentView(R.layout.activity_productdeatil)
public class ProductDeatil extends BaseActivity {
    @ViewInject(R.id.product_id)
    private TextView productId;

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        productId.setText(getIntent().getStringExtra("productID"));
    }

    @Override
    public void onClick(View v) {
    }
}
