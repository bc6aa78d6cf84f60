// Stand-in for the image cropper library's CropImageActivity: copies the whole image to a PNG, no
// cropping UI.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import unnamed.ImageCropper;

public class CropImageActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        File file = null;
        Uri source = getIntent().getData();
        if (source != null) {
            try (InputStream in = getContentResolver().openInputStream(source)) {
                Bitmap bitmap = in != null ? BitmapFactory.decodeStream(in) : null;
                if (bitmap != null) {
                    // The whole decoded image becomes the result, with no cropping screen, unlike
                    // the real library's activity.
                    file = File.createTempFile("crop", ".png", getCacheDir());
                    try (FileOutputStream out = new FileOutputStream(file)) {
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    }
                }
            } catch (IOException | SecurityException e) {
                e.printStackTrace();
                file = null;
            }
        }
        if (file == null) {
            setResult(ImageCropper.CROP_ERROR_RESULT_CODE);
        } else {
            setResult(RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        }
        finish();
    }
}
