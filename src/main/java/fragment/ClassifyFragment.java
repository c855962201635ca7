/*
 * Lists the product categories and opens a category's products on tap. initData attaches the click
 * listener and calls downLoad, which posts an empty form with the login headers plus type
 * UserIndex. ClassifyCallBack parses the reply with Gson, refills data and sets a fresh
 * ClassifyAdapter over it. onItemClick reads the same data list, so a position maps to the
 * category shown in that row.
 */
package fragment;

import activity.ProductKindsActivity;

import adapter.ClassifyAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import base.BaseFragment;

import bean.ClassifyEntity;

import com.example.administrator.yimuniaoran.R;
import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import util.NetWorkUtils;
import util.OkHttpUtil;

/**
 * 分类: the UserIndex categories; a tap opens that category's products.
 */
public class ClassifyFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    @ViewInject(R.id.classify_list)
    private ListView listView;
    /**
     * Shared by the adapter and onItemClick, and filled only by a successful reply.
     */
    private List<ClassifyEntity.ListBean> data = new ArrayList<>();

    @Override
    protected View initView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fragment_classify, null);
        ViewUtils.inject(this, view);
        return view;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        listView.setOnItemClickListener(this);
        downLoad();
    }

    public void downLoad() {
        if (NetWorkUtils.isConnected(getActivity())) {
            HashMap<String, String> header = new OkHttpUtil().getLoginHeaders();
            // type UserIndex asks for the reply that ClassifyEntity models.
            header.put("type", "UserIndex");
            OkHttpUtils.post()
                    .url("http://www.shop.example/app")
                    .headers(header)
                    .params(new HashMap<String, String>())
                    .build()
                    .execute(new ClassifyCallBack());
        } else {
            // Without a network no request goes out, so the list keeps its current rows.
            Toast.makeText(getActivity(), "请检查网络", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), ProductKindsActivity.class);
        // The category id travels to ProductKindsActivity as the ID extra.
        intent.putExtra("ID", data.get(position).getTypeId());
        startActivity(intent);
    }

    private class ClassifyCallBack extends StringCallback {
        @Override
        public void onError(Call call, Exception e) {
        }

        @Override
        public void onResponse(String response) {
            ClassifyEntity bean = new Gson().fromJson(response, ClassifyEntity.class);
            // errorCode is text: "0" means success, and any other number shows the server message
            // instead.
            if (Integer.valueOf(bean.getErrorCode()) == 0) {
                // Clearing first makes a repeated download replace the rows instead of appending
                // to them.
                data.clear();
                data.addAll(bean.getList());
                // A new adapter is set each time rather than notifying the old one.
                listView.setAdapter(new ClassifyAdapter(getActivity(), data, R.layout.item_classify));
            } else {
                Toast.makeText(getActivity(), bean.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
