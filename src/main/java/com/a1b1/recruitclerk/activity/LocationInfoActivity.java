/*
 * Shows two location choices, the current position from preferences and a home address fetched
 * from the server, and lets the user pick which one is active. onCreate binds the views, restores
 * the saved choice from the "select_state" preference, then requests the address list. A
 * successful response fills the home fields, and a later tap on the home row copies them into the
 * preferences as the active location. The generated view injector wires the clicks. A new home
 * address is picked in LocationSeekActivity and comes back through onActivityResult.
 */
package com.a1b1.recruitclerk.activity;

import android.content.Intent;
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
import com.a1b1.recruitclerk.bean.AddressInfo;
import com.a1b1.recruitclerk.global.PostJsonRequest;
import com.a1b1.recruitclerk.util.PreUtils;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.baidu.location.LocationClient;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Relies on context, version, apikey, mQueue and the dialog, toast and location helpers inherited
 * from BaseActivity.
 */
public class LocationInfoActivity extends BaseActivity {

    @InjectView(R.id.left)
    ImageView left;
    @InjectView(R.id.title_name)
    TextView titleName;
    @InjectView(R.id.right)
    TextView right;
    @InjectView(R.id.title_back)
    RelativeLayout titleBack;
    @InjectView(R.id.location_status_one)
    ImageView locationStatusOne;
    @InjectView(R.id.location_address)
    TextView locationAddress;
    @InjectView(R.id.location_refresh)
    ImageView locationRefresh;
    @InjectView(R.id.location_nowaday)
    RelativeLayout locationNowaday;
    @InjectView(R.id.location_status_two)
    ImageView locationStatusTwo;
    @InjectView(R.id.location_home)
    TextView locationHome;
    @InjectView(R.id.location_edit)
    ImageView locationEdit;
    @InjectView(R.id.location_house)
    RelativeLayout locationHouse;
    /**
     * Current-location text read from the "address" preference at creation; it is also the
     * fallback for the home row when the list request does not return code 200.
     */
    private String address;
    /**
     * These fields and the four after them are all taken from the first entry of the server list;
     * they stay null until a code 200 response with an entry arrives, and the home click stores
     * them only once they are set.
     */
    public String own_lng;
    public String own_lat;
    public LocationClient locationClient = null;
    public String province_lo;
    public String city_lo;
    public String district_lo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_info);
        // Must follow setContentView so the injector can find the views; every view field is null
        // before this call.
        ButterKnife.inject(this);
        left.setImageResource(R.drawable.left_w);
        titleName.setText("位置信息");
        titleName.setTextColor(ContextCompat.getColor(context, R.color.white));
        right.setVisibility(View.GONE);
        titleBack.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));
        address = PreUtils.getString(context, "address", "");
        locationAddress.setText(address);

        // Any stored value other than "present", including the empty default on first launch,
        // marks the home row as selected.
        if (PreUtils.getString(context, "select_state", "").equals("present")) {
            locationStatusOne.setImageResource(R.drawable.select);
            locationStatusTwo.setImageResource(R.drawable.msg_02);
        } else {
            locationStatusOne.setImageResource(R.drawable.msg_02);
            locationStatusTwo.setImageResource(R.drawable.select);
        }
        // Runs last, once the views are bound, because the callbacks write into locationHome.
        postAddress();
    }

    private void postAddress() {
        String request = "https://recruit.example/api.php/Public/useraddress_list";
        Map<String, String> map = new HashMap<>();
        map.put("version", version);
        map.put("apikey", apikey);
        map.put("user_id", PreUtils.getUid(context));
        // Shown before queuing; the success and error listeners each dismiss it.
        existShowDialog();
        Log.d("map_string", map.toString());
        PostJsonRequest postJsonRequest = new PostJsonRequest(request, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    Gson gson = new Gson();
                    // The whole response is mapped to AddressInfo before the code is checked, and
                    // the list is read only when code equals the string "200" and it has an entry.
                    final AddressInfo addressInfo = gson.fromJson(response.toString(), AddressInfo.class);
                    if (response.getString("code").equals("200") && addressInfo.list != null && addressInfo.list.size() > 0) {
                        // Only the first list entry is used: its coordinates, province, city and
                        // district go to the fields, and its address goes to the home row.
                        own_lng = addressInfo.list.get(0).lng;
                        own_lat = addressInfo.list.get(0).lat;
                        province_lo = addressInfo.list.get(0).province;
                        city_lo = addressInfo.list.get(0).city;
                        district_lo = addressInfo.list.get(0).district;
                        locationHome.setText(addressInfo.list.get(0).address);
                    } else {
                        locationHome.setText(address);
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
        // Volley delivers both listeners on the main thread by default, so they can update views
        // directly.
        mQueue.add(postJsonRequest);
    }

    /**
     * One handler for the five clickable views, dispatched on the clicked view's id.
     */
    @OnClick({R.id.left, R.id.location_nowaday, R.id.location_refresh, R.id.location_house, R.id.location_edit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left:
                finish();
                break;
            case R.id.location_nowaday:
                // Persisting the choice here is what onCreate reads back to decide which row gets
                // the selected icon.
                PreUtils.putString(context, "select_state", "present");
                locationStatusOne.setImageResource(R.drawable.select);
                locationStatusTwo.setImageResource(R.drawable.msg_02);
                locationRefresh();
                // Reads the "address" preference right after the refresh call, showing whatever
                // value is stored at that moment.
                locationAddress.setText(PreUtils.getString(this, "address", ""));
                break;
            case R.id.location_refresh:
                // Cleared first, so the row stays blank when no address is stored.
                locationAddress.setText("");
                locationRefresh();
                locationAddress.setText(PreUtils.getString(this, "address", ""));

                break;
            case R.id.location_house:
                PreUtils.putString(context, "select_state", "house");
                locationStatusOne.setImageResource(R.drawable.msg_02);
                locationStatusTwo.setImageResource(R.drawable.select);

                // Store the home address as the active location; until one has come, the active
                // location stays as it is
                if (own_lat == null) {
                    break;
                }
                PreUtils.putString(this, "Latitude", own_lat);
                PreUtils.putString(this, "Longitude", own_lng);
                PreUtils.putString(this, "address_province", province_lo);
                PreUtils.putString(this, "address_city", city_lo);
                PreUtils.putString(this, "address_district", district_lo);
                break;
            case R.id.location_edit:
                Intent intent = new Intent(this, LocationSeekActivity.class);
                // Uses request code 1; onActivityResult switches on the result code instead.
                startActivityForResult(intent, 1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 is handled: its "address_name" extra replaces the home text, and the
        // list is loaded again so that the home coordinates and region fields are the new address's.
        switch (resultCode) {
            case 1:
                locationHome.setText(data.getStringExtra("address_name"));
                Log.d("String_value", data.getStringExtra("address_name"));
                postAddress();
                break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Calls the inherited stop routine each time the screen stops being visible, not only when
        // it finishes.
        locationStopService();
    }
}
