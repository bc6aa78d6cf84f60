/*
 * Shows the files saved in the public Downloads folder under MainActivity.folderName as a
 * two-column grid, in the reverse of the directory listing order, and opens ShareActivity with the
 * chosen file's path. onCreate shows an interstitial ad if SplashScreen holds one, loads the
 * banner, then loads the paths and builds the adapter after that, so the grid reflects whatever
 * was found. If a storage permission is not granted, the request is made under code 110 and
 * nothing is loaded in this pass, which leaves the grid hidden.
 */
package com.lordero.storymaker.NewClassPhotoEditor;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.lordero.storymaker.R;
import com.lordero.storymaker.activities.MainActivity;
import com.lordero.storymaker.activities.ShareActivity;
import com.lordero.storymaker.activities.SplashScreen;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import unnamed.SavedImagesAdapter;
import androidx.core.app.ActivityCompat;

public class NewMyCreationActivity extends AppCompatActivity implements SavedImagesAdapter.OnItemClickListener {

    public ImageView backButton;
    public AdView adView;
    public RecyclerView savedImagesList;
    /**
     * Absolute file paths, reversed before the adapter gets them, so an adapter position indexes
     * this list directly.
     */
    public ArrayList<String> imagePaths;
    public File savedFiles[];

    private void onBackClicked(View view) {
        onBackPressed();
    }

    public final void checkPermissionAndLoad() {
        if ((ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) ||
                (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 110);
        } else {
            try {
                loadSavedImages();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Every entry of the directory is added, with no filter on file type; if the path is not a
     * directory, the list stays as it was.
     */
    public void loadSavedImages() {
        String appName = MainActivity.folderName;

        File direct = new File(Environment
                .getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsoluteFile(), "/" + appName);
        if (direct.isDirectory()) {
            // listFiles returns null on an I/O error. Reading its length then throws, and
            // checkPermissionAndLoad prints the exception.
            savedFiles = direct.listFiles();
            for (int i = 0; i < savedFiles.length; i++) {
                imagePaths.add(savedFiles[i].getAbsolutePath());
                Log.e("images", "" + imagePaths.get(i));
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_my_creation);

        // Shown only when SplashScreen holds an interstitial; the field is not cleared here.
        if (SplashScreen.interstitialAd != null)
            SplashScreen.interstitialAd.show(NewMyCreationActivity.this);
        adView = findViewById(R.id.adView);
        AdView adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(getString(R.string.bannerAd));
        AdRequest adRequest = new AdRequest.Builder().build();
        this.adView.loadAd(adRequest);

        backButton = findViewById(R.id.back_1);
        backButton.setOnClickListener(v -> onBackClicked(v));

        imagePaths = new ArrayList<String>();
        savedImagesList = findViewById(R.id.rv_savedimages);
        // Must follow the creation of imagePaths, which loadSavedImages appends to.
        checkPermissionAndLoad();

        if (imagePaths.isEmpty()) {
            savedImagesList.setVisibility(View.GONE);
        } else {
            savedImagesList.setVisibility(View.VISIBLE);
        }
        // For example, a listing of a, b, c becomes c, b, a, so position 0 in the grid is c.
        Collections.reverse(imagePaths);
        SavedImagesAdapter imageRVAdapter = new SavedImagesAdapter(NewMyCreationActivity.this, imagePaths);
        imageRVAdapter.setOnItemClickListener(NewMyCreationActivity.this);
        GridLayoutManager linearLayoutManager
                = new GridLayoutManager(NewMyCreationActivity.this, 2, GridLayoutManager.VERTICAL, false);
        savedImagesList.setLayoutManager(linearLayoutManager);
        savedImagesList.setAdapter(imageRVAdapter);
        savedImagesList.setHasFixedSize(true);

    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        Intent intent2;
        if (intent == null) {
            intent2 = new Intent(intent);
        } else {
            intent2 = intent;
        }
        super.startActivityForResult(intent2, requestCode);
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(NewMyCreationActivity.this, MainActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

    @Override
    public void onItemClick(View v, int position) {
        Intent shareimage = new Intent(NewMyCreationActivity.this, ShareActivity.class);
        shareimage.putExtra("uri", imagePaths.get(position));
        shareimage.putExtra("activity", "NewMyCreationActivity");
        startActivity(shareimage);
    }
}
