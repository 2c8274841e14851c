/*
 * Starts the app as the launcher would, resolving the MAIN/LAUNCHER activity from the manifest and
 * running it through Robolectric. It then walks the visible view tree to print every text or hint
 * and draws the decor view into a bitmap saved as a PNG. startLauncher is package-visible so that
 * other tests can reuse the same launch.
 */
package com.a1b1.recruitclerk;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start: the server replacement, then the app as a device starts it (the Application and the
 * launcher activity the manifest names); prints the texts its first screen shows and saves a
 * screenshot of it as target/start-screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start extends AppTestCase {

    @Test
    public void start() throws Exception {
        Activity screen = startLauncher();
        View root = screen.getWindow().getDecorView();
        System.out.println("Started " + screen.getClass().getName() + "; it shows:");
        printTexts(root);
        // The size is raised to at least 1×1, because Bitmap.createBitmap throws for a zero width
        // or height, as an unlaid-out view has.
        Bitmap shot = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            // PNG is lossless, so the quality argument of 100 has no effect on it.
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/start-screen.png");
    }

    /** Resolves the MAIN/LAUNCHER activity from the manifest and brings it up. */
    static Activity startLauncher() throws ClassNotFoundException {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Gives null when no activity in this package has the launcher filter, which the next line
        // turns into a clear failure.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
        assertNotNull("no launcher activity in the manifest", launcher);
        Class<? extends Activity> screen = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
        // Makes the intent explicit, so the activity receives the same intent the launcher would
        // send.
        launch.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
        // setup() runs the activity through create, start, resume and becoming visible before it
        // is returned.
        return Robolectric.buildActivity(screen, launch).setup().get();
    }

    /**
     * Prints depth-first; an invisible view is skipped together with its whole subtree.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Prefers the text, then the hint in brackets: an empty field with hint "phone" prints
            // "(phone)", and a view with neither prints nothing.
            String shown = text.getText().length() > 0 ? text.getText().toString() : text.getHint() == null ? "" : "(" + text.getHint() + ")";
            if (!shown.isEmpty()) {
                System.out.println("  " + shown);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
