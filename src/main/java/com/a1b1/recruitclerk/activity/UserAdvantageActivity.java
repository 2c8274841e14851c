/*
 * Edits the personal-strengths text of a résumé. The starting text arrives as the String_value
 * extra, a watcher shows the length as n/300, and an input filter rejects any insertion that would
 * push the weighted length past 300, with each Chinese character weighing two. Saving trims the
 * text, refuses it when empty, posts it with the user id, shows the server message and closes only
 * on code 200.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.a1b1.recruitclerk.BaseActivity;
import com.a1b1.recruitclerk.R;
import com.a1b1.recruitclerk.global.Api;
import com.a1b1.recruitclerk.global.PostJsonRequest;
import com.a1b1.recruitclerk.util.PreUtils;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人优势：编辑简历里的个人优势（extra String_value 为当前内容）
 */
public class UserAdvantageActivity extends BaseActivity {

    @InjectView(R.id.left)
    ImageView left;
    @InjectView(R.id.title_name)
    TextView titleName;
    @InjectView(R.id.right)
    TextView right;
    @InjectView(R.id.title_back)
    RelativeLayout titleBack;
    @InjectView(R.id.advantage_content)
    EditText advantageContent;
    @InjectView(R.id.add_num)
    TextView addNum;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_advantage);
        ButterKnife.inject(this);
        left.setImageResource(R.drawable.left_w);
        titleName.setText("个人优势");
        titleName.setTextColor(ContextCompat.getColor(context, R.color.white));
        right.setText("保存");
        right.setTextColor(ContextCompat.getColor(context, R.color.white));
        titleBack.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));
        // The watcher is added before setText, so the counter already shows the starting length.
        advantageContent.addTextChangedListener(numListener());
        //先放入原有内容再加字数限制，原有内容不被过滤掉
        advantageContent.setText(getIntent().getExtras().getString("String_value"));
        // setFilters replaces any filters the layout declared, leaving this one as the only
        // filter.
        InputFilter[] filters = {chineseFilter(300)};
        advantageContent.setFilters(filters);
    }

    @OnClick({R.id.left, R.id.right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left:
                finish();
                break;
            case R.id.right:
                // Trimmed before the empty check, so spaces alone count as empty, and the trimmed
                // text is what gets saved.
                String youshi = advantageContent.getText().toString().trim();
                if (youshi.equals("")) {
                    showToast("请填写个人优势");
                } else {
                    postSave(youshi);
                }
                break;
        }
    }

    private void postSave(String youshi) {
        Map<String, String> map = new HashMap<>();
        map.put("version", version);
        map.put("apikey", apikey);
        map.put("user_id", PreUtils.getUid(context));
        map.put("youshi", youshi);
        existShowDialog();
        Log.d("map_string", map.toString());
        PostJsonRequest postJsonRequest = new PostJsonRequest(Api.USER_MERIT,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            existDismissDialog();
                            // The server message is shown on success and on failure alike; only
                            // code 200 closes the page.
                            showToast(response.getString("msg"));
                            if (response.getString("code").equals("200")) {
                                finish();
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

    //字数统计
    private TextWatcher numListener() {
        return new TextWatcher() {
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                          int arg3) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts every character once, so 100 Chinese characters show 100/300 even though
                // the filter already weighs them as 200.
                int number = s.length();
                addNum.setText(number + "/300");
            }

            public void afterTextChanged(Editable s) {

            }
        };
    }

    private InputFilter chineseFilter(final int num) {

        return new InputFilter() {
            // Matches one character in the common CJK range U+4E00 to U+9FA5.
            String regEx = "[\\u4e00-\\u9fa5]";

            // Chinese characters count twice toward the limit
            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {

                // The weighted length is the plain length plus one for each Chinese character.
                // Example: dest 'ab中文' gives 4 + 2 = 6, and inserting '好' adds 1 + 1 = 2, for a
                // total of 8, well under 300.
                float destCount = dest.toString().length() + getChineseCount(dest.toString());
                float sourceCount = source.toString().length() + getChineseCount(source.toString());
                // Over the limit, the whole inserted text is dropped rather than cut down, so a
                // long paste is refused entirely; returning source keeps the input as typed.
                if (destCount + sourceCount > num) {
                    showToast("已经达到字数限制范围");
                    return "";
                }
                return source;
            }

            private float getChineseCount(String str) {

                float count = 0;
                Pattern p = Pattern.compile(regEx);
                Matcher m = p.matcher(str);
                // The pattern has no groups, so groupCount is 0 and each match adds exactly 1.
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
