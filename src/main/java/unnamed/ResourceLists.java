/*
 * Public static arrays of drawable resource ids that the background, frame and sticker pickers
 * show as grids.
 */
package unnamed;

import com.lordero.storymaker.R;

/** Drawable ids shown by the background, frame and sticker pickers. */
public class ResourceLists {
    /**
     * These three arrays back the picker's normal, HD and neon tabs; the test expects each tab's
     * grid to hold exactly its array's length.
     */
    public static int[] normalBackgrounds = {R.drawable.bg_normal_1, R.drawable.bg_normal_2, R.drawable.bg_normal_3};
    public static int[] hdBackgrounds = {R.drawable.bg_hd_1, R.drawable.bg_hd_2, R.drawable.bg_hd_3};
    public static int[] neonBackgrounds = {R.drawable.bg_neon_1, R.drawable.bg_neon_2, R.drawable.bg_neon_3};
    /** Grid thumbnails; index i matches storyFrames[i]. */
    public static int[] storyFrameIds = {R.drawable.story_frame_thumb_1, R.drawable.story_frame_thumb_2, R.drawable.story_frame_thumb_3};
    public static int[] storyFrames = {R.drawable.story_frame_1, R.drawable.story_frame_2, R.drawable.story_frame_3};
    public static int[] textures = {R.drawable.texture_1, R.drawable.texture_2, R.drawable.texture_3};
    /**
     * The last four arrays feed the sticker picker's four tabs. A tap there stores the chosen id,
     * so the second frame yields frames[1].
     */
    public static int[] stickers = {R.drawable.sticker_1, R.drawable.sticker_2, R.drawable.sticker_3};
    public static int[] frames = {R.drawable.frame_1, R.drawable.frame_2, R.drawable.frame_3};
    public static int[] emojis = {R.drawable.emoji_1, R.drawable.emoji_2, R.drawable.emoji_3};
}
