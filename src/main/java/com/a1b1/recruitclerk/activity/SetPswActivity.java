/*
 * Collects a new password twice and submits it either to register an account or to reset a
 * forgotten one, depending on the "status" extra. Two text watchers show each field's clear icon
 * and enable the confirm button only while both fields hold text. onClick checks that the entries
 * match, are 6 to 16 characters long and pass PwdCheckUtil.isLetterDigit before sending anything.
 * Registration posts the phone, the password and the device id, stores the returned user_id and
 * opens WriteBasicInfoOneActivity. A reset posts the new password and, on success, chains
 * postLogin, which stores user_id, opens MainActivity and closes this screen.
 */
package com.a1b1.recruitclerk.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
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
import com.a1b1.recruitclerk.global.PostJsonRequest;
import com.a1b1.recruitclerk.util.DeviceUuidFactory;
import com.a1b1.recruitclerk.util.PreUtils;
import com.a1b1.recruitclerk.util.PwdCheckUtil;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class SetPswActivity extends BaseActivity {
    @InjectView(R.id.left)
    ImageView left;
    @InjectView(R.id.title_name)
    TextView titleName;
    @InjectView(R.id.right)
    TextView right;
    @InjectView(R.id.title_back)
    RelativeLayout titleBack;
    @InjectView(R.id.psw_first)
    EditText pswFirst;
    @InjectView(R.id.psw_hidden)
    ImageView pswHidden;
    @InjectView(R.id.psw_second)
    EditText pswSecond;
    @InjectView(R.id.psw_clean)
    ImageView pswClean;
    @InjectView(R.id.psw_new_clean)
    ImageView pswNewClean;
    @InjectView(R.id.psw_ok)
    TextView pswOk;
    /**
     * "0" means both fields are masked and "1" means they are shown in plain text; the psw_hidden
     * click flips it, and onCreate's masking matches the starting "0".
     */
    public String state = "0";

    /**
     * Filled once in onCreate from the device UUID; it is sent as "appkey" in register and login
     * requests and must be non-empty before either is sent.
     */
    private String phoneID = "";
    /**
     * Copied from the intent extras: "register" picks the registration path in onClick, and any
     * other value picks the reset path.
     */
    private String status = "";
    private String tel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_psw);
        // Must follow setContentView, or the ids used for injection would not be found in the view
        // tree.
        ButterKnife.inject(this);
        left.setImageResource(R.drawable.left_w);
        titleName.setText("设置登录密码");
        titleName.setTextColor(ContextCompat.getColor(context, R.color.white));
        right.setVisibility(View.GONE);
        titleBack.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));
        pswFirst.setTransformationMethod(PasswordTransformationMethod.getInstance());
        pswSecond.setTransformationMethod(PasswordTransformationMethod.getInstance());
        // The button starts disabled and grey-free of any handler effect until both watchers have
        // seen text in both fields.
        pswOk.setEnabled(false);
        pswOk.setClickable(false);
        // The style argument tells each watcher which field it watches, so it checks the other
        // one: "0" watches pswFirst (cleared by pswNewClean), "1" watches pswSecond (cleared by
        // pswClean).
        viewCha(pswFirst, pswNewClean, "0");
        viewCha(pswSecond, pswClean, "1");

        Bundle bundle = getIntent().getExtras();
        status = bundle.getString("status");
        tel = bundle.getString("tel");
        // Computed once here and reused for every submit instead of being read per request.
        phoneID = getPhoneID();
    }


    /**
     * Adds a watcher to et that shows imageView while et has text and turns pswOk on or off based
     * on both fields.
     */
    private void viewCha(final EditText et, final ImageView imageView, final String style) {
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The button is enabled only when this field is non-empty and the other field is
                // non-empty after trimming. For example, with first "abc" and second "", the icon
                // appears but the button stays off; typing "x" into second then runs the style "1"
                // branch, sees first is non-empty and enables it.
                if (s.length() > 0) {
                    imageView.setVisibility(View.VISIBLE);
                    if (style.equals("0")) {
                        if (pswSecond.getText().toString().trim() != null && !pswSecond.getText().toString().trim().equals("")) {
                            pswOk.setBackgroundResource(R.drawable.button_back_o);
                            pswOk.setEnabled(true);
                            pswOk.setClickable(true);
                        }
                    } else if (style.equals("1")) {
                        if (pswFirst.getText().toString().trim() != null && !pswFirst.getText().toString().trim().equals("")) {
                            pswOk.setBackgroundResource(R.drawable.button_back_o);
                            pswOk.setEnabled(true);
                            pswOk.setClickable(true);
                        }
                    }
                } else {
                    // Emptying either field hides its clear icon and disables the button, whatever
                    // the other field holds.
                    imageView.setVisibility(View.GONE);
                    pswOk.setBackgroundResource(R.drawable.button_back_g);
                    pswOk.setEnabled(false);
                    pswOk.setClickable(false);

                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @OnClick({R.id.left, R.id.psw_new_clean, R.id.psw_hidden, R.id.psw_clean, R.id.psw_ok})
    public void onClick(View view) {
        // Both values are read trimmed before the switch, but only the psw_ok case uses them.
        String first = pswFirst.getText().toString().trim();
        String second = pswSecond.getText().toString().trim();
        switch (view.getId()) {
            case R.id.left:
                finish();
                break;
            case R.id.psw_new_clean:
                pswFirst.setText("");
                break;
            case R.id.psw_hidden:
                // Switches both fields together between plain and masked text and swaps the eye
                // icon, keeping state in step with what is shown.
                if (state.equals("0")) {
                    pswHidden.setImageResource(R.drawable.open);
                    pswFirst.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    pswSecond.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    state = "1";
                } else if (state.equals("1")) {
                    pswHidden.setImageResource(R.drawable.close);
                    pswFirst.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    pswSecond.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    state = "0";
                }
                break;
            case R.id.psw_clean:
                pswSecond.setText("");
                break;
            case R.id.psw_ok:
                // The checks run in order, and the first failure shows its toast and stops: first
                // empty, second empty, mismatch, length outside 6..16, then the letter-digit rule.
                // For example, "abc12" is 5 long and shows the format toast, while "abc123" passes
                // the length check.
                if (first == null || first.equals("")) {
                    showToast("密码不能为空!");
                } else if (second == null || second.equals("")) {
                    showToast("密码不能为空!");
                } else if (!first.equals(second)) {
                    showToast("两次输入的密码不一致");
                } else {
                    int length=first.length();
                    if (length < 6 || length > 16) {
                        showToast("密码格式不正确");
                    } else {
                        int length_t=second.length();
                        if (length_t < 6 || length_t > 16) {
                            showToast("密码格式不正确");
                        } else {
                            boolean containAll = PwdCheckUtil.isLetterDigit(first);
                            if (!containAll) {
                                showToast("密码格式不正确");
                            } else {
                                boolean containAll_second = PwdCheckUtil.isLetterDigit(second);
                                if (!containAll_second) {
                                    showToast("密码格式不正确");
                                } else {
                                    //这里将要跳转
                                    if (status.equals("register")) {
                                        if (phoneID == null || phoneID.equals("")) {
                                            showToast("手机唯一标识错误!");
                                        } else {
                                            postRegister(second, tel);
                                        }
                                    } else {
                                        postFind(second, tel);
                                    }
                                }
                            }
                        }
                    }
                }
                break;
        }
    }

    /**
     * Posts the registration form to the Register endpoint with a dialog showing. On code "200" it
     * stores uinfo.user_id and opens the basic-info screen without finishing this one; any other
     * code shows the server's msg.
     */
    private void postRegister(final String second, String tel) {
        Map<String, String> map = new HashMap<>();
        map.put("version", version);
        map.put("apikey", apikey);
        map.put("phone", tel);
        map.put("password", second);
        map.put("appkey", phoneID);
        existShowDialog();
        // Only the key names are logged, so the password value does not reach the log.
        Log.d("map_string", map.keySet().toString());
        PostJsonRequest postJsonRequest = new PostJsonRequest("https://api.example/api.php/Register", new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // The server's code is compared as the string "200", not as a number.
                    if (response.getString("code").equals("200")) {
                        String user_id = response.getJSONObject("uinfo").getString("user_id");
                        PreUtils.putString(context, "user_id", user_id);
                        showToast(response.getString("msg"));
                        jumpActivity(WriteBasicInfoOneActivity.class, null);

                    } else {
                        showToast(response.getString("msg"));
                    }
                    // Runs after both the success and the error-message branch, so the dialog
                    // closes once the response has been parsed.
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
        // Adding the request to the shared queue sends it asynchronously; the listeners above run
        // later with the result.
        mQueue.add(postJsonRequest);
    }

    /**
     * Sends the new password for the given phone to the reset endpoint. On success it logs in
     * straight away through postLogin with the same password, so the user ends up signed in.
     */
    private void postFind(final String second, String find_tel) {
        Map<String, String> map = new HashMap<>();
        map.put("version", version);
        map.put("apikey", apikey);
        map.put("phone", find_tel);
        map.put("password", second);
        existShowDialog();
        Log.d("map_string", map.keySet().toString());
        PostJsonRequest postJsonRequest = new PostJsonRequest("https://api.example/api.php/User/wangji_editpwd", new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    if (response.getString("code").equals("200")) {
                        // This device-id check runs only after the server has accepted the new
                        // password, so a failure here leaves the password changed but the user not
                        // logged in.
                        if (phoneID == null || phoneID.equals("")) {
                            showToast("手机唯一标识错误!");
                        } else {
                            postLogin(second);
                        }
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
     * Logs in with tel, the phone from the extras, which is also what postFind was given, plus the
     * new password and the device id. On success it stores user_id, opens MainActivity and
     * finishes this screen so back does not return to it.
     */
    private void postLogin(String second) {
        Map<String, String> map = new HashMap<>();
        map.put("version", version);
        map.put("apikey", apikey);
        map.put("phone", tel);
        map.put("password", second);
        map.put("appkey", phoneID);
        existShowDialog();
        Log.d("map_string", map.keySet().toString());
        PostJsonRequest postJsonRequest = new PostJsonRequest("https://api.example/api.php/Login/login_duanxin", new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    if (response.getString("code").equals("200")) {
                        String user_id = response.getJSONObject("uinfo").getString("user_id");
                        PreUtils.putString(context, "user_id", user_id);
                        // Fixed success text is shown here instead of the server's msg, because
                        // this step completes a password reset.
                        showToast("密码找回成功,已自动登录");
                        jumpActivity(MainActivity.class, null);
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

    //获取手机唯一标识,作为id
    private String getPhoneID() {
        // The UUID comes from DeviceUuidFactory built on this activity's context.
        DeviceUuidFactory mDeviceUuidFactory = new DeviceUuidFactory(context);
        UUID deviceUuid = mDeviceUuidFactory.getDeviceUuid();
        // Concatenating with "" turns the UUID into its string form; a null UUID would become the
        // text "null", which passes the emptiness checks in onClick.
        return deviceUuid + "";
    }
}
