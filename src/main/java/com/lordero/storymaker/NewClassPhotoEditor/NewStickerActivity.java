/*
 * Lists one kind of picture item (stickers, emojis, textures or frames) in a grid and returns as
 * soon as one is tapped. Static flags on the two edit screens decide which kind is listed. Each
 * selection callback copies the resource id at the tapped index into the static selectedSticker,
 * sets RESULT_OK and finishes, so the screen that started this one reads the pick from that field,
 * not from the result intent. A banner ad found in the layout is loaded on create.
 */
package com.lordero.storymaker.NewClassPhotoEditor;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.lordero.storymaker.R;

import androidx.appcompat.app.AppCompatActivity;
import unnamed.EmojiAdapter;
import unnamed.FrameAdapter;
import unnamed.ResourceLists;
import unnamed.StickerAdapter;
import unnamed.TextureAdapter;

public class NewStickerActivity extends AppCompatActivity implements TextureAdapter.TextureClickListener, StickerAdapter.StickerClickListener, EmojiAdapter.EmojiClickListener, FrameAdapter.FrameClickListener {

    /**
     * Holds the resource id of the last pick, taken from the ResourceLists array of the list
     * shown. Being static, it keeps its value across screens until the next pick overwrites it,
     * and it is 0 until the first pick.
     */
    public static int selectedSticker = 0;
    public RecyclerView stickerList;
    public AdView adView;

    @Override
    public void onTextureSelected(int i) {
        // The adapter reports a position, so i indexes the textures array; for example, i = 2
        // stores textures[2].
        selectedSticker = ResourceLists.textures[i];
        // The launch intent is passed back unchanged; the chosen id travels only through
        // selectedSticker.
        setResult(RESULT_OK, getIntent());
        finish();
    }

    @Override
    public void onStickerSelected(int i) {
        selectedSticker = ResourceLists.stickers[i];
        setResult(RESULT_OK, getIntent());
        finish();
    }

    @Override
    public void onFrameSelected(int i) {
        selectedSticker = ResourceLists.frames[i];
        // Frames and emojis return an empty new intent instead of the launch intent; in both cases
        // no extra carries the pick.
        setResult(RESULT_OK, new Intent());
        finish();
    }

    @Override
    public void onEmojiSelected(int i) {
        selectedSticker = ResourceLists.emojis[i];
        setResult(RESULT_OK, new Intent());
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Holds whichever adapter the branches below build, for attaching to the grid at the end.
        RecyclerView.Adapter frameAdapter;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_hash_tag);
        // Only this view, found in the layout, is loaded with an ad request.
        adView = findViewById(R.id.adView);
        BaseAdView adView2 = new AdView(this);
        adView2.setAdSize(AdSize.BANNER);
        adView2.setAdUnitId(getString(R.string.bannerAd));
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerStickers);
        stickerList = recyclerView;
        // Item size does not depend on the list contents.
        recyclerView.setHasFixedSize(true);
        // The edit screens' flags decide which kind of item this screen lists
        if (!NewEditStoryActivity.stickerMode) {
            StickerAdapter stickerAdapter = new StickerAdapter(this, this, ResourceLists.stickers, this);
            GridLayoutManager gridLayoutManager4 = new GridLayoutManager(this, 2);
            stickerList.setLayoutManager(gridLayoutManager4);
            frameAdapter = stickerAdapter;
        } else if (!NewEditPhotoActivity.hashtagOff) {
            StickerAdapter stickerAdapter2 = new StickerAdapter(this, this, ResourceLists.stickers, this);
            GridLayoutManager gridLayoutManager5 = new GridLayoutManager(this, 2);
            stickerList.setLayoutManager(gridLayoutManager5);
            frameAdapter = stickerAdapter2;
        } else if (!NewEditStoryActivity.imageStickerMode) {
            EmojiAdapter emojiAdapter2 = new EmojiAdapter(this, this, ResourceLists.emojis, this);
            GridLayoutManager gridLayoutManager6 = new GridLayoutManager(this, 2);
            stickerList.setLayoutManager(gridLayoutManager6);
            frameAdapter = emojiAdapter2;
        } else if (NewEditPhotoActivity.locationOff) {
            if (!NewEditStoryActivity.locationMode) {
                frameAdapter = new TextureAdapter(this, this, ResourceLists.textures, this);
                // Textures use three columns; every other list uses two.
                GridLayoutManager gridLayoutManager8 = new GridLayoutManager(this, 3);
                stickerList.setLayoutManager(gridLayoutManager8);
            } else if (NewEditPhotoActivity.stickerOff) {
                if (!NewEditStoryActivity.wordArtMode) {
                    FrameAdapter frameAdapter2 = new FrameAdapter(this, this, ResourceLists.frames, this);
                    GridLayoutManager gridLayoutManager10 = new GridLayoutManager(this, 2);
                    stickerList.setLayoutManager(gridLayoutManager10);
                    frameAdapter = frameAdapter2;
                } else {
                    // With wordArtMode and wordArtOff both true, onCreate returns before any
                    // adapter is set, so the grid stays empty.
                    if (NewEditPhotoActivity.wordArtOff) {
                        return;
                    }
                    FrameAdapter frameAdapter3 = new FrameAdapter(this, this, ResourceLists.frames, this);
                    GridLayoutManager gridLayoutManager12 = new GridLayoutManager(this, 2);
                    stickerList.setLayoutManager(gridLayoutManager12);
                    frameAdapter = frameAdapter3;
                }
            } else {
                // With locationMode true and stickerOff false, textures are shown as well.
                frameAdapter = new TextureAdapter(this, this, ResourceLists.textures, this);
                GridLayoutManager gridLayoutManager9 = new GridLayoutManager(this, 3);
                stickerList.setLayoutManager(gridLayoutManager9);
            }
        } else {
            frameAdapter = new EmojiAdapter(this, this, ResourceLists.emojis, this);
            GridLayoutManager gridLayoutManager7 = new GridLayoutManager(this, 2);
            stickerList.setLayoutManager(gridLayoutManager7);
        }
        stickerList.setAdapter(frameAdapter);
    }
}
