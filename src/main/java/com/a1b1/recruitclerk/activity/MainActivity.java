/*
 * Hosts the app's four main tabs. onCreate sets the layout, binds homeTab and calls initData,
 * which registers this activity as the RadioGroup listener and then checks the home tab. That
 * check makes onCheckedChanged run once at start and put a HomeFragment into the content
 * container. Each later tab change builds a new fragment, replaces the shown one with it and keeps
 * it in mFragment so that activity results can be passed on. The back key needs a second press
 * within two seconds before it broadcasts the close-all request.
 */
package com.a1b1.recruitclerk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.a1b1.recruitclerk.BaseActivity;
import com.a1b1.recruitclerk.R;
import com.a1b1.recruitclerk.fragment.HomeFragment;
import com.a1b1.recruitclerk.fragment.InviteFragment;
import com.a1b1.recruitclerk.fragment.RecordFragment;
import com.a1b1.recruitclerk.fragment.UserFragment;
import com.umeng.analytics.MobclickAgent;

public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    @InjectView(R.id.home_tab)
    RadioGroup homeTab;

    public Fragment mFragment=null;
    private FragmentManager supportFragmentManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.inject(this);
        initData();
    }

    private void initData() {
        supportFragmentManager = getSupportFragmentManager();
        homeTab.setOnCheckedChangeListener(this);
        // Must come after setOnCheckedChangeListener. Checking first would not reach the listener,
        // leaving mFragment null for onActivityResult to dereference.
        homeTab.check(R.id.home_menu);

    }


    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();

        switch (checkedId){
            case R.id.home_menu:
                mFragment=new HomeFragment();

                break;
            case R.id.record_menu:
                mFragment=new RecordFragment();
                break;
            case R.id.invite_menu:
                mFragment=new InviteFragment();
                break;
            case R.id.user_menu:
                mFragment=new UserFragment();
                break;
        }
        // A checked id outside the four cases keeps the previous mFragment and puts it into the
        // container again.
        transaction.replace(R.id.content,mFragment);
        transaction.commit();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mFragment.onActivityResult(requestCode, resultCode, data);
    }




    /**
     * 点击两下按返回退出软件
     *
     * @param keyCode
     * @param event
     * @return
     */
    private long time =0;
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is consumed here; every other key goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    private void exit() {
        // Uses the same two-second window as LoginActivity.exit, but the stored user_id is left in
        // place.
        if (System.currentTimeMillis() - time > 2000) {
            time = System.currentTimeMillis();
            showToast("再点击一次退出应用程序");
        } else {
            MobclickAgent.onKillProcess(context);
            Intent intent = new Intent("com.a1b1.recruitclerk.baseActivity");
            intent.putExtra("closeAll",1);
            sendBroadcast(intent);
        }
    }
}
