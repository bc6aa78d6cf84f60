/*
 * Adapts an array of quote strings to a RecyclerView, with one item_quote.xml TextView per entry.
 * Click handling reuses DrawableGridAdapter.holder. That helper turns a tap into the holder's
 * current adapter position, ignores taps while there is no position, and forwards the position to
 * this adapter's listener.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lordero.storymaker.R;

/** List of quotes, one TextView (item_quote.xml) each; a tap reports the position. */
public class QuotesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnQuoteClickListener {
        void onQuoteClick(int position);
    }

    private final String[] quotes;
    private final LayoutInflater inflater;
    /**
     * Not final, because setOnQuoteClickListener can replace it. The click lambda reads this field
     * at tap time, so a replacement also affects rows that were already created.
     */
    private OnQuoteClickListener listener;

    public QuotesAdapter(String[] quotes, Context context, OnQuoteClickListener listener) {
        this.quotes = quotes;
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    /**
     * The adapter keeps the array passed to its constructor, so changes made to that array's
     * entries appear only after this rebinds every row.
     */
    public void refresh() {
        notifyDataSetChanged();
    }

    public void setOnQuoteClickListener(OnQuoteClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_quote, parent, false);
        return DrawableGridAdapter.holder(view, position -> listener.onQuoteClick(position));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(quotes[position]);
    }

    @Override
    public int getItemCount() {
        return quotes.length;
    }
}
