package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.lordero.storymaker.R;

import java.util.ArrayList;
import java.util.List;
import java.util.function.IntConsumer;

/** Grid of drawable ids, one ImageView (item_image.xml) per id; a tap reports the position. */
public class DrawableGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final LayoutInflater inflater;
    private final List<?> ids;
    private final IntConsumer onClick;

    /** The ids must be Integers; a List of Objects holding Integers is accepted as well. */
    public DrawableGridAdapter(Context context, List<?> ids, IntConsumer onClick) {
        this.inflater = LayoutInflater.from(context);
        this.ids = ids;
        this.onClick = onClick;
    }

    public static List<Integer> toList(int[] ids) {
        List<Integer> list = new ArrayList<>(ids.length);
        for (int id : ids) {
            list.add(id);
        }
        return list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return holder(inflater.inflate(R.layout.item_image, parent, false), onClick);
    }

    /**
     * A holder for {@code view} whose taps report the tapped adapter position; shared by the app's
     * lists.
     */
    public static RecyclerView.ViewHolder holder(View view, IntConsumer onClick) {
        RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(view) { };
        view.setOnClickListener(v -> {
            int position = holder.getBindingAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                onClick.accept(position);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ImageView) holder.itemView).setImageResource((Integer) ids.get(position));
    }

    @Override
    public int getItemCount() {
        return ids.size();
    }
}
