/*
 * Collects a job seeker's job intention (work type, location, industry, position, salary and
 * job-search status) and posts it to the server. The "style" extra read in onCreate sets the title
 * and decides whether postInfo first loads the saved values. It also decides which endpoint
 * postTwo saves to and where the screen goes after saving. Work type and status are picked in
 * popups, and location in a three-level province/city/district popup whose lists postAddress
 * fills. Industry, position and salary come back from child activities through onActivityResult.
 * Chosen ids live in fields that postTwo sends, while the names stay in the TextViews that the
 * save check reads.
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
import com.a1b1.recruitclerk.adapter.AddressAdapter;
import com.a1b1.recruitclerk.adapter.EducationAdapter;
import com.a1b1.recruitclerk.bean.AddressInfo;
import com.a1b1.recruitclerk.bean.SelectAddressInfo;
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
 * The views are bound by the generated view injector when ButterKnife.inject runs in onCreate, so
 * the annotated fields are null before that call.
 */
public class WriteBasicInfoTwoActivity extends BaseActivity {
    //标题左边view
    @InjectView(R.id.left)
    ImageView left;
    //标题中间view
    @InjectView(R.id.title_name)
    TextView titleName;
    //标题右边view
    @InjectView(R.id.right)
    TextView right;
    //标题布局
    @InjectView(R.id.title_back)
    RelativeLayout titleBack;
    @InjectView(R.id.write_character_name)
    TextView writeCharacterName;
    @InjectView(R.id.write_character)
    LinearLayout writeCharacter;
    @InjectView(R.id.write_address_name)
    TextView writeAddressName;
    @InjectView(R.id.write_address)
    LinearLayout writeAddress;
    @InjectView(R.id.write_trade_name)
    TextView writeTradeName;
    @InjectView(R.id.write_trade)
    LinearLayout writeTrade;
    @InjectView(R.id.write_work_name)
    TextView writeWorkName;
    @InjectView(R.id.write_work)
    LinearLayout writeWork;
    @InjectView(R.id.write_money_num)
    TextView writeMoneyNum;
    @InjectView(R.id.write_money)
    LinearLayout writeMoney;
    @InjectView(R.id.write_status_name)
    TextView writeStatusName;
    @InjectView(R.id.write_status)
    LinearLayout writeStatus;
    /**
     * Ids of the chosen industry, position and salary. postInfo or onActivityResult fills them and
     * postTwo sends them; they start empty, so an untouched choice posts an empty string.
     */
    public String trade_id = "";
    public String work_id = "";
    public String money_id = "";
    /**
     * Mode from the "style" extra: "write", "resume" or "set". Any other value leaves the title
     * text unchanged and the save URL empty.
     */
    private String title_style;
    /**
     * Id and name chosen at each address level. name_P and name_c build the text shown in
     * writeAddressName.
     */
    public String address_id_p = "";
    public String address_id_c = "";
    public String address_id_a = "";
    public String name_P = "";
    public String name_c = "";
    public String name_a = "";
    /**
     * Backing lists and adapters of the province, city and district ListViews. A new list and
     * adapter replace them each time the popup or the parent level is opened.
     */
    public List<SelectAddressInfo.ListBean> address_p;
    public List<SelectAddressInfo.ListBean> address_c;
    public List<SelectAddressInfo.ListBean> address_a;
    public AddressAdapter adapter_p;
    public AddressAdapter adapter_c;
    public AddressAdapter adapter_a;
    /**
     * Parent id sent as "pid" when loading the next address level, and sent as "qiwang_address" on
     * save. Empty asks for the top level.
     */
    public String address_id = "";
    /**
     * Picks which address list the next postAddress response fills ("province", "city" or "area").
     * The click handlers set it just before each request.
     */
    public String status = "province";
    /**
     * Job-search status id. It has no default; postInfo and the status popup set it together with
     * the status text.
     */
    public String status_id;
    /**
     * Adapter and list of the status popup, which reuse AddressInfo.ListBean rows (id and title).
     */
    public EducationAdapter adapter_status;
    public List<AddressInfo.ListBean> status_list;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置contentView
        setContentView(R.layout.activity_write_two);
        //初始化注解框架
        ButterKnife.inject(this);
        // Only "resume" and "set" load the saved values; "write" starts with every field blank.
        title_style = getIntent().getExtras().getString("style");
        if (title_style.equals("write")) {
            titleName.setText("填写基本信息(2/2)");
        } else if (title_style.equals("resume")) {
            titleName.setText("求职意向");
            postInfo();
        } else if (title_style.equals("set")) {
            titleName.setText("求职意向");
            postInfo();
        }

        // Same title bar in every mode; the right view becomes the save button that onClick
        // handles.
        left.setImageResource(R.drawable.left_w);
        titleName.setTextColor(ContextCompat.getColor(context, R.color.white));
        right.setText("保存");
        right.setTextColor(ContextCompat.getColor(context, R.color.white));
        titleBack.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));
    }

    /**
     * Loads the user's saved job intention into both the TextViews and the id fields, so saving
     * without changes resends the same ids.
     */
    private void postInfo() {
        Map<String, String> map = new HashMap<>();
        map.put("version", version);
        map.put("apikey", apikey);
        map.put("user_id", PreUtils.getUid(context));

        // The loading dialog opened here is closed in both the success and the error callback.
        existShowDialog();
        Log.d("map_string", map.keySet().toString());
        PostJsonRequest postJsonRequest = new PostJsonRequest("https://api.recruit.example/api.php/User/qiu_zhi_yi_xiang", new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // Only code "200" counts as success; any other code shows the server's msg
                    // instead.
                    if (response.getString("code").equals("200")) {
                        JSONObject u_info = response.getJSONObject("list");
                        String xingzhi = u_info.getString("xingzhi");
                        String qiwang_address_name = u_info.getString("qiwang_address_name");
                        String qiwang_hangye_title = u_info.getString("qiwang_hangye_title");
                        String qiwang_zhiwei_title = u_info.getString("qiwang_zhiwei_title");
                        String qiwang_xinzi_title = u_info.getString("qiwang_xinzi_title");
                        status_id = u_info.getString("qiuzhi_state");
                        trade_id = u_info.getString("qiwang_hangye");
                        work_id = u_info.getString("qiwang_zhiwei");
                        money_id = u_info.getString("qiwang_xinzi");
                        String add_province = u_info.getString("add_province");
                        String add_city = u_info.getString("add_city");
                        String add_district = u_info.getString("add_district");

                        //根据返回的省市区确定地址id
                        if (add_province.equals("") && add_city.equals("")) {
                            // The one non-empty level wins, and when all three are set the
                            // district wins. Example: province "", city "", district "12" gives
                            // "12"; province "3" with the others empty gives "3". If province and
                            // city are set but district is empty, the city wins.
                            address_id = add_district;
                        } else if (add_province.equals("") && add_district.equals("")) {
                            address_id = add_city;
                        } else if (add_city.equals("") && add_district.equals("")) {
                            address_id = add_province;
                        } else if (!add_province.equals("") && !add_city.equals("") && !add_district.equals("")) {
                            address_id = add_district;
                        } else if (add_district.equals("")) {
                            address_id = add_city;
                        }

                        writeCharacterName.setText(xingzhi);
                        writeAddressName.setText(qiwang_address_name);
                        writeTradeName.setText(qiwang_hangye_title);
                        writeWorkName.setText(qiwang_zhiwei_title);
                        writeMoneyNum.setText(qiwang_xinzi_title);
                        // Codes "1" to "4" map to fixed labels. Any other code leaves the status
                        // text as it was, although status_id is still stored.
                        if (status_id.equals("1")) {
                            writeStatusName.setText("正在找工作-随时到岗");
                        } else if (status_id.equals("2")) {
                            writeStatusName.setText("在职-正考虑换工作");
                        } else if (status_id.equals("3")) {
                            writeStatusName.setText("在职-有更好的机会也可以考虑");
                        } else if (status_id.equals("4")) {
                            writeStatusName.setText("在职-暂无跳槽打算");
                        }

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
                // Network failure: shows a generic toast and closes the dialog, leaving the fields
                // as they were.
                showToast("网络异常");
                existDismissDialog();
            }
        }, map);
        mQueue.add(postJsonRequest);
    }

    /**
     * One handler for every bound clickable view, wired by the view injector. The six texts are
     * read first because the save branch validates them.
     */
    @OnClick({R.id.left, R.id.right, R.id.write_character, R.id.write_address, R.id.write_trade, R.id.write_work, R.id.write_money, R.id.write_status})
    public void onClick(View view) {
        String character = writeCharacterName.getText().toString().trim();
        String address = writeAddressName.getText().toString().trim();
        String trade = writeTradeName.getText().toString().trim();
        String work = writeWorkName.getText().toString().trim();
        String money = writeMoneyNum.getText().toString().trim();
        String statu = writeStatusName.getText().toString().trim();

        switch (view.getId()) {
            //左边布局
            case R.id.left:
                // Back closes the screen without saving.
                finish();
                break;
            //右边布局
            case R.id.right:
                // Fields are checked in screen order and only the first empty one is reported.
                // postTwo runs only when all six texts are non-empty; the check is on the shown
                // names, not on the ids that are posted.
                if (character == null || character.equals("")) {
                    showToast("请选择工作性质");
                } else if (address == null || address.equals("")) {
                    showToast("请选择工作地点");
                } else if (trade == null || trade.equals("")) {
                    showToast("请选择期望行业");
                } else if (work == null || work.equals("")) {
                    showToast("请选择期望职位");
                } else if (money == null || money.equals("")) {
                    showToast("请选择期望薪资");
                } else if (statu == null || statu.equals("")) {
                    showToast("请选择求职状态");
                } else {
                    postTwo();
                }
                break;
            //工作性质布局
            case R.id.write_character:
                ShowPopupLocation location_property = new ShowPopupLocation(this, R.layout.popup_work_property, "BOTTOM", null);
                showPropertyPopup(location_property);
                break;
            //地址布局
            case R.id.write_address:
                // Resets the address state so that the first postAddress call sends an empty pid
                // and fills the province list.
                status = "province";
                address_id = "";
                ShowPopupLocation location = new ShowPopupLocation(this, R.layout.popup_address, "BOTTOM_NUM", null);
                showAddressPopup(location);
                break;
            //期望行业布局
            case R.id.write_trade:
                // The current id is passed so the child screen can receive the existing choice.
                startActivityForResult(new Intent(this, SeekStyleActivity.class).putExtra("style_name", trade_id),2);
                break;
            //期望职位布局
            case R.id.write_work:
                startActivityForResult(new Intent(this, SeekPostThreeActivity.class).putExtra("style_name", work_id),3);
                break;
            //期望薪资布局
            case R.id.write_money:
                // Unlike industry and position, no current salary id is passed.
                startActivityForResult(new Intent(this, ExpectationCompensationActivity.class),1);
                break;
            //求职状态布局
            case R.id.write_status:
                // The status popup reuses the address layout and uses only its first list.
                ShowPopupLocation location_status = new ShowPopupLocation(this, R.layout.popup_address, "BOTTOM_NUM", null);
                showStatusPopup(location_status);
                break;
        }
    }

    /**
     * Saves the job intention. Work type is sent as its shown text, and the other choices as the
     * ids held in the fields.
     */
    private void postTwo() {
        String url = "";
        Map<String, String> map = new HashMap<>();
        map.put("version", version);
        map.put("apikey", apikey);
        map.put("user_id", PreUtils.getUid(context));
        map.put("xingzhi", writeCharacterName.getText().toString().trim());
        map.put("qiwang_hangye", trade_id);
        map.put("qiwang_zhiwei", work_id);
        map.put("qiwang_xinzi", money_id);
        map.put("qiuzhi_state", status_id);
        map.put("qiwang_address", address_id);
        // "write" posts to the registration step endpoint; "resume" and "set" share the edit
        // endpoint.
        if (title_style.equals("write")) {
            url = "https://api.recruit.example/api.php/Register/user_edit_two";
        } else if (title_style.equals("resume")) {
            url = "https://api.recruit.example/api.php/User/qiu_zhi_yi_xiang_edit";
        } else if (title_style.equals("set")) {
            url = "https://api.recruit.example/api.php/User/qiu_zhi_yi_xiang_edit";
        }

        existShowDialog();
        Log.d("map_string", map.keySet().toString());
        PostJsonRequest postJsonRequest = new PostJsonRequest(url, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    if (response.getString("code").equals("200")) {
                        showToast("保存成功");
                        // In write mode a successful save opens MainActivity and closes this
                        // screen; the other modes just return to the caller.
                        if (title_style.equals("write")) {
                            jumpActivity(MainActivity.class, null);
                            finish();
                        } else if (title_style.equals("resume")) {
                            finish();
                        } else if (title_style.equals("set")) {
                            finish();
                        }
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

    /**
     * Attaches an empty list first, then postStatus fills it asynchronously and refreshes the
     * adapter. Choosing a row stores its id and title and closes the popup.
     */
    private void showStatusPopup(final ShowPopupLocation location_status) {
        ListView listview = (ListView) location_status.view.findViewById(R.id.address_one);

        //给listview添加adapter
        status_list = new ArrayList<>();
        adapter_status = new EducationAdapter(status_list, context);
        listview.setAdapter(adapter_status);

        postStatus();

        //设置点击事件监听
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row id is used as the index into status_list, so this relies on the adapter
                // returning the position as item id.
                status_id = status_list.get((int) id).id;
                //显示点击的内容
                writeStatusName.setText(status_list.get((int) id).title);
                location_status.mPopWindow.dismiss();
            }
        });
    }

    /**
     * Fetches the status options. Results are appended to status_list, which must already be the
     * list held by adapter_status, as showStatusPopup arranges before calling.
     */
    private void postStatus() {
        Map<String, String> map = new HashMap<>();
        map.put("version", version);
        map.put("apikey", apikey);

        existShowDialog();
        Log.d("map_string", map.keySet().toString());
        PostJsonRequest postJsonRequest = new PostJsonRequest("https://api.recruit.example/api.php/Basics/qiuzhistatelist", new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    Gson gson = new Gson();
                    // The body is parsed before the code check, but the list is used only when the
                    // code is "200".
                    AddressInfo addressInfo = gson.fromJson(response.toString(), AddressInfo.class);
                    if (response.getString("code").equals("200")) {
                        // A null or empty list still refreshes the adapter, leaving the popup
                        // empty.
                        if (addressInfo.list != null && addressInfo.list.size() > 0) {
                            status_list.addAll(addressInfo.list);
                        }
                        adapter_status.notifyDataSetChanged();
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
     * Three fixed work-type options. Each sets the shown text and closes the popup; no id is kept,
     * and postTwo sends this text as-is.
     */
    private void showPropertyPopup(final ShowPopupLocation location_property) {
        TextView all = (TextView) location_property.view.findViewById(R.id.property_all);
        TextView part_time = (TextView) location_property.view.findViewById(R.id.property_part_time);
        TextView practice = (TextView) location_property.view.findViewById(R.id.property_practice);

        all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                location_property.mPopWindow.dismiss();
                writeCharacterName.setText("全职");
            }
        });
        part_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                location_property.mPopWindow.dismiss();
                writeCharacterName.setText("兼职");
            }
        });
        practice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                location_property.mPopWindow.dismiss();
                writeCharacterName.setText("实习");
            }
        });
    }

    /**
     * Drives the three-level picker. A province or city click records its id and name, marks the
     * clicked row and sets status. It then creates a fresh list and adapter for the next level and
     * calls postAddress with the new address_id as parent. The district click completes the choice
     * and closes the popup.
     */
    private void showAddressPopup(final ShowPopupLocation location) {
        final ListView listview_p = (ListView) location.view.findViewById(R.id.address_one);
        final ListView listview_c = (ListView) location.view.findViewById(R.id.address_two);
        final ListView listview_a = (ListView) location.view.findViewById(R.id.address_three);

        address_p = new ArrayList<>();
        if (address_p != null && address_p.size() > 0) {
            address_p.clear();
            adapter_p.notifyDataSetChanged();
        }
        //给省listview添加adapter
        adapter_p = new AddressAdapter(address_p, context);
        listview_p.setAdapter(adapter_p);
        // status is "province" and address_id is empty here, both set by onClick, so this loads
        // the provinces.
        postAddress();

        //设置省listview点击事件
        listview_p.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Showing the city column and hiding the district column drops any district list
                // left from an earlier province choice.
                listview_c.setVisibility(View.VISIBLE);
                listview_a.setVisibility(View.GONE);
                status = "city";

                address_id = address_p.get((int) id).id;
                address_id_p = address_p.get((int) id).id;
                name_P = address_p.get((int) id).name;

                // Only one row per level stays checked: every check flag is cleared, then the
                // clicked position is set to "1".
                for (int i = 0; i < address_p.size(); i++) {
                    address_p.get(i).check = "0";
                }
                address_p.get(position).check = "1";
                adapter_p.notifyDataSetChanged();

                // The new list and adapter must exist before postAddress, because the response is
                // appended to address_c.
                address_c = new ArrayList<>();
                if (address_c != null && address_c.size() > 0) {
                    address_c.clear();
                    adapter_c.notifyDataSetChanged();
                }
                //给市listview添加adapter
                adapter_c = new AddressAdapter(address_c, context);
                listview_c.setAdapter(adapter_c);
                // The shown text follows each step, so it reflects a partial choice.
                writeAddressName.setText(name_P);
                postAddress();
            }
        });

        //设置市listview点击事件
        listview_c.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                listview_a.setVisibility(View.VISIBLE);
                status = "area";
                address_id_c = address_c.get((int) id).id;
                // address_id now holds the city id, which becomes the parent for the district
                // request.
                address_id = address_c.get((int) id).id;

                name_c = address_c.get((int) id).name;

                for (int i = 0; i < address_c.size(); i++) {
                    address_c.get(i).check = "0";
                }
                address_c.get(position).check = "1";
                adapter_c.notifyDataSetChanged();

                // Same setup as for cities: a fresh district list and adapter before the request.
                address_a = new ArrayList<>();
                if (address_a != null && address_a.size() > 0) {
                    address_a.clear();
                    adapter_a.notifyDataSetChanged();
                }
                adapter_a = new AddressAdapter(address_a, context);
                listview_a.setAdapter(adapter_a);
                writeAddressName.setText(name_P + "," + name_c);
                postAddress();
            }
        });
        //设置区listview点击事件
        listview_a.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Resets status to the top level; address_id takes the district id (the city's for
                // "不限"), which postTwo sends.
                status = "province";
                // The "不限" row is the one postAddress prepends, and picking it uses the city as
                // the district. Equal province and city names give "全" plus the city name;
                // otherwise the two names are joined without a separator.
                if ("不限".equals(address_a.get((int) id).name)) {
                    address_id_a = address_id_c;
                    name_a = name_c;
                    if (name_P.equals(name_c)) {
                        writeAddressName.setText("全" + name_c);
                    } else {
                        writeAddressName.setText(name_P + name_c);
                    }
                } else {
                    address_id_a = address_a.get((int) id).id;
                    name_a = address_a.get((int) id).name;
                    // A real district shows all three names separated by commas.
                    writeAddressName.setText(name_P + "," + name_c + "," + address_a.get((int) id).name);
                }
                address_id = address_id_a;
                location.mPopWindow.dismiss();
            }
        });
    }


    /**
     * Loads one level of regions whose parent is address_id. The result goes to the list that
     * status names when the response arrives. So status and the target list must be set before the
     * call, and a level click made before the response arrives changes where the result goes.
     */
    private void postAddress() {
        Map<String, String> map = new HashMap<>();
        map.put("version", version);
        map.put("apikey", apikey);
        map.put("pid", address_id);

        existShowDialog();
        Log.d("map_string", map.keySet().toString());
        PostJsonRequest postJsonRequest = new PostJsonRequest("https://api.recruit.example/api.php/Basics/addrelist", new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    Gson gson = new Gson();
                    SelectAddressInfo addressInfo = gson.fromJson(response.toString(), SelectAddressInfo.class);
                    if (response.getString("code").equals("200")) {
                        if (status.equals("province")) {
                            if (addressInfo.list != null && addressInfo.list.size() > 0) {
                                address_p.addAll(addressInfo.list);
                            }
                            adapter_p.notifyDataSetChanged();
                        } else if (status.equals("city")) {
                            if (addressInfo.list != null && addressInfo.list.size() > 0) {
                                address_c.addAll(addressInfo.list);
                            }
                            adapter_c.notifyDataSetChanged();
                        } else if (status.equals("area")) {
                            if (addressInfo.list != null && addressInfo.list.size() > 0) {
                                address_a.addAll(addressInfo.list);
                            }
                            // The district list always gets a "不限" entry with id "0" at the top,
                            // even when the server returned no districts; the district click
                            // handler recognises it by name.
                            address_a.add(0, new SelectAddressInfo.ListBean("不限", "0"));
                            adapter_a.notifyDataSetChanged();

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
     * Branches on resultCode, not requestCode. Result 1 carries salary, 2 industry and 3 position,
     * each as a name for the TextView and an id kept for postTwo. A canceled child returns
     * RESULT_CANCELED (0), which matches no case, so nothing changes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (resultCode) {
            case 1:
                writeMoneyNum.setText(data.getStringExtra("money_name"));
                money_id = data.getStringExtra("money_id");
                Log.d("String_value", money_id);
                break;
            case 2:
                writeTradeName.setText(data.getStringExtra("checked_name"));
                trade_id = data.getStringExtra("checked_id");
                Log.d("String_value", trade_id);
                break;
            case 3:
                writeWorkName.setText(data.getStringExtra("selected_name"));
                work_id = data.getStringExtra("selected_id");
                Log.d("String_value", work_id);
                break;
        }
    }
}
