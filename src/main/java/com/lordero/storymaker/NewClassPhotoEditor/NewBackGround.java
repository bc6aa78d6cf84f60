/*
 * An activity that sets the background of NewEditPhotoActivity.backgroundImage, either from one of
 * three built-in resource arrays shown in a two-column grid or from a gallery photo passed through
 * a cropper. Four tab layouts each restyle the tab labels and set static mode flags. The three
 * built-in tabs also refill one shared list and rebuild the grid's adapter. onBackgroundSelected
 * later reads those flags to decide which array a tapped position indexes. The gallery path runs
 * from the tab click (with a permission request on API 29 and above) to onActivityResult, which
 * starts the cropper and then decodes the cropped image. Both paths end by calling finish(), so
 * control returns to the editing screen.
 */
package com.lordero.storymaker.NewClassPhotoEditor;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.lordero.storymaker.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import unnamed.BackgroundAdapter;
import androidx.appcompat.app.AppCompatActivity;
import unnamed.ImageCropper;
import unnamed.ResourceLists;

public class NewBackGround extends AppCompatActivity implements BackgroundAdapter.OnBackgroundSelectedListener {
    /**
     * The mode flags are static, so they are shared across instances. galleryMode has no
     * initializer and stays null until a tab click assigns it.
     */
    public static Boolean galleryMode;
    public static Boolean hdMode = Boolean.FALSE;
    public static Boolean nBackgroundMode = Boolean.FALSE;
    public static Boolean neonMode = Boolean.FALSE;
    public AdView adView;
    public BackgroundAdapter backgroundAdapter;
    public RecyclerView backgroundRecycler;
    public LinearLayout galleryLayout;
    public TextView galleryText;
    /**
     * Request code for the gallery picker; onActivityResult compares it with the incoming request
     * code to recognise the pick result.
     */
    public int galleryRequestCode = 1;
    public TextView hdText;
    public LinearLayout hdbackgroundLayout;
    public TextView nBackgroundText;
    public LinearLayout nbackgroundLayout;
    public LinearLayout neonbackgroundLayout;
    public TextView neonText;
    public GridLayoutManager layoutManager;
    /**
     * Holds the bitmap decoded from the cropper's output URI in onActivityResult, which then
     * places it on the editor's background view.
     */
    public Bitmap selectedBitmap;

    /**
     * Called with the tapped grid position. The position indexes the array of the active mode,
     * which is the same array the tab copied into the adapter's list, so positions line up. If no
     * mode flag is true, the hdBackgrounds array is used.
     */
    @Override
    public void onBackgroundSelected(final int i) {
        ImageView imageView;
        int resId;
        // The flags are checked in order and the first true one wins; every tab handler sets
        // exactly one of them true.
        if (nBackgroundMode.booleanValue()) {
            imageView = NewEditPhotoActivity.backgroundImage;
            resId = ResourceLists.normalBackgrounds[i];
        } else if (hdMode.booleanValue()) {
            imageView = NewEditPhotoActivity.backgroundImage;
            resId = ResourceLists.hdBackgrounds[i];
        } else if (neonMode.booleanValue()) {
            imageView = NewEditPhotoActivity.backgroundImage;
            resId = ResourceLists.neonBackgrounds[i];
        } else {
            imageView = NewEditPhotoActivity.backgroundImage;
            resId = ResourceLists.hdBackgrounds[i];
        }
        // Writes straight into the static view owned by the editor activity, then closes this
        // screen.
        imageView.setImageResource(resId);
        finish();
    }

    /**
     * Handles two stages in turn: the gallery pick, which launches the cropper, and the cropper's
     * own result, which delivers the final image.
     */
    @Override
    public void onActivityResult(int requestCode, int result, Intent data) {
        super.onActivityResult(requestCode, result, data);
        // First stage. The null check on data comes before any use of the returned intent.
        if (requestCode == galleryRequestCode && result == RESULT_OK && data != null) {
            data.getData();
            try {
                Uri pic_uri = data.getData();
                if (pic_uri != null) {
                    // The cropper is started from this activity with guidelines on, so its result
                    // comes back through this same method.
                    ImageCropper.Builder cropBuilder = ImageCropper.forUri(pic_uri);
                    cropBuilder.setGuidelines(CropImageView.Guidelines.ON);
                    cropBuilder.start(this);
                    // Returns so the crop-result checks below are not run against the pick result.
                    return;
                }
                // Reached when the pick returned an intent with no URI.
                Toast.makeText(getApplicationContext(), "Something went wrong! try again", Toast.LENGTH_SHORT).show();
            } catch (NullPointerException e) {
                Toast.makeText(getApplicationContext(), "Something went wrong! try again", Toast.LENGTH_SHORT).show();
            }
        }
        // 203 is the crop result request code, 204 the crop error result code
        if (result == RESULT_OK && requestCode == 203) {
            // Reads the cropped image at full size through the content resolver. An IOException is
            // only logged.
            try {
                selectedBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), ImageCropper.getActivityResult(data).getUri());
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Applies the decoded bitmap to the editor's background and closes this screen.
            NewEditPhotoActivity.backgroundImage.setImageBitmap(selectedBitmap);
            finish();
        }
        // Tests only the result code, whatever the request code.
        if (result == 204) {
            Toast.makeText(getApplicationContext(), "Oops! Something went wrong", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Builds the screen: a banner ad, four tab layouts with click listeners, and the background
     * grid.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_background);
        adView = findViewById(R.id.adView);
        BaseAdView bannerView = new AdView(this);
        bannerView.setAdSize(AdSize.BANNER);
        bannerView.setAdUnitId(getString(R.string.bannerAd));
        AdRequest adRequest = new AdRequest.Builder().build();
        // The banner shown is the AdView from the layout, loaded with a request built with no
        // extra options.
        adView.loadAd(adRequest);
        galleryText = findViewById(R.id.txtGallery);
        hdText = findViewById(R.id.txtHdBg);
        nBackgroundText = findViewById(R.id.txtNbg);
        neonText = findViewById(R.id.txtNeon);
        // One list shared by all three built-in tabs. Each tab click clears it, refills it and
        // passes it to a new adapter. It is final so the anonymous listeners can capture it.
        final List<Integer> colors = new ArrayList<>();
        backgroundRecycler = findViewById(R.id.recyclerBackground);
        backgroundRecycler.setHasFixedSize(true);
        // A vertical grid two columns wide.
        layoutManager = new GridLayoutManager(this, 2, RecyclerView.VERTICAL, false);
        // Items of view type 0 take one column, and any other type fills the whole row of two. For
        // example, a non-zero-type item placed after one single-column tile starts a new row of
        // its own. The lookup reads the backgroundAdapter field at layout time, so it always uses
        // the latest adapter.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (backgroundAdapter.getItemViewType(position) != 0) {
                    return 2;
                }
                return 1;
            }
        });
        nbackgroundLayout = findViewById(R.id.nBackground);
        nbackgroundLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selected tab gets the gradient background and the others are cleared; text
                // colours below follow the same pattern.
                nBackgroundText.setBackground(getDrawable(R.drawable.gradiants_ract));
                neonText.setBackground(null);
                hdText.setBackground(null);
                galleryText.setBackground(null);
                // Shows the grid again if the gallery tab had hidden it.
                if (backgroundRecycler.getVisibility() == View.GONE) {
                    backgroundRecycler.setVisibility(View.VISIBLE);
                }
                // Leaves exactly one mode true so onBackgroundSelected picks the normal array.
                nBackgroundMode = Boolean.TRUE;
                hdMode = Boolean.FALSE;
                galleryMode = Boolean.FALSE;
                neonMode = Boolean.FALSE;
                neonText.setTextColor(getResources().getColor(R.color.grey));
                galleryText.setTextColor(getResources().getColor(R.color.grey));
                hdText.setTextColor(getResources().getColor(R.color.grey));
                nBackgroundText.setTextColor(getResources().getColor(R.color.white));
                // Clears before refilling so the lists do not pile up; switching from neon to
                // normal leaves only the normal entries.
                if (colors.size() > 0) {
                    colors.clear();
                }
                for (int color : ResourceLists.normalBackgrounds) {
                    colors.add(color);
                }
                try {
                    // The same layout manager is set again, so the span lookup above stays in use.
                    backgroundRecycler.setLayoutManager(layoutManager);
                    // This activity is passed twice, presumably as context and as the selection
                    // listener, so taps on a tile reach onBackgroundSelected.
                    backgroundAdapter = new BackgroundAdapter(colors, NewBackGround.this, NewBackGround.this);
                    backgroundRecycler.setAdapter(backgroundAdapter);

                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                    finish();
                }
            }
        });
        // Same steps as the normal tab, but with the neon array and the neon flag.
        neonbackgroundLayout = findViewById(R.id.neonBackground);
        neonbackgroundLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nBackgroundText.setBackground(null);
                neonText.setBackground(getDrawable(R.drawable.gradiants_ract));
                hdText.setBackground(null);
                galleryText.setBackground(null);
                if (backgroundRecycler.getVisibility() == View.GONE) {
                    backgroundRecycler.setVisibility(View.VISIBLE);
                }
                hdMode = Boolean.FALSE;
                nBackgroundMode = Boolean.FALSE;
                galleryMode = Boolean.FALSE;
                neonMode = Boolean.TRUE;
                neonText.setTextColor(getResources().getColor(R.color.white));
                galleryText.setTextColor(getResources().getColor(R.color.grey));
                hdText.setTextColor(getResources().getColor(R.color.grey));
                nBackgroundText.setTextColor(getResources().getColor(R.color.grey));
                if (colors.size() > 0) {
                    colors.clear();
                }
                for (int color : ResourceLists.neonBackgrounds) {
                    colors.add(color);
                }
                try {
                    backgroundRecycler.setLayoutManager(layoutManager);
                    backgroundAdapter = new BackgroundAdapter(colors, NewBackGround.this, NewBackGround.this);
                    backgroundRecycler.setAdapter(backgroundAdapter);

                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                    finish();
                }

            }
        });
        // The simulated click fires after the normal and neon listeners are attached. The screen
        // therefore opens on the normal tab with the grid filled and the mode flags set.
        nbackgroundLayout.performClick();
        hdbackgroundLayout = findViewById(R.id.hdBackground);
        // Same steps as the normal tab, but with the HD array and the HD flag.
        hdbackgroundLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nBackgroundText.setBackground(null);
                neonText.setBackground(null);
                hdText.setBackground(getDrawable(R.drawable.gradiants_ract));
                galleryText.setBackground(null);
                if (backgroundRecycler.getVisibility() == View.GONE) {
                    backgroundRecycler.setVisibility(View.VISIBLE);
                }
                hdMode = Boolean.TRUE;
                nBackgroundMode = Boolean.FALSE;
                galleryMode = Boolean.FALSE;
                neonMode = Boolean.FALSE;
                neonText.setTextColor(getResources().getColor(R.color.grey));
                galleryText.setTextColor(getResources().getColor(R.color.grey));
                hdText.setTextColor(getResources().getColor(R.color.white));
                nBackgroundText.setTextColor(getResources().getColor(R.color.grey));
                if (colors.size() > 0) {
                    colors.clear();
                }
                for (int color : ResourceLists.hdBackgrounds) {
                    colors.add(color);
                }
                try {
                    backgroundRecycler.setLayoutManager(layoutManager);
                    backgroundAdapter = new BackgroundAdapter(colors, NewBackGround.this, NewBackGround.this);
                    backgroundRecycler.setAdapter(backgroundAdapter);

                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                    finish();
                }

            }
        });
        // The gallery tab hides the grid instead of filling it, since the image comes from the
        // picker.
        galleryLayout = findViewById(R.id.gLayout);
        galleryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nBackgroundText.setBackground(null);
                neonText.setBackground(null);
                hdText.setBackground(null);
                galleryText.setBackground(getDrawable(R.drawable.gradiants_ract));
                backgroundRecycler.setVisibility(View.GONE);
                galleryMode = Boolean.TRUE;
                nBackgroundMode = Boolean.FALSE;
                hdMode = Boolean.FALSE;
                neonMode = Boolean.FALSE;
                neonText.setTextColor(getResources().getColor(R.color.grey));
                galleryText.setTextColor(getResources().getColor(R.color.white));
                hdText.setTextColor(getResources().getColor(R.color.grey));
                nBackgroundText.setTextColor(getResources().getColor(R.color.grey));
                // Below API 29 the picker is launched directly, with no runtime permission check.
                if (Build.VERSION.SDK_INT < 29) {
                    Intent photos = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(photos, galleryRequestCode);
                }
                if (Build.VERSION.SDK_INT >= 29) {
                    // On API 29 and above, storage read permission is requested with code 100 if
                    // not yet granted. The picker is then launched from onRequestPermissionsResult
                    // once the permission is granted.
                    if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        String[] premission = {Manifest.permission.READ_EXTERNAL_STORAGE};
                        requestPermissions(premission, 100);
                    } else {
                        try {
                            // Any failure to start the picker is logged and nothing else happens.
                            startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), galleryRequestCode);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    /**
     * Handles two request codes. Code 100 comes from the gallery tab and, when granted, continues
     * to the picker. Code 200 only shows a toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 100) {
            // Granted only when at least one result exists and the first one is
            // PERMISSION_GRANTED.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "permission granted", Toast.LENGTH_LONG).show();
                Intent photos = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(photos, galleryRequestCode);
            } else {
                Toast.makeText(this, "permission denied", Toast.LENGTH_LONG).show();
            }
        }
        // Any request code other than 200 ends here.
        if (requestCode != 200) {
            return;
        }
        (grantResults[0] == PackageManager.PERMISSION_GRANTED ? Toast.makeText(this, "permission granted", Toast.LENGTH_LONG) : Toast.makeText(this, "permission denied", Toast.LENGTH_LONG)).show();
    }
}
