/*
 * Draws a strip of equal-width colour cells across the view's width and turns a lifted finger into
 * the index of the cell under it, which it hands to the listener. The colours are held in a
 * private array: setColors and getColors copy it, while getColor and setColor read or write one
 * entry in place.
 */
package daltevel.app.com.makeupeditor.activity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A row of equal cells, one per palette colour. Tapping a cell reports its index to the
 * OnColorChangedEventListener; the caller edits the colour and calls setColor.
 */
public class ColorPaletteView extends View {

    public interface OnColorChangedEventListener {
        void onEvent(int index);
    }

    /**
     * Starts empty, so onDraw draws nothing and onTouchEvent reports nothing until setColors is
     * called.
     */
    private int[] colors = new int[0];
    private OnColorChangedEventListener listener = null;
    private Paint paint = new Paint();

    public ColorPaletteView(Context context) {
        this(context, null);
    }

    public ColorPaletteView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColors(int[] colors) {
        // Copied on the way in, and by getColors on the way out, so a caller's array never shares
        // storage with the one this view draws.
        this.colors = colors.clone();
    }

    public int[] getColors() {
        return colors.clone();
    }

    public int getColor(int index) {
        // There is no range check here or in setColor, so an index outside 0..length-1 throws
        // ArrayIndexOutOfBoundsException.
        return colors[index];
    }

    public void setColor(int index, int color) {
        colors[index] = color;
    }

    public void setOnColorChangedEventListener(OnColorChangedEventListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The preferred height is 40 dp in pixels, for example 80 px at density 2; resolveSize
        // lets an exact or smaller at-most height spec override it, while the width follows the
        // parent's spec.
        int height = (int) (40 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (colors.length == 0) return;
        // Float cell width makes the cells fill the width exactly, for example 300 px over 4
        // colours gives cells of 75 px.
        float w = (float) getWidth() / colors.length;
        for (int i = 0; i < colors.length; i++) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(colors[i]);
            canvas.drawRect(i * w, 0, (i + 1) * w, getHeight(), paint);
            // The same Paint draws the fill and then a grey outline, so its style and colour are
            // set again on every pass.
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.GRAY);
            canvas.drawRect(i * w, 0, (i + 1) * w, getHeight(), paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && colors.length > 0 && getWidth() > 0) {
            // Maps x to a cell: x = 160 on a 300 px view with 4 colours gives 160 * 4 / 300 =
            // 2.13, so index 2; an x at or past the right edge would give 4, which the next check
            // drops.
            int index = (int) (event.getX() * colors.length / getWidth());
            if (index >= 0 && index < colors.length && listener != null)
                listener.onEvent(index);
        }
        // Every event is consumed, including the initial down, so the view keeps receiving the
        // gesture up to ACTION_UP.
        return true;
    }
}
