/*
 * Hosts the tab fragments and switches tabs on EventBus messages. initData hands four fragments
 * and the main_content container to manager.FragmentManager, and EventBus delivers String events
 * to onEventMainThread on the UI thread. The subscription opens in initView and closes in
 * onDestroy.
 */
package com.example.administrator.yimuniaoran;

import android.support.v4.app.Fragment;
import android.view.View;

import base.BaseActivity;

import com.lidroid.xutils.view.annotation.ContentView;

import de.greenrobot.event.EventBus;

import fragment.CaseFragment;
import fragment.ClassifyFragment;
import fragment.HomeFragment;

import java.util.ArrayList;
import java.util.List;

import manager.FragmentManager;

/**
 * The main screen: four tabs driven by manager.FragmentManager. HomeFragment's "可以处理了" opens
 * the case page.
 */
@ContentView(R.layout.activity_main)
public class MainActivity extends BaseActivity {
    private FragmentManager fragmentManager;

    @Override
    public void initView() {
        // Registered during onCreate, so the activity receives events until onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initData() {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new HomeFragment());
        fragments.add(new ClassifyFragment());
        fragments.add(new CaseFragment());
        // The fourth tab is an empty plain Fragment.
        fragments.add(new Fragment());
        fragmentManager = new FragmentManager(this, fragments, R.id.main_content, getWindow().getDecorView(), 0);
    }

    public void onEventMainThread(String event) {
        if ("可以处理了".equals(event)) {
            // Index 2 is the CaseFragment added in initData; the order of that list fixes these
            // indices.
            fragmentManager.onFragmentClick(2);
            fragmentManager.setFragment3SelectedState();
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
