// Stand-in for the sticker library's TextSticker: a sticker showing its text, broken into lines
// at word breaks so that no line is wider than the screen.
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;

import com.xiaopo.flying.sticker.Sticker;

public class gc0 extends Sticker {
    private static final float TEXT_SIZE_SP = 24f;

    private final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final int screenWidth;
    private String text = "";
    private StaticLayout layout;

    public gc0(Context context) {
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        paint.setColor(Color.BLACK);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE_SP,
                context.getResources().getDisplayMetrics()));
        x();
    }

    /** Sets the text. */
    public gc0 y(String text) {
        this.text = text;
        return this;
    }

    /** Sets the text colour. */
    public gc0 z(int colour) {
        paint.setColor(colour);
        return this;
    }

    /** Sets the typeface. */
    public gc0 A(Typeface typeface) {
        paint.setTypeface(typeface);
        return this;
    }

    /** Sizes the sticker to its text: one line when it fits the screen's width, else more. */
    public gc0 x() {
        int width = (int) Math.ceil(StaticLayout.getDesiredWidth(text, paint));
        layout = new StaticLayout(text, paint, Math.max(1, Math.min(width, screenWidth)),
                Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
        return this;
    }

    @Override
    public int getWidth() {
        return layout.getWidth();
    }

    @Override
    public int getHeight() {
        return layout.getHeight();
    }

    @Override
    public void draw(Canvas canvas) {
        layout.draw(canvas);
    }
}
