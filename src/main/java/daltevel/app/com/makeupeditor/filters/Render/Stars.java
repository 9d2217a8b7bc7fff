/*
 * Scatters stars over either a copy of the input or a new image filled with the background color.
 * The star count follows from Density and the image area, and each star gets a random position and
 * radius. Radii of 4 or more are drawn pixel by pixel into a cloned patch, blurred into a glow and
 * composited back; smaller ones become a single point. A shared GaussianBlur is reconfigured for
 * each star.
 */
package daltevel.app.com.makeupeditor.filters.Render;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import daltevel.app.com.makeupeditor.filters.Blur.GaussianBlur;
import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.filters.Parameter.BackColorParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.ColorParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.IntParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.TransparentParameter;
import daltevel.app.com.makeupeditor.util.MyImage;

/**
 * class Stars
 *
 */
public class Stars extends Filter
{
    /**
     * Shared blur whose radius is overwritten before each star's glow is made.
     */
    private GaussianBlur gaussianBlur = new GaussianBlur(5);

    public Stars()
    {
        super();

        effectType = EffectType.Stars;
        intPar[0] = new IntParameter("Size", "", 20, 1, 50);
        intPar[1] = new IntParameter("Density", "", 30, 0, 100);
        boolPar[0] = new TransparentParameter(true);
        colorPar[0] = new BackColorParameter(0xFF000410);
        colorPar[1] = new ColorParameter("Star Color", Color.WHITE);
    }

    public void RandomValues(boolean allParams)
    {
        // Draws Size and Density from the given bounds and resets both colors to their defaults.
        setRandomInt(0, 10, 30);
        setRandomInt(1, 5, 40);

        // Color
        colorPar[0].setValue(0xFF000410);
        colorPar[1].setValue(0xFFFFFFFF);
    }

    public Bitmap Apply(Bitmap orgBmp)
    {
        try {
            int width = orgBmp.getWidth();
            int height = orgBmp.getHeight();

            Bitmap backgroundBmp;
            int starsNumber;
            int radius;
            Paint paint;

            Bitmap resBmp;
            Canvas canvas;

            // Values
            int maxSize = intPar[0].getValue();

            int color = colorPar[1].getValue();
            int r0 = (color >> 16) & 0xFF;
            int g0 = (color >> 8) & 0xFF;
            int b0 = color & 0xFF;

            // Transparent background
            if (boolPar[0].value)
                backgroundBmp = MyImage.Clone(orgBmp);
            else
            {
                // Colored background
                int coloBack = colorPar[0].getValue();
                backgroundBmp = MyImage.NewImage(width, height, coloBack, false);
            }

            // Stars
            resBmp = backgroundBmp;
            // resBmp is the same object as backgroundBmp. All drawing happens in place on it, and
            // it is what Apply returns.
            canvas = new Canvas(resBmp);
            paint = new Paint();
            paint.setStyle(Paint.Style.FILL);
            paint.setAntiAlias(true);

            // Calculate required number of stars for the desired value of density and bitmap size
            starsNumber = intPar[1].getValue() * width * height / 100000;

            Bitmap subBmp;
            Bitmap blurBmp;
            Canvas subCanvas;
            for (int i = 0; i < starsNumber; i++)
            {
                // Top-left corner of the star area
                int x = rand.nextInt(width);
                int y = rand.nextInt(height);

                // Star type: BIG (with rays), middle, or a single point

                // Star size
                radius = rand.nextInt(maxSize) + 2;
                if (rand.nextInt(2) == 0)
                    radius = rand.nextInt(maxSize / 2 + 1) + 2;         // middle
                else
                {
                    if (rand.nextInt(25) == 0)
                        radius = rand.nextInt(maxSize) + maxSize;       // BIG
                }

                // Radii 2 and 3 fall through to the single-point branch; larger ones get a drawn
                // and blurred star.
                if (radius >= 4)
                {
                    // Center radius
                    double r0f = radius / 2f;

                    // Draw the rays
                    int border = radius * 5;
                    // The patch is a 5*radius square (40 for radius 8), clipped at the right and
                    // bottom edges. It copies the current result, so the star is painted over what
                    // is already there.
                    subBmp = MyImage.Clone(resBmp, x, y, Math.min(border, width - x), Math.min(border, height - y));
                    // Canvas for drawing
                    subCanvas = new Canvas(subBmp);

                    double r;
                    double a;

                    double gray;
                    int offset;

                    // Draw circle, offset inside the star area
                    offset = radius * 2;
                    for (int rr = 0; rr < radius; rr++)
                    {
                        for (int cc = 0; cc < radius; cc++)
                        {
                            // Distance
                            r = Math.sqrt((r0f - rr) * (r0f - rr) + (r0f - cc) * (r0f - cc));
                            if (r <= r0f)
                            {
                                // Dimming away from the axes
                                a = Math.abs(((r0f - rr) * (r0f - cc)) / r0f / r0f);
                                // Gray
                                gray = (r0f - r) * (1.0 - a) / r0f;
                                gray *= gray;

                                // It is the rays
                                if (radius > maxSize)
                                {
                                    int gray1 = Math.min(255, 224 + rand.nextInt(32));
                                    gray1 = (int) (gray1 * gray * gray);
                                    // Channel values are reduced by a few units for slight color
                                    // variation, but not below 0.
                                    paint.setColor(Color.argb(gray1, Math.max(0, r0 - rand.nextInt(4)), Math.max(0, g0 - rand.nextInt(4)), b0));
                                }
                                // It is middle part of star
                                else
                                {
                                    int gray1 = Math.min(255, 224 + rand.nextInt(32));
                                    paint.setColor(Color.argb((int) (gray1 * gray), Math.max(0, r0 - rand.nextInt(8)), Math.max(0, g0 - rand.nextInt(8)), b0));
                                }
                                // Draw point
                                subCanvas.drawRect(offset + rr, offset + cc, offset + rr + 1, offset + cc + 1, paint);
                            }
                        }
                    }

                    // Apply Gaussian Blur to the star
                    gaussianBlur.intPar[0].setValue(radius + 5 + rand.nextInt(radius));
                    blurBmp = gaussianBlur.Apply(subBmp);
                    // Copy to canvas
                    canvas.drawBitmap(blurBmp, x, y, null);
                    // Draw center on the top
                    canvas.drawBitmap(subBmp, x, y, null);
                    // Free memory
                    blurBmp.recycle();
                    // Both temporary patches are recycled each iteration, so only one star's
                    // buffers exist at a time.
                    subBmp.recycle();
                }
                // Draw small point
                else
                {
                    // Small stars get alpha 192..255, with red and green lowered by 0..7 and blue
                    // kept.
                    paint.setColor(Color.argb(192 + rand.nextInt(64), Math.max(0, r0 - rand.nextInt(8)), Math.max(0, g0 - rand.nextInt(8)), b0));
                    // Single point
                    canvas.drawRect(x, y, x + 1, y + 1, paint);
                }
            }

            // return final image

            return resBmp;
        } catch (Exception ex)
        {
            // Any exception while drawing makes the filter return null, so the partly drawn
            // background is not returned.
            return null;
        }
    }
}
