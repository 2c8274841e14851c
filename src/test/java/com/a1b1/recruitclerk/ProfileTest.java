/*
 * Robolectric tests of the first profile: basic information with a photo, the job intention screen
 * with its popups and picker screens, the two-level position picker, the limit of three picks,
 * keyword search in the pickers and picks passed in when a picker opens. Values are checked both
 * on screen and in the stored user record, read with user() and joined by fields(). Picker screens
 * are checked by their result code and the id and name extras they return. The private helpers
 * drive a search box, read a row's check box and assert a refused pick.
 */
package com.a1b1.recruitclerk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import com.a1b1.recruitclerk.activity.ExpectationCompensationActivity;
import com.a1b1.recruitclerk.activity.MainActivity;
import com.a1b1.recruitclerk.activity.SeekPostActivity;
import com.a1b1.recruitclerk.activity.SeekPostThreeActivity;
import com.a1b1.recruitclerk.activity.SeekStyleActivity;
import com.a1b1.recruitclerk.activity.WriteBasicInfoOneActivity;
import com.a1b1.recruitclerk.activity.WriteBasicInfoTwoActivity;
import com.google.gson.JsonObject;

import java.util.List;


/** The first profile: basic information, the job intention with its pickers, the two-level position picker. */
public class ProfileTest extends AppTestCase {

    @Test
    public void basicInfoWithPhotoIsSentAndStepTwoFollows() throws Exception {
        loggedIn("13800000501");
        WriteBasicInfoOneActivity one = launch(WriteBasicInfoOneActivity.class, null);
        type(one, R.id.write_name, "张伟");
        click(one, R.id.write_sex_name);
        popup().findViewById(R.id.sex_nv).performClick();
        // The month argument is zero-based: 6 here is stored as 1995-7, as 5 and 6 below become
        // 2017-6 and 2017-7.
        pickMonth(one, R.id.write_birth_name, 1995, 6);
        click(one, R.id.write_education_name);
        pick(popupList(R.id.address_one), "本科");
        pickMonth(one, R.id.write_graduate_name, 2017, 5);
        pickMonth(one, R.id.write_work_time, 2017, 6);
        click(one, R.id.write_header);
        // The chosen picture's bytes are kept to be compared with the uploaded face later.
        byte[] photo = choosePicture(one, Intent.ACTION_PICK, "me.png");
        assertTrue(showsPicture(one.getWindow().getDecorView(), R.id.write_header));

        click(one, R.id.write_next);
        // Saving happens after a request, so the test waits for the next screen before reading the
        // stored user.
        waitUntil(() -> shadowOf(one).peekNextStartedActivity() != null);
        WriteBasicInfoTwoActivity two = follow(one, WriteBasicInfoTwoActivity.class);
        assertEquals("填写基本信息(2/2)", text(two, R.id.title_name));
        JsonObject user = user("13800000501");
        assertEquals("张伟 女 1995-7 5 本科 2017-6 2017-7", fields(user, "user_name", "sex", "birthday", "xueli",
                "xueli_title", "biye_time", "gongzuo_time"));
        // The stored face value is a path that is fetched whole and compared byte for byte with
        // the picked picture.
        assertArrayEquals(photo, fetch("https://jobs.example" + user.get("face").getAsString()));
    }

    @Test
    public void jobIntentionFromEveryPickerIsSavedAndNextLoginGoesToMain() throws Exception {
        loggedIn("13800000502");
        WriteBasicInfoTwoActivity two = launch(WriteBasicInfoTwoActivity.class, extras("style", "write"));
        click(two, R.id.write_character);
        popup().findViewById(R.id.property_part_time).performClick();
        click(two, R.id.write_address);
        // The address popup has three lists, picked in order: province, city, district.
        pick(popupList(R.id.address_one), "广东省");
        pick(popupList(R.id.address_two), "深圳市");
        pick(popupList(R.id.address_three), "南山区");

        click(two, R.id.write_trade);
        SeekStyleActivity trade = follow(two, SeekStyleActivity.class);
        ListView trades = shownList(trade, R.id.seek_lv);
        pick(trades, "餐饮");
        pick(trades, "零售/超市");
        click(trade, R.id.seek_save);
        back(two, trade);

        click(two, R.id.write_work);
        SeekPostThreeActivity post = follow(two, SeekPostThreeActivity.class);
        AdapterView<?> tree = shownList(post, R.id.elv);
        pick(tree, "技术");
        pick(tree, "后端开发");
        // A row's third-level items appear in its flv only after style_down opens it.
        View row = rowShowing(tree, "移动及前端开发");
        row.findViewById(R.id.style_down).performClick();
        pick(row.findViewById(R.id.flv), "Android");
        click(post, R.id.post_save);
        back(two, post);

        click(two, R.id.write_money);
        ExpectationCompensationActivity money = follow(two, ExpectationCompensationActivity.class);
        pick(shownList(money, R.id.compensation_lv), "8000-12000元");
        click(money, R.id.right);
        back(two, money);

        click(two, R.id.write_status);
        pick(popupList(R.id.address_one), "在职-正考虑换工作");
        // Every picker writes its choice back into its label; picks of one kind are joined by
        // commas.
        assertEquals("兼职 广东省,深圳市,南山区 餐饮,零售/超市 后端开发,Android 8000-12000元 在职-正考虑换工作",
                texts(two, R.id.write_character_name, R.id.write_address_name, R.id.write_trade_name,
                        R.id.write_work_name, R.id.write_money_num, R.id.write_status_name));

        // Saving with right toasts 保存成功, starts MainActivity and finishes this screen.
        click(two, R.id.right);
        waitUntil(() -> shadowOf(two).peekNextStartedActivity() != null);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        next(two, MainActivity.class);
        assertTrue(two.isFinishing());
        // The stored fields hold ids, not names: trades 2:3, positions 11:122, salary 4, status 2,
        // while the address name is joined without separators.
        assertEquals("兼职 2:3 11:122 4 2 广东省深圳市南山区", fields(user("13800000502"), "xingzhi", "qiwang_hangye",
                "qiwang_zhiwei", "qiwang_xinzi", "qiuzhi_state", "qiwang_address_name"));
        JsonObject login = post("Login", "phone", "13800000502", "password", "abc123", "appkey", "test");
        // A new password login reports xinxi_state 1 for this user once the intention is saved.
        assertEquals("1", login.getAsJsonObject("uinfo").get("xinxi_state").getAsString());
    }

    @Test
    public void twoLevelPositionPickerReturnsItsPicks() {
        SeekPostActivity post = launch(SeekPostActivity.class, null);
        AdapterView<?> tree = shownList(post, R.id.post_lv);
        // 测试 is a group that can be picked itself; Python is picked after opening 后端开发's sublist.
        pick(tree, "测试");
        rowShowing(tree, "后端开发").findViewById(R.id.style_down).performClick();
        pick(tree, "Python");
        //搜索:搜到的替换列表,已选的仍选中
        EditText search = post.findViewById(R.id.post_content);
        search.setText("测试");
        search.onEditorAction(EditorInfo.IME_ACTION_SEND);
        // The search replaces the tree's rows with the matches, and 测试 stays checked because it
        // was picked before.
        waitUntil(() -> rows(tree, R.id.style_name).equals(List.of("测试", "软件测试")));
        assertTrue(((CheckBox) row(tree, 0).findViewById(R.id.style_check)).isChecked());
        pick(tree, "软件测试");
        click(post, R.id.post_save);
        assertTrue(post.isFinishing());
        // Saving returns code 3 with ids and names in pick order: 测试 13, Python 113, 软件测试 131.
        assertEquals(3, shadowOf(post).getResultCode());
        Intent result = shadowOf(post).getResultIntent();
        assertEquals("13:113:131 测试,Python,软件测试", result.getStringExtra("selected_id") + " " + result.getStringExtra("selected_name"));
    }

    @Test
    public void emptyRequiredFieldGivesItsToastAndStays() throws Exception {
        loggedIn("13800000504");
        WriteBasicInfoOneActivity one = launch(WriteBasicInfoOneActivity.class, null);
        // The checks run in a fixed order: avatar first, and only after a photo is chosen does the
        // missing name get reported.
        refused(one, R.id.write_next, "请上传头像");
        click(one, R.id.write_header);
        choosePicture(one, Intent.ACTION_PICK, "me.png");
        refused(one, R.id.write_next, "请输入姓名");

        WriteBasicInfoTwoActivity two = launch(WriteBasicInfoTwoActivity.class, extras("style", "write"));
        refused(two, R.id.right, "请选择工作性质");
        click(two, R.id.write_character);
        popup().findViewById(R.id.property_all).performClick();
        refused(two, R.id.right, "请选择工作地点");

        // An empty style_name opens each picker with nothing chosen, so saving at once is refused.
        refused(launch(SeekStyleActivity.class, extras("style_name", "")), R.id.seek_save, "请重新选择行业");
        refused(launch(SeekPostThreeActivity.class, extras("style_name", "")), R.id.post_save, "请重新选择意向职位");
        refused(launch(SeekPostActivity.class, null), R.id.post_save, "请选择职位");
    }

    @Test
    public void pickersRefuseAFourthPick() {
        SeekStyleActivity trade = launch(SeekStyleActivity.class, extras("style_name", ""));
        ListView trades = shownList(trade, R.id.seek_lv);
        for (String title : new String[] {"餐饮", "教育培训", "房地产"}) {
            pick(trades, title);
        }
        // The fourth trade is refused with the toast and its row stays unchecked.
        refusedPick(trades, "制造业");

        SeekPostThreeActivity three = launch(SeekPostThreeActivity.class, extras("style_name", ""));
        AdapterView<?> tree = shownList(three, R.id.elv);
        pick(tree, "技术");
        pick(tree, "后端开发");
        pick(tree, "测试");
        View row = rowShowing(tree, "移动及前端开发");
        row.findViewById(R.id.style_down).performClick();
        pick(row.findViewById(R.id.flv), "iOS");
        // 后端开发, 测试 and iOS are already picked, so both a second-level row and a third-level item
        // are refused.
        refusedPick(tree, "移动及前端开发");
        refusedPick(rowShowing(tree, "移动及前端开发").findViewById(R.id.flv), "Android");

        SeekPostActivity two = launch(SeekPostActivity.class, null);
        AdapterView<?> groups = shownList(two, R.id.post_lv);
        for (String title : new String[] {"后端开发", "测试", "销售"}) {
            pick(groups, title);
        }
        refusedPick(groups, "市场");
    }

    @Test
    public void pickersSearchByKeyword() {
        SeekStyleActivity trade = launch(SeekStyleActivity.class, extras("style_name", ""));
        ListView trades = shownList(trade, R.id.seek_lv);
        search(trade, R.id.seek_content, "餐");
        waitUntil(() -> trades.getCount() == 1);
        pick(trades, "餐饮");
        click(trade, R.id.seek_save);
        // Searching 餐 leaves one trade; saving returns code 2 with checked_id 2 for 餐饮.
        assertEquals(2, shadowOf(trade).getResultCode());
        assertEquals("2", shadowOf(trade).getResultIntent().getStringExtra("checked_id"));

        SeekPostThreeActivity post = launch(SeekPostThreeActivity.class, extras("style_name", ""));
        shownList(post, R.id.elv);
        search(post, R.id.post_content, "开发");
        ListView found = shownList(post, R.id.lv);
        // A search swaps the tree for the flat result list lv and hides elv.
        assertFalse(post.findViewById(R.id.elv).isShown());
        waitUntil(() -> found.getCount() == 2);
        pick(found, "移动及前端开发");
        click(post, R.id.post_save);
        assertEquals(3, shadowOf(post).getResultCode());
        // Saving from the result list returns code 3 with selected_id 12 for 移动及前端开发.
        assertEquals("12", shadowOf(post).getResultIntent().getStringExtra("selected_id"));
    }

    @Test
    public void pickersKeepThePicksTheyAreOpenedWith() {
        //行业:带来的已选;取消一个,搜到的按已选勾;删掉不在搜索结果里的
        SeekStyleActivity trade = launch(SeekStyleActivity.class, extras("style_name", "2:3"));
        ListView trades = shownList(trade, R.id.seek_lv);
        AdapterView<?> chips = trade.findViewById(R.id.seek_glv);
        // style_name 2:3 opens the screen with 餐饮 and 零售/超市 already chosen and shown as chips.
        assertEquals(List.of("餐饮", "零售/超市"), rows(chips, R.id.selected_name));
        pick(trades, "餐饮");
        assertEquals(List.of("零售/超市"), rows(chips, R.id.selected_name));
        assertTrue(checked(trades, "零售/超市"));
        search(trade, R.id.seek_content, "餐");
        waitUntil(() -> trades.getCount() == 1);
        // 餐饮 was unpicked before the search, so its result row is unchecked.
        assertFalse(checked(trades, "餐饮"));
        pick(trades, "餐饮");
        // After 餐饮 is picked again the chips are 零售/超市 then 餐饮; deleting row 0 removes 零售/超市,
        // leaving 2 餐饮 in the result.
        row(chips, 0).findViewById(R.id.selected_delete).performClick();
        click(trade, R.id.seek_save);
        assertEquals("2 餐饮", shadowOf(trade).getResultIntent().getStringExtra("checked_id") + " "
                + shadowOf(trade).getResultIntent().getStringExtra("checked_name"));

        //职位树:带来的二级、三级已选可取消;每行的三级列表各自打开
        SeekPostThreeActivity post = launch(SeekPostThreeActivity.class, extras("style_name", "11:122:131"));
        AdapterView<?> tree = shownList(post, R.id.elv);
        AdapterView<?> picked = post.findViewById(R.id.post_glv);
        // style_name 11:122:131 opens the tree with 后端开发, Android and 软件测试 chosen.
        assertEquals(List.of("后端开发", "Android", "软件测试"), rows(picked, R.id.selected_name));
        pick(tree, "技术");
        View mobile = rowShowing(tree, "移动及前端开发");
        mobile.findViewById(R.id.style_down).performClick();
        // Picking the chosen Android unchecks it; closing and reopening the sublist must still
        // show it unchecked.
        pick(mobile.findViewById(R.id.flv), "Android");
        mobile.findViewById(R.id.style_down).performClick();
        mobile.findViewById(R.id.style_down).performClick();
        assertFalse(checked(mobile.findViewById(R.id.flv), "Android"));
        View backEnd = rowShowing(tree, "后端开发");
        backEnd.findViewById(R.id.style_down).performClick();
        // Opening 后端开发's sublist works on its own, whatever the state of the 移动及前端开发 row.
        assertEquals(View.VISIBLE, backEnd.findViewById(R.id.flv).getVisibility());
        pick(tree, "后端开发");
        // Picking the chosen 后端开发 unchecks it, leaving only 软件测试.
        assertEquals(List.of("软件测试"), rows(picked, R.id.selected_name));

        //职位搜索:三个已选时不能再加;搜到的已选可取消,再搜不再勾;删掉不在结果里的
        SeekPostThreeActivity found = launch(SeekPostThreeActivity.class, extras("style_name", "11:122:131"));
        shownList(found, R.id.elv);
        search(found, R.id.post_content, "开发");
        ListView results = shownList(found, R.id.lv);
        waitUntil(() -> results.getCount() == 2);
        // With three picks passed in, 移动及前端开发 cannot be added from the results.
        refusedPick(results, "移动及前端开发");
        pick(results, "后端开发");
        search(found, R.id.post_content, "开发");
        waitUntil(() -> results.getCount() == 2);
        // 后端开发 was unpicked from the results, so a new search shows it unchecked.
        assertFalse(checked(results, "后端开发"));
        // After unpicking 后端开发 the chips are Android then 软件测试; deleting row 0 removes Android, so
        // only 131 软件测试 is returned.
        row(found.findViewById(R.id.post_glv), 0).findViewById(R.id.selected_delete).performClick();
        click(found, R.id.post_save);
        assertEquals("131 软件测试", shadowOf(found).getResultIntent().getStringExtra("selected_id") + " "
                + shadowOf(found).getResultIntent().getStringExtra("selected_name"));
    }

    /** Taps the search box (it takes the focus), types the keyword and presses Enter on the keyboard. */
    private static void search(Activity screen, int id, String keyword) {
        TextView box = screen.findViewById(id);
        // The box is focused both through the view and in the activity's shadow before the key is
        // sent.
        box.requestFocus();
        shadowOf(screen).setCurrentFocus(box);
        box.setText(keyword);
        // Enter is sent as a down then an up event, as a real key press would be.
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }

    private static boolean checked(AdapterView<?> list, String text) {
        // Reads the CheckBox inside the row that shows text.
        return find(rowShowing(list, text), CheckBox.class).isChecked();
    }

    private static void refusedPick(AdapterView<?> list, String text) {
        // Clears earlier toasts so the latest toast can only come from this pick.
        ShadowToast.reset();
        pick(list, text);
        assertEquals("最多可选三个意向职位", ShadowToast.getTextOfLatestToast());
        assertFalse(checked(list, text));
    }

    private static String fields(JsonObject row, String... keys) {
        StringBuilder values = new StringBuilder();
        for (String key : keys) {
            // Values are joined by single spaces, so keys a and b give "va vb"; a missing key
            // makes get return null and the call throw, failing the test.
            values.append(values.length() > 0 ? " " : "").append(row.get(key).getAsString());
        }
        return values.toString();
    }
}
