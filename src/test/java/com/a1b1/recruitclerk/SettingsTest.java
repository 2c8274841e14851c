package com.a1b1.recruitclerk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import com.a1b1.recruitclerk.activity.AboutActivity;
import com.a1b1.recruitclerk.activity.ChangePswActivity;
import com.a1b1.recruitclerk.activity.LocationInfoActivity;
import com.a1b1.recruitclerk.activity.LocationSeekActivity;
import com.a1b1.recruitclerk.activity.LoginActivity;
import com.a1b1.recruitclerk.activity.MainActivity;
import com.a1b1.recruitclerk.activity.SetActivity;
import com.a1b1.recruitclerk.util.PreUtils;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;

import server.Store;
import server.StubServer;

/** Settings (log out), about (phone, update check) and the location screen with the home address. */
public class SettingsTest extends AppTestCase {

    private static final String BEIJING = "39.9288|116.4160|北京市|北京市|东城区|北京市东城区东四十条";
    private static final String SHANGHAI = "31.2304|121.4737|上海市|上海市|黄浦区|上海市黄浦区南京东路";

    @After
    public void deviceBackHome() {
        System.clearProperty("stub.location");
    }

    @Test
    public void settingsOpenChangePasswordAndLogOutThroughTheConfirmPopup() throws Exception {
        loggedIn("13800001001");
        SetActivity set = launch(SetActivity.class, null);
        click(set, R.id.set_change);
        assertEquals(ChangePswActivity.class.getName(), shadowOf(set).getNextStartedActivity().getComponent().getClassName());

        click(set, R.id.set_exit);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("请确认是否退出登录", ((TextView) popup.getContentView().findViewById(R.id.invite_title)).getText().toString());
        popup.getContentView().findViewById(R.id.invite_ok).performClick();
        assertFalse(popup.isShowing());
        assertEquals("", PreUtils.getUid(RuntimeEnvironment.getApplication()));
        follow(set, LoginActivity.class);
        assertTrue(set.isFinishing());
    }

    @Test
    public void aboutShowsTheServersPhoneAndTheAppsVersionAndCallsOnceAllowed() {
        AboutActivity about = about();
        assertEquals("V.1.0", text(about, R.id.about_version));
        click(about, R.id.about_tel);
        assertNull(shadowOf(about).getNextStartedActivity());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(about, R.id.about_tel);
        Intent call = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:400-800-1234", call.getDataString());
    }

    @Test
    public void updateSaysNoNewVersionForTheSameOneAndOffersTheDownloadOfANewer() throws Exception {
        click(about(), R.id.about_update);
        assertEquals("暂时没有新版本哟!", ShadowToast.getTextOfLatestToast());

        JsonObject settings = settings();
        String edition = settings.get("edition").getAsString();
        settings.addProperty("edition", "2.0");
        try {
            AboutActivity about = about();
            ShadowToast.reset();
            click(about, R.id.about_update);
            AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(offer.isShowing());
            assertEquals("发现新版本 V2.0", shadowOf(offer).getTitle().toString());
            assertEquals("下载", offer.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
            assertNull(ShadowToast.getTextOfLatestToast());
        } finally {
            settings.addProperty("edition", edition);
        }
    }

    @Test
    public void homeTabShowsTheDevicesPlaceAndANewHomeAddressIsSaved() throws Exception {
        String userId = loggedIn("13800001004");
        System.setProperty("stub.location", BEIJING);
        MainActivity main = launch(MainActivity.class, null);
        click(main, R.id.home_location);
        LocationInfoActivity info = follow(main, LocationInfoActivity.class);
        assertEquals("北京市东城区东四十条", text(info, R.id.location_address));
        System.setProperty("stub.location", SHANGHAI);
        click(info, R.id.location_refresh);
        assertEquals("上海市黄浦区南京东路", text(info, R.id.location_address));
        assertEquals("上海市", PreUtils.getString(info, "address_city", ""));

        click(info, R.id.location_edit);
        Intent open = shadowOf(info).getNextStartedActivity();
        LocationSeekActivity seek = Robolectric.buildActivity(LocationSeekActivity.class, open).setup().get();
        click(seek, R.id.location_area);
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        pick(popup, R.id.address_one, "广东省");
        pick(popup, R.id.address_two, "深圳市");
        pick(popup, R.id.address_three, "南山区");
        assertEquals("广东省深圳市南山区", text(seek, R.id.location_area));
        ((TextView) seek.findViewById(R.id.location_detail)).setText("科技园1号");
        click(seek, R.id.right);
        waitUntil(seek::isFinishing);
        assertEquals(1, shadowOf(seek).getResultCode());
        assertEquals("广东省深圳市南山区科技园1号", shadowOf(seek).getResultIntent().getStringExtra("address_name"));
        JsonObject saved = store().find("addresses", "user_id", userId);
        assertEquals("深圳市", saved.get("city").getAsString());
        assertEquals("31.2304", saved.get("lat").getAsString());

        shadowOf(info).receiveResult(open, 1, shadowOf(seek).getResultIntent());
        assertEquals("广东省深圳市南山区科技园1号", text(info, R.id.location_home));
    }

    @Test
    public void theChosenPlaceIsKeptAndTheHomeListAsksFromIt() throws Exception {
        String userId = loggedIn("13800001005");
        post("Public/add_useraddress", "user_id", userId, "province", "北京市", "city", "北京市", "district", "东城区",
                "address", "北京市东城区东四十条1号", "lat", "39.9288", "lng", "116.4160");
        System.setProperty("stub.location", SHANGHAI);
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        ListView jobs = home.get().findViewById(R.id.home_lv);
        waitUntil(() -> jobs.getAdapter().getCount() > 0);
        assertEquals("距离1069.0公里", distance(jobs));

        click(home.get(), R.id.home_location);
        LocationInfoActivity info = follow(home.get(), LocationInfoActivity.class);
        home.pause().stop();
        waitUntil(() -> "北京市东城区东四十条1号".equals(text(info, R.id.location_home)));
        click(info, R.id.location_house);
        assertEquals(R.drawable.select, shownIcon(info, R.id.location_status_two));
        assertEquals("39.9288", PreUtils.getString(info, "Latitude", ""));
        assertEquals("东城区", PreUtils.getString(info, "address_district", ""));
        info.finish();
        home.restart().resume();
        waitUntil(() -> jobs.getAdapter().getCount() > 0 && "距离0.0公里".equals(distance(jobs)));

        LocationInfoActivity again = launch(LocationInfoActivity.class, null);
        assertEquals(R.drawable.select, shownIcon(again, R.id.location_status_two));
        click(again, R.id.location_nowaday);
        assertEquals(R.drawable.select, shownIcon(again, R.id.location_status_one));
        assertEquals("31.2304", PreUtils.getString(again, "Latitude", ""));
        assertEquals("present", PreUtils.getString(again, "select_state", ""));
    }

    /** The about screen opened from the settings, its details loaded. */
    private static AboutActivity about() {
        SetActivity set = launch(SetActivity.class, null);
        click(set, R.id.set_about);
        AboutActivity about = follow(set, AboutActivity.class);
        waitUntil(() -> "400-800-1234".equals(text(about, R.id.about_tel_num)));
        return about;
    }

    private static Store store() throws Exception {
        return StubServer.ensureStarted(Integer.getInteger("stub.port", 18080)).store();
    }

    /** The server's settings object (data.json "settings"), changed in place. */
    private static JsonObject settings() throws Exception {
        Field objects = Store.class.getDeclaredField("objects");
        objects.setAccessible(true);
        return ((JsonObject) objects.get(store())).getAsJsonObject("settings");
    }

    /** Waits for the popup's list to load and taps the row with that name. */
    private static void pick(View popup, int list, String name) {
        ListView rows = popup.findViewById(list);
        waitUntil(() -> rows.getAdapter() != null && position(rows, name) >= 0);
        int position = position(rows, name);
        rows.performItemClick(rows.getAdapter().getView(position, null, rows), position, rows.getItemIdAtPosition(position));
    }

    private static int position(ListView rows, String name) {
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            View row = rows.getAdapter().getView(i, null, rows);
            if (name.equals(((TextView) row.findViewById(R.id.text_name)).getText().toString())) {
                return i;
            }
        }
        return -1;
    }

    private static String distance(ListView jobs) {
        return ((TextView) jobs.getAdapter().getView(0, null, jobs).findViewById(R.id.home_distance)).getText().toString();
    }

    private static int shownIcon(Activity screen, int id) {
        return shadowOf(((ImageView) screen.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** Clicks as a user can: only a shown, enabled, clickable view. */
    private static void click(Activity screen, int id) {
        View view = screen.findViewById(id);
        assertTrue(view.isShown() && view.isEnabled() && view.isClickable());
        view.performClick();
        waitUntil(() -> true);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
