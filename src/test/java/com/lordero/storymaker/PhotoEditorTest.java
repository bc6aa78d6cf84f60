/*
 * Robolectric tests of the photo editor flow: NewEditPhotoActivity opening its pickers, and the
 * text, quotes, background and sticker screens returning results. They also cover saving behind a
 * permission and the interstitial ad. Results come back as empty Intents, because these screens
 * hand data over through static fields such as NewText.textInput, NewQuotes.selectedQuote and
 * NewStickerActivity.selectedSticker. Tests therefore start the launched screen separately, or set
 * the static, before calling receiveResult.
 */
package com.lordero.storymaker;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.app.Activity.RESULT_CANCELED;
import static android.app.Activity.RESULT_OK;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.material.tabs.TabLayout;
import com.lordero.storymaker.NewClassPhotoEditor.NewBackGround;
import com.lordero.storymaker.NewClassPhotoEditor.NewEditPhotoActivity;
import com.lordero.storymaker.NewClassPhotoEditor.NewEditStoryActivity;
import com.lordero.storymaker.NewClassPhotoEditor.NewQuotes;
import com.lordero.storymaker.NewClassPhotoEditor.NewStickerActivity;
import com.lordero.storymaker.NewClassPhotoEditor.NewText;
import com.lordero.storymaker.activities.MainActivity;
import com.lordero.storymaker.activities.SplashScreen;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import unnamed.ColorFragment;
import unnamed.EmojiAdapter;
import unnamed.FrameAdapter;
import unnamed.QuoteLists;
import unnamed.ResourceLists;
import unnamed.StickerAdapter;
import unnamed.StyleFragment;
import unnamed.TextureAdapter;

public class PhotoEditorTest extends AppTest {

    /**
     * Reads NewText's static input, which holds the text of the last NewText screen that was
     * started.
     */
    private static String typedText() {
        return NewText.textInput.getText().toString();
    }

    /**
     * Each accepted result adds one sticker, giving counts 1, 2 and 3, while the data itself comes
     * from the statics: the typed "Hi", the selected quote and the selected emoji.
     */
    @Test
    public void photoEditorAddsTextQuotesAndStickers() throws InterruptedException {
        NewEditPhotoActivity editor = start(NewEditPhotoActivity.class);
        click(editor, R.id.background);
        started(editor, NewBackGround.class);
        click(editor, R.id.text);
        Intent text = started(editor, NewText.class);
        // Starting a NewText fills the static input that the editor reads when the text result
        // arrives.
        start(NewText.class).textInput.setText("Hi");
        shadowOf(editor).receiveResult(text, RESULT_OK, new Intent());
        assertEquals(1, editor.stickerView.getStickerCount());

        click(editor, R.id.quotesLayout);
        Intent quotes = started(editor, NewQuotes.class);
        NewQuotes.selectedQuote = "Be kind";
        shadowOf(editor).receiveResult(quotes, RESULT_OK, new Intent());
        // A quote result adds no sticker by itself. It opens NewText prefilled with the quote, and
        // only that screen's result adds the second sticker.
        Intent quoteText = started(editor, NewText.class);
        start(NewText.class);
        assertEquals("Be kind", typedText());
        shadowOf(editor).receiveResult(quoteText, RESULT_OK, new Intent());
        assertEquals(2, editor.stickerView.getStickerCount());

        click(editor, R.id.location);
        Intent picker = started(editor, NewStickerActivity.class);
        NewStickerActivity.selectedSticker = ResourceLists.emojis[0];
        shadowOf(editor).receiveResult(picker, RESULT_OK, new Intent());
        // The emoji sticker arrives asynchronously, so the looper is idled until there are three
        // stickers or 10 s pass. The assert then fails instead of hanging.
        until(() -> editor.stickerView.getStickerCount() == 3);
        assertEquals(3, editor.stickerView.getStickerCount());
    }

    /**
     * The first save only requests permission with code 110 and starts nothing else. After the
     * grant, a second save writes the file and opens the share screen. Back then returns home with
     * CLEAR_TOP.
     */
    @Test
    public void photoEditorSavesWithPermissionOnly() {
        NewEditPhotoActivity editor = start(NewEditPhotoActivity.class);
        click(editor, R.id.save);
        assertEquals(110, shadowOf(editor).getLastRequestedPermission().requestCode);
        assertEquals("nothing saved or shared", PackageManager.ACTION_REQUEST_PERMISSIONS,
                shadowOf(editor).getNextStartedActivity().getAction());
        grantAsked(editor);
        click(editor, R.id.save);
        assertSavedAndShared(editor);
        editor.onBackPressed();
        wentHome(editor);
    }

    @Test
    public void photoEditorShowsInterstitialOnceAndPrefillsOcrAndQuoteText() {
        // Creating the splash screen and idling lets the shared interstitial finish loading before
        // the editor opens.
        Robolectric.buildActivity(SplashScreen.class).create();
        idle();
        InterstitialAd first = SplashScreen.interstitialAd;
        assertNotNull(first);
        MainActivity.ocrText = "Scanned";
        Intent ocr = new Intent(RuntimeEnvironment.getApplication(), NewEditPhotoActivity.class).putExtra("ocr", true);
        NewEditPhotoActivity editor = Robolectric.buildActivity(NewEditPhotoActivity.class, ocr).create().get();
        // Creating the editor shows the ad and clears the static at once; after idling, a
        // different ad has been loaded into it.
        assertNull("shown and cleared", SplashScreen.interstitialAd);
        idle();
        assertNotSame("a new one loads after dismissal", first, SplashScreen.interstitialAd);
        assertNotNull(SplashScreen.interstitialAd);
        // With the ocr extra the editor opens NewText itself, and that NewText starts with
        // MainActivity.ocrText in its input.
        started(editor, NewText.class);
        start(NewText.class);
        assertEquals("Scanned", typedText());

        NewQuotes.selectedQuote = "Smile";
        // The same intent with ocr off and quote on takes the prefill from NewQuotes.selectedQuote
        // instead.
        editor = start(NewEditPhotoActivity.class, new Intent(ocr).putExtra("ocr", false).putExtra("quote", true));
        started(editor, NewText.class);
        start(NewText.class);
        assertEquals("Smile", typedText());
    }

    @Test
    public void backgroundTabsReplaceTheGridAndATapSetsTheBackground() {
        NewEditPhotoActivity.backgroundImage = new ImageView(RuntimeEnvironment.getApplication());
        NewBackGround picker = start(NewBackGround.class);
        RecyclerView grid = picker.backgroundRecycler;
        // The normal tab is shown first, in a two-column grid. Switching tabs swaps the adapter on
        // the same RecyclerView and turns the chosen tab's label white and the others grey.
        assertEquals(ResourceLists.normalBackgrounds.length, grid.getAdapter().getItemCount());
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        click(picker, R.id.neonBackground);
        assertEquals(ResourceLists.neonBackgrounds.length, grid.getAdapter().getItemCount());
        assertEquals(picker.getColor(R.color.white), picker.neonText.getCurrentTextColor());
        assertEquals(picker.getColor(R.color.grey), picker.nBackgroundText.getCurrentTextColor());
        click(picker, R.id.hdBackground);
        // Tapping item 1 of the HD grid sets hdBackgrounds[1] as the background and finishes the
        // picker.
        tapItem(grid, 1);
        assertEquals(ResourceLists.hdBackgrounds[1],
                shadowOf(NewEditPhotoActivity.backgroundImage.getDrawable()).getCreatedFromResId());
        assertTrue(picker.isFinishing());
    }

    @Test
    public void galleryTabAsksPermissionThenCropsIntoTheBackground() throws Exception {
        NewEditPhotoActivity.backgroundImage = new ImageView(RuntimeEnvironment.getApplication());
        NewBackGround picker = start(NewBackGround.class);
        click(picker, R.id.gLayout);
        // The gallery tab hides the grid and asks permission with code 100. A grant (0 is
        // PERMISSION_GRANTED) starts an ACTION_PICK chooser.
        assertEquals(View.GONE, picker.backgroundRecycler.getVisibility());
        assertEquals(100, shadowOf(picker).getLastRequestedPermission().requestCode);
        picker.onRequestPermissionsResult(100, new String[]{READ_EXTERNAL_STORAGE}, new int[]{0});
        Intent pick = shadowOf(picker).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(picker).receiveResult(pick, RESULT_OK, new Intent().setData(galleryPhoto()));
        Intent crop = started(picker, CropImageActivity.class);
        // A result with code 204 and no data makes the picker show the error toast. A result built
        // by a real CropImageActivity from the same intent then sets the background and finishes
        // the picker.
        shadowOf(picker).receiveResult(crop, 204, null);
        assertEquals("Oops! Something went wrong", ShadowToast.getTextOfLatestToast());
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop).create().get();
        shadowOf(picker).receiveResult(crop, RESULT_OK, shadowOf(cropper).getResultIntent());
        assertNotNull(NewEditPhotoActivity.backgroundImage.getDrawable());
        assertTrue(picker.isFinishing());
    }

    /**
     * Returns the tile at index from the options row of the first attached fragment of the given
     * page class, and fails the test if no such page is attached.
     */
    private static TextView option(NewText screen, Class<?> page, int index) {
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(fragment)) {
                return (TextView) ((ViewGroup) fragment.requireView().findViewById(R.id.options)).getChildAt(index);
            }
        }
        throw new AssertionError(page);
    }

    /**
     * The static ocr and quote flags are reset so the screen opens with empty input, which the "no
     * text" toast relies on. Done_btn with no text leaves the result canceled, while done_textEd
     * with text returns RESULT_OK and finishes.
     */
    @Test
    public void textScreenPreviewsColourAndStyleAndReturnsOnlyText() {
        NewEditPhotoActivity.ocrRequested = false;
        NewEditPhotoActivity.quoteRequested = false;
        NewText screen = start(NewText.class);
        TabLayout tabs = screen.findViewById(R.id.sliding_tabs);
        assertEquals("Colors", tabs.getTabAt(0).getText());
        assertEquals("Styles", tabs.getTabAt(1).getText());
        click(screen, R.id.Done_btn);
        assertEquals("You did not select any text", ShadowToast.getTextOfLatestToast());
        assertEquals(RESULT_CANCELED, shadowOf(screen).getResultCode());

        screen = start(NewText.class);
        NewText.textInput.setText("Hey");
        // Typing is mirrored into the preview; colour tile 2 and style tile 3 must then reach both
        // the input and the preview.
        assertEquals("Hey", NewText.previewText.getText().toString());
        TextView colour = option(screen, ColorFragment.class, 2);
        colour.performClick();
        int picked = ((ColorDrawable) colour.getBackground()).getColor();
        assertEquals(picked, NewText.textInput.getCurrentTextColor());
        assertEquals(picked, NewText.previewText.getCurrentTextColor());
        TextView style = option(screen, StyleFragment.class, 3);
        style.performClick();
        assertEquals(3, NewText.styleIndex);
        assertSame(style.getTypeface(), NewText.textInput.getTypeface());
        assertSame(style.getTypeface(), NewText.previewText.getTypeface());
        click(screen, R.id.done_textEd);
        assertEquals(RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());

        NewText back = start(NewText.class);
        click(back, R.id.backkk);
        assertNull("no new editor", shadowOf(back).getNextStartedActivity());
        assertTrue(back.isFinishing());
    }

    @Test
    public void quotesShowEachCategoryAndReturnTheTappedQuote() {
        NewQuotes screen = start(NewQuotes.class);
        RecyclerView list = screen.quotesRecycler;
        // 0 means no click, because love is the category shown on entry; each later button
        // switches the same list to its category.
        int[] buttons = {0, R.id.friendship, R.id.motivational, R.id.funny, R.id.tonguetwister};
        String[][] categories = {QuoteLists.love, QuoteLists.friendship, QuoteLists.motivational, QuoteLists.funny,
                QuoteLists.tongueTwister};
        for (int i = 0; i < buttons.length; i++) {
            if (buttons[i] != 0) {
                click(screen, buttons[i]);
            }
            assertEquals(categories[i].length, list.getAdapter().getItemCount());
            assertEquals(categories[i][0], ((TextView) list.findViewHolderForAdapterPosition(0).itemView).getText().toString());
        }
        // The tapped quote goes back through the static selectedQuote together with RESULT_OK.
        tapItem(list, 1);
        assertEquals(QuoteLists.tongueTwister[1], NewQuotes.selectedQuote);
        assertEquals(RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void stickerTabsOfBothEditorsOpenTheirList() {
        NewEditPhotoActivity photo = start(NewEditPhotoActivity.class);
        Activity story = start(NewEditStoryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewEditStoryActivity.class).putExtra("imagePath", 0));
        int[] tabs = {R.id.hashtag, R.id.location, R.id.stickersLayout, R.id.wordArt};
        Class<?>[] lists = {StickerAdapter.class, EmojiAdapter.class, TextureAdapter.class, FrameAdapter.class};
        NewStickerActivity picker = null;
        // Passes 0 to 3 use the photo editor and passes 4 to 7 the story editor, so both must map
        // the same four tabs to the same adapter classes. Only the texture tab uses three columns;
        // the others use two.
        for (int i = 0; i < 8; i++) {
            Activity editor = i < 4 ? photo : story;
            click(editor, tabs[i % 4]);
            started(editor, NewStickerActivity.class);
            picker = start(NewStickerActivity.class);
            assertEquals("tab " + i, lists[i % 4], picker.stickerList.getAdapter().getClass());
            assertEquals(i % 4 == 2 ? 3 : 2, ((GridLayoutManager) picker.stickerList.getLayoutManager()).getSpanCount());
        }
        // picker is left from the last pass, the frame tab, so tapping item 1 must store
        // frames[1].
        tapItem(picker.stickerList, 1);
        assertEquals(ResourceLists.frames[1], NewStickerActivity.selectedSticker);
        assertEquals(RESULT_OK, shadowOf(picker).getResultCode());
    }
}
