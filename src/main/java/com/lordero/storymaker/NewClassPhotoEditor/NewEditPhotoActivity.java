/*
 * An Android editing screen layers text and image stickers on a StickerView over a background and
 * then saves the result to a file for a share screen. Each toolbar button sets public static mode
 * flags, locks or unlocks the stickers, and opens a tool screen, mostly for a result.
 * onActivityResult then builds the new sticker from static fields those screens leave:
 * NewText.textInput for text and NewStickerActivity.selectedSticker for images. A quote takes two
 * round trips, first through NewQuotes and then NewText. Saving runs checkStoragePermission, then
 * saveAndShare, which writes the StickerView to a file and opens ShareActivity.
 */
package com.lordero.storymaker.NewClassPhotoEditor;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lordero.storymaker.R;
import com.lordero.storymaker.activities.MainActivity;
import com.lordero.storymaker.activities.ShareActivity;
import com.lordero.storymaker.activities.SplashScreen;
import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextSticker;

import java.io.File;

import androidx.appcompat.app.AppCompatActivity;
import unnamed.ImageFileUtils;
import androidx.core.content.ContextCompat;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import androidx.core.app.ActivityCompat;

public class NewEditPhotoActivity extends AppCompatActivity {
    public LinearLayout saveButton;
    public LinearLayout quotesButton;
    public LinearLayout textButton;
    public LinearLayout stickersButton;
    /**
     * The three request codes (text 3, quotes 4, sticker 5) let onActivityResult tell apart the
     * screens it launched; they must stay distinct.
     */
    public int textRequestCode=3;
    public int stickerRequestCode=5;
    public int quotesRequestCode=4;
    /**
     * These flags are static, so they outlive this instance and are set again on each button click
     * rather than reset on creation.
     */
    public static boolean backgroundSelected=false;
    public static boolean textSelected=false;
    public static boolean saveSelected=false;
    /**
     * Of these four, a sticker-type click clears its own flag and sets the other three true; for
     * example, after a hashtag click only hashtagOff is false.
     */
    public static boolean hashtagOff=false;
    public static boolean stickerOff=false;
    public static boolean wordArtOff=false;
    public static boolean locationOff=false;
    public TextView hashtagView;
    public TextView wordArtView;
    public TextView locationView;
    /**
     * Boxed Booleans stay null until onCreate sets both, which it does on every path.
     */
    public static Boolean ocrRequested,quoteRequested;
    public LinearLayout backgroundButton;
    /**
     * Static, so it holds the background view of the most recently created instance of this
     * screen.
     */
    public static ImageView backgroundImage;
    public StickerView stickerView;
    /**
     * Holds the last text sticker built in onActivityResult; each text result makes a new one.
     */
    public TextSticker textSticker;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_edit_photo);

        // The interstitial ad kept by SplashScreen is shown each time this screen is created, if
        // one has been loaded.
        if(SplashScreen.interstitialAd!=null){
            SplashScreen.interstitialAd.show(NewEditPhotoActivity.this);
        }
        backgroundImage=(ImageView)findViewById(R.id.bg);


        saveButton=(LinearLayout)findViewById(R.id.save);


        // With the "ocr" extra, the text screen opens at once for a result, and its result is
        // added as a text sticker like a normal text edit.
        if(getIntent().getBooleanExtra("ocr", false)){
            ocrRequested=true;
            quoteRequested=false;
            Intent intent = new Intent(NewEditPhotoActivity.this, NewText.class);
            startActivityForResult(intent,textRequestCode);

        }else{

            // The "quote" extra opens the same text screen, differing only in the flags set before
            // launch.
            if(getIntent().getBooleanExtra("quote", false)){
                quoteRequested=true;
                ocrRequested=false;
                getIntent().getStringExtra("quoteText");
                Intent intent = new Intent(NewEditPhotoActivity.this, NewText.class);
                startActivityForResult(intent,textRequestCode);



            }else{
                ocrRequested=false;
                quoteRequested=false;

            }



        }

        stickerView=((StickerView)findViewById(R.id.sticker_img));
        // Any stickers the view already holds at creation are cleared, so the canvas starts empty.
        if (stickerView.getStickerCount() > 0) {
            stickerView.removeAllStickers();
        }


        backgroundButton=(LinearLayout)findViewById(R.id.background);
         backgroundButton.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 // The background screen is started without a result, so nothing comes back
                 // through onActivityResult; onResume unlocks the stickers on return.
                 stickerView.setLocked(true);
                 backgroundSelected=true;
                 textSelected=false;
                 saveSelected=false;
                 Intent in=new Intent(NewEditPhotoActivity.this, NewBackGround.class);
                 startActivity(in);

             }
         });


         textButton=(LinearLayout)findViewById(R.id.text);
         textButton.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 // Unlike the other tools, the text button leaves the stickers unlocked while it
                 // opens the text screen.
                 stickerView.setLocked(false);
                 backgroundSelected=false;
                 textSelected=true;
                 saveSelected=false;
                 Intent in=new Intent(NewEditPhotoActivity.this, NewText.class);
                 startActivityForResult(in,textRequestCode);

             }
         });

         quotesButton=(LinearLayout)findViewById(R.id.quotesLayout);
         quotesButton.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 // A quote result is handled in the quotes branch of onActivityResult, which then
                 // opens the text screen, so a quote ends up as a text sticker.
                 Intent intent = new Intent(NewEditPhotoActivity.this, NewQuotes.class);
                 startActivityForResult(intent,quotesRequestCode);
             }
         });


         saveButton.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 backgroundSelected=false;
                 textSelected=false;
                 saveSelected=true;
                 // The save flags are set before the permission check, even when the check only
                 // asks for permissions and saves nothing.
                 checkStoragePermission();
             }

         });


         stickersButton=(LinearLayout)findViewById(R.id.stickersLayout);
         stickersButton.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {

                 // All four sticker-type handlers share this pattern: clear their own flag, set
                 // the other three, set all four NewEditStoryActivity modes true, lock the
                 // stickers and open the picker under stickerRequestCode. This handler does not
                 // change the tab backgrounds.
                 stickerOff =false;
                 hashtagOff =true;
                 wordArtOff =true;
                 locationOff =true;
                 NewEditStoryActivity.stickerMode=true;
                 NewEditStoryActivity.imageStickerMode =true;
                 NewEditStoryActivity.locationMode=true;
                 NewEditStoryActivity.wordArtMode =true;
                 stickerView.setLocked(true);

                 Intent in=new Intent(NewEditPhotoActivity.this, NewStickerActivity.class);
                 startActivityForResult(in,stickerRequestCode);
             }
         });


         hashtagView=(TextView)findViewById(R.id.hashtag);
         hashtagView.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 hashtagOff =false;
                 locationOff =true;
                 stickerOff =true;
                 wordArtOff =true;
                 NewEditStoryActivity.stickerMode=true;
                 NewEditStoryActivity.imageStickerMode =true;
                 NewEditStoryActivity.locationMode=true;
                 NewEditStoryActivity.wordArtMode =true;
                 // The tapped tab gets the gradient background and the other two are cleared, so
                 // only one tab is highlighted.
                 hashtagView.setBackground(getDrawable(R.drawable.gradiants_ract));
                 locationView.setBackground(null);
                 wordArtView.setBackground(null);
                 stickerView.setLocked(true);

                 Intent in=new Intent(NewEditPhotoActivity.this, NewStickerActivity.class);
                 startActivityForResult(in,stickerRequestCode);
             }
         });


         locationView=(TextView)findViewById(R.id.location);
         locationView.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {

                 locationOff =false;
                 hashtagOff =true;
                 stickerOff =true;
                 wordArtOff =true;
                 NewEditStoryActivity.stickerMode=true;
                 NewEditStoryActivity.imageStickerMode =true;
                 NewEditStoryActivity.locationMode=true;
                 NewEditStoryActivity.wordArtMode =true;
                 hashtagView.setBackground(null);
                 locationView.setBackground(getDrawable(R.drawable.gradiants_ract));
                 wordArtView.setBackground(null);
                 stickerView.setLocked(true);

                 Intent in=new Intent(NewEditPhotoActivity.this, NewStickerActivity.class);
                 startActivityForResult(in,stickerRequestCode);
             }
         });

         wordArtView=(TextView)findViewById(R.id.wordArt);
         wordArtView.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {

                 wordArtOff =false;
                 locationOff =true;
                 hashtagOff =true;
                 stickerOff =true;
                 NewEditStoryActivity.stickerMode=true;
                 NewEditStoryActivity.imageStickerMode =true;
                 NewEditStoryActivity.locationMode=true;
                 NewEditStoryActivity.wordArtMode =true;
                 hashtagView.setBackground(null);
                 locationView.setBackground(null);
                 wordArtView.setBackground(getDrawable(R.drawable.gradiants_ract));
                 stickerView.setLocked(true);

                 Intent in=new Intent(NewEditPhotoActivity.this, NewStickerActivity.class);
                 startActivityForResult(in,stickerRequestCode);
             }
         });

    }
    public void checkStoragePermission() {
        // Saving needs both the write and read grants. Otherwise both are requested under code
        // 110, and nothing is saved on this click.
        if (ContextCompat.checkSelfPermission(
                this,"android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            saveAndShare();
        } else {
            // Both permissions are requested together, even if one of them is already granted.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE}, 110);
        }
    }

    public void saveAndShare() {
        // A null from ImageFileUtils.createImageFile means no target file, and only a toast is
        // shown.
        File matrixSave = ImageFileUtils.createImageFile(this,MainActivity.folderName);
        if (matrixSave != null) {
            // The StickerView, stickers included, is written into the new file before the share
            // screen gets its path.
            stickerView.save(matrixSave);
            Intent shareIntent = new Intent(this, ShareActivity.class);
            // ShareActivity gets the absolute file path as a string under "uri" and the fixed tag
            // "FramesEditActivity" under "activity".
            shareIntent.putExtra("uri", ""+matrixSave.getAbsolutePath());
            shareIntent.putExtra("activity", "FramesEditActivity");
            Toast.makeText(getApplicationContext(),"Saved Successfully",Toast.LENGTH_SHORT).show();
            startActivity(shareIntent);
        } else {
            Toast.makeText(this, "File not Saved", Toast.LENGTH_SHORT).show();
        }
    }




    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are routed by request code; any other code is ignored.
        if (requestCode == stickerRequestCode) {


                // On a cancelled pick nothing is added. On return, onActivityResult runs before
                // onResume, so the stickers are still unlocked by onResume.
                if (resultCode == RESULT_OK) {
                    // Load the picked sticker image and add it to the canvas
                    if (stickerOff) {

                        // Every branch loads and adds the same sticker, so the outcome is the same
                        // whichever flag is true. For example, after a stickers click stickerOff
                        // is false and hashtagOff true, so the second branch runs. Only if all
                        // four flags are false is nothing loaded.
                        Glide.with(this)
                                .load(NewStickerActivity.selectedSticker)
                                .into(new SimpleTarget<Drawable>() {
                                    @Override
                                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                        // The drawable is added from onResourceReady, which may run
                                        // after this method returns.
                                        stickerView.addSticker(new DrawableSticker(resource));
                                    }
                                });
                    } else if (hashtagOff) {
                        // Reached after a stickers-button click, the one case where stickerOff is
                        // false.
                        Glide.with(this)
                                .load(NewStickerActivity.selectedSticker)
                                .into(new SimpleTarget<Drawable>() {
                                    @Override
                                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                        stickerView.addSticker(new DrawableSticker(resource));
                                    }
                                });
                    } else if (locationOff) {
                        // Reached only if stickerOff and hashtagOff are both false, which none of
                        // the four click handlers leaves behind.
                        Glide.with(this)
                                .load(NewStickerActivity.selectedSticker)
                                .into(new SimpleTarget<Drawable>() {
                                    @Override
                                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                        stickerView.addSticker(new DrawableSticker(resource));
                                    }
                                });
                    } else if (wordArtOff) {
                        Glide.with(this)
                                .load(NewStickerActivity.selectedSticker)
                                .into(new SimpleTarget<Drawable>() {
                                    @Override
                                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                        stickerView.addSticker(new DrawableSticker(resource));
                                    }
                                });
                    }
                    // Unlocks right after the load is issued, not when onResourceReady adds the
                    // sticker.
                    stickerView.setLocked(false);
                }
        } else if (requestCode == textRequestCode) {

            // Both the text button and the quote flow return here under textRequestCode.
            if (resultCode == RESULT_OK) {
                try {
                    textSticker=new TextSticker(this);
                    // Reads the static NewText.textInput. If it is null or any step throws,
                    // the catch below shows a toast, and no partly built sticker is added, because
                    // stickerView.addSticker comes last.
                    textSticker.setText(NewText.textInput.getText().toString());
                    // The color and typeface are copied from the text screen's input, so the
                    // sticker looks as the text was styled there.
                    textSticker.setTextColor(NewText.textInput.getCurrentTextColor());
                    textSticker.setTypeface(NewText.textInput.getTypeface());
                    // The sticker is resized to fit its text before being added to the view.
                    textSticker.resizeText();
                    stickerView.addSticker(textSticker);

                }catch (Exception e){
                    Toast.makeText(getApplicationContext(),"Failed To Draw TextSticker,Please try again",Toast.LENGTH_SHORT).show();
                }
            }
        } else if(requestCode == quotesRequestCode){
            if (resultCode == RESULT_OK) {
                // These flags are set before the second launch, so the text screen is opened in
                // quote mode.
                quoteRequested=true;
                ocrRequested=false;
                // The stickers stay locked until the text screen returns, when onResume unlocks
                // them.
                stickerView.setLocked(true);

                Intent in=new Intent(NewEditPhotoActivity.this, NewText.class);
                // The follow-up result uses textRequestCode, so it lands in the text branch above
                // and adds the text sticker.
                startActivityForResult(in,textRequestCode);
            }
        }
    }

    /** The stickers, locked while a tool screen was open, can be moved again once back here. */
    @Override
    public void onResume() {
        super.onResume();
        // This also runs after onActivityResult, so it overrides any lock set while a result was
        // handled, such as in the quote branch.
        stickerView.setLocked(false);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called: MainActivity is brought back, and this screen, like
        // every other above it, is cleared.
        Intent i=new Intent(NewEditPhotoActivity.this, MainActivity.class);
        // A new task flag is not set, so this relies on MainActivity already being in the back
        // stack to clear the screens above it.
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
    }
}
