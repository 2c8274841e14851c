/*
 * Lets the user pick up to three preferred positions from a two-level expandable list loaded from
 * a server, then returns their ids and names to the caller. onCreate wires the adapters over
 * shared lists, and postInfo later fills father_array (the groups) and son_array (each group's
 * children) from the response. Group and child clicks toggle a bean's check flag and add or remove
 * the entry in checked_name and checked_id. The grid's delete callback undoes a selection by
 * title, and the save click joins both lists and sends them back with result code 3.
 */
package com.a1b1.recruitclerk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.a1b1.recruitclerk.BaseActivity;
import com.a1b1.recruitclerk.R;
import com.a1b1.recruitclerk.adapter.PostAdapter;
import com.a1b1.recruitclerk.adapter.TradeSelectedAdapter;
import com.a1b1.recruitclerk.bean.PostInfo;
import com.a1b1.recruitclerk.global.PostJsonRequest;
import com.a1b1.recruitclerk.view.FullGridView;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：选择首选意向职位
 */

public class SeekPostActivity extends BaseActivity {
    /**
     * Back button; its click finishes the activity without setting a result.
     */
    @InjectView(R.id.left)
    ImageView left;
    //编辑框
    @InjectView(R.id.post_content)
    EditText postContent;
    //父节点数据
    private List<PostInfo.ListBean.ZhiweilistTwoBean> father_array;
    //子节点数据
    private List<List<PostInfo.ListBean.ZhiweilistTwoBean.ZhiweilistTherrBean>> son_array;
    private PostAdapter postAdapter;

    /**
     * Save button, handled in onClick.
     */
    @InjectView(R.id.post_save)
    TextView postSave;
    /**
     * Grid that shows checked_name through selectedAdapter, one cell per chosen position.
     */
    @InjectView(R.id.post_glv)
    FullGridView postGlv;
    /**
     * Expandable list whose groups come from father_array and whose children come from son_array.
     */
    @InjectView(R.id.post_lv)
    ExpandableListView postLv;
    /**
     * Titles of the chosen groups and children, in selection order; its size enforces the limit of
     * three.
     */
    private List<String> checked_name;
    /**
     * type_id values, added and removed together with their titles, so both lists normally share
     * indexes.
     */
    private List<String> checked_id;
    private TradeSelectedAdapter selectedAdapter;
    /**
     * Comma-joined names built on save by appending to the current value, which starts empty.
     */
    public String selected_name = "";
    /**
     * Colon-joined ids built on save the same way as selected_name.
     */
    public String selected_id = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seek_post);
        // Must run after setContentView so the injector can find the views; every listener below
        // uses the injected fields.
        ButterKnife.inject(this);
        //初始化
        father_array = new ArrayList<>();
        son_array = new ArrayList<>();
        //初始化适配器
        postAdapter = new PostAdapter(SeekPostActivity.this, father_array, son_array);
        postLv.setAdapter(postAdapter);
        checked_name = new ArrayList<>();
        // selectedAdapter is given checked_name itself, so later adds and removes on that list
        // appear after notifyDataSetChanged.
        selectedAdapter = new TradeSelectedAdapter(checked_name, context);
        postGlv.setAdapter(selectedAdapter);
        checked_id = new ArrayList<>();
        //初始化意向职位数据
        postInfo();
        //控件子节点点击
        postLv.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            // Reads the row's current checkbox state, flips it, and mirrors the change in the
            // bean's check field ("1" or "0") and in both selection lists.
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // The row's title text is the value stored in checked_name and matched again in
                // onDelete.
                CheckBox checkBox = (CheckBox) v.findViewById(R.id.style_check);
                TextView textView = (TextView) v.findViewById(R.id.style_name);
                if (checkBox.isChecked()) {
                    checkBox.setChecked(false);
                    father_array.get(groupPosition).zhiweilist_therr.get(childPosition).check = "0";
                    //数据移除
                    int index = checked_name.indexOf(textView.getText() + "");
                    // Uses the int overload of remove, dropping the first entry with this title.
                    checked_name.remove(index);
                    //数据刷新
                    selectedAdapter.notifyDataSetChanged();
                    //移除ID
                    int index_id = checked_id.indexOf(father_array.get(groupPosition).zhiweilist_therr.get(childPosition).type_id + "");
                    // The id is found by value, not by reusing index.
                    checked_id.remove(index_id);
                } else {
                    if (checked_name != null && checked_name.size() > 0) {
                        // With three already chosen (size 3 > 2), a fourth pick shows a toast and
                        // consumes the click, so the checkbox stays unchecked; with 0, 1 or 2
                        // chosen the pick goes ahead.
                        if (checked_name.size() > 2) {
                            showToast("最多可选三个意向职位");
                            return true;
                        }
                    }
                    checkBox.setChecked(true);
                    father_array.get(groupPosition).zhiweilist_therr.get(childPosition).check = "1";
                    //数据添加
                    checked_name.add(textView.getText() + "");
                    //数据刷新
                    selectedAdapter.notifyDataSetChanged();
                    //添加ID
                    checked_id.add(father_array.get(groupPosition).zhiweilist_therr.get(childPosition).type_id + "");
                }
                Log.d("String_value", checked_name.toString());
                Log.d("String_value", checked_id.toString());
                // Returning false leaves the list's default child-click handling in place.
                return false;
            }
        });
        //控件父节点点击
        postLv.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            // Groups are selectable too: the same toggle runs on the group bean, so groups and
            // children count toward the same limit of three.
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                CheckBox checkBox = (CheckBox) v.findViewById(R.id.style_check);
                TextView textView = (TextView) v.findViewById(R.id.style_name);
                if (checkBox.isChecked()) {//选择中
                    checkBox.setChecked(false);
                    father_array.get(groupPosition).check = "0";
                    //移除数据
                    int index = checked_name.indexOf(textView.getText() + "");
                    checked_name.remove(index);
                    //刷新数据
                    selectedAdapter.notifyDataSetChanged();
                    //移除ID
                    int index_id = checked_id.indexOf(father_array.get(groupPosition).type_id + "");
                    checked_id.remove(index_id);
                } else {
                    if (checked_name != null && checked_name.size() > 0) {
                        if (checked_name.size() > 2) {
                            showToast("最多可选三个意向职位");
                            return true;
                        }
                    }
                    checkBox.setChecked(true);
                    father_array.get(groupPosition).check = "1";
                    //数据添加
                    checked_name.add(textView.getText() + "");
                    //数据刷新
                    selectedAdapter.notifyDataSetChanged();
                    //添加ID
                    checked_id.add(father_array.get(groupPosition).type_id + "");
                }
                Log.d("String_value", checked_name.toString());
                Log.d("String_value", checked_id.toString());
                // Returning true consumes the click, so tapping a group never expands or collapses
                // it; that happens only through the adapter's onDown callback.
                return true;
            }
        });
        //控件展开收起点击
        postAdapter.setOnInnerClickListener(new PostAdapter.onInnerClickListener() {
            // Expand state lives in each group's status field ("0" collapsed, "1" expanded); this
            // flips it, drives the list to match, and refreshes the adapter.
            @Override
            public void onDown(int position) {
                if (father_array.get(position).status.equals("0")) {
                    postLv.expandGroup(position);
                    father_array.get(position).status = "1";
                } else {
                    postLv.collapseGroup(position);
                    father_array.get(position).status = "0";
                }
                postAdapter.notifyDataSetChanged();
            }
        });
        selectedAdapter.setInnerClickListener(new TradeSelectedAdapter.onInnerClickListener() {
            // Receives the cell's position in checked_name, clears the check flag on every group
            // and child with that title, drops the id at the same position when it belongs to a
            // match, and only then removes the name, because both loops read
            // checked_name.get(position).
            @Override
            public void onDelete(int position) {
                //父类取消选中
                for (int m = 0; m < father_array.size(); m++) {
                    if (checked_name.get(position).equals(father_array.get(m).type_title)) {
                        father_array.get(m).check = "0";
                        postAdapter.notifyDataSetChanged();
                        // The id is removed only when the matched bean's type_id equals the id at
                        // this position.
                        if (father_array.get(m).type_id.equals(checked_id.get(position))) {
                            checked_id.remove(checked_id.get(position));
                        }

                    }
                }
                //子类取消选中
                for (int g = 0; g < father_array.size(); g++) {
                    for (int f = 0; f < father_array.get(g).zhiweilist_therr.size(); f++) {
                        if (checked_name.get(position).equals(father_array.get(g).zhiweilist_therr.get(f).type_title)) {
                            father_array.get(g).zhiweilist_therr.get(f).check = "0";
                            postAdapter.notifyDataSetChanged();
                            if (father_array.get(g).zhiweilist_therr.get(f).type_id.equals(checked_id.get(position))) {
                                checked_id.remove(checked_id.get(position));
                            }
                        }
                    }
                }
                // indexOf returns the first entry with this title, which is position itself unless
                // an earlier entry has the same title.
                int index = checked_name.indexOf(checked_name.get(position) + "");
                checked_name.remove(index);
                selectedAdapter.notifyDataSetChanged();
                Log.d("String_value", checked_id.toString() + "....." + checked_name.toString());
            }
        });
        //搜索监听
        postContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            // Treats the IME send action or an Enter key event as a search; event can be null for
            // IME actions, hence the null check. Returns true only when a non-empty query was
            // passed to postSeek.
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean flag = false;
                String content = postContent.getText().toString().trim();
                if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    if (content != null && !content.equals("")) {
                        postSeek(content);
                        flag = true;
                    } else {
                        showToast("请输入意向职位");
                    }
                }
                return flag;
            }
        });
    }

    /**
     * 功能：根据关键字搜索意向职位，搜到的职位替换列表，作为父节点点选（已选的仍选中）
     */
    private void postSeek(String content) {
        String url = "https://recruit.example/api.php/Public/zhiwei_sousuo";
        Map<String, String> map = new HashMap<>();
        map.put("version", version);
        map.put("apikey", apikey);
        map.put("title", content);
        existShowDialog();
        Log.d("map_string", map.toString());
        PostJsonRequest postJsonRequest = new PostJsonRequest(url, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    if (jsonObject.getString("code").equals("200")) {
                        List<PostInfo.ListBean.ZhiweilistTwoBean> found = new Gson().fromJson(jsonObject.getJSONArray("list").toString(),
                                new TypeToken<List<PostInfo.ListBean.ZhiweilistTwoBean>>() {}.getType());
                        father_array.clear();
                        son_array.clear();
                        for (PostInfo.ListBean.ZhiweilistTwoBean post : found) {
                            post.check = checked_id.contains(post.type_id) ? "1" : "0";
                            post.zhiweilist_therr = new ArrayList<>();
                            son_array.add(post.zhiweilist_therr);
                        }
                        father_array.addAll(found);
                        postAdapter.notifyDataSetChanged();
                    }
                    existDismissDialog();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                showToast("网络异常");
                existDismissDialog();
            }
        }, map);
        mQueue.add(postJsonRequest);
    }


    /**
     * 功能：意向职位数据
     */
    private void postInfo() {
        String url = "https://api.example/api.php/Basics/zhiweilist";
        Map<String, String> map = new HashMap<>();
        // version and apikey are inherited fields sent with the request.
        map.put("version", version);
        map.put("apikey", apikey);

        //显示dialog
        existShowDialog();
        Log.d("map_string", map.toString());
        // Parses the whole response into PostInfo with Gson but fills the lists only when "code"
        // is "200". Each top-level entry adds all its zhiweilist_two beans as groups and, for
        // each, a new list copying its zhiweilist_therr, so son_array.get(i) holds the children of
        // father_array.get(i). Example: entries with 3 and 2 groups give 5 groups and 5 child
        // lists.
        PostJsonRequest postJsonRequest = new PostJsonRequest(url, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    Gson gson = new Gson();
                    PostInfo postInfo = gson.fromJson(jsonObject.toString(), PostInfo.class);
                    // getString throws JSONException when "code" is absent; the catch below prints
                    // it.
                    if (jsonObject.getString("code").equals("200")) {
                        if (postInfo.list != null && postInfo.list.size() > 0) {
                            for (int m = 0; m < postInfo.list.size(); m++) {
                                father_array.addAll(postInfo.list.get(m).zhiweilist_two);
                                for (int i = 0; i < postInfo.list.get(m).zhiweilist_two.size(); i++) {
                                    List<PostInfo.ListBean.ZhiweilistTwoBean.ZhiweilistTherrBean> post = new ArrayList<>();
                                    post.addAll(postInfo.list.get(m).zhiweilist_two.get(i).zhiweilist_therr);
                                    son_array.add(post);
                                }
                            }
                        }
                        // The lists are the same instances handed to the adapter in onCreate, so
                        // appending in place and notifying is enough.
                        postAdapter.notifyDataSetChanged();
                    }
                    // Runs for every parsed response, whether or not the code was "200".
                    existDismissDialog();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                showToast("网络异常");
                existDismissDialog();
            }
        }, map);
        // Volley delivers the callbacks on the main thread, so they can touch the lists and
        // adapters directly.
        mQueue.add(postJsonRequest);

    }

    /**
     * Bound to both buttons by the view injector.
     */
    @OnClick({R.id.left, R.id.post_save})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.left:
                finish();
                break;
            case R.id.post_save:
                //保存选中数据
                if (checked_name.size() <= 0) {
                    showToast("请选择职位");
                } else {
                    // Joins ids with ':' and no trailing separator: ["12", "7", "30"] gives
                    // "12:7:30".
                    for (int i = 0; i < checked_id.size(); i++) {
                        if (i == checked_id.size() - 1) {
                            selected_id += checked_id.get(i) + "";
                        } else {
                            selected_id = selected_id + checked_id.get(i) + ":";
                        }
                    }
                    // Joins names with ',' in the same way: ["A", "B"] gives "A,B".
                    for (int f = 0; f < checked_name.size(); f++) {
                        if (f == checked_name.size() - 1) {
                            selected_name += checked_name.get(f) + "";
                        } else {
                            selected_name = selected_name + checked_name.get(f) + ",";
                        }
                    }
                    Log.d("String_value", selected_id + "所选");
                    Log.d("String_value", selected_name + "所选");
                    intent = new Intent();
                    intent.putExtra("selected_id", selected_id);
                    intent.putExtra("selected_name", selected_name);
                    // The caller receives result code 3 with both joined strings as extras.
                    setResult(3, intent);
                    finish();
                }
                break;
        }

    }
}
