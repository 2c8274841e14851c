/*
 * Shows the about screen: a title bar, the app version, a contact phone number and an update row.
 * onCreate inflates and binds the views, styles the title bar and starts postInfo, which posts
 * version and apikey to the server. On code 200, postInfo shows the phone number and keeps the
 * server's download path and version string in fields. onClick later reads those fields: the phone
 * row dials the shown number, and the update row compares the server version with the local one
 * before handing off to UpdateAppUtils. version, apikey, context, mQueue and the dialog and toast
 * helpers come from BaseActivity.
 */
package com.a1b1.recruitclerk.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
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
import com.a1b1.recruitclerk.global.PostJsonRequest;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import util.UpdateAppUtils;

public class AboutActivity extends BaseActivity {
    @InjectView(R.id.left)
    ImageView left;
    @InjectView(R.id.title_name)
    TextView titleName;
    @InjectView(R.id.right)
    TextView right;
    @InjectView(R.id.title_back)
    RelativeLayout titleBack;
    @InjectView(R.id.about_tel_num)
    TextView aboutTelNum;
    @InjectView(R.id.about_tel)
    LinearLayout aboutTel;
    @InjectView(R.id.about_update)
    LinearLayout aboutUpdate;
    @InjectView(R.id.about_version)
    TextView aboutVersion;

    /**
     * Only a successful postInfo response fills these; until then they stay empty, which the
     * update click checks through edition.
     */
    public String android_url = "";
    public String edition = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // Must follow setContentView, because binding looks the views up in the inflated layout;
        // every view access below depends on it.
        ButterKnife.inject(this);
        left.setImageResource(R.drawable.left_w);
        titleName.setText("关于我们");
        titleName.setTextColor(ContextCompat.getColor(context, R.color.white));
        right.setVisibility(View.GONE);
        titleBack.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));
        aboutVersion.setText("V." + version);

        postInfo();

    }


    /*
    * 联系电话信息
    * */
    private void postInfo() {

        Map<String, String> map = new HashMap<String, String>();
        map.put("version", version);
        map.put("apikey", apikey);
        // The progress dialog opened here is closed by the response listener after it handles the
        // code, and by the error listener.
        existShowDialog();
        Log.d("map_string", map.toString());

        PostJsonRequest postJsonRequest = new PostJsonRequest("https://api.example/api.php/Public/guanyu", new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {

                    // The server reports success as the string code "200" inside the JSON body.
                    // Any other code shows the server's msg and leaves the phone text, android_url
                    // and edition unchanged.
                    if (response.getString("code").equals("200")) {

                        JSONObject u_info = response.getJSONObject("list");
                        String phone = u_info.getString("phone");
                        android_url = u_info.getString("android_url");
                        edition = u_info.getString("edition");

                        aboutTelNum.setText(phone);

                    } else {
                        showToast(response.getString("msg"));
                    }

                    existDismissDialog();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showToast("网络异常");
                existDismissDialog();
            }
        }, map);

        mQueue.add(postJsonRequest);
    }

    @OnClick({R.id.left, R.id.about_tel, R.id.about_update})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left:
                finish();
                break;
            case R.id.about_tel:
                // The number comes from the displayed text, so before postInfo succeeds it is
                // whatever the layout shows. The call starts only when CALL_PHONE is already
                // granted; otherwise the click has no effect, since nothing here requests the
                // permission.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + aboutTelNum.getText().toString().trim()));
                if (ActivityCompat.checkSelfPermission(AboutActivity.this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                    startActivity(intent);
                }
                break;
            case R.id.about_update:
                //服务器版本还没取到(请求未返回或失败)时无从比较
                if (edition.isEmpty()) {
                    showToast("暂时无法获取版本信息");
                    break;
                }
                //没有点的版本号整个就是主版本号
                String result = edition.contains(".") ? edition.substring(0, edition.indexOf(".")) : edition;
                Log.d("String_value", android_url + "..." + edition + "..." + result);

                // Exact string match against the local version: "3.2" against "3.2" shows the
                // no-update toast, while any other text, such as "3.10", reaches the update
                // dialog.
                if (version.equals(edition)) {
                    showToast("暂时没有新版本哟!");
                } else {
                    // Hands the server version code, version name and download path to
                    // UpdateAppUtils, which takes over the check and the download.
                    UpdateAppUtils.from(AboutActivity.this)
                            .checkBy(1001)    //更新检测方式
                            .serverVersionCode(Integer.parseInt(result))
                            .serverVersionName(edition)
                            .apkPath(android_url)
                            .showNotification(false) //是否显示下载进度到通知栏
                            .downloadBy(1003) //下载方式
                            .isForce(false)                                  //是否强制更新
                            .update();
                }

                break;
        }
    }
}
