/*
 * Lets the user fill in one work-experience entry and send it to the server, as a new record or as
 * an edit of an existing one, chosen by the "style" extra. onCreate sets up the title bar and the
 * length limit and counter on the description field. When style is "change", it fetches the
 * existing entry through postInfo and fills the form with it. Clicks all go to onClick: the start
 * and end fields open a month picker, and the right title button checks that every field is
 * non-empty before postAdd sends the form. A reply with code 200 closes the screen.
 */
package com.a1b1.recruitclerk.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.a1b1.recruitclerk.BaseActivity;
import com.a1b1.recruitclerk.R;
import com.a1b1.recruitclerk.global.PostJsonRequest;
import com.a1b1.recruitclerk.util.PreUtils;
import com.a1b1.recruitclerk.view.DoubleDatePickerDialog;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class WorkExperienceAddActivity extends BaseActivity {

    @InjectView(R.id.left)
    ImageView left;
    @InjectView(R.id.title_name)
    TextView titleName;
    @InjectView(R.id.right)
    TextView right;
    @InjectView(R.id.title_back)
    RelativeLayout titleBack;
    @InjectView(R.id.add_company)
    EditText addCompany;
    @InjectView(R.id.add_work)
    EditText addWork;
    @InjectView(R.id.add_start)
    TextView addStart;
    @InjectView(R.id.add_end)
    TextView addEnd;
    @InjectView(R.id.add_money)
    EditText addMoney;
    @InjectView(R.id.add_content)
    EditText addContent;
    @InjectView(R.id.add_num)
    TextView addNum;

    /**
     * style comes from the launching intent and decides both the request URL and the id field
     * postAdd sends; work_id is only filled in when style is "change".
     */
    private String style = "";
    private String work_id = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_experience_add);
        // Must run right after setContentView, because every later line in onCreate uses the bound
        // views.
        ButterKnife.inject(this);
        left.setImageResource(R.drawable.left_w);
        titleName.setText("工作经历");
        titleName.setTextColor(ContextCompat.getColor(context,R.color.white));
        right.setText("保存");
        right.setTextColor(ContextCompat.getColor(context,R.color.white));
        titleBack.setBackgroundColor(ContextCompat.getColor(context,R.color.colorPrimaryDark));
        // The weighted limit of 300 and the counter's "/300" label share the same number; changing
        // one without the other makes them disagree.
        InputFilter[] filters = {chineseFilter(300)};
        addContent.setFilters(filters);
        addContent.addTextChangedListener(numListener());
        Bundle bundle = getIntent().getExtras();
        style = bundle.getString("style");
        // Only the "change" path loads existing data; for "add" the form starts empty.
        if(style.equals("change")){
            work_id = bundle.getString("work_id");
            postInfo(work_id);
        }
    }

    /**
     * Posts version, apikey and the entry id, then copies the six returned fields from "list"
     * straight into the form.
     */
    private void postInfo(String work_id) {
        Map<String, String> map = new HashMap<>();
        map.put("version", version);
        map.put("apikey", apikey);
        map.put("id", work_id);
        Log.d("map_string", map.toString());
        PostJsonRequest postJsonRequest = new PostJsonRequest("https://api.server.example/api.php/User/gongzuo_details",
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // Any code other than "200" shows the server's msg; a missing key
                            // raises JSONException, which is only printed, so the form stays as it
                            // was.
                            if (response.getString("code").equals("200")) {
                                JSONObject u_info = response.getJSONObject("list");
                                String company_name = u_info.getString("company_name");
                                String zhiwei = u_info.getString("zhiwei");
                                String sta_time = u_info.getString("sta_time");
                                String end_time = u_info.getString("end_time");
                                String xinzi = u_info.getString("xinzi");
                                String neirong = u_info.getString("neirong");
                                addCompany.setText(company_name);
                                addWork.setText(zhiwei);
                                addStart.setText(sta_time);
                                addEnd.setText(end_time);
                                addMoney.setText(xinzi);
                                // Setting addContent here goes through chineseFilter like typed
                                // text, so loaded content longer than the weighted limit is
                                // dropped entirely and a toast is shown.
                                addContent.setText(neirong);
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

    /**
     * All six values are read and trimmed on every click, even the back and picker clicks, which
     * don't use them.
     */
    @OnClick({R.id.left, R.id.right,R.id.add_start,R.id.add_end})
    public void onClick(View view) {
        String add_company = addCompany.getText().toString().trim();
        String add_work = addWork.getText().toString().trim();
        String add_start = addStart.getText().toString().trim();
        String add_end = addEnd.getText().toString().trim();
        String add_money = addMoney.getText().toString().trim();
        String add_content = addContent.getText().toString().trim();
        Calendar calendar;
        switch (view.getId()) {
            case R.id.left:
                finish();
                break;
            case R.id.right:
                // The checks run in form order and stop at the first empty field, so only one
                // toast appears at a time.
                if (add_company == null || add_company.equals("")) {
                    showToast("请填写公司名称");
                } else if (add_work == null || add_work.equals("")) {
                    showToast("请填写所在职位");
                } else if (add_start == null || add_start.equals("")) {
                    showToast("请选择开始时间");
                } else if (add_end == null || add_end.equals("")) {
                    showToast("请选择结束时间");
                } else if (add_money == null || add_money.equals("")) {
                    showToast("请填写月薪");
                } else if (add_content == null || add_content.equals("")) {
                    showToast("请填写工作内容");
                } else {
                    postAdd(add_company,add_work,add_start,add_end,add_money,add_content);
                }
                break;
            case R.id.add_start:
                // The picker opens at the current year and month. Calendar.MONTH is zero-based,
                // which is why onDateSet adds 1.
                calendar = Calendar.getInstance();
                new DoubleDatePickerDialog(this, 0, new DoubleDatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker startDatePicker, int startYear,
                                          int startMonthOfYear, int startDayOfMonth) {
                        // For year Y and month index 2 this gives "Y-3" with a trailing newline.
                        // onClick's trim() removes the newline before the value is checked or
                        // sent.
                        String textString = String.format("%d-%d\n",
                                startYear,
                                startMonthOfYear + 1);
                        addStart.setText(textString);
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), 0, false).show();
                break;
            case R.id.add_end:
                calendar = Calendar.getInstance();
                new DoubleDatePickerDialog(this, 0, new DoubleDatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker startDatePicker, int startYear,
                                          int startMonthOfYear, int startDayOfMonth) {
                        String textString = String.format("%d-%d\n",
                                startYear,
                                startMonthOfYear + 1);
                        addEnd.setText(textString);
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), 0, false).show();
                break;
        }
    }

    /**
     * Builds the shared form keys, then adds id for "change" or user_id for "add", each with its
     * own endpoint.
     */
    private void postAdd(String add_company, String add_work, String add_start, String add_end, String add_money, String add_content) {
        String url = "";
        Map<String, String> map = new HashMap<>();
        map.put("version", version);
        map.put("apikey", apikey);
        map.put("company_name", add_company);
        map.put("zhiwei", add_work);
        map.put("sta_time", add_start);
        map.put("end_time", add_end);
        map.put("xinzi", add_money);
        map.put("neirong", add_content);
        if (style.equals("change")){
            map.put("id",work_id);
            url = "https://api.server.example/api.php/User/gongzuo_details_edit";
        }else if (style.equals("add")){
            map.put("user_id",PreUtils.getUid(context));
            url = "https://api.server.example/api.php/User/gongzuo_add";
        }
        // The progress dialog is dismissed on every reply path below: success, server error, parse
        // error and network error.
        existShowDialog();
        Log.d("map_string", map.toString());
        PostJsonRequest postJsonRequest = new PostJsonRequest(url,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // On code 200 the screen finishes without sending a result, so the
                            // caller has to reload the list itself to see the change.
                            if (response.getString("code").equals("200")) {
                                finish();
                            } else {
                                showToast(response.getString("msg"));
                            }
                            // Runs after both the success and the msg branch; it is not in a
                            // finally block, so the catch repeats it.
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


    /**
     * Shows the raw character count, not the weighted count chineseFilter uses, so a field full of
     * CJK characters is rejected at about 150 characters even though the counter reads 150/300.
     */
    private TextWatcher numListener() {
        return new TextWatcher() {
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                          int arg3) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int number = s.length();
                addNum.setText(number + "/300");
            }

            public void afterTextChanged(Editable s) {

            }
        };
    }

    /**
     * Weighted length check: the text left after removing the replaced range, plus the incoming
     * text, each count their length plus one more per CJK character. Example: the field holds
     * "ab中" with the cursor at the end, so kept weighs 3+1=4, and typing "文字" adds 2+2=4, for 8 ≤
     * 300, so it is accepted.
     */
    private InputFilter chineseFilter(final int num) {

        return new InputFilter() {
            String regEx = "[\\u4e00-\\u9fa5]";

            // Chinese characters count twice toward the limit
            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {

                // Leaves out dest[dstart, dend), so replacing selected text counts only what
                // remains.
                String kept = dest.subSequence(0, dstart).toString() + dest.subSequence(dend, dest.length());//被替换的文字不计
                float destCount = kept.length() + getChineseCount(kept);
                float sourceCount = source.toString().length() + getChineseCount(source.toString());
                // Strictly greater than: 149 CJK characters weigh 298, and one more brings it to
                // exactly 300, which is still accepted; the next would make 302 and is rejected.
                if (destCount + sourceCount > num) {
                    showToast("已经达到字数限制范围");
                    // Rejects the whole insertion rather than truncating it, so a paste that would
                    // exceed the limit adds nothing.
                    return "";
                }
                return source;
            }

            private float getChineseCount(String str) {

                float count = 0;
                Pattern p = Pattern.compile(regEx);
                Matcher m = p.matcher(str);
                while (m.find()) {
                    // The pattern has no groups, so groupCount() is 0 and each match adds exactly
                    // 1.
                    for (int i = 0; i <= m.groupCount(); i++) {
                        count = count + 1;
                    }
                }
                return count;
            }
        };
    }
}
