/*
 * Lets the user pick one salary range from a server list and hand it back to the calling screen.
 * onCreate styles the title bar, attaches an empty list to CompensationAdapter and calls postList,
 * which fetches the xinzilist entries and appends them. Tapping a row marks only that row as
 * checked and records its id and title. Save returns these values with result code 1 and closes
 * the screen. Back closes without setting a result.
 */
package com.a1b1.recruitclerk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.a1b1.recruitclerk.BaseActivity;
import com.a1b1.recruitclerk.R;
import com.a1b1.recruitclerk.adapter.CompensationAdapter;
import com.a1b1.recruitclerk.bean.AddressInfo;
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

public class ExpectationCompensationActivity extends BaseActivity {


    @InjectView(R.id.left)
    ImageView left;
    @InjectView(R.id.title_name)
    TextView titleName;
    @InjectView(R.id.right)
    TextView right;
    @InjectView(R.id.title_back)
    RelativeLayout titleBack;
    @InjectView(R.id.compensation_lv)
    ListView compensationLv;
    /**
     * The adapter holds this same list instance; an entry whose check is "1" is the selected row,
     * and the others are "0".
     */
    public List<AddressInfo.ListBean> money_list;
    public  CompensationAdapter adapter_money;
    /**
     * money_id and money_name stay empty until a row is tapped, so saving without a choice returns
     * two empty strings.
     */
    public  String money_id="";
    public  String money_name="";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expectation_compensation);
        ButterKnife.inject(this);
        left.setImageResource(R.drawable.left_w);
        titleName.setText("期望薪资");
        titleName.setTextColor(ContextCompat.getColor(context,R.color.white));
        right.setText("保存");
        right.setTextColor(ContextCompat.getColor(context,R.color.white));
        titleBack.setBackgroundColor(ContextCompat.getColor(context,R.color.colorPrimaryDark));
        money_list=new ArrayList<>();
        adapter_money=new CompensationAdapter(money_list,context);
        compensationLv.setAdapter(adapter_money);
        postList();
        compensationLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Every row's check is reset first, so at most one row is "1" after the tap.
                for (int j =0;j< money_list.size();j++){
                    money_list.get(j).check="0";
                }
                // check uses the position i, while id and title are read by the row id l, so both
                // refer to the same entry only when the adapter's item id equals its position.
                money_list.get(i).check="1";
                adapter_money.notifyDataSetChanged();
                money_id=money_list.get((int) l).id;
                money_name=money_list.get((int) l).title;
            }
        });
    }

    private void postList() {
        Map<String,String> map=new HashMap<>();
        map.put("version",version);
        map.put("apikey",apikey);
        existShowDialog();
        // The salary list reply is parsed with the AddressInfo model, and its list entries become
        // the rows.
        PostJsonRequest postJsonRequest=new PostJsonRequest("https://jobs-api.example/api.php/Basics/xinzilist", new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    Gson gson=new Gson();
                    AddressInfo addressInfo=gson.fromJson(response.toString(),AddressInfo.class);
                    if (response.getString("code").equals("200")) {
                        if (addressInfo.list!=null&&addressInfo.list.size()>0){
                            money_list.addAll(addressInfo.list);
                        }
                        // Notifies even when the list came back empty, so the adapter redraws
                        // whatever rows it already had.
                        adapter_money.notifyDataSetChanged();
                    }
                    // A JSONException from the code lookup skips this call, so the dialog stays
                    // open on that path.
                    existDismissDialog();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        },new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showToast("网络异常");
                existDismissDialog();
            }
        },map);
        mQueue.add(postJsonRequest);
    }

    @OnClick({R.id.left, R.id.right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left:
                // Finishing without setResult gives the caller RESULT_CANCELED.
                finish();
                break;
            case R.id.right:
                Intent intent=new Intent();
                intent.putExtra("money_name",money_name);
                intent.putExtra("money_id",money_id);
                // Uses result code 1 rather than RESULT_OK (-1), so the caller must check for 1
                // before reading "money_name" and "money_id".
                setResult(1,intent);
                finish();
                break;
        }
    }
}
