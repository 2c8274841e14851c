/*
 * Shows one message's title, time and content, fetched by its id. onCreate reads the id passed in
 * the intent extras, and postMSG posts it to the server. On a 200 reply, the three text views are
 * filled from the reply's "list" object. The back icon closes the screen.
 */
package com.a1b1.recruitclerk.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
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

/**
 * description:消息详情
 */

public class MsgDetailsActivity extends BaseActivity {


    @InjectView(R.id.left)
    ImageView left;
    @InjectView(R.id.title_name)
    TextView titleName;
    @InjectView(R.id.right)
    TextView right;
    @InjectView(R.id.title_back)
    RelativeLayout titleBack;
    @InjectView(R.id.msg_title)
    TextView msgTitle;
    @InjectView(R.id.msg_time)
    TextView msgTime;
    @InjectView(R.id.msg_content)
    TextView msgContent;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_details);
        // Must follow setContentView so the injected fields resolve to the inflated views.
        ButterKnife.inject(this);
        left.setImageResource(R.drawable.left_w);
        titleName.setText("消息详情");
        titleName.setTextColor(ContextCompat.getColor(context, R.color.white));
        // The right-hand title slot is not used on this screen.
        right.setVisibility(View.GONE);
        titleBack.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));
        // Reads the id stored under "msg_id" by the list screen's item click.
        String msg_id = getIntent().getExtras().getString("msg_id");
        postMSG(msg_id);
    }

    /**
     * Sends the message id under "id" and shows the loading dialog until either callback dismisses
     * it.
     */
    private void postMSG(String msg_id) {
        Map<String, String> map = new HashMap<>();
        map.put("version", version);
        map.put("apikey", apikey);
        map.put("id", msg_id);
        existShowDialog();
        Log.d("map_string", map.keySet().toString());
        PostJsonRequest postJsonRequest = new PostJsonRequest("https://api.jobs.example/api.php/Public/news_details", new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // For any other code the text views keep their layout defaults, and only the
                    // dialog is dismissed.
                    if (response.getString("code").equals("200")) {
                        // Here "list" is read as a single object holding one message, not as an
                        // array.
                        JSONObject u_info = response.getJSONObject("list");
                        String title = u_info.getString("title");
                        String content = u_info.getString("content");
                        String time = u_info.getString("time");
                        msgTitle.setText(title);
                        msgTime.setText(time);
                        // Three tab characters indent the start of the body text.
                        msgContent.setText("\t\t\t" + content);
                    }
                    existDismissDialog();
                } catch (JSONException e) {
                    // A missing "list", "title", "content" or "time" field ends up here, and any
                    // text already set stays on screen.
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
     * Bound to the back icon; it closes the screen and returns to the message list.
     */
    @OnClick(R.id.left)
    public void onClick() {
        finish();
    }
}
