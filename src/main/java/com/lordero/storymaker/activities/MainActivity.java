package com.lordero.storymaker.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.lordero.storymaker.NewClassPhotoEditor.NewEditPhotoActivity;
import com.lordero.storymaker.NewClassPhotoEditor.NewMyCreationActivity;
import com.lordero.storymaker.NewClassPhotoEditor.NewQuotes;
import com.lordero.storymaker.NewClassPhotoEditor.NewStoryFrameActivity;
import com.lordero.storymaker.R;

/**
 * Home screen: sample stories, the story maker, the photo editor, quotes and my creations.
 */
public class MainActivity extends AppCompatActivity {

    /** The sample SampleStoryActivity shows, 1 to 5. */
    public static int sampleStoryNumber;
    /** The folder in Downloads that saved images go to and my creations lists. */
    public static String folderName = "StoryMaker";
    /** Text that the photo editor's "ocr" extra puts into the text screen. */
    public static String ocrText = "";
    public int quotesRequestCode = 4;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        int[] samples = {R.id.sample1, R.id.sample2, R.id.sample3, R.id.sample4, R.id.sample5};
        for (int i = 0; i < samples.length; i++) {
            final int number = i + 1;
            findViewById(samples[i]).setOnClickListener(v -> {
                sampleStoryNumber = number;
                startActivity(new Intent(this, SampleStoryActivity.class));
            });
        }
        findViewById(R.id.storyMaker).setOnClickListener(v -> startActivity(new Intent(this, NewStoryFrameActivity.class)));
        findViewById(R.id.photoEditor).setOnClickListener(v -> startActivity(new Intent(this, NewEditPhotoActivity.class)));
        findViewById(R.id.quotes).setOnClickListener(v -> startActivityForResult(new Intent(this, NewQuotes.class), quotesRequestCode));
        findViewById(R.id.myCreations).setOnClickListener(v -> startActivity(new Intent(this, NewMyCreationActivity.class)));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picked quote opens the photo editor, which hands it to the text screen.
        if (requestCode == quotesRequestCode && resultCode == RESULT_OK) {
            startActivity(new Intent(this, NewEditPhotoActivity.class)
                    .putExtra("quote", true).putExtra("quoteText", NewQuotes.selectedQuote));
        }
    }
}
