/*
 * Shows a read-only preview of the current user's resume. onCreate inflates the layout, injects
 * the views, styles the title bar and attaches two list adapters backed by empty lists. It then
 * calls postInfo, which sends one POST with version, apikey and the stored user id. On code "200",
 * the response's "list" object fills the text fields and header image, and the Gson-parsed jiaoyu
 * and gongzuo arrays are appended to the adapter lists; any other code toasts the server's msg. A
 * network error shows a toast and calls existDismissDialog, and the left image closes the screen.
 */
package com.a1b1.recruitclerk.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.a1b1.recruitclerk.BaseActivity;
import com.a1b1.recruitclerk.R;
import com.a1b1.recruitclerk.adapter.ResumeEducationAdapter;
import com.a1b1.recruitclerk.adapter.ResumeWorkAdapter;
import com.a1b1.recruitclerk.bean.ResumeInfo;
import com.a1b1.recruitclerk.global.PostJsonRequest;
import com.a1b1.recruitclerk.util.PreUtils;
import com.a1b1.recruitclerk.view.FullListView;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ResumeLookActivity extends BaseActivity {
    @InjectView(R.id.left)
    ImageView left;
    @InjectView(R.id.title_name)
    TextView titleName;
    @InjectView(R.id.right)
    TextView right;
    @InjectView(R.id.title_back)
    RelativeLayout titleBack;
    @InjectView(R.id.resume_header)
    ImageView resumeHeader;
    @InjectView(R.id.resume_name)
    TextView resumeName;
    @InjectView(R.id.resume_sex)
    TextView resumeSex;
    @InjectView(R.id.resume_email)
    TextView resumeEmail;
    @InjectView(R.id.resume_birth)
    TextView resumeBirth;
    @InjectView(R.id.resume_stydy)
    TextView resumeStydy;
    @InjectView(R.id.resume_time)
    TextView resumeTime;
    @InjectView(R.id.resume_year)
    TextView resumeYear;
    @InjectView(R.id.resume_address)
    TextView resumeAddress;
    @InjectView(R.id.resume_area)
    TextView resumeArea;
    @InjectView(R.id.resume_trade)
    TextView resumeTrade;
    @InjectView(R.id.resume_work)
    TextView resumeWork;
    @InjectView(R.id.resume_money)
    TextView resumeMoney;
    @InjectView(R.id.resume_status)
    TextView resumeStatus;
    @InjectView(R.id.resume_advantage)
    TextView resumeAdvantage;
    @InjectView(R.id.resume_work_lv)
    FullListView resumeWorkLv;
    @InjectView(R.id.resume_education_lv)
    FullListView resumeEducationLv;

    /**
     * This list object is shared with workAdapter: entries are added to it in place and the
     * adapter is then notified, so the field must keep pointing at the same list the adapter was
     * built with.
     */
    private List<ResumeInfo.GongzuoBean> work_list;
    private ResumeWorkAdapter workAdapter;
    /**
     * Shared with educationAdapter in the same way as work_list, and filled in place from the
     * jiaoyu array.
     */
    private List<ResumeInfo.JiaoyuBean> education_list;
    private ResumeEducationAdapter educationAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resume_look);
        // Injection must follow setContentView, because the bindings look up ids in the inflated
        // layout; every view field used below stays null until this runs.
        ButterKnife.inject(this);
        left.setImageResource(R.drawable.left_w);
        titleName.setText("简历预览");
        titleName.setTextColor(ContextCompat.getColor(context, R.color.white));
        right.setVisibility(View.GONE);
        titleBack.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));
        // The adapters start on empty lists, so both list views render no rows until a successful
        // response arrives.
        work_list = new ArrayList<>();
        workAdapter = new ResumeWorkAdapter(work_list, context);
        resumeWorkLv.setAdapter(workAdapter);
        education_list = new ArrayList<>();
        educationAdapter = new ResumeEducationAdapter(education_list, context);
        resumeEducationLv.setAdapter(educationAdapter);
        // The request goes out once per onCreate; a recreated activity sends it again, with fresh
        // empty lists.
        postInfo();
    }

    private void postInfo() {
        Map<String, String> map = new HashMap<>();
        // version, apikey, context, mQueue, imageLoader and options are not declared in this
        // class; they are inherited.
        map.put("version", version);
        map.put("apikey", apikey);
        map.put("user_id", PreUtils.getUid(context));
        PostJsonRequest postJsonRequest = new PostJsonRequest("https://recruit.example/api.php/User/yulan", new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    Gson gson = new Gson();
                    // Gson parses the whole response, but only its jiaoyu and gongzuo lists are
                    // used below; the single-value fields are read directly from the JSON.
                    ResumeInfo resumeInfo = gson.fromJson(response.toString(), ResumeInfo.class);
                    // getString turns a numeric code into text, so both 200 and "200" from the
                    // server take this branch.
                    if (response.getString("code").equals("200")) {
                        JSONObject u_info = response.getJSONObject("list");
                        // All keys are read before any view is set, so if any key is absent the
                        // resulting JSONException reaches the catch and nothing on screen is
                        // updated.
                        String user_name = u_info.getString("user_name");
                        String face = u_info.getString("face");
                        String sex = u_info.getString("sex");
                        String email = u_info.getString("email");
                        String birthday = u_info.getString("birthday");
                        String xueli_title = u_info.getString("xueli_title");
                        String biye_time = u_info.getString("biye_time");
                        String gongzuo_time = u_info.getString("gongzuo_time");
                        String address = u_info.getString("address");
                        String qiwang_address_name = u_info.getString("qiwang_address_name");
                        String qiwang_hangye_title = u_info.getString("qiwang_hangye_title");
                        String qiwang_zhiwei_title = u_info.getString("qiwang_zhiwei_title");
                        String qiwang_xinzi_title = u_info.getString("qiwang_xinzi_title");
                        String qiuzhi_state_title = u_info.getString("qiuzhi_state_title");
                        String youshi = u_info.getString("youshi");
                        resumeName.setText(user_name);
                        // face is a path joined to the site root before loading; an empty face
                        // skips the load and leaves the header image as the layout set it.
                        if (face != null && !face.equals("")) {
                            imageLoader.displayImage("https://recruit.example" + face, resumeHeader, options);
                        }
                        resumeSex.setText(sex);
                        resumeEmail.setText(email);
                        resumeBirth.setText(birthday);
                        resumeStydy.setText(xueli_title);
                        resumeTime.setText(biye_time);
                        resumeYear.setText(gongzuo_time);
                        resumeAddress.setText(address);
                        resumeArea.setText(qiwang_address_name);
                        resumeTrade.setText(qiwang_hangye_title);
                        resumeWork.setText(qiwang_zhiwei_title);
                        resumeMoney.setText(qiwang_xinzi_title);
                        resumeStatus.setText(qiuzhi_state_title);
                        // An empty youshi hides the advantage view instead of showing an empty
                        // block.
                        if (youshi != null && !youshi.equals("")) {
                            resumeAdvantage.setVisibility(View.VISIBLE);
                            resumeAdvantage.setText(youshi);
                        } else {
                            resumeAdvantage.setVisibility(View.GONE);
                        }
                        // The entries are appended rather than replacing the list; a null or empty
                        // array leaves the list and its adapter untouched.
                        if (resumeInfo.jiaoyu != null && resumeInfo.jiaoyu.size() > 0) {
                            education_list.addAll(resumeInfo.jiaoyu);
                            educationAdapter.notifyDataSetChanged();
                        }
                        if (resumeInfo.gongzuo != null && resumeInfo.gongzuo.size() > 0) {
                            work_list.addAll(resumeInfo.gongzuo);
                            workAdapter.notifyDataSetChanged();
                        }

                    } else {
                        // A missing msg key throws a JSONException, which the catch below handles.
                        showToast(response.getString("msg"));
                    }
                } catch (JSONException e) {
                    // Parse failures are only printed, so the user sees no message and the fields
                    // keep their layout defaults.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Only the error path calls existDismissDialog; the success path does not.
                showToast("网络异常");
                existDismissDialog();
            }
        }, map);
        mQueue.add(postJsonRequest);
    }

    /**
     * Bound to the left image through the injector; finish closes this screen.
     */
    @OnClick(R.id.left)
    public void onClick() {
        finish();
    }
}
