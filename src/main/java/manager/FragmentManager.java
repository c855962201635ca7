/*
 * Runs a four-tab bottom bar over a list of fragments that share one container view. The
 * constructor binds the title, the share icon and the tab views from the given root view, then
 * either restores tab `tab` if fragment 0 is already added, or adds only fragment 0. A tab click
 * adds the target fragment on first use, shows it and hides the rest with a slide animation, then
 * restyles the title and labels. The field currentTab is the shared state: getCurrentFragment
 * reads it, obtainFragmentTransaction compares against it to pick the slide direction, and showTab
 * and reTab update it. List indices 0 to 3 are taken to match the home, classify, cases and self
 * tabs.
 */
package manager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.yimuniaoran.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered as the click listener on the four tab layouts and the share icon, so one onClick
 * handles them by view id.
 */
public class FragmentManager implements View.OnClickListener{
    private  static final  String TAG=FragmentManager.class.getSimpleName();
    private TextView home_tv,classify_tv,cases_tv,self_tv,title_tv;
    private LinearLayout home,classify,cases,self;
    private ImageView share;
    private List<Fragment> fragments=new ArrayList<>();
    /**
     * Index into fragments for the visible tab; it changes only in initView, showTab and reTab.
     */
    private int currentTab=0;
    private FragmentActivity fragmentActivity;
    private int fragmentContentId;
    private View view ;
    /**
     * Tab to restore when the fragments are already attached, for example after the activity is
     * recreated; only initView reads it.
     */
    private int tab;
    public FragmentManager(FragmentActivity fragmentActivity, List<Fragment> fragments, int fragmentContentId,  View view,int tab){
        this.fragments=fragments;
        this.fragmentActivity=fragmentActivity;
        this.fragmentContentId=fragmentContentId;
        this.view=view;
        this.tab=tab;
        initView();
    }
    private void  initView(){
        title_tv=(TextView)view.findViewById(R.id.title_tv);
        share=(ImageView)view.findViewById(R.id.share);
        home=(LinearLayout)view.findViewById(R.id.home);
        classify=(LinearLayout)view.findViewById(R.id.classify);
        cases=(LinearLayout)view.findViewById(R.id.cases);
        self=(LinearLayout)view.findViewById(R.id.self);
        home_tv=(TextView)view.findViewById(R.id.home_tv);
        classify_tv=(TextView)view.findViewById(R.id.classify_tv);
        cases_tv=(TextView)view.findViewById(R.id.cases_tv);
        self_tv=(TextView)view.findViewById(R.id.self_tv);
        home.setOnClickListener(this);
        classify.setOnClickListener(this);
        cases.setOnClickListener(this);
        self.setOnClickListener(this);
        share.setOnClickListener(this);
        // An added fragment 0 means the fragments are already in the activity's FragmentManager,
        // so this branch only shows and hides them; adding one again would throw "Fragment already
        // added".
        if(fragments.get(0).isAdded()){
            Log.e(TAG, "initView: 1");
            // A value outside 0 to 3 highlights no label, yet showcurrentTab still hides every
            // fragment whose index differs from it.
            currentTab=tab;
            if(currentTab==0){
                setFragment1SelectedState();
            }else if(currentTab==1){
                setFragment2SelectedState();
            }else if(currentTab==2){
                setFragment3SelectedState();
            }else if(currentTab==3){
                setFragment4SelectedState();
            }
            showcurrentTab(currentTab);
        }else{
            Log.e(TAG, "initView: 2");
            // Only fragment 0 is added here; each other tab's fragment is added on its first click
            // in onClickChanged or onFragmentClick.
            FragmentTransaction ft = fragmentActivity.getSupportFragmentManager().beginTransaction();

            ft.add(fragmentContentId, fragments.get(0));

            ft.commit();
            // Only the first fragment is shown, so the first tab's title and highlight are set.
            setFragment1SelectedState();
        }
    }
    /**
     * Does what initBackground does but reads colours through the activity passed in; it leaves
     * every label grey and selects no tab.
     */
    public void setColor(FragmentActivity fragmentActivity){
        share.setVisibility(View.GONE);
        home_tv.setTextColor(fragmentActivity.getResources().getColor(R.color.topicGrey_black));
        classify_tv.setTextColor(fragmentActivity.getResources().getColor(R.color.topicGrey_black));
        cases_tv.setTextColor(fragmentActivity.getResources().getColor(R.color.topicGrey_black));
        self_tv.setTextColor(fragmentActivity.getResources().getColor(R.color.topicGrey_black));
    }
    /**
     * Each setFragmentNSelectedState method calls initBackground first to grey all labels, then
     * colours one label and sets the title, so the order matters.
     */
    public void setFragment1SelectedState(){
        initBackground();
        title_tv.setText("一木鸟然");
        home_tv.setTextColor(fragmentActivity.getResources().getColor(R.color.jinhuang_yellow));
    }
    public void setFragment2SelectedState(){
        initBackground();
        title_tv.setText("分类");
        classify_tv.setTextColor(fragmentActivity.getResources().getColor(R.color.jinhuang_yellow));

    }
    public void setFragment3SelectedState(){
        initBackground();
        title_tv.setText("案例分享");
        cases_tv.setTextColor(fragmentActivity.getResources().getColor(R.color.jinhuang_yellow));
    }
    public  void  setFragment4SelectedState(){
        initBackground();
        // Only the fourth tab shows the share icon; this must come after initBackground, which
        // hides it.
        share.setVisibility(View.VISIBLE);
        title_tv.setText("我的专属");
        self_tv.setTextColor(fragmentActivity.getResources().getColor(R.color.jinhuang_yellow));
    }
    public  void initBackground( ){
        share.setVisibility(View.GONE);
        home_tv.setTextColor(fragmentActivity.getResources().getColor(R.color.topicGrey_black));
        classify_tv.setTextColor(fragmentActivity.getResources().getColor(R.color.topicGrey_black));
        cases_tv.setTextColor(fragmentActivity.getResources().getColor(R.color.topicGrey_black));
        self_tv.setTextColor(fragmentActivity.getResources().getColor(R.color.topicGrey_black));
    }
    @Override
    public void onClick(View view) {
        // Each tab switches fragments before restyling: home is index 0, classify 1, cases 2 and
        // self 3.
        switch (view.getId()) {
            case R.id.home:
                onClickChanged(0);
                setFragment1SelectedState();
                break;
            case R.id.classify:
                onClickChanged(1);
                setFragment2SelectedState();
                break;
            case R.id.cases:
                onClickChanged(2);
                setFragment3SelectedState();
                break;
            case R.id.self:
                onClickChanged(3);
                setFragment4SelectedState();
                break;
        }
    }
    /**
     * Uses one transaction per fragment and no animation, and leaves currentTab alone because
     * initView has already set it.
     */
    private void showcurrentTab(int fragmentId){
        for(int i=0;i<fragments.size();i++){
            Fragment fragment=fragments.get(i);
            FragmentTransaction transaction = fragmentActivity.getSupportFragmentManager().beginTransaction();
            if(fragmentId==i){
                transaction.show(fragment);
            }else {
                transaction.hide(fragment);
            }
            transaction.commit();
        }
    }
    /**
     * currentTab is updated only after the loop, so every transaction compares id against the old
     * tab. For example, going from tab 1 to tab 3 uses the slide_left animations for every
     * fragment.
     */
    private void showTab(int id) {
        for (int i = 0; i < fragments.size(); i++) {

            Fragment fragment = fragments.get(i);
            FragmentTransaction transaction = obtainFragmentTransaction(id);

            if(id == i){
                transaction.show(fragment);
            }
            else{
                transaction.hide(fragment);
            }
            transaction.commit();
        }
        currentTab = id;
    }
    /**
     * Unlike showTab, this uses a single transaction and no custom animation.
     */
    public void  reTab(int id){
        Fragment fragment=fragments.get(id);
        FragmentTransaction transaction =fragmentActivity.getSupportFragmentManager().beginTransaction();
        // Hides the other tabs and shows tab id's own fragment, so getCurrentFragment is the one
        // shown. commitAllowingStateLoss lets this run after state is saved, though the change can
        // then be lost on restore.
        for (Fragment other : fragments) {
            if (other != fragment) {
                transaction.hide(other);
            }
        }
        transaction.show(fragment).commitAllowingStateLoss();
        currentTab=id;
    }

    /**
     * A target index above currentTab uses the slide_left pair, and an equal or lower one uses
     * slide_right. For example, with currentTab 2 and index 0 the fragments slide right.
     */
    private FragmentTransaction obtainFragmentTransaction(int index ){

        fragmentActivity.getSupportFragmentManager().beginTransaction();
        //配置切换动画
        FragmentTransaction ft = fragmentActivity.getSupportFragmentManager().beginTransaction();
        if(index > currentTab){
            ft.setCustomAnimations(R.anim.slide_left_in, R.anim.slide_left_out);
        }else{
            ft.setCustomAnimations(R.anim.slide_right_in, R.anim.slide_right_out);
        }
        return ft;
    }
    /**
     * currentTab must be a valid index into fragments, or List.get throws
     * IndexOutOfBoundsException.
     */
    public Fragment getCurrentFragment(){
        return fragments.get(currentTab);
    }

    public int getCurrentTab() {
        return currentTab;
    }
    //这是切换fragment的关键部分
    public void onClickChanged(int id) {
        Fragment fragment = fragments.get(id);
        FragmentTransaction transaction = obtainFragmentTransaction(id);
        // This must run before showTab, because getCurrentFragment reads currentTab, which showTab
        // changes.
        getCurrentFragment().onPause(); // 暂停当前tab
        if(fragment.isAdded()){
            fragment.onResume(); // 启动目标tab的onResume()
        }else{
            transaction.add(fragmentContentId, fragment);
        }
        showTab(id); // 显示目标tab
        transaction.commit();
    }
    /**
     * Works like onClickChanged but shows the tab through reTab, so there is no slide on show or
     * hide. It does not change the title or labels.
     */
    public void onFragmentClick(int id){
        Fragment fragment = fragments.get(id);
        FragmentTransaction transaction = obtainFragmentTransaction(id);
        getCurrentFragment().onPause(); // 暂停当前tab
        if(fragment.isAdded()){
            fragment.onResume(); // 启动目标tab的onResume()
        }else{
            transaction.add(fragmentContentId, fragment);
        }
        reTab(id); // 显示目标tab
        transaction.commit();
    }
}
