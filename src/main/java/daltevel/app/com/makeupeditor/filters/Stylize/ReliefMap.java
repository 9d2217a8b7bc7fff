/*
 * Turns an image into a shaded, map-like relief. Apply blurs the source with GaussianBlur, reduces
 * it to bands with Posterize, then runs a 3×3 directional kernel over the luminance of that banded
 * image to get a shading value for each pixel. Each pixel's own brightness picks one of five
 * terrain colors (sea, hill, plain, rock, snow), which the shading value then darkens or
 * brightens. UpdateAngle rebuilds the shared kernel field from the angle parameter and must run
 * before the convolution, which Apply does itself.
 */
package daltevel.app.com.makeupeditor.filters.Stylize;

import android.graphics.Bitmap;

import daltevel.app.com.makeupeditor.filters.Blur.GaussianBlur;
import daltevel.app.com.makeupeditor.filters.Color.Posterize;
import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.filters.Parameter.AngleParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.ColorParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.IntParameter;

public class ReliefMap extends Filter{
    private int size = 3;
    /**
     * Directional weights filled by UpdateAngle; they stay all zero until UpdateAngle or Apply has
     * run.
     */
    public float[][] kernel = new float[size][size];

    public ReliefMap(){
        this.effectType = EffectType.ReliefMap;

        // Levels feeds Posterize and Blur feeds GaussianBlur; the angle parameter sets the shading
        // direction through UpdateAngle.
        this.intPar[0] = new IntParameter("Levels", "", 180, 0, 255);
        this.intPar[1] = new IntParameter("Blur", "", 5, 5, 100);
        this.intPar[2] = new AngleParameter(45);

        this.colorPar[0] = new ColorParameter("Sea", 58, 207, 224);
        this.colorPar[1] = new ColorParameter("Hill", 117, 215, 106);
        this.colorPar[2] = new ColorParameter("Plain", 55, 160, 44);
        this.colorPar[3] = new ColorParameter("Rock", 179, 120, 32);
        this.colorPar[4] = new ColorParameter("Snow", 247, 247, 247);
    }

    @Override
    public void RandomValues(boolean randomBackColor) {
        super.RandomValues(randomBackColor);
        setRandomInt(0, 150, 200);
        setRandomInt(1, 5, 20);
        // The angle is pinned back to 45 rather than randomized like the other two values.
        this.intPar[2].setValue(45);
    }

    public void UpdateAngle(){
        double angle = this.intPar[2].getValue();
        // Converts degrees to radians. Each cell gets the cosine of the angle offset by its
        // direction from the center, and opposite cells differ by π, so their weights cancel and
        // the kernel sums to zero, giving flat regions no shading. At 45° the left cell is 0.707,
        // the right −0.707, bottom-left 1 and top-right −1.
        double dangle = angle*2.0*Math.PI/360.0;
        this.kernel[0][0] = (float)Math.cos(dangle + 0.25*Math.PI);
        this.kernel[0][1] = (float)Math.cos(dangle + 0.5*Math.PI);
        this.kernel[0][2] = (float)Math.cos(dangle + 0.75*Math.PI);
        this.kernel[1][0] = (float)Math.cos(dangle);
        this.kernel[1][1] = 0;
        this.kernel[1][2] = (float)Math.cos(Math.PI + dangle);
        this.kernel[2][0] = (float)Math.cos(dangle - 0.25*Math.PI);
        this.kernel[2][1] = (float)Math.cos(dangle - 0.5*Math.PI);
        this.kernel[2][2] = (float)Math.cos(dangle - 0.75*Math.PI);
    }

    @Override
    public Bitmap Apply(Bitmap SourceBitmap){
        try{
            int w, h, R, G, B, S;
            w = SourceBitmap.getWidth();
            h = SourceBitmap.getHeight();
            this.UpdateAngle();
            Bitmap blurBitmap = new GaussianBlur(this.intPar[1].getValue()).Apply(SourceBitmap);
            Bitmap matt = new Posterize(this.intPar[0].getValue()).Apply(blurBitmap);
            // The blurred copy is only the Posterize input, so it is released at once; matt is
            // released after the loop.
            blurBitmap.recycle();
            int[] pxs = new int[w*h];
            int[] line = new int[w*h];
            // pxs feeds both the kernel sum and the band choice below, while line collects the
            // output pixels.
            matt.getPixels(pxs, 0, w, 0, 0, w, h);
            int seaR = colorPar[0].getRed();
            int seaG = colorPar[0].getGreen();
            int seaB = colorPar[0].getBlue();
            int hillR = colorPar[1].getRed();
            int hillG = colorPar[1].getGreen();
            int hillB = colorPar[1].getBlue();
            int plainR = colorPar[2].getRed();
            int plainG = colorPar[2].getGreen();
            int plainB = colorPar[2].getBlue();
            int rockR = colorPar[3].getRed();
            int rockG = colorPar[3].getGreen();
            int rockB = colorPar[3].getBlue();
            int snowR = colorPar[4].getRed();
            int snowG = colorPar[4].getGreen();
            int snowB = colorPar[4].getBlue();
            for(int y=0; y < h; y++){
                for(int x=0; x < w; x++){
                    float increment = 0f;
                    for (int n=0; n<size; n++) {
                        int dy = y + n - 1;
                        if (dy < 0) dy++; //mirror up
                        if (dy > h - 1) dy--; //mirror down
                        for (int m=0; m<size; m++) {
                            int dx = x + m - 1;
                            if (dx < 0) dx++; //mirror left
                            if (dx > w - 1) dx--; //mirror right
                            // Neighbor luminance scaled to 0..255 and weighted; an out-of-range
                            // neighbor was shifted back one step, so edge pixels reuse the border
                            // row or column.
                            increment = increment + kernel[n][m]*255.0f*GetIntensity(pxs[w*dy+dx]);
                        }
                    }
                    // The 128 offset makes flat areas mid-gray; positive sums climb toward 255 and
                    // negative ones fall toward 0 before clamping.
                    S = (int)increment + 128;
                    if (S>255) S = 255;
                    if (S<0) S = 0;
                    int offset = x+y*w;
                    int k = pxs[offset];
                    // Integer luminance times 10000, since the weights add to 10000, so the
                    // thresholds 500000, 1200000 and 1850000 match luminance 50, 120 and 185, and
                    // only pure black counts as sea.
                    int gray = 2125*((k>>16) & 0xFF) + 7154*((k>>8) & 0xFF) + 721*(k&0xFF);
                    if (gray < 1) {
                        // S of 128 reproduces the band color exactly and higher S brightens it up
                        // to 255: hill red 117 with S = 192 gives 192*117/128 = 175.
                        R = Math.min(255, S*seaR/128);
                        G = Math.min(255, S*seaG/128);
                        B = Math.min(255, S*seaB/128);
                    }
                    else if (gray < 500000) {
                        R = Math.min(255, S*hillR/128);
                        G = Math.min(255, S*hillG/128);
                        B = Math.min(255, S*hillB/128);
                    }
                    else if (gray < 1200000) {
                        R = Math.min(255, S*plainR/128);
                        G = Math.min(255, S*plainG/128);
                        B = Math.min(255, S*plainB/128);
                    }
                    else if (gray < 1850000) {
                        R = Math.min(255, S*rockR/128);
                        G = Math.min(255, S*rockG/128);
                        B = Math.min(255, S*rockB/128);
                    }
                    else if (gray < 2560000) {
                        R = Math.min(255, S*snowR/128);
                        G = Math.min(255, S*snowG/128);
                        B = Math.min(255, S*snowB/128);
                    }
                    else{
                        R = S;
                        G = S;
                        B = S;
                    }
                    // Keeps the posterized pixel's alpha and packs the new RGB.
                    line[offset] = (k & 0xFF000000) | ((R << 16) & 0xFF0000) | ((G<< 8) & 0xFF00) | (B & 0xFF);
                }
            }
            matt.recycle();
            return Bitmap.createBitmap(line, w, h, Bitmap.Config.ARGB_8888);
        }
        catch(Exception e){
            return null;
        }
    }

    private float GetIntensity(int color) {
        // Weighted luminance normalized to the range 0..1.
        float intensity = (0.299f*((color>>16) & 0xFF) + 0.587f*((color>> 8) & 0xFF) + 0.114f*(color & 0xFF))/255f;
        return intensity;
    }

}
