/*
 * Builds a filter screen with three grids: welfare (multi-select), education and salary
 * (single-select), each backed by a list that its own POST request fills. Selections passed in by
 * the launching intent are applied when each response arrives. Welfare rows are matched by title,
 * education and salary rows by id. Item clicks flip the rows' check flags and update work_list,
 * study_id and money_id, and the reset button clears them all. Confirming joins work_list with ':'
 * into welfare_id and returns it with the other two ids under result code 2.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.a1b1.recruitclerk.BaseActivity;
import com.a1b1.recruitclerk.R;
import com.a1b1.recruitclerk.adapter.ScreenInfoAdapter;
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

/**
 * 人才招聘--筛选
 */

public class ScreenActivity extends BaseActivity {

    @InjectView(R.id.left)
    ImageView left;
    @InjectView(R.id.title_name)
    TextView titleName;
    @InjectView(R.id.right)
    TextView right;
    @InjectView(R.id.title_back)
    RelativeLayout titleBack;
    @InjectView(R.id.work_glv)
    FullGridView workGlv;
    @InjectView(R.id.work_study)
    FullGridView workStudy;
    @InjectView(R.id.work_money)
    FullGridView workMoney;
    @InjectView(R.id.work_reset)
    TextView workReset;
    @InjectView(R.id.work_ok)
    TextView workOk;

    /**
     * Each list is the same instance handed to its adapter, so appending to it or flipping a row's
     * check flag and then calling notifyDataSetChanged is how the grid redraws; check is "1" for a
     * selected row and "0" otherwise.
     */
    private List<AddressInfo.ListBean> welfare_list;
    private List<AddressInfo.ListBean> study_list;
    private List<AddressInfo.ListBean> money_list;
    private ScreenInfoAdapter welfare_adapter;
    private ScreenInfoAdapter study_adapter;
    private ScreenInfoAdapter money_adapter;
    /**
     * Titles of the checked welfare rows, in click order; this list, not welfare_id, holds the
     * live welfare selection until work_ok joins it.
     */
    private List<String> work_list;
    public String welfare_id = "";//福利id(多选)
    public String study_id = "";//学历要求(单选)
    public String money_id = "";//薪资要求(单选)
    /**
     * page only advances when a welfare row is checked, so every click clears first until one
     * succeeds; e.g. launched with "A:B", the first click on C unchecks A and B, empties
     * work_list, checks C and makes page 2, and later clicks only toggle.
     */
    public int page = 1;//为1时,首次点击福利会先清空已有的选择

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen);
        ButterKnife.inject(this);
        left.setImageResource(R.drawable.left_w);
        titleName.setText("筛选");
        titleName.setTextColor(ContextCompat.getColor(context, R.color.white));
        right.setVisibility(View.GONE);
        titleBack.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));

        //福利
        welfare_list = new ArrayList<>();
        welfare_adapter = new ScreenInfoAdapter(welfare_list, context);
        workGlv.setAdapter(welfare_adapter);
        // The request starts before work_list is filled from the intent below; Volley delivers the
        // response later on the main thread, so the incoming titles are already in work_list when
        // they are matched.
        postWelfare();
        //学历
        study_list = new ArrayList<>();
        study_adapter = new ScreenInfoAdapter(study_list, context);
        workStudy.setAdapter(study_adapter);
        postStudy();
        //薪资
        money_list = new ArrayList<>();
        money_adapter = new ScreenInfoAdapter(money_list, context);
        workMoney.setAdapter(money_adapter);

        work_list = new ArrayList<>();
        postMoney();
        //获取传递过来的福利id
        final String welfare_id_to = getIntent().getStringExtra("welfare_id_to");
        // study_id and money_id are overwritten with the incoming values here; the postStudy and
        // postMoney responses read them later to pre-check the matching row.
        study_id = getIntent().getStringExtra("study_id_to");
        money_id = getIntent().getStringExtra("money_id_to");
        if (!welfare_id_to.equals("")) {
            // The incoming welfare selection uses the same ':'-joined title format that work_ok
            // produces, e.g. "A:B" becomes ["A", "B"].
            String[] ids = welfare_id_to.split(":");
            work_list = new ArrayList<>();
            for (int i = 0; i < ids.length; i++) {
                work_list.add(ids[i]);
            }
            Log.d("String_value", work_list.toString());
        }

        workGlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                if (page == 1) {
                    for (int i = 0; i < welfare_list.size(); i++) {
                        welfare_list.get(i).check = "0";
                        welfare_adapter.notifyDataSetChanged();
                    }
                    if (work_list != null && work_list.size() > 0) {
                        work_list.clear();
                    }
                }
                // The row's current flag picks the branch: an unchecked row becomes checked, its
                // title is added to work_list and page advances; a checked row is unchecked and
                // its title is removed from work_list.
                if (welfare_list.get((int) id).check.equals("0")) {
                    welfare_list.get((int) id).check = "1";
                    welfare_adapter.notifyDataSetChanged();
                    work_list.add(welfare_list.get((int) id).title);
                    page++;
                } else {
                    welfare_list.get((int) id).check = "0";
                    welfare_adapter.notifyDataSetChanged();
                    int index_id = work_list.indexOf("" + welfare_list.get((int) id).title);
                    work_list.remove(index_id);
                }
                Log.d("String_value", work_list.toString());
            }
        });

        workStudy.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Single-select: checking a row first clears every flag so at most one row is "1",
                // and study_id takes that row's id; clicking the checked row unchecks it and
                // empties study_id.
                if (study_list.get((int) id).check.equals("0")) {
                    for (int i = 0; i < study_list.size(); i++) {
                        study_list.get(i).check = "0";
                    }
                    study_list.get((int) id).check = "1";
                    study_adapter.notifyDataSetChanged();
                    study_id = study_list.get((int) id).id;
                } else {
                    study_list.get((int) id).check = "0";
                    study_adapter.notifyDataSetChanged();
                    study_id = "";
                }

            }
        });

        workMoney.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Same single-select rule as the education grid, writing money_id instead.
                if (money_list.get((int) id).check.equals("0")) {
                    for (int i = 0; i < money_list.size(); i++) {
                        money_list.get(i).check = "0";
                    }
                    money_list.get((int) id).check = "1";
                    money_adapter.notifyDataSetChanged();
                    money_id = money_list.get((int) id).id;
                } else {
                    money_list.get((int) id).check = "0";
                    money_adapter.notifyDataSetChanged();
                    money_id = "";
                }

            }
        });
    }

    /**
     * 请求数据
     */
    private void postWelfare() {
        // The body carries only the version and apikey values inherited from BaseActivity.
        Map<String, String> map = new HashMap<>();
        map.put("version", version);
        map.put("apikey", apikey);
        existShowDialog();
        Log.d("map_string", map.toString());
        PostJsonRequest postJsonRequest = new PostJsonRequest("https://service.example/api.php/Basics/fuli",
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        try {
                            Gson gson = new Gson();
                            // A code other than "200" leaves the list unchanged, but the dialog is
                            // still dismissed below.
                            AddressInfo addressInfo = gson.fromJson(jsonObject.toString(), AddressInfo.class);
                            if (jsonObject.getString("code").equals("200")) {
                                if (addressInfo.list != null && addressInfo.list.size() > 0) {
                                    welfare_list.addAll(addressInfo.list);
                                }
                                welfare_adapter.notifyDataSetChanged();
                                // Pre-checks every row whose title equals an incoming title; an
                                // incoming title with no matching row stays in work_list while no
                                // row shows it as checked.
                                if (work_list != null && work_list.size() > 0) {
                                    for (int i = 0; i < work_list.size(); i++) {
                                        for (int j = 0; j < welfare_list.size(); j++) {
                                            if (work_list.get(i).equals(welfare_list.get(j).title)) {
                                                welfare_list.get(j).check = "1";
                                                welfare_adapter.notifyDataSetChanged();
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
            public void onErrorResponse(VolleyError volleyError) {
                showToast("网络异常");
                existDismissDialog();
            }
        }, map);
        // The three requests share mQueue and run independently, so their responses can arrive in
        // any order; each only touches its own list and adapter.
        mQueue.add(postJsonRequest);
    }

    /**
     * Same flow as postWelfare against the education list, except rows are matched on id against
     * study_id.
     */
    private void postStudy() {
        Map<String, String> map = new HashMap<>();
        map.put("version", version);
        map.put("apikey", apikey);
        existShowDialog();
        Log.d("map_string", map.toString());
        PostJsonRequest postJsonRequest = new PostJsonRequest("https://service.example/api.php/Basics/xuelilist",
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        try {
                            Gson gson = new Gson();
                            AddressInfo addressInfo = gson.fromJson(jsonObject.toString(), AddressInfo.class);
                            if (jsonObject.getString("code").equals("200")) {
                                if (addressInfo.list != null && addressInfo.list.size() > 0) {
                                    study_list.addAll(addressInfo.list);
                                }
                                study_adapter.notifyDataSetChanged();
                                // break stops at the first row whose id matches, so at most one
                                // row is pre-checked.
                                for (int i = 0; i < study_list.size(); i++) {
                                    if (study_list.get(i).id.equals(study_id)) {
                                        study_list.get(i).check = "1";
                                        study_adapter.notifyDataSetChanged();
                                        break;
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
            public void onErrorResponse(VolleyError volleyError) {
                showToast("网络异常");
                existDismissDialog();
            }
        }, map);
        mQueue.add(postJsonRequest);
    }

    /**
     * Same flow again for the salary list, pre-checking the first row whose id equals money_id.
     */
    private void postMoney() {
        Map<String, String> map = new HashMap<>();
        map.put("version", version);
        map.put("apikey", apikey);
        existShowDialog();
        Log.d("map_string", map.toString());
        PostJsonRequest postJsonRequest = new PostJsonRequest("https://service.example/api.php/Basics/xinzilist",
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        try {
                            Gson gson = new Gson();
                            AddressInfo addressInfo = gson.fromJson(jsonObject.toString(), AddressInfo.class);
                            if (jsonObject.getString("code").equals("200")) {
                                if (addressInfo.list != null && addressInfo.list.size() > 0) {
                                    money_list.addAll(addressInfo.list);
                                }
                                money_adapter.notifyDataSetChanged();
                                for (int i = 0; i < money_list.size(); i++) {
                                    if (money_list.get(i).id.equals(money_id)) {
                                        money_list.get(i).check = "1";
                                        money_adapter.notifyDataSetChanged();
                                        break;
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
            public void onErrorResponse(VolleyError volleyError) {
                showToast("网络异常");
                existDismissDialog();
            }
        }, map);
        mQueue.add(postJsonRequest);
    }

    @OnClick({R.id.left, R.id.work_reset, R.id.work_ok})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left:
                // Closes without calling setResult, so the caller receives none of the three ids.
                finish();
                break;
            // Clears every check flag and all three selections; page keeps its current value.
            case R.id.work_reset://重置
                for (int i = 0; i < welfare_list.size(); i++) {
                    welfare_list.get(i).check = "0";
                }
                welfare_adapter.notifyDataSetChanged();
                for (int i = 0; i < study_list.size(); i++) {
                    study_list.get(i).check = "0";
                }
                study_adapter.notifyDataSetChanged();
                for (int i = 0; i < money_list.size(); i++) {
                    money_list.get(i).check = "0";
                }
                money_adapter.notifyDataSetChanged();
                if (work_list != null && work_list.size() > 0) {
                    work_list.clear();
                }
                welfare_id = "";//福利id
                study_id = "";//学历要求
                money_id = "";//薪资要求
                break;
            case R.id.work_ok://确定
                // Appends each title followed by ':' except the last, e.g. ["A", "B", "C"] gives
                // "A:B:C"; an empty work_list leaves welfare_id as it was.
                for (int i = 0; i < work_list.size(); i++) {
                    if (i == work_list.size() - 1) {
                        welfare_id = welfare_id + work_list.get(i);
                    } else {
                        welfare_id = welfare_id + work_list.get(i) + ":";
                    }
                }
                Intent intents = new Intent();
                intents.putExtra("welfare_id", welfare_id);//福利id
                intents.putExtra("study_id", study_id);//学历要求
                intents.putExtra("money_id", money_id);//薪资要求
                // The caller reads the filter from result code 2 and the extras welfare_id,
                // study_id and money_id.
                setResult(2, intents);
                finish();
                break;
            default:
                break;
        }
    }
}
