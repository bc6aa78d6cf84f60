package unnamed;

import android.content.Context;

import java.util.List;

/** Grid of background drawables; a tap reports the position. */
public class BackgroundAdapter extends DrawableGridAdapter {

    public interface OnBackgroundSelectedListener {
        void onBackgroundSelected(int i);
    }

    public BackgroundAdapter(List<Integer> ids, Context context, OnBackgroundSelectedListener listener) {
        super(context, ids, listener::onBackgroundSelected);
    }
}
