/*
 * Lets the user pick a province, city and district from three cascading lists in a popup, then
 * type a detailed address and save it. Each list click records the chosen name and id in the
 * shared fields, clears the lower levels, gives the next list a fresh adapter and calls
 * postAddress. postAddress loads the children of address_id into whichever list status names when
 * the reply arrives. Saving needs a chosen district and a non-empty detail; postSave sends the
 * three names plus the joined address and, on code 200, returns that text to the caller and
 * closes.
 */
package com.a1b1.recruitclerk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.a1b1.recruitclerk.BaseActivity;
import com.a1b1.recruitclerk.R;
import com.a1b1.recruitclerk.adapter.AddressAdapter;
import com.a1b1.recruitclerk.bean.SelectAddressInfo;
import com.a1b1.recruitclerk.global.Api;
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
 * 设置家庭住址：选省市区，填详细地址，保存后把地址文字返回给位置信息页（resultCode 1，address_name）
 */
public class LocationSeekActivity extends BaseActivity {

    @InjectView(R.id.left)
    ImageView left;
    @InjectView(R.id.title_name)
    TextView titleName;
    @InjectView(R.id.right)
    TextView right;
    @InjectView(R.id.title_back)
    RelativeLayout titleBack;
    @InjectView(R.id.location_area)
    TextView locationArea;
    @InjectView(R.id.location_detail)
    EditText locationDetail;

    /**
     * postAddress's callback also reads this field to choose which list to fill, so it must still
     * name the requested level when the reply arrives.
     */
    public String status = "province";  //当前请求的层级：province 省 city 市 area 区(县)
    /**
     * Reset on every popup open so that the first request fetches the top level; each province or
     * city click then sets it to the chosen item's id.
     */
    public String address_id = "";      //请求下一级用的 pid
    /**
     * These hold the chosen name at each level; an empty name_a is what blocks saving.
     */
    public String name_P = "";
    public String name_c = "";
    public String name_a = "";
    /**
     * Each list is recreated with a new adapter whenever its level reloads, so children of an
     * earlier choice never mix with the new ones.
     */
    public List<SelectAddressInfo.ListBean> address_p;
    public List<SelectAddressInfo.ListBean> address_c;
    public List<SelectAddressInfo.ListBean> address_a;
    public AddressAdapter adapter_p;
    public AddressAdapter adapter_c;
    public AddressAdapter adapter_a;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_seek);
        ButterKnife.inject(this);
        left.setImageResource(R.drawable.left_w);
        titleName.setText("家庭住址");
        titleName.setTextColor(ContextCompat.getColor(context, R.color.white));
        right.setText("保存");
        right.setTextColor(ContextCompat.getColor(context, R.color.white));
        titleBack.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));
    }

    @OnClick({R.id.left, R.id.right, R.id.location_area})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left:
                finish();
                break;
            case R.id.right:
                // Trimmed, so a detail made only of spaces counts as empty.
                String detail = locationDetail.getText().toString().trim();
                // The district check comes first: choosing a province or city again clears name_a,
                // so the user must finish the chain before saving.
                if (name_a.equals("")) {
                    showToast("请选择所在地区");
                } else if (detail.equals("")) {
                    showToast("请填写详细地址");
                } else {
                    // The saved address is the area text followed directly by the detail, with no
                    // separator; for example, area text A and detail B send AB.
                    postSave(locationArea.getText().toString() + detail);
                }
                break;
            case R.id.location_area:
                // Reopening the popup always starts again from the top level, even when an earlier
                // choice exists.
                status = "province";
                address_id = "";
                ShowPopupLocation location = new ShowPopupLocation(this, R.layout.popup_address, "BOTTOM_NUM", null);
                showAddressPopup(location);
                break;
        }
    }

    /**
     * 省市区三列逐级选择，选到区(县)关闭弹窗
     */
    private void showAddressPopup(final ShowPopupLocation location) {
        final ListView listview_p = (ListView) location.view.findViewById(R.id.address_one);
        final ListView listview_c = (ListView) location.view.findViewById(R.id.address_two);
        final ListView listview_a = (ListView) location.view.findViewById(R.id.address_three);
        //省级
        address_p = new ArrayList<>();
        adapter_p = new AddressAdapter(address_p, context);
        listview_p.setAdapter(adapter_p);
        // Runs with status province and the reset address_id, so the reply fills address_p.
        postAddress();
        listview_p.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                listview_c.setVisibility(View.VISIBLE);
                // The district list is hidden until a city of the new province is chosen.
                listview_a.setVisibility(View.GONE);
                status = "city";
                address_id = address_p.get((int) id).id;
                name_P = address_p.get((int) id).name;
                //重新选省，市和区(县)要重选
                name_c = "";
                name_a = "";
                locationArea.setText(name_P);
                // Only the clicked province stays marked: every flag is set to 0 and the clicked
                // one to 1, which AddressAdapter reads for highlighting.
                for (int i = 0; i < address_p.size(); i++) {
                    address_p.get(i).check = "0";
                }
                address_p.get(position).check = "1";
                adapter_p.notifyDataSetChanged();
                //市级
                address_c = new ArrayList<>();
                adapter_c = new AddressAdapter(address_c, context);
                listview_c.setAdapter(adapter_c);
                // status and address_id were set above, so this request loads the chosen
                // province's cities into the new address_c.
                postAddress();
            }
        });
        listview_c.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                listview_a.setVisibility(View.VISIBLE);
                status = "area";
                address_id = address_c.get((int) id).id;
                name_c = address_c.get((int) id).name;
                name_a = "";
                // Shows province and city, collapsed to one name when the two are equal.
                locationArea.setText(provinceAndCity());
                for (int i = 0; i < address_c.size(); i++) {
                    address_c.get(i).check = "0";
                }
                address_c.get(position).check = "1";
                adapter_c.notifyDataSetChanged();
                //区级
                address_a = new ArrayList<>();
                adapter_a = new AddressAdapter(address_a, context);
                listview_a.setAdapter(adapter_a);
                postAddress();
            }
        });
        listview_a.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Putting status back to province ends the chain; no further load is requested
                // after a district is picked.
                status = "province";
                name_a = address_a.get((int) id).name;
                locationArea.setText(provinceAndCity() + name_a);
                // Picking a district finishes the selection and closes the popup.
                location.mPopWindow.dismiss();
            }
        });
    }

    //直辖市省市同名，只显示一次
    private String provinceAndCity() {
        // Example: province and city both named 上海市 give 上海市, while differing names are joined
        // without a separator.
        return name_P.equals(name_c) ? name_c : name_P + name_c;
    }

    /**
     * 请求 address_id 下一级的地区，结果放进 status 指的那一列
     */
    private void postAddress() {
        Map<String, String> map = new HashMap<>();
        map.put("version", version);
        map.put("apikey", apikey);
        map.put("pid", address_id);
        // Every load shows the page's shared dialog, and either the reply or the error callback
        // hides it.
        existShowDialog();
        Log.d("map_string", map.toString());
        PostJsonRequest postJsonRequest = new PostJsonRequest(Api.ADDRESS, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    Gson gson = new Gson();
                    // The whole reply is parsed with Gson, but its list is added only when code is
                    // 200; any other code leaves the target list empty.
                    SelectAddressInfo addressInfo = gson.fromJson(response.toString(), SelectAddressInfo.class);
                    if (response.getString("code").equals("200")) {
                        // The target list is chosen by status at reply time, not at request time.
                        if (status.equals("province")) {
                            address_p.addAll(addressInfo.list);
                            adapter_p.notifyDataSetChanged();
                        } else if (status.equals("city")) {
                            address_c.addAll(addressInfo.list);
                            adapter_c.notifyDataSetChanged();
                        } else if (status.equals("area")) {
                            address_a.addAll(addressInfo.list);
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
                // A network failure only shows a toast and hides the dialog, so that level's list
                // stays empty.
                showToast("网络异常");
                existDismissDialog();
            }
        }, map);
        mQueue.add(postJsonRequest);
    }

    /**
     * 保存家庭住址（经纬度由服务器按所在区给出），成功后返回地址文字
     */
    private void postSave(final String address) {
        Map<String, String> map = new HashMap<>();
        map.put("version", version);
        map.put("apikey", apikey);
        // The user id comes from stored preferences, and province, city and district go as
        // separate fields alongside the joined address text.
        map.put("user_id", PreUtils.getUid(context));
        map.put("province", name_P);
        map.put("city", name_c);
        map.put("district", name_a);
        map.put("address", address);
        existShowDialog();
        Log.d("map_string", map.toString());
        PostJsonRequest postJsonRequest = new PostJsonRequest(Api.SAVE_LOCATION, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // The dialog is hidden before the reply is read, so a failure code still
                    // leaves the page usable.
                    existDismissDialog();
                    if (response.getString("code").equals("200")) {
                        Intent intent = new Intent();
                        intent.putExtra("address_name", address);
                        // The calling page reads result code 1 and the extra address_name; any
                        // other outcome sets no result.
                        setResult(1, intent);
                        finish();
                    } else {
                        showToast(response.getString("msg"));
                    }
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
}
