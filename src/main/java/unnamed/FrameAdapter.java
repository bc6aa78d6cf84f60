package unnamed;

import android.app.Activity;
import android.content.Context;

/** Grid of frame drawables; inflated with the activity, a tap reports the position. */
public class FrameAdapter extends DrawableGridAdapter {

    public interface FrameClickListener {
        void onFrameSelected(int i);
    }

    public FrameAdapter(Context context, FrameClickListener listener, int[] ids, Activity activity) {
        super(activity, toList(ids), listener::onFrameSelected);
    }
}
