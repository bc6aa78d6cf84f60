/*
 * Shows saved image files as a grid of item_image.xml ImageViews, loading each path with Glide
 * when the row is bound. Taps go through DrawableGridAdapter.holder, which skips holders that have
 * no adapter position. The tapped view and its position then reach the listener.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lordero.storymaker.R;

import java.io.File;
import java.util.ArrayList;

/** Grid of saved image files, thumbnails loaded with Glide; a tap reports the view and position. */
public class SavedImagesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    private final Context context;
    private final ArrayList<String> imagePaths;
    /**
     * This is set through setOnItemClickListener, not the constructor. It must be set before any
     * item is tapped, because the click lambda calls it directly.
     */
    private OnItemClickListener listener;

    public SavedImagesAdapter(Context context, ArrayList<String> imagePaths) {
        this.context = context;
        this.imagePaths = imagePaths;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_image, parent, false);
        // The lambda captures the inflated view itself, so the listener receives the row view
        // along with the position.
        return DrawableGridAdapter.holder(view, position -> listener.onItemClick(view, position));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Glide.with(context).load(new File(imagePaths.get(position))).into((ImageView) holder.itemView);
    }

    @Override
    public int getItemCount() {
        return imagePaths.size();
    }
}
