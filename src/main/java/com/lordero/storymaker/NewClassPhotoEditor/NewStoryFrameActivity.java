/*
 * Shows the story frame templates from ResourceLists.storyFrameIds in a two-column grid and reacts
 * to a tap in one of two ways. When the static frameLoaded flag is set and the screen was started
 * for a result, the tapped position is returned in the "position" extra. Otherwise the story
 * editor opens with that position. Items of view type 0 take one column, and any other type
 * reported by the adapter takes the full row.
 */
package com.lordero.storymaker.NewClassPhotoEditor;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.lordero.storymaker.R;

import java.util.ArrayList;
import java.util.List;

import androidx.appcompat.app.AppCompatActivity;
import unnamed.ResourceLists;
import unnamed.StoryFrameAdapter;

public class NewStoryFrameActivity extends AppCompatActivity implements StoryFrameAdapter.StoryFrameClickListener {

    public StoryFrameAdapter frameAdapter;

    /**
     * A static flag; a click that returns a result clears it, so the next visit browses again
     * unless the flag is set anew.
     */
    public static boolean frameLoaded = false;
    public AdView adView;
    /**
     * A boxed copy of storyFrameIds in the same order, so an adapter position maps to the same
     * index in both.
     */
    public List<Object> frameIds;

    @Override
    @SuppressLint("WrongConstant")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_story_frame);
        adView = findViewById(R.id.adView);

        BaseAdView adView2 = new AdView(this);
        adView2.setAdSize(AdSize.BANNER);
        adView2.setAdUnitId(getString(R.string.bannerAd));

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        frameIds = new ArrayList();
        for (int num : ResourceLists.storyFrameIds) {
            frameIds.add(Integer.valueOf(num));
        }
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerFrames);
        recyclerView.setHasFixedSize(true);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2, RecyclerView.VERTICAL, false);
        // The lookup reads the frameAdapter field when the grid lays out, which happens after the
        // adapter is assigned below.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                // Type 0 takes 1 of the 2 spans (half a row); any other type takes both spans, a
                // full row.
                return frameAdapter.getItemViewType(i) != 0 ? 2 : 1;
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);
        frameAdapter = new StoryFrameAdapter(frameIds, this, this);
        recyclerView.setAdapter(frameAdapter);
    }

    @Override
    public void onStoryFrameClick(int position) {
        // Asked by the story editor for a new frame (flag set, started for a result): hand the
        // position back. Otherwise open the editor on it.
        if (frameLoaded && getCallingActivity() != null) {
            frameLoaded = false;
            setResult(RESULT_OK, new Intent().putExtra("position", position));
            finish();
        } else {
            // The "imagePath" extra carries the int position, not a path.
            startActivity(new Intent(this, NewEditStoryActivity.class).putExtra("imagePath", position));
        }
    }
}
