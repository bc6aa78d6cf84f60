package unnamed;

import android.app.Activity;
import android.content.Context;

/** Grid of emoji drawables; inflated with the activity, a tap reports the position. */
public class EmojiAdapter extends DrawableGridAdapter {

    public interface EmojiClickListener {
        void onEmojiSelected(int i);
    }

    public EmojiAdapter(Context context, EmojiClickListener listener, int[] ids, Activity activity) {
        super(activity, toList(ids), listener::onEmojiSelected);
    }
}
