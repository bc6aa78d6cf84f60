/*
 * Builds a story image from three layers: a frame drawable from ResourceLists.storyFrames set as
 * the background of fullFrameImage, a gallery photo cropped through ImageCropper and shown in
 * storyImage, and text or image stickers added to stickerView. Each tool button sets the static
 * mode flags, locks the stickers and launches a child screen under its own request code.
 * onActivityResult dispatches on that code, and onResume unlocks the stickers again. Storage
 * permission requests use code 100 for picking and 110 for saving, and onRequestPermissionsResult
 * resumes the matching action. onCreate needs an int extra "imagePath" that indexes storyFrames.
 */
package com.lordero.storymaker.NewClassPhotoEditor;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.theartofdev.edmodo.cropper.CropImageView;
import com.lordero.storymaker.R;
import com.lordero.storymaker.activities.MainActivity;
import com.lordero.storymaker.activities.ShareActivity;
import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextSticker;

import java.io.File;

import androidx.appcompat.app.AppCompatActivity;
import unnamed.ImageFileUtils;
import unnamed.ResourceLists;
import unnamed.ZoomTouchListener;
import androidx.core.content.ContextCompat;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import unnamed.ImageCropper;
import com.bumptech.glide.request.transition.Transition;
import androidx.core.app.ActivityCompat;

public class NewEditStoryActivity extends AppCompatActivity {
    public ImageView storyImage;
    public ImageView sampleImage;
    public TextView hashtagView, locationView, wordArtView;
    /**
     * Index into ResourceLists.storyFrames of the frame now shown. It is set from the "imagePath"
     * extra in onCreate and from the "position" extra the frame picker returns, and being static
     * it is shared by every instance of this class.
     */
    public static int imageIndex;

    public ImageView fullFrameImage;
    public LinearLayout framesLayout, backgroundLayout, textLayout, stickersLayout, saveLayout;
    public StickerView stickerView;

    /**
     * Request code of the frame picker; the result handler reloads the frame only when this code
     * comes back with RESULT_OK and data.
     */
    public int frameRequestCode = 5;

    // flags for the editing tool chosen last
    public static boolean
            pickBackground = false,
            stickerMode = false,
            imageStickerMode = false,
            frameMode = false,
            locationMode = false,
            wordArtMode = false;

    /**
     * Request codes for the gallery picker (1), the text screen (3) and the sticker screen (4).
     * Together with frameRequestCode (5) and the crop screen's 203 they must stay distinct, since
     * onActivityResult tests each code in turn with no else between the tests.
     */
    public int pickRequestCode = 1, textRequestCode = 3, stickerRequestCode = 4;

    /**
     * Text sticker most recently built from a NewText result; each text result replaces it with a
     * new instance.
     */
    public TextSticker textSticker;


    /**
     * If either storage permission is not granted, both are requested under code 100 and the
     * picker opens only later, from onRequestPermissionsResult; otherwise it opens at once.
     */
    public void pickImageWithPermission() {
        if ((ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) ||
                (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
        } else {
            openGalleryPicker();
        }
    }

    /**
     * Same pattern as pickImageWithPermission but with code 110, after which
     * onRequestPermissionsResult calls saveStory.
     */
    public void saveWithPermission() {
        if ((ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) ||
                (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE}, 110);
        } else {
            saveStory();
        }
    }

    /**
     * The chosen image comes back under pickRequestCode and is handed to the crop screen in
     * onActivityResult.
     */
    public void openGalleryPicker() {
        Intent pickImage = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(pickImage, pickRequestCode);
    }

    /**
     * Asks ImageFileUtils for a new file under MainActivity.folderName. A null result ends with a
     * "File not Saved" toast and nothing else. Otherwise stickerView writes into that file and
     * ShareActivity opens with the file's absolute path as the "uri" extra.
     */
    public void saveStory() {
        File folder = ImageFileUtils.createImageFile(NewEditStoryActivity.this, MainActivity.folderName);
        if (folder != null) {
            stickerView.save(folder);
            Intent shareimage = new Intent(this, ShareActivity.class);
            // The path is joined to an empty string, so the extra is stored as a String.
            shareimage.putExtra("uri", "" + folder.getAbsolutePath());
            shareimage.putExtra("activity", "FramesEditActivity");
            Toast.makeText(getApplicationContext(), "Saved Successfully",
                    Toast.LENGTH_SHORT).show();
            startActivity(shareimage);
        } else
            Toast.makeText(NewEditStoryActivity.this, "File not Saved", Toast.LENGTH_SHORT).show();
    }

    /**
     * Runs three independent checks. First, a RESULT_OK block with non-null data handles the
     * frame, text and sticker codes. Next, the pick and crop codes are each tested under their own
     * condition. Last, a resultCode of 204 is checked whatever the request code. A cancelled
     * result skips all of these, and the stickers are then unlocked only by onResume.
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (data != null) {
                if (requestCode == frameRequestCode && resultCode == Activity.RESULT_OK) {
                    // The "position" extra is the index the frame picker reports; it replaces
                    // imageIndex so later reads see the new frame.
                    imageIndex = data.getExtras().getInt("position");
                    // Glide loads the drawable asynchronously, so the background is set only when
                    // onResourceReady fires, possibly after this method has returned.
                    Glide.with(getApplicationContext()).asDrawable().load(ResourceLists.storyFrames[imageIndex]).into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            fullFrameImage.setBackground(resource);
                        }
                    });
                    // The tool's click handler locked the stickers before launching. They are
                    // unlocked here and, whatever the result, in onResume.
                    stickerView.setLocked(false);
                }

                if (requestCode == textRequestCode && resultCode == RESULT_OK) {
                    try {
                        // The text, its color and its typeface are copied from the static
                        // NewText.textInput view. Any exception while reading it or adding the
                        // sticker ends in a toast and no sticker.
                        textSticker = new TextSticker(NewEditStoryActivity.this);
                        textSticker.setText(NewText.textInput.getText().toString());
                        textSticker.setTextColor(NewText.textInput.getCurrentTextColor());
                        textSticker.setTypeface(NewText.textInput.getTypeface());
                        // Called after the text and typeface are set, so the resize works on the
                        // final text.
                        textSticker.resizeText();
                        stickerView.addSticker(textSticker);
                        stickerView.setLocked(false);
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), "Failed To Draw TextSticker," +
                                "Please try again", Toast.LENGTH_SHORT).show();
                    }
                }
                if (requestCode == stickerRequestCode && resultCode == RESULT_OK) {
                    // Every sticker tool in this class sets all four NewEditPhotoActivity flags
                    // true before launching, so from here the hashtagOff branch is the one reached
                    // unless another screen changes the flags. Each branch loads
                    // NewStickerActivity.selectedSticker and adds it as a DrawableSticker once
                    // Glide delivers it.
                    if (NewEditPhotoActivity.hashtagOff) {
                        Glide.with(NewEditStoryActivity.this).load(NewStickerActivity.selectedSticker).into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                stickerView.addSticker(new DrawableSticker(resource));
                            }
                        });
                    } else if (NewEditPhotoActivity.stickerOff) {
                        Glide.with(NewEditStoryActivity.this).load(NewStickerActivity.selectedSticker).into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                stickerView.addSticker(new DrawableSticker(resource));
                            }
                        });
                    } else if (NewEditPhotoActivity.locationOff) {
                        Glide.with(NewEditStoryActivity.this).load(NewStickerActivity.selectedSticker).into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                stickerView.addSticker(new DrawableSticker(resource));
                            }
                        });
                    } else if (NewEditPhotoActivity.wordArtOff) {
                        Glide.with(NewEditStoryActivity.this).load(NewStickerActivity.selectedSticker).into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                stickerView.addSticker(new DrawableSticker(resource));
                            }
                        });
                    }
                    // Runs right away, before Glide has delivered the sticker drawable.
                    stickerView.setLocked(false);
                }
            }
        }

        // The picked image URI goes to the crop screen with guidelines on; its result returns
        // under request code 203 and is handled below. A null URI, or a NullPointerException while
        // building the crop request, only shows a toast.
        if (requestCode == pickRequestCode && resultCode == RESULT_OK && data != null) {
            data.getData();
            try {
                Uri imageUri = data.getData();
                if (imageUri != null) {
                    ImageCropper.Builder mBuilder = ImageCropper.forUri(imageUri);
                    mBuilder.setGuidelines(CropImageView.Guidelines.ON);
                    mBuilder.start(this);
                }
                else {
                    Toast.makeText(getApplicationContext(), "Something went wrong! try again", Toast.LENGTH_SHORT).show();
                }
            } catch (NullPointerException e) {
                Toast.makeText(getApplicationContext(), "Something went wrong! try again", Toast.LENGTH_SHORT).show();
            }
        }
        // 203: result of the crop screen
        if (resultCode == Activity.RESULT_OK && requestCode == 203) {
            try {
                // Decodes the whole cropped image into a Bitmap through the content resolver,
                // using the URI the crop result reports.
                Bitmap pickedImage = MediaStore.Images.Media.getBitmap(this.getContentResolver(), ImageCropper.getActivityResult(data).getUri());
                storyImage.setImageBitmap(pickedImage);
                // The placeholder is hidden once a real photo is shown.
                sampleImage.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), "Use fingers to zoom image", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure while reading the cropped image closes this editor, dropping the
                // frame and stickers in progress.
                finish();
            }
        }
        // 204: the crop screen reported an error
        if (resultCode == 204) {
            Toast.makeText(getApplicationContext(), "Oops! Something went wrong", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        // MainActivity is brought back, and this activity, like every other above it, is cleared.
        startActivity(new Intent(NewEditStoryActivity.this, MainActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

    /** The stickers, locked while a tool screen was open, can be moved again once back here. */
    @Override
    public void onResume() {
        super.onResume();
        stickerView.setLocked(false);
    }

    /**
     * Views are looked up before any listener uses them. The tool buttons are wired next, and the
     * frame is loaded last from the "imagePath" extra.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_edit_story);

        storyImage = (ImageView) findViewById(R.id.storyImg);
        fullFrameImage = findViewById(R.id.storyFullFrame);
        stickerView = (StickerView) findViewById(R.id.sticker_img);
        sampleImage = (ImageView) findViewById(R.id.samplepic);

        // Separate listener instances are attached to the photo and to the placeholder.
        storyImage.setOnTouchListener(new ZoomTouchListener());
        sampleImage.setOnTouchListener(new ZoomTouchListener());

        try {
            // Any stickers already in the view at creation are removed; an exception here is only
            // printed.
            if (stickerView.getStickerCount() > 0) {
                stickerView.removeAllStickers();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        framesLayout = findViewById(R.id.storyFramesLayout);
        framesLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sets NewStoryFrameActivity.frameLoaded before launching the frame picker.
                // Stickers stay locked until this screen resumes.
                NewStoryFrameActivity.frameLoaded = true;
                stickerView.setLocked(true);
                // frameMode and pickBackground are static, so their values outlive this screen and
                // are visible to any class that reads them.
                frameMode = true;
                pickBackground = false;
                Intent intent = new Intent(NewEditStoryActivity.this, NewStoryFrameActivity.class);
                startActivityForResult(intent, frameRequestCode);
            }
        });

        backgroundLayout = findViewById(R.id.storyBackground);
        backgroundLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Exactly one of the two version checks passes. Below API 29 the picker opens with
                // no permission check; from 29 on it goes through pickImageWithPermission.
                stickerView.setLocked(true);
                frameMode = false;
                pickBackground = true;
                if (Build.VERSION.SDK_INT < 29) {
                    openGalleryPicker();
                }
                if (Build.VERSION.SDK_INT >= 29
                ) {
                    pickImageWithPermission();
                }
            }
        });
        textLayout = findViewById(R.id.textLayout);
        textLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stickerView.setLocked(true);
                frameMode = false;
                pickBackground = false;
                // The text screen's result arrives under textRequestCode and is read from
                // NewText's static input view, not from the returned intent.
                Intent intent = new Intent(NewEditStoryActivity.this, NewText.class);
                startActivityForResult(intent, textRequestCode);

            }
        });

        stickersLayout = findViewById(R.id.stickersLayout);
        stickersLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The four sticker tools (stickers, hashtag, location and word art) differ only in
                // which mode flag they leave false: locationMode here, stickerMode for hashtag,
                // imageStickerMode for location and wordArtMode for word art. All four launch
                // NewStickerActivity under stickerRequestCode.
                stickerView.setLocked(true);
                frameMode = false;
                pickBackground = false;
                locationMode = false;
                stickerMode = true;
                imageStickerMode = true;
                wordArtMode = true;
                NewEditPhotoActivity.stickerOff = true;
                NewEditPhotoActivity.hashtagOff = true;
                NewEditPhotoActivity.wordArtOff = true;
                NewEditPhotoActivity.locationOff = true;

                Intent intent = new Intent(NewEditStoryActivity.this, NewStickerActivity.class);
                startActivityForResult(intent, stickerRequestCode);
            }
        });
        hashtagView = findViewById(R.id.hashtag);
        hashtagView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                frameMode = false;
                pickBackground = false;
                stickerMode = false;
                imageStickerMode = true;
                locationMode = true;
                wordArtMode = true;
                NewEditPhotoActivity.stickerOff = true;
                NewEditPhotoActivity.hashtagOff = true;
                NewEditPhotoActivity.wordArtOff = true;
                NewEditPhotoActivity.locationOff = true;
                stickerView.setLocked(true);

                Intent intent = new Intent(NewEditStoryActivity.this, NewStickerActivity.class);
                startActivityForResult(intent, stickerRequestCode);
            }
        });
        locationView = findViewById(R.id.location);
        locationView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                frameMode = false;
                pickBackground = false;
                imageStickerMode = false;
                stickerMode = true;
                locationMode = true;
                wordArtMode = true;
                NewEditPhotoActivity.stickerOff = true;
                NewEditPhotoActivity.hashtagOff = true;
                NewEditPhotoActivity.wordArtOff = true;
                NewEditPhotoActivity.locationOff = true;
                stickerView.setLocked(true);

                Intent intent = new Intent(NewEditStoryActivity.this, NewStickerActivity.class);
                startActivityForResult(intent, stickerRequestCode);
            }
        });
        wordArtView = findViewById(R.id.wordArt);
        wordArtView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                frameMode = false;
                wordArtMode = false;
                pickBackground = false;
                imageStickerMode = true;
                stickerMode = true;
                locationMode = true;
                NewEditPhotoActivity.stickerOff = true;
                NewEditPhotoActivity.hashtagOff = true;
                NewEditPhotoActivity.wordArtOff = true;
                NewEditPhotoActivity.locationOff = true;
                stickerView.setLocked(true);

                Intent intent = new Intent(NewEditStoryActivity.this, NewStickerActivity.class);
                startActivityForResult(intent, stickerRequestCode);
            }
        });
        saveLayout = findViewById(R.id.save);
        saveLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // frameMode is set true before the permission check, so it stays set even if
                // saving waits for permission or is refused.
                frameMode = true;
                pickBackground = false;
                saveWithPermission();
            }
        });

        // The "imagePath" extra is an int index into storyFrames, not a path. An intent without
        // extras, or an index outside the array, throws here.
        imageIndex = getIntent().getExtras().getInt("imagePath");
        Glide.with(getApplicationContext()).asDrawable().load(ResourceLists.storyFrames[imageIndex]).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                fullFrameImage.setBackground(resource);
            }
        });
    }

    /**
     * Only grantResults[0] is checked, which is the first permission asked for: READ for code 100
     * and WRITE for code 110. Code 100 opens the same gallery pick as openGalleryPicker, code 110
     * calls saveStory, and a denial shows a toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 100:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    startActivityForResult(new Intent(Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI), pickRequestCode);
                else {
                    Toast.makeText(this, "permission denied", Toast.LENGTH_LONG).show();
                }
                break;

        }
        switch (requestCode) {
            case 110:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    //noinspection MissingPermission
                    saveStory();
                else {
                    Toast.makeText(this, "permission denied", Toast.LENGTH_LONG).show();
                }
                break;

        }
    }

}
