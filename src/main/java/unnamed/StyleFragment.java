/*
 * Fills OptionsFragment with one "Aa" tile per entry of TYPEFACES, each drawn in that typeface. A
 * tap stores the index in NewText.styleIndex and applies the same Typeface to NewText's input and
 * preview.
 */
package unnamed;

import android.graphics.Typeface;
import android.widget.TextView;

import com.lordero.storymaker.NewClassPhotoEditor.NewText;

/**
 * Style page of NewText: a tap stores the style index and sets the typeface on input and preview.
 */
public class StyleFragment extends OptionsFragment {
    /**
     * Tiles and the selection both read this array, so the input ends up with the very Typeface
     * object shown on the tapped tile.
     */
    private static final Typeface[] TYPEFACES = {Typeface.DEFAULT, Typeface.DEFAULT_BOLD, Typeface.SERIF,
            Typeface.MONOSPACE, Typeface.create(Typeface.SANS_SERIF, Typeface.ITALIC)};

    public StyleFragment() {
    }

    @Override
    protected int optionCount() {
        return TYPEFACES.length;
    }

    @Override
    protected void bindOption(TextView option, int index) {
        option.setText("Aa");
        option.setTextSize(22);
        option.setTextColor(0xFF212121);
        option.setTypeface(TYPEFACES[index]);
    }

    @Override
    protected void onOptionSelected(int index) {
        NewText.styleIndex = index;
        NewText.textInput.setTypeface(TYPEFACES[index]);
        NewText.previewText.setTypeface(TYPEFACES[index]);
    }
}
