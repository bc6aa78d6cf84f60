// Stand-in for the image cropper library's CropImage entry point: starts CropImageActivity and
// reads its result.
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.theartofdev.edmodo.cropper.CropImageView;

/**
 * Launches CropImageActivity for a Uri and reads the result Uri from the returned Intent.
 */
public final class ImageCropper {
    public static final int CROP_REQUEST_CODE = 203;
    public static final int CROP_ERROR_RESULT_CODE = 204;

    private ImageCropper() {
    }

    public static Builder forUri(Uri uri) {
        return new Builder(uri);
    }

    public static ActivityResult getActivityResult(Intent data) {
        return new ActivityResult(data);
    }

    public static class Builder {
        private final Uri uri;

        Builder(Uri uri) {
            this.uri = uri;
        }

        /**
         * Ignores the option, which the library applies.
         */
        public Builder setGuidelines(CropImageView.Guidelines guidelines) {
            return this;
        }

        public void start(Activity activity) {
            activity.startActivityForResult(
                    new Intent(activity, CropImageActivity.class).setData(uri), CROP_REQUEST_CODE);
        }
    }

    public static class ActivityResult {
        private final Uri uri;

        ActivityResult(Intent data) {
            this.uri = data.getData();
        }

        public Uri getUri() {
            return uri;
        }
    }
}
