/*
 * Runs the login screen in two modes, SMS code and password, using one phone field and one content
 * field. onCreate binds the views, initData shows the SMS form with the login button disabled and
 * reads the device id, and two TextWatchers enable the button only while both fields hold text.
 * onClick switches the mode, toggles password masking, asks for a code through postCode and checks
 * the input before it calls postLogin. Both requests go through mQueue and show a dialog until the
 * response or error arrives. The fields state, style, verify and verifyPhone carry the mode, the
 * masking and the last code sent between these calls.
 */
package com.a1b1.recruitclerk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.a1b1.recruitclerk.BaseActivity;
import com.a1b1.recruitclerk.R;
import com.a1b1.recruitclerk.global.PostJsonRequest;
import com.a1b1.recruitclerk.util.CommonData;
import com.a1b1.recruitclerk.util.CountDownTimerUtils;
import com.a1b1.recruitclerk.util.DeviceUuidFactory;
import com.a1b1.recruitclerk.util.PreUtils;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {
    @InjectView(R.id.left)
    ImageView left;
    @InjectView(R.id.title_name)
    TextView titleName;
    @InjectView(R.id.right)
    TextView right;
    @InjectView(R.id.login_phone)
    EditText loginPhone;
    @InjectView(R.id.login_clean)
    ImageView loginClean;
    @InjectView(R.id.login_pic)
    ImageView loginPic;
    @InjectView(R.id.login_content)
    EditText loginContent;
    @InjectView(R.id.login_hidden)
    ImageView loginHidden;
    @InjectView(R.id.login_get_code)
    TextView loginGetCode;
    @InjectView(R.id.login_forget)
    TextView loginForget;
    @InjectView(R.id.login_login)
    TextView loginLogin;
    @InjectView(R.id.login_register)
    TextView loginRegister;
    /**
     * Holds "psw" while the SMS-code form is shown and "code" while the password form is shown.
     * The right button flips it, and postLogin picks its endpoint from it.
     */
    public String state = "psw";
    //隐藏按钮默认显示隐藏的密码
    public String style = "0";
    //唯一标识
    private String phoneID = "";
    //验证码
    private String verify = "";
    //验证码发往的手机号
    private String verifyPhone = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Fills the @InjectView fields, which initData and the watchers dereference, so this call
        // must come before both.
        ButterKnife.inject(this);
        initData();
        //监听输入框变化的监听器
        viewCha(loginPhone, "0");
        // The tag "0" marks the phone field and "1" the content field. Inside viewCha this
        // parameter hides the masking field that is also named style.
        viewCha(loginContent, "1");
    }

    /**
     * Sets up the SMS-code form, which matches the starting state "psw", and leaves the login
     * button disabled until both fields have text.
     */
    private void initData() {
        //隐藏
        left.setVisibility(View.GONE);
        //顶部标题
        titleName.setText("短信登录");
        //右上角
        right.setText("密码登录");
        //按钮背景图
        loginPic.setImageResource(R.drawable.login_03);
        //底下的输入框
        loginContent.setHint("请输入短信验证码");
        //隐藏
        loginHidden.setVisibility(View.GONE);
        //获取验证码
        loginGetCode.setVisibility(View.VISIBLE);
        //登录
        loginLogin.setEnabled(false);
        loginLogin.setClickable(false);
        // Read once here. onClick refuses to log in while it is empty, and postLogin sends it as
        // appkey.
        phoneID = getPhoneID();
    }

    /**
     * Both watchers drive the same login button, so an edit in either field re-evaluates the pair.
     * The button gets the login_b_o background and is enabled only when the edited field is
     * non-empty and the other field is non-empty after trim. Example: with phone "13800000000" and
     * content "", typing "1" into content gives s.length() 1 and a non-empty phone, so the button
     * turns on; deleting the "1" turns it off again.
     */
    private void viewCha(final EditText et, final String style) {
        //使用输入监听器监听输入框的变化
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // For the phone field, the clear icon is also shown while any text is present,
                // whether or not it is only spaces.
                if (style.equals("0")) {
                    if (s.length() > 0) {
                        loginClean.setVisibility(View.VISIBLE);
                        // The edited text is checked untrimmed and the other field trimmed. So
                        // content made only of spaces turns the button on while those spaces are
                        // typed, but off as soon as the phone field is edited.
                        if (loginContent.getText().toString().trim() != null && !loginContent.getText().toString().trim().equals("")) {
                            loginLogin.setBackgroundResource(R.drawable.login_b_o);
                            loginLogin.setEnabled(true);
                            loginLogin.setClickable(true);
                        } else {
                            loginLogin.setBackgroundResource(R.drawable.button_back_g);
                            loginLogin.setEnabled(false);
                            loginLogin.setClickable(false);
                        }
                    } else {
                        loginClean.setVisibility(View.GONE);
                        loginLogin.setBackgroundResource(R.drawable.button_back_g);
                        loginLogin.setEnabled(false);
                        loginLogin.setClickable(false);
                    }
                }else if(style.equals("1")){
                    if (s.length() > 0) {
                        if (loginPhone.getText().toString().trim() != null && !loginPhone.getText().toString().trim().equals("")) {
                            loginLogin.setBackgroundResource(R.drawable.login_b_o);
                            loginLogin.setEnabled(true);
                            loginLogin.setClickable(true);
                        } else {
                            loginLogin.setBackgroundResource(R.drawable.button_back_g);
                            loginLogin.setEnabled(false);
                            loginLogin.setClickable(false);
                        }
                    } else {
                        loginLogin.setBackgroundResource(R.drawable.button_back_g);
                        loginLogin.setEnabled(false);
                        loginLogin.setClickable(false);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * All seven clickable views arrive here. phone and content are trimmed once at the top and
     * used by the checks below.
     */
    @OnClick({R.id.right, R.id.login_clean, R.id.login_forget, R.id.login_register, R.id.login_login, R.id.login_hidden, R.id.login_get_code})
    public void onClick(View view) {
        String phone = loginPhone.getText().toString().trim();
        String content = loginContent.getText().toString().trim();
        switch (view.getId()) {
            case R.id.right:
                // State "code" means the password form is showing. This branch switches back to
                // the SMS form, with the content shown unmasked and the get-code button visible.
                if (state.equals("code")) {
                    titleName.setText("短信登录");
                    right.setText("密码登录");
                    loginPic.setImageResource(R.drawable.login_03);
                    loginContent.setHint("请输入短信验证码");
                    loginHidden.setVisibility(View.GONE);
                    loginGetCode.setVisibility(View.VISIBLE);
                    loginContent.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    state = "psw";
                } else if (state.equals("psw")) {
                    titleName.setText("密码登录");
                    right.setText("短信登录");
                    loginPic.setImageResource(R.drawable.login_04);
                    loginContent.setHint("请输入登录密码");
                    loginHidden.setVisibility(View.VISIBLE);
                    loginGetCode.setVisibility(View.GONE);
                    loginContent.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    state = "code";
                    loginHidden.setImageResource(R.drawable.close);
                    loginContent.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    style = "0";
                }
                // Clearing the content in either direction fires the content watcher, which
                // disables the login button until new text is typed.
                loginContent.setText("");
                break;
            case R.id.login_clean:
                loginPhone.setText("");
                break;
            case R.id.login_hidden:
                // style alternates on each press between "0" (masked, close icon) and "1" (plain
                // text, open icon).
                if (style.equals("0")) {
                    loginHidden.setImageResource(R.drawable.open);
                    loginContent.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    style = "1";
                } else if (style.equals("1")) {
                    loginHidden.setImageResource(R.drawable.close);
                    loginContent.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    style = "0";
                }
                break;
            case R.id.login_get_code:
                // A code is requested only for a non-empty phone that CommonData.isMobile accepts.
                if (phone == null || phone.equals("")) {
                    showToast("请输入电话号码");
                } else {
                    if (CommonData.isMobile(phone)) {
                        postCode(phone);
                    } else {
                        showToast("请输入正确的手机号");
                    }
                }
                break;
            case R.id.login_forget:
                jumpActivity(FindPswActivity.class, null);
                break;
            case R.id.login_login:
                if (phone == null || phone.equals("")) {
                    showToast("请输入电话号码");
                } else {
                    if (CommonData.isMobile(phone)) {
                        // In password mode, only a non-empty password is required.
                        if (state.equals("code")) {
                            if (content == null || content.equals("")) {
                                showToast("请输入密码");
                                // Each break here leaves the whole switch, so the device-id check
                                // and the request are skipped.
                                break;
                            }
                        } else {
                            // In SMS mode the typed code must equal verify, and the phone must
                            // equal verifyPhone; both values are saved by the last successful
                            // postCode. Before any code is sent both are empty, so a non-empty
                            // entry fails. Example: a code is sent to 13800000000 and the phone is
                            // then changed to 13900000000, so login is refused even with the right
                            // code.
                            if (content == null || content.equals("")) {
                                showToast("请输入验证码");
                                break;
                            }
                            if (!content.equals(verify) || !phone.equals(verifyPhone)) {
                                showToast("短信验证码错误");
                                break;
                            }
                        }
                        if (phoneID == null || phoneID.equals("")) {
                            showToast("手机唯一标识错误!");
                        } else {
                            if (state.equals("code")) {
                                postLogin(phone, content);
                            } else {
                                // The SMS login sends no code to the server, because postLogin
                                // adds the content only in password mode.
                                postLogin(phone, "");
                            }
                        }
                    } else {
                        showToast("请输入正确的手机号");
                    }
                }
                break;
            case R.id.login_register:
                jumpActivity(RegisterActivity.class, null);
                break;
        }
    }

    /**
     * 发送验证码
     *
     * @param phone
     */
    private void postCode(String phone) {
        // Posts version, apikey and phone. On code "200" it keeps the returned verify value and
        // the phone it was sent to for the check in onClick. It then starts a CountDownTimerUtils
        // on the get-code button with 60000 ms in total and 1000 ms steps, which is 60 one-second
        // ticks. Any other code shows the server's msg.
        Map<String, String> map = new HashMap<>();
        map.put("version", version);
        map.put("apikey", apikey);
        map.put("phone", phone);
        // Both listeners below dismiss this dialog.
        existShowDialog();
        Log.d("map_string", map.keySet().toString());

        PostJsonRequest postJsonRequest = new PostJsonRequest("https://api.example/api.php/Login/login_yzm",
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            if (response.getString("code").equals("200")) {
                                verify = response.getString("verify");
                                verifyPhone = phone;
                                CountDownTimerUtils timerUtils = new CountDownTimerUtils(loginGetCode, 60000L, 1000L);
                                timerUtils.start();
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
     * 登录
     *
     * @param phone
     * @param content
     */
    private void postLogin(String phone, String content) {
        // Builds the request from state. In SMS mode ("psw") it uses the SMS-login endpoint with
        // version, apikey, phone and appkey. In password mode it adds the password and uses the
        // password endpoint. The content argument is read only in password mode.
        Log.d("String_value", state);
        Map<String, String> map = new HashMap<>();
        map.put("version", version);
        map.put("apikey", apikey);
        map.put("phone", phone);
        map.put("appkey", phoneID);
        String path;
        if (state.equals("psw")) {
            //获取短信验证码登录的接口
            path = "https://api.example/api.php/Login/login_duanxin";
        } else {
            map.put("password", content);
            //密码登录
            path = "https://api.example/api.php/Login";
        }
        existShowDialog();
        Log.d("map_string", map.keySet().toString());


        PostJsonRequest postJsonRequest = new PostJsonRequest(path,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // On code "200", the uinfo object supplies user_id, which is stored
                            // under the preference key "user_id", and xinxi_state, which picks the
                            // next screen: "0" leads to WriteBasicInfoOneActivity and any other
                            // value to MainActivity.
                            if (response.getString("code").equals("200")) {

                                showToast(response.getString("msg"));
                                JSONObject u_info = response.getJSONObject("uinfo");
                                String user_id = u_info.getString("user_id");
                                //检测基本资料是否完善
                                String info_state = u_info.getString("xinxi_state");
                                Log.d("sfdsf","xinxi_state");
                                PreUtils.putString(context, "user_id", user_id);
                                // Clearing the content fires its watcher, which disables the login
                                // button again.
                                loginContent.setText("");
                                //0代表未完善
                                if (info_state.equals("0")) {
                                    Log.d("string_value",info_state);
                                    jumpActivity(WriteBasicInfoOneActivity.class, null);
                                } else {
                                    Log.d("string_value",info_state);
                                    jumpActivity(MainActivity.class, null);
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
     * 点击两下按返回退出软件
     *
     * @param keyCode
     * @param event
     * @return
     */
    private long time = 0;

    /**
     * Returns true for every key, so no key event reaches the default handling; only the back key
     * does anything, through exit.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
        }
        return true;
    }

    private void exit() {
        // Two back presses within 2000 ms exit the app. time starts at 0, so the first press
        // always lands in this branch and records its time. Example: presses at 10000 and 11500 ms
        // differ by 1500, so the second one exits; a second press at 12500 would differ by 2500
        // and only restart the window.
        if (System.currentTimeMillis() - time > 2000) {
            time = System.currentTimeMillis();
            showToast("再点击一次退出应用程序");
        } else {
            // On exit, MobclickAgent is told the process is ending, the stored user_id is cleared,
            // and an intent carrying closeAll 1 is broadcast under the baseActivity action.
            MobclickAgent.onKillProcess(context);
            PreUtils.putString(context, "user_id", "");
            Intent intent = new Intent("com.a1b1.recruitclerk.baseActivity");
            intent.putExtra("closeAll", 1);
            sendBroadcast(intent);
        }
    }

    /**
     * 获取手机唯一标识
     */
    private String getPhoneID() {
        // The UUID is turned into text by string concatenation, and that text is what login sends
        // as appkey.
        DeviceUuidFactory mDeviceUuidFactory = new DeviceUuidFactory(context);
        UUID deviceUuid = mDeviceUuidFactory.getDeviceUuid();
        return deviceUuid + "";
    }
}
