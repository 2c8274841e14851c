/*
 * Walks several screens through Robolectric and checks the rules they must keep: the phone check
 * and the 60-second countdown on the get-code button, the cache size on the settings screen and
 * its clearing, toggling an industry row in and out of the picks grid, and the double back press
 * on login that closes every screen and logs out. Each test launches its screens fresh through the
 * shared AppTestCase helpers and reads only toasts, view texts and stored preferences.
 */
package com.a1b1.recruitclerk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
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
import com.a1b1.recruitclerk.util.PreUtils;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

/** The rules the screens rest on: phone check, countdown, cache size, checked rows, close-all. */
public class RulesTest extends AppTestCase {

    @Test
    public void malformedPhoneIsRefusedAndGetCodeCountsDown() {
        RegisterActivity register = launch(RegisterActivity.class, null);
        TextView getCode = register.findViewById(R.id.register_get_code);
        // With the phone field still empty, the first toast only asks for a number.
        click(getCode);
        assertEquals("请输入电话号码", ShadowToast.getTextOfLatestToast());
        // Three refused shapes: ten digits, a dash inside, and eleven digits that start with 2;
        // the accepted number below has eleven digits and starts with 1.
        for (String phone : new String[] {"1390000020", "1390000-020", "23900000201"}) {
            // Clears the last toast so an earlier refusal cannot satisfy this iteration's
            // assertion.
            ShadowToast.reset();
            type(register, R.id.register_phone, phone);
            click(getCode);
            assertEquals(phone, "请输入规则的电话号码", ShadowToast.getTextOfLatestToast());
        }

        type(register, R.id.register_phone, "13900000201");
        click(getCode);
        // Polls for the first countdown label; after that the test moves the main looper's clock
        // by hand, so each tick is checked exactly.
        waitUntil(() -> getCode.getText().toString().equals("60秒后重新获取"));
        assertFalse(getCode.isClickable());
        // One simulated second takes the label from 60 to 59.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("59秒后重新获取", getCode.getText().toString());
        // Sixty more seconds run the countdown past zero, so the label resets and the button
        // becomes clickable again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("重新获取验证码", getCode.getText().toString());
        assertTrue(getCode.isClickable());
    }

    @Test
    public void cacheSizeShownAndClearedOnSetScreen() throws Exception {
        File folder = new File(RuntimeEnvironment.getApplication().getCacheDir(), "img");
        folder.mkdirs();
        // 1536 bytes is 1536 / 1024 = 1.5 KB, shown with two decimals as "1.50kb".
        Files.write(new File(folder, "a.jpg").toPath(), new byte[1536]);
        SetActivity set = launch(SetActivity.class, null);
        assertEquals("1.50kb", text(set, R.id.set_cache_num));

        click(set, R.id.set_cache);
        assertEquals("0.00kb", text(set, R.id.set_cache_num));
        assertFalse(new File(folder, "a.jpg").exists());
        // A freshly launched settings screen also reads zero, so the clear removed the file from
        // disk and did not just reset the label.
        assertEquals("0.00kb", text(launch(SetActivity.class, null), R.id.set_cache_num));
    }

    @Test
    public void tappedIndustryIsCheckedAndPickedUntilTappedAgain() {
        SeekStyleActivity screen = launch(SeekStyleActivity.class, extras("style_name", ""));
        ListView list = shownList(screen, R.id.seek_lv);
        GridView picks = screen.findViewById(R.id.seek_glv);
        // Uses whatever the first row shows, so the test does not depend on one industry's name.
        String title = rows(list, R.id.style_name).get(0);

        pick(list, title);
        assertTrue(find(rowShowing(list, title), CheckBox.class).isChecked());
        assertEquals(1, picks.getAdapter().getCount());
        assertEquals(title, picks.getAdapter().getItem(0));

        // A second tap on the same row unchecks it and removes it from the grid again.
        pick(list, title);
        assertFalse(find(rowShowing(list, title), CheckBox.class).isChecked());
        assertEquals(0, picks.getAdapter().getCount());
    }

    @Test
    public void backTwiceOnLoginFinishesEveryScreen() {
        // A stored user id lets the last assertion show that closing the app also logged out.
        PreUtils.putString(RuntimeEnvironment.getApplication(), "user_id", "7");
        SetActivity other = launch(SetActivity.class, null);
        LoginActivity login = launch(LoginActivity.class, null);
        pressBack(login);
        assertEquals("再点击一次退出应用程序", ShadowToast.getTextOfLatestToast());
        // The first back press only warns with a toast; neither screen is finishing yet.
        assertFalse(other.isFinishing() || login.isFinishing());

        pressBack(login);
        // The second press finishes every launched screen, including the settings screen that sits
        // below login.
        assertTrue(other.isFinishing());
        assertTrue(login.isFinishing());
        assertEquals("", PreUtils.getUid(RuntimeEnvironment.getApplication()));
    }
}
