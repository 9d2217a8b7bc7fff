/*
 * Swirls the image around its centre, turning content by an angle that is largest at the centre
 * and falls to zero at the edge of a disc whose radius is half the shorter side. Apply copies the
 * pixels into an array once. For each output pixel inside the disc it looks up five sub-pixel
 * sample points at their rotated source positions and averages their ARGB channels. Pixels outside
 * the disc are copied unchanged, and the result is a new ARGB_8888 bitmap.
 */
package daltevel.app.com.makeupeditor.filters.Distort;

import android.graphics.Bitmap;
import android.graphics.PointF;

import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.filters.Parameter.AngleParameter;
import daltevel.app.com.makeupeditor.util.MyMath;

public class Twist extends Filter {
    public Twist() {
        effectType = EffectType.Twist;
        // The single parameter is the twist strength, which Apply squares while keeping its sign.
        intPar[0] = new AngleParameter(20, -100, 100);
    }

    public Twist(int par) {
        this();
        intPar[0].setValue(par);
    }

    @Override
    public void RandomValues(boolean all) {
        // Randomising picks only the strength, passing setRandomInt the range -50 to 50 rather
        // than the full -100 to 100.
        setRandomInt(0, -50, 50);
    }

    @Override
    public Bitmap Apply(Bitmap bitmap){
        try{
            int xi, yi;
            int i, j;
            double xDest, yDest;
            double a, radius, angle;
            final int bwidth = bitmap.getWidth();
            final int bheight = bitmap.getHeight();
            final float xc = bwidth / 2.0f;
            final float yc = bheight / 2.0f;
            final float radius0 = Math.min(xc, yc);
            // Squared radius of the affected disc, one pixel beyond radius0, so the test below
            // compares squared distances without a square root; a 200×100 image gives radius0 50
            // and rr 2601.
            final float rr = (1.0f + radius0) * (1.0f + radius0);
            // Squaring with the sign kept makes strength grow quadratically: 20 gives 400 and -20
            // gives -400, so the centre turns by 4 radians one way or the other.
            final float twist = intPar[0].getValue() * intPar[0].getValue() * Math.signum(intPar[0].getValue());
            // sub-pixel sample offsets, averaged for antialiasing
            final PointF[] sp = new PointF[5];
            for (i = 0; i < 5; i++) {
                // The offsets come out as (0,0), (0.4,0.2), (0.8,0.4), (0.2,0.6) and (0.6,0.8). x
                // steps by 0.4 and wraps when its integer part is dropped, so the samples spread
                // over the unit pixel square.
                PointF p = new PointF(i * 2 / (float)sp.length, i / (float)sp.length);
                p.x -= (int)p.x;
                sp[i] = p;
            }

            int[] obitmap = new int[bwidth * bheight];
            int[] dbitmap = new int[bwidth * bheight];
            bitmap.getPixels(obitmap, 0, bwidth, 0, 0, bwidth, bheight);

            for (i = 0; i < bheight; i++) {
                float dy = i - yc;

                for (j = 0; j < bwidth; j++) {
                    float dx = j - xc;
                    int cindex = j + i * bwidth;
                    int color0 = obitmap[cindex];

                    if ((dx * dx + dy * dy) > rr) {
                        dbitmap[cindex] = color0;
                        continue;
                    }

                    int ca = 0, cr = 0, cg = 0, cb = 0;
                    int c = 0;

                    for (PointF p : sp) {
                        xDest = p.x + dx;
                        yDest = p.y + dy;
                        radius = MyMath.Pythagoras((float) xDest, (float) yDest);
                        angle = Math.atan2(yDest, xDest);

                        double s = (radius / radius0);
                        // Falloff is (1 - s)^3, with s the sample's distance divided by radius0: 1
                        // at the centre, 0.125 halfway out and 0 at or beyond the rim, so the
                        // rotation vanishes at the disc edge.
                        if ((1.0 - s) < 0) {
                            a = 0.0;
                        } else {
                            a = (1.0 - s) * (1.0 - s) * (1.0 - s);
                        }
                        angle += twist * a / 100.0;
                        xDest = radius * Math.cos(angle);
                        xi = (int) ((float)xDest + xc);
                        yDest = radius * Math.sin(angle);
                        yi = (int) ((float)yDest + yc);

                        // A sample is skipped, and not counted in c, when its truncated source
                        // position reaches the width or height.
                        if ((xi < bwidth) && (yi < bheight)) {
                            int color1 = obitmap[xi + (yi * bwidth)];
                            ca += ((color1 >> 24) & 0xff);
                            cr += ((color1 >> 16) & 0xff);
                            cg += ((color1 >> 8) & 0xff);
                            cb += (color1 & 0xff);
                            c++;
                        }
                    }

                    // When no sample is counted the original pixel is kept; otherwise each channel
                    // is the integer mean of the counted samples.
                    if (c == 0)
                        dbitmap[cindex] = color0;
                    else
                        dbitmap[cindex] = ((ca / c) << 24) | ((cr / c) << 16) | ((cg / c) << 8) | (cb / c);
                }
            }

            return Bitmap.createBitmap(dbitmap, bwidth, bheight, Bitmap.Config.ARGB_8888);
        }
        catch(Exception ignored){
            // Any exception during processing makes Apply return null instead of a bitmap.
            return null;
        }
    }

}
