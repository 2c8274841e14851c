package com.a1b1.recruitclerk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.a1b1.recruitclerk.activity.FullTimeActivity;
import com.a1b1.recruitclerk.activity.LocationInfoActivity;
import com.a1b1.recruitclerk.activity.MainActivity;
import com.a1b1.recruitclerk.activity.MsgActivity;
import com.a1b1.recruitclerk.activity.ScreenActivity;
import com.a1b1.recruitclerk.activity.SeekWorkActivity;
import com.a1b1.recruitclerk.activity.SeekWorkListActivity;
import com.a1b1.recruitclerk.activity.SelectAreaActivity;
import com.a1b1.recruitclerk.activity.WorkDetailsActivity;
import com.a1b1.recruitclerk.bean.AddressInfo;
import com.a1b1.recruitclerk.fragment.HomeFragment;
import com.a1b1.recruitclerk.fragment.InviteFragment;
import com.a1b1.recruitclerk.fragment.RecordFragment;
import com.a1b1.recruitclerk.fragment.UserFragment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The main screen, the home tab, job search and the job lists by type, with their choices. */
public class JobListTest extends AppTestCase {

    @Test
    public void mainTabsShowTheirFragmentsAndBackTwiceClosesAll() throws Exception {
        loggedIn("13800006001");
        MainActivity main = launch(MainActivity.class, null);
        SeekWorkActivity other = launch(SeekWorkActivity.class, null);
        settle();
        Class<?>[] fragments = {RecordFragment.class, InviteFragment.class, UserFragment.class, HomeFragment.class};
        int[] tabs = {R.id.record_menu, R.id.invite_menu, R.id.user_menu, R.id.home_menu};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            settle();
            assertEquals(fragments[i], main.getSupportFragmentManager().findFragmentById(R.id.content).getClass());
        }
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        waitForToast("再点击一次退出应用程序");
        assertFalse(main.isFinishing());
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        waitUntil(() -> main.isFinishing() && other.isFinishing());
    }

    @Test
    public void homeListsPositionsByThePlaceAndOpensItsEntries() {
        MainActivity main = launch(MainActivity.class, null);
        settle();
        assertEquals("北京市", text(main, R.id.home_location));
        ListView list = main.findViewById(R.id.home_lv);
        List<String> titles = rows(list, R.id.home_name);
        assertEquals(10, titles.size());
        assertEquals("餐厅服务员", titles.get(0));
        //距离按定位到的东城区东四十条算
        assertEquals("距离8.0公里", rows(list, R.id.home_distance).get(titles.indexOf("课程顾问")));
        list.performItemClick(null, 0, list.getItemIdAtPosition(0));
        assertEquals("4", next(main, WorkDetailsActivity.class).getStringExtra("work_id"));
        String[] styles = {"full", "part", "practice"};
        int[] entries = {R.id.home_full, R.id.home_part, R.id.home_practice};
        for (int i = 0; i < entries.length; i++) {
            main.findViewById(entries[i]).performClick();
            assertEquals(styles[i], next(main, FullTimeActivity.class).getStringExtra("style"));
        }
        main.findViewById(R.id.home_seek).performClick();
        next(main, SeekWorkActivity.class);
        main.findViewById(R.id.home_msg).performClick();
        next(main, MsgActivity.class);
        main.findViewById(R.id.home_location).performClick();
        next(main, LocationInfoActivity.class);
    }

    @Test
    public void searchListsMatchesNarrowedByTimeAndRecordsTheKeyword() throws Exception {
        loggedIn("13800006003");
        ActivityController<SeekWorkActivity> controller = Robolectric.buildActivity(SeekWorkActivity.class).setup();
        SeekWorkActivity seek = controller.get();
        settle();
        assertEquals(List.of("Java", "服务员", "收银员", "实习", "运营", "销售"), rows(seek.findViewById(R.id.seek_glv), R.id.tag_name));
        assertEquals(View.GONE, seek.findViewById(R.id.home_set).getVisibility());
        EditText input = seek.findViewById(R.id.seek_content);
        input.setText("服务员");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        SeekWorkListActivity found = follow(seek, SeekWorkListActivity.class);
        settle();
        assertEquals(List.of("餐厅服务员", "周末兼职服务员"), rows(found.findViewById(R.id.work_lv), R.id.home_name));

        //面试时间选周六
        found.findViewById(R.id.seek_time).performClick();
        ListView times = popup().findViewById(R.id.face_lv);
        settle();
        int saturday = rows(times, R.id.text_name).indexOf("周六");
        times.performItemClick(null, saturday, saturday);
        settle();
        assertEquals("周六", text(found, R.id.seek_time));
        assertEquals(List.of("周末兼职服务员"), rows(found.findViewById(R.id.work_lv), R.id.home_name));
        found.findViewById(R.id.seek_time).performClick();
        settle();
        popup().findViewById(R.id.face_no).performClick();
        settle();
        assertEquals(2, rows(found.findViewById(R.id.work_lv), R.id.home_name).size());

        //回到搜索页:历史里有这个词,点热词也搜
        controller.pause().resume();
        settle();
        assertEquals(List.of("服务员"), rows(seek.findViewById(R.id.history_lv), R.id.text_name));
        assertEquals(View.VISIBLE, seek.findViewById(R.id.home_set).getVisibility());
        AdapterView<?> hot = seek.findViewById(R.id.seek_glv);
        hot.performItemClick(null, 0, 0);
        assertEquals("Java", next(seek, SeekWorkListActivity.class).getStringExtra("seek_content"));
    }

    @Test
    public void listsByTypeSortByAreaAndFilter() {
        Bundle style = new Bundle();
        style.putString("style", "full");
        FullTimeActivity full = launch(FullTimeActivity.class, style);
        settle();
        assertEquals("全职职位", text(full, R.id.title_name));
        ListView list = full.findViewById(R.id.full_lv);
        assertEquals(List.of("餐厅服务员", "收银员", "Java开发工程师", "课程顾问", "厨师", "Android开发工程师"), rows(list, R.id.home_name));

        //薪资排序
        full.findViewById(R.id.full_sort).performClick();
        popup().findViewById(R.id.sort_two).performClick();
        settle();
        assertEquals("Android开发工程师", rows(list, R.id.home_name).get(0));

        //区域:北京市 北京市 海淀区
        full.findViewById(R.id.full_address).performClick();
        pickArea(full, "北京市", "北京市", "海淀区");
        assertEquals("海淀区", text(full, R.id.full_address));
        assertEquals(List.of("课程顾问"), rows(list, R.id.home_name));

        //筛选:学历本科,海淀区没有
        full.findViewById(R.id.full_select).performClick();
        ScreenActivity screen = follow(full, ScreenActivity.class);
        settle();
        AdapterView<?> study = screen.findViewById(R.id.work_study);
        int bachelor = rows(study, R.id.tag_name).indexOf("本科");
        study.performItemClick(null, bachelor, bachelor);
        screen.findViewById(R.id.work_ok).performClick();
        back(full, screen);
        settle();
        assertEquals("已筛选", text(full, R.id.full_select));
        assertEquals(View.VISIBLE, full.findViewById(R.id.all_empty).getVisibility());
        assertEquals("没有找到您要找的职位哦", text(full, R.id.empty));
    }

    @Test
    public void loadMoreAppendsTheNextPageAndPullingDownStartsAgain() {
        MainActivity main = launch(MainActivity.class, null);
        settle();
        ListView list = main.findViewById(R.id.home_lv);
        View pull = main.findViewById(R.id.srl);
        List<String> firstPage = rows(list, R.id.home_name);
        assertEquals(10, firstPage.size());
        scroll(list, 1);
        drag(pull, 320, 20);
        settle();
        List<String> more = rows(list, R.id.home_name);
        assertEquals(firstPage, more.subList(0, 10));
        assertEquals(List.of("夜班理货员", "门店运营实习生", "前台接待"), more.subList(10, more.size()));
        //没有第三页:行不变,也不显示空页面
        scroll(list, 1);
        drag(pull, 320, 20);
        settle();
        assertEquals(more, rows(list, R.id.home_name));
        assertEquals(View.GONE, main.findViewById(R.id.all_empty).getVisibility());
        scroll(list, -1);
        drag(pull, 20, 320);
        settle();
        assertEquals(firstPage, rows(list, R.id.home_name));
    }

    @Test
    public void aChoiceAfterLoadingMoreStartsAgainFromTheFirstPage() {
        Bundle style = new Bundle();
        style.putString("style", "part");
        FullTimeActivity part = launch(FullTimeActivity.class, style);
        settle();
        ListView list = part.findViewById(R.id.full_lv);
        int count = list.getAdapter().getCount();
        scroll(list, 1);
        drag(part.findViewById(R.id.srl), 320, 20);
        settle();
        part.findViewById(R.id.full_sort).performClick();
        popup().findViewById(R.id.sort_three).performClick();
        settle();
        assertEquals(count, list.getAdapter().getCount());
    }

    @Test
    public void filtersNarrowTheRows() {
        Bundle content = new Bundle();
        content.putString("seek_content", "服务员");
        SeekWorkListActivity found = launch(SeekWorkListActivity.class, content);
        settle();
        ListView list = found.findViewById(R.id.work_lv);
        //福利多选:每个都要有
        found.findViewById(R.id.seek_select).performClick();
        ScreenActivity screen = follow(found, ScreenActivity.class);
        settle();
        AdapterView<?> welfare = screen.findViewById(R.id.work_glv);
        for (String title : new String[] {"餐补", "包吃住"}) {
            int i = rows(welfare, R.id.tag_name).indexOf(title);
            welfare.performItemClick(null, i, i);
        }
        screen.findViewById(R.id.work_ok).performClick();
        back(found, screen);
        settle();
        assertEquals(List.of("餐厅服务员"), rows(list, R.id.home_name));
        //再打开:已选的福利标出;重置后不再筛选
        found.findViewById(R.id.seek_select).performClick();
        screen = follow(found, ScreenActivity.class);
        settle();
        welfare = screen.findViewById(R.id.work_glv);
        List<String> checked = new ArrayList<>();
        for (int i = 0; i < welfare.getCount(); i++) {
            if ("1".equals(((AddressInfo.ListBean) welfare.getItemAtPosition(i)).check)) {
                checked.add(((AddressInfo.ListBean) welfare.getItemAtPosition(i)).title);
            }
        }
        assertEquals(List.of("包吃住", "餐补"), checked);
        screen.findViewById(R.id.work_reset).performClick();
        screen.findViewById(R.id.work_ok).performClick();
        back(found, screen);
        settle();
        assertEquals("筛选", text(found, R.id.seek_select));
        assertEquals(2, rows(list, R.id.home_name).size());
        //区域不限:整个上海市,没有服务员
        found.findViewById(R.id.seek_address).performClick();
        pickArea(found, "上海市", "上海市", "不限");
        assertEquals("全上海市", text(found, R.id.seek_address));
        assertEquals(View.VISIBLE, found.findViewById(R.id.all_empty).getVisibility());
    }

    @Test
    public void emptySearchShowsTheEmptyView() {
        Bundle content = new Bundle();
        content.putString("seek_content", "宇航员");
        SeekWorkListActivity found = launch(SeekWorkListActivity.class, content);
        settle();
        assertEquals(View.VISIBLE, found.findViewById(R.id.all_empty).getVisibility());
        assertEquals(View.GONE, found.findViewById(R.id.seek_two).getVisibility());
        assertEquals("没有找到您要找的职位哦", text(found, R.id.empty));
    }

    @Test
    public void clearingHistoryEmptiesIt() throws Exception {
        String userId = loggedIn("13800006007");
        post("Public/position_list", "user_id", userId, "title", "厨师", "page", "1");
        SeekWorkActivity seek = launch(SeekWorkActivity.class, null);
        settle();
        assertEquals(List.of("厨师"), rows(seek.findViewById(R.id.history_lv), R.id.text_name));
        seek.findViewById(R.id.home_set).performClick();
        settle();
        assertEquals(List.of(), rows(seek.findViewById(R.id.history_lv), R.id.text_name));
        assertEquals(View.GONE, seek.findViewById(R.id.home_set).getVisibility());
        assertEquals(0, post("Public/sousuo_xinxi", "user_id", userId).getAsJsonArray("user_sousuo").size());
    }

    /** Waits until the loading dialog of the requests under way is gone. */
    static void settle() {
        waitUntil(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    /** The content of the popup shown last. */
    static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The text of view id in every row the adapter view shows. */
    static List<String> rows(AdapterView<?> view, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < view.getAdapter().getCount(); i++) {
            View row = view.getAdapter().getView(i, null, view);
            texts.add(((TextView) row.findViewById(id)).getText().toString());
        }
        return texts;
    }

    /** The intent of the screen that from started next, checked to be screen. */
    static Intent next(Activity from, Class<?> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Hands the result that child set back to the screen that started it. */
    static void back(Activity parent, Activity child) {
        assertTrue(child.isFinishing());
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** Scrolls the list as far as it goes down (1) or up (-1). */
    static void scroll(ListView list, int direction) {
        while (list.canScrollVertically(direction)) {
            list.scrollListBy(direction * list.getHeight());
            waitUntil(() -> true);
        }
    }

    /** In the area screen that from opened: taps the names in turn ("不限": the whole city), confirms, and hands the choice back. */
    static void pickArea(Activity from, String... names) {
        SelectAreaActivity area = follow(from, SelectAreaActivity.class);
        settle();
        for (String name : names) {
            ListView areas = area.findViewById(R.id.area_lv);
            int i = rows(areas, R.id.text_name).indexOf(name);
            if (name.equals("不限")) {
                area.findViewById(R.id.address_no).performClick();
            } else {
                areas.performItemClick(null, i, i);
                settle();
            }
        }
        area.findViewById(R.id.area_ok).performClick();
        back(from, area);
        settle();
    }

    /** Drags a finger over the view from y0 to y1 (pull down: y1 > y0) and lifts it. */
    static void drag(View view, float y0, float y1) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y0, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y0 + (y1 - y0) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
    }
}
