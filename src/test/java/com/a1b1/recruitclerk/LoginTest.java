/*
 * Robolectric tests of the login screen that Start.startLauncher opens: SMS login, password login
 * after switching with right, and the inputs it refuses with a toast. Each test registers its own
 * phone with newUser and then checks the uid stored by PreUtils and which screen is started next.
 * A fresh user's SMS login leads to WriteBasicInfoOneActivity, while a user whose profile was
 * filled through Register/user_edit_two goes to MainActivity.
 */
package com.a1b1.recruitclerk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import com.a1b1.recruitclerk.activity.LoginActivity;
import com.a1b1.recruitclerk.activity.MainActivity;
import com.a1b1.recruitclerk.activity.WriteBasicInfoOneActivity;
import com.a1b1.recruitclerk.util.PreUtils;

/** The login screen: the start opens it; SMS and password login, and the inputs it refuses. */
public class LoginTest extends AppTestCase {

    @Test
    public void startOpensLoginAndSmsLoginGoesToBasicInfo() throws Exception {
        String userId = newUser("13800000301");
        LoginActivity login = (LoginActivity) Start.startLauncher();
        assertEquals("短信登录", text(login, R.id.title_name));

        type(login, R.id.login_phone, "13800000301");
        click(login, R.id.login_get_code);
        // The countdown label shows that the code request was accepted, after which smsCode can
        // read the code sent to this phone.
        waitUntil(() -> text(login, R.id.login_get_code).endsWith("秒后重新获取"));
        type(login, R.id.login_content, smsCode("login", "13800000301"));
        click(login, R.id.login_login);

        // Login answers asynchronously; waiting for a started activity makes sure the uid is saved
        // before it is read.
        waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(userId, PreUtils.getUid(RuntimeEnvironment.getApplication()));
        follow(login, WriteBasicInfoOneActivity.class);
    }

    @Test
    public void passwordLoginOfCompleteProfileGoesToMain() throws Exception {
        String userId = newUser("13800000302");
        // Posting the second profile step for this user completes the profile, so password login
        // leads to MainActivity.
        post("Register/user_edit_two", "user_id", userId, "xingzhi", "全职", "qiwang_hangye", "1",
                "qiwang_zhiwei", "1", "qiwang_xinzi", "1", "qiuzhi_state", "1", "qiwang_address", "1");
        LoginActivity login = (LoginActivity) Start.startLauncher();
        // right switches the screen to password login, shown by its title.
        click(login, R.id.right);
        assertEquals("密码登录", text(login, R.id.title_name));

        type(login, R.id.login_phone, "13800000302");
        type(login, R.id.login_content, "abc123");
        click(login, R.id.login_login);

        waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(userId, PreUtils.getUid(RuntimeEnvironment.getApplication()));
        follow(login, MainActivity.class);
    }

    @Test
    public void refusedInputsToastAndStay() throws Exception {
        newUser("13800000303");
        LoginActivity login = (LoginActivity) Start.startLauncher();
        // The phone checks run in order: empty, too short, then not registered.
        refused(login, R.id.login_get_code, "请输入电话号码");
        type(login, R.id.login_phone, "1380000");
        refused(login, R.id.login_get_code, "请输入正确的手机号");
        type(login, R.id.login_phone, "13800000399");
        refused(login, R.id.login_get_code, "该手机号未注册");

        type(login, R.id.login_phone, "13800000303");
        click(login, R.id.login_get_code);
        waitUntil(() -> text(login, R.id.login_get_code).endsWith("秒后重新获取"));
        // Picks a code sure to differ from the real one: 111111 when the real code is 000000,
        // otherwise 000000.
        type(login, R.id.login_content, "000000".equals(smsCode("login", "13800000303")) ? "111111" : "000000");
        refused(login, R.id.login_login, "短信验证码错误");
        // The real code for 13800000303 is entered with another registered phone and is refused,
        // so a code only works with the phone it was sent to.
        newUser("13800000304");
        type(login, R.id.login_content, smsCode("login", "13800000303"));
        type(login, R.id.login_phone, "13800000304");
        refused(login, R.id.login_login, "短信验证码错误");

        click(login, R.id.right);
        type(login, R.id.login_content, "wrong1");
        refused(login, R.id.login_login, "密码错误");
        // None of the refused attempts stored a uid.
        assertEquals("", PreUtils.getUid(RuntimeEnvironment.getApplication()));
    }
}
