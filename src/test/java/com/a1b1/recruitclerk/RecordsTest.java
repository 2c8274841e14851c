/*
 * Drives the applications tab, the invitations tab and the message centre through Robolectric.
 * Data is seeded by posting to the app's endpoints or by adding rows to store(), then the test
 * waits for the lists to fill and asserts their rows, empty views and follow-on screens. Both tabs
 * are checked on the shared R.id.record_lv list of MainActivity, reached through tab(), which
 * waits for the fragment to resume before any view is looked up. Paging is checked at ten rows a
 * page. The last test passes each list answer bean through Java serialization to show it can ride
 * in an intent.
 */
package com.a1b1.recruitclerk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.a1b1.recruitclerk.activity.MainActivity;
import com.a1b1.recruitclerk.activity.MsgActivity;
import com.a1b1.recruitclerk.activity.MsgDetailsActivity;
import com.a1b1.recruitclerk.activity.WorkDetailsActivity;
import com.a1b1.recruitclerk.bean.AddressInfo;
import com.a1b1.recruitclerk.bean.CompanyDetailsInfo;
import com.a1b1.recruitclerk.bean.HomeInfo;
import com.a1b1.recruitclerk.bean.InviteInfo;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Arrays;
import java.util.List;

/** Applications and invitations tabs, and the message centre. */
public class RecordsTest extends AppTestCase {

    @Test
    public void applicationsTabListsTheUsersApplicationsAndARowOpensItsJob() throws Exception {
        // Position 4 is applied for first and position 1 last, and the tab lists the latest first,
        // so position 1 (Java开发工程师) heads the list and row 1 is position 4.
        String userId = loggedIn("13800000801");
        post("Public/add_delivery", "user_id", userId, "position_id", "4");
        post("Public/add_delivery", "user_id", userId, "position_id", "1");
        MainActivity main = tab(R.id.record_menu);
        ListView list = main.findViewById(R.id.record_lv);
        // Rows arrive asynchronously, so the assertions wait until the adapter holds both
        // applications.
        waitUntil(() -> list.getAdapter().getCount() == 2);
        assertTrue(list.isShown());
        assertEquals(Arrays.asList("Java开发工程师", "餐厅服务员"), rows(list, R.id.record_word));
        assertEquals(Arrays.asList("已投递", "已投递"), rows(list, R.id.record_status));

        // Clicking the second row opens WorkDetailsActivity for that job, whose deliver label
        // reads 已投递 because an application for it exists.
        list.performItemClick(row(list, 1), 1, list.getItemIdAtPosition(1));
        WorkDetailsActivity work = follow(main, WorkDetailsActivity.class);
        waitUntil(() -> "餐厅服务员".equals(text(work, R.id.details_name)));
        assertEquals("已投递", text(work, R.id.details_deliver));
    }

    @Test
    public void applicationsLoadMorePageByPageAndKeepTheirRowsAtTheEnd() throws Exception {
        String userId = loggedIn("13800000805");
        // Eleven applications for positions 1 to 11 make a full first page of ten and a second
        // page of one; position 1, applied for first, is the oldest and so lands at index 10.
        for (int id = 1; id <= 11; id++) {
            post("Public/add_delivery", "user_id", userId, "position_id", "" + id);
        }
        MainActivity main = tab(R.id.record_menu);
        ListView list = main.findViewById(R.id.record_lv);
        waitUntil(() -> list.getAdapter().getCount() == 10);
        loadMore(main, list);
        waitUntil(() -> list.getAdapter().getCount() == 11);
        assertEquals("Java开发工程师", rows(list, R.id.record_word).get(10));
        //没有第三页:行不变,不显示空页面
        loadMore(main, list);
        // A third request adds no rows, so the test waits for the loading dialog to close rather
        // than for a count, then requires the 11 rows to stay and the empty view to stay hidden.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(11, list.getAdapter().getCount());
        assertTrue(list.isShown());
        assertFalse(main.findViewById(R.id.all_empty).isShown());
    }

    @Test
    public void aFailedLoadMoreOrARefreshAtTheEndLeavesTheNextPageToLoadOnBothTabs() throws Exception {
        String userId = loggedIn("13800000806");
        for (int id = 1; id <= 11; id++) {
            post("Public/add_delivery", "user_id", userId, "position_id", "" + id);
            // The same positions also go straight into the invitations table with ids 8061 to
            // 80611, so the invitations tab has eleven rows too.
            store().table("invitations").add(new Gson().fromJson("{id: '806" + id + "', phone: '13800000806', position_id: '" + id
                    + "', time: '2025-05-24 10:00:00', state: '0'}", JsonObject.class));
        }
        // Both tabs fill the same R.id.record_lv list, so one loop body checks each in turn.
        for (int button : new int[] {R.id.record_menu, R.id.invite_menu}) {
            MainActivity main = tab(button);
            ListView list = main.findViewById(R.id.record_lv);
            waitUntil(() -> list.getAdapter().getCount() == 10);
            //第二页断网:再加载更多还是第二页
            ShadowToast.reset();
            offline(() -> {
                loadMore(main, list);
                waitForToast("网络异常");
            });
            // Back online, a single load more must bring row 11, so the failed attempt must not
            // have moved past page two.
            loadMore(main, list);
            waitUntil(() -> list.getAdapter().getCount() == 11);
            //到底后下拉刷新:又能加载第二页
            loadMore(main, list);
            waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
            // With the end reached, the list is scrolled back and R.id.srl is dragged down from y
            // 20 to 320; this refresh must reset to page one's 10 rows and let load more fetch
            // page two again.
            scroll(list, -1);
            drag(main.findViewById(R.id.srl), 20, 320);
            waitUntil(() -> list.getAdapter().getCount() == 10);
            loadMore(main, list);
            waitUntil(() -> list.getAdapter().getCount() == 11);
        }
    }

    @Test
    public void anAnswerOfNoApplicationsAfterTheTabWasLeftIsTakenQuietly() throws Exception {
        loggedIn("13800000807");
        MainActivity main = launch(MainActivity.class, null);
        //答复到来之前已换到首页
        main.findViewById(R.id.record_menu).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        main.findViewById(R.id.home_menu).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        // Two seconds of wall time give that answer room to return; the fragment shown after the
        // switch must then still be resumed.
        long end = System.currentTimeMillis() + 2000;
        waitUntil(() -> System.currentTimeMillis() > end);
        assertTrue(main.mFragment.isResumed());
    }

    @Test
    public void invitationsTabAcceptsOneAndRefusesAnotherTheRowsFollowing() throws Exception {
        loggedIn("13800000802");
        MainActivity main = tab(R.id.invite_menu);
        ListView list = main.findViewById(R.id.record_lv);
        waitUntil(() -> list.getAdapter().getCount() == 2);
        assertEquals(Arrays.asList("Android开发工程师", "厨师"), rows(list, R.id.home_name));
        // home_one is visible while the invitation is unanswered and gone once it has been
        // refused.
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.home_one).getVisibility());

        // Each answer passes a confirmation popup; the wait needs two rows still present with the
        // new status, so the answered row is updated in place rather than dropped.
        answer(list, 0, R.id.home_receive, "请确认是否接受此面试邀约");
        waitUntil(() -> list.getAdapter().getCount() == 2 && "已接受".equals(status(list, 0)));
        answer(list, 1, R.id.home_refuse, "请确认是否拒绝此面试邀约");
        waitUntil(() -> list.getAdapter().getCount() == 2 && "已拒绝".equals(status(list, 1)));
        assertEquals("已接受", status(list, 0));
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.home_one).getVisibility());

        // A fresh MainActivity loads the invitations again, so both answers must have been saved
        // and not only shown.
        MainActivity again = tab(R.id.invite_menu);
        ListView reloaded = again.findViewById(R.id.record_lv);
        waitUntil(() -> reloaded.getAdapter().getCount() == 2);
        assertEquals(Arrays.asList("已接受", "已拒绝"), Arrays.asList(status(reloaded, 0), status(reloaded, 1)));
    }

    @Test
    public void messagesOpenFromHomeReadOneThenDeleteOneByALongPressAndThenAll() throws Exception {
        loggedIn("13800000803");
        MainActivity main = tab(R.id.home_menu);
        // The message centre opens from R.id.home_msg on the home tab.
        main.findViewById(R.id.home_msg).performClick();
        MsgActivity msg = follow(main, MsgActivity.class);
        ListView list = msg.findViewById(R.id.msg_lv);
        waitUntil(() -> list.getAdapter().getCount() == 2);
        assertEquals(Arrays.asList("简历被查看", "面试邀请"), rows(list, R.id.msg_item_title));

        list.performItemClick(row(list, 1), 1, list.getItemIdAtPosition(1));
        MsgDetailsActivity details = follow(msg, MsgDetailsActivity.class);
        waitUntil(() -> "面试邀请".equals(text(details, R.id.msg_title)));
        assertEquals("2025-05-22 14:00:00", text(details, R.id.msg_time));
        assertTrue(text(details, R.id.msg_content).contains("厨师的面试"));

        // Back on the list after the details screen, both rows must be laid out before child 0,
        // the 简历被查看 message, is long-pressed, leaving only 面试邀请.
        waitUntil(() -> list.getChildCount() == 2);
        list.getChildAt(0).performLongClick();
        confirm("请确认是否删除该信息");
        waitUntil(() -> list.getAdapter().getCount() == 1);
        assertEquals(List.of("面试邀请"), rows(list, R.id.msg_item_title));
        // R.id.right asks to delete every message; once that is confirmed the empty view replaces
        // the list.
        msg.findViewById(R.id.right).performClick();
        confirm("请确认是否删除全部信息");
        waitUntil(() -> msg.findViewById(R.id.all_empty).isShown());
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void withNothingSentOrAppliedEachScreenShowsItsEmptyView() throws Exception {
        // A user with no data gets each screen's empty view with its own text, and the list itself
        // hidden.
        loggedIn("13800000804");
        MainActivity records = tab(R.id.record_menu);
        waitUntil(() -> records.findViewById(R.id.all_empty).isShown());
        assertEquals("您还没有应聘职位哦", text(records, R.id.empty));
        assertFalse(records.findViewById(R.id.record_lv).isShown());

        MainActivity invites = tab(R.id.invite_menu);
        waitUntil(() -> invites.findViewById(R.id.all_empty).isShown());
        assertEquals("您还没有被邀请的职位哦", text(invites, R.id.empty));
        assertFalse(invites.findViewById(R.id.record_lv).isShown());

        MsgActivity msg = launch(MsgActivity.class, null);
        waitUntil(() -> msg.findViewById(R.id.all_empty).isShown());
        assertEquals("还没有消息哦", text(msg, R.id.empty));
        assertFalse(msg.findViewById(R.id.msg_lv).isShown());
    }

    @Test
    public void theListsAnswersPassWholeAsSerializable() throws Exception {
        String userId = loggedIn("13800000808");
        // One follow is added so that guanzhu_list has a row to carry.
        post("Public/guanzhu_add", "user_id", userId, "company_id", "1");
        Gson gson = new Gson();
        // Each bean is written and read back; writeObject throws NotSerializableException if any
        // nested object or list element is not Serializable, and the field reads then check the
        // nested data survived.
        AddressInfo follows = passed(gson.fromJson(post("Public/guanzhu_list", "user_id", userId), AddressInfo.class));
        assertEquals("1", follows.list.get(0).company_id);
        CompanyDetailsInfo company = passed(gson.fromJson(post("Public/company_details", "user_id", userId, "company_id", "1"), CompanyDetailsInfo.class));
        assertEquals("1", company.list.company_id);
        assertEquals("1", company.positionlist.get(0).company_id);
        HomeInfo home = passed(gson.fromJson(post("Public/position_list", "user_id", userId, "page", "1"), HomeInfo.class));
        assertEquals(10, home.list.size());
        // An invitation row is added directly so yaoyue_list returns one whose nested position can
        // be read.
        store().table("invitations").add(gson.fromJson("{id: '8081', phone: '13800000808', position_id: '1', time: '2025-05-24 10:00:00', state: '0'}", JsonObject.class));
        InviteInfo invites = passed(gson.fromJson(post("Public/yaoyue_list", "user_id", userId, "page", "1"), InviteInfo.class));
        assertEquals("1", invites.list.get(0).position.position_id);
    }

    /** The main screen with the tab's button clicked. */
    private static MainActivity tab(int button) {
        MainActivity main = launch(MainActivity.class, null);
        main.findViewById(button).performClick();
        // Clicking the tab button swaps mFragment; waiting until it is resumed keeps callers from
        // looking up views the fragment has not made yet.
        waitUntil(() -> main.mFragment.isResumed());
        return main;
    }

    /** Taps the shown row's accept or refuse button, checks the popup's question and confirms it. */
    private static void answer(ListView list, int index, int button, String question) {
        // Waiting until every adapter row has a child view lets getChildAt(index) reach the row at
        // that index; the click then raises the popup that confirm checks and accepts.
        waitUntil(() -> list.getChildCount() == list.getAdapter().getCount());
        list.getChildAt(index).findViewById(button).performClick();
        confirm(question);
    }

    /** The bean written and read back as Serializable, as an intent's extras carry it to another screen. */
    @SuppressWarnings("unchecked")
    private static <T> T passed(T bean) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The output stream is closed before toByteArray, so every buffered byte is in the array
        // the read side uses.
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(bean);
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
            return (T) in.readObject();
        }
    }

    /**
     * Returns the status label's text, or an empty string while the label is hidden, so a hidden
     * label never matches an expected status.
     */
    private static String status(ListView list, int index) {
        TextView status = row(list, index).findViewById(R.id.home_status);
        return status.getVisibility() == View.VISIBLE ? status.getText().toString() : "";
    }
}
