/*
 * Edits or adds one education record (school, major, degree, start and end time) for the user.
 * onCreate reads the style extra: "change_education" loads the existing record by education_id
 * through postInfo, while other styles start with an empty form. The degree row opens a popup
 * whose list postEducation fills from the server, and the two time rows open year-month pickers.
 * Save checks that all five values are non-empty, then postAdd sends them to the edit or add
 * endpoint chosen by style and closes the screen on success. Both text inputs share a length
 * filter in which each Chinese character counts twice.
 */
package com.a1b1.recruitclerk.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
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
import com.a1b1.recruitclerk.adapter.EducationAdapter;
import com.a1b1.recruitclerk.bean.AddressInfo;
import com.a1b1.recruitclerk.global.PostJsonRequest;
import com.a1b1.recruitclerk.util.PreUtils;
import com.a1b1.recruitclerk.view.DoubleDatePickerDialog;
import com.a1b1.recruitclerk.view.ShowPopupLocation;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class AddEducationActivity extends BaseActivity {

    @InjectView(R.id.left)
    ImageView left;
    @InjectView(R.id.title_name)
    TextView titleName;
    @InjectView(R.id.right)
    TextView right;
    @InjectView(R.id.title_back)
    RelativeLayout titleBack;
    @InjectView(R.id.education_school)
    EditText educationSchool;
    @InjectView(R.id.education_major)
    EditText educationMajor;
    @InjectView(R.id.education_study)
    TextView educationStudy;
    @InjectView(R.id.education_start)
    TextView educationStart;
    @InjectView(R.id.education_end)
    TextView educationEnd;

    /**
     * Both are created anew each time the degree popup opens. The adapter holds this same list
     * object, so entries that postEducation adds to education_list appear after
     * notifyDataSetChanged.
     */
    public EducationAdapter adapter_education;
    public List<AddressInfo.ListBean> education_list;
    /**
     * style comes from the launching Intent and also picks the save endpoint in postAdd;
     * education_id is set only in the change_education case.
     */
    private String style;
    private String education_id;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_education);
        ButterKnife.inject(this);
        left.setImageResource(R.drawable.left_w);
        titleName.setText("教育经历");
        titleName.setTextColor(ContextCompat.getColor(context, R.color.white));
        right.setText("保存");
        right.setTextColor(ContextCompat.getColor(context, R.color.white));
        titleBack.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));

        // The launching Intent must carry extras with a style string; without them, getExtras or
        // the equals call below throws NullPointerException.
        Bundle extras = getIntent().getExtras();
        style = extras.getString("style");

        //修改状态时预加载数据
        if (style.equals("change_education")) {
            education_id = extras.getString("education_id");
            postInfo();
        }

        // One filter array serves both inputs with a limit of 20 units, so at most 10 Chinese
        // characters or 20 Latin letters fit.
        InputFilter[] filters = {chineseFilter(20)}; //限制输入
        educationSchool.setFilters(filters);
        educationMajor.setFilters(filters);

    }

    /*
    * 教育经历详情
    * */
    private void postInfo() {

        Map<String, String> map = new HashMap<String, String>();
        map.put("version", version);
        map.put("apikey", apikey);
        map.put("id", education_id);
        Log.d("map_string", map.toString());

        PostJsonRequest postJsonRequest = new PostJsonRequest("https://api.example/api.php/User/jiaoyu_details", new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {

                    // On code 200 the five stored values prefill the form, the degree and both
                    // times included as plain text, so saving without changes sends them back
                    // trimmed.
                    if (response.getString("code").equals("200")) {

                        JSONObject u_info = response.getJSONObject("list");
                        String school_title = u_info.getString("school_title");
                        String zhuanye = u_info.getString("zhuanye");
                        String xueli = u_info.getString("xueli");
                        String ruxue_time = u_info.getString("ruxue_time");
                        String biye_time = u_info.getString("biye_time");

                        educationSchool.setText(school_title);
                        educationMajor.setText(zhuanye);
                        educationStudy.setText(xueli);
                        educationStart.setText(ruxue_time);
                        educationEnd.setText(biye_time);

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


    @OnClick({R.id.left, R.id.right, R.id.education_study, R.id.education_start, R.id.education_end})
    public void onClick(View view) {
        // All five values are read and trimmed on every click, though only the save branch uses
        // them; trim also removes the newline that the time pickers append.
        String school = educationSchool.getText().toString().trim();
        String major = educationMajor.getText().toString().trim();
        String study = educationStudy.getText().toString().trim();
        String start = educationStart.getText().toString().trim();
        String end = educationEnd.getText().toString().trim();
        Calendar c = Calendar.getInstance();
        switch (view.getId()) {
            case R.id.left:
                finish();
                break;
            case R.id.right:
                // Checks run in form order and only the first empty field is reported; postAdd
                // runs only when all five are filled.
                if (school == null || school.equals("")) {
                    showToast("请填写学校名称");
                } else if (major == null || major.equals("")) {
                    showToast("请填写所学专业");
                } else if (study == null || study.equals("")) {
                    showToast("请选择学历");
                } else if (start == null || start.equals("")) {
                    showToast("请选择入学时间");
                } else if (end == null || end.equals("")) {
                    showToast("请选择毕业时间");
                } else {
                    postAdd(school, major, study, start, end);
                }

                break;

            case R.id.education_study:
                // A new popup, list and adapter are built on every tap, so the degree list is
                // fetched again each time.
                final ShowPopupLocation location_education = new ShowPopupLocation(this, R.layout.popup_address, "BOTTOM_NUM", null);
                showEducationPopup(location_education);
                break;
            case R.id.education_start:
                new DoubleDatePickerDialog(this, 0, new DoubleDatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker startDatePicker, int startYear,
                                          int startMonthOfYear, int startDayOfMonth) {
                        // Stores the year and a 1-based month: Calendar months start at 0, so a
                        // picked month index 0 is written as "<year>-1" followed by a newline.
                        String textString = String.format("%d-%d\n", startYear, startMonthOfYear + 1);
                        educationStart.setText(textString);
                    }
                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), 0, false).show();
                break;
            case R.id.education_end:
                new DoubleDatePickerDialog(this, 0, new DoubleDatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker startDatePicker, int startYear,
                                          int startMonthOfYear, int startDayOfMonth) {
                        String textString = String.format("%d-%d\n", startYear, startMonthOfYear + 1);
                        educationEnd.setText(textString);
                    }
                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), 0, false).show();
                break;
        }
    }


    private void showEducationPopup(final ShowPopupLocation location_education) {
        // The popup's list view with id address_one shows the degrees. The adapter is set before
        // the request, so the list fills in when the response arrives.
        ListView listview = (ListView) location_education.view.findViewById(R.id.address_one);
        education_list = new ArrayList<AddressInfo.ListBean>();
        adapter_education = new EducationAdapter(education_list, context);
        listview.setAdapter(adapter_education);

        postEducation();

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Uses the clicked row's id as the index into education_list, which requires the
                // adapter's item ids to equal list positions. The chosen title goes into the
                // degree text and the popup closes.
                educationStudy.setText(education_list.get((int) id).title);
                location_education.mPopWindow.dismiss();
            }
        });


    }

    private void postEducation() {

        Map<String, String> map = new HashMap<String, String>();
        map.put("version", version);
        map.put("apikey", apikey);
        existShowDialog();
        Log.d("map_string", map.toString());

        PostJsonRequest postJsonRequest = new PostJsonRequest("https://api.example/api.php/Basics/xuelilist", new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {

                    Gson gson = new Gson();
                    // The whole response is mapped into AddressInfo before the code check. On code
                    // 200 the entries are appended only when list is present and non-empty, and
                    // the adapter is refreshed either way.
                    AddressInfo addressInfo = gson.fromJson(response.toString(), AddressInfo.class);

                    if (response.getString("code").equals("200")) {
                        if (addressInfo.list != null && addressInfo.list.size() > 0) {
                            education_list.addAll(addressInfo.list);
                        }
                        adapter_education.notifyDataSetChanged();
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

    private void postAdd(String school, String major, String study, String start, String end) {
        String path = "";
        Map<String, String> map = new HashMap<String, String>();
        map.put("version", version);
        map.put("apikey", apikey);
        map.put("school_title", school);
        map.put("zhuanye", major);
        map.put("xueli", study);
        map.put("ruxue_time", start);
        map.put("biye_time", end);

        // style picks both the endpoint and the record key: editing sends the existing record id,
        // adding sends the current user id from PreUtils. The path starts empty and only these two
        // style values replace it.
        if (style.equals("change_education")) {
            map.put("id", education_id);
            path = "https://api.example/api.php/User/jiaoyu_details_edit";
        } else if (style.equals("add_education")) {
            map.put("user_id", PreUtils.getUid(context));
            path = "https://api.example/api.php/User/jiaoyu_add";
        }

        existShowDialog();
        Log.d("map_string", map.toString());

        PostJsonRequest postJsonRequest = new PostJsonRequest(path, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {

                    // On code 200 the screen closes and returns to whatever opened it; otherwise
                    // the server's msg is shown and the form stays open for another try.
                    if (response.getString("code").equals("200")) {
                        finish();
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
     * 输入中文判断
     *
     * @param num 允许的最大字数，中文字符按两个计
     * @return 输入过滤器
     */
    private InputFilter chineseFilter(int num) {

        return new InputFilter() {
            String regEx = "[\\u4e00-\\u9fa5]";

            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {

                // Both counts take the whole strings, each as its length plus its Chinese count,
                // so every Chinese character weighs two. With the limit of 20, existing "北京"
                // weighs 4 and typed "大学" weighs 4, a total of 8, so the input is kept.
                float destCount = dest.toString().length() + getChineseCount(dest.toString());
                float sourceCount = source.toString().length() + getChineseCount(source.toString());

                if (destCount + sourceCount > num) {
                    showToast("已经达到字数限制范围");
                    // Returning an empty string drops the whole insertion and nothing is cut to
                    // fit: 18 units already present plus a pasted two-character Chinese string
                    // weighing 4 rejects both characters.
                    return "";
                }

                return source;

            }


            // The pattern has no groups, so groupCount is 0 and the inner loop adds exactly 1 per
            // match. Each match is one character in the regEx range, so the result is the number
            // of such characters in str.
            private float getChineseCount(String str) {
                float count = 0;
                Pattern p = Pattern.compile(regEx);
                Matcher m = p.matcher(str);
                while (m.find()) {
                    for (int i = 0; i <= m.groupCount(); i++) {
                        count = count + 1;
                    }
                }
                return count;

            }

        };
    }

}
