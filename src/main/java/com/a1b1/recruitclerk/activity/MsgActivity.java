/*
 * Shows the signed-in user's messages in a list, loads them from the server on each resume, and
 * lets the user open one message or delete one or all of them. postInfo fills the shared list and
 * toggles between the list and the empty placeholder. A long press on a row or a tap on the right
 * title text sets delete_state, and then opens a confirmation popup through showDelete. Its OK
 * button calls postDelete, which reads delete_state to choose the request key and reloads the list
 * on success.
 */
package com.a1b1.recruitclerk.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.a1b1.recruitclerk.BaseActivity;
import com.a1b1.recruitclerk.R;
import com.a1b1.recruitclerk.adapter.MsgAdapter;
import com.a1b1.recruitclerk.bean.AddressInfo;
import com.a1b1.recruitclerk.global.PostJsonRequest;
import com.a1b1.recruitclerk.util.PreUtils;
import com.a1b1.recruitclerk.view.ShowPopupLocation;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * description:消息
 */

public class MsgActivity extends BaseActivity {

    @InjectView(R.id.left)
    ImageView left;
    @InjectView(R.id.title_name)
    TextView titleName;
    @InjectView(R.id.right)
    TextView right;
    @InjectView(R.id.title_back)
    RelativeLayout titleBack;
    @InjectView(R.id.msg_lv)
    ListView msgLv;
    @InjectView(R.id.empty)
    TextView empty;
    @InjectView(R.id.all_empty)
    LinearLayout allEmpty;
    /**
     * Rows shown by msgAdapter: postInfo appends to it, and it is cleared before each reload.
     */
    private List<AddressInfo.ListBean> list;
    private MsgAdapter msgAdapter;
    // "one": delete a single message by its id, "all": delete all messages of the user
    public String delete_state = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg);
        // Must run after setContentView so the annotated fields find their views; before this they
        // are null.
        ButterKnife.inject(this);
        left.setImageResource(R.drawable.left_w);
        titleName.setText("消息中心");
        titleName.setTextColor(ContextCompat.getColor(context, R.color.white));
        right.setText("全部删除");
        right.setTextColor(ContextCompat.getColor(context, R.color.white));
        titleBack.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));
        empty.setText("还没有消息哦");
        list = new ArrayList<>();
        msgAdapter = new MsgAdapter(list, context);
        msgLv.setAdapter(msgAdapter);
        msgLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // Passes the tapped message's id under "msg_id", the key MsgDetailsActivity reads.
                bundle.putString("msg_id", list.get((int) id).id);
                jumpActivity(MsgDetailsActivity.class, bundle);
            }
        });

        msgLv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Set before the popup opens because showDelete and postDelete both branch on it.
                delete_state = "one";
                ShowPopupLocation location = new ShowPopupLocation(MsgActivity.this, R.layout.popup_invite, "CENTER", null);
                showDelete(location, list.get((int) id).id);
                // Returning true consumes the long press, so the plain item-click handler does not
                // also fire.
                return true;
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears old rows so the reload does not append duplicates, for example after coming back
        // from the detail screen. On the first start the list is empty and this is skipped.
        if (list != null && list.size() > 0) {
            list.clear();
            msgAdapter.notifyDataSetChanged();
        }
        postInfo();
    }

    /**
     * Requests the message list for the user id stored by PreUtils, and shows the loading dialog
     * until either callback dismisses it.
     */
    private void postInfo() {
        Map<String, String> map = new HashMap<>();
        map.put("version", version);
        map.put("apikey", apikey);
        map.put("user_id", PreUtils.getUid(context));
        existShowDialog();
        Log.d("map_string", map.keySet().toString());
        PostJsonRequest postJsonRequest = new PostJsonRequest("https://api.jobs.example/api.php/Public/news_list", new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    Gson gson = new Gson();
                    // The whole response is parsed before the code check, so a non-200 reply is
                    // still mapped, just not used.
                    AddressInfo addressInfo = gson.fromJson(response.toString(), AddressInfo.class);
                    if (response.getString("code").equals("200")) {
                        msgLv.setVisibility(View.VISIBLE);
                        allEmpty.setVisibility(View.GONE);
                        // A 200 reply with a null or empty list shows the same placeholder as a
                        // failed reply.
                        if (addressInfo.list != null && addressInfo.list.size() > 0) {
                            list.addAll(addressInfo.list);
                        } else {
                            msgLv.setVisibility(View.GONE);
                            allEmpty.setVisibility(View.VISIBLE);
                        }
                        msgAdapter.notifyDataSetChanged();
                    } else {
                        msgLv.setVisibility(View.GONE);
                        allEmpty.setVisibility(View.VISIBLE);
                    }
                    existDismissDialog();
                } catch (JSONException e) {
                    // A missing "code" field lands here; the list and placeholder keep their
                    // previous visibility.
                    e.printStackTrace();
                    existDismissDialog();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network failure the visible rows and placeholder are left as they were.
                showToast("网络异常");
                existDismissDialog();
            }
        }, map);
        mQueue.add(postJsonRequest);
    }

    @OnClick({R.id.left, R.id.right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left:
                finish();
                break;
            case R.id.right:
                delete_state = "all";
                ShowPopupLocation location = new ShowPopupLocation(this, R.layout.popup_invite, "CENTER", null);
                // Passes the user id where a message id would go; postDelete sends it under
                // "user_id" because delete_state is "all".
                showDelete(location, PreUtils.getUid(context));
                break;
        }
    }

    /**
     * Sets the popup title from delete_state and wires only the OK button; msg_id is captured for
     * the later click.
     */
    private void showDelete(final ShowPopupLocation location, final String msg_id) {
        TextView title = (TextView) location.view.findViewById(R.id.invite_title);
        final TextView ok = (TextView) location.view.findViewById(R.id.invite_ok);
        if (delete_state.equals("all")) {
            title.setText("请确认是否删除全部信息");
        } else {
            title.setText("请确认是否删除该信息");
        }
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the popup before the delete request starts, so the loading dialog is not
                // covered by it.
                location.mPopWindow.dismiss();
                postDelete(msg_id);

            }
        });
    }

    private void postDelete(String msg_id) {
        Map<String, String> map = new HashMap<>();
        map.put("version", version);
        map.put("apikey", apikey);
        // Example: after a long press, delete_state "one" sends {version, apikey, id: message id}.
        // After the right title text, "all" sends {version, apikey, user_id: uid}.
        if (delete_state.equals("one")) {
            map.put("id", msg_id);
        } else {
            map.put("user_id", msg_id);
        }
        existShowDialog();
        Log.d("map_string", map.keySet().toString());
        PostJsonRequest postJsonRequest = new PostJsonRequest("https://api.jobs.example/api.php/Public/news_del", new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    if (response.getString("code").equals("200")) {
                        if (list != null && list.size() > 0) {
                            list.clear();
                            msgAdapter.notifyDataSetChanged();
                        }
                        // Reloads from the server instead of removing rows locally, so the list
                        // matches what the server still holds.
                        postInfo();
                    } else {
                        // A non-200 reply shows the server's own "msg" text and leaves the list
                        // untouched.
                        showToast(response.getString("msg"));
                    }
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

}
