package com.a1b1.recruitclerk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.a1b1.recruitclerk.activity.ChangePswActivity;
import com.a1b1.recruitclerk.activity.FindPswActivity;
import com.a1b1.recruitclerk.activity.LoginActivity;
import com.a1b1.recruitclerk.activity.MainActivity;
import com.a1b1.recruitclerk.activity.RegisterActivity;
import com.a1b1.recruitclerk.activity.ServiceAgreementActivity;
import com.a1b1.recruitclerk.activity.SetPswActivity;
import com.a1b1.recruitclerk.activity.WriteBasicInfoOneActivity;
import com.a1b1.recruitclerk.util.PreUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Register (with the agreement), recover a forgotten password, change the password. */
public class AccountTest extends AppTestCase {

    private static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    private static void click(Activity screen, int id) {
        assertTrue("not clickable: " + screen.getResources().getResourceEntryName(id),
                screen.findViewById(id).isEnabled());
        screen.findViewById(id).performClick();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Password login on the login screen; answers its toast. */
    private static String login(String phone, String password) {
        ShadowToast.reset();
        LoginActivity login = launch(LoginActivity.class, null);
        click(login, R.id.right);
        type(login, R.id.login_phone, phone);
        type(login, R.id.login_content, password);
        click(login, R.id.login_login);
        waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null
                || "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void registerFromTheLoginScreen() throws Exception {
        LoginActivity login = launch(LoginActivity.class, null);
        click(login, R.id.login_register);
        RegisterActivity register = follow(login, RegisterActivity.class);
        type(register, R.id.register_phone, "13900000401");
        click(register, R.id.register_get_code);
        waitUntil(() -> text(register, R.id.register_get_code).endsWith("秒后重新获取"));

        click(register, R.id.register_agreement);
        ServiceAgreementActivity agreement = follow(register, ServiceAgreementActivity.class);
        WebView page = agreement.findViewById(R.id.agreement_content);
        waitUntil(() -> shadowOf(page).getLastLoadData() != null);
        assertTrue(shadowOf(page).getLastLoadData().data.contains("<h3>用户服务协议</h3>"));

        type(register, R.id.register_content, register.verify);
        click(register, R.id.register_checkbox);
        click(register, R.id.register_login);
        SetPswActivity setPsw = follow(register, SetPswActivity.class);
        type(setPsw, R.id.psw_first, "abc401");
        type(setPsw, R.id.psw_second, "abc401");
        click(setPsw, R.id.psw_ok);
        waitForToast("注册成功");
        follow(setPsw, WriteBasicInfoOneActivity.class);

        String userId = post("Login", "phone", "13900000401", "password", "abc401")
                .getAsJsonObject("uinfo").get("user_id").getAsString();
        assertEquals(userId, PreUtils.getUid(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void takenPhoneAndWrongCodesAreRefused() throws Exception {
        newUser("13900000402");
        RegisterActivity register = launch(RegisterActivity.class, null);
        type(register, R.id.register_phone, "13900000402");
        click(register, R.id.register_get_code);
        waitForToast("该手机号已注册");

        type(register, R.id.register_phone, "13900000403");
        click(register, R.id.register_get_code);
        waitUntil(() -> !register.verify.isEmpty());
        type(register, R.id.register_content, register.verify.equals("0000") ? "1111" : "0000");
        click(register, R.id.register_checkbox);
        click(register, R.id.register_login);
        assertEquals("短信验证码错误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(register).getNextStartedActivity());

        FindPswActivity find = launch(FindPswActivity.class, null);
        type(find, R.id.find_phone, "13900000402");
        click(find, R.id.find_get_code);
        waitUntil(() -> !find.verify.isEmpty());
        type(find, R.id.find_code, find.verify.equals("0000") ? "1111" : "0000");
        click(find, R.id.find_next);
        assertEquals("短信验证码错误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(find).getNextStartedActivity());
    }

    @Test
    public void setPswRefusesMismatchedAndBadPasswords() {
        Bundle extras = new Bundle();
        extras.putString("tel", "13900000404");
        extras.putString("status", "register");
        SetPswActivity setPsw = launch(SetPswActivity.class, extras);
        String[][] cases = {{"abc123", "abc124", "两次输入的密码不一致"}, {"abc12", "abc12", "密码格式不正确"},
                {"abcdefg", "abcdefg", "密码格式不正确"}, {"abc_123", "abc_123", "密码格式不正确"}};
        for (String[] c : cases) {
            type(setPsw, R.id.psw_first, c[0]);
            type(setPsw, R.id.psw_second, c[1]);
            click(setPsw, R.id.psw_ok);
            assertEquals(c[0], c[2], ShadowToast.getTextOfLatestToast());
        }
        assertNull(shadowOf(setPsw).getNextStartedActivity());
    }

    @Test
    public void recoverForgottenPassword() throws Exception {
        newUser("13900000405");
        LoginActivity login = launch(LoginActivity.class, null);
        click(login, R.id.login_forget);
        FindPswActivity find = follow(login, FindPswActivity.class);
        type(find, R.id.find_phone, "13900000405");
        click(find, R.id.find_get_code);
        waitUntil(() -> !find.verify.isEmpty());
        type(find, R.id.find_code, find.verify);
        click(find, R.id.find_next);
        SetPswActivity setPsw = follow(find, SetPswActivity.class);
        type(setPsw, R.id.psw_first, "new405");
        type(setPsw, R.id.psw_second, "new405");
        click(setPsw, R.id.psw_ok);
        waitForToast("密码找回成功,已自动登录");
        assertEquals(MainActivity.class.getName(), shadowOf(setPsw).getNextStartedActivity().getComponent().getClassName());

        assertEquals("密码错误", login("13900000405", "abc123"));
        assertEquals("登录成功", login("13900000405", "new405"));
    }

    @Test
    public void changePasswordNeedsTheOldOne() throws Exception {
        loggedIn("13900000407");
        ChangePswActivity change = launch(ChangePswActivity.class, null);
        type(change, R.id.change_old, "abc999");
        type(change, R.id.change_new, "new407");
        type(change, R.id.change_ok, "new408");
        click(change, R.id.change);
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());

        type(change, R.id.change_ok, "new407");
        click(change, R.id.change);
        waitForToast("原密码错误");
        assertFalse(change.isFinishing());
        assertEquals("400", post("Login", "phone", "13900000407", "password", "new407").get("code").getAsString());

        type(change, R.id.change_old, "abc123");
        click(change, R.id.change);
        waitForToast("修改成功");
        assertTrue(change.isFinishing());
        assertEquals("登录成功", login("13900000407", "new407"));
    }
}
