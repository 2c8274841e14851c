/*
 * Lets the user pick up to three industry types from a server-supplied list and returns the picks
 * to the caller. onCreate wires two adapters over shared lists. list_trade feeds the ListView of
 * all types. checked holds the picked titles and checked_id the picked type ids; both feed the
 * grid and must stay index-aligned. postTrade loads the full list and picks the entries whose
 * type_id appears in the incoming selection; postSeek replaces it with search results, marking
 * the picked ones. Saving joins the picks into strings and returns them with result code 2.
 */
package com.a1b1.recruitclerk.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.a1b1.recruitclerk.BaseActivity;
import com.a1b1.recruitclerk.R;
import com.a1b1.recruitclerk.adapter.TradeAdapter;
import com.a1b1.recruitclerk.adapter.TradeSelectedAdapter;
import com.a1b1.recruitclerk.bean.AddressInfo;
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

public class SeekStyleActivity extends BaseActivity {

    @InjectView(R.id.left)
    ImageView left;
    @InjectView(R.id.seek_content)
    EditText seekContent;
    @InjectView(R.id.seek_save)
    TextView seekSave;
    @InjectView(R.id.seek_glv)
    FullGridView seekGlv;
    @InjectView(R.id.seek_lv)
    ListView seekLv;
    /**
     * Backing list for tradeAdapter; each entry's check field ("1" or "0") drives its row
     * checkbox, and the adapter is notified after every change.
     */
    private List<AddressInfo.ListBean> list_trade;
    private TradeAdapter tradeAdapter;
    /**
     * Titles of the picked types, shown by selectedAdapter; position i here matches position i in
     * checked_id.
     */
    private ArrayList<String> checked;
    private TradeSelectedAdapter selectedAdapter;
    public String selected_id = "";
    public String selected_name = "";
    private ArrayList<String> checked_id;
    /**
     * Values parsed from the "style_name" extra; they are compared against type_id, not titles,
     * when rows are marked. It stays null when the extra is empty.
     */
    private ArrayList<String> selected_id_to;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seek_style);
        ButterKnife.inject(this);
        list_trade = new ArrayList<>();
        tradeAdapter = new TradeAdapter(list_trade, context);
        seekLv.setAdapter(tradeAdapter);
        checked = new ArrayList<String>();
        selectedAdapter = new TradeSelectedAdapter(checked, context);
        seekGlv.setAdapter(selectedAdapter);
        checked_id = new ArrayList<String>();
        // Volley delivers the response later on the main thread, so the extra parsed below is
        // ready before the callback reads selected_id_to.
        postTrade();
        Intent intent = getIntent();
        String style_name = intent.getStringExtra("style_name");
        // An empty extra leaves selected_id_to null, so no row gets preselected; a value such as
        // "3:7" gives ["3","7"].
        if (!style_name.equals("")) {
            String[] ids = style_name.split(":");
            selected_id_to = new ArrayList<>();
            for (int i = 0; i < ids.length; i++) {
                selected_id_to.add(ids[i]);
            }
            Log.d("String_value", selected_id_to.toString());
        }
        seekLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, final long id) {

                final CheckBox checkBox = (CheckBox) view.findViewById(R.id.style_check);
                final TextView style_name = (TextView) view.findViewById(R.id.style_name);
                // The clicked row's checkbox state decides between adding and removing the type.
                if (!checkBox.isChecked()) {
                    if (checked != null && checked.size() > 0) {
                        // With three picks already present, size 3 > 2, so a fourth pick is
                        // refused with a toast and nothing changes.
                        if (checked.size() > 2) {
                            showToast("最多可选三个意向职位");
                            return;
                        }
                    }
                    // A title already in checked is refused, so the same type can't be picked
                    // twice.
                    for (int i = 0; i < checked.size(); i++) {
                        if (style_name.getText().toString().equals(checked.get(i))) {
                            showToast("已经添加过了!");
                            return;
                        }
                    }
                    // id is used as the index into list_trade, so it must equal the row's position
                    // in that list. The title and the type_id are appended together to keep both
                    // lists aligned.
                    list_trade.get((int) id).check = "1";
                    tradeAdapter.notifyDataSetChanged();
                    checked.add("" + style_name.getText());
                    selectedAdapter.notifyDataSetChanged();
                    checked_id.add("" + list_trade.get((int) id).type_id);

                } else {
                    list_trade.get((int) id).check = "0";
                    tradeAdapter.notifyDataSetChanged();
                    // Removes by matching the row's title and type_id; both are expected to be
                    // present because the checkbox showed the row as picked.
                    int index = checked.indexOf("" + style_name.getText());
                    checked.remove(index);
                    selectedAdapter.notifyDataSetChanged();
                    int index_id = checked_id.indexOf("" + list_trade.get((int) id).type_id);
                    checked_id.remove(index_id);
                }
                Log.d("String_value", checked.toString());
                Log.d("String_value", checked_id.toString());
            }
        });
        // Called when a pick is removed from the grid; position indexes both checked and
        // checked_id.
        selectedAdapter.setInnerClickListener(new TradeSelectedAdapter.onInnerClickListener() {
            @Override
            public void onDelete(int position) {
                // Every row with the removed title is unchecked.
                for (int i = 0; i < list_trade.size(); i++) {
                    if (checked.get(position).equals(list_trade.get(i).type_title)) {
                        list_trade.get(i).check = "0";
                        tradeAdapter.notifyDataSetChanged();
                    }
                }
                // indexOf finds the first equal title, which is position itself because titles in
                // checked are kept unique; the id at the same index goes with it.
                int index = checked.indexOf("" + checked.get(position));
                checked.remove(index);
                checked_id.remove(index);
                selectedAdapter.notifyDataSetChanged();
                Log.d("String_value", checked_id.toString() + "....." + checked.toString());
            }
        });
        seekContent.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acts only on the Enter key-down event; key-up and all other keys fall through to
                // false.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    String content = seekContent.getText().toString().trim();
                    // An empty query shows a toast and consumes the key without searching.
                    if (content == null || content.equals("")) {
                        showToast("请输入行业类型");
                        return true;
                    }
                    // The list is cleared first because postSeek appends its results to
                    // list_trade.
                    if (list_trade != null && list_trade.size() > 0) {
                        list_trade.clear();
                        tradeAdapter.notifyDataSetChanged();
                    }
                    postSeek(content);
                }
                return false;
            }
        });
    }

    //搜索指定岗位接口
    private void postSeek(String content) {
        // Same parameters as postTrade, plus the trimmed query as "title".
        Map<String, String> map = new HashMap<>();
        map.put("version", version);
        map.put("apikey", apikey);
        map.put("title", content);
        existShowDialog();
        Log.d("map_string", "title=" + content);
        PostJsonRequest postJsonRequest = new PostJsonRequest("https://api.example/api.php/Public/hangye_sousuo", new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    Gson gson = new Gson();
                    AddressInfo addressInfo = gson.fromJson(response.toString(), AddressInfo.class);
                    // Gson parses the whole body into AddressInfo, but its list is added only when
                    // code is "200"; any other code leaves the list unchanged and just closes the
                    // dialog.
                    if (response.getString("code").equals("200")) {
                        if (addressInfo.list != null && addressInfo.list.size() > 0) {
                            list_trade.addAll(addressInfo.list);
                        }
                        tradeAdapter.notifyDataSetChanged();
                        // Marks rows whose type_id is among the picks in checked_id.
                        if (checked_id != null && checked_id.size() > 0) {
                            for (int i = 0; i < checked_id.size(); i++) {
                                for (int m = 0; m < list_trade.size(); m++) {
                                    if (checked_id.get(i).equals(list_trade.get(m).type_id)) {
                                        list_trade.get(m).check = "1";
                                        tradeAdapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        }
                    }
                    existDismissDialog();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Any Volley error shows a network toast and closes the dialog; the list keeps
                // whatever it held.
                showToast("网络异常");
                existDismissDialog();
            }
        }, map);
        mQueue.add(postJsonRequest);
    }

    //行业类型接口
    private void postTrade() {
        // Loads the full industry list, called once from onCreate; parsing works the same way as
        // in postSeek, and the rows whose type_id came in the extra are picked.
        Map<String, String> map = new HashMap<>();
        map.put("version", version);
        map.put("apikey", apikey);
        existShowDialog();
        Log.d("map_string", "version=" + version);
        PostJsonRequest postJsonRequest = new PostJsonRequest("https://api.example/api.php/Basics/hangyelist", new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    Gson gson = new Gson();
                    AddressInfo addressInfo = gson.fromJson(response.toString(), AddressInfo.class);
                    if (response.getString("code").equals("200")) {
                        if (addressInfo.list != null && addressInfo.list.size() > 0) {
                            list_trade.addAll(addressInfo.list);
                        }
                        tradeAdapter.notifyDataSetChanged();
                        if (selected_id_to != null && selected_id_to.size() > 0) {
                            for (int i = 0; i < selected_id_to.size(); i++) {
                                for (int m = 0; m < list_trade.size(); m++) {
                                    if (selected_id_to.get(i).equals(list_trade.get(m).type_id)) {
                                        list_trade.get(m).check = "1";
                                        tradeAdapter.notifyDataSetChanged();
                                        checked.add("" + list_trade.get(m).type_title);
                                        selectedAdapter.notifyDataSetChanged();
                                        checked_id.add("" + list_trade.get(m).type_id);
                                    }
                                }
                            }
                        }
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

    /**
     * Both views' clicks reach this method through the generated injector.
     */
    @OnClick({R.id.left, R.id.seek_save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left:
                finish();
                break;
            case R.id.seek_save:
                // Saves only when at least one title is picked; otherwise a toast asks the user to
                // choose again.
                if (checked.size() >= 0 && checked.size() != 0) {
                    // Joins ids with ":" and no trailing separator, so ["3","7"] gives "3:7"; the
                    // titles below are joined with "," instead.
                    for (int i = 0; i < checked_id.size(); i++) {
                        if (i == checked_id.size() - 1) {
                            selected_id = selected_id + checked_id.get(i);
                        } else {
                            selected_id = selected_id + checked_id.get(i) + ":";
                        }
                    }
                    for (int i = 0; i < checked.size(); i++) {
                        if (i == checked.size() - 1) {
                            selected_name = selected_name + checked.get(i);
                        } else {
                            selected_name = selected_name + checked.get(i) + ",";
                        }
                    }
                    Log.d("String_value", selected_id + "所选");
                    Intent intent = new Intent();
                    intent.putExtra("checked_id", selected_id);
                    intent.putExtra("checked_name", selected_name);
                    // The caller reads result code 2 and the extras "checked_id" and
                    // "checked_name".
                    setResult(2, intent);
                    finish();
                } else {
                    showToast("请重新选择行业");
                }
                break;
        }
    }
}
