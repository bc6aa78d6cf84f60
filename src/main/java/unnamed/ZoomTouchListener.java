/*
 * Moves and scales an ImageView's content on each touch event by editing a copy of its image
 * matrix and writing it back. lastX and lastY follow the dragging finger, and lastDistance holds
 * the previous two-finger spread. Each move therefore applies only the change since the previous
 * event.
 */
package unnamed;

import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/** Drag with one finger and pinch-zoom with two on an ImageView, through its image matrix. */
public class ZoomTouchListener implements View.OnTouchListener {
    private float lastX, lastY, lastDistance;

    public ZoomTouchListener() {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        ImageView view = (ImageView) v;
        Matrix matrix = new Matrix(view.getImageMatrix());
        // The image matrix only takes effect in MATRIX scale type, so the view is switched to it
        // on its first touch.
        if (view.getScaleType() != ImageView.ScaleType.MATRIX) {
            view.setScaleType(ImageView.ScaleType.MATRIX);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                // Zero means there is no pinch baseline yet, so the first two-finger move only
                // records a distance and does not scale.
                lastDistance = 0;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                lastDistance = distance(event);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Continue dragging with a finger that stays down, without a jump.
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(remaining);
                lastY = event.getY(remaining);
                lastDistance = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() >= 2) {
                    float distance = distance(event);
                    // The scale is the ratio of the new spread to the old one: fingers going from
                    // 100 px to 150 px apart give 1.5. It is applied about the midpoint of the
                    // first two pointers.
                    if (lastDistance > 0 && distance > 0) {
                        float scale = distance / lastDistance;
                        matrix.postScale(scale, scale, (event.getX(0) + event.getX(1)) / 2,
                                (event.getY(0) + event.getY(1)) / 2);
                    }
                    lastDistance = distance;
                } else {
                    // A one-finger move shifts the image by the distance since the last event,
                    // then records the new position as the baseline.
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    lastX = event.getX();
                    lastY = event.getY();
                }
                break;
            default:
                break;
        }
        view.setImageMatrix(matrix);
        return true;
    }

    private static float distance(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }
}
