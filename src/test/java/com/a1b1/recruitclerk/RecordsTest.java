package com.a1b1.recruitclerk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.a1b1.recruitclerk.activity.MainActivity;
import com.a1b1.recruitclerk.activity.MsgActivity;
import com.a1b1.recruitclerk.activity.MsgDetailsActivity;
import com.a1b1.recruitclerk.activity.WorkDetailsActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Applications and invitations tabs, and the message centre. */
public class RecordsTest extends AppTestCase {

    @Test
    public void applicationsTabListsTheUsersApplicationsAndARowOpensItsJob() throws Exception {
        String userId = loggedIn("13800000801");
        post("Public/add_delivery", "user_id", userId, "position_id", "4");
        post("Public/add_delivery", "user_id", userId, "position_id", "1");
        MainActivity main = tab(R.id.record_menu);
        ListView rows = main.findViewById(R.id.record_lv);
        waitUntil(() -> rows.getAdapter().getCount() == 2);
        assertTrue(rows.isShown());
        assertEquals(Arrays.asList("Java开发工程师", "餐厅服务员"), shown(rows, R.id.record_word));
        assertEquals(Arrays.asList("已投递", "已投递"), shown(rows, R.id.record_status));

        rows.performItemClick(row(rows, 1), 1, rows.getItemIdAtPosition(1));
        WorkDetailsActivity work = follow(main, WorkDetailsActivity.class);
        waitUntil(() -> "餐厅服务员".equals(text(work, R.id.details_name)));
        assertEquals("已投递", text(work, R.id.details_deliver));
    }

    @Test
    public void applicationsLoadMorePageByPageAndKeepTheirRowsAtTheEnd() throws Exception {
        String userId = loggedIn("13800000805");
        for (int id = 1; id <= 11; id++) {
            post("Public/add_delivery", "user_id", userId, "position_id", "" + id);
        }
        MainActivity main = tab(R.id.record_menu);
        ListView rows = main.findViewById(R.id.record_lv);
        waitUntil(() -> rows.getAdapter().getCount() == 10);
        pullUp(main, rows);
        waitUntil(() -> rows.getAdapter().getCount() == 11);
        assertEquals("Java开发工程师", shown(rows, R.id.record_word).get(10));
        //没有第三页:行不变,不显示空页面
        pullUp(main, rows);
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(11, rows.getAdapter().getCount());
        assertTrue(rows.isShown());
        assertFalse(main.findViewById(R.id.all_empty).isShown());
    }

    @Test
    public void invitationsTabAcceptsOneAndRefusesAnotherTheRowsFollowing() throws Exception {
        loggedIn("13800000802");
        MainActivity main = tab(R.id.invite_menu);
        ListView rows = main.findViewById(R.id.record_lv);
        waitUntil(() -> rows.getAdapter().getCount() == 2);
        assertEquals(Arrays.asList("Android开发工程师", "厨师"), shown(rows, R.id.home_name));
        assertEquals(View.VISIBLE, row(rows, 0).findViewById(R.id.home_one).getVisibility());

        answer(rows, 0, R.id.home_receive, "请确认是否接受此面试邀约");
        waitUntil(() -> rows.getAdapter().getCount() == 2 && "已接受".equals(status(rows, 0)));
        answer(rows, 1, R.id.home_refuse, "请确认是否拒绝此面试邀约");
        waitUntil(() -> rows.getAdapter().getCount() == 2 && "已拒绝".equals(status(rows, 1)));
        assertEquals("已接受", status(rows, 0));
        assertEquals(View.GONE, row(rows, 1).findViewById(R.id.home_one).getVisibility());

        MainActivity again = tab(R.id.invite_menu);
        ListView reloaded = again.findViewById(R.id.record_lv);
        waitUntil(() -> reloaded.getAdapter().getCount() == 2);
        assertEquals(Arrays.asList("已接受", "已拒绝"), Arrays.asList(status(reloaded, 0), status(reloaded, 1)));
    }

    @Test
    public void messagesOpenFromHomeReadOneThenDeleteOneByALongPressAndThenAll() throws Exception {
        loggedIn("13800000803");
        MainActivity main = tab(R.id.home_menu);
        main.findViewById(R.id.home_msg).performClick();
        MsgActivity msg = follow(main, MsgActivity.class);
        ListView rows = msg.findViewById(R.id.msg_lv);
        waitUntil(() -> rows.getAdapter().getCount() == 2);
        assertEquals(Arrays.asList("简历被查看", "面试邀请"), shown(rows, R.id.msg_item_title));

        rows.performItemClick(row(rows, 1), 1, rows.getItemIdAtPosition(1));
        MsgDetailsActivity details = follow(msg, MsgDetailsActivity.class);
        waitUntil(() -> "面试邀请".equals(text(details, R.id.msg_title)));
        assertEquals("2025-05-22 14:00:00", text(details, R.id.msg_time));
        assertTrue(text(details, R.id.msg_content).contains("厨师的面试"));

        waitUntil(() -> rows.getChildCount() == 2);
        rows.getChildAt(0).performLongClick();
        confirm("请确认是否删除该信息");
        waitUntil(() -> rows.getAdapter().getCount() == 1);
        assertEquals(Arrays.asList("面试邀请"), shown(rows, R.id.msg_item_title));
        msg.findViewById(R.id.right).performClick();
        confirm("请确认是否删除全部信息");
        waitUntil(() -> msg.findViewById(R.id.all_empty).isShown());
        assertEquals(0, rows.getAdapter().getCount());
    }

    @Test
    public void withNothingSentOrAppliedEachScreenShowsItsEmptyView() throws Exception {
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

    /** The main screen with the tab's button clicked. */
    private static MainActivity tab(int button) {
        MainActivity main = launch(MainActivity.class, null);
        main.findViewById(button).performClick();
        waitUntil(() -> main.mFragment.isResumed());
        return main;
    }

    /** Scrolls the list to its end and drags a finger up over it, as for load more. */
    private static void pullUp(Activity screen, ListView rows) {
        while (rows.canScrollVertically(1)) {
            rows.scrollListBy(rows.getHeight());
            waitUntil(() -> true);
        }
        View pull = screen.findViewById(R.id.srl);
        long t = SystemClock.uptimeMillis();
        float x = pull.getWidth() / 2f;
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 320, 0));
        for (int i = 1; i <= 10; i++) {
            pull.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, 320 - 30 * i, 0));
        }
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, 20, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
    }

    /** Taps the shown row's accept or refuse button, checks the popup's question and confirms it. */
    private static void answer(ListView rows, int index, int button, String question) {
        waitUntil(() -> rows.getChildCount() == rows.getAdapter().getCount());
        rows.getChildAt(index).findViewById(button).performClick();
        confirm(question);
    }

    /** Checks the confirm popup's question and taps its OK. */
    private static void confirm(String question) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertEquals(question, ((TextView) popup.getContentView().findViewById(R.id.invite_title)).getText().toString());
        popup.getContentView().findViewById(R.id.invite_ok).performClick();
        assertFalse(popup.isShowing());
    }

    private static View row(AdapterView<?> list, int index) {
        return list.getAdapter().getView(index, null, list);
    }

    private static String status(ListView rows, int index) {
        TextView status = row(rows, index).findViewById(R.id.home_status);
        return status.getVisibility() == View.VISIBLE ? status.getText().toString() : "";
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The text each item of a list shows in its view of that id. */
    private static List<String> shown(AdapterView<?> list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            texts.add(((TextView) row(list, i).findViewById(id)).getText().toString());
        }
        return texts;
    }
}
