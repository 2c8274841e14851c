/*
 * Shows one job posting and lets the user share it, collect or uncollect it, apply to it, or open
 * its company. onCreate styles the title bar, reads "work_id" from the intent extras and the
 * stored latitude and longitude, and prepares the WebView and welfare grid before calling
 * postInfo. postInfo's response fills the views and sets position_id, company_id and
 * collect_state. Later taps depend on these values: postCollect and postDeliver send position_id,
 * postCollect picks its endpoint from collect_state, and the company block passes company_id on.
 * The WXShare helper is registered in onStart and unregistered in onDestroy.
 */
package com.a1b1.recruitclerk.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.a1b1.recruitclerk.BaseActivity;
import com.a1b1.recruitclerk.R;
import com.a1b1.recruitclerk.adapter.WelfareAdapter;
import com.a1b1.recruitclerk.bean.PostDetailsInfo;
import com.a1b1.recruitclerk.global.PostJsonRequest;
import com.a1b1.recruitclerk.util.PreUtils;
import com.a1b1.recruitclerk.util.WXShare;
import com.a1b1.recruitclerk.view.FullGridView;
import com.a1b1.recruitclerk.view.ShowPopupLocation;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/*
* 职位详情页面
* */
public class WorkDetailsActivity extends BaseActivity {


    /**
     * These widget fields are assigned by the view injector's inject and nulled by its reset. Each
     * annotation id matches the lookup used there.
     */
    @InjectView(R.id.left)
    ImageView left;
    @InjectView(R.id.title_name)
    TextView titleName;
    @InjectView(R.id.right)
    TextView right;
    @InjectView(R.id.title_share)
    ImageView titleShare;
    @InjectView(R.id.title_collect)
    ImageView titleCollect;
    @InjectView(R.id.title_back)
    RelativeLayout titleBack;
    @InjectView(R.id.details_name)
    TextView detailsName;
    @InjectView(R.id.details_money)
    TextView detailsMoney;
    @InjectView(R.id.details_study)
    TextView detailsStudy;
    @InjectView(R.id.details_date)
    TextView detailsDate;
    @InjectView(R.id.details_person)
    TextView detailsPerson;
    @InjectView(R.id.details_time)
    TextView detailsTime;
    @InjectView(R.id.details_face_address)
    TextView detailsFaceAddress;
    @InjectView(R.id.details_face_visible)
    TextView detailsFaceVisible;
    @InjectView(R.id.details_works_address)
    TextView detailsWorksAddress;
    @InjectView(R.id.details_work_visible)
    TextView detailsWorkVisible;
    @InjectView(R.id.details_distance)
    TextView detailsDistance;
    @InjectView(R.id.attention_pic)
    ImageView attentionPic;
    @InjectView(R.id.attention_company)
    TextView attentionCompany;
    @InjectView(R.id.attention_style)
    TextView attentionStyle;
    @InjectView(R.id.attention_num)
    TextView attentionNum;
    @InjectView(R.id.attention_all)
    RelativeLayout attentionAll;
    @InjectView(R.id.details_web)
    WebView detailsWeb;
    @InjectView(R.id.details_deliver)
    TextView detailsDeliver;
    @InjectView(R.id.welfare_glv)
    FullGridView welfareGlv;                        //福利的GluidView
    /**
     * The adapter holds a reference to welfare_list, so postInfo appends to that same list and
     * then notifies. Replacing the list object would leave the grid showing the old one.
     */
    private WelfareAdapter welfareAdapter;          //福利的数据Adapter
    private List<String> welfare_list;              //福利的盛放数据的 list
    /**
     * company_id stays empty until the details response arrives, so a tap on the company block
     * before that passes an empty id.
     */
    public String company_id = "";                  //公司id
    /**
     * position_id is overwritten from the response. Until then it is empty, so an early collect or
     * deliver tap sends an empty position_id.
     */
    public String position_id = "";                 //职位id
    /**
     * collect_state is "0" for not collected and "1" for collected. postInfo sets it from
     * shoucang_state, and postCollect flips it on success and uses it to choose add or remove.
     */
    public String collect_state = "0";              //收藏的状态
    private WXShare wxShare;                        //微信分享的 对象
    /**
     * The coordinates are stored as strings and sent as lat and lng; they are empty strings when
     * nothing was saved under those keys.
     */
    private String latitude = "";                   //纬度
    private String longitude = "";                  //经度

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_details);
        // Injection must follow setContentView, since each required lookup needs the inflated
        // layout.
        ButterKnife.inject(this);

        left.setImageResource(R.drawable.left_w);
        titleName.setText("职位详情");
        titleName.setTextColor(ContextCompat.getColor(context, R.color.white));
        // The title bar's text action is hidden and the share and collect icons are shown for this
        // screen.
        right.setVisibility(View.GONE);
        titleShare.setVisibility(View.VISIBLE);
        titleCollect.setVisibility(View.VISIBLE);
        titleBack.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));

        Bundle bundle = getIntent().getExtras();
        // The extra named work_id is sent to the server as position_id by postInfo.
        String work_id = bundle.getString("work_id");       //拿到 职位id
        // The coordinates are read before postInfo, because postInfo copies them into its request
        // map.
        latitude = PreUtils.getString(context, "Latitude", "");     //纬度
        longitude = PreUtils.getString(context, "Longitude", "");   //经度
        // Options for the inherited imageLoader when it shows the company logo. The launcher icon
        // appears while loading, for an empty uri and on failure. RGB_565 uses 2 bytes per pixel
        // instead of ARGB_8888's 4, and IN_SAMPLE_INT downsamples by an integer factor.
        options = new DisplayImageOptions.Builder()                 //公司图标的加载配置
                .showImageOnLoading(R.mipmap.ic_launcher)
                .showImageForEmptyUri(R.mipmap.ic_launcher)
                .showImageOnFail(R.mipmap.ic_launcher)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .build();

        //关于webView的一些基本设置
        WebSettings webSettings = detailsWeb.getSettings();
        //设置自适应屏幕
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); //自适应屏幕大小
        // JavaScript stays off, so the description page renders as static markup only.
        detailsWeb.getSettings().setJavaScriptEnabled(false);
        detailsWeb.getSettings().setSupportZoom(true);                  //设置出现缩放工具
        detailsWeb.getSettings().setBuiltInZoomControls(true);          //设置缩放模式
        detailsWeb.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        // Pinch zoom is enabled through the built-in controls, while their on-screen buttons are
        // hidden.
        detailsWeb.getSettings().setDisplayZoomControls(false);         //设置不出现缩放控件
        detailsWeb.setBackgroundColor(Color.TRANSPARENT);                             //背景色透明;

        //福利的列表
        welfare_list = new ArrayList<>();
        // The adapter is built around the still-empty list; postInfo fills that list later.
        welfareAdapter = new WelfareAdapter(welfare_list, context);
        welfareGlv.setAdapter(welfareAdapter);

        // This runs after the WebView, adapter and coordinates are ready, because the response
        // handler writes into all of them.
        postInfo(work_id);

        //构造微信分享并设置回调
        wxShare = new WXShare(this);
        // The share callbacks only log the outcome; nothing on screen changes.
        wxShare.setListener(new WXShare.OnResponseListener() {
            @Override
            public void onSuccess() {
                Log.d("WXShare", "onSuccess");
            }

            @Override
            public void onCancel() {
                Log.d("WXShare", "onCancel");
            }

            @Override
            public void onFail(String message) {
                Log.d("WXShare", "onFail....." + message);

            }
        });
    }


    /**
     * Registration happens in onStart, so it is in place whenever the activity is visible and the
     * share buttons can be used.
     */
    @Override
    protected void onStart() {
        super.onStart();
        //注册微信分享
        wxShare.register();
    }

    /**
     * The helper is unregistered before super.onDestroy, while the activity is still intact.
     */
    @Override
    protected void onDestroy() {
        //注销微信分享
        wxShare.unregister();
        super.onDestroy();
    }

    //Post请求 职位详情
    private void postInfo(String work_id) {
        // version and apikey are inherited fields. user_id comes from stored preferences, and
        // position_id carries the intent's work_id.
        Map<String, String> map = new HashMap<>();
        map.put("version", version);
        map.put("apikey", apikey);
        map.put("user_id", PreUtils.getUid(context));
        map.put("position_id", work_id);
        map.put("lng", longitude);
        map.put("lat", latitude);

        //日志中不输出 apikey
        Map<String, String> logMap = new HashMap<>(map);
        logMap.remove("apikey");
        Log.d("map_string", logMap.toString());

        PostJsonRequest postJsonRequest = new PostJsonRequest("https://jobs.example/api.php/Public/position_details", new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    Gson gson = new Gson();
                    // Gson parses the same JSON into PostDetailsInfo, but only its list.fuli is
                    // used below. Every other value is read straight from the JSONObject.
                    PostDetailsInfo postInfo = gson.fromJson(response.toString(), PostDetailsInfo.class);

                    // The code is compared as a string. Only "200" fills the screen; anything else
                    // shows the server's msg and leaves the views as they were.
                    String code = response.getString("code");
                    if (code.equals("200")) {

                        //拿到数据
                        JSONObject object = response.getJSONObject("list");
                        //设置职位id
                        position_id = object.getString("position_id");
                        //设置标题
                        String position_title = object.getString("position_title");
                        detailsName.setText(position_title);
                        //设置工资
                        String xinzi_jine = object.getString("xinzi_jine");
                        detailsMoney.setText(xinzi_jine);
                        //设置学历
                        String gongzuo_address = object.getString("gongzuo_address");
                        String fabu_address = object.getString("fabu_address");
                        String xueli_title = object.getString("xueli_title");
                        String nianxian_title = object.getString("nianxian_title");
                        // For fabu_address "A", xueli_title "B" and nianxian_title "C", the text
                        // becomes "A--B--C".
                        detailsStudy.setText(fabu_address + "--" + xueli_title + "--" + nianxian_title);
                        //设置实习
                        String nature = object.getString("nature");
                        // The internship period row is shown only when nature equals the
                        // internship value. shixi_title is read only in that branch, so other
                        // postings need not carry it.
                        if (nature.equals("实习")) {
                            detailsDate.setVisibility(View.VISIBLE);
                            String shixi_title = object.getString("shixi_title");
                            detailsDate.setText("实习周期:" + shixi_title);
                        } else {
                            detailsDate.setVisibility(View.GONE);
                        }
                        //申请人数
                        String shenqing_num = object.getString("shenqing_num");
                        // For example, shenqing_num "5" is shown as 已申请5人.
                        detailsPerson.setText("已申请" + shenqing_num + "人");
                        //面试时间
                        JSONObject mianshi_day_times = object.getJSONObject("mianshi_day_times");
                        // For time "T", tian "D" and mianshi_time "M", the text is "T ( D ) M".
                        detailsTime.setText(mianshi_day_times.getString("time") + " ( " + mianshi_day_times.getString("tian") + " ) " + object.getString("mianshi_time"));
                        //面试地点
                        String mianshi_address = object.getString("mianshi_address");
                        detailsFaceAddress.setText("面试地址:" + mianshi_address);
                        //工作地点
                        detailsWorksAddress.setText(gongzuo_address);
                        //距离
                        int juli = object.getInt("juli");
                        // getInt accepts a number or a numeric string; any other value throws
                        // JSONException.
                        detailsDistance.setText("距离" + juli + "公里");
                        //职位详情富文本的加载
                        String details = object.getString("detailss");

                        Log.d("String_value", details);
                        // Html.fromHtml parses details, and its toString yields the plain text of
                        // the parsed result. That string is then loaded into the WebView as UTF-8
                        // text/html.
                        detailsWeb.loadData(Html.fromHtml(details).toString(), "text/html;charset=UTF-8", null);

                        //根据申请成功状态设置地址的显示
                        int shenqing_chenggong = object.getInt("shenqing_chenggong");
                        // When shenqing_chenggong is 0, the two labels are shown and each address
                        // is clamped to one ellipsized line, 12 ems for the interview address and
                        // 8 for the work address. Any other value hides the labels and lets both
                        // addresses wrap again.
                        if (shenqing_chenggong == 0) {
                            detailsFaceVisible.setVisibility(View.VISIBLE);
                            detailsWorkVisible.setVisibility(View.VISIBLE);

                            //设置最大宽度
                            detailsFaceAddress.setMaxEms(12);
                            detailsFaceAddress.setEllipsize(TextUtils.TruncateAt.END);
                            detailsFaceAddress.setSingleLine(true);
                            //设置最大宽度
                            detailsWorksAddress.setMaxEms(8);
                            detailsWorksAddress.setEllipsize(TextUtils.TruncateAt.END);
                            detailsWorksAddress.setSingleLine(true);
                        } else {
                            detailsFaceVisible.setVisibility(View.GONE);
                            detailsWorkVisible.setVisibility(View.GONE);

                            //取消单行限制
                            detailsFaceAddress.setSingleLine(false);
                            detailsWorksAddress.setSingleLine(false);
                        }

                        //判断 投递简历
                        int shenqing_state = object.getInt("shenqing_state");
                        // shenqing_state 0 enables the deliver button. Any other value greys it,
                        // labels it 已投递 and disables it, so its click listener no longer fires.
                        if (shenqing_state == 0) {      //可以投递简历
                            detailsDeliver.setClickable(true);
                            detailsDeliver.setFocusable(true);
                            detailsDeliver.setEnabled(true);
                            detailsDeliver.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));
                            detailsDeliver.setText("立即投递");
                        } else {                        //不可以投递简历
                            detailsDeliver.setBackgroundColor(ContextCompat.getColor(context, R.color.colorea9a9a9));
                            detailsDeliver.setText("已投递");
                            detailsDeliver.setClickable(false);
                            detailsDeliver.setFocusable(false);
                            detailsDeliver.setEnabled(false);
                        }
                        //设置收藏的状态
                        int shoucang_state = object.getInt("shoucang_state");
                        // The collect icon and collect_state are always set together here, keeping
                        // postCollect's choice of endpoint in step with what the user sees.
                        if (shoucang_state == 0) {      //未收藏
                            Log.d("String_value", shoucang_state + "--0");
                            titleCollect.setImageResource(R.drawable.collect);
                            collect_state = "0";
                        } else {                        //已收藏
                            Log.d("String_value", shoucang_state + "--1");
                            titleCollect.setImageResource(R.drawable.collected);
                            collect_state = "1";
                        }
                        //公司信息
                        JSONObject company = response.getJSONObject("company");
                        //公司名
                        String company_name = company.getString("company_name");
                        attentionCompany.setText(company_name);
                        //公司图标
                        String logo = company.getString("logo");
                        // The logo value is a path that gets appended to the server base before
                        // loading.
                        imageLoader.displayImage("https://jobs.example" + logo, attentionPic, options);
                        //公司类型
                        String type_title = company.getString("type_title");
                        attentionStyle.setText(type_title);
                        //公司规模
                        String guimo = company.getString("guimo");
                        attentionNum.setText(guimo);
                        //拿到公司id  用于点击查看公司详情
                        company_id = company.getString("company_id");

                        // Welfare items are appended only when present and non-empty, but the grid
                        // is notified either way. Because items are appended rather than replaced,
                        // a second run would show duplicates.
                        if (postInfo.list.fuli != null && postInfo.list.fuli.size() > 0)
                            welfare_list.addAll(postInfo.list.fuli);
                        welfareAdapter.notifyDataSetChanged();

                    } else {
                        // The server's msg is shown and no view is touched.
                        showToast(response.getString("msg"));
                    }
                } catch (JSONException e) {
                    // A missing or mistyped key stops filling at that point. Views set earlier
                    // keep their new values, later ones keep their defaults, and no message is
                    // shown.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure shows a toast and dismisses any dialog; no view is changed.
                showToast("网络异常");
                existDismissDialog();
            }
        }, map);
        mQueue.add(postJsonRequest);
    }


    /**
     * This is the one handler for all five clickable ids, reached through the listeners the view
     * injector attaches.
     */
    @OnClick({R.id.left, R.id.title_share, R.id.title_collect, R.id.attention_all, R.id.details_deliver})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left:             //关闭当前的界面
                // The back icon just closes this screen.
                finish();
                break;
            case R.id.details_deliver:  //投递简历
                postDeliver();
                break;
            case R.id.title_share:      //分享点击
                //获取弹出框
                ShowPopupLocation location = new ShowPopupLocation(this, R.layout.popup_share, "CENTER", null);
                //添加点击事件
                showShare(location);
                break;
            case R.id.title_collect:    //收藏
                postCollect();
                break;
            case R.id.attention_all:    //跳转到公司的详情页面
                // company_id is empty if the details have not loaded yet.
                Bundle bundle = new Bundle();
                bundle.putString("company_id", company_id);
                jumpActivity(CompanyDetailsActivity.class, bundle);
                break;
        }
    }

    //弹出框的点击事件
    private void showShare(final ShowPopupLocation location) {
        //获取弹出框里面的控件
        TextView wechat = (TextView) location.view.findViewById(R.id.wechat);
        // Both buttons are looked up in the popup's own view, not in the activity layout.
        TextView wechat_friend = (TextView) location.view.findViewById(R.id.wechat_friend);

        // Each button first dismisses the popup and then calls shareWeb. The wechat button passes
        // false and the wechat_friend button passes true.
        wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //关闭弹出框 并且分享到微信
                location.mPopWindow.dismiss();
                wxShare.shareWeb(false, context);
            }
        });

        wechat_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //关闭弹出框 并且分享到朋友圈
                location.mPopWindow.dismiss();
                wxShare.shareWeb(true, context);
            }
        });
    }

    //Post请求 收藏的请求
    private void postCollect() {
        // The parameters match postInfo's except that position_id comes from the loaded details.
        Map<String, String> map = new HashMap<>();
        map.put("version", version);
        map.put("apikey", apikey);
        map.put("user_id", PreUtils.getUid(context));
        map.put("position_id", position_id);

        String path = "";
        // collect_state "0" selects the add endpoint and any other value selects the delete
        // endpoint.
        if (collect_state.equals("0"))      //收藏请求
            path = "https://jobs.example/api.php/User/shoucang_add";
        else                                //取消收藏
            path = "https://jobs.example/api.php/User/shoudang_del";
        // The dialog is shown before the request is queued. Every path in both listeners below
        // dismisses it.
        existShowDialog();

        //日志中不输出 apikey
        Map<String, String> logMap = new HashMap<>(map);
        logMap.remove("apikey");
        Log.d("map_string", logMap.toString());

        PostJsonRequest postJsonRequest = new PostJsonRequest(path, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    String code = response.getString("code");
                    if (code.equals("200")) {
                        // The branch reads collect_state when the response arrives. Starting from
                        // "0", the add call on 200 sets the collected icon and state "1"; starting
                        // from "1", the delete call sets them back to "0".
                        if (collect_state.equals("0")) {    //收藏成功
                            showToast("收藏成功");
                            titleCollect.setImageResource(R.drawable.collected);
                            collect_state = "1";
                        } else {    //取消收藏成功
                            showToast("取消收藏");
                            titleCollect.setImageResource(R.drawable.collect);
                            collect_state = "0";
                        }
                    } else {
                        // On a non-200 reply the icon and state stay as they were and only the
                        // server's msg is shown.
                        showToast(response.getString("msg"));
                    }
                    existDismissDialog();
                } catch (JSONException e) {
                    e.printStackTrace();
                    existDismissDialog();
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

    //Post请求 投递简历
    private void postDeliver() {
        Map<String, String> map = new HashMap<>();
        map.put("version", version);
        map.put("apikey", apikey);
        map.put("user_id", PreUtils.getUid(context));
        map.put("position_id", position_id);

        // The dialog is shown before queuing; the success, failure, parse-error and network-error
        // paths each dismiss it.
        existShowDialog();
        //日志中不输出 apikey
        Map<String, String> logMap = new HashMap<>(map);
        logMap.remove("apikey");
        Log.d("map_string", logMap.toString());

        PostJsonRequest postJsonRequest = new PostJsonRequest("https://jobs.example/api.php/Public/add_delivery", new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    String code = response.getString("code");
                    if (code.equals("200")) {
                        // On success the button takes the same greyed, disabled 已投递 state that
                        // postInfo uses for a nonzero shenqing_state.
                        detailsDeliver.setText("已投递");
                        detailsDeliver.setBackgroundColor(ContextCompat.getColor(context, R.color.colorea9a9a9));
                        detailsDeliver.setClickable(false);
                        detailsDeliver.setFocusable(false);
                        detailsDeliver.setEnabled(false);
                    } else {
                        // On a non-200 reply the button is re-enabled so the user can try again,
                        // and the server's msg is shown.
                        detailsDeliver.setClickable(true);
                        detailsDeliver.setFocusable(true);
                        detailsDeliver.setEnabled(true);
                        showToast(response.getString("msg"));
                    }
                    existDismissDialog();
                } catch (JSONException e) {
                    e.printStackTrace();
                    existDismissDialog();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure leaves the button as it was and only dismisses the dialog.
                showToast("网络异常");
                existDismissDialog();
            }
        }, map);
        mQueue.add(postJsonRequest);
    }
}
