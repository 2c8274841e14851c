/*
 * Shows one of two lists for the current user, saved job positions or followed companies, chosen
 * by the "style" string in the launching intent's extras. onCreate wires a single FullListView to
 * one of two adapters, and item clicks and long clicks branch on style the same way. onResume
 * clears the backing list and calls postList to reload it from the server. A long click opens a
 * confirmation popup whose OK button calls postDelete, which on a 200 code removes that row
 * locally instead of refetching. Both requests send version, apikey and user_id and show a
 * progress dialog until their response or error arrives.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.a1b1.recruitclerk.BaseActivity;
import com.a1b1.recruitclerk.R;
import com.a1b1.recruitclerk.adapter.AttentionAdapter;
import com.a1b1.recruitclerk.adapter.CollectAdapter;
import com.a1b1.recruitclerk.bean.AddressInfo;
import com.a1b1.recruitclerk.bean.UserCollectInfo;
import com.a1b1.recruitclerk.global.PostJsonRequest;
import com.a1b1.recruitclerk.util.PreUtils;
import com.a1b1.recruitclerk.view.FullListView;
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

public class UserCollectionActivity extends BaseActivity {
    @InjectView(R.id.title_back)
    RelativeLayout titleBack;
    @InjectView(R.id.left)
    ImageView left;
    @InjectView(R.id.title_name)
    TextView titleName;
    @InjectView(R.id.right)
    TextView right;
    @InjectView(R.id.work_experience)
    FullListView workExperience;
    @InjectView(R.id.empty)
    TextView empty;
    @InjectView(R.id.all_empty)
    LinearLayout allEmpty;
    /**
     * Every mode branch below compares against "collection" or "attention"; for any other value
     * none of those branches run.
     */
    public String style = "";
    /**
     * Backing list passed to the CollectAdapter constructor; every later change mutates this list
     * in place and is followed by notifyDataSetChanged rather than replacing the list.
     */
    private List<UserCollectInfo.ListBean> collect_list;
    private CollectAdapter collectAdapter;
    /**
     * Backing list for attentionAdapter, handled the same way as collect_list.
     */
    private List<AddressInfo.ListBean> attention_list;
    private AttentionAdapter attentionAdapter;
    /**
     * Stored coordinates read once in onCreate; only the collection list request sends them, as
     * lat and lng, and they stay empty strings when nothing is stored.
     */
    private String latitude = "";
    private String longitude = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection);
        ButterKnife.inject(this);
        // getExtras() and the "style" value are used without a check, so the launching intent must
        // carry a "style" extra.
        style = getIntent().getExtras().getString("style");
        if (style.equals("collection")) {
            titleName.setText("职位收藏");
            empty.setText("还没有收藏你喜欢的职位哦");
        } else if (style.equals("attention")) {
            titleName.setText("我的关注");
            empty.setText("还没有关注的公司哦");
        }
        left.setImageResource(R.drawable.left_w);
        titleName.setTextColor(ContextCompat.getColor(context, R.color.white));
        right.setVisibility(View.GONE);
        right.setText("编辑");
        right.setTextColor(ContextCompat.getColor(context, R.color.white));
        titleBack.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));
        // Read only here, so coordinates stored while this screen stays open are not sent until
        // the activity is created again.
        latitude = PreUtils.getString(context, "Latitude", "");
        longitude = PreUtils.getString(context, "Longitude", "");
        // Both adapters are built whatever the mode, but only one is attached below; the other
        // list simply stays empty.
        attention_list = new ArrayList<>();
        attentionAdapter = new AttentionAdapter(attention_list, context);
        collect_list = new ArrayList<>();
        collectAdapter = new CollectAdapter(collect_list, context);
        if (style.equals("collection")) {
            workExperience.setAdapter(collectAdapter);
        } else if (style.equals("attention")) {
            workExperience.setAdapter(attentionAdapter);
        }
        if (style.equals("collection")) {
            workExperience.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Bundle bundle = new Bundle();
                    // The row id, cast to int, indexes collect_list, and that entry's position_id
                    // goes to WorkDetailsActivity under the key "work_id".
                    bundle.putString("work_id", collect_list.get((int) id).position_id);
                    jumpActivity(WorkDetailsActivity.class, bundle);
                }
            });
        } else if (style.equals("attention")) {
            workExperience.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Bundle bundle = new Bundle();
                    // Same lookup by row id, passing the entry's company_id to
                    // CompanyDetailsActivity under "company_id".
                    bundle.putString("company_id", attention_list.get((int) id).company_id);
                    jumpActivity(CompanyDetailsActivity.class, bundle);
                }
            });
        }
        // One listener serves both modes; it hands the adapter position to showDeletePopup so a
        // later successful delete can remove that same row.
        workExperience.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (style.equals("collection")) {
                    ShowPopupLocation location = new ShowPopupLocation(UserCollectionActivity.this, R.layout.popup_invite, "CENTER", null);
                    showDeletePopup(location, collect_list.get((int) id).position_id, position);
                } else if (style.equals("attention")) {
                    ShowPopupLocation location = new ShowPopupLocation(UserCollectionActivity.this, R.layout.popup_invite, "CENTER", null);
                    showDeletePopup(location, attention_list.get((int) id).company_id, position);
                }
                // Returning true consumes the long click, so the item click listener does not also
                // fire for it.
                return true;
            }
        });
    }

    /**
     * Fills in the popup title for the current mode and arms its OK button; the popup built by
     * ShowPopupLocation must contain invite_title and invite_ok.
     */
    private void showDeletePopup(ShowPopupLocation location, String item_id, int position) {
        TextView title = (TextView) location.view.findViewById(R.id.invite_title);
        TextView ok = (TextView) location.view.findViewById(R.id.invite_ok);
        if (style.equals("collection")) {
            title.setText("请确认是否删除此收藏");
        } else if (style.equals("attention")) {
            title.setText("请确认是否删除此关注");
        }
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is dismissed before the request starts, so it is gone when postDelete
                // shows its progress dialog.
                location.mPopWindow.dismiss();
                postDelete(item_id, position);
            }
        });
    }

    //删除请求
    private void postDelete(String item_id, final int position) {
        // path stays empty unless style matches a mode; the mode also decides whether the id is
        // sent as position_id or company_id.
        String path = "";
        Map<String, String> map = new HashMap<>();
        map.put("version", version);
        map.put("apikey", apikey);
        map.put("user_id", PreUtils.getUid(context));
        if (style.equals("collection")) {
            map.put("position_id", item_id);
            path = "https://api.example/api.php/User/shoudang_del";
        } else if (style.equals("attention")) {
            map.put("company_id", item_id);
            path = "https://api.example/api.php/Public/guanzhu_del";
        }
        existShowDialog();
        Log.d("map_string", path);
        PostJsonRequest postJsonRequest = new PostJsonRequest(path, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // The code field is compared as a string; any value other than "200" shows the
                    // server's msg and leaves the list untouched.
                    if (response.getString("code").equals("200")) {
                        if (style.equals("collection")) {
                            // Removes by the position captured at long-click time; deleting row 2
                            // of 5 leaves 4 rows still visible, while deleting the only remaining
                            // row swaps the list for the allEmpty layout.
                            collect_list.remove(position);
                            collectAdapter.notifyDataSetChanged();
                            if (collect_list == null || collect_list.size() == 0) {
                                allEmpty.setVisibility(View.VISIBLE);
                                workExperience.setVisibility(View.GONE);
                            }
                        } else if (style.equals("attention")) {
                            attention_list.remove(position);
                            attentionAdapter.notifyDataSetChanged();
                            if (attention_list == null || attention_list.size() == 0) {
                                allEmpty.setVisibility(View.VISIBLE);
                                workExperience.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        showToast(response.getString("msg"));
                    }
                    // The dialog is closed here, in the JSONException catch and in the error
                    // listener, so each handled outcome ends the progress display.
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

    @Override
    protected void onResume() {
        super.onResume();
        if (style.equals("collection")) {
            if (collect_list != null && collect_list.size() > 0) {
                collect_list.clear();
                collectAdapter.notifyDataSetChanged();
            }
        } else if (style.equals("attention")) {
            if (attention_list != null && attention_list.size() > 0) {
                attention_list.clear();
                attentionAdapter.notifyDataSetChanged();
            }
        }
        postList();
    }

    /**
     * Requests the list for the current mode and parses the whole response with Gson into
     * UserCollectInfo or AddressInfo before the code field is checked.
     */
    private void postList() {
        String path = "";
        Map<String, String> map = new HashMap<>();
        map.put("version", version);
        map.put("apikey", apikey);
        map.put("user_id", PreUtils.getUid(context));
        if (style.equals("collection")) {
            map.put("lng", longitude);
            map.put("lat", latitude);
            path = "https://api.example/api.php/User/shoucanglist";
        } else if (style.equals("attention")) {
            path = "https://api.example/api.php/Public/guanzhu_list";
        }
        existShowDialog();
        Log.d("map_string", path);
        PostJsonRequest postJsonRequest = new PostJsonRequest(path, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    Gson gson = new Gson();
                    UserCollectInfo userCollectInfo = null;
                    AddressInfo addressInfo = null;
                    // Only the bean for the current mode is parsed; the other stays null and is
                    // never read afterwards.
                    if (style.equals("collection"))
                        userCollectInfo = gson.fromJson(response.toString(), UserCollectInfo.class);
                    else if (style.equals("attention"))
                        addressInfo = gson.fromJson(response.toString(), AddressInfo.class);
                    // On code 200 with a non-empty list, rows are appended and the list is shown;
                    // on 200 with a null or empty list, or on any other code, allEmpty is shown
                    // instead.
                    if (response.getString("code").equals("200")) {
                        if (style.equals("collection")) {
                            if (userCollectInfo.list != null && userCollectInfo.list.size() > 0) {
                                allEmpty.setVisibility(View.GONE);
                                workExperience.setVisibility(View.VISIBLE);
                                collect_list.addAll(userCollectInfo.list);
                            } else {
                                allEmpty.setVisibility(View.VISIBLE);
                                workExperience.setVisibility(View.GONE);
                            }
                            // Notifying in both branches keeps the adapter in step whether or not
                            // rows were added.
                            collectAdapter.notifyDataSetChanged();
                        } else if (style.equals("attention")) {
                            if (addressInfo.list != null && addressInfo.list.size() > 0) {
                                allEmpty.setVisibility(View.GONE);
                                workExperience.setVisibility(View.VISIBLE);
                                attention_list.addAll(addressInfo.list);
                            } else {
                                allEmpty.setVisibility(View.VISIBLE);
                                workExperience.setVisibility(View.GONE);
                            }
                            attentionAdapter.notifyDataSetChanged();
                        }
                    } else {
                        allEmpty.setVisibility(View.VISIBLE);
                        workExperience.setVisibility(View.GONE);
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
                // A network failure only toasts and closes the dialog; the list and the visibility
                // of allEmpty are left as they were.
                showToast("网络异常");
                existDismissDialog();
            }
        }, map);
        mQueue.add(postJsonRequest);
    }

    /**
     * Bound to both left and right, but only left has a case, which closes the screen; a click on
     * right falls through the switch, and right is hidden in onCreate anyway.
     */
    @OnClick({R.id.left, R.id.right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left:
                finish();
                break;
        }
    }
}
