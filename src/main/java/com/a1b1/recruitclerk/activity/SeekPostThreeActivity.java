/*
 * Lets the user pick up to three intended job positions, either from a category tree loaded from
 * the server into an expandable list or from a keyword search shown in a flat list. The chosen
 * titles and ids are held in the parallel lists checked_name and checked_id. Each selection is
 * mirrored by a check flag of "1" or "0" on the list bean and shown as a chip in a grid whose
 * delete callback undoes both. Ids passed in through the "style_name" extra, separated by colons,
 * select matching rows once the tree arrives. Saving joins the ids with ":" and the names with ","
 * and returns them with result code 3.
 */
package com.a1b1.recruitclerk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.a1b1.recruitclerk.BaseActivity;
import com.a1b1.recruitclerk.R;
import com.a1b1.recruitclerk.adapter.SeekPostThreeAdapter;
import com.a1b1.recruitclerk.adapter.TradeAdapter;
import com.a1b1.recruitclerk.adapter.TradeSelectedAdapter;
import com.a1b1.recruitclerk.bean.AddressInfo;
import com.a1b1.recruitclerk.bean.PostInfo;
import com.a1b1.recruitclerk.global.PostJsonRequest;
import com.a1b1.recruitclerk.view.FullGridView;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SeekPostThreeActivity extends BaseActivity {

    @InjectView(R.id.left)
    ImageView left;
    @InjectView(R.id.post_content)
    EditText postContent;
    @InjectView(R.id.post_save)
    TextView postSave;
    @InjectView(R.id.post_glv)
    FullGridView postGlv;
    @InjectView(R.id.elv)
    ExpandableListView postFlv;
    @InjectView(R.id.lv)
    ListView lv;//搜索出来的list
    /**
     * Top-level categories: each holds zhiweilist_two rows, which in turn hold zhiweilist_therr
     * rows. postAdapter shares this list, so changing a check flag here and calling
     * notifyDataSetChanged redraws the row.
     */
    private List<PostInfo.ListBean> father_array;
    /**
     * Per-group copies of each category's zhiweilist_two list, built in postInfo in the same order
     * as father_array.
     */
    private List<List<PostInfo.ListBean.ZhiweilistTwoBean>> son_array;
    private SeekPostThreeAdapter postAdapter;
    /**
     * Titles of the selected positions, shown as chips by selectedAdapter. Index i matches index i
     * of checked_id as long as both lists are added to and removed from together.
     */
    private List<String> checked_name;
    private TradeSelectedAdapter selectedAdapter;
    /**
     * Built by appending in the save click, so it starts empty rather than null.
     */
    private String selected_id = "";
    private String selected_name = "";
    private List<String> checked_id;
    private String style_name;
    /**
     * Ids parsed from the style_name extra; stays null when the extra is empty, which turns off
     * the pre-selection in postInfo.
     */
    private List<String> selected_id_to;
    /**
     * Search results; a new list and a new adapter are created for each search.
     */
    public List<AddressInfo.ListBean> list_seek;
    public TradeAdapter adapter;
    /**
     * "0" while the category tree is in use and "1" after any search; onDelete uses it to decide
     * which list's flags to clear.
     */
    public String seek_state = "0";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seek_post_three);
        ButterKnife.inject(this);

        father_array = new ArrayList<>();
        son_array = new ArrayList<>();
        // The adapter gets the same list objects that postInfo fills later, so the response only
        // has to call notifyDataSetChanged.
        postAdapter = new SeekPostThreeAdapter(this, father_array, son_array);
        postFlv.setAdapter(postAdapter);

        checked_name = new ArrayList<>();
        selectedAdapter = new TradeSelectedAdapter(checked_name, context);
        postGlv.setAdapter(selectedAdapter);
        checked_id = new ArrayList<>();
        // The request is asynchronous and Volley delivers its response on the main thread after
        // onCreate returns, so selected_id_to below is already set when the response callback
        // reads it.
        postInfo();

        style_name = getIntent().getStringExtra("style_name");
        // The extra must be present. For example, "12:15" becomes ["12", "15"], and these values
        // are later compared with type_id, not with titles.
        if (!style_name.equals("")) {
            String[] ids = style_name.split(":");
            selected_id_to = new ArrayList<>();
            for (int i = 0; i < ids.length; i++) {
                selected_id_to.add(ids[i]);
            }
            Log.d("String_value", selected_id_to.toString());
        }
        // Callbacks from the third-level rows inside the expandable list.
        postAdapter.setOnInnerClickListener(new SeekPostThreeAdapter.onInnerClickListener() {
            @Override
            public void onListItemClick(int position, List<PostInfo.ListBean.ZhiweilistTwoBean.ZhiweilistTherrBean> zhiweilistTherrBeen) {
                Log.d("String_value", position + "");
                // A tap on an unchecked row is refused once three are chosen: size > 2 means the
                // size is already 3, so a fourth tap only shows a toast and the flag stays "0".
                if (zhiweilistTherrBeen.get(position).check.equals("0")) {
                    if (checked_name != null && checked_name.size() > 0) {
                        if (checked_name.size() > 2) {
                            showToast("最多可选三个意向职位");
                            return;
                        }
                    }
                    zhiweilistTherrBeen.get(position).check = "1";
                    postAdapter.notifyDataSetChanged();
                    checked_name.add(zhiweilistTherrBeen.get(position).type_title + "");
                    selectedAdapter.notifyDataSetChanged();
                    checked_id.add(zhiweilistTherrBeen.get(position).type_id + "");
                } else {
                    zhiweilistTherrBeen.get(position).check = "0";
                    postAdapter.notifyDataSetChanged();
                    // Unselecting looks up the title and the id separately, so the correct entry
                    // is removed only if titles and ids are unique within each list.
                    int index_remove = checked_name.indexOf(zhiweilistTherrBeen.get(position).type_title + "");
                    checked_name.remove(index_remove);
                    selectedAdapter.notifyDataSetChanged();
                    int index_id = checked_id.indexOf(zhiweilistTherrBeen.get(position).type_id + "");
                    checked_id.remove(index_id);
                }
                Log.d("String_value", checked_name.toString());
                Log.d("String_value", checked_id.toString());
            }

            @Override
            public void onDownClick(int groupPosition, int childPosition) {
                if (checked_id != null && checked_id.size() > 0) {
                    for (int i = 0; i < checked_id.size(); i++) {
                        for (int j = 0; j < father_array.get(groupPosition).zhiweilist_two.get(childPosition).zhiweilist_therr.size(); j++) {
                            if (checked_id.get(i).equals(father_array.get(groupPosition).zhiweilist_two.get(childPosition).zhiweilist_therr.get(j).type_id)) {
                                father_array.get(groupPosition).zhiweilist_two.get(childPosition).zhiweilist_therr.get(j).check = "1";
                                postAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
            }
        });


        postFlv.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Applies the same three-item cap and toggle as the third-level handler, here to
                // the tapped second-level row.
                if (father_array.get(groupPosition).zhiweilist_two.get(childPosition).check.equals("0")) {
                    if (checked_name != null && checked_name.size() > 0) {
                        if (checked_name.size() > 2) {
                            showToast("最多可选三个意向职位");
                            return true;
                        }
                    }
                    father_array.get(groupPosition).zhiweilist_two.get(childPosition).check = "1";
                    postAdapter.notifyDataSetChanged();
                    checked_name.add(father_array.get(groupPosition).zhiweilist_two.get(childPosition).type_title + "");
                    selectedAdapter.notifyDataSetChanged();
                    checked_id.add(father_array.get(groupPosition).zhiweilist_two.get(childPosition).type_id + "");
                } else {
                    father_array.get(groupPosition).zhiweilist_two.get(childPosition).check = "0";
                    postAdapter.notifyDataSetChanged();
                    int index_remove = checked_name.indexOf(father_array.get(groupPosition).zhiweilist_two.get(childPosition).type_title + "");
                    checked_name.remove(index_remove);
                    selectedAdapter.notifyDataSetChanged();
                    int index_id = checked_id.indexOf(father_array.get(groupPosition).zhiweilist_two.get(childPosition).type_id + "");
                    checked_id.remove(index_id);
                }
                Log.d("String_value", checked_name.toString());
                Log.d("String_value", checked_id.toString());
                // Returning false leaves the click unconsumed after the toggle.
                return false;
            }
        });
        selectedAdapter.setInnerClickListener(new TradeSelectedAdapter.onInnerClickListener() {
            @Override
            public void onDelete(int p) {
                if (seek_state.equals("0")) {
                    for (int i = 0; i < father_array.size(); i++) {
                        for (int j = 0; j < father_array.get(i).zhiweilist_two.size(); j++) {
                            if (checked_name.get(p).equals(father_array.get(i).zhiweilist_two.get(j).type_title)) {
                                father_array.get(i).zhiweilist_two.get(j).check = "0";
                                postAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                    for (int i = 0; i < father_array.size(); i++) {
                        for (int j = 0; j < father_array.get(i).zhiweilist_two.size(); j++) {
                            for (int m = 0; m < father_array.get(i).zhiweilist_two.get(j).zhiweilist_therr.size(); m++) {
                                if (checked_name.get(p).equals(father_array.get(i).zhiweilist_two.get(j).zhiweilist_therr.get(m).type_title)) {
                                    father_array.get(i).zhiweilist_two.get(j).zhiweilist_therr.get(m).check = "0";
                                    postAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                } else {
                    // Reached only after a search has set seek_state to "1", which also created
                    // list_seek and adapter.
                    for (int i = 0; i < list_seek.size(); i++) {
                        if (checked_name.get(p).equals(list_seek.get(i).type_title)) {
                            list_seek.get(i).check = "0";
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
                // indexOf returns p unless an earlier chip has the same title; in that case the
                // first occurrence is removed instead, together with the id at its index.
                int index_remove = checked_name.indexOf(checked_name.get(p) + "");
                checked_name.remove(index_remove);
                checked_id.remove(index_remove);
                selectedAdapter.notifyDataSetChanged();
                Log.d("String_value", checked_id.toString() + "....." + checked_name.toString());
            }
        });
        postContent.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acts only on the key-down of Enter; the key-up and other keys fall through to
                // return false.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    // getCurrentFocus is read for the window token while the edit box is expected
                    // to hold focus.
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    String contents = postContent.getText().toString().trim();
                    // trim() never returns null, so only the empty-string test can be true.
                    if (contents == null || contents.equals("")) {
                        showToast("请输入意向职位");
                        return true;
                    }
                    else {
                        // Switches to search mode by hiding the category tree and showing a fresh
                        // result list backed by its own adapter.
                        lv.setVisibility(View.VISIBLE);
                        postFlv.setVisibility(View.GONE);
                        seek_state = "1";
                        list_seek = new ArrayList<>();
                        adapter = new TradeAdapter(list_seek, context);
                        lv.setAdapter(adapter);
                        // Empties the category data so the hidden tree keeps no rows.
                        if (father_array != null && father_array.size() > 0) {
                            father_array.clear();
                            if (son_array != null && son_array.size() > 0) {
                                father_array.clear();
                            }
                            postAdapter.notifyDataSetChanged();
                        }
                        // The response callback appends the results to the list_seek and adapter
                        // passed here.
                        postSeek(contents, list_seek, adapter);
                    }
                }
                return false;
            }
        });
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row id is cast to int and used directly as the index into list_seek. The
                // branches toggle the flag and add or remove the title and id together, with the
                // same three-item cap, as the category handlers do.
                if (list_seek.get((int) id).check.equals("0")) {
                    if (checked_name.size() > 2) {
                        showToast("最多可选三个意向职位");
                        return;
                    }
                    list_seek.get((int) id).check = "1";
                    adapter.notifyDataSetChanged();
                    checked_name.add(list_seek.get((int) id).type_title + "");
                    selectedAdapter.notifyDataSetChanged();
                    checked_id.add(list_seek.get((int) id).type_id + "");
                } else {
                    list_seek.get((int) id).check = "0";
                    adapter.notifyDataSetChanged();
                    int index_remove = checked_name.indexOf(list_seek.get((int) id).type_title + "");
                    checked_name.remove(index_remove);
                    selectedAdapter.notifyDataSetChanged();
                    int index_id = checked_id.indexOf(list_seek.get((int) id).type_id + "");
                    checked_id.remove(index_id);
                }
            }
        });
    }

    /**
     * Posts the keyword, together with version and apikey from the base activity, to the search
     * endpoint and appends the returned rows to list_seek.
     */
    private void postSeek(String contents, final List<AddressInfo.ListBean> list_seek, final TradeAdapter adapter) {
        Map<String, String> map = new HashMap<>();
        map.put("version", version);
        map.put("apikey", apikey);
        map.put("title", contents);
        // The loading dialog is dismissed on both the success path and the network-error path.
        existShowDialog();
        Log.d("map_string", map.toString());
        PostJsonRequest request = new PostJsonRequest("https://recruit.example/api.php/Public/zhiwei_sousuo", new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    Gson gson = new Gson();
                    AddressInfo ai = gson.fromJson(response.toString(), AddressInfo.class);
                    // The body is parsed with Gson before the code is checked. Only code "200"
                    // adds rows; any other code just dismisses the dialog.
                    if (response.getString("code").equals("200")) {
                        if (ai.list != null && ai.list.size() > 0) {
                            list_seek.addAll(ai.list);
                        }
                        adapter.notifyDataSetChanged();
                        // Checks the search results whose type_id is among the picks in checked_id.
                        if (checked_id != null && checked_id.size() > 0) {
                            for (int i = 0; i < checked_id.size(); i++) {
                                for (int j = 0; j < list_seek.size(); j++) {
                                    if (checked_id.get(i).equals(list_seek.get(j).type_id)) {
                                        list_seek.get(j).check = "1";
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        }
                    }
                    // Runs only if getString("code") succeeded; a JSONException goes straight to
                    // the catch without this call.
                    existDismissDialog();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
                showToast("网络异常");
                existDismissDialog();
            }
        }, map);
        // mQueue comes from the base activity; adding the request starts it asynchronously.
        mQueue.add(request);
    }

    /**
     * Loads the full category tree with only version and apikey as parameters and fills
     * father_array and son_array.
     */
    private void postInfo() {
        Map<String, String> map = new HashMap<>();
        map.put("version", version);
        map.put("apikey", apikey);
        existShowDialog();
        Log.d("map_string", map.toString());
        PostJsonRequest request = new PostJsonRequest("https://recruit.example/api.php/Basics/zhiweilist", new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    Gson gson = new Gson();
                    PostInfo pi = gson.fromJson(response.toString(), PostInfo.class);
                    if (response.getString("code").equals("200")) {
                        if (pi.list != null && pi.list.size() > 0) {
                            // father_array and son_array are filled in the same loop order, so
                            // group i in one matches group i in the other.
                            father_array.addAll(pi.list);
                            for (int i = 0; i < pi.list.size(); i++) {
                                List<PostInfo.ListBean.ZhiweilistTwoBean> cai = new ArrayList<>();
                                cai.addAll(pi.list.get(i).zhiweilist_two);
                                son_array.add(cai);
                            }
                        }
                        postAdapter.notifyDataSetChanged();
                        // Selects the second- and third-level rows whose type_id matches an incoming
                        // id: checked, and in checked_name and checked_id in the incoming order.
                        if (selected_id_to != null && selected_id_to.size() > 0) {
                            for (int i = 0; i < selected_id_to.size(); i++) {
                                for (int j = 0; j < father_array.size(); j++) {
                                    for (int m = 0; m < father_array.get(j).zhiweilist_two.size(); m++) {
                                        if (selected_id_to.get(i).equals(father_array.get(j).zhiweilist_two.get(m).type_id)) {
                                            father_array.get(j).zhiweilist_two.get(m).check = "1";
                                            postAdapter.notifyDataSetChanged();
                                            checked_name.add(father_array.get(j).zhiweilist_two.get(m).type_title + "");
                                            checked_id.add(father_array.get(j).zhiweilist_two.get(m).type_id + "");
                                        }
                                        for (int k = 0; k < father_array.get(j).zhiweilist_two.get(m).zhiweilist_therr.size(); k++) {
                                            if (selected_id_to.get(i).equals(father_array.get(j).zhiweilist_two.get(m).zhiweilist_therr.get(k).type_id)) {
                                                father_array.get(j).zhiweilist_two.get(m).zhiweilist_therr.get(k).check = "1";
                                                checked_name.add(father_array.get(j).zhiweilist_two.get(m).zhiweilist_therr.get(k).type_title + "");
                                                checked_id.add(father_array.get(j).zhiweilist_two.get(m).zhiweilist_therr.get(k).type_id + "");
                                            }
                                        }
                                    }
                                }
                            }
                            selectedAdapter.notifyDataSetChanged();
                        }
                    }
                    existDismissDialog();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
                showToast("网络异常");
                existDismissDialog();
            }
        }, map);
        mQueue.add(request);
    }

    @OnClick({R.id.left, R.id.post_save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left:
                finish();
                break;
            case R.id.post_save:
                // The first test is always true, so saving requires only at least one chosen name.
                if (checked_name.size() >= 0 && checked_name.size() != 0) {
                    // Joins the ids with ":" and, below, the names with ",". For example, ids
                    // ["5","9"] and names ["A","B"] give "5:9" and "A,B". Because the activity
                    // finishes right after, each field is built only once.
                    for (int i = 0; i < checked_id.size(); i++) {
                        if (i == checked_id.size() - 1) {
                            selected_id += checked_id.get(i);
                        } else {
                            selected_id += checked_id.get(i) + ":";
                        }

                    }
                    for (int i = 0; i < checked_name.size(); i++) {
                        if (i == checked_name.size() - 1) {
                            selected_name += checked_name.get(i);
                        } else {
                            selected_name += checked_name.get(i) + ",";
                        }
                    }
                    Log.d("String_value", selected_id + "所选");
                    Log.d("String_value", selected_name + "所选");
                    Intent intent = new Intent();
                    intent.putExtra("selected_id", selected_id);
                    intent.putExtra("selected_name", selected_name);
                    // Returns result code 3 with the extras selected_id and selected_name to the
                    // calling activity.
                    setResult(3, intent);
                    finish();
                } else {
                    showToast("请重新选择意向职位");
                }
                break;
        }
    }
}
