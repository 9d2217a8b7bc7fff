/*
 * Draws a round button: a circle filled with buttonColor and then a grey outline, centred in the
 * view. The radius is half the shorter side less 2 px, so the outline is not cut off at the edges.
 */
package daltevel.app.com.makeupeditor.circlebutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A round button filled with one colour, with a grey rim.
 */
public class CircularButton extends View {

    private int buttonColor = Color.BLACK;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircularButton(Context context) {
        this(context, null);
    }

    public CircularButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Clickable, so the view handles presses and click listeners without extra setup.
        setClickable(true);
    }

    public void setButtonColor(int color) {
        buttonColor = color;
        // Redraws at once so the new colour shows.
        invalidate();
    }

    public int getButtonColor() {
        return buttonColor;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // For a 100 x 60 view the radius is 30, and both circles are drawn at 28.
        float r = Math.min(getWidth(), getHeight()) / 2f;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(buttonColor);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r - 2, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.GRAY);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r - 2, paint);
    }
}
