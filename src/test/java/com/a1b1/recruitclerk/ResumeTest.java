/*
 * Exercises the my page tab, the resume screen and its edit screens, and the collection and follow
 * lists under Robolectric. Each test logs a user in, seeds data through post or store(), launches
 * a screen and drives it with clicks, typing, popup lists and month pickers. It then checks the
 * shown text, the Intents started for other screens, and the server data read back through post or
 * through fetched files. Edits are checked end to end by reopening UserResumeActivity or
 * ResumeLookActivity. The experience list is kept in an ActivityController so it can be paused and
 * resumed, as when returning from an add screen.
 */
package com.a1b1.recruitclerk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import com.a1b1.recruitclerk.activity.AddEducationActivity;
import com.a1b1.recruitclerk.activity.CompanyDetailsActivity;
import com.a1b1.recruitclerk.activity.MainActivity;
import com.a1b1.recruitclerk.activity.ResumeLookActivity;
import com.a1b1.recruitclerk.activity.SetActivity;
import com.a1b1.recruitclerk.activity.UserAdvantageActivity;
import com.a1b1.recruitclerk.activity.UserCollectionActivity;
import com.a1b1.recruitclerk.activity.UserInfoActivity;
import com.a1b1.recruitclerk.activity.UserResumeActivity;
import com.a1b1.recruitclerk.activity.WorkDetailsActivity;
import com.a1b1.recruitclerk.activity.WorkExperienceActivity;
import com.a1b1.recruitclerk.activity.WorkExperienceAddActivity;
import com.a1b1.recruitclerk.activity.WriteBasicInfoTwoActivity;
import com.google.gson.JsonObject;

import java.io.File;

import server.Store;

/** My page, the resume and its parts (basic information, intention, advantage, work, education), collections and follows. */
public class ResumeTest extends AppTestCase {

    @Test
    public void myPageShowsTheUserAndTakesANewPhotoFromTheCamera() throws Exception {
        String userId = loggedIn("13800000901");
        // The name is set through the edit endpoint, so my page has a known name to wait for.
        post("User/ji_ben_xin_xi_edit", "user_id", userId, "user_name", "韩梅梅");
        // Two invitations in state 1 and one in state 2 give the counts 2 and 1 asserted in
        // R.id.user_num.
        invitation("13800000901", "1");
        invitation("13800000901", "1");
        invitation("13800000901", "2");
        MainActivity main = launch(MainActivity.class, null);
        click(main, R.id.user_menu);
        // user_name can be looked up only once the user tab has made its view, hence the null
        // check inside the wait.
        waitUntil(() -> main.findViewById(R.id.user_name) != null && "韩梅梅".equals(text(main, R.id.user_name)));
        assertEquals("到面2次,爽约1次", text(main, R.id.user_num));

        click(main, R.id.user_header);
        popup().findViewById(R.id.popup_camera).performClick();
        // The header popup's camera entry must start ACTION_IMAGE_CAPTURE with an EXTRA_OUTPUT
        // file Uri; photo holds the bytes of that file.
        Intent capture = shadowOf(main).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        byte[] photo = image(new File(((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        // Returning RESULT_OK with an empty Intent acts as a camera that has written to
        // EXTRA_OUTPUT; the header must then show a picture, the upload toast must appear, and the
        // stored face path must serve the same bytes.
        shadowOf(main).receiveResult(capture, Activity.RESULT_OK, new Intent());
        assertTrue(showsPicture(main.getWindow().getDecorView(), R.id.user_header));
        waitForToast("修改头像成功");
        assertArrayEquals(photo, fetch("https://jobs.example" + user("13800000901").get("face").getAsString()));

        // Each remaining entry of my page starts its screen; the two list entries share
        // UserCollectionActivity and differ only in the style extra.
        click(main, R.id.user_resume);
        next(main, UserResumeActivity.class);
        click(main, R.id.user_collection);
        assertEquals("collection", next(main, UserCollectionActivity.class).getStringExtra("style"));
        click(main, R.id.user_attention);
        assertEquals("attention", next(main, UserCollectionActivity.class).getStringExtra("style"));
        click(main, R.id.user_set);
        next(main, SetActivity.class);
    }

    @Test
    public void resumeUploadsAnAttachmentAndOpensItsParts() throws Exception {
        String userId = loggedIn("13800000902");
        post("User/ji_ben_xin_xi_edit", "user_id", userId, "user_name", "李雷");
        post("User/ge_ren_you_shi_edit", "user_id", userId, "youshi", "能吃苦");
        UserResumeActivity resume = launch(UserResumeActivity.class, null);
        waitUntil(() -> "李雷".equals(text(resume, R.id.resume_name)));
        // Before any upload the attachment label shows the hint 未上传.
        assertEquals("未上传", ((TextView) resume.findViewById(R.id.resume_accessory_name)).getHint().toString());

        click(resume, R.id.resume_accessory);
        // A picker activity is registered for ACTION_GET_CONTENT with type application/pdf and the
        // default category, and resolving the pending Intent to it checks that the attachment
        // request is one this picker can answer.
        ComponentName files = new ComponentName("com.example.files", "com.example.files.Pick");
        IntentFilter documents = new IntentFilter(Intent.ACTION_GET_CONTENT, "application/pdf");
        documents.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(resume.getPackageManager()).addActivityIfNotPresent(files);
        shadowOf(resume.getPackageManager()).addIntentFilterForActivity(files, documents);
        assertEquals(files, shadowOf(resume).peekNextStartedActivity().resolveActivity(resume.getPackageManager()));
        // choosePicture answers the request with 我的简历.png; the label then shows the name without
        // its extension, 我的简历, and the jianli path serves the sent bytes.
        byte[] sent = choosePicture(resume, Intent.ACTION_GET_CONTENT, "我的简历.png");
        waitForToast("附件简历上传成功");
        assertEquals("我的简历", text(resume, R.id.resume_accessory_name));
        assertArrayEquals(sent, fetch("https://jobs.example" + user("13800000902").get("jianli").getAsString()));
        // A new UserResumeActivity reads the state back from the server, which now gives the hint
        // 已上传.
        UserResumeActivity again = launch(UserResumeActivity.class, null);
        waitUntil(() -> "已上传".equals(String.valueOf(((TextView) again.findViewById(R.id.resume_accessory_name)).getHint())));

        // The remaining parts each start their own screen; work and education share
        // WorkExperienceActivity with different style extras, and the advantage screen receives
        // the saved text 能吃苦.
        click(resume, R.id.resume_pic);
        next(resume, UserInfoActivity.class);
        click(resume, R.id.resume_intention);
        assertEquals("resume", next(resume, WriteBasicInfoTwoActivity.class).getStringExtra("style"));
        click(resume, R.id.resume_advantage);
        assertEquals("能吃苦", next(resume, UserAdvantageActivity.class).getStringExtra("String_value"));
        click(resume, R.id.resume_work);
        assertEquals("work", next(resume, WorkExperienceActivity.class).getStringExtra("style"));
        click(resume, R.id.resume_education);
        assertEquals("education", next(resume, WorkExperienceActivity.class).getStringExtra("style"));
        click(resume, R.id.right);
        next(resume, ResumeLookActivity.class);
    }

    @Test
    public void intentionAndAdvantageEditsShowInThePreview() throws Exception {
        String userId = loggedIn("13800000903");
        // The intention is saved as codes, and the intention screen must show each as its label,
        // joined with single spaces by texts.
        post("User/qiu_zhi_yi_xiang_edit", "user_id", userId, "xingzhi", "全职", "qiwang_hangye", "1", "qiwang_zhiwei", "111",
                "qiwang_xinzi", "3", "qiuzhi_state", "1", "qiwang_address", "25");
        UserResumeActivity resume = launch(UserResumeActivity.class, null);

        click(resume, R.id.resume_intention);
        WriteBasicInfoTwoActivity intention = follow(resume, WriteBasicInfoTwoActivity.class);
        waitUntil(() -> "正在找工作-随时到岗".equals(text(intention, R.id.write_status_name)));
        assertEquals("全职 广东省深圳市南山区 互联网/IT Java 5000-8000元", texts(intention, R.id.write_character_name,
                R.id.write_address_name, R.id.write_trade_name, R.id.write_work_name, R.id.write_money_num));
        // Picking a new job-seeking state and pressing R.id.right saves, shows 保存成功 and closes the
        // screen.
        click(intention, R.id.write_status);
        pick(popupList(R.id.address_one), "在职-暂无跳槽打算");
        click(intention, R.id.right);
        waitUntil(intention::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        click(resume, R.id.resume_advantage);
        UserAdvantageActivity advantage = follow(resume, UserAdvantageActivity.class);
        // The advantage text is replaced by typing and saved the same way.
        type(advantage, R.id.advantage_content, "五年Java后台经验");
        click(advantage, R.id.right);
        waitUntil(advantage::isFinishing);

        ResumeLookActivity look = launch(ResumeLookActivity.class, null);
        // ResumeLookActivity fills asynchronously, so a non-empty status is awaited first; the
        // joined check needs the new state, the intention's place and job, and the new advantage.
        waitUntil(() -> !text(look, R.id.resume_status).isEmpty());
        assertEquals("在职-暂无跳槽打算 广东省深圳市南山区 Java 五年Java后台经验", texts(look, R.id.resume_status,
                R.id.resume_area, R.id.resume_work, R.id.resume_advantage));
    }

    @Test
    public void basicInformationWithANewPhotoShowsInThePreview() throws Exception {
        String userId = loggedIn("13800000904");
        // Basic information is seeded with a name, sex, email, education code and address codes so
        // the info screen has values to show.
        post("User/ji_ben_xin_xi_edit", "user_id", userId, "user_name", "王芳", "sex", "女", "email", "wangfang.hr@example.com",
                "xueli", "5", "add_province", "1", "add_city", "2", "add_district", "5");
        UserInfoActivity info = launch(UserInfoActivity.class, null);
        waitUntil(() -> "王芳".equals(text(info, R.id.info_name)));
        assertEquals("女 本科 北京市朝阳区", texts(info, R.id.info_sex, R.id.info_study, R.id.info_address));

        // Every field but the email is changed: the name, the sex from the popup, the birth month,
        // the education, a three-level address picked list by list, and a header photo chosen
        // through ACTION_PICK.
        type(info, R.id.info_name, "王小芳");
        click(info, R.id.info_sex);
        popup().findViewById(R.id.sex_nan).performClick();
        // pickMonth takes a zero-based month: 1996 and 2 later show as 1996-3.
        pickMonth(info, R.id.info_birth, 1996, 2);
        click(info, R.id.info_study);
        pick(popupList(R.id.address_one), "硕士");
        click(info, R.id.info_address);
        pick(popupList(R.id.address_one), "广东省");
        pick(popupList(R.id.address_two), "深圳市");
        pick(popupList(R.id.address_three), "南山区");
        click(info, R.id.info_header);
        byte[] photo = choosePicture(info, Intent.ACTION_PICK, "face.png");
        assertTrue(showsPicture(info.getWindow().getDecorView(), R.id.info_header));
        click(info, R.id.right);
        waitUntil(info::isFinishing);
        // After saving, the face path must serve exactly the chosen photo, and the preview shows
        // every new value beside the unchanged email.
        assertArrayEquals(photo, fetch("https://jobs.example" + user("13800000904").get("face").getAsString()));

        ResumeLookActivity look = launch(ResumeLookActivity.class, null);
        waitUntil(() -> "王小芳".equals(text(look, R.id.resume_name)));
        assertEquals("男 wangfang.hr@example.com 1996-3 硕士 广东省深圳市南山区", texts(look, R.id.resume_sex, R.id.resume_email,
                R.id.resume_birth, R.id.resume_stydy, R.id.resume_address));
    }

    @Test
    public void workExperienceIsAddedEditedShownAndDeleted() throws Exception {
        String userId = loggedIn("13800000905");
        // The list is built through an ActivityController so it can be paused and resumed later,
        // which brings in the rows saved by the add screen.
        ActivityController<WorkExperienceActivity> screen = experiences("work");
        WorkExperienceActivity list = screen.get();
        click(list, R.id.work_experience_add);
        WorkExperienceAddActivity add = follow(list, WorkExperienceAddActivity.class);
        type(add, R.id.add_company, "云帆科技");
        type(add, R.id.add_work, "Java开发");
        // Months are zero-based here: 6 and 2 show as 2018-7 and 2021-3, as the edit screen's wait
        // checks.
        pickMonth(add, R.id.add_start, 2018, 6);
        pickMonth(add, R.id.add_end, 2021, 2);
        type(add, R.id.add_money, "12000");
        type(add, R.id.add_content, "后台接口开发");
        click(add, R.id.right);
        waitUntil(add::isFinishing);

        // Pausing and resuming brings the saved row into the list; choosing it opens the add
        // screen again, filled from the saved entry.
        screen.pause().resume();
        ListView rows = shownList(list, R.id.work_experience);
        pick(rows, "云帆科技");
        WorkExperienceAddActivity edit = follow(list, WorkExperienceAddActivity.class);
        waitUntil(() -> "2018-7至2021-3".equals(text(edit, R.id.add_start) + "至" + text(edit, R.id.add_end)));
        type(edit, R.id.add_money, "15000");
        click(edit, R.id.right);
        waitUntil(edit::isFinishing);

        ResumeLookActivity look = launch(ResumeLookActivity.class, null);
        ListView works = shownList(look, R.id.resume_work_lv);
        // The preview's row for the company shows the edited pay, 15000, and the period.
        assertEquals("15000 2018-7至2021-3", texts(rowShowing(works, "云帆科技"), R.id.resume_pay, R.id.resume_date));

        screen.pause().resume();
        ListView shown = shownList(list, R.id.work_experience);
        // R.id.right turns on the rows' delete buttons; deleting the only entry empties both the
        // adapter and the server's gongzuolist.
        click(list, R.id.right);
        View delete = rowShowing(shown, "云帆科技").findViewById(R.id.work_experience_delete);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        waitForToast("删除成功");
        assertEquals(0, shown.getCount());
        assertEquals(0, post("User/gongzuolist", "user_id", userId).getAsJsonArray("list").size());
    }

    @Test
    public void educationIsAddedEditedAndDeleted() throws Exception {
        loggedIn("13800000906");
        // The education list is the same screen opened with style education, and it adds entries
        // through AddEducationActivity.
        ActivityController<WorkExperienceActivity> screen = experiences("education");
        WorkExperienceActivity list = screen.get();
        click(list, R.id.work_experience_add);
        AddEducationActivity add = follow(list, AddEducationActivity.class);
        type(add, R.id.education_school, "北京大学");
        type(add, R.id.education_major, "计算机");
        click(add, R.id.education_study);
        pick(popupList(R.id.address_one), "本科");
        pickMonth(add, R.id.education_start, 2012, 8);
        pickMonth(add, R.id.education_end, 2016, 5);
        click(add, R.id.right);
        waitUntil(add::isFinishing);

        screen.pause().resume();
        pick(shownList(list, R.id.work_experience), "北京大学");
        AddEducationActivity edit = follow(list, AddEducationActivity.class);
        waitUntil(() -> "计算机".equals(text(edit, R.id.education_major)));
        type(edit, R.id.education_major, "软件工程");
        click(edit, R.id.right);
        waitUntil(edit::isFinishing);

        screen.pause().resume();
        ListView shown = shownList(list, R.id.work_experience);
        // The saved row shows its period, then the degree and the major joined by " | ".
        assertEquals("2012-9至2016-6 本科 | 软件工程", texts(rowShowing(shown, "北京大学"), R.id.work_experience_time,
                R.id.work_experience_style));
        click(list, R.id.right);
        rowShowing(shown, "北京大学").findViewById(R.id.work_experience_delete).performClick();
        waitForToast("删除成功");
        assertEquals(0, shown.getCount());
    }

    @Test
    public void requiredFieldLeftEmptyIsRefused() throws Exception {
        loggedIn("13800000907");
        WorkExperienceAddActivity work = launch(WorkExperienceAddActivity.class, extras("style", "add"));
        // Each press on R.id.right with a required field still empty is refused with that field's
        // message, in the order the screen checks them: company name, then start time, then end
        // time.
        refused(work, R.id.right, "请填写公司名称");
        type(work, R.id.add_company, "云帆科技");
        type(work, R.id.add_work, "Java开发");
        refused(work, R.id.right, "请选择开始时间");
        pickMonth(work, R.id.add_start, 2018, 6);
        refused(work, R.id.right, "请选择结束时间");

        // On the education screen, with school and major typed, the missing degree is the one
        // refused.
        AddEducationActivity education = launch(AddEducationActivity.class, extras("style", "add_education"));
        type(education, R.id.education_school, "北京大学");
        type(education, R.id.education_major, "计算机");
        refused(education, R.id.right, "请选择学历");

        UserInfoActivity info = launch(UserInfoActivity.class, null);
        refused(info, R.id.right, "请填写姓名");

        // The advantage screen opened with an empty saved text refuses to save an empty advantage.
        refused(launch(UserAdvantageActivity.class, extras("String_value", "")), R.id.right, "请填写个人优势");
    }

    @Test
    public void collectedJobsAndFollowedCompaniesOpenAndAreDeletedByALongPress() throws Exception {
        String userId = loggedIn("13800000908");
        // One collected job and one followed company give each list a single row.
        post("User/shoucang_add", "user_id", userId, "position_id", "1");
        post("Public/guanzhu_add", "user_id", userId, "company_id", "1");

        UserCollectionActivity jobs = launch(UserCollectionActivity.class, extras("style", "collection"));
        ListView collected = shownList(jobs, R.id.work_experience);
        // Choosing a row opens its detail screen with the row's id as an extra: work_id for a job,
        // company_id for a company.
        pick(collected, "Java开发工程师");
        assertEquals("1", next(jobs, WorkDetailsActivity.class).getStringExtra("work_id"));
        // A long press asks for confirmation; once it is confirmed the empty view replaces the
        // list and the server list is empty.
        longPress(collected, "Java开发工程师");
        confirm("请确认是否删除此收藏");
        waitUntil(() -> jobs.findViewById(R.id.all_empty).isShown());
        assertEquals(0, post("User/shoucanglist", "user_id", userId).getAsJsonArray("list").size());

        UserCollectionActivity companies = launch(UserCollectionActivity.class, extras("style", "attention"));
        ListView followed = shownList(companies, R.id.work_experience);
        pick(followed, "北京云帆科技有限公司");
        assertEquals("1", next(companies, CompanyDetailsActivity.class).getStringExtra("company_id"));
        longPress(followed, "北京云帆科技有限公司");
        confirm("请确认是否删除此关注");
        waitUntil(() -> companies.findViewById(R.id.all_empty).isShown());
        assertEquals(0, post("Public/guanzhu_list", "user_id", userId).getAsJsonArray("list").size());
    }

    /** The experience list of the style (work, education), to be resumed as after an edit. */
    private static ActivityController<WorkExperienceActivity> experiences(String style) {
        // setup() takes the activity through create, start and resume, with the style extra in its
        // Intent.
        return Robolectric.buildActivity(WorkExperienceActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                WorkExperienceActivity.class).putExtras(extras("style", style))).setup();
    }

    private static void longPress(AdapterView<?> list, String text) {
        // The row's adapter index is found by its text, and the long-click listener is called
        // directly with that row's view, position and item id.
        int i = indexShowing(list, text);
        list.getOnItemLongClickListener().onItemLongClick(list, row(list, i), i, list.getAdapter().getItemId(i));
    }

    /** An interview invitation to the phone, answered (state "1" accepted, "2" refused), as an employer's data. */
    private static void invitation(String phone, String state) throws Exception {
        Store store = store();
        // The store's monitor is held across nextId and add, so other code locking the store
        // cannot take the same id between the two calls.
        synchronized (store) {
            JsonObject row = new JsonObject();
            row.addProperty("id", store.nextId("invitations", "id"));
            row.addProperty("phone", phone);
            row.addProperty("position_id", "1");
            row.addProperty("state", state);
            store.table("invitations").add(row);
        }
    }
}
