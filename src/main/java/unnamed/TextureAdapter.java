package unnamed;

import android.app.Activity;
import android.content.Context;

/** Grid of texture drawables; inflated with the activity, a tap reports the position. */
public class TextureAdapter extends DrawableGridAdapter {

    public interface TextureClickListener {
        void onTextureSelected(int i);
    }

    public TextureAdapter(Context context, TextureClickListener listener, int[] ids, Activity activity) {
        super(activity, toList(ids), listener::onTextureSelected);
    }
}
