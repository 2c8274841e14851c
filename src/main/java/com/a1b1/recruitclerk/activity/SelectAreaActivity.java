/*
 * Lets the user walk a three-level area list (province, then city, then district or county),
 * loading each level from the server, and pick several districts or only the top "none" row. A tap
 * at level 0 or 1 stores the tapped id as the next parent, clears the list, requests the children
 * and advances list_state. At level 2 a tap toggles each item's check flag and keeps selected_name
 * in step. Names passed in by the caller are ticked whenever a loaded level contains them.
 * Confirming joins the selections with commas and returns them, together with the city name, under
 * result code 1.
 */
package com.a1b1.recruitclerk.activity;

import android.content.Intent;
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
import com.a1b1.recruitclerk.adapter.SelectAddressAdapter;
import com.a1b1.recruitclerk.bean.SelectAddressInfo;
import com.a1b1.recruitclerk.global.PostJsonRequest;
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
 * 选择省市区
 */
public class SelectAreaActivity extends BaseActivity {

    @InjectView(R.id.left)
    ImageView left;
    @InjectView(R.id.title_name)
    TextView titleName;
    @InjectView(R.id.right)
    TextView right;
    @InjectView(R.id.title_back)
    RelativeLayout titleBack;
    @InjectView(R.id.area_lv)
    ListView areaLv;
    @InjectView(R.id.area_ok)
    TextView areaOk;
    @InjectView(R.id.address_no)
    TextView addressNo;
    @InjectView(R.id.address_gou)
    ImageView addressGou;
    @InjectView(R.id.area_all)
    LinearLayout areaAll;

    /**
     * Backing list shared with addressAdapter. It is cleared before each level is requested and
     * filled in the response, and the adapter is notified after each change.
     */
    private List<SelectAddressInfo.ListBean> address_list;
    /**
     * Parent id sent as pid. It is empty for the first request and is later set to the tapped
     * province or city id.
     */
    public String address_id = "";
    public String address_name_p="";
    public String address_name_c="";
    public String address_name_a="";  //地址名字
    public int list_state = 0;  //当前列表层级：0省 1市 2区(县)
    private SelectAddressAdapter addressAdapter;
    /**
     * Comma-joined result built on confirm. Tapping the top row sets it back to empty.
     */
    public String address_name = "";
    private List<String> selected_name;  //已选中地址(新)
    private List<String> selected_name_to;  //已选中地址(原)
    private String address_name_to = "";
    /**
     * "0" means the top row is unticked and the list is usable. "1" means the top row is ticked or
     * a district was touched. Confirm only insists on a selection while it is "0".
     */
    public String state_top = "0";  //顶部是否选中（不是地址，如不限）

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_area);
        ButterKnife.inject(this);
        left.setImageResource(R.drawable.left_w);
        titleName.setText("选择地址");
        titleName.setTextColor(ContextCompat.getColor(context, R.color.white));
        right.setVisibility(View.GONE);
        titleBack.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));
        // Comma-separated names from the caller, for example "A,B", which becomes ["A","B"] below
        // and drives the pre-ticking in postInfo.
        address_name_to = getIntent().getStringExtra("address_name");
        address_list = new ArrayList<>();
        addressAdapter = new SelectAddressAdapter(address_list, context);
        areaLv.setAdapter(addressAdapter);
        // selected_name is created after this call. The response callback adds to it, but the
        // callback runs on the main thread only after onCreate has returned, so the list exists by
        // then.
        postInfo();
        selected_name = new ArrayList<>();
        // When nothing is passed in, selected_name_to stays null, and postInfo checks for null
        // before it pre-ticks anything.
        if (!address_name_to.equals("")) {
            String[] str = address_name_to.split(",");  //分割字符串
            selected_name_to = new ArrayList<>();
            for (int i = 0; i < str.length; i++) {
                selected_name_to.add(str[i]);
            }
            Log.d("String_value", selected_name_to.toString());
        }


        // The top row toggles. The first tap shows the tick, empties address_name and disables the
        // list. The next tap hides the tick and re-enables the list.
        addressNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (state_top.equals("0")) {
                    addressGou.setVisibility(View.VISIBLE);
                    address_name = "";
                    areaLv.setEnabled(false);
                    areaLv.setFocusable(false);
                    areaLv.setClickable(false);
                    state_top = "1";
                } else {
                    addressGou.setVisibility(View.GONE);
                    areaLv.setEnabled(true);
                    areaLv.setFocusable(true);
                    areaLv.setClickable(true);
                    state_top = "0";
                }
            }
        });
        areaLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.d("String_value", "" + list_state);
                // Province level: the tapped id becomes the pid for the city request. list_state
                // advances as soon as the request is queued, before any response arrives.
                if (list_state == 0) {
                    address_id = address_list.get((int) id).id;
                    address_name_p=address_list.get((int) id).name;
                    if(address_list!=null&&address_list.size()>0){
                        address_list.clear();
                        addressAdapter.notifyDataSetChanged();
                    }
                    postInfo();
                    list_state++;
                } else if (list_state == 1) {
                    // City level: the confirm bar and the top row become visible here, and 100 px
                    // of bottom padding leaves room at the end of the list.
                    areaLv.setPadding(0,0,0,100);
                    areaOk.setVisibility(View.VISIBLE);
                    areaAll.setVisibility(View.VISIBLE);
                    address_id = address_list.get((int) id).id;
                    address_name_c=address_list.get((int) id).name;
                    if(address_list!=null&&address_list.size()>0){
                        address_list.clear();
                        addressAdapter.notifyDataSetChanged();
                    }
                    postInfo();
                    list_state++;
                } else if (list_state == 2) {
                    // District level: any tap sets state_top to "1" and locks the top row. The
                    // lock stays even if every district is unticked again.
                    state_top = "1";
                    addressNo.setClickable(false);
                    addressNo.setEnabled(false);
                    addressNo.setFocusable(false);
                    // The check flag toggles between "1" and "0". remove drops the first equal
                    // name, so each tap either adds the name once or removes it once.
                    if (address_list.get((int) id).check.equals("1")) {
                        address_list.get((int) id).check = "0";
                        addressAdapter.notifyDataSetChanged();
                        selected_name.remove(address_list.get((int) id).name);
                    } else {
                        address_list.get((int) id).check = "1";
                        addressAdapter.notifyDataSetChanged();
                        selected_name.add(address_list.get((int) id).name);
                    }
                }
            }
        });
    }

    /**
     * Requests the child areas of address_id and appends them to address_list. The progress dialog
     * shown here is dismissed when the response or the error arrives.
     */
    private void postInfo() {
        Map<String, String> map = new HashMap<>();
        map.put("version", version);
        map.put("apikey", apikey);
        map.put("pid", address_id);
        existShowDialog();
        Log.d("map_string", map.toString());
        PostJsonRequest postJsonRequest = new PostJsonRequest("https://api.example/api.php/Basics/addrelist",
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            Gson gson = new Gson();
                            SelectAddressInfo addressInfo = gson.fromJson(response.toString(), SelectAddressInfo.class);
                            // Only code "200" fills the list. For any other code the list stays as
                            // cleared.
                            if (response.getString("code").equals("200")) {
                                if (addressInfo.list != null && addressInfo.list.size() > 0) {
                                    address_list.addAll(addressInfo.list);
                                }
                                addressAdapter.notifyDataSetChanged();
                                // Matching runs on whichever level was just loaded. Every item
                                // whose name equals a passed-in name is ticked, added to
                                // selected_name and locks the top row. For example, a passed-in
                                // "A" ticks the item "A" as soon as a level containing it loads.
                                if (selected_name_to != null && selected_name_to.size() > 0) {
                                    for (int i = 0; i < selected_name_to.size(); i++) {
                                        for (int m = 0; m < address_list.size(); m++) {
                                            if (selected_name_to.get(i).equals(address_list.get(m).name)) {
                                                state_top = "1";
                                                addressNo.setClickable(false);
                                                addressNo.setEnabled(false);
                                                addressNo.setFocusable(false);
                                                address_list.get(m).check = "1";
                                                addressAdapter.notifyDataSetChanged();
                                                selected_name.add(address_list.get(m).name);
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
     * The back arrow closes the screen without a result. Confirm builds the reply from the current
     * selections.
     */
    @OnClick({R.id.left, R.id.area_ok})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left:
                finish();
                break;
            case R.id.area_ok:
                // Joins with commas but adds none after the last entry, so ["A","B"] gives "A,B".
                // The text is appended to the existing address_name.
                if (selected_name != null && selected_name.size() > 0) {
                    for (int i = 0; i < selected_name.size(); i++) {
                        if (i == selected_name.size() - 1) {
                            address_name += selected_name.get(i);
                        } else {
                            address_name += selected_name.get(i) + ",";
                        }
                    }
                }
                // With the top row ticked (state_top "1"), confirm succeeds even when address_name
                // is empty. That returns "" as the choice.
                if (state_top.equals("0") && (address_name.equals("") || address_name == null)) {
                    showToast("请选择区(县)");
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("address_name", address_name);
                    intent.putExtra("address_name_c",address_name_c);
                    // Result code 1 carries the joined names and the city name. The province name
                    // is not returned.
                    setResult(1, intent);
                    finish();
                }
                break;
        }
    }
}
