/*
 * Robolectric tests that drive the job details and company details screens through their views,
 * checking both what is shown and what persists. Each test logs in under its own phone number
 * before touching a screen. The openJob and openCompany helpers launch a screen with its id extra
 * and block until the loaded data is visible, and every later click or assertion depends on that
 * wait. Persistence is checked by opening a second instance of the same screen and comparing it
 * with the first.
 */
package com.a1b1.recruitclerk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import com.a1b1.recruitclerk.activity.CompanyDetailsActivity;
import com.a1b1.recruitclerk.activity.WorkDetailsActivity;

import java.util.Arrays;
import java.util.List;

/** Job details and company details: what they show, collect, apply, share, follow. */
public class DetailsTest extends AppTestCase {

    @Test
    public void jobDetailsOpenItsCompanyWhoseRowsOpenTheirJobs() throws Exception {
        loggedIn("13800000701");
        WorkDetailsActivity work = openJob("1");
        assertEquals("Java开发工程师", text(work, R.id.details_name));
        assertEquals("12000-20000元/月", text(work, R.id.details_money));
        // Only the suffix of the interview time text is compared, so the leading part of that text
        // is not pinned by this test.
        assertTrue(text(work, R.id.details_time).endsWith(" ) 14:00-17:00"));
        assertEquals(Arrays.asList("五险一金", "带薪年假", "周末双休", "年终奖"), rows(work.findViewById(R.id.welfare_glv), R.id.tag_name));
        // The job description reaches the WebView as loaded data, not as view text, so the
        // shadow's last loaded data is what gets searched.
        assertTrue(shadowOf((WebView) work.findViewById(R.id.details_web)).getLastLoadData().data.contains("岗位职责"));
        assertEquals("北京云帆科技有限公司", text(work, R.id.attention_company));

        click(work, R.id.attention_all);
        CompanyDetailsActivity company = follow(work, CompanyDetailsActivity.class);
        // The company name arrives after a request, so the test waits for it to be non-empty
        // rather than asserting on a blank view.
        waitUntil(() -> !text(company, R.id.company_name).isEmpty());
        assertEquals("北京云帆科技有限公司", text(company, R.id.company_name));
        // The company_work tab must be selected before work_lv holds that company's job rows.
        click(company, R.id.company_work);
        AdapterView<?> jobs = company.findViewById(R.id.work_lv);
        List<String> titles = rows(jobs, R.id.home_name);
        assertTrue(titles.containsAll(Arrays.asList("Java开发工程师", "Android开发工程师")));

        // Clicks the row at position 1, passing its adapter id, so the details screen it opens
        // must show the title captured at index 1 of titles.
        jobs.performItemClick(row(jobs, 1), 1, jobs.getItemIdAtPosition(1));
        WorkDetailsActivity next = follow(company, WorkDetailsActivity.class);
        waitUntil(() -> titles.get(1).equals(text(next, R.id.details_name)));
    }

    @Test
    public void collectAndUncollectFlipTheIconAndStay() throws Exception {
        loggedIn("13800000702");
        WorkDetailsActivity work = openJob("2");
        assertEquals(R.drawable.collect, icon(work, R.id.title_collect));
        click(work, R.id.title_collect);
        waitForToast("收藏成功");
        assertEquals(R.drawable.collected, icon(work, R.id.title_collect));
        // A new details screen for the same job must already show the collected icon, so the state
        // was stored and not only flipped in the first view.
        assertEquals(R.drawable.collected, icon(openJob("2"), R.id.title_collect));

        click(work, R.id.title_collect);
        waitForToast("取消收藏");
        assertEquals(R.drawable.collect, icon(work, R.id.title_collect));
        assertEquals(R.drawable.collect, icon(openJob("2"), R.id.title_collect));
    }

    @Test
    public void applyOnceThenTheSecondApplicationIsRefused() throws Exception {
        loggedIn("13800000703");
        WorkDetailsActivity work = openJob("4");
        // Opened before applying, this second screen keeps the not-applied state and is used at
        // the end to attempt a second application.
        WorkDetailsActivity sameJobOpenAgain = openJob("4");
        assertEquals("立即投递", text(work, R.id.details_deliver));
        int applied = count(text(work, R.id.details_person));
        assertTrue(work.findViewById(R.id.details_face_visible).isShown());

        click(work, R.id.details_deliver);
        waitUntil(() -> "已投递".equals(text(work, R.id.details_deliver)));
        assertFalse(work.findViewById(R.id.details_deliver).isEnabled());
        WorkDetailsActivity reopened = openJob("4");
        assertEquals("已投递", text(reopened, R.id.details_deliver));
        assertFalse(reopened.findViewById(R.id.details_deliver).isEnabled());
        // The reopened screen must report exactly one more applicant than the count read before
        // applying.
        assertEquals(applied + 1, count(text(reopened, R.id.details_person)));
        assertFalse(reopened.findViewById(R.id.details_face_visible).isShown());

        // Clears earlier toasts so waitForToast can only match the refusal caused by the next
        // click.
        ShadowToast.reset();
        click(sameJobOpenAgain, R.id.details_deliver);
        waitForToast("您已投递过该职位");
        // The stale screen keeps its original label and stays enabled after the refusal.
        assertEquals("立即投递", text(sameJobOpenAgain, R.id.details_deliver));
        assertTrue(sameJobOpenAgain.findViewById(R.id.details_deliver).isEnabled());
    }

    @Test
    public void shareToAChatAndToMomentsIsAnsweredThroughTheListener() throws Exception {
        loggedIn("13800000704");
        WorkDetailsActivity work = openJob("1");
        for (int target : new int[]{R.id.wechat, R.id.wechat_friend}) {
            // Logs are cleared on each pass so the WXShare entry checked below belongs to this
            // share target and not to the one before it.
            ShadowLog.clear();
            click(work, R.id.title_share);
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertTrue(popup.isShowing());
            popup.getContentView().findViewById(target).performClick();
            // Tapping a target dismisses the popup before the share answer arrives.
            assertFalse(popup.isShowing());
            waitUntil(() -> !ShadowLog.getLogsForTag("WXShare").isEmpty());
            // The share answer is seen only through the WXShare log tag, whose first entry must
            // read onSuccess.
            assertEquals("onSuccess", ShadowLog.getLogsForTag("WXShare").get(0).msg);
        }
    }

    @Test
    public void followAndUnfollowFlipTheButtonAndStay() throws Exception {
        loggedIn("13800000705");
        CompanyDetailsActivity company = openCompany("2");
        assertEquals("加关注", text(company, R.id.company_attention));
        click(company, R.id.company_attention);
        waitForToast("关注成功");
        assertEquals("取消关注", text(company, R.id.company_attention));
        // A new company screen must show the followed state too, so the follow was stored and not
        // only shown.
        assertEquals("取消关注", text(openCompany("2"), R.id.company_attention));

        click(company, R.id.company_attention);
        waitForToast("取消成功");
        assertEquals("加关注", text(company, R.id.company_attention));
        assertEquals("加关注", text(openCompany("2"), R.id.company_attention));
    }

    /** The job details screen as a job list opens it, once its answer is shown. */
    private static WorkDetailsActivity openJob(String positionId) {
        WorkDetailsActivity work = launch(WorkDetailsActivity.class, extras("work_id", positionId));
        // A non-empty company_id field marks that the job's answer has been applied; the field is
        // read directly on every check, so it must be non-null as soon as the activity is
        // launched.
        waitUntil(() -> !work.company_id.isEmpty());
        return work;
    }

    /**
     * Launches the company screen for companyId and returns it once company_name has text, as
     * openJob does for jobs.
     */
    private static CompanyDetailsActivity openCompany(String companyId) {
        CompanyDetailsActivity company = launch(CompanyDetailsActivity.class, extras("company_id", companyId));
        waitUntil(() -> !text(company, R.id.company_name).isEmpty());
        return company;
    }

    /** The number in "已申请N人". */
    private static int count(String applied) {
        // Removes every non-digit and parses the rest, so "已申请12人" gives 12; a text without digits
        // makes parseInt throw and fails the test.
        return Integer.parseInt(applied.replaceAll("\\D", ""));
    }
}
