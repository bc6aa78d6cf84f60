package unnamed;

import android.content.Context;

import java.util.List;

/** Grid of story frame thumbnails; every item has the default view type 0. */
public class StoryFrameAdapter extends DrawableGridAdapter {

    public interface StoryFrameClickListener {
        void onStoryFrameClick(int position);
    }

    public StoryFrameAdapter(List<Object> frameIds, Context context, StoryFrameClickListener listener) {
        super(context, frameIds, listener::onStoryFrameClick);
    }
}
