/*
 * Robolectric tests of the main screen's tabs and back handling, the home list, keyword search,
 * and the full-time, part-time and practice lists with their sorting, area choice, filters and
 * paging. After each step that starts a request, settle waits until the loading dialog is no
 * longer showing, so assertions read finished rows. pickArea drives the area screen and hands its
 * result back to the list that opened it. Expected rows follow from the positions in the store
 * behind the requests; one test adds rows to the positions table and removes them again in a
 * finally block.
 */
package com.a1b1.recruitclerk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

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
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/** The main screen, the home tab, job search and the job lists by type, with their choices. */
public class JobListTest extends AppTestCase {

    @Test
    public void mainTabsShowTheirFragmentsAndBackTwiceClosesAll() throws Exception {
        loggedIn("13800006001");
        MainActivity main = launch(MainActivity.class, null);
        // A second activity is open so the final double back can be checked to finish every
        // activity, not only main.
        SeekWorkActivity other = launch(SeekWorkActivity.class, null);
        settle();
        // fragments[i] is the fragment expected in R.id.content after clicking tabs[i]; the home
        // tab comes last, so the loop also returns to it from another tab.
        Class<?>[] fragments = {RecordFragment.class, InviteFragment.class, UserFragment.class, HomeFragment.class};
        int[] tabs = {R.id.record_menu, R.id.invite_menu, R.id.user_menu, R.id.home_menu};
        for (int i = 0; i < tabs.length; i++) {
            click(main, tabs[i]);
            settle();
            assertEquals(fragments[i], main.getSupportFragmentManager().findFragmentById(R.id.content).getClass());
        }
        //音量等别的键不被主页吞掉
        assertFalse(main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        // The first back only shows the exit toast and leaves main running.
        pressBack(main);
        waitForToast("再点击一次退出应用程序");
        assertFalse(main.isFinishing());
        // The second back must finish both main and the other activity.
        pressBack(main);
        waitUntil(() -> main.isFinishing() && other.isFinishing());
    }

    @Test
    public void homeListsPositionsByThePlaceAndOpensItsEntries() {
        // No login is done here; the home list still loads its first page of ten rows.
        MainActivity main = launch(MainActivity.class, null);
        settle();
        assertEquals("北京市", text(main, R.id.home_location));
        ListView list = main.findViewById(R.id.home_lv);
        List<String> titles = rows(list, R.id.home_name);
        assertEquals(10, titles.size());
        assertEquals("餐厅服务员", titles.get(0));
        //距离按定位到的东城区东四十条算
        assertEquals("距离8.0公里", rows(list, R.id.home_distance).get(titles.indexOf("课程顾问")));
        pick(list, "餐厅服务员");
        // Tapping the first row must start the details screen with work_id 4.
        assertEquals("4", next(main, WorkDetailsActivity.class).getStringExtra("work_id"));
        // styles[i] is the style extra that entries[i] must pass to FullTimeActivity.
        String[] styles = {"full", "part", "practice"};
        int[] entries = {R.id.home_full, R.id.home_part, R.id.home_practice};
        for (int i = 0; i < entries.length; i++) {
            click(main, entries[i]);
            assertEquals(styles[i], next(main, FullTimeActivity.class).getStringExtra("style"));
        }
        click(main, R.id.home_seek);
        next(main, SeekWorkActivity.class);
        click(main, R.id.home_msg);
        next(main, MsgActivity.class);
        click(main, R.id.home_location);
        next(main, LocationInfoActivity.class);
    }

    @Test
    public void searchListsMatchesNarrowedByTimeAndRecordsTheKeyword() throws Exception {
        loggedIn("13800006003");
        // Built with a controller instead of launch so the test can pause and resume this same
        // screen later, making it show its history again.
        ActivityController<SeekWorkActivity> controller = Robolectric.buildActivity(SeekWorkActivity.class).setup();
        SeekWorkActivity seek = controller.get();
        settle();
        assertEquals(List.of("Java", "服务员", "收银员", "实习", "运营", "销售"), rows(seek.findViewById(R.id.seek_glv), R.id.tag_name));
        // Before this user has searched anything, the clear-history control home_set is hidden.
        assertEquals(View.GONE, seek.findViewById(R.id.home_set).getVisibility());
        EditText input = seek.findViewById(R.id.seek_content);
        input.setText("服务员");
        // The send action on the input starts the search and opens the result list with the typed
        // keyword.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        SeekWorkListActivity found = follow(seek, SeekWorkListActivity.class);
        settle();
        assertEquals(List.of("餐厅服务员", "周末兼职服务员"), rows(found.findViewById(R.id.work_lv), R.id.home_name));

        //面试时间选周六
        click(found, R.id.seek_time);
        // The time choices are in the popup shown by seek_time; picking 周六 keeps only the weekend
        // job.
        pick(popup().findViewById(R.id.face_lv), "周六");
        settle();
        assertEquals("周六", text(found, R.id.seek_time));
        assertEquals(List.of("周末兼职服务员"), rows(found.findViewById(R.id.work_lv), R.id.home_name));
        click(found, R.id.seek_time);
        settle();
        // face_no in the same popup drops the time condition, so both matches return.
        popup().findViewById(R.id.face_no).performClick();
        settle();
        assertEquals(2, rows(found.findViewById(R.id.work_lv), R.id.home_name).size());

        //回到搜索页:历史里有这个词,点热词也搜
        controller.pause().resume();
        settle();
        assertEquals(List.of("服务员"), rows(seek.findViewById(R.id.history_lv), R.id.text_name));
        assertEquals(View.VISIBLE, seek.findViewById(R.id.home_set).getVisibility());
        pick(seek.findViewById(R.id.seek_glv), "Java");
        // A hot word tap opens the result list with that word as seek_content.
        assertEquals("Java", next(seek, SeekWorkListActivity.class).getStringExtra("seek_content"));
    }

    @Test
    public void listsByTypeSortByAreaAndFilter() {
        FullTimeActivity full = launch(FullTimeActivity.class, extras("style", "full"));
        settle();
        // The style extra "full" sets the title to 全职职位 and fills full_lv with six positions.
        assertEquals("全职职位", text(full, R.id.title_name));
        ListView list = full.findViewById(R.id.full_lv);
        assertEquals(List.of("餐厅服务员", "收银员", "Java开发工程师", "课程顾问", "厨师", "Android开发工程师"), rows(list, R.id.home_name));

        //薪资排序
        click(full, R.id.full_sort);
        // sort_two in the sort popup reorders the same rows so that Android开发工程师 comes first.
        popup().findViewById(R.id.sort_two).performClick();
        settle();
        assertEquals("Android开发工程师", rows(list, R.id.home_name).get(0));

        //区域:整个上海市没有,再选北京市 北京市 海淀区
        click(full, R.id.full_address);
        // "不限" makes pickArea click address_no, choosing the whole of Shanghai, where there is no
        // full-time position.
        pickArea(full, "上海市", "上海市", "不限");
        assertEquals(List.of(), rows(list, R.id.home_name));
        click(full, R.id.full_address);
        pickArea(full, "北京市", "北京市", "海淀区");
        assertEquals("海淀区", text(full, R.id.full_address));
        // With only Haidian chosen, the address label shows that district and a single position
        // remains.
        assertEquals(List.of("课程顾问"), rows(list, R.id.home_name));

        //筛选:学历本科,海淀区没有
        click(full, R.id.full_select);
        ScreenActivity screen = follow(full, ScreenActivity.class);
        settle();
        pick(screen.findViewById(R.id.work_study), "本科");
        // work_ok confirms the filter and back returns its result to full, which reloads with both
        // the area and the education condition.
        click(screen, R.id.work_ok);
        back(full, screen);
        settle();
        assertEquals("已筛选", text(full, R.id.full_select));
        // With no match the empty view and its message are shown in place of rows.
        assertEquals(View.VISIBLE, full.findViewById(R.id.all_empty).getVisibility());
        assertEquals("没有找到您要找的职位哦", text(full, R.id.empty));

        //再选区域:海淀区仍在选中里,再点一下取消
        click(full, R.id.full_address);
        // The names open Beijing province and city, then 东城区 is tapped twice so it ends
        // unselected, and 朝阳区 is added next to the kept 海淀区, giving the label 海淀区,朝阳区.
        pickArea(full, "北京市", "北京市", "东城区", "东城区", "朝阳区");
        assertEquals("海淀区,朝阳区", text(full, R.id.full_address));
    }

    @Test
    public void loadMoreAppendsTheNextPageAndPullingDownStartsAgain() {
        MainActivity main = launch(MainActivity.class, null);
        settle();
        ListView list = main.findViewById(R.id.home_lv);
        List<String> firstPage = rows(list, R.id.home_name);
        assertEquals(10, firstPage.size());
        loadMore(main, list);
        settle();
        List<String> more = rows(list, R.id.home_name);
        // The first ten rows must be unchanged, so the second page was appended rather than
        // replacing them.
        assertEquals(firstPage, more.subList(0, 10));
        assertEquals(List.of("夜班理货员", "门店运营实习生", "前台接待"), more.subList(10, more.size()));
        //没有第三页:行不变,也不显示空页面
        loadMore(main, list);
        settle();
        assertEquals(more, rows(list, R.id.home_name));
        assertEquals(View.GONE, main.findViewById(R.id.all_empty).getVisibility());
        // The list is scrolled to its top before srl is dragged, and the refresh must leave
        // exactly the first page again.
        scroll(list, -1);
        drag(main.findViewById(R.id.srl), 20, 320);
        settle();
        assertEquals(firstPage, rows(list, R.id.home_name));
    }

    @Test
    public void aChoiceAfterLoadingMoreStartsAgainFromTheFirstPage() {
        FullTimeActivity part = launch(FullTimeActivity.class, extras("style", "part"));
        settle();
        ListView list = part.findViewById(R.id.full_lv);
        // The first-page count is kept; after a second page and a new sort, the list must hold
        // that count again, so a new choice reloads page one instead of appending.
        int count = list.getAdapter().getCount();
        loadMore(part, list);
        settle();
        click(part, R.id.full_sort);
        popup().findViewById(R.id.sort_three).performClick();
        settle();
        assertEquals(count, list.getAdapter().getCount());
    }

    @Test
    public void loadMoreGoesOnAfterAFailedPageAndAfterANewChoice() throws Exception {
        //再加 9 个餐厅服务员:全职 15 个,搜服务员 11 个,都有两页
        List<JsonObject> copies = new ArrayList<>();
        // Each copy is a deep copy of position 4 with ids 900 to 908, so the added rows are
        // separate objects that removeAll can take out again.
        for (int i = 0; i < 9; i++) {
            copies.add(store().find("positions", "position_id", "4").deepCopy());
            copies.get(i).addProperty("position_id", "90" + i);
        }
        // The store is locked while its positions table is changed, here and in the finally block.
        synchronized (store()) {
            store().table("positions").addAll(copies);
        }
        try {
            FullTimeActivity full = launch(FullTimeActivity.class, extras("style", "full"));
            settle();
            ListView list = full.findViewById(R.id.full_lv);
            // With the copies there are 15 full-time positions; the first page holds 10 of them.
            assertEquals(10, list.getAdapter().getCount());
            //第二页没取到,再加载更多还取第二页
            offline(() -> {
                loadMore(full, list);
                waitForToast("网络异常");
            });
            // Outside offline the next load must still ask for page two and reach all 15 rows.
            loadMore(full, list);
            settle();
            assertEquals(15, list.getAdapter().getCount());
            //到底以后:周六没有,再选不限,从第一页起又能加载更多
            loadMore(full, list);
            settle();
            click(full, R.id.full_time);
            pick(popup().findViewById(R.id.face_lv), "周六");
            settle();
            // Saturday has no full-time position, so the empty view shows.
            assertEquals(View.VISIBLE, full.findViewById(R.id.all_empty).getVisibility());
            click(full, R.id.full_time);
            settle();
            popup().findViewById(R.id.face_no).performClick();
            settle();
            // Clearing the time condition restarts at page one with 10 rows, and the end reached
            // earlier no longer blocks loading the other 5.
            assertEquals(10, list.getAdapter().getCount());
            loadMore(full, list);
            settle();
            assertEquals(15, list.getAdapter().getCount());

            //搜索结果:到底以后换排序,从第一页起又能加载更多
            SeekWorkListActivity found = launch(SeekWorkListActivity.class, extras("seek_content", "服务员"));
            settle();
            ListView rows = found.findViewById(R.id.work_lv);
            loadMore(found, rows);
            settle();
            loadMore(found, rows);
            settle();
            // The keyword 服务员 has 11 matches with the copies: the first load-more adds the 11th
            // row and the second finds nothing more.
            assertEquals(11, rows.getAdapter().getCount());
            click(found, R.id.seek_sort);
            popup().findViewById(R.id.sort_two).performClick();
            settle();
            // A new sort reloads page one, 10 rows, and load-more works again to reach 11.
            assertEquals(10, rows.getAdapter().getCount());
            loadMore(found, rows);
            settle();
            assertEquals(11, rows.getAdapter().getCount());
        } finally {
            synchronized (store()) {
                store().table("positions").removeAll(copies);
            }
        }
    }

    @Test
    public void filtersNarrowTheRows() {
        SeekWorkListActivity found = launch(SeekWorkListActivity.class, extras("seek_content", "服务员"));
        settle();
        ListView list = found.findViewById(R.id.work_lv);
        //福利多选:每个都要有
        click(found, R.id.seek_select);
        ScreenActivity screen = follow(found, ScreenActivity.class);
        settle();
        AdapterView<?> welfare = screen.findViewById(R.id.work_glv);
        pick(welfare, "餐补");
        pick(welfare, "包吃住");
        click(screen, R.id.work_ok);
        back(found, screen);
        settle();
        // Picking 餐补 and 包吃住 leaves only 餐厅服务员, so a row must carry every chosen welfare, not just
        // one.
        assertEquals(List.of("餐厅服务员"), rows(list, R.id.home_name));
        //再打开:已选的福利标出;重置后不再筛选
        click(found, R.id.seek_select);
        screen = follow(found, ScreenActivity.class);
        settle();
        welfare = screen.findViewById(R.id.work_glv);
        // A welfare counts as chosen when its ListBean check is "1"; items are read in adapter
        // order, so 包吃住 comes before 餐补 whatever order they were picked in.
        List<String> checked = new ArrayList<>();
        for (int i = 0; i < welfare.getCount(); i++) {
            if ("1".equals(((AddressInfo.ListBean) welfare.getItemAtPosition(i)).check)) {
                checked.add(((AddressInfo.ListBean) welfare.getItemAtPosition(i)).title);
            }
        }
        assertEquals(List.of("包吃住", "餐补"), checked);
        // Reset then OK clears the welfare condition, so the button goes back to 筛选 and both
        // matches return.
        click(screen, R.id.work_reset);
        click(screen, R.id.work_ok);
        back(found, screen);
        settle();
        assertEquals("筛选", text(found, R.id.seek_select));
        assertEquals(2, rows(list, R.id.home_name).size());
        //区域不限:整个上海市,没有服务员
        click(found, R.id.seek_address);
        pickArea(found, "上海市", "上海市", "不限");
        // Choosing 不限 in Shanghai labels the area 全上海市; with no match the empty view shows and
        // seek_two is hidden.
        assertEquals("全上海市", text(found, R.id.seek_address));
        assertEquals(View.VISIBLE, found.findViewById(R.id.all_empty).getVisibility());
        assertEquals(View.GONE, found.findViewById(R.id.seek_two).getVisibility());
        assertEquals("没有找到您要找的职位哦", text(found, R.id.empty));
        //再选别的市的区:按那个市找
        click(found, R.id.seek_address);
        pickArea(found, "北京市", "北京市", "东城区");
        assertEquals(List.of("餐厅服务员", "周末兼职服务员"), rows(list, R.id.home_name));
    }

    @Test
    public void clearingHistoryEmptiesIt() throws Exception {
        String userId = loggedIn("13800006007");
        // The history is seeded by posting a position_list search with this user's id and title 厨师
        // before the search screen opens.
        post("Public/position_list", "user_id", userId, "title", "厨师", "page", "1");
        SeekWorkActivity seek = launch(SeekWorkActivity.class, null);
        settle();
        assertEquals(List.of("厨师"), rows(seek.findViewById(R.id.history_lv), R.id.text_name));
        // home_set clears the history on screen and hides itself.
        click(seek, R.id.home_set);
        settle();
        assertEquals(List.of(), rows(seek.findViewById(R.id.history_lv), R.id.text_name));
        assertEquals(View.GONE, seek.findViewById(R.id.home_set).getVisibility());
        // The clearing also reaches the server: a sousuo_xinxi request for this user returns an
        // empty user_sousuo array.
        assertEquals(0, post("Public/sousuo_xinxi", "user_id", userId).getAsJsonArray("user_sousuo").size());
    }

    /** Waits until the loading dialog of the requests under way is gone. */
    static void settle() {
        // Returns as soon as there is no latest dialog or it is no longer showing, so a step that
        // shows no dialog passes at once.
        waitUntil(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    /** In the area screen that from opened: taps the names in turn ("不限": the whole city), confirms, and hands the choice back. */
    static void pickArea(Activity from, String... names) {
        SelectAreaActivity area = follow(from, SelectAreaActivity.class);
        settle();
        // Each list pick is followed by settle so the next level's rows are in area_lv before the
        // next name is looked up; address_no needs no wait.
        for (String name : names) {
            if (name.equals("不限")) {
                click(area, R.id.address_no);
            } else {
                pick(area.findViewById(R.id.area_lv), name);
                settle();
            }
        }
        // area_ok confirms the choice, back returns it to from, and settle waits for the reload
        // that result starts.
        click(area, R.id.area_ok);
        back(from, area);
        settle();
    }
}
