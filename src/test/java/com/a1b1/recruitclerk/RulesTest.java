package com.a1b1.recruitclerk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.a1b1.recruitclerk.activity.LoginActivity;
import com.a1b1.recruitclerk.activity.RegisterActivity;
import com.a1b1.recruitclerk.activity.SeekStyleActivity;
import com.a1b1.recruitclerk.activity.SetActivity;
import com.a1b1.recruitclerk.activity.SetPswActivity;
import com.a1b1.recruitclerk.global.BaseAjaxCallBack;
import com.a1b1.recruitclerk.global.BaseConnect;
import com.a1b1.recruitclerk.util.PreUtils;
import com.google.gson.JsonObject;

import net.tsz.afinal.http.AjaxParams;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import server.StubServer;

/** The rules the screens rest on: phone and password checks, countdown, cache size, checked rows, close-all, upload. */
public class RulesTest extends AppTestCase {

    @Test
    public void malformedPhoneIsRefusedAndGetCodeCountsDown() {
        RegisterActivity register = launch(RegisterActivity.class, null);
        TextView getCode = register.findViewById(R.id.register_get_code);
        click(getCode);
        assertEquals("请输入电话号码", ShadowToast.getTextOfLatestToast());
        for (String phone : new String[] {"1390000020", "1390000-020", "23900000201"}) {
            ShadowToast.reset();
            type(register, R.id.register_phone, phone);
            click(getCode);
            assertEquals(phone, "请输入规则的电话号码", ShadowToast.getTextOfLatestToast());
        }

        type(register, R.id.register_phone, "13900000201");
        click(getCode);
        waitUntil(() -> getCode.getText().toString().equals("60秒后重新获取"));
        assertFalse(getCode.isClickable());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("59秒后重新获取", getCode.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("重新获取验证码", getCode.getText().toString());
        assertTrue(getCode.isClickable());
    }

    @Test
    public void passwordNeedsLettersAndDigits() {
        Bundle extras = new Bundle();
        extras.putString("status", "register");
        extras.putString("tel", "13900000202");
        SetPswActivity screen = launch(SetPswActivity.class, extras);
        for (String password : new String[] {"abcdefg", "1234567"}) {
            ShadowToast.reset();
            type(screen, R.id.psw_first, password);
            type(screen, R.id.psw_second, password);
            click(screen.findViewById(R.id.psw_ok));
            assertEquals(password, "密码格式不正确", ShadowToast.getTextOfLatestToast());
        }
        // letters and digits pass the check: the form goes to the server, which wants the SMS code first
        type(screen, R.id.psw_first, "abc1234");
        type(screen, R.id.psw_second, "abc1234");
        click(screen.findViewById(R.id.psw_ok));
        waitForToast("请先获取验证码");
    }

    @Test
    public void cacheSizeShownAndClearedOnSetScreen() throws Exception {
        File cache = RuntimeEnvironment.getApplication().getCacheDir();
        File folder = new File(cache, "img");
        folder.mkdirs();
        Files.write(new File(folder, "a.jpg").toPath(), new byte[1536]);
        SetActivity set = launch(SetActivity.class, null);
        TextView size = set.findViewById(R.id.set_cache_num);
        assertEquals("1.50kb", size.getText().toString());

        click(set.findViewById(R.id.set_cache));
        assertEquals("0.00kb", size.getText().toString());
        assertFalse(new File(folder, "a.jpg").exists());
        SetActivity again = launch(SetActivity.class, null);
        assertEquals("0.00kb", ((TextView) again.findViewById(R.id.set_cache_num)).getText().toString());
    }

    @Test
    public void tappedIndustryIsCheckedAndPickedUntilTappedAgain() {
        Bundle extras = new Bundle();
        extras.putString("style_name", "");
        SeekStyleActivity screen = launch(SeekStyleActivity.class, extras);
        ListView list = screen.findViewById(R.id.seek_lv);
        GridView picks = screen.findViewById(R.id.seek_glv);
        waitUntil(() -> list.getAdapter().getCount() > 0);

        tapRow(list, 0);
        String title = ((TextView) row(list, 0).findViewById(R.id.style_name)).getText().toString();
        assertTrue(((CheckBox) row(list, 0).findViewById(R.id.style_check)).isChecked());
        assertEquals(1, picks.getAdapter().getCount());
        assertEquals(title, picks.getAdapter().getItem(0));

        tapRow(list, 0);
        assertFalse(((CheckBox) row(list, 0).findViewById(R.id.style_check)).isChecked());
        assertEquals(0, picks.getAdapter().getCount());
    }

    @Test
    public void backTwiceOnLoginFinishesEveryScreen() {
        PreUtils.putString(RuntimeEnvironment.getApplication(), "user_id", "7");
        SetActivity other = launch(SetActivity.class, null);
        LoginActivity login = launch(LoginActivity.class, null);
        pressBack(login);
        assertEquals("再点击一次退出应用程序", ShadowToast.getTextOfLatestToast());
        assertFalse(other.isFinishing() || login.isFinishing());

        pressBack(login);
        assertTrue(other.isFinishing());
        assertTrue(login.isFinishing());
        assertEquals("", PreUtils.getUid(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void multipartPostReachesServerWithFieldsAndFile() throws Exception {
        String userId = newUser("13900000206");
        File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "face.png");
        byte[] bytes = new byte[3000];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) i;
        }
        Files.write(photo.toPath(), bytes);
        Activity screen = launch(SetActivity.class, null);
        AjaxParams params = new AjaxParams();
        params.put("user_id", userId);
        params.put("user_name", "王小明");
        params.put("face", photo);
        AtomicReference<Object> answer = new AtomicReference<>();
        BaseConnect.doFinalPost("http://recruit.example/api.php/Register/user_edit_one", params, new BaseAjaxCallBack(screen) {
            @Override
            public void onSuccess(Object t) {
                answer.set(t);
            }
        });
        waitUntil(() -> answer.get() != null);
        assertTrue(answer.get().toString(), answer.get().toString().contains("\"code\":\"200\""));
        JsonObject user = StubServer.ensureStarted(Integer.getInteger("stub.port", 18080)).store().user(userId);
        assertEquals("王小明", user.get("user_name").getAsString());
        try (InputStream in = new URL("http://recruit.example" + user.get("face").getAsString()).openStream()) {
            assertArrayEquals(bytes, in.readAllBytes());
        }

        // an answer other than 2xx is a failure, told as 网络异常
        ShadowToast.reset();
        BaseConnect.doFinalPost("http://recruit.example/api.php/Register/no_such_action", params, new BaseAjaxCallBack(screen));
        waitForToast("网络异常");
    }

    /** Clicks as a user can: only a shown, enabled, clickable view. */
    private static void click(View view) {
        assertTrue(view.isShown() && view.isEnabled() && view.isClickable());
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    private static void pressBack(Activity screen) {
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row shown at position, laid out anew after the adapter's change. */
    private static View row(ListView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private static void tapRow(ListView list, int position) {
        View row = row(list, position);
        assertTrue(list.performItemClick(row, position, list.getAdapter().getItemId(position)));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
