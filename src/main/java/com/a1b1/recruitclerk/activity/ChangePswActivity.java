/*
 * Lets the signed-in user change their login password using three masked fields (old, new,
 * confirm), a show/hide toggle, a clear icon per field and a submit button. onCreate masks the
 * fields, disables submit and attaches a text watcher to each field. A watcher shows its field's
 * clear icon and enables submit once the edited field is non-empty and the other two are non-blank
 * after trimming. onClick dispatches every tap by view id, and submit runs a fixed chain of
 * checks. When all checks pass, postChange posts the old and confirmed passwords through the
 * inherited request queue and closes the screen on a "200" code.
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
import com.a1b1.recruitclerk.util.PreUtils;
import com.a1b1.recruitclerk.util.PwdCheckUtil;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePswActivity extends BaseActivity {
    @InjectView(R.id.left)
    ImageView left;
    @InjectView(R.id.title_name)
    TextView titleName;
    @InjectView(R.id.right)
    TextView right;
    @InjectView(R.id.title_back)
    RelativeLayout titleBack;
    @InjectView(R.id.change_old)
    EditText changeOld;
    @InjectView(R.id.change_hidden)
    ImageView changeHidden;
    @InjectView(R.id.change_new)
    EditText changeNew;
    @InjectView(R.id.change_ok)
    EditText changeOk;
    @InjectView(R.id.change)
    TextView change;
    @InjectView(R.id.change_old_cha)
    ImageView changeOldCha;
    @InjectView(R.id.change_new_cha)
    ImageView changeNewCha;
    @InjectView(R.id.change_ok_cha)
    ImageView changeOkCha;
    /**
     * Holds the visibility toggle state, where "0" means masked and "1" means shown; only the
     * change_hidden branch of onClick reads or flips it.
     */
    public String state = "0";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_psw);
        // Binding must follow setContentView so the ids resolve in the inflated layout; every
        // field used below depends on it.
        ButterKnife.inject(this);
        left.setImageResource(R.drawable.left_w);
        titleName.setText("修改登录密码");
        titleName.setTextColor(ContextCompat.getColor(context, R.color.white));
        right.setVisibility(View.GONE);
        titleBack.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));
        changeOld.setTransformationMethod(PasswordTransformationMethod.getInstance());
        changeNew.setTransformationMethod(PasswordTransformationMethod.getInstance());
        changeOk.setTransformationMethod(PasswordTransformationMethod.getInstance());
        // Submit starts disabled, and only the watchers from viewCha can enable it again.
        change.setEnabled(false);
        change.setClickable(false);
        // The style code tells each watcher which field it sits on ("0" old, "1" new, "2"
        // confirm), so it knows which other two fields to check.
        viewCha(changeOld, changeOldCha,"0");
        viewCha(changeNew, changeNewCha,"1");
        viewCha(changeOk, changeOkCha,"2");
    }

    //输入框的文本监听
    private void viewCha(final EditText editText, final ImageView imageView,final String style) {
        // Only onTextChanged does work. For example, typing "a" into confirm (style "2") while old
        // holds "abc" and new holds "   " shows the confirm clear icon but leaves submit
        // unchanged, because new is blank after trimming.
        final TextWatcher mTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The edited field's length is checked untrimmed, so a field holding only spaces
                // still counts as filled here, though the other two fields are judged after trim.
                if (s.length() > 0) {
                    imageView.setVisibility(View.VISIBLE);
                    if (style.equals("2")){
                        if ((changeOld.getText().toString().trim()!= null && !changeOld.getText().toString().trim().equals(""))&&(changeNew.getText().toString().trim()!= null && !changeNew.getText().toString().trim().equals(""))){
                            change.setBackgroundResource(R.drawable.button_back_o);
                            change.setEnabled(true);
                            change.setClickable(true);
                        }
                    }else if (style.equals("0")){
                        if ((changeOk.getText().toString().trim()!= null && !changeOk.getText().toString().trim().equals(""))&&(changeNew.getText().toString().trim()!= null && !changeNew.getText().toString().trim().equals(""))){
                            change.setBackgroundResource(R.drawable.button_back_o);
                            change.setEnabled(true);
                            change.setClickable(true);
                        }
                    }else if (style.equals("1")){
                        if ((changeOld.getText().toString().trim()!= null && !changeOld.getText().toString().trim().equals(""))&&(changeOk.getText().toString().trim()!= null && !changeOk.getText().toString().trim().equals(""))){
                            change.setBackgroundResource(R.drawable.button_back_o);
                            change.setEnabled(true);
                            change.setClickable(true);
                        }
                    }
                } else {
                    // Emptying any field hides its clear icon and disables submit, whatever the
                    // other fields hold. This also fires when a clear icon calls setText(""),
                    // which is how clearing a field turns submit off.
                    imageView.setVisibility(View.GONE);
                    change.setBackgroundResource(R.drawable.button_back_g);
                    change.setEnabled(false);
                    change.setClickable(false);
                }
            }
            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        editText.addTextChangedListener(mTextWatcher);
    }

    @OnClick({R.id.left, R.id.change, R.id.change_old_cha, R.id.change_hidden, R.id.change_new_cha, R.id.change_ok_cha})
    public void onClick(View view) {
        // All three values are read and trimmed on every click, even in branches that ignore them.
        String old = changeOld.getText().toString().trim();
        String new_psw = changeNew.getText().toString().trim();
        String last = changeOk.getText().toString().trim();
        switch (view.getId()) {
            case R.id.left:
                finish();
                break;
            case R.id.change_old_cha:
                changeOld.setText("");
                break;
            case R.id.change_hidden:
                // One toggle switches all three fields together between masked and plain text and
                // swaps the eye icon to match.
                if (state.equals("0")) {
                    changeHidden.setImageResource(R.drawable.open);
                    changeOld.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    changeNew.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    changeOk.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    state = "1";
                } else if (state.equals("1")) {
                    changeHidden.setImageResource(R.drawable.close);
                    changeOld.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    changeNew.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    changeOk.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    state = "0";
                }
                break;
            case R.id.change_new_cha:
                changeNew.setText("");
                break;
            case R.id.change_ok_cha:
                changeOk.setText("");
                break;
            // Checks run in order: old, new and confirm must be non-empty, new must equal confirm,
            // each must be 6 to 16 characters long, and each must pass PwdCheckUtil.isLetterDigit.
            // The first failure shows its toast and stops. For example, new "abc12" with confirm
            // "abc12" passes the equality check but fails on length, since 5 < 6.
            case R.id.change:
                if (old!=null && !old.equals("")){
                    if (new_psw != null && !new_psw.equals("")){
                        if (last != null && !last.equals("")){
                            if (!new_psw.equals(last)){
                                showToast("两次输入的密码不一致");
                            }else {
                                int length = new_psw.length();
                                if (length<6 || length > 16){
                                    showToast("密码格式不正确");
                                }else {
                                    int length_t = last.length();
                                    if (length_t<6 || length_t > 16){
                                        showToast("密码格式不正确");
                                    }else {
                                        //对新密码和确认密码进行判断
                                        boolean containAll = PwdCheckUtil.isLetterDigit(new_psw);
                                        if (containAll){
                                            boolean containAll_last = PwdCheckUtil.isLetterDigit(last);
                                            if (!containAll_last){
                                                showToast("密码格式不正确");
                                            }else {
                                                // The confirmed value is sent as the new password;
                                                // by this point it equals new_psw.
                                                postChange(old,last);
                                            }
                                        }else{
                                            showToast("密码格式不正确");
                                        }
                                    }
                                }
                            }
                        }else {
                            showToast("请确认密码");
                        }
                    }else {
                        showToast("请输入新密码");
                    }
                }else {
                    showToast("请输入原密码");
                }
                break;
        }
    }

    private void postChange(final String old, final String last) {
        // The request body carries the inherited version and apikey, the stored user id, the old
        // password under pass_yuan and the new one under password.
        Map<String,String> map = new HashMap<>();
        map.put("version",version);
        map.put("apikey",apikey);
        map.put("user_id", PreUtils.getUid(context));
        map.put("pass_yuan",old);
        map.put("password",last);
        // The progress dialog shown here is dismissed on every response path below: a "200" code,
        // any other code, a JSON parse failure and a network error.
        existShowDialog();
        // Logs only the key names, not the password values.
        Log.d("map_string",map.keySet().toString());

        PostJsonRequest postJsonRequest = new PostJsonRequest("https://backend.example/api.php/User/passedit", new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // The code is read as a string and compared to "200". If the code or msg key
                    // is missing, a JSONException goes to the catch, which dismisses the dialog
                    // without showing a toast.
                    if (response.getString("code").equals("200")){
                        showToast(response.getString("msg"));
                        // The screen closes only after a "200" code; on any other code the inputs
                        // stay in place so the user can retry.
                        finish();
                    }else {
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
        },map);
        // The request runs asynchronously on the inherited queue, and the listeners above run when
        // the response or error arrives.
        mQueue.add(postJsonRequest);
    }
}
