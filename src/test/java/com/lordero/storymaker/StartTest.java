/*
 * Robolectric tests of start-up and home navigation: the splash screen's timed hand-off to
 * MainActivity, the home buttons that open every screen, the quote round trip from NewQuotes into
 * the photo editor, and the size-bounded drawable cache zak.
 */
package com.lordero.storymaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;

import com.google.android.gms.internal.base.zak;
import com.lordero.storymaker.NewClassPhotoEditor.NewEditPhotoActivity;
import com.lordero.storymaker.NewClassPhotoEditor.NewMyCreationActivity;
import com.lordero.storymaker.NewClassPhotoEditor.NewQuotes;
import com.lordero.storymaker.NewClassPhotoEditor.NewStoryFrameActivity;
import com.lordero.storymaker.activities.MainActivity;
import com.lordero.storymaker.activities.SampleStoryActivity;
import com.lordero.storymaker.activities.SplashScreen;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartTest extends AppTest {

    @Test
    public void splashOpensHomeAfterThreeSeconds() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).create().get();
        // idle runs the ad load posted to the main looper, and that load sets
        // SplashScreen.interstitialAd.
        idle();
        assertNotNull("interstitial loaded", SplashScreen.interstitialAd);
        // At 2999 ms nothing has started yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2999));
        assertNull(shadowOf(splash).getNextStartedActivity());
        // One more millisecond reaches the 3000 ms delay, and MainActivity is started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        MainActivity home = start(MainActivity.class, started(splash, MainActivity.class));
        // Prints the home screen's texts to the test output, and nothing is asserted about them.
        System.out.println("Home screen shows: " + texts(home.getWindow().getDecorView()));
    }

    @Test
    public void homeOpensEveryScreen() {
        MainActivity home = start(MainActivity.class);
        int[] samples = {R.id.sample1, R.id.sample2, R.id.sample3, R.id.sample4, R.id.sample5};
        for (int i = 0; i < samples.length; i++) {
            click(home, samples[i]);
            // Sample button i sets sampleStoryNumber to i + 1, so sample1 through sample5 give 1
            // through 5.
            assertEquals(i + 1, MainActivity.sampleStoryNumber);
            started(home, SampleStoryActivity.class);
        }
        click(home, R.id.storyMaker);
        started(home, NewStoryFrameActivity.class);
        click(home, R.id.photoEditor);
        started(home, NewEditPhotoActivity.class);
        click(home, R.id.myCreations);
        started(home, NewMyCreationActivity.class);
        click(home, R.id.quotes);
        Intent quotes = started(home, NewQuotes.class);
        // The chosen quote travels through the static NewQuotes.selectedQuote, which must be set
        // before the OK result is delivered, because the result intent carries nothing.
        NewQuotes.selectedQuote = "Keep going";
        shadowOf(home).receiveResult(quotes, Activity.RESULT_OK, new Intent());
        Intent editor = started(home, NewEditPhotoActivity.class);
        // Home answers the quote result by opening the photo editor with quote=true and the quote
        // text.
        assertTrue(editor.getBooleanExtra("quote", false));
        assertEquals("Keep going", editor.getStringExtra("quoteText"));
    }

    @Test
    public void zakKeepsTenMostRecentlyUsedDrawables() {
        zak cache = new zak();
        Drawable[] drawables = new Drawable[11];
        // Ten entries fill the cache, with keys 0 to 9.
        for (int i = 0; i < 10; i++) {
            cache.put(i, drawables[i] = new ColorDrawable(i));
        }
        // Reading key 0 makes it the most recently used entry, so key 1 becomes the oldest.
        cache.get(0);
        // The eleventh put goes past the limit of ten and evicts key 1, which leaves keys 0 and 2
        // to 10.
        cache.put(10, drawables[10] = new ColorDrawable(10));
        assertEquals(10, cache.size());
        assertNull("least recently used dropped", cache.get(1));
        assertSame(drawables[0], cache.get(0));
        assertSame(drawables[10], cache.get(10));
    }
}
