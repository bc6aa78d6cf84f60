/*
 * Robolectric tests of the story flow: a sample story, the frame grid, and the story editor
 * NewEditStoryActivity, which opens on the frame index passed as the "imagePath" int extra. Tests
 * drive the screens with clicks, taps and hand-built touch events. Activity results are delivered
 * through the shadow's receiveResult in place of the frame grid, the gallery picker, the cropper,
 * the text tool and the sticker picker. State passes between screens through statics such as
 * MainActivity.sampleStoryNumber, NewStoryFrameActivity.frameLoaded,
 * NewEditStoryActivity.imageIndex and NewStickerActivity.selectedSticker, so each test sets the
 * statics it relies on before starting a screen.
 */
package com.lordero.storymaker;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.app.Activity.RESULT_CANCELED;
import static android.app.Activity.RESULT_OK;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lordero.storymaker.NewClassPhotoEditor.NewEditStoryActivity;
import com.lordero.storymaker.NewClassPhotoEditor.NewStickerActivity;
import com.lordero.storymaker.NewClassPhotoEditor.NewStoryFrameActivity;
import com.lordero.storymaker.NewClassPhotoEditor.NewText;
import com.lordero.storymaker.activities.MainActivity;
import com.lordero.storymaker.activities.SampleStoryActivity;
import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.xiaopo.flying.sticker.StickerView;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import unnamed.ResourceLists;

public class StoryTest extends AppTest {

    /**
     * When permitted is true, storage is granted before the editor starts. The frame background
     * loads asynchronously, so the helper waits for it before returning.
     */
    private NewEditStoryActivity editor(boolean permitted) throws InterruptedException {
        if (permitted) {
            grantStorage();
        }
        NewEditStoryActivity editor = start(NewEditStoryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewEditStoryActivity.class).putExtra("imagePath", 1));
        until(() -> editor.fullFrameImage.getBackground() != null);
        return editor;
    }

    @Test
    public void sampleStoryShowsItsImageAndOpensFrames() {
        // SampleStoryActivity reads this static when it starts, so it must be set first; the value
        // 3 selects sample_story_3.
        MainActivity.sampleStoryNumber = 3;
        SampleStoryActivity sample = start(SampleStoryActivity.class);
        ImageView image = sample.findViewById(R.id.fullSampleImage);
        assertEquals(R.drawable.sample_story_3, shadowOf(image.getDrawable()).getCreatedFromResId());
        click(sample, R.id.createNow);
        started(sample, NewStoryFrameActivity.class);
    }

    @Test
    public void frameGridOpensEditorOrReturnsFrameToIt() {
        // Reset first because the flag is static and another test may have left it true.
        NewStoryFrameActivity.frameLoaded = false;
        NewStoryFrameActivity grid = start(NewStoryFrameActivity.class);
        RecyclerView list = grid.findViewById(R.id.recyclerFrames);
        // idle lets the RecyclerView lay out, after which every frame id has a child view.
        idle();
        assertEquals(ResourceLists.storyFrameIds.length, list.getChildCount());
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        // With no calling activity, tapping item 1 opens the editor on frame 1.
        tapItem(list, 1);
        assertEquals(1, started(grid, NewEditStoryActivity.class).getIntExtra("imagePath", -1));

        // The flag left true by a frame change backed out of: the grid from home still opens
        // the editor.
        NewStoryFrameActivity.frameLoaded = true;
        tapItem(list, 0);
        assertEquals(0, started(grid, NewEditStoryActivity.class).getIntExtra("imagePath", -1));

        // A calling activity marks the grid as opened for a result by the editor, so a tap now
        // returns the position instead of starting a new editor.
        shadowOf(grid).setCallingActivity(new ComponentName(grid, NewEditStoryActivity.class));
        tapItem(list, 2);
        // Returning a frame clears the flag, finishes the grid and hands back position 2.
        assertFalse(NewStoryFrameActivity.frameLoaded);
        assertTrue(grid.isFinishing());
        assertEquals(RESULT_OK, shadowOf(grid).getResultCode());
        assertEquals(2, shadowOf(grid).getResultIntent().getIntExtra("position", -1));
    }

    @Test
    public void storyEditorOpensOnFrameAndChangesIt() throws InterruptedException {
        NewEditStoryActivity editor = editor(false);
        // The static imageIndex follows the imagePath extra.
        assertEquals(1, NewEditStoryActivity.imageIndex);
        Drawable first = editor.fullFrameImage.getBackground();
        click(editor, R.id.storyFramesLayout);
        // Opening the frame grid from the editor sets the flag that the grid checks.
        assertTrue(NewStoryFrameActivity.frameLoaded);
        Intent frames = started(editor, NewStoryFrameActivity.class);
        // Returns position 2 as the frame grid would. The background is replaced asynchronously,
        // so the test waits until the drawable differs from the first one.
        shadowOf(editor).receiveResult(frames, RESULT_OK, new Intent().putExtra("position", 2));
        until(() -> editor.fullFrameImage.getBackground() != first);
        assertEquals(2, NewEditStoryActivity.imageIndex);
        assertNotEquals(first, editor.fullFrameImage.getBackground());
        editor.onBackPressed();
        wentHome(editor);
    }

    @Test
    public void storyEditorPhotoGoesThroughTheCropper() throws Exception {
        NewEditStoryActivity editor = editor(true);
        click(editor, R.id.storyBackground);
        // The first activity started after the click is the gallery pick.
        Intent pick = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // An OK pick without a data URI is rejected with an error toast.
        shadowOf(editor).receiveResult(pick, RESULT_OK, new Intent());
        assertEquals("Something went wrong! try again", ShadowToast.getTextOfLatestToast());

        shadowOf(editor).receiveResult(pick, RESULT_OK, new Intent().setData(galleryPhoto()));
        Intent crop = started(editor, CropImageActivity.class);
        // Built from the crop intent, this CropImageActivity finishes inside onCreate with its
        // result already set, and that result is then passed to the editor.
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop).create().get();
        assertEquals(RESULT_OK, shadowOf(cropper).getResultCode());
        shadowOf(editor).receiveResult(crop, RESULT_OK, shadowOf(cropper).getResultIntent());
        assertNotNull(editor.storyImage.getDrawable());
        // A cropped photo fills storyImage and hides the sample image.
        assertEquals(View.GONE, editor.sampleImage.getVisibility());
        assertEquals("Use fingers to zoom image", ShadowToast.getTextOfLatestToast());

        // A file that can't be opened makes the cropper return 204 instead of OK, and the editor
        // answers that code with a different toast.
        CropImageActivity unreadable = Robolectric.buildActivity(CropImageActivity.class,
                new Intent().setData(Uri.fromFile(new File("gone.png")))).create().get();
        assertEquals(204, shadowOf(unreadable).getResultCode());
        shadowOf(editor).receiveResult(crop, 204, null);
        assertEquals("Oops! Something went wrong", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void photoMovesWithOneFingerAndScalesWithTwo() {
        NewEditStoryActivity editor = start(NewEditStoryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewEditStoryActivity.class).putExtra("imagePath", 0));
        ImageView photo = editor.storyImage;
        photo.setImageResource(R.drawable.sample_story_1);
        long t = SystemClock.uptimeMillis();
        // One finger pressed at (10, 10) and moved to (40, 30) must shift the image matrix by
        // exactly (30, 20).
        photo.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        float[] before = new float[9];
        float[] after = new float[9];
        photo.getImageMatrix().getValues(before);
        photo.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 40, 30, 0));
        photo.getImageMatrix().getValues(after);
        assertEquals(30f, after[Matrix.MTRANS_X] - before[Matrix.MTRANS_X], 0.01f);
        assertEquals(20f, after[Matrix.MTRANS_Y] - before[Matrix.MTRANS_Y], 0.01f);
        // The second pointer goes down at index 1 with the fingers 60 px apart. Moving them to 120
        // px apart doubles the distance, so the scale must double: 120 / 60 = 2.
        photo.dispatchTouchEvent(twoFingers(t, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 60));
        photo.dispatchTouchEvent(twoFingers(t, MotionEvent.ACTION_MOVE, 120));
        // before is reused here for the matrix after the pinch, while after still holds the matrix
        // from before it, so before / after is the new scale over the old.
        photo.getImageMatrix().getValues(before);
        assertEquals(2f, before[Matrix.MSCALE_X] / after[Matrix.MSCALE_X], 0.01f);
    }

    /**
     * Builds a two-pointer event with pointer 0 at x = 40 and pointer 1 at x = 40 + apart, both at
     * y = 0, so apart is the distance between the fingers.
     */
    private static MotionEvent twoFingers(long t, int action, float apart) {
        MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        ids[1].id = 1;
        at[0].x = 40;
        at[1].x = 40 + apart;
        // The trailing arguments are meta state, button state, x and y precision, device id, edge
        // flags, source and flags; only the two precisions are 1 and the rest are 0.
        return MotionEvent.obtain(t, t, action, 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void storyEditorAddsTextAndStickers() throws InterruptedException {
        // setup takes the editor through create, start and resume. The controller is kept so the
        // test can pause and resume the editor around a result.
        ActivityController<NewEditStoryActivity> screen = Robolectric.buildActivity(NewEditStoryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewEditStoryActivity.class).putExtra("imagePath", 1)).setup();
        NewEditStoryActivity editor = screen.get();
        StickerView stickers = editor.stickerView;
        click(editor, R.id.textLayout);
        Intent text = started(editor, NewText.class);
        // A cancelled text tool adds no sticker.
        shadowOf(editor).receiveResult(text, RESULT_CANCELED, null);
        assertEquals(0, stickers.getStickerCount());
        // A separate NewText screen is given "Hello" before the OK result is delivered, and that
        // result adds one text sticker.
        start(NewText.class).textInput.setText("Hello");
        shadowOf(editor).receiveResult(text, RESULT_OK, new Intent());
        assertEquals(1, stickers.getStickerCount());

        // A tool left with back: the text sticker, locked while the tool was open, moves again.
        click(editor, R.id.hashtag);
        Intent picker = started(editor, NewStickerActivity.class);
        // Pause, then a cancelled result, then resume matches leaving the sticker picker with
        // back.
        screen.pause();
        shadowOf(editor).receiveResult(picker, RESULT_CANCELED, null);
        screen.resume();
        // The sticker's centre is mapped through its matrix into view coordinates, so the touch
        // lands on the sticker.
        float[] middle = {editor.textSticker.getWidth() / 2f, editor.textSticker.getHeight() / 2f};
        float[] before = new float[9];
        float[] after = new float[9];
        editor.textSticker.getMatrix().mapPoints(middle);
        editor.textSticker.getMatrix().getValues(before);
        long t = SystemClock.uptimeMillis();
        stickers.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, middle[0], middle[1], 0));
        stickers.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, middle[0] + 9, middle[1], 0));
        editor.textSticker.getMatrix().getValues(after);
        // A 9 px drag must move the text sticker by 9 px, which shows the sticker is no longer
        // locked.
        assertEquals(9f, after[Matrix.MTRANS_X] - before[Matrix.MTRANS_X], 0.01f);

        // The chosen sticker travels through a static that must be set before the OK result. The
        // sticker is added asynchronously, so the test waits for the count to reach 2.
        NewStickerActivity.selectedSticker = ResourceLists.stickers[0];
        shadowOf(editor).receiveResult(picker, RESULT_OK, new Intent());
        until(() -> stickers.getStickerCount() == 2);
        assertEquals(2, stickers.getStickerCount());
    }

    @Test
    public void storyEditorSavesWithPermissionOnly() throws InterruptedException {
        NewEditStoryActivity denied = editor(false);
        // Without storage permission, save asks for it with request code 110.
        click(denied, R.id.save);
        assertEquals(110, shadowOf(denied).getLastRequestedPermission().requestCode);
        // A denial (-1) for request 110 shows the denied toast.
        denied.onRequestPermissionsResult(110, new String[]{WRITE_EXTERNAL_STORAGE}, new int[]{-1});
        assertEquals("permission denied", ShadowToast.getTextOfLatestToast());
        // A grant (0) for request code 100, the read permission, opens the gallery pick.
        denied.onRequestPermissionsResult(100, new String[]{READ_EXTERNAL_STORAGE}, new int[]{0});
        assertEquals(Intent.ACTION_PICK, shadowOf(denied).getNextStartedActivity().getAction());

        grantAsked(denied);
        // Save is tried again after grantAsked grants the pending request.
        click(denied, R.id.save);
        assertSavedAndShared(denied);
    }
}
