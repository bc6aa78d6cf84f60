/*
 * Shows one of five sample story images, picked by MainActivity.sampleStoryNumber, above a banner
 * ad. A button opens the story frame picker. Numbers outside 1 to 5 leave whatever image the
 * layout sets.
 */
package com.lordero.storymaker.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.lordero.storymaker.NewClassPhotoEditor.NewStoryFrameActivity;
import com.lordero.storymaker.R;

import androidx.appcompat.app.AppCompatActivity;

public class SampleStoryActivity extends AppCompatActivity {

    public ImageView sampleImage;
    public TextView createButton;
    public AdView adView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An error while inflating the layout, out-of-memory included, is only logged, and
        // onCreate carries on.
        try {
            setContentView(R.layout.activity_sample_story);
        } catch (OutOfMemoryError oe) {
            oe.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        adView = findViewById(R.id.adView);
        BaseAdView adView2 = new AdView(this);
        adView2.setAdSize(AdSize.BANNER);
        adView2.setAdUnitId(getString(R.string.bannerAd));
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        sampleImage = (ImageView) findViewById(R.id.fullSampleImage);
        createButton = (TextView) findViewById(R.id.createNow);

        // The number is read from a static on MainActivity; for example, 3 shows sample_story_3.
        if (MainActivity.sampleStoryNumber == 1) {
            sampleImage.setImageResource(R.drawable.sample_story_1);
        } else if (MainActivity.sampleStoryNumber == 2) {
            sampleImage.setImageResource(R.drawable.sample_story_2);
        } else if (MainActivity.sampleStoryNumber == 3) {
            sampleImage.setImageResource(R.drawable.sample_story_3);
        } else if (MainActivity.sampleStoryNumber == 4) {
            sampleImage.setImageResource(R.drawable.sample_story_4);
        } else if (MainActivity.sampleStoryNumber == 5) {
            sampleImage.setImageResource(R.drawable.sample_story_5);
        }
        createButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker is started without expecting a result, so it has no calling activity
                // and a frame tap there opens the editor instead of returning a position.
                startActivity(new Intent(SampleStoryActivity.this, NewStoryFrameActivity.class));
            }
        });
    }
}
