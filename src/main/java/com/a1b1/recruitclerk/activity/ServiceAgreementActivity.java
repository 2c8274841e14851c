/*
 * Shows the service agreement. onCreate styles the title bar and sets up the WebView, then
 * postInfo posts version and apikey. A "200" response loads the returned "xieyi" text into the
 * WebView, and any other code shows the server's msg. The progress dialog is dismissed in each of
 * these paths, and also on a JSON error or a network error.
 */
package com.a1b1.recruitclerk.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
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

public class ServiceAgreementActivity extends BaseActivity {

    @InjectView(R.id.left)
    ImageView left;
    @InjectView(R.id.title_name)
    TextView titleName;
    @InjectView(R.id.right)
    TextView right;
    @InjectView(R.id.title_back)
    RelativeLayout titleBack;
    @InjectView(R.id.agreement_content)
    WebView agreementContent;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_agreement);
        ButterKnife.inject(this);
        left.setImageResource(R.drawable.left_w);
        titleName.setText("协议");
        titleName.setTextColor(ContextCompat.getColor(context, R.color.white));
        right.setVisibility(View.GONE);
        titleBack.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));
        // Lays content out in a single column, allows zoom with built-in controls, keeps
        // JavaScript off and uses the default cache mode.
        WebSettings webSettings = agreementContent.getSettings();
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        agreementContent.getSettings().setJavaScriptEnabled(false);
        agreementContent.getSettings().setSupportZoom(true);
        agreementContent.getSettings().setBuiltInZoomControls(true);
        agreementContent.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        // A transparent background lets the layout behind the WebView show through.
        agreementContent.setBackgroundColor(Color.TRANSPARENT);
        postInfo();
    }

    /**
     * Posts only version and apikey. The agreement does not depend on any screen state, so it is
     * fetched once from onCreate.
     */
    private void postInfo() {
        Map<String, String> map = new HashMap<>();
        map.put("version", version);
        map.put("apikey", apikey);
        existShowDialog();
        Log.d("map_string", map.toString());
        PostJsonRequest postJsonRequest = new PostJsonRequest("https://api.example/api.php/Register/xieyi",
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            if (response.getString("code").equals("200")) {
                                String content=response.getString("xieyi");
                                // Html.fromHtml(...).toString() decodes entities and strips tags.
                                // Markup sent entity-escaped, such as &lt;p&gt;, therefore reaches
                                // the WebView as real <p> tags.
                                agreementContent.loadData( Html.fromHtml(content).toString(), "text/html;charset=UTF-8", null);
                            } else {
                                showToast(response.getString("msg"));
                            }
                            // Dismissing here covers both the success branch and the error-message
                            // branch.
                            existDismissDialog();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            existDismissDialog();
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

    /**
     * The back arrow simply closes the screen.
     */
    @OnClick(R.id.left)
    public void onClick() {
        finish();
    }
}
