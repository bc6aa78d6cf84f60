package unnamed;

import android.app.Activity;
import android.content.Context;

/** Grid of sticker drawables; inflated with the activity, a tap reports the position. */
public class StickerAdapter extends DrawableGridAdapter {

    public interface StickerClickListener {
        void onStickerSelected(int i);
    }

    public StickerAdapter(Context context, StickerClickListener listener, int[] ids, Activity activity) {
        super(activity, toList(ids), listener::onStickerSelected);
    }
}
