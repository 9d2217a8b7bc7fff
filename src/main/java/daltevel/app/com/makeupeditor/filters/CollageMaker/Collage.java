package daltevel.app.com.makeupeditor.filters.CollageMaker;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;

import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.filters.Parameter.BackColorParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.IntParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.ListParameter;
import daltevel.app.com.makeupeditor.util.MyImage;
import daltevel.app.com.makeupeditor.util.MyPaint;

/**
 * A photo collage. The templates are grouped in categories by their number of photos. Cell i
 * shows effectPhoto[i], or photo[i] while it has no effect, scaled to fill the cell and moved by
 * its displacement. getBackground() is the collage's picture and Apply flattens the collage.
 */
public class Collage extends Filter {
    /** Side of the square collage in pixels (the default of Globals.MaxCollageSize). */
    private static final int SIZE = 1200;
    private static final CollageTemplate[][] templates = {
        {t(2, 1, 0, 0, 1, 1, 1, 0, 1, 1), t(1, 2, 0, 0, 1, 1, 0, 1, 1, 1),
            t(3, 1, 0, 0, 2, 1, 2, 0, 1, 1), t(1, 3, 0, 0, 1, 2, 0, 2, 1, 1)},
        {t(3, 1, 0, 0, 1, 1, 1, 0, 1, 1, 2, 0, 1, 1), t(1, 3, 0, 0, 1, 1, 0, 1, 1, 1, 0, 2, 1, 1),
            t(2, 2, 0, 0, 1, 2, 1, 0, 1, 1, 1, 1, 1, 1), t(2, 2, 0, 0, 2, 1, 0, 1, 1, 1, 1, 1, 1, 1)},
        {t(2, 2, 0, 0, 1, 1, 1, 0, 1, 1, 0, 1, 1, 1, 1, 1, 1, 1), t(3, 3, 0, 0, 3, 2, 0, 2, 1, 1, 1, 2, 1, 1, 2, 2, 1, 1),
            t(3, 3, 0, 0, 2, 3, 2, 0, 1, 1, 2, 1, 1, 1, 2, 2, 1, 1), t(4, 1, 0, 0, 1, 1, 1, 0, 1, 1, 2, 0, 1, 1, 3, 0, 1, 1)},
        {t(6, 2, 0, 0, 2, 1, 2, 0, 2, 1, 4, 0, 2, 1, 0, 1, 3, 1, 3, 1, 3, 1),
            t(2, 6, 0, 0, 1, 2, 0, 2, 1, 2, 0, 4, 1, 2, 1, 0, 1, 3, 1, 3, 1, 3),
            t(3, 3, 0, 0, 2, 2, 2, 0, 1, 1, 2, 1, 1, 1, 0, 2, 1, 1, 1, 2, 2, 1)},
        {t(3, 2, 0, 0, 1, 1, 1, 0, 1, 1, 2, 0, 1, 1, 0, 1, 1, 1, 1, 1, 1, 1, 2, 1, 1, 1),
            t(2, 3, 0, 0, 1, 1, 1, 0, 1, 1, 0, 1, 1, 1, 1, 1, 1, 1, 0, 2, 1, 1, 1, 2, 1, 1),
            t(3, 3, 0, 0, 2, 2, 2, 0, 1, 1, 2, 1, 1, 1, 0, 2, 1, 1, 1, 2, 1, 1, 2, 2, 1, 1)}};
    private static final int MAX_COUNT = 6;

    public Bitmap[] photo = new Bitmap[MAX_COUNT], effectPhoto = new Bitmap[MAX_COUNT];
    /** The selected cell, or -1. */
    public int curIndex = -1;
    /** Offset of each photo from the centre of its cell, in collage pixels. */
    private float[] dx = new float[MAX_COUNT], dy = new float[MAX_COUNT];
    /** Live offset of the photo being dragged, and collage pixels per screen pixel. */
    private float curDx = 0, curDy = 0, touchScale = 1;
    private Bitmap background = null;
    private Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);

    /** cells holds x, y, width and height in grid cells for each photo. */
    private static CollageTemplate t(int cols, int rows, int... cells) {
        int n = cells.length / 4;
        Point[] pos = new Point[n], size = new Point[n];
        for (int i = 0; i < n; i++) {
            pos[i] = new Point(cells[4 * i], cells[4 * i + 1]);
            size[i] = new Point(cells[4 * i + 2], cells[4 * i + 3]);
        }
        return new CollageTemplate(n, cols, rows, pos, size);
    }

    public Collage() {
        effectType = EffectType.Collage;
        intPar[0] = new IntParameter("Margin", "", 2, 0, 10);
        intPar[1] = new IntParameter("Template", "", 0, 0, getMaxTemplateCount() - 1, true);
        colorPar[0] = new BackColorParameter(Color.WHITE);
        String[] names = new String[templates.length];
        for (int i = 0; i < names.length; i++)
            names[i] = templates[i][0].count + " photos";
        listPar[0] = new ListParameter("Category", 0, names, false);
        categoryIndex = 0;
    }

    @Override
    public void setCategory(int category) {
        listPar[0].setValue(category);
    }

    @Override
    public int getShapeType() {
        return intPar[1].getValue();
    }

    @Override
    public void setShapeType(int templateIndex) {
        intPar[1].setValue(templateIndex);
    }

    public int getTemplateCount() {
        return templates[getCategory()].length;
    }

    public int getMaxTemplateCount() {
        int max = 0;
        for (CollageTemplate[] c : templates)
            max = Math.max(max, c.length);
        return max;
    }

    private CollageTemplate getTemplate() {
        CollageTemplate[] c = templates[getCategory()];
        return c[Math.min(getShapeType(), c.length - 1)];
    }

    /** Rectangle of cell index in a collage of w x h placed at (left, top). */
    private RectF getCell(int index, float left, float top, float w, float h) {
        RectF r = getTemplate().getRectangle(index, w, h, intPar[0].getValue());
        r.offset(left, top);
        return r;
    }

    /** The picture of cell i, or null. */
    private Bitmap getPhoto(int i, boolean original) {
        return (original || effectPhoto[i] == null) ? photo[i] : effectPhoto[i];
    }

    /** bmp scaled to fill cell, its centre moved by (x, y) but never so far that the cell shows through. */
    private RectF getPhotoRect(Bitmap bmp, RectF cell, float x, float y) {
        float s = Math.max(cell.width() / bmp.getWidth(), cell.height() / bmp.getHeight());
        float w = bmp.getWidth() * s / 2, h = bmp.getHeight() * s / 2;
        x = Math.max(cell.right - w, Math.min(cell.left + w, cell.centerX() + x));
        y = Math.max(cell.bottom - h, Math.min(cell.top + h, cell.centerY() + y));
        return new RectF(x - w, y - h, x + w, y + h);
    }

    /** The collage's picture: the background colour at the collage size. */
    public Bitmap getBackground() {
        if (background == null || background.isRecycled())
            background = MyImage.NewImage(SIZE, SIZE);
        background.eraseColor(colorPar[0].getValue());
        return background;
    }

    /** Thumbnail of the template in bounds: the cells on paint, or on the background colour when paint is null. */
    public void draw(Canvas canvas, RectF bounds, Paint paint) {
        canvas.drawRect(bounds, paint != null ? paint : MyPaint.getPaint(colorPar[0].getValue(), false));
        Paint cellPaint = MyPaint.getPaint(Color.LTGRAY, false);
        for (int i = 0; i < getTemplate().count; i++)
            canvas.drawRect(getCell(i, bounds.left, bounds.top, bounds.width(), bounds.height()), cellPaint);
    }

    /**
     * The photos in their cells over dstRect, where background is shown. edit also marks the empty
     * cells and the selected one; original draws the photos without their effect.
     */
    public void draw(Canvas canvas, Bitmap background, Rect dstRect, boolean edit, boolean original) {
        float scale = (float) dstRect.width() / background.getWidth();
        for (int i = 0; i < getTemplate().count; i++) {
            RectF cell = getCell(i, dstRect.left, dstRect.top, dstRect.width(), dstRect.height());
            Bitmap bmp = getPhoto(i, original);
            if (bmp != null) {
                float x = dx[i] + ((i == curIndex) ? curDx : 0), y = dy[i] + ((i == curIndex) ? curDy : 0);
                canvas.save();
                canvas.clipRect(cell);
                canvas.drawBitmap(bmp, null, getPhotoRect(bmp, cell, x * scale, y * scale), paint);
                canvas.restore();
            } else if (edit)
                canvas.drawRect(cell, MyPaint.getPaint(0x80808080, false));
            if (edit && i == curIndex) {
                Paint outline = MyPaint.getPaint(0xFF7C7C7C, Paint.Style.STROKE, false);
                outline.setStrokeWidth(4);
                canvas.drawRect(cell, outline);
            }
        }
    }

    /** Index of the cell at screen point (x, y) in the collage shown at dstRect, or -1. */
    public int getCurrentIndex(Rect dstRect, float x, float y) {
        return getTemplate().getIndex(x - dstRect.left, y - dstRect.top, dstRect.width(), dstRect.height(), intPar[0].getValue());
    }

    public void setCurIndex(Rect dstRect, float x, float y) {
        curIndex = getCurrentIndex(dstRect, x, y);
        touchScale = (float) getBackground().getWidth() / dstRect.width();
        curDx = curDy = 0;
    }

    /** Live move of the selected photo by a screen distance. */
    public void setCurDisplacement(float dx, float dy) {
        curDx = dx * touchScale;
        curDy = dy * touchScale;
    }

    /** Keeps the live move, as far as the photo still fills its cell. */
    public void setDisplacement() {
        Bitmap bmp = (curIndex >= 0) ? getPhoto(curIndex, false) : null;
        if (bmp != null) {
            RectF cell = getCell(curIndex, 0, 0, SIZE, SIZE);
            RectF r = getPhotoRect(bmp, cell, dx[curIndex] + curDx, dy[curIndex] + curDy);
            dx[curIndex] = r.centerX() - cell.centerX();
            dy[curIndex] = r.centerY() - cell.centerY();
        }
        curDx = curDy = 0;
    }

    /** Flattens the collage: image, the background, with the photos drawn in their cells. */
    public Bitmap Apply(Bitmap image) {
        Bitmap result = MyImage.Clone(image);
        draw(new Canvas(result), image, new Rect(0, 0, image.getWidth(), image.getHeight()), false, false);
        return result;
    }
}
