/*
 * Drives the sign-up screen, where the user types a phone number and an SMS code, ticks an
 * agreement box, requests a code and then moves on to set a password. Two TextWatchers from
 * viewCha and the checkbox listener each recompute whether registerLogin is enabled, so the button
 * turns on only when both fields hold text and the box is checked. postCode asks the server for a
 * code and, on a 200 reply, stores the returned code and the number it was sent to in verify and
 * verifyPhone. onClick later compares the typed values against that pair before passing the phone
 * on.
 */
package com.a1b1.recruitclerk.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends BaseActivity {

    @InjectView(R.id.left)
    ImageView left;
    @InjectView(R.id.title_name)
    TextView titleName;
    @InjectView(R.id.right)
    TextView right;
    @InjectView(R.id.register_phone)
    EditText registerPhone;
    @InjectView(R.id.register_clean)
    ImageView registerClean;
    @InjectView(R.id.register_content)
    EditText registerContent;
    @InjectView(R.id.register_get_code)
    TextView registerGetCode;
    @InjectView(R.id.register_checkbox)
    CheckBox registerCheckbox;
    @InjectView(R.id.register_login)
    TextView registerLogin;
    @InjectView(R.id.register_agreement)
    TextView registerAgreement;
    /**
     * Holds the code from the last successful postCode reply; onClick compares the trimmed typed
     * code against it.
     */
    public String verify = "";
    //验证码发往的手机号
    public String verifyPhone = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.inject(this);

        titleName.setText("注册");
        right.setVisibility(View.GONE);

        // Starts disabled; only the listeners registered below turn it on, once both fields are
        // filled and the box is ticked.
        registerLogin.setEnabled(false);
        registerLogin.setClickable(false);

        // The style string picks which field a watcher serves: "0" for the phone field, which also
        // toggles the clear icon, and "1" for the code field.
        viewCha(registerPhone, "0");
        viewCha(registerContent, "1");
        registerCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unchecking always disables the button, while checking enables it only if both
                // trimmed fields are non-empty. For example, phone 13800000000 and code 1234 with
                // the box ticked give the login_b_o background and an enabled, clickable button.
                if (isChecked) {
                    if (registerContent.getText().toString().trim() != null &&
                            !registerContent.getText().toString().trim().equals("")
                            && registerPhone.getText().toString().trim() != null &&
                            !registerPhone.getText().toString().trim().equals("")) {
                        registerLogin.setBackgroundResource(R.drawable.login_b_o);
                        registerLogin.setEnabled(true);
                        registerLogin.setClickable(true);
                    } else {
                        registerLogin.setBackgroundResource(R.drawable.button_back_g);
                        registerLogin.setEnabled(false);
                        registerLogin.setClickable(false);
                    }
                } else {
                    registerLogin.setBackgroundResource(R.drawable.button_back_g);
                    registerLogin.setEnabled(false);
                    registerLogin.setClickable(false);
                }
            }
        });
    }

    /**
     * Attaches a watcher to et that re-evaluates registerLogin on every change. The edited field
     * is judged by the raw length of s, and the other field by its trimmed text together with the
     * checkbox state.
     */
    private void viewCha(final EditText et, final String style) {
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (style.equals("0")) {
                    // The phone now has text, so the clear icon is shown; the button is enabled
                    // only if the code field is also filled and the box is checked.
                    if (s.length() > 0) {
                        registerClean.setVisibility(View.VISIBLE);
                        if (registerContent.getText().toString().trim() != null &&
                                !registerContent.getText().toString().trim().equals("")) {
                            if (registerCheckbox.isChecked()) {
                                registerLogin.setBackgroundResource(R.drawable.login_b_o);
                                registerLogin.setEnabled(true);
                                registerLogin.setClickable(true);
                            } else {
                                registerLogin.setBackgroundResource(R.drawable.button_back_g);
                                registerLogin.setEnabled(false);
                                registerLogin.setClickable(false);
                            }
                        } else {
                            registerLogin.setBackgroundResource(R.drawable.button_back_g);
                            registerLogin.setEnabled(false);
                            registerLogin.setClickable(false);
                        }
                    } else {
                        // The phone was emptied, for example through the clear icon, so the icon
                        // is hidden and the button is disabled whatever the other inputs hold.
                        registerClean.setVisibility(View.GONE);
                        registerLogin.setBackgroundResource(R.drawable.button_back_g);
                        registerLogin.setEnabled(false);
                        registerLogin.setClickable(false);
                    }
                } else if (style.equals("1")) {
                    // Mirrors the phone branch for the code field, with no clear icon to toggle.
                    if (s.length() > 0) {
                        if (registerPhone.getText().toString().trim() != null &&
                                !registerPhone.getText().toString().trim().equals("")) {
                            if (registerCheckbox.isChecked()) {
                                registerLogin.setBackgroundResource(R.drawable.login_b_o);
                                registerLogin.setEnabled(true);
                                registerLogin.setClickable(true);
                            } else {
                                registerLogin.setBackgroundResource(R.drawable.button_back_g);
                                registerLogin.setEnabled(false);
                                registerLogin.setClickable(false);
                            }
                        } else {
                            registerLogin.setBackgroundResource(R.drawable.button_back_g);
                            registerLogin.setEnabled(false);
                            registerLogin.setClickable(false);
                        }
                    } else {
                        registerLogin.setBackgroundResource(R.drawable.button_back_g);
                        registerLogin.setEnabled(false);
                        registerLogin.setClickable(false);
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    /**
     * Single handler for the five clickable views; phone and code are read and trimmed once up
     * front for the two branches that use them.
     */
    @OnClick({R.id.left, R.id.register_clean, R.id.register_get_code, R.id.register_login, R.id.register_agreement})
    public void onClick(View view) {
        String phone = registerPhone.getText().toString().trim();
        String code = registerContent.getText().toString().trim();
        Bundle bundle = null;
        switch (view.getId()) {
            case R.id.left:
                finish();
                break;
            case R.id.register_clean:
                registerPhone.setText("");
                break;
            case R.id.register_get_code:
                // A blank phone gets a prompt and a number rejected by CommonData.isMobile gets a
                // format warning. Only a number that passes both checks triggers the request.
                if (phone != null && !phone.equals("")) {
                    if (!CommonData.isMobile(phone)) {
                        showToast("请输入规则的电话号码");
                    } else {
                        postCode(phone);
                    }
                } else {
                    showToast("请输入电话号码");
                }
                break;
            case R.id.register_agreement:
                jumpActivity(ServiceAgreementActivity.class, null);
                break;
            // The button can only be enabled by the listeners, but the phone format is still
            // checked here before the code is compared.
            case R.id.register_login:
                if (phone != null && !phone.equals("")) {
                    if (!CommonData.isMobile(phone)) {
                        showToast("请输入正确的手机号");
                    } else {
                        // Both the code and the phone must match the pair stored by the last
                        // successful request. So requesting a code for one number and then editing
                        // the phone to another is refused even when the code is right.
                        if (!code.equals(verify) || !phone.equals(verifyPhone)) {
                            showToast("短信验证码错误");
                        } else {
                            // SetPswActivity receives the phone under "tel" and "register" under
                            // "status", and is reached only after the match above.
                            bundle = new Bundle();
                            bundle.putString("tel", phone);
                            bundle.putString("status", "register");
                            jumpActivity(SetPswActivity.class, bundle);
                        }
                    }
                } else {
                    showToast("请输入电话号码");
                }
                break;
        }
    }


    /**
     * Posts version, apikey and phone to the verification-code endpoint through mQueue. The reply
     * arrives later in the listeners, so verify is not yet set when onClick returns.
     */
    private void postCode(String phone) {
        Map<String, String> map = new HashMap<>();
        map.put("version", version);
        map.put("apikey", apikey);
        map.put("phone", phone);
        // The dialog opened here is dismissed on every outcome below: code 200, any other code, a
        // JSON parse error, or a network error.
        existShowDialog();
        PostJsonRequest postJsonRequest = new PostJsonRequest("https://recruit.example/api.php/Register/register_yzm", new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // On 200 the reply's verify value and the phone that was sent are saved
                    // together, so onClick can check them as a pair.
                    if (response.getString("code").equals("200")) {
                        verify = response.getString("verify");
                        verifyPhone = phone;
                        // Hands registerGetCode to a countdown of 60000 ms in 1000 ms steps, which
                        // gives 60 ticks.
                        CountDownTimerUtils timerUtils = new CountDownTimerUtils(registerGetCode, 60000, 1000);
                        timerUtils.start();
                    } else {
                        // Any other code shows the server's msg text, and verify and verifyPhone
                        // keep their earlier values.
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
}
