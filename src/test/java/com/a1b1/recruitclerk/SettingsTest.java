/*
 * Checks the settings, about and location screens against the test server and the stubbed Baidu
 * location client. The device's place is set through the "stub.location" system property, which
 * the stub re-reads on each delivery, so a test can move the device between calls and must clear
 * it afterwards. Server-side values such as the app edition are swapped with changeSetting and
 * restored in a finally block, so later tests see the original. The location tests follow one
 * path: the home tab opens the location screen, a home address is picked and saved, and the home
 * list then asks for jobs from whichever place is active.
 */
package com.a1b1.recruitclerk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.a1b1.recruitclerk.activity.AboutActivity;
import com.a1b1.recruitclerk.activity.ChangePswActivity;
import com.a1b1.recruitclerk.activity.LocationInfoActivity;
import com.a1b1.recruitclerk.activity.LocationSeekActivity;
import com.a1b1.recruitclerk.activity.LoginActivity;
import com.a1b1.recruitclerk.activity.MainActivity;
import com.a1b1.recruitclerk.activity.SetActivity;
import com.a1b1.recruitclerk.util.PreUtils;

import java.nio.file.Files;
import java.nio.file.Paths;

/** Settings (log out), about (phone, update check) and the location screen with the home address. */
public class SettingsTest extends AppTestCase {

    /**
     * Fields in the order the stub parses them: latitude, longitude, province, city, district and
     * full address, separated by "|".
     */
    private static final String BEIJING = "39.9288|116.4160|北京市|北京市|东城区|北京市东城区东四十条";
    private static final String SHANGHAI = "31.2304|121.4737|上海市|上海市|黄浦区|上海市黄浦区南京东路";

    @After
    public void deviceBackHome() {
        // Without this, a later test would inherit this test's device place instead of the stub's
        // default.
        System.clearProperty("stub.location");
    }

    @Test
    public void settingsOpenChangePasswordAndLogOutThroughTheConfirmPopup() throws Exception {
        loggedIn("13800001001");
        SetActivity set = launch(SetActivity.class, null);
        click(set, R.id.set_change);
        next(set, ChangePswActivity.class);

        click(set, R.id.set_exit);
        // The popup must be confirmed before the stored user id is cleared.
        confirm("请确认是否退出登录");
        assertEquals("", PreUtils.getUid(RuntimeEnvironment.getApplication()));
        follow(set, LoginActivity.class);
        assertTrue(set.isFinishing());
    }

    @Test
    public void aboutShowsTheServersPhoneAndTheAppsVersionAndCallsOnceAllowed() {
        AboutActivity about = about();
        assertEquals("V.1.0", text(about, R.id.about_version));
        click(about, R.id.about_tel);
        // Without the CALL_PHONE permission, tapping the number starts nothing.
        assertNull(shadowOf(about).getNextStartedActivity());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(about, R.id.about_tel);
        Intent call = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The dialed number is the one about() waited for, as it arrived from the server.
        assertEquals("tel:400-800-1234", call.getDataString());
    }

    @Test
    public void updateSaysNoNewVersionForTheSameOneAndOffersTheDownloadOfANewer() throws Exception {
        click(about(), R.id.about_update);
        assertEquals("暂时没有新版本哟!", ShadowToast.getTextOfLatestToast());

        // changeSetting returns the previous value, which is put back in the finally block.
        String edition = changeSetting("edition", "2.0");
        try {
            AboutActivity about = about();
            // Cleared here so the assertNull below proves that a newer version raises no toast.
            ShadowToast.reset();
            click(about, R.id.about_update);
            AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(offer.isShowing());
            // The title is the server's edition with "V" in front, here "V2.0".
            assertEquals("发现新版本 V2.0", shadowOf(offer).getTitle().toString());
            assertEquals("下载", offer.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
            assertNull(ShadowToast.getTextOfLatestToast());

            offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Polls until the application records a started activity, which here is the install
            // screen for the downloaded file.
            waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
            Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals("application/vnd.android.package-archive", install.getType());
            // The downloaded file must match target/resources.ap_ byte for byte.
            assertArrayEquals(Files.readAllBytes(Paths.get("target/resources.ap_")), Files.readAllBytes(Paths.get(install.getData().getPath())));
        } finally {
            changeSetting("edition", edition);
        }
    }

    @Test
    public void updateWithoutTheServersVersionOrWithOneOfNoDotStaysOnTheScreen() throws Exception {
        String edition = changeSetting("edition", "");
        try {
            AboutActivity about = about();
            click(about, R.id.about_update);
            // An empty edition from the server gives the toast that version information is
            // unavailable.
            assertEquals("暂时无法获取版本信息", ShadowToast.getTextOfLatestToast());
            changeSetting("edition", "2");
            about = about();
            click(about, R.id.about_update);
            // "2" has no dot yet still counts as newer than "V.1.0" and is offered as "V2".
            assertEquals("发现新版本 V2", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        } finally {
            changeSetting("edition", edition);
        }
    }

    @Test
    public void homeTabShowsTheDevicesPlaceAndANewHomeAddressIsSaved() throws Exception {
        String userId = loggedIn("13800001004");
        // The device starts out in Beijing.
        System.setProperty("stub.location", BEIJING);
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        click(home.get(), R.id.home_location);
        LocationInfoActivity info = follow(home.get(), LocationInfoActivity.class);
        // Home goes to the background while the location screen is on top; its restart later must
        // reload the list.
        home.pause().stop();
        assertEquals("北京市东城区东四十条", text(info, R.id.location_address));
        System.setProperty("stub.location", SHANGHAI);
        // The refresh asks the stub again, and the property now says Shanghai, so both the shown
        // address and the stored city change.
        click(info, R.id.location_refresh);
        assertEquals("上海市黄浦区南京东路", text(info, R.id.location_address));
        assertEquals("上海市", PreUtils.getString(info, "address_city", ""));

        click(info, R.id.location_edit);
        LocationSeekActivity seek = follow(info, LocationSeekActivity.class);
        click(seek, R.id.location_area);
        // Province, city and district are each chosen in their own popup list, in that order.
        pick(popupList(R.id.address_one), "广东省");
        pick(popupList(R.id.address_two), "深圳市");
        pick(popupList(R.id.address_three), "南山区");
        assertEquals("广东省深圳市南山区", text(seek, R.id.location_area));
        type(seek, R.id.location_detail, "科技园1号");
        click(seek, R.id.right);
        waitUntil(seek::isFinishing);
        // The edit screen returns result code 1 with the area followed by the detail as
        // address_name.
        assertEquals(1, shadowOf(seek).getResultCode());
        assertEquals("广东省深圳市南山区科技园1号", shadowOf(seek).getResultIntent().getStringExtra("address_name"));
        // The address is also saved on the server, under this user's id, with its city.
        assertEquals("深圳市", store().find("addresses", "user_id", userId).get("city").getAsString());

        // Delivers the edit screen's result back to the location screen, which shows it as the
        // home address.
        back(info, seek);
        assertEquals("广东省深圳市南山区科技园1号", text(info, R.id.location_home));
        // Waits until the loading dialog has closed before tapping the home row.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        click(info, R.id.location_house);
        info.finish();
        home.restart().resume();
        ListView jobs = home.get().findViewById(R.id.home_lv);
        // After the restart, the home tab must show Shenzhen, and the first job's distance must be
        // the one measured for the new active place.
        waitUntil(() -> "深圳市".equals(text(home.get(), R.id.home_location)) && jobs.getAdapter().getCount() > 0
                && "距离1948.0公里".equals(rows(jobs, R.id.home_distance).get(0)));
    }

    @Test
    public void theChosenPlaceIsKeptAndTheHomeListAsksFromIt() throws Exception {
        String userId = loggedIn("13800001005");
        // The home address exists on the server before the app starts, while the device is in
        // Shanghai.
        post("Public/add_useraddress", "user_id", userId, "province", "北京市", "city", "北京市", "district", "东城区",
                "address", "北京市东城区东四十条1号");
        System.setProperty("stub.location", SHANGHAI);
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        ListView jobs = home.get().findViewById(R.id.home_lv);
        waitUntil(() -> jobs.getAdapter().getCount() > 0);
        // Before any choice is made, the first job is 1069.0 km away.
        assertEquals("距离1069.0公里", rows(jobs, R.id.home_distance).get(0));

        click(home.get(), R.id.home_location);
        LocationInfoActivity info = follow(home.get(), LocationInfoActivity.class);
        home.pause().stop();
        waitUntil(() -> "北京市东城区东四十条1号".equals(text(info, R.id.location_home)));
        click(info, R.id.location_house);
        assertEquals(R.drawable.select, icon(info, R.id.location_status_two));
        // The stored latitude now belongs to the home address rather than the device's 31.2304.
        assertEquals("39.9289", PreUtils.getString(info, "Latitude", ""));
        assertEquals("东城区", PreUtils.getString(info, "address_district", ""));
        info.finish();
        home.restart().resume();
        // With the home address active, the first job's distance becomes 0.0 km.
        waitUntil(() -> jobs.getAdapter().getCount() > 0 && "距离0.0公里".equals(rows(jobs, R.id.home_distance).get(0)));

        LocationInfoActivity again = launch(LocationInfoActivity.class, null);
        // A new location screen restores the home choice from storage.
        assertEquals(R.drawable.select, icon(again, R.id.location_status_two));
        click(again, R.id.location_nowaday);
        assertEquals(R.drawable.select, icon(again, R.id.location_status_one));
        assertEquals("31.2304", PreUtils.getString(again, "Latitude", ""));
        // Choosing the present place again stores "present" and the device's latitude.
        assertEquals("present", PreUtils.getString(again, "select_state", ""));
    }

    @Test
    public void withoutAHomeAddressTheHomeRowKeepsTheActivePlace() throws Exception {
        loggedIn("13800001006");
        PreUtils.putString(RuntimeEnvironment.getApplication(), "Latitude", "39.9288");
        PreUtils.putString(RuntimeEnvironment.getApplication(), "address_city", "北京市");
        LocationInfoActivity info = launch(LocationInfoActivity.class, null);
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        // With no home address on record, tapping the home row must leave the stored place
        // untouched.
        click(info, R.id.location_house);
        assertEquals("39.9288", PreUtils.getString(info, "Latitude", ""));
        assertEquals("北京市", PreUtils.getString(info, "address_city", ""));
    }

    /** The about screen opened from the settings, its details loaded. */
    private static AboutActivity about() {
        SetActivity set = launch(SetActivity.class, null);
        click(set, R.id.set_about);
        AboutActivity about = follow(set, AboutActivity.class);
        // Waits for the server's phone number, so callers act on a screen whose details are
        // loaded.
        waitUntil(() -> "400-800-1234".equals(text(about, R.id.about_tel_num)));
        return about;
    }
}
