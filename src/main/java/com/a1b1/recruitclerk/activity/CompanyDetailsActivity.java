/*
 * Shows one company's details and its job positions, and lets the user follow or unfollow the
 * company. onCreate reads company_id from the launching intent and the saved location, configures
 * the WebView, and attaches an empty position list to the adapter. It then calls postCompany,
 * which posts to company_details and fills the header views, the HTML description, the follow
 * label and the list from the JSON reply. attention_state holds the follow state, and
 * postAttention uses it to choose the add or delete endpoint; a successful reply flips both the
 * state and the label. The survey and work tabs switch between the WebView and the list.
 */
package com.a1b1.recruitclerk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.a1b1.recruitclerk.BaseActivity;
import com.a1b1.recruitclerk.R;
import com.a1b1.recruitclerk.adapter.CompanyDetailsAdapter;
import com.a1b1.recruitclerk.bean.CompanyDetailsInfo;
import com.a1b1.recruitclerk.global.PostJsonRequest;
import com.a1b1.recruitclerk.util.PreUtils;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CompanyDetailsActivity extends BaseActivity {


    @InjectView(R.id.left)
    ImageView left;
    @InjectView(R.id.company_pic)
    ImageView companyPic;
    @InjectView(R.id.company_name)
    TextView companyName;
    @InjectView(R.id.company_style)
    TextView companyStyle;
    @InjectView(R.id.company_attention)
    TextView companyAttention;
    @InjectView(R.id.company_survey)
    TextView companySurvey;
    @InjectView(R.id.company_work)
    TextView companyWork;
    @InjectView(R.id.company_survey_line)
    ImageView companySurveyLine;
    @InjectView(R.id.company_work_line)
    ImageView companyLine;
    @InjectView(R.id.company_web)
    WebView companyWeb;
    @InjectView(R.id.work_lv)
    ListView workLv;
    /**
     * Replaced in onCreate by the "company_id" extra and sent with every request.
     */
    private String company_id="";
    /**
     * "0" means not followed and "1" means followed; postCompany sets it from guanzhu_state, and
     * postAttention flips it on success.
     */
    private String attention_state="0";
    /**
     * Read from preferences under "Latitude" and "Longitude", with an empty default when nothing
     * was saved; sent as lat and lng.
     */
    private String latitude="";
    private String longitude="";
    /**
     * The adapter holds this same list instance, so replies append to it and call
     * notifyDataSetChanged instead of replacing it.
     */
    private List<CompanyDetailsInfo.PositionlistBean> companyList;
    private CompanyDetailsAdapter detailsAdapter;
    /**
     * Sent as the page parameter in decimal text, so 1 is sent as "1".
     */
    public int page=1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_details);
        ButterKnife.inject(this);
        Intent intent=getIntent();
        // getExtras returns null when the intent carries no extras, and the next line would then
        // throw, so callers must pass company_id.
        Bundle bundle=intent.getExtras();
        company_id=bundle.getString("company_id");
        latitude= PreUtils.getString(context,"Latitude","");
        longitude=PreUtils.getString(context,"Longitude","");

        WebSettings webSettings = companyWeb.getSettings();
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        companyWeb.getSettings().setJavaScriptEnabled(false);  //设置WebView属性，不执行Javascript脚本
        companyWeb.getSettings().setSupportZoom(true);          //设置出现缩放工具
        companyWeb.getSettings().setBuiltInZoomControls(true);
        companyWeb.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        companyWeb.getSettings().setDisplayZoomControls(false);


        // The list and adapter exist before postCompany runs, so its reply always has somewhere to
        // append positions.
        companyList=new ArrayList<>();
        detailsAdapter=new CompanyDetailsAdapter(companyList,context);
        workLv.setAdapter(detailsAdapter);
        // The request is asynchronous; Volley delivers the reply later on the main thread, after
        // the item listener below is already set.
        postCompany(company_id);
        workLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Bundle bundle=new Bundle();
                // Indexes companyList by the row id l cast to int, so this relies on the adapter's
                // item id matching the list index.
                bundle.putString("work_id",companyList.get((int) l).position_id);
                jumpActivity(WorkDetailsActivity.class,bundle);
            }
        });
    }

    /**
     * Sends the same company_details request as postCompany but only appends positionlist entries;
     * the header views are left untouched.
     */
    private void postRefresh() {
        String urls="https://jobs-api.example/api.php/Public/company_details";
        Map<String,String> map=new HashMap<>();
        map.put("version",version);
        map.put("apikey",apikey);
        map.put("user_id", PreUtils.getUid(context));
        map.put("company_id",company_id);
        map.put("lng",longitude);
        map.put("lat",latitude);
        map.put("page",page+"");
        // The progress dialog opens before the request is queued, and the reply and error paths
        // each close it.
        existShowDialog();
        PostJsonRequest postJsonRequest=new PostJsonRequest(urls, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    Gson gson=new Gson();
                    // Gson parses the whole reply before the code check; only positionlist is read
                    // from the result.
                    CompanyDetailsInfo detailsInfo=gson.fromJson(response.toString(),CompanyDetailsInfo.class);
                    // getString throws JSONException when "code" is missing. Any code other than
                    // "200" leaves the list unchanged.
                    if (response.getString("code").equals("200")) {
                        if (detailsInfo.positionlist!=null&&detailsInfo.positionlist.size()>0){
                            companyList.addAll(detailsInfo.positionlist);
                            detailsAdapter.notifyDataSetChanged();
                        }
                    }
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
    /**
     * The parameter shadows the field of the same name; onCreate passes the field's own value.
     */
    private void postCompany(String company_id) {
        String urls= "https://jobs-api.example/api.php/Public/company_details";
        Map<String,String> map=new HashMap<>();
        map.put("version",version);
        map.put("apikey",apikey);
        map.put("user_id", PreUtils.getUid(context));
        map.put("company_id",company_id);
        map.put("lng",longitude);
        map.put("lat",latitude);
        map.put("page",page+"");
        existShowDialog();
        PostJsonRequest postJsonRequest=new PostJsonRequest(urls, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    Gson gson=new Gson();
                    CompanyDetailsInfo detailsInfo=gson.fromJson(response.toString(),CompanyDetailsInfo.class);
                    if (response.getString("code").equals("200")) {
                        // The header fields are read with org.json from the "list" object. A
                        // missing key throws JSONException, which skips the remaining view updates
                        // and the position list.
                        JSONObject object=response.getJSONObject("list");
                        String company_names=object.getString("company_name");
                        companyName.setText(company_names);
                        String logo=object.getString("logo");
                        imageLoader.displayImage("https://jobs-api.example"+logo,companyPic,options);
                        String guimo=object.getString("guimo");
                        String type_title=object.getString("type_title");
                        // Category and size share one line, separated by two tabs.
                        companyStyle.setText(type_title+"\t\t"+guimo);
                        String details=object.getString("detailss");
                        // Html.fromHtml and toString decode entities and drop the markup that
                        // fromHtml recognises; loadData then renders the resulting text as UTF-8
                        // HTML.
                        companyWeb.loadData(Html.fromHtml(details).toString(), "text/html;charset=UTF-8", null);
                        int guanzhu_state=object.getInt("guanzhu_state");
                        // Only 0 counts as not followed; any other integer shows the unfollow
                        // label and sets the state to "1".
                        if (guanzhu_state==0){
                                companyAttention.setText("加关注");
                                attention_state="0";
                        }else {
                                companyAttention.setText("取消关注");
                                attention_state="1";
                        }
                        // Positions are appended, so a second call with the same page would list
                        // them twice.
                        if (detailsInfo.positionlist!=null&&detailsInfo.positionlist.size()>0){
                            companyList.addAll(detailsInfo.positionlist);
                            detailsAdapter.notifyDataSetChanged();
                        }
                    }
                    existDismissDialog();
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Closes the dialog here too, because a parse failure skips the dismiss call
                    // inside the try block.
                    existDismissDialog();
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

    /**
     * A single handler serves the back button, the follow button and both tabs, and tells them
     * apart by view id.
     */
    @OnClick({R.id.left, R.id.company_attention, R.id.company_survey, R.id.company_work})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left:
                finish();
                break;
            case R.id.company_attention:
                postAttention();
                break;
            case R.id.company_survey:
                // The survey tab is highlighted and its line is shown, while the work tab is
                // greyed and its line is made INVISIBLE so the tab row keeps its layout.
                companySurvey.setTextColor(ContextCompat.getColor(context,R.color.colorPrimaryDark));
                companySurvey.setBackgroundResource(R.color.white);
                companySurveyLine.setVisibility(View.VISIBLE);
                companyWork.setTextColor(ContextCompat.getColor(context,R.color.textColor));
                companyWork.setBackgroundResource(R.color.coloref6f6f6);
                companyLine.setVisibility(View.INVISIBLE);
                companyWeb.setVisibility(View.VISIBLE);
                // GONE, rather than INVISIBLE, lets the WebView take the list's space.
                workLv.setVisibility(View.GONE);
                break;
            case R.id.company_work:
                companyWork.setTextColor(ContextCompat.getColor(context,R.color.colorPrimaryDark));
                companyWork.setBackgroundResource(R.color.white);
                companyLine.setVisibility(View.VISIBLE);
                companySurvey.setTextColor(ContextCompat.getColor(context,R.color.textColor));
                companySurvey.setBackgroundResource(R.color.coloref6f6f6);
                companySurveyLine.setVisibility(View.INVISIBLE);
                companyWeb.setVisibility(View.GONE);
                workLv.setVisibility(View.VISIBLE);
                break;
        }
    }
    /**
     * Picks guanzhu_add when the company is not followed ("0") and guanzhu_del otherwise; the
     * request sends only the user and company ids.
     */
    private void postAttention() {
        String urls="";
        if (attention_state.equals("0")){
             urls="https://jobs-api.example/api.php/Public/guanzhu_add";
        }else {
             urls="https://jobs-api.example/api.php/Public/guanzhu_del";
        }
        Map<String,String> map=new HashMap<>();
        map.put("version",version);
        map.put("apikey",apikey);
        map.put("user_id", PreUtils.getUid(context));
        map.put("company_id",company_id);
        existShowDialog();
        PostJsonRequest postJsonRequest=new PostJsonRequest(urls, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    if (response.getString("code").equals("200")) {
                        // attention_state is read again when the reply arrives, and the label and
                        // the state flip together, so the next tap calls the opposite endpoint.
                        if (attention_state.equals("0")){
                            showToast("关注成功");
                            companyAttention.setText("取消关注");
                            attention_state="1";
                        }else {
                            showToast("取消成功");
                            companyAttention.setText("加关注");
                            attention_state="0";
                        }
                    }
                    existDismissDialog();
                } catch (JSONException e) {
                    e.printStackTrace();
                    existDismissDialog();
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
}
