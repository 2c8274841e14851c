package com.a1b1.recruitclerk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.a1b1.recruitclerk.util.PreUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.Store;
import server.StubServer;

/** Base of the screen tests, in the start's (native) graphics mode: the server replacement on the proxy port, waiting for its answers, a user's steps. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTestCase {

    /** The colour of the pictures that the tests' camera and gallery make. */
    public static final int PICTURE = Color.rgb(40, 90, 200);

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.ensureStarted(Integer.getInteger("stub.port", 18080));
    }

    /** Runs the main looper, where the answers arrive, until the condition holds. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out; latest toast: " + ShadowToast.getTextOfLatestToast());
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static void waitForToast(String text) {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    // Screens

    public static <T extends Activity> T launch(Class<T> screen, Bundle extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        if (extras != null) {
            intent.putExtras(extras);
        }
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Text extras from keys and values in turn. */
    public static Bundle extras(String... keysAndValues) {
        Bundle extras = new Bundle();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            extras.putString(keysAndValues[i], keysAndValues[i + 1]);
        }
        return extras;
    }

    /** The intent of the screen that {@code from} started next, checked to be {@code screen}. */
    public static Intent next(Activity from, Class<?> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The screen that {@code from} started next, checked to be {@code screen}, brought up. */
    public static <T extends Activity> T follow(Activity from, Class<T> screen) {
        return Robolectric.buildActivity(screen, next(from, screen)).setup().get();
    }

    /** The child has finished: its result goes back to the screen that started it. */
    public static void back(Activity parent, Activity child) {
        assertTrue(child.isFinishing());
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    // The user's steps

    /** Clicks as a user can: only a shown, enabled, clickable view. */
    public static void click(View view) {
        assertTrue(view.isShown() && view.isEnabled() && view.isClickable());
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void click(Activity screen, int id) {
        click(screen.findViewById(id));
    }

    public static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    public static void pressBack(Activity screen) {
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks and is told the toast; the screen stays and starts none. */
    public static void refused(Activity screen, int id, String toast) {
        ShadowToast.reset();
        click(screen, id);
        waitForToast(toast);
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertFalse(screen.isFinishing());
    }

    /** Taps the row showing the text (once it comes), as a list passes on a tap: the row, its position and id. */
    public static void pick(AdapterView<?> list, String text) {
        waitUntil(() -> indexShowing(list, text) >= 0);
        int i = indexShowing(list, text);
        list.performItemClick(row(list, i), i, list.getAdapter().getItemId(i));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a month field, turns the picker to the year and month (from 0), confirms. */
    public static void pickMonth(Activity screen, int id, int year, int month) {
        click(screen, id);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        find(dialog.getWindow().getDecorView(), DatePicker.class).updateDate(year, month, 1);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Checks the latest popup's question and taps its OK, which closes it. */
    public static void confirm(String question) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertEquals(question, ((TextView) popup.getContentView().findViewById(R.id.invite_title)).getText().toString());
        popup.getContentView().findViewById(R.id.invite_ok).performClick();
        assertFalse(popup.isShowing());
    }

    /** Scrolls the list as far as it goes down (1) or up (-1). */
    public static void scroll(ListView list, int direction) {
        while (list.canScrollVertically(direction)) {
            list.scrollListBy(direction * list.getHeight());
            waitUntil(() -> true);
        }
    }

    /** Drags a finger over the view from y0 to y1 (pull down: y1 > y0) and lifts it. */
    public static void drag(View view, float y0, float y1) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y0, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y0 + (y1 - y0) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
    }

    /** Runs the steps with the network down: the requests they make reach no server. */
    public static void offline(Runnable steps) {
        String port = System.getProperty("https.proxyPort");
        System.setProperty("https.proxyPort", "1");
        try {
            steps.run();
        } finally {
            System.setProperty("https.proxyPort", port);
        }
    }

    /** Scrolls the list to its end and drags a finger up over the screen's refresh layout, as for load more. */
    public static void loadMore(Activity screen, ListView list) {
        scroll(list, 1);
        drag(screen.findViewById(R.id.srl), 320, 20);
    }

    /** Writes a small picture of one colour (PICTURE) to the file, as a camera or gallery would; answers its bytes. */
    public static byte[] image(File file) throws Exception {
        Bitmap picture = Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888);
        picture.eraseColor(PICTURE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Files.readAllBytes(file.toPath());
    }

    /** Answers the picker the screen started (checked to be of the action) with a picture file of the name; answers its bytes. */
    public static byte[] choosePicture(Activity screen, String action, String name) throws Exception {
        Intent picker = shadowOf(screen).getNextStartedActivity();
        assertEquals(action, picker.getAction());
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        byte[] bytes = image(file);
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        return bytes;
    }

    // What the user sees

    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString().trim();
    }

    /** The texts of the views in the screen, space-joined. */
    public static String texts(Activity screen, int... ids) {
        return texts(screen.getWindow().getDecorView(), ids);
    }

    /** The texts of the views in the row (or other view), space-joined. */
    public static String texts(View root, int... ids) {
        StringBuilder shown = new StringBuilder();
        for (int id : ids) {
            shown.append(shown.length() > 0 ? " " : "").append(((TextView) root.findViewById(id)).getText().toString().trim());
        }
        return shown.toString();
    }

    /** Whether the image view shows a picture made by image(), by its colour at the middle. */
    public static boolean showsPicture(View root, int id) {
        Bitmap shown = ((BitmapDrawable) ((ImageView) root.findViewById(id)).getDrawable()).getBitmap();
        return shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2) == PICTURE;
    }

    /** The resource the image view's picture was made from. */
    public static int icon(Activity screen, int id) {
        return shadowOf(((ImageView) screen.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** The content of the popup shown last. */
    public static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** A list of the latest popup, once its rows have come. */
    public static ListView popupList(int id) {
        ListView list = popup().findViewById(id);
        waitUntil(() -> list.isShown() && list.getCount() > 0);
        return list;
    }

    /** A list of the screen, once it shows rows. */
    public static <T extends AdapterView<?>> T shownList(Activity screen, int id) {
        T list = screen.findViewById(id);
        waitUntil(() -> list.isShown() && list.getCount() > 0);
        return list;
    }

    /** The row the list's adapter makes for the position. */
    public static View row(AdapterView<?> list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /** The text of view id in every row of the list. */
    public static List<String> rows(AdapterView<?> list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            texts.add(((TextView) row(list, i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    public static View rowShowing(AdapterView<?> list, String text) {
        int i = indexShowing(list, text);
        assertTrue("no row " + text, i >= 0);
        return row(list, i);
    }

    /** The position of the first row with a view showing the text, or -1. */
    public static int indexShowing(AdapterView<?> list, String text) {
        for (int i = 0; i < list.getCount(); i++) {
            if (find(row(list, i), TextView.class, text) != null) {
                return i;
            }
        }
        return -1;
    }

    /** The first view of the type in the tree. */
    public static <T extends View> T find(View view, Class<T> type) {
        return find(view, type, null);
    }

    /** The first view of the type in the tree (a text view: showing the text, unless null). */
    private static <T extends View> T find(View view, Class<T> type, String text) {
        if (type.isInstance(view) && (text == null || text.equals(((TextView) view).getText().toString()))) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    // The server

    /** The server replacement's state in this JVM (started on first use). */
    public static Store store() throws Exception {
        return StubServer.ensureStarted(Integer.getInteger("stub.port", 18080)).store();
    }

    /** The user row the server keeps for the phone. */
    public static JsonObject user(String phone) throws Exception {
        return store().userByPhone(phone);
    }

    /** The code the server sent to the phone by SMS for the purpose (login, register). */
    public static String smsCode(String purpose, String phone) throws Exception {
        return store().smsCode(purpose, phone);
    }

    /** Changes a text of the server's settings; answers the old one, to put back. */
    public static String changeSetting(String key, String value) throws Exception {
        String old = store().setting(key);
        store().putSetting(key, value);
        return old;
    }

    /** A file as the app loads a picture, through the proxy. */
    public static byte[] fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    /** Posts a form to the server replacement as the app does (through the proxy); answers its JSON. */
    public static JsonObject post(String path, String... keysAndValues) throws Exception {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(keysAndValues[i]).append('=')
                    .append(URLEncoder.encode(keysAndValues[i + 1], "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL("https://api.example/api.php/" + path).openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /** Registers the phone with the password abc123 on the server and answers its user_id. */
    public static String newUser(String phone) throws Exception {
        post("Register/register_yzm", "phone", phone);
        return post("Register", "phone", phone, "password", "abc123", "appkey", "test")
                .getAsJsonObject("uinfo").get("user_id").getAsString();
    }

    /** A new user whose user_id the app has stored, as after a login. */
    public static String loggedIn(String phone) throws Exception {
        String userId = newUser(phone);
        PreUtils.putString(RuntimeEnvironment.getApplication(), "user_id", userId);
        return userId;
    }
}
