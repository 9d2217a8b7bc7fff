/*
 * Fans several copies of one framed photo across a square canvas, each rotated 8 degrees further
 * about the centre, with an optional drop shadow. computeSize fills the size fields from the
 * input's short side so the canvas can hold a rotated frame, and Apply reads them right after
 * calling it. If that canvas would exceed the app's maximum size, the input is halved and the
 * sizes recomputed. The frame comes from an inner PolaroidPhoto whose bottom-strip setting is
 * copied from this filter's Border width on every call.
 */
package daltevel.app.com.makeupeditor.filters.Polaroid;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import daltevel.app.com.makeupeditor.activity.Globals;
import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.filters.Image.DropShadow;
import daltevel.app.com.makeupeditor.filters.Parameter.BackColorParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.BoolParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.IntParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.TransparentParameter;
import daltevel.app.com.makeupeditor.util.MyImage;

public class PolaroidStack extends Filter {
    private PolaroidPhoto polaroidPhoto = new PolaroidPhoto();
    private DropShadow dropShadow = new DropShadow();

    /**
     * Written by computeSize and read by Apply in the same call; they carry nothing between calls.
     */
    private int borderSize;
    private int shortSide;
    private int polaroidWidth;
    private int polaroidHeight;
    private int newWidth;
    private int newHeight;

    public PolaroidStack(Bitmap image) {
        this.effectType = EffectType.PolaroidStack;

        intPar[0] = new IntParameter("Count", "", 3, 1, 10);
        intPar[1] = new IntParameter("Border width","", 6, 1, 12);

        boolPar[0] = new BoolParameter("Shadow", true);
        boolPar[1] = new TransparentParameter(false);

        // Default background is the input's top-left pixel, or mid gray without an input.
        colorPar[0] = new BackColorParameter(image == null ? Color.rgb(128, 128, 128) : image.getPixel(0, 0));

        // Fixed shadow settings; Apply sets offsets, transparency and colour per call.
        dropShadow.intPar[2].setValue(50);
        dropShadow.intPar[3].setValue(20);
        dropShadow.boolPar[1].value = true;
    }

    @Override
    public void RandomValues(boolean layer) {
        super.RandomValues(layer);
        // nextInt(192) + 64 gives a gray level from 64 to 255, so a random background is never
        // near black.
        int gray = rand.nextInt(192) + 64;
        colorPar[0].setValue(Color.rgb(gray, gray, gray));
    }

    private void computeSize(int imageWidth, int imageHeight) {
        shortSide = Math.min(imageWidth, imageHeight);
        // Matches PolaroidPhoto's border rule for a square of this side, since (w + h) / 40 with w
        // = h equals 2*side/40.
        borderSize = Math.max(1, (shortSide + shortSide) / 40);
        int whiteSize = (intPar[1].getValue() + 1) / 2;

        polaroidWidth = shortSide + borderSize + borderSize;
        // Bottom strip is (Border width + 1) / 2 borders deep, as in PolaroidPhoto.
        polaroidHeight = shortSide + borderSize + borderSize * whiteSize;

        // Canvas side is the frame's diagonal plus 10 %, so a centred frame of this size stays
        // inside at any rotation. Example: 600x800 input, Border width 6: side 600, border 30,
        // frame 660x720, diagonal about 977, canvas 1074 square.
        double polaroidDiag = Math.sqrt(polaroidWidth * polaroidWidth + polaroidHeight * polaroidHeight);
        newWidth = (int)(polaroidDiag * 11.0 / 10.0);
        newHeight = newWidth;
    }

    @Override
    public Bitmap Apply(Bitmap image) {
        try {
            while(true) {
                int imageWidth = image.getWidth();
                int imageHeight = image.getHeight();

                polaroidPhoto.intPar[0].setValue(intPar[1].getValue());
                int count = intPar[0].getValue();
                boolean shadow = boolPar[0].value;
                boolean makeTransparent = boolPar[1].value;

                computeSize(imageWidth, imageHeight);

                int maxImageSize = Globals.MaxSize();
                Bitmap image1;
                // The input is halved and sizes recomputed from the copy, so frame and canvas
                // match what is actually drawn.
                if (newWidth > maxImageSize || newHeight > maxImageSize) {
                    image1 = MyImage.HalfSize(image);
                    computeSize(image1.getWidth(), image1.getHeight());
                } else {
                    image1 = image;
                }

                imageWidth = newWidth;
                imageHeight = newHeight;

                int backColor = colorPar[0].getValue();
                Bitmap result = MyImage.NewImage(imageWidth, imageHeight, backColor, !shadow);
                Canvas resultCanvas = new Canvas(result);

                Paint paint = new Paint();
                paint.setAntiAlias(true);
                paint.setFilterBitmap(true);

                // One framed bitmap is built, drawn count times, then recycled.
                Bitmap poloroid = polaroidPhoto.Apply(image1);
                int left = (newWidth - poloroid.getWidth()) / 2;
                int top = (newHeight - poloroid.getHeight()) / 2;

                for (int i = 0; i < count; i++) {
                    // save and restore undo each rotation so every copy starts from an unrotated
                    // canvas.
                    resultCanvas.save();
                    // Angles step down by 8 from (count + 1) / 2 * 8: count 3 gives 16, 8, 0 and
                    // count 4 gives 16, 8, 0, -8; later copies land on top.
                    int z = 0 + i * (-8) + (count + 1) / 2 * 8;
                    resultCanvas.rotate(z, newWidth / 2, newHeight / 2);
                    resultCanvas.drawBitmap(poloroid, left, top, paint);
                    resultCanvas.restore();
                }

                poloroid.recycle();

                if (!shadow) {
                    if (image1 != image) MyImage.DisposeBitmap(image1);
                    return result;
                }

                // Shadow offsets are half the frame border; the shadow takes the background colour
                // and the Transparent setting.
                dropShadow.intPar[0].setValue(borderSize / 2);
                dropShadow.intPar[1].setValue(borderSize / 2);
                dropShadow.boolPar[0].value = makeTransparent;
                dropShadow.colorPar[0].setValue(colorPar[0].getValue());

                Bitmap shadowImage = dropShadow.Apply(result);
                // The unshadowed canvas is recycled once the shadow filter has returned its own
                // bitmap.
                result.recycle();
                // only the half-size copy belongs to this filter
                if (image1 != image) {
                    MyImage.DisposeBitmap(image1);
                }
                return shadowImage;
            }
        } catch (Exception e) {
            // Failures, including a null input, return null.
            return null;
        }
    }
}
