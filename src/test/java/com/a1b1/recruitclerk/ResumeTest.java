package com.a1b1.recruitclerk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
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
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import server.StubServer;

/** My page, the resume and its parts (basic information, intention, advantage, work, education), collections and follows. */
public class ResumeTest extends AppTestCase {

    @Test
    public void myPageShowsTheUserAndTakesANewPhotoFromTheCamera() throws Exception {
        String userId = loggedIn("13800000901");
        post("User/ji_ben_xin_xi_edit", "user_id", userId, "user_name", "韩梅梅");
        invitation("13800000901", "1");
        invitation("13800000901", "1");
        invitation("13800000901", "2");
        MainActivity main = launch(MainActivity.class, null);
        click(main, R.id.user_menu);
        waitUntil(() -> main.findViewById(R.id.user_name) != null && "韩梅梅".equals(text(main, R.id.user_name)));
        assertEquals("到面2次,爽约1次", text(main, R.id.user_num));

        click(main, R.id.user_header);
        popup().findViewById(R.id.popup_camera).performClick();
        Intent capture = shadowOf(main).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        byte[] photo = image(new File(((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(main).receiveResult(capture, Activity.RESULT_OK, new Intent());
        waitForToast("修改头像成功");
        assertArrayEquals(photo, fetch("http://jobs.example" + user("13800000901").get("face").getAsString()));

        click(main, R.id.user_resume);
        assertEquals(UserResumeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        click(main, R.id.user_collection);
        assertEquals("collection", shadowOf(main).getNextStartedActivity().getStringExtra("style"));
        click(main, R.id.user_attention);
        assertEquals("attention", shadowOf(main).getNextStartedActivity().getStringExtra("style"));
        click(main, R.id.user_set);
        assertEquals(SetActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void resumeUploadsAnAttachmentAndOpensItsParts() throws Exception {
        String userId = loggedIn("13800000902");
        post("User/ji_ben_xin_xi_edit", "user_id", userId, "user_name", "李雷");
        post("User/ge_ren_you_shi_edit", "user_id", userId, "youshi", "能吃苦");
        UserResumeActivity resume = launch(UserResumeActivity.class, null);
        waitUntil(() -> "李雷".equals(text(resume, R.id.resume_name)));
        assertEquals("未上传", ((TextView) resume.findViewById(R.id.resume_accessory_name)).getHint().toString());

        click(resume, R.id.resume_accessory);
        Intent choose = shadowOf(resume).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, choose.getAction());
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "我的简历.png");
        byte[] sent = image(file);
        shadowOf(resume).receiveResult(choose, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        waitForToast("附件简历上传成功");
        assertEquals("我的简历", text(resume, R.id.resume_accessory_name));
        assertArrayEquals(sent, fetch("http://jobs.example" + user("13800000902").get("jianli").getAsString()));
        UserResumeActivity again = launch(UserResumeActivity.class, null);
        waitUntil(() -> "已上传".equals(String.valueOf(((TextView) again.findViewById(R.id.resume_accessory_name)).getHint())));

        click(resume, R.id.resume_pic);
        assertEquals(UserInfoActivity.class.getName(), shadowOf(resume).getNextStartedActivity().getComponent().getClassName());
        click(resume, R.id.resume_intention);
        assertEquals("resume", shadowOf(resume).getNextStartedActivity().getStringExtra("style"));
        click(resume, R.id.resume_advantage);
        assertEquals("能吃苦", shadowOf(resume).getNextStartedActivity().getStringExtra("String_value"));
        click(resume, R.id.resume_work);
        assertEquals("work", shadowOf(resume).getNextStartedActivity().getStringExtra("style"));
        click(resume, R.id.resume_education);
        assertEquals("education", shadowOf(resume).getNextStartedActivity().getStringExtra("style"));
        click(resume, R.id.right);
        assertEquals(ResumeLookActivity.class.getName(), shadowOf(resume).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void intentionAndAdvantageEditsShowInThePreview() throws Exception {
        String userId = loggedIn("13800000903");
        post("User/qiu_zhi_yi_xiang_edit", "user_id", userId, "xingzhi", "全职", "qiwang_hangye", "1", "qiwang_zhiwei", "111",
                "qiwang_xinzi", "3", "qiuzhi_state", "1", "qiwang_address", "25");
        UserResumeActivity resume = launch(UserResumeActivity.class, null);

        click(resume, R.id.resume_intention);
        WriteBasicInfoTwoActivity intention = follow(resume, WriteBasicInfoTwoActivity.class);
        waitUntil(() -> "正在找工作-随时到岗".equals(text(intention, R.id.write_status_name)));
        assertEquals("全职 广东省深圳市南山区 互联网/IT Java 5000-8000元", texts(intention, R.id.write_character_name,
                R.id.write_address_name, R.id.write_trade_name, R.id.write_work_name, R.id.write_money_num));
        click(intention, R.id.write_status);
        pick(popupList(R.id.address_one), "在职-暂无跳槽打算");
        click(intention, R.id.right);
        waitUntil(intention::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        click(resume, R.id.resume_advantage);
        UserAdvantageActivity advantage = follow(resume, UserAdvantageActivity.class);
        type(advantage, R.id.advantage_content, "五年Java后台经验");
        click(advantage, R.id.right);
        waitUntil(advantage::isFinishing);

        ResumeLookActivity look = launch(ResumeLookActivity.class, null);
        waitUntil(() -> !text(look, R.id.resume_status).isEmpty());
        assertEquals("在职-暂无跳槽打算 广东省深圳市南山区 Java 五年Java后台经验", texts(look, R.id.resume_status,
                R.id.resume_area, R.id.resume_work, R.id.resume_advantage));
    }

    @Test
    public void basicInformationWithANewPhotoShowsInThePreview() throws Exception {
        String userId = loggedIn("13800000904");
        post("User/ji_ben_xin_xi_edit", "user_id", userId, "user_name", "王芳", "sex", "女", "email", "wf@example.com",
                "xueli", "5", "add_province", "1", "add_city", "2", "add_district", "5");
        UserInfoActivity info = launch(UserInfoActivity.class, null);
        waitUntil(() -> "王芳".equals(text(info, R.id.info_name)));
        assertEquals("女 本科 北京市朝阳区", texts(info, R.id.info_sex, R.id.info_study, R.id.info_address));

        type(info, R.id.info_name, "王小芳");
        click(info, R.id.info_sex);
        popup().findViewById(R.id.sex_nan).performClick();
        pickMonth(info, R.id.info_birth, 1996, 2);
        click(info, R.id.info_study);
        pick(popupList(R.id.address_one), "硕士");
        click(info, R.id.info_address);
        pick(popupList(R.id.address_one), "广东省");
        pick(popupList(R.id.address_two), "深圳市");
        pick(popupList(R.id.address_three), "南山区");
        click(info, R.id.info_header);
        Intent gallery = shadowOf(info).getNextStartedActivity();
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "face.png");
        byte[] photo = image(file);
        shadowOf(info).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        click(info, R.id.right);
        waitUntil(info::isFinishing);
        assertArrayEquals(photo, fetch("http://jobs.example" + user("13800000904").get("face").getAsString()));

        ResumeLookActivity look = launch(ResumeLookActivity.class, null);
        waitUntil(() -> "王小芳".equals(text(look, R.id.resume_name)));
        assertEquals("男 wf@example.com 1996-3 硕士 广东省深圳市南山区", texts(look, R.id.resume_sex, R.id.resume_email,
                R.id.resume_birth, R.id.resume_stydy, R.id.resume_address));
    }

    @Test
    public void workExperienceIsAddedEditedShownAndDeleted() throws Exception {
        loggedIn("13800000905");
        ActivityController<WorkExperienceActivity> screen = Robolectric.buildActivity(WorkExperienceActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WorkExperienceActivity.class).putExtras(style("work"))).setup();
        WorkExperienceActivity list = screen.get();
        click(list, R.id.work_experience_add);
        WorkExperienceAddActivity add = follow(list, WorkExperienceAddActivity.class);
        type(add, R.id.add_company, "云帆科技");
        type(add, R.id.add_work, "Java开发");
        pickMonth(add, R.id.add_start, 2018, 6);
        pickMonth(add, R.id.add_end, 2021, 2);
        type(add, R.id.add_money, "12000");
        type(add, R.id.add_content, "后台接口开发");
        click(add, R.id.right);
        waitUntil(add::isFinishing);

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
        View row = rowShowing(works, "云帆科技");
        assertEquals("15000 2018-7至2021-3", ((TextView) row.findViewById(R.id.resume_pay)).getText() + " "
                + ((TextView) row.findViewById(R.id.resume_date)).getText());

        screen.pause().resume();
        ListView shown = shownList(list, R.id.work_experience);
        click(list, R.id.right);
        View delete = rowShowing(shown, "云帆科技").findViewById(R.id.work_experience_delete);
        assertTrue(delete.getVisibility() == View.VISIBLE);
        delete.performClick();
        waitForToast("删除成功");
        assertEquals(0, shown.getCount());
        assertEquals(0, post("User/gongzuolist", "user_id", user("13800000905").get("user_id").getAsString())
                .getAsJsonArray("list").size());
    }

    @Test
    public void educationIsAddedEditedAndDeleted() throws Exception {
        loggedIn("13800000906");
        ActivityController<WorkExperienceActivity> screen = Robolectric.buildActivity(WorkExperienceActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WorkExperienceActivity.class).putExtras(style("education"))).setup();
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
        View row = rowShowing(shown, "北京大学");
        assertEquals("2012-9至2016-6 本科 | 软件工程", ((TextView) row.findViewById(R.id.work_experience_time)).getText() + " "
                + ((TextView) row.findViewById(R.id.work_experience_style)).getText());
        click(list, R.id.right);
        rowShowing(shown, "北京大学").findViewById(R.id.work_experience_delete).performClick();
        waitForToast("删除成功");
        assertEquals(0, shown.getCount());
    }

    @Test
    public void requiredFieldLeftEmptyIsRefused() throws Exception {
        loggedIn("13800000907");
        WorkExperienceAddActivity work = launch(WorkExperienceAddActivity.class, style("add"));
        refused(work, "请填写公司名称");
        type(work, R.id.add_company, "云帆科技");
        type(work, R.id.add_work, "Java开发");
        refused(work, "请选择开始时间");
        pickMonth(work, R.id.add_start, 2018, 6);
        refused(work, "请选择结束时间");

        AddEducationActivity education = launch(AddEducationActivity.class, style("add_education"));
        type(education, R.id.education_school, "北京大学");
        type(education, R.id.education_major, "计算机");
        refused(education, "请选择学历");

        UserInfoActivity info = launch(UserInfoActivity.class, null);
        refused(info, "请填写姓名");

        Bundle none = new Bundle();
        none.putString("String_value", "");
        refused(launch(UserAdvantageActivity.class, none), "请填写个人优势");
    }

    @Test
    public void collectedJobsAndFollowedCompaniesOpenAndAreDeletedByALongPress() throws Exception {
        String userId = loggedIn("13800000908");
        post("User/shoucang_add", "user_id", userId, "position_id", "1");
        post("Public/guanzhu_add", "user_id", userId, "company_id", "1");

        UserCollectionActivity jobs = launch(UserCollectionActivity.class, style("collection"));
        ListView collected = shownList(jobs, R.id.work_experience);
        pick(collected, "Java开发工程师");
        assertEquals("1", follow(jobs, WorkDetailsActivity.class).getIntent().getStringExtra("work_id"));
        longPress(collected, "Java开发工程师");
        assertEquals("请确认是否删除此收藏", ((TextView) popup().findViewById(R.id.invite_title)).getText().toString());
        popup().findViewById(R.id.invite_ok).performClick();
        waitUntil(() -> jobs.findViewById(R.id.all_empty).isShown());
        assertEquals(0, post("User/shoucanglist", "user_id", userId).getAsJsonArray("list").size());

        UserCollectionActivity companies = launch(UserCollectionActivity.class, style("attention"));
        ListView followed = shownList(companies, R.id.work_experience);
        pick(followed, "北京云帆科技有限公司");
        assertEquals("1", follow(companies, CompanyDetailsActivity.class).getIntent().getStringExtra("company_id"));
        longPress(followed, "北京云帆科技有限公司");
        popup().findViewById(R.id.invite_ok).performClick();
        waitUntil(() -> companies.findViewById(R.id.all_empty).isShown());
        assertEquals(0, post("Public/guanzhu_list", "user_id", userId).getAsJsonArray("list").size());
    }

    // The user's steps

    private static Bundle style(String style) {
        Bundle extras = new Bundle();
        extras.putString("style", style);
        return extras;
    }

    private static void click(Activity screen, int id) {
        View view = screen.findViewById(id);
        assertTrue(view.isShown() && view.isEnabled());
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /** Taps a month field, turns the picker to the year and month (from 0), confirms. */
    private static void pickMonth(Activity screen, int id, int year, int month) {
        click(screen, id);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        find(dialog.getWindow().getDecorView(), DatePicker.class).updateDate(year, month, 1);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the row showing the text, as a list passes on a tap. */
    private static void pick(AdapterView<?> list, String text) {
        int i = indexShowing(list, text);
        list.performItemClick(list.getAdapter().getView(i, null, list), i, list.getAdapter().getItemId(i));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void longPress(AdapterView<?> list, String text) {
        int i = indexShowing(list, text);
        list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(i, null, list), i,
                list.getAdapter().getItemId(i));
    }

    /** Saves with the right button and is told what is missing; the screen stays. */
    private static void refused(Activity screen, String toast) {
        ShadowToast.reset();
        click(screen, R.id.right);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertFalse(screen.isFinishing());
    }

    /** Writes a small picture to the file, as a camera or gallery would; answers its bytes. */
    private static byte[] image(File file) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Files.readAllBytes(file.toPath());
    }

    // What the user sees

    private static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private static ListView popupList(int id) {
        ListView list = popup().findViewById(id);
        waitUntil(() -> list.isShown() && list.getCount() > 0);
        return list;
    }

    private static ListView shownList(Activity screen, int id) {
        ListView list = screen.findViewById(id);
        waitUntil(() -> list.isShown() && list.getCount() > 0);
        return list;
    }

    private static int indexShowing(AdapterView<?> list, String text) {
        for (int i = 0; i < list.getCount(); i++) {
            if (shows(list.getAdapter().getView(i, null, list), text)) {
                return i;
            }
        }
        throw new AssertionError("no row " + text);
    }

    private static View rowShowing(AdapterView<?> list, String text) {
        return list.getAdapter().getView(indexShowing(list, text), null, list);
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString().trim();
    }

    private static String texts(Activity screen, int... ids) {
        StringBuilder shown = new StringBuilder();
        for (int id : ids) {
            shown.append(shown.length() > 0 ? " " : "").append(text(screen, id));
        }
        return shown.toString();
    }

    // The server's state

    private static JsonObject user(String phone) throws Exception {
        return StubServer.ensureStarted(Integer.getInteger("stub.port", 18080)).store().userByPhone(phone);
    }

    /** An interview invitation to the phone, answered (state "1" accepted, "2" refused), as an employer's data. */
    private static void invitation(String phone, String state) throws Exception {
        server.Store store = StubServer.ensureStarted(Integer.getInteger("stub.port", 18080)).store();
        synchronized (store) {
            JsonObject row = new JsonObject();
            row.addProperty("id", store.nextId("invitations", "id"));
            row.addProperty("phone", phone);
            row.addProperty("position_id", "1");
            row.addProperty("state", state);
            store.table("invitations").add(row);
        }
    }

    /** A file as the app loads a picture, through the proxy. */
    private static byte[] fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }
}
