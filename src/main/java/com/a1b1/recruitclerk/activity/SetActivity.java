/*
 * Settings screen. It shows the cache size on open, and its rows open password change or about,
 * clear application data, or log out after confirmation in a centered popup. Logging out empties
 * the stored user_id, opens LoginActivity and finishes this screen.
 */
package com.a1b1.recruitclerk.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.a1b1.recruitclerk.BaseActivity;
import com.a1b1.recruitclerk.R;
import com.a1b1.recruitclerk.util.DataCleanManager;
import com.a1b1.recruitclerk.util.PreUtils;
import com.a1b1.recruitclerk.view.ShowPopupLocation;

public class SetActivity extends BaseActivity {

    @InjectView(R.id.left)
    ImageView left;
    @InjectView(R.id.title_name)
    TextView titleName;
    @InjectView(R.id.right)
    TextView right;
    @InjectView(R.id.title_back)
    RelativeLayout titleBack;
    @InjectView(R.id.set_change)
    LinearLayout setChange;
    @InjectView(R.id.set_cache_num)
    TextView setCacheNum;
    @InjectView(R.id.set_cache)
    LinearLayout setCache;
    @InjectView(R.id.set_about)
    LinearLayout setAbout;
    @InjectView(R.id.set_exit)
    TextView setExit;

    /**
     * Size text from DataCleanManager. It stays "" if reading fails, so the label then shows
     * nothing.
     */
    private String cacheSize = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set);
        ButterKnife.inject(this);
        left.setImageResource(R.drawable.left_w);
        titleName.setText("设置");
        titleName.setTextColor(ContextCompat.getColor(context, R.color.white));
        right.setVisibility(View.GONE);
        titleBack.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));
        showCacheSize();
    }

    @OnClick({R.id.left, R.id.set_change, R.id.set_cache, R.id.set_about, R.id.set_exit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left:
                finish();
                break;
            case R.id.set_change:
                jumpActivity(ChangePswActivity.class,null);
                break;
            case R.id.set_cache:
                // After clearing, the label is set to "0.00kb" directly instead of being measured
                // again.
                DataCleanManager.cleanApplicationData(this);
                setCacheNum.setText("0.00kb");
                showToast("清理完成");
                break;
            case R.id.set_about:
                jumpActivity(AboutActivity.class, null);
                break;
            case R.id.set_exit:
                // The popup is built with the popup_invite layout, and showExitPopup only relabels
                // its title and wires its confirm button.
                final ShowPopupLocation location = new ShowPopupLocation(SetActivity.this, R.layout.popup_invite, "CENTER", null);
                showExitPopup(location);
                break;
        }
    }

    /**
     * Reuses the invite popup by changing its title text and giving its confirm view a logout
     * action.
     */
    private void showExitPopup(final ShowPopupLocation location) {
        TextView title = (TextView) location.view.findViewById(R.id.invite_title);
        TextView ok = (TextView) location.view.findViewById(R.id.invite_ok);
        title.setText("请确认是否退出登录");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is dismissed before this activity finishes, so it is not left attached
                // to a closing window.
                location.mPopWindow.dismiss();
                // Emptying user_id before LoginActivity opens clears the stored login.
                PreUtils.putString(context, "user_id", "");
                jumpActivity(LoginActivity.class, null);
                finish();
            }
        });
    }

    /**
     * 获取文件大小
     */
    private void showCacheSize() {
        try {
            // If getCacheSize throws, the stack trace is printed and cacheSize keeps its previous
            // value.
            cacheSize = DataCleanManager.getCacheSize(getCacheDir());
        } catch (Exception e) {
            e.printStackTrace();
        }
        setCacheNum.setText(cacheSize);
    }

}
