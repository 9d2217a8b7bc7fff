package daltevel.app.com.makeupeditor.filters.File;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.util.MyImage;

/**
 * A picture put on the image (FileInsert) or a sticker (Sticker): its centre and size in bitmap
 * pixels, its angle in degrees clockwise, and displayRect, where it is on screen.
 */
public class FileInsert extends Filter {
    public RectF displayRect = new RectF();
    private Bitmap picture;
    private PointF position;
    private float width, height;
    /**
     * imageWidth 0 means scaleParameters has not run yet.
     */
    private int angle = 0, imageWidth = 0, imageHeight = 0;
    private Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);

    public FileInsert(EffectType effectType, Bitmap picture) {
        this.effectType = effectType;
        this.picture = picture;
        // A null picture gets size 1 x 1, so the divisions in scaleParameters stay finite. draw
        // then does nothing.
        width = (picture == null) ? 1 : picture.getWidth();
        height = (picture == null) ? 1 : picture.getHeight();
        position = new PointF(width / 2, height / 2);
    }

    public int getAngle() {
        return angle;
    }

    public void setAngle(int angle) {
        this.angle = angle;
    }

    /** Scales the size by fx and fy. */
    public void setSize(double fx, double fy) {
        // The size never goes below 1 pixel, which keeps later scale factors finite.
        width = (float) Math.max(1, width * fx);
        height = (float) Math.max(1, height * fy);
    }

    /** Centre in bitmap pixels. */
    public void setPosition(PointF center) {
        position = center;
    }

    /**
     * For an image of imgW x imgH: the first time the picture is fitted into half of it at its
     * centre; when the image size changes later, position and size follow it.
     */
    public void scaleParameters(int imgW, int imgH) {
        if (imageWidth == 0) {
            // The fit keeps the aspect: a 400 x 200 picture in a 1000 x 1000 image gives s =
            // min(1.25, 2.5) = 1.25, so 500 x 250 centred at (500, 500).
            float s = Math.min(imgW / 2f / width, imgH / 2f / height);
            width *= s;
            height *= s;
            position = new PointF(imgW / 2f, imgH / 2f);
        } else if (imgW != imageWidth || imgH != imageHeight) {
            // Size and centre follow the image: a width going from 1000 to 500 gives fx = 0.5,
            // which halves width and x.
            float fx = (float) imgW / imageWidth, fy = (float) imgH / imageHeight;
            width *= fx;
            height *= fy;
            position = new PointF(position.x * fx, position.y * fy);
        }
        imageWidth = imgW;
        imageHeight = imgH;
    }

    /** Screen rectangle centred at (cx, cy), ratio screen pixels per bitmap pixel. */
    public void setDisplayRect(float cx, float cy, float ratio) {
        float w = width * ratio / 2, h = height * ratio / 2;
        displayRect.set(cx - w, cy - h, cx + w, cy + h);
    }

    /** original: at its position in bitmap pixels, else on screen at displayRect. */
    public void draw(Canvas canvas, boolean original) {
        if (picture == null)
            return;
        RectF r = original ? new RectF(position.x - width / 2, position.y - height / 2,
                position.x + width / 2, position.y + height / 2) : displayRect;
        canvas.save();
        // The rotation is about the rectangle's centre, so the picture turns in place. restore
        // keeps the rotation off later drawing.
        canvas.rotate(angle, r.centerX(), r.centerY());
        canvas.drawBitmap(picture, null, r, paint);
        canvas.restore();
    }

    /** A copy of image with the picture drawn in. */
    public Bitmap Apply(Bitmap image) {
        Bitmap result = MyImage.Clone(image);
        draw(new Canvas(result), true);
        return result;
    }
}
