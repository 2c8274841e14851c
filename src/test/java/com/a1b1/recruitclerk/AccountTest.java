/*
 * Drives the login, registration, password-recovery and password-change screens through the shared
 * AppTestCase helpers against the stub server. It checks the success paths and the toasts for
 * refused input. Each test uses its own phone number, so users left in the shared server state do
 * not clash. newUser registers straight through the server with the password abc123, and loggedIn
 * also stores the user_id as the app would.
 */
package com.a1b1.recruitclerk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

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

    /** Password login on the login screen; answers its toast. */
    private static String login(String phone, String password) {
        // Resetting means the wait below cannot be met by a toast left over from an earlier login.
        ShadowToast.reset();
        LoginActivity login = launch(LoginActivity.class, null);
        click(login, R.id.right);
        type(login, R.id.login_phone, phone);
        type(login, R.id.login_content, password);
        click(login, R.id.login_login);
        // Success shows as a started screen, failure as the wrong-password toast. The caller
        // compares the returned latest toast with "登录成功" or "密码错误". If neither comes within 15
        // seconds, waitUntil throws.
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
        // The countdown label shows that the code request has gone through.
        waitUntil(() -> text(register, R.id.register_get_code).endsWith("秒后重新获取"));

        click(register, R.id.register_agreement);
        ServiceAgreementActivity agreement = follow(register, ServiceAgreementActivity.class);
        WebView page = agreement.findViewById(R.id.agreement_content);
        // The agreement page loads asynchronously, so the test waits for its HTML before checking
        // the heading.
        waitUntil(() -> shadowOf(page).getLastLoadData() != null);
        assertTrue(shadowOf(page).getLastLoadData().data.contains("<h3>用户服务协议</h3>"));

        // The code is read back from the screen's verify field instead of from an SMS.
        type(register, R.id.register_content, register.verify);
        click(register, R.id.register_checkbox);
        click(register, R.id.register_login);
        SetPswActivity setPsw = follow(register, SetPswActivity.class);
        type(setPsw, R.id.psw_first, "abc401");
        type(setPsw, R.id.psw_second, "abc401");
        click(setPsw, R.id.psw_ok);
        waitForToast("注册成功");
        follow(setPsw, WriteBasicInfoOneActivity.class);

        // Logs in directly on the server to get the user_id, then checks that the app stored the
        // same id, so registration has also signed the user in.
        String userId = post("Login", "phone", "13900000401", "password", "abc401")
                .getAsJsonObject("uinfo").get("user_id").getAsString();
        assertEquals(userId, PreUtils.getUid(RuntimeEnvironment.getApplication()));
    }

    /** A wrong code, or the right one under another phone than it was sent to, is refused. */
    @Test
    public void takenPhoneAndWrongCodesAreRefused() throws Exception {
        newUser("13900000402");
        RegisterActivity register = launch(RegisterActivity.class, null);
        type(register, R.id.register_phone, "13900000402");
        // refused also checks that no screen was started and that the register screen is not
        // finishing.
        refused(register, R.id.register_get_code, "该手机号已注册");

        type(register, R.id.register_phone, "13900000403");
        click(register, R.id.register_get_code);
        waitUntil(() -> !register.verify.isEmpty());
        // Picks a surely wrong code: "1111" if the sent one is "0000", else "0000". For example, a
        // verify of "5831" gets "0000".
        type(register, R.id.register_content, register.verify.equals("0000") ? "1111" : "0000");
        click(register, R.id.register_checkbox);
        refused(register, R.id.register_login, "短信验证码错误");
        type(register, R.id.register_content, register.verify);
        type(register, R.id.register_phone, "13900000408");
        refused(register, R.id.register_login, "短信验证码错误");

        // The recovery screen is checked the same way with 402, which is registered above.
        FindPswActivity find = launch(FindPswActivity.class, null);
        type(find, R.id.find_phone, "13900000402");
        click(find, R.id.find_get_code);
        waitUntil(() -> !find.verify.isEmpty());
        type(find, R.id.find_code, find.verify.equals("0000") ? "1111" : "0000");
        refused(find, R.id.find_next, "短信验证码错误");
        // 406 is registered so that the refusal below comes from the code, not from an unknown
        // number.
        newUser("13900000406");
        type(find, R.id.find_code, find.verify);
        type(find, R.id.find_phone, "13900000406");
        refused(find, R.id.find_next, "短信验证码错误");
    }

    @Test
    public void setPswRefusesMismatchedAndBadPasswords() {
        // Opened directly with the extras a registration would pass.
        SetPswActivity setPsw = launch(SetPswActivity.class, extras("tel", "13900000404", "status", "register"));
        // Each row holds the first entry, the second entry and the expected toast. A mismatch is
        // reported before the format. The other rows show that five characters, letters only,
        // digits only and an underscore are all rejected.
        String[][] cases = {{"abc123", "abc124", "两次输入的密码不一致"}, {"abc12", "abc12", "密码格式不正确"},
                {"abcdefg", "abcdefg", "密码格式不正确"}, {"1234567", "1234567", "密码格式不正确"},
                {"abc_123", "abc_123", "密码格式不正确"}};
        // The same screen is reused: type replaces the field text, and refused checks that the
        // screen stays.
        for (String[] c : cases) {
            type(setPsw, R.id.psw_first, c[0]);
            type(setPsw, R.id.psw_second, c[1]);
            refused(setPsw, R.id.psw_ok, c[2]);
        }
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
        // next only checks that MainActivity was started; it does not build it.
        waitForToast("密码找回成功,已自动登录");
        next(setPsw, MainActivity.class);

        // abc123 is the password newUser set, and it must fail after the reset.
        assertEquals("密码错误", login("13900000405", "abc123"));
        assertEquals("登录成功", login("13900000405", "new405"));
    }

    @Test
    public void changePasswordNeedsTheOldOne() throws Exception {
        // Stores the user_id so the change screen acts for this user, whose password is abc123.
        loggedIn("13900000407");
        ChangePswActivity change = launch(ChangePswActivity.class, null);
        type(change, R.id.change_old, "abc999");
        type(change, R.id.change_new, "new407");
        // change_ok is the confirmation field, so it is typed into here, not clicked.
        type(change, R.id.change_ok, "new408");
        refused(change, R.id.change, "两次输入的密码不一致");

        type(change, R.id.change_ok, "new407");
        refused(change, R.id.change, "原密码错误");
        // A server login with the new password still gets code 400, so the refused change stored
        // nothing.
        assertEquals("400", post("Login", "phone", "13900000407", "password", "new407").get("code").getAsString());

        type(change, R.id.change_old, "abc123");
        click(change, R.id.change);
        waitForToast("修改成功");
        // A successful change finishes the screen, and the new password then logs in.
        assertTrue(change.isFinishing());
        assertEquals("登录成功", login("13900000407", "new407"));
    }
}
