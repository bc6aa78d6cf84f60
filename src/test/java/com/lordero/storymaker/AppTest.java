package com.lordero.storymaker;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lordero.storymaker.activities.MainActivity;
import com.lordero.storymaker.activities.ShareActivity;
import com.lordero.storymaker.activities.SplashScreen;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Shared steps of the screen tests: start a screen, click, read what it started, wait for Glide.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void noInterstitialAndOneStorage() {
        SplashScreen.interstitialAd = null;
        // As on a device, Downloads lies inside external storage; one folder for all tests, because
        // FileProvider keeps the roots it first read.
        Path external = Paths.get("target/external").toAbsolutePath();
        ShadowEnvironment.setExternalStorageDirectory(external);
        ShadowEnvironment.setExternalStoragePublicDirectory(external);
    }

    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    public static <T extends Activity> T start(Class<T> screen) {
        return start(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** Taps item {@code position} of a laid-out list. */
    public static void tapItem(RecyclerView list, int position) {
        idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    /** The next screen that {@code activity} started, checked to be {@code screen}. */
    public static Intent started(Activity activity, Class<?> screen) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until Glide's work is done, within 10 s. */
    public static void until(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(10);
        }
    }

    /** The texts a screen shows, in layout order. */
    public static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + " | ";
        }
        StringBuilder out = new StringBuilder();
        if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /** Back at the home screen, with the screens above it cleared rather than kept under it. */
    public static void wentHome(Activity activity) {
        Intent home = started(activity, MainActivity.class);
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    /** The user grants just what {@code activity} asked for last. */
    public static void grantAsked(Activity activity) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    }

    public static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE);
    }

    /** A real PNG, as the gallery would hand it over. */
    public static Uri galleryPhoto() throws IOException {
        File photo = File.createTempFile("photo", ".png");
        photo.deleteOnExit();
        Files.copy(Paths.get("src/main/res/drawable/sample_story_2.png"), photo.toPath(), StandardCopyOption.REPLACE_EXISTING);
        return Uri.fromFile(photo);
    }

    /**
     * After a save: the toast, and the share screen opened on a non-empty file in
     * Downloads/folderName.
     */
    public static void assertSavedAndShared(Activity editor) {
        assertEquals("Saved Successfully", ShadowToast.getTextOfLatestToast());
        Intent share = started(editor, ShareActivity.class);
        assertEquals("FramesEditActivity", share.getStringExtra("activity"));
        File saved = new File(share.getStringExtra("uri"));
        assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                MainActivity.folderName), saved.getParentFile());
        assertTrue(saved.length() > 0);
    }
}
