/*
 * Screen for recovering a login password with an SMS code. onCreate binds the views, styles the
 * title bar and starts with the next button disabled. viewCha then attaches watchers to the phone
 * and code fields that enable next only while both hold text. Tapping get-code checks the phone,
 * requests a code through postCode and starts a 60-second countdown; the server's reply fills
 * verify and verifyPhone. Tapping next compares the typed code and phone with that stored pair
 * and, on a match, opens SetPswActivity with the phone.
 */
package com.a1b1.recruitclerk.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.a1b1.recruitclerk.global.PostJsonRequest;
import com.a1b1.recruitclerk.util.CommonData;
import com.a1b1.recruitclerk.util.CountDownTimerUtils;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FindPswActivity extends BaseActivity {

    @InjectView(R.id.left)
    ImageView left;
    @InjectView(R.id.title_name)
    TextView titleName;
    @InjectView(R.id.title_back)
    RelativeLayout titleBack;
    @InjectView(R.id.find_phone)
    EditText findPhone;
    @InjectView(R.id.find_code)
    EditText findCode;
    @InjectView(R.id.find_get_code)
    TextView findGetCode;
    @InjectView(R.id.find_next)
    TextView findNext;
    @InjectView(R.id.right)
    TextView right;
    @InjectView(R.id.find_clean)
    ImageView findClean;
    /**
     * Code returned by the last request answered with "200". It stays empty until then and is
     * compared against the typed code in onClick.
     */
    public String verify = "";
    //验证码发往的手机号
    public String verifyPhone = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_psw);
        ButterKnife.inject(this);

        left.setImageResource(R.drawable.left_w);
        titleName.setText("找回登录密码");
        titleName.setTextColor(ContextCompat.getColor(context, R.color.white));
        right.setVisibility(View.GONE);
        titleBack.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));

        // Both flags are cleared because only the watchers turn them back on, once both fields
        // hold text.
        findNext.setEnabled(false);
        findNext.setClickable(false);

        // Style "0" marks the phone field, which also toggles the clear icon; "1" marks the code
        // field.
        viewCha(findPhone, "0");
        viewCha(findCode, "1");
    }

    /**
     * The watcher recomputes the next button from the edited text s and the trimmed text of the
     * other field. Only the style string tells the two fields apart, so any value other than "0"
     * or "1" makes it do nothing.
     */
    private void viewCha(final EditText et, final String style) {
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (style.equals("0")) {
                    if (s.length() > 0) {
                        findClean.setVisibility(View.VISIBLE);
                        // Example: typing "138" while the code is empty leaves next grey. Once the
                        // code gets any character, the code watcher's branch enables next.
                        if (findCode.getText().toString().trim() != null && !findCode.getText().toString().trim().equals("")) {
                            findNext.setBackgroundResource(R.drawable.button_back_o);
                            findNext.setEnabled(true);
                            findNext.setClickable(true);
                        } else {
                            findNext.setBackgroundResource(R.drawable.button_back_g);
                            findNext.setEnabled(false);
                            findNext.setClickable(false);
                        }
                    } else {
                        // Emptying the phone hides the clear icon and disables next, whatever the
                        // code field holds.
                        findClean.setVisibility(View.GONE);
                        findNext.setBackgroundResource(R.drawable.button_back_g);
                        findNext.setEnabled(false);
                        findNext.setClickable(false);
                    }

                } else if (style.equals("1")) {
                    // Mirror of the phone branch, without the clear icon.
                    if (s.length() > 0) {
                        if (findPhone.getText().toString().trim() != null && !findPhone.getText().toString().trim().equals("")) {
                            findNext.setBackgroundResource(R.drawable.button_back_o);
                            findNext.setEnabled(true);
                            findNext.setClickable(true);
                        } else {
                            findNext.setBackgroundResource(R.drawable.button_back_g);
                            findNext.setEnabled(false);
                            findNext.setClickable(false);
                        }

                    } else {
                        findNext.setBackgroundResource(R.drawable.button_back_g);
                        findNext.setEnabled(false);
                        findNext.setClickable(false);
                    }
                }


            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Handles the four bound ids. phone and code are read and trimmed up front on every click,
     * including back and clear.
     */
    @OnClick({R.id.left, R.id.find_clean, R.id.find_get_code, R.id.find_next})
    public void onClick(View view) {
        String phone = findPhone.getText().toString().trim();
        String code = findCode.getText().toString().trim();
        switch (view.getId()) {
            case R.id.left:
                finish();
                break;
            case R.id.find_clean:
                // Setting empty text fires the phone watcher, which hides the clear icon and
                // disables next.
                findPhone.setText("");
                break;
            case R.id.find_get_code:
                if (phone != null && !phone.equals("")){
                    // The toast is shown before the request is sent, so it appears even if
                    // postCode later reports an error.
                    if (CommonData.isMobile(phone)) {
                        showToast("验证码已发送您的手机,请注意查收");
                        postCode(phone);
                        // The timer receives the button, 60000 ms in total and 1000 ms ticks,
                        // which makes a 60-second countdown.
                        CountDownTimerUtils timerUtils = new CountDownTimerUtils(findGetCode, 60000, 1000);
                        timerUtils.start();
                    } else {
                        showToast("请输入正确的手机号");
                    }
                }else {
                    showToast("请输入电话号码");
                }
                break;
            case R.id.find_next:
                if (phone != null && !phone.equals("")){
                    if (CommonData.isMobile(phone)) {
                        // an empty code must never match the not yet received verify code, nor a code another phone was sent
                        if (!code.equals("") && code.equals(verify) && phone.equals(verifyPhone)) {
                            // The bundle passes the phone as "tel" and the fixed status "find" to
                            // SetPswActivity.
                            Bundle bundle = new Bundle();
                            bundle.putString("tel", phone);
                            bundle.putString("status", "find");
                            jumpActivity(SetPswActivity.class, bundle);
                        } else {
                            showToast("短信验证码错误");
                        }
                    } else {
                        showToast("请输入正确的手机号");
                    }
                }else {
                    showToast("请输入电话号码");
                }

                break;
            default:
                break;
        }
    }

    /**
     * Sends version, apikey and phone; version, apikey, mQueue and the dialog helpers are not
     * declared here. A progress dialog is shown first. On a "200" code, the returned verify is
     * recorded together with the phone it was requested for, so changing the phone field
     * afterwards fails the match in onClick. Any other code shows the server's msg.
     */
    private void postCode(String phone) {
        Map<String, String> map = new HashMap<>();
        map.put("version", version);
        map.put("apikey", apikey);
        map.put("phone", phone);

        existShowDialog();
        PostJsonRequest postJsonRequest = new PostJsonRequest("https://api.example/api.php/Login/login_yzm", new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    if (response.getString("code").equals("200")) {
                        verify = response.getString("verify");
                        verifyPhone = phone;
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
                // On a network error, verify and verifyPhone keep their earlier values.
                showToast("网络异常");
                existDismissDialog();
            }
        }, map);
        // The request completes asynchronously, so verify keeps its earlier value until the
        // response arrives.
        mQueue.add(postJsonRequest);
    }
}
