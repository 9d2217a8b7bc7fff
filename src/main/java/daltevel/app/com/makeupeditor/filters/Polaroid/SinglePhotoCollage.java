/*
 * Lays one or more instant-photo frames over a canvas the size of the input, filling each frame's
 * rectangle through a paint made from the input. SnapshotFocus places a single frame at a user
 * angle and position; the collage mode scatters Count frames over a shuffled, jittered grid with
 * random tilts. Apply takes positions, angles and one frame size from the helper methods, fills
 * each rotated rectangle, draws a frame with a transparent window on top, adds an optional shadow,
 * and then draws the result over a brush-effect copy (SnapshotFocus) or a grayscale copy
 * (Grayscale on).
 */
package daltevel.app.com.makeupeditor.filters.Polaroid;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;

import daltevel.app.com.makeupeditor.filters.Color.Grayscale;
import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.filters.Image.DropShadow;
import daltevel.app.com.makeupeditor.filters.Parameter.AngleParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.BackColorParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.BoolParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.IntParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.ListParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.TransparentParameter;
import daltevel.app.com.makeupeditor.util.MyImage;
import daltevel.app.com.makeupeditor.util.MyPaint;
import daltevel.app.com.makeupeditor.util.MyPath;

public class SinglePhotoCollage extends Filter {
    private PolaroidPhoto polaroidPhoto = new PolaroidPhoto();
    private DropShadow dropShadow = new DropShadow();
    private Grayscale grayScale = new Grayscale();

    /**
     * The int parameter layout depends on the mode: SnapshotFocus holds angle, X, Y and border
     * width, the collage holds count and border width, so every index lookup below checks
     * effectType first.
     */
    public SinglePhotoCollage(Bitmap image, EffectType effectType) {
        this.effectType = effectType;

        if (effectType == EffectType.SnapshotFocus) {
            intPar[0] = new AngleParameter(-10, -30, 30);
            intPar[1] = new IntParameter("X", "%", 50, 25, 75);
            intPar[2] = new IntParameter("Y", "%", 50, 25, 75);
            intPar[3] = new IntParameter("Border width","", 6, 1, 12);
        } else {
            intPar[0] = new IntParameter("Count", "", 8, 1, 12);
            intPar[1] = new IntParameter("Border width","", 6, 1, 12);
        }

        boolPar[0] = new BoolParameter("Shadow", true);
        boolPar[1] = new TransparentParameter(false);
        boolPar[2] = new BoolParameter("Grayscale", false, effectType == EffectType.SnapshotFocus);

        colorPar[0] = new BackColorParameter(image == null ? Color.rgb(128, 128, 128) : image.getPixel(0, 0));

        // Transparency and background colour are hidden for SnapshotFocus, which forces
        // transparency in Apply.
        boolPar[1].hide = colorPar[0].hide = (effectType == EffectType.SnapshotFocus);

        listPar[0] = new ListParameter("Effect", getEffectIndex(EffectType.GaussianBlur),
                brushNames(true), (effectType == EffectType.SinglePhotoCollage));

        // Frames come back with a transparent window and no cropping or vintage, so only their
        // outline covers the filled rectangles.
        polaroidPhoto.makeTransparent = true;

        // Fixed shadow settings; Apply sets offsets, transparency and colour per call.
        dropShadow.intPar[2].setValue(50);
        dropShadow.intPar[3].setValue(20);
        dropShadow.boolPar[1].value = true;
    }

    @Override
    public void RandomValues(boolean layer) {
        // X and Y are saved and restored so randomizing keeps the focus point where the user put
        // it.
        if (effectType == EffectType.SnapshotFocus) {
            int x = intPar[1].getValue();
            int y = intPar[2].getValue();
            super.RandomValues(layer);
            intPar[1].setValue(x);
            intPar[2].setValue(y);
        } else {
            // The collage randomizes only when not applied as a layer.
            if (!layer) {
                super.RandomValues(layer);
            }
        }
    }

    private int[] getAngles(int count) {
        int[] angles = new int[count];

        if (effectType == EffectType.SnapshotFocus) {
            // Only the first slot is filled, matching the count of 1 Apply passes in this mode.
            angles[0] = intPar[0].getValue();
        } else {
            for (int i = 0; i < count; i++) {
                // nextInt(61) - 30 gives a tilt from -30 to 30 degrees, chosen anew on each call.
                angles[i] = rand.nextInt(61) - 30;
            }
        }
        return angles;
    }

    private PointF[] getPositions(int count, int imageWidth, int imageHeight) {
        PointF[] positions = new PointF[count];

        if (effectType == EffectType.SnapshotFocus) {
            // X and Y are percentages of the image: X 50 on an 800 wide image gives 400.
            positions[0] = new PointF(intPar[1].getValue() * imageWidth / 100f, intPar[2].getValue() * imageHeight / 100f);
        } else {
            // Layout centres are fractions of the long and short sides, arranged in rows; each
            // count from 1 to 12, the Count range, fills exactly count slots.
            if (count == 1) {
                positions[0] = new PointF(0.5f, 0.5f);
            } else if (count == 2) {
                positions[0] = new PointF(0.33f, 0.5f);
                positions[1] = new PointF(0.66f,  0.5f);
            } else if (count == 3) {
                positions[0] = new PointF(0.25f, 0.5f);
                positions[1] = new PointF(0.5f,  0.5f);
                positions[2] = new PointF(0.75f,  0.5f);
            } else if (count == 4) {
                positions[0] = new PointF(0.33f, 0.33f);
                positions[1] = new PointF(0.66f, 0.33f);
                positions[2] = new PointF(0.33f, 0.66f);
                positions[3] = new PointF(0.66f, 0.66f);
            } else if (count == 5) {
                positions[0] = new PointF(0.33f, 0.33f);
                positions[1] = new PointF(0.66f, 0.33f);
                positions[2] = new PointF(0.25f, 0.66f);
                positions[3] = new PointF(0.5f,  0.66f);
                positions[4] = new PointF(0.75f,  0.66f);
            } else if (count == 6) {
                positions[0] = new PointF(0.25f, 0.33f);
                positions[1] = new PointF(0.5f, 0.33f);
                positions[2] = new PointF(0.75f, 0.33f);
                positions[3] = new PointF(0.25f, 0.66f);
                positions[4] = new PointF(0.5f,  0.66f);
                positions[5] = new PointF(0.75f,  0.66f);
            } else if (count == 7) {
                positions[0] = new PointF(0.33f, 0.25f);
                positions[1] = new PointF(0.66f, 0.25f);
                positions[2] = new PointF(0.25f, 0.5f);
                positions[3] = new PointF(0.5f, 0.5f);
                positions[4] = new PointF(0.75f, 0.5f);
                positions[5] = new PointF(0.33f, 0.75f);
                positions[6] = new PointF(0.66f, 0.75f);
            } else if (count == 8) {
                positions[0] = new PointF(0.33f, 0.25f);
                positions[1] = new PointF(0.66f, 0.25f);
                positions[2] = new PointF(0.25f, 0.5f);
                positions[3] = new PointF(0.5f, 0.5f);
                positions[4] = new PointF(0.75f, 0.5f);
                positions[5] = new PointF(0.25f, 0.75f);
                positions[6] = new PointF(0.5f, 0.75f);
                positions[7] = new PointF(0.75f, 0.75f);
            } else if (count == 9) {
                positions[0] = new PointF(0.25f, 0.25f);
                positions[1] = new PointF(0.5f, 0.25f);
                positions[2] = new PointF(0.75f, 0.25f);
                positions[3] = new PointF(0.25f, 0.5f);
                positions[4] = new PointF(0.5f, 0.5f);
                positions[5] = new PointF(0.75f, 0.5f);
                positions[6] = new PointF(0.25f, 0.75f);
                positions[7] = new PointF(0.5f, 0.75f);
                positions[8] = new PointF(0.75f, 0.75f);
            } else if (count == 10) {
                positions[0] = new PointF(0.25f, 0.25f);
                positions[1] = new PointF(0.5f, 0.25f);
                positions[2] = new PointF(0.75f, 0.25f);
                positions[3] = new PointF(0.20f, 0.5f);
                positions[4] = new PointF(0.40f, 0.5f);
                positions[5] = new PointF(0.60f, 0.5f);
                positions[6] = new PointF(0.80f, 0.5f);
                positions[7] = new PointF(0.25f, 0.75f);
                positions[8] = new PointF(0.5f, 0.75f);
                positions[9] = new PointF(0.75f, 0.75f);
            } else if (count == 11) {
                positions[0] = new PointF(0.25f, 0.25f);
                positions[1] = new PointF(0.5f, 0.25f);
                positions[2] = new PointF(0.75f, 0.25f);
                positions[3] = new PointF(0.20f, 0.5f);
                positions[4] = new PointF(0.40f, 0.5f);
                positions[5] = new PointF(0.60f, 0.5f);
                positions[6] = new PointF(0.80f, 0.5f);
                positions[7] = new PointF(0.20f, 0.75f);
                positions[8] = new PointF(0.40f, 0.75f);
                positions[9] = new PointF(0.60f, 0.75f);
                positions[10] = new PointF(0.80f, 0.75f);
            } else if (count == 12) {
                positions[0] = new PointF(0.20f, 0.25f);
                positions[1] = new PointF(0.40f, 0.25f);
                positions[2] = new PointF(0.60f, 0.25f);
                positions[3] = new PointF(0.80f, 0.25f);
                positions[4] = new PointF(0.20f, 0.5f);
                positions[5] = new PointF(0.40f, 0.5f);
                positions[6] = new PointF(0.60f, 0.5f);
                positions[7] = new PointF(0.80f, 0.5f);
                positions[8] = new PointF(0.20f, 0.75f);
                positions[9] = new PointF(0.40f, 0.75f);
                positions[10] = new PointF(0.60f, 0.75f);
                positions[11] = new PointF(0.80f, 0.75f);
            }

            // Shuffle with j between i and count - 1, so which slot each frame takes, and
            // therefore the drawing order over the slots, changes per call.
            for (int i = 0; i < count - 1; i++) {
                int j = i + rand.nextInt(count - i);
                PointF p = positions[i];
                positions[i] = positions[j];
                positions[j] = p;
            }

            // Each centre moves by up to 0.04 of a side either way, from (nextInt(9) - 4) / 100.
            for (int i = 0; i < count; i++) {
                positions[i] = new PointF(positions[i].x + (rand.nextInt(9) - 4) / 100f,
                        positions[i].y + (rand.nextInt(9) - 4) / 100f);
            }

            // Landscape maps the first fraction to x; portrait swaps them so rows become columns.
            // Before jitter, 600x900 with count 3 puts (0.25, 0.5) at (300, 225), stacking the
            // frames vertically.
            if (imageWidth >= imageHeight) {
                for (int i = 0; i < count; i++) {
                    positions[i] = new PointF(imageWidth * positions[i].x, imageHeight * positions[i].y);
                }

            } else {
                for (int i = 0; i < count; i++) {
                    positions[i] = new PointF(imageWidth * positions[i].y, imageHeight * positions[i].x);
                }
            }
        }
        return positions;
    }

    /**
     * Returns the side of the square photo window inside every frame.
     */
    private int getSize(int count, int imageWidth, int imageHeight) {
        int maxDim = Math.max(imageWidth, imageHeight);
        int minDim = Math.min(imageWidth, imageHeight);
        // This is simply the short side, and it remains the size for any count the table lacks.
        int newSize = Math.min(maxDim, minDim);

        if (effectType == EffectType.SnapshotFocus) {
            // SnapshotFocus uses 60 % of the short side, at least 1.
            newSize = Math.max(1, minDim * 6 / 10);
        } else {
            if (count == 1) {
                newSize = Math.min(maxDim / 2, minDim);
            } else if (count == 2) {
                newSize = Math.min(maxDim / 2, minDim);
            } else if (count == 3) {
                newSize = Math.min(maxDim / 3, minDim);
            } else if (count == 4) {
                newSize = Math.min(maxDim / 2, minDim / 2);
            } else if (count == 5) {
                newSize = Math.min(maxDim / 3, minDim / 2);
            } else if (count == 6) {
                newSize = Math.min(maxDim / 3, minDim / 2);
            } else if (count == 7) {
                newSize = Math.min(maxDim / 3, minDim / 3);
            } else if (count == 8) {
                newSize = Math.min(maxDim / 3, minDim / 3);
            } else if (count == 9) {
                newSize = Math.min(maxDim / 3, minDim / 3);
            } else if (count == 10) {
                newSize = Math.min(maxDim / 4, minDim / 3);
            } else if (count == 11) {
                newSize = Math.min(maxDim / 4, minDim / 3);
            } else if (count == 12) {
                newSize = Math.min(maxDim / 4, minDim / 3);
            }
            // Scaled to 90 %, at least 1: 1200x800 with count 8 gives min(400, 266) = 266, then
            // 239.
            newSize = Math.max(1, newSize * 9 / 10);
        }
        return newSize;
    }

    @Override
    public Bitmap Apply(Bitmap image) {
        try {
            int imageWidth = image.getWidth();
            int imageHeight = image.getHeight();

            // Border width feeds PolaroidPhoto's bottom-strip setting; its index depends on the
            // mode.
            int borderSize = (effectType == EffectType.SnapshotFocus) ? intPar[3].getValue() : intPar[1].getValue();
            polaroidPhoto.intPar[0].setValue(borderSize);
            int count = (effectType == EffectType.SnapshotFocus) ? 1 : intPar[0].getValue();
            boolean shadow = boolPar[0].value;
            // SnapshotFocus forces transparency and the final backdrop step whatever the hidden
            // switches hold.
            boolean makeTransparent = (effectType == EffectType.SnapshotFocus) || boolPar[1].value;
            boolean useGrayscale = (effectType == EffectType.SnapshotFocus) || boolPar[2].value;

            // The last flag is set under the same conditions that later enable the shadow's
            // transparency or the backdrop step.
            Bitmap result = MyImage.NewImage(imageWidth, imageHeight,
                    colorPar[0].getValue(), (effectType == EffectType.SnapshotFocus) || shadow || makeTransparent || useGrayscale);
            PointF[] positions = getPositions(count, imageWidth, imageHeight);
            int[] angles = getAngles(count);
            int size = getSize(count, imageWidth, imageHeight);

            // The input is copied onto a bitmap of the same size, and texturePaint is built from
            // that copy for filling the frame rectangles.
            Bitmap texture = MyImage.NewImage(imageWidth, imageHeight, Color.BLACK, true);
            Canvas texCanvas = new Canvas(texture);
            texCanvas.drawBitmap(image, 0, 0, null);
            Paint texturePaint = MyPaint.getTexturePaint(texture);

            Canvas resultCanvas = new Canvas(result);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setFilterBitmap(true);

            // In transparent mode PolaroidPhoto never draws the blank square's pixels, so it only
            // fixes the frame size; that one frame is reused at every position.
            Bitmap blankSquare = MyImage.NewImage(size, size, Color.BLACK, false);
            Bitmap poloroid = polaroidPhoto.Apply(blankSquare);
            blankSquare.recycle();
            int width = poloroid.getWidth();
            int height = poloroid.getHeight();

            for (int i = 0; i < count; i++) {
                // Centres the frame on its position; width / 2 and height / 2 use integer
                // division.
                float x = positions[i].x - width / 2;
                float y = positions[i].y - height / 2;

                Path path = new Path();
                // Rectangle inset 1 pixel at the top-left and 2 at the bottom-right, then turned
                // by the frame's angle with MyPath.RotatePath before filling.
                path.addRect(x + 1, y + 1, x + width - 2, y + height - 2, Path.Direction.CW);
                MyPath.RotatePath(path, angles[i]);
                resultCanvas.drawPath(path, texturePaint);

                resultCanvas.save();
                // The frame turns about its own centre; restore returns the canvas unrotated for
                // the next frame.
                resultCanvas.rotate(angles[i], positions[i].x, positions[i].y);
                resultCanvas.drawBitmap(poloroid, x, y, paint);
                resultCanvas.restore();
            }

            poloroid.recycle();
            texture.recycle();

            if (shadow) {
                // Shadow offset is half of twice the photo side over 40: size 239 gives 11, offset
                // 5.
                int shadowSize = Math.max(1, (size + size) / 40);

                dropShadow.intPar[0].setValue(shadowSize / 2);
                dropShadow.intPar[1].setValue(shadowSize / 2);
                dropShadow.boolPar[0].value = (effectType == EffectType.SnapshotFocus) || useGrayscale || makeTransparent;
                dropShadow.colorPar[0].setValue(colorPar[0].getValue());

                // result now refers to the shadowed bitmap and the old one is recycled, so the
                // backdrop step uses the shadowed version.
                Bitmap shadowImage = dropShadow.Apply(result);
                result.recycle();
                result = shadowImage;
            }

            // Collage mode without Grayscale ends here.
            if (!((effectType == EffectType.SnapshotFocus) || useGrayscale)) return result;

            Bitmap brush;

            if (effectType == EffectType.SnapshotFocus) {
                // SnapshotFocus applies the effect chosen in the Effect list to the input; the
                // collage uses a grayscale copy.
                brush = getBrushBitmap(listPar[0].getValue(), image);
            } else {
                brush = grayScale.Apply(image);
            }

            // With no brush bitmap the framed result is returned without a backdrop.
            if (brush == null) return result;

            // The framed result is drawn over the brush bitmap, which becomes the output; wherever
            // the result is transparent, the brush image shows through.
            Canvas canvas = new Canvas(brush);
            canvas.drawBitmap(result, 0, 0, null);
            result.recycle();
            return brush;
        } catch (Exception e) {
            // Failures return null.
            return null;
        }
    }
}
