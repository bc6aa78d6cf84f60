/*
 * Gives OptionsFragment one coloured tile per entry of COLORS. A tap on tile i sets COLORS[i] as
 * the text colour of both NewText.textInput and NewText.previewText, so those static views must
 * already exist when a tile is tapped.
 */
package unnamed;

import android.graphics.Color;
import android.widget.TextView;

import com.lordero.storymaker.NewClassPhotoEditor.NewText;

/** Colour page of NewText: a tap colours both the text input and the preview. */
public class ColorFragment extends OptionsFragment {
    /**
     * The tile background and the applied colour both read this one array, so adding or reordering
     * entries changes both together.
     */
    private static final int[] COLORS = {Color.BLACK, Color.WHITE, Color.RED, Color.rgb(255, 152, 0),
            Color.YELLOW, Color.GREEN, Color.BLUE, Color.MAGENTA};

    public ColorFragment() {
    }

    @Override
    protected int optionCount() {
        return COLORS.length;
    }

    @Override
    protected void bindOption(TextView option, int index) {
        option.setBackgroundColor(COLORS[index]);
    }

    @Override
    protected void onOptionSelected(int index) {
        NewText.textInput.setTextColor(COLORS[index]);
        NewText.previewText.setTextColor(COLORS[index]);
    }
}
