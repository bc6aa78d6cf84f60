/*
 * Builds a horizontal row of tiles inside the options container of fragment_options.xml and leaves
 * their look and meaning to subclasses. onCreateView asks optionCount how many tiles to make and
 * creates each one as a TextView. It then lets bindOption style the tile and wires the tile's
 * click to onOptionSelected with that tile's index.
 */
package unnamed;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lordero.storymaker.R;

/**
 * A horizontal row of 56dp option tiles (fragment_options.xml); subclasses style and handle them.
 */
public abstract class OptionsFragment extends Fragment {

    protected abstract int optionCount();

    protected abstract void bindOption(TextView option, int index);

    protected abstract void onOptionSelected(int index);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_options, container, false);
        LinearLayout options = root.findViewById(R.id.options);
        // Converts 56dp to pixels with the display density: on a density 2.0 screen this is 112
        // px, and the margin is an eighth of that, 14 px, on all four sides.
        int size = Math.round(56 * getResources().getDisplayMetrics().density);
        int margin = size / 8;
        for (int i = 0; i < optionCount(); i++) {
            TextView option = new TextView(inflater.getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(margin, margin, margin, margin);
            option.setLayoutParams(params);
            option.setGravity(Gravity.CENTER);
            bindOption(option, i);
            // The click lambda needs an effectively final copy of the loop index.
            final int index = i;
            option.setOnClickListener(v -> onOptionSelected(index));
            options.addView(option);
        }
        return root;
    }
}
