// Stand-in for the sticker library's TextSticker: a sticker showing one line of text.
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.TypedValue;

import com.xiaopo.flying.sticker.Sticker;

public class gc0 extends Sticker {
    private static final float TEXT_SIZE_SP = 24f;

    private final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private String text = "";
    private int width = 1;
    private int height = 1;

    public gc0(Context context) {
        paint.setColor(Color.BLACK);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE_SP,
                context.getResources().getDisplayMetrics()));
        x();
    }

    /** Sets the text. */
    public gc0 y(String text) {
        this.text = text != null ? text : "";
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

    /** Sizes the sticker to its text. */
    public gc0 x() {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        width = Math.max(1, (int) Math.ceil(paint.measureText(text)));
        height = Math.max(1, (int) Math.ceil(metrics.descent - metrics.ascent));
        return this;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawText(text, 0, -paint.getFontMetrics().ascent, paint);
    }
}
