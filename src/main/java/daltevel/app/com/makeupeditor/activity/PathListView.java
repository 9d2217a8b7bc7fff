/*
 * A horizontal strip of square thumbnail cells that lets the user tap one to pick a collage
 * template or a shape. One of the init methods must run first: init() makes a Collage the source,
 * and init(ShapeBase, boolean) makes the given ShapeBase the source with its extra effects
 * switched off. onMeasure sizes the strip as cell count times a 50dp height, and onDraw renders
 * each cell of selectedCategory, picking the collage or shape branch from
 * MainActivity.filter.effectType. onTouchEvent turns a tap's x position into shapeType.
 * selectedCategory is the category on show, while category and shapeType record the picked cell,
 * so the highlight appears only when the two categories match.
 */
package daltevel.app.com.makeupeditor.activity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import daltevel.app.com.makeupeditor.filters.CollageMaker.Collage;
import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.filters.Shape.ShapeBase;

public class PathListView extends View {

    /**
     * Grey fill drawn behind the picked cell.
     */
    private static final int DEFAULT_HIGHLIGHT_COLOR = Color.parseColor("#7c7c7c");
    private final Paint highlightPaint;
    /**
     * Height of the strip in dp; cells are square, so this is also each cell's width.
     */
    private final int VIEW_HEIGHT_DP = 50;
    private Collage collage = null;
    private ShapeBase shapeBase = null;
    /**
     * Category currently drawn, set by the caller; category and shapeType below hold the last
     * tapped cell.
     */
    public int selectedCategory = 0;
    public int category = 0;
    public int shapeType = 0;

    public PathListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        highlightPaint = new Paint();
    }

    public PathListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        highlightPaint = new Paint();
    }

    public PathListView(Context context) {
        super(context);
        highlightPaint = new Paint();
    }

    /**
     * Sets up collage templates as the source; shapeBase stays null, so onMeasure uses the
     * collage's template count.
     */
    public void init(){
        collage = new Collage();
        collage.intPar[0].setValue(5);
        highlightPaint.setColor(DEFAULT_HIGHLIGHT_COLOR);
        highlightPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        highlightPaint.setAntiAlias(true);
    }
    /**
     * Sets up shape previews from the given object, which this view then changes: each draw
     * overwrites its category, shape type and size parameters. With resetAll the colour goes to
     * white and boolPar[14] to false.
     */
    public void init(ShapeBase shapeBase, boolean resetAll){
        this.shapeBase = shapeBase;
        if (resetAll){
            this.shapeBase.colorPar[0].setValue(Color.parseColor("#ffffff"));
            this.shapeBase.boolPar[14].value = false;
        }
        // Shadow, outlines, 3D and glow are switched off so the thumbnails stay plain; the single
        // outline is kept only for speech bubbles.
        this.shapeBase.drawShadow(false);
        if (!this.shapeBase.isSpeechBubble()) {
            this.shapeBase.drawOutline(false);
        }
        this.shapeBase.drawOutlines(false);
        this.shapeBase.drawD3Effect(false);
        this.shapeBase.drawGlowEffect(false);
        if (this.shapeBase.bubble){
            this.shapeBase.intPar[13].setValue(4);
        }

        highlightPaint.setColor(DEFAULT_HIGHLIGHT_COLOR);
        highlightPaint.setStyle(Paint.Style.FILL);
        highlightPaint.setAntiAlias(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Example: 50dp at density 2.0 gives a height of 100px, so 12 items give a width of
        // 1200px.
        int height = (int) dpToPx(VIEW_HEIGHT_DP);
        // shapeBase takes precedence over collage; with neither set, the strip is one cell wide.
        int numItem = (shapeBase == null) ? ((collage == null) ? 1 : collage.getMaxTemplateCount()) : shapeBase.getCount();
        int width = numItem * height;
        setMeasuredDimension(width, height);
    }

    private float dpToPx(float dp) {
        return dp * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (collage != null || shapeBase != null) {

            int paddingLeft = getPaddingLeft();
            int paddingTop = getPaddingTop();
            int paddingBottom = getPaddingBottom();
            int w = getWidth();
            int h = getHeight();
            int size = h - paddingTop - paddingBottom;

            if (MainActivity.filter.effectType == Filter.EffectType.Collage) {
                // Integer division before widening: a size of 100 gives an inset of 10.
                float padding = size / 10;
                // Draw each item in turn
                int numItems = 0;
                // The category must be set before getTemplateCount so the count belongs to the
                // shown category, and setShapeType(i) selects each template before it is drawn.
                collage.setCategory(selectedCategory);
                numItems = collage.getTemplateCount();
                int x = 0;
                for (int i = 0; i < numItems; i++) {
                    collage.setShapeType(i);
                    // Cells step by the full height h, while the drawn square is only size wide;
                    // the loop stops at the first cell that starts past the view's width.
                    x = paddingLeft + i * h;
                    if (x > w) {
                        // We are off screen - break
                        break;
                    }
                    boolean isHighlighted = category == selectedCategory && i == shapeType;
                    if (isHighlighted) {
                        // Draw background rect for whole "Cell"
                        canvas.drawRect(x, paddingTop, x + size, paddingTop + size, highlightPaint);
                    }

                    // Draw shape using either highlight paint or null (use background colour)
                    RectF boundsF = new RectF(x + padding, paddingTop + padding, x + size - padding, paddingTop + size - padding);
                    // Non-highlighted cells pass a null paint.
                    collage.draw(canvas, boundsF, isHighlighted ? highlightPaint : null);
                }

            } else {
                // For h=100 and no padding: halfWidth=50 (the cell's centre x offset), halfSize=50
                // (half the highlight width) and hws=75 (the shape size).
                int halfWidth = h / 2;
                int halfSize = size / 2;
                int hws = (size * 3) / 4;
                shapeBase.setCategory(selectedCategory);
                int numItems = shapeBase.getShapeCount(selectedCategory);

                for (int i = 0; i < numItems; i++) {
                    shapeBase.setShapeType(i);
                    int x = paddingLeft + i * h;
                    // Break outside draw loop if off screen
                    if (x > w) {
                        break;
                    }

                    if (selectedCategory == category && i == shapeType) {
                        // Draw background rect for whole "Cell"
                        canvas.drawRect(x + halfWidth - halfSize, paddingTop, x + halfWidth + halfSize, paddingTop + size, highlightPaint);
                    }

                    // The size is set before every draw. For a bubble, intPar[12] becomes three
                    // quarters of hws (75 gives 56), and its centre y is raised to three quarters
                    // of halfWidth (50 gives 37).
                    shapeBase.intPar[0].setValue(hws);
                    shapeBase.intPar[12].setValue(shapeBase.bubble ? (hws * 3) / 4 : hws);
                    shapeBase.draw(canvas, x + halfWidth, shapeBase.bubble ? (halfWidth * 3) / 4 : halfWidth, 1.0f);
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int mActionMode = event.getActionMasked();

        // Only events for the first pointer are handled here.
        if (event.getActionIndex() != 0) {
            return super.onTouchEvent(event);
        }

        // Down and up only
        switch (mActionMode) {
            // Returning true for a down event is what lets the view receive the matching up event.
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:

                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                // Dividing the x position by the cell width gives the cell index: with h=100, a
                // tap at x=250 picks cell 2. The index is not checked against the item count.
                float x = event.getX(0) - getPaddingLeft();
                int h = getHeight();
                int j = (int) (x / h);
                // The tapped cell is recorded as belonging to the category currently shown.
                category = selectedCategory;
                shapeType = j;
                invalidate();

                break;

            case MotionEvent.ACTION_MOVE:
                return super.onTouchEvent(event);
            case MotionEvent.ACTION_CANCEL:
                return super.onTouchEvent(event);
            case MotionEvent.ACTION_OUTSIDE:
                return super.onTouchEvent(event);
            default:
                return super.onTouchEvent(event);

        }

        return true;
    }

    /**
     * Returns the pixel offset of the picked cell for scrolling, or 0 when another category is
     * shown. For shapes it backs up one cell so the previous cell stays visible: with shapeType 3,
     * h=100 and no padding, shapes give 200 and collage gives 300.
     */
    public int getPosistion() {
        if (category != selectedCategory) {
            return 0;
        }
        int h = getHeight();
        return getPaddingLeft() + shapeType * h - ((collage != null || shapeType <= 0) ? 0: h);
    }
}
