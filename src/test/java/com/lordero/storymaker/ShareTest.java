/*
 * Robolectric tests for the screen that shows a saved image and for the list of saved creations.
 * Each test copies the gallery photo into the app's save folder with savedImage. It then opens
 * ShareActivity through share, with the file path in the "uri" extra and the caller's name in the
 * "activity" extra, and checks the views and the intents the screen starts. The caller name
 * changes the behaviour: a "NewMyCreationActivity" caller gets a visible delete button that
 * removes the file, and a "FramesEditActivity" caller gets none. Sharing is checked through
 * chosen, which unwraps the chooser intent to the ACTION_SEND intent inside it.
 */
package com.lordero.storymaker;

import static android.app.Activity.RESULT_OK;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lordero.storymaker.NewClassPhotoEditor.NewMyCreationActivity;
import com.lordero.storymaker.activities.MainActivity;
import com.lordero.storymaker.activities.ShareActivity;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import unnamed.ImageFileUtils;

public class ShareTest extends AppTest {

    private static File savedImage() throws Exception {
        File file = ImageFileUtils.createImageFile(RuntimeEnvironment.getApplication(), MainActivity.folderName);
        // REPLACE_EXISTING matters if createImageFile has already made the file on disk: without
        // it Files.copy throws FileAlreadyExistsException instead of filling the file with the
        // photo's bytes.
        Files.copy(Paths.get(galleryPhoto().getPath()), file.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        return file;
    }

    /**
     * Callers pass "FramesEditActivity" or "NewMyCreationActivity" as from, which switches the
     * delete button between hidden and shown.
     */
    private static ShareActivity share(File file, String from) {
        return start(ShareActivity.class, new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class)
                .putExtra("uri", file.getPath()).putExtra("activity", from));
    }

    /**
     * The intent inside the chooser that {@code screen} started, checked to carry {@code title}.
     */
    private static Intent chosen(ShareActivity screen, String title) {
        // getNextStartedActivity takes the intent off the shadow's queue, so each call reads the
        // next started activity, and a second chosen call needs a second click.
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(title, chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        return send;
    }

    @Test
    public void myCreationsListsSavedFilesInReverseAndOpensShare() throws Exception {
        // The first start has no storage permission, so the screen asks for it with request code
        // 110, and grantAsked grants it before the folder is used.
        NewMyCreationActivity denied = start(NewMyCreationActivity.class);
        assertEquals(110, shadowOf(denied).getLastRequestedPermission().requestCode);
        grantAsked(denied);
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), MainActivity.folderName);
        folder.mkdirs();
        // Emptying the folder makes the counts exact: an empty folder hides the list, and two
        // saves give exactly two items.
        for (File old : folder.listFiles()) {
            old.delete();
        }
        assertEquals(View.GONE, start(NewMyCreationActivity.class).savedImagesList.getVisibility());

        savedImage();
        savedImage();
        // Captured in listFiles order before the screen loads, so it can be compared with the
        // tapped item.
        File[] onDisk = folder.listFiles();
        NewMyCreationActivity screen = start(NewMyCreationActivity.class);
        RecyclerView list = screen.savedImagesList;
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        assertEquals(2, list.getAdapter().getItemCount());
        tapItem(list, 0);
        Intent opened = started(screen, ShareActivity.class);
        // Item 0 opens the second file that listFiles returned, so with two files the list shows
        // them in reverse of that order.
        assertEquals(onDisk[1].getAbsolutePath(), opened.getStringExtra("uri"));
        // Opened from the list, the share screen shows its delete button.
        assertEquals(View.VISIBLE, start(ShareActivity.class, opened).deleteButton.getVisibility());
        click(screen, R.id.back_1);
        wentHome(screen);
    }

    @Test
    public void shareShowsImageDeletesFromMyCreationsAndGoesHome() throws Exception {
        File file = savedImage();
        ShareActivity fromEditor = share(file, "FramesEditActivity");
        assertEquals(View.GONE, fromEditor.deleteButton.getVisibility());
        // The image is set asynchronously, so until polls for the drawable before the test asserts
        // on it.
        until(() -> fromEditor.savedImage.getDrawable() != null);
        assertTrue(fromEditor.savedImage.getDrawable() != null);
        fromEditor.onBackPressed();
        wentHome(fromEditor);
        // Back and the home button both lead home, and the home button also finishes the share
        // screen.
        click(fromEditor, R.id.homebtn_img);
        wentHome(fromEditor);
        assertTrue(fromEditor.isFinishing());

        ShareActivity screen = share(file, "NewMyCreationActivity");
        // With a NewMyCreationActivity caller, delete removes the file, broadcasts a media-scanner
        // scan and reopens the creations list with FLAG_ACTIVITY_CLEAR_TOP.
        click(screen, R.id.deletebtn_img);
        assertFalse(file.exists());
        assertEquals("android.intent.action.MEDIA_SCANNER_SCAN_FILE",
                shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
        Intent creations = started(screen, NewMyCreationActivity.class);
        // Masking keeps only the CLEAR_TOP bit, so other flags on the intent don't affect the
        // check.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, creations.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
        assertTrue(screen.isFinishing());

        // The file was already deleted above, so this delete finds nothing: no screen starts and
        // the share screen stays open.
        ShareActivity gone = share(file, "NewMyCreationActivity");
        click(gone, R.id.deletebtn_img);
        assertNull(shadowOf(gone).getNextStartedActivity());
        assertFalse(gone.isFinishing());
    }

    @Test
    public void moreSharesAContentUriThatReadsBackTheFile() throws Exception {
        File file = savedImage();
        ShareActivity screen = share(file, "FramesEditActivity");
        click(screen, R.id.moreLayout);
        Intent send = chosen(screen, "Share via");
        // The receiving app needs read permission granted on the intent before it can open the
        // content URI.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://com.lordero.storymaker.myfileprovider", uri.getScheme() + "://" + uri.getAuthority());
        try (InputStream in = screen.getContentResolver().openInputStream(uri)) {
            assertArrayEquals(Files.readAllBytes(file.toPath()), in.readAllBytes());
        }
    }

    @Test
    public void appButtonsShareToTheInstalledAppOrThroughTheChooser() throws Exception {
        ComponentName whatsapp = new ComponentName("com.whatsapp", "com.whatsapp.Share");
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addDataType("image/*");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(whatsapp);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(whatsapp, filter);
        ShareActivity screen = share(savedImage(), "FramesEditActivity");

        click(screen, R.id.whtsappLayout);
        Intent send = chosen(screen, "Choose Your choice");
        assertEquals("com.whatsapp", send.getPackage());
        // The shared text is the Play Store URL followed by this app's package name.
        assertEquals(screen.playStoreUrl + screen.getPackageName(), send.getStringExtra(Intent.EXTRA_TEXT));
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is forced to Android 9 (API 28) for one click and restored in finally, so a
        // failing click can't leave the changed value for later tests.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.P);
        try {
            click(screen, R.id.whtsappLayout);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        // The chooser from the second click is read here, after the restore, and its stream must
        // still be a content URI.
        Uri onAndroid9 = chosen(screen, "Choose Your choice").getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("no file:// URI, which Android 7 to 9 refuse", "content", onAndroid9.getScheme());

        // No facebook package is registered, so the send intent has no target package and goes out
        // through the plain "Share via" chooser.
        click(screen, R.id.facebookLayout);
        send = chosen(screen, "Share via");
        assertNull(send.getPackage());
    }
}
