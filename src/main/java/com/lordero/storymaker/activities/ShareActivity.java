/*
 * Shows a saved image whose file path arrives in the "uri" extra, and lets the user share it,
 * delete it or go home. One click handler dispatches on view id. The three app buttons call
 * shareToApp with a package name, which falls back to a general share when that app cannot take
 * the intent, and "more" always uses the chooser. Delete is offered only when the "activity" extra
 * names NewMyCreationActivity, and a successful delete brings back the creations screen. Back and
 * home both return to MainActivity with the screens above it cleared.
 */
package com.lordero.storymaker.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.lordero.storymaker.NewClassPhotoEditor.NewMyCreationActivity;
import com.lordero.storymaker.R;

import java.io.File;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import com.bumptech.glide.Glide;

public class ShareActivity extends AppCompatActivity implements View.OnClickListener {
    public ImageView savedImage, homeButton, deleteButton;
    public LinearLayout facebookButton, whatsappButton, twitterButton, moreButton;
    public String imagePath;
    public AdView adView;
    /**
     * The prefix of the store listing link; the app's package name is appended to form the shared
     * text.
     */
    public String playStoreUrl = "https://play.google.com/store/apps/details?id=";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_share);
        adView = findViewById(R.id.adView);
        BaseAdView adView2 = new AdView(this);
        adView2.setAdSize(AdSize.BANNER);
        adView2.setAdUnitId(getString(R.string.bannerAd));
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        savedImage = (ImageView) findViewById(R.id.savedImg);
        facebookButton = (LinearLayout) findViewById(R.id.facebookLayout);
        whatsappButton = (LinearLayout) findViewById(R.id.whtsappLayout);
        twitterButton = (LinearLayout) findViewById(R.id.twitterLayout);
        moreButton = (LinearLayout) findViewById(R.id.moreLayout);
        homeButton = (ImageView) findViewById(R.id.homebtn_img);
        deleteButton = (ImageView) findViewById(R.id.deletebtn_img);
        try {
            facebookButton.setOnClickListener(this);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (RuntimeException e2) {
            e2.printStackTrace();
        } catch (Exception e3) {
            e3.printStackTrace();
        }
        try {
            whatsappButton.setOnClickListener(this);
        } catch (NullPointerException e4) {
            e4.printStackTrace();
        } catch (RuntimeException e5) {
            e5.printStackTrace();
        } catch (Exception e6) {
            e6.printStackTrace();
        }
        twitterButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        // Both extras must be present: missing extras throw here, and a missing "activity" extra
        // throws on the equals call below.
        imagePath = getIntent().getExtras().getString("uri");
        if (getIntent().getExtras().getString("activity").equals("NewMyCreationActivity")) {
            deleteButton.setVisibility(View.VISIBLE);
        }
        Log.e("imagePath", "" + imagePath);
        // Glide loads the preview from the plain path string.
        Glide.with(getApplicationContext()).load(imagePath).into(savedImage);
    }

    @SuppressLint({"WrongConstant"})
    public void deleteImage(String path) {
        File file = new File(path);
        // Delete runs only for an existing file; if deleting fails, nothing changes and the screen
        // stays open.
        if (file.exists() && file.delete()) {
            // The scan broadcast tells the media store that the file is gone.
            sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(new File(path))));
            Intent intent = new Intent(this, NewMyCreationActivity.class);
            // CLEAR_TOP returns to a creations screen already on the stack, removing the screens
            // above it, instead of stacking a new copy.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called: Back brings MainActivity back and clears the screens above it.
        startActivity(new Intent(this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.deletebtn_img:
                deleteImage(imagePath);
                return;
            case R.id.facebookLayout:
                shareToApp("com.facebook.katana");
                return;
            case R.id.homebtn_img:
                finish();
                startActivity(new Intent(this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                return;
            case R.id.moreLayout:
                shareViaChooser();
                return;
            case R.id.twitterLayout:
                shareToApp("com.twitter.android");
                return;
            case R.id.whtsappLayout:
                // Only the WhatsApp share is wrapped, so an exception there is logged instead of
                // ending the activity.
                try {
                    shareToApp("com.whatsapp");
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            default:
                return;
        }
    }

    public void shareViaChooser() {
        File imageFileToShare = new File(imagePath);
        Intent shareIntent = new Intent("android.intent.action.SEND");
        // The receiving app needs this grant to read the content URI from the FileProvider.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        shareIntent.setType("image/*");
        // The authority is the package name plus ".myfileprovider" and must match a provider
        // declared for the app, or getUriForFile throws.
        shareIntent.putExtra("android.intent.extra.STREAM", FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".myfileprovider", imageFileToShare));
        startActivity(Intent.createChooser(shareIntent, "Share via"));
    }

    public final void shareToApp(String str) {
        Intent shareIntent;
        String str2;
        File imageFileToShare = new File(imagePath);
        Intent intent = new Intent();
        intent.setAction("android.intent.action.SEND");
        String str3 = playStoreUrl;
        intent.putExtra("android.intent.extra.TEXT", str3 + getPackageName());
        intent.putExtra("android.intent.extra.STREAM", Uri.parse("file://" + imagePath));
        intent.putExtra("android.intent.extra.STREAM", Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(this, "com.lordero.storymaker.myfileprovider", imageFileToShare) : Uri.parse("file://" + imagePath));
        intent.setType("image/*");
        // Limits the intent to a single app's package, for example "com.twitter.android".
        intent.setPackage("" + str);
        // Null when no activity in that package handles the send, for example when the app is not
        // installed.
        if (intent.resolveActivity(getPackageManager()) != null) {
            shareIntent = intent;
            str2 = "Choose Your choice";
        } else {
            // The fallback has no package and no store-link text, so the chooser lists any app
            // that accepts images.
            File imageFileToShare2 = new File(imagePath);
            shareIntent = new Intent("android.intent.action.SEND");
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.setType("image/*");
            shareIntent.putExtra("android.intent.extra.STREAM", FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".myfileprovider", imageFileToShare2));
            str2 = "Share via";
        }
        // Both paths go through a chooser; only the title differs.
        startActivity(Intent.createChooser(shareIntent, str2));
    }
}
