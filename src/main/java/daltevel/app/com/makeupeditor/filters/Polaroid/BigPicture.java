/*
 * Cuts the image into square cells and frames each one through PolaroidPhoto, then lays the frames
 * out in a grid with gaps on a larger background. Options add small random tilts, scatter randomly
 * picked photos, or add a drop shadow through DropShadow. computeSize fills the layout fields
 * (cell size, gaps, grid counts, frame and canvas sizes) that both Apply and drawPolaroid read, so
 * it must run before any drawing. Apply builds the crop offsets and picks the removed cells. It
 * draws the grid first, then the removed photos, and finally passes the canvas through the shadow
 * filter.
 */
package daltevel.app.com.makeupeditor.filters.Polaroid;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;

import daltevel.app.com.makeupeditor.activity.Globals;
import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.filters.Image.DropShadow;
import daltevel.app.com.makeupeditor.filters.Parameter.BackColorParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.BoolParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.IntParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.TransparentParameter;
import daltevel.app.com.makeupeditor.util.MyImage;

public class BigPicture extends Filter {
    /**
     * Layout fields written by computeSize and read by Apply and drawPolaroid; they hold values
     * only for the most recent image measured.
     */
    private int cell;

    private int xgap;
    private int ygap;

    private int Col;
    private int Row;
    private int SX;
    private int SY;
    private int nw;
    private int nh;
    private int nFrameX;
    private int nFrameY;
    /**
     * Both helper filters are reused across calls and reconfigured before each use, so their
     * parameters keep the last settings applied.
     */
    private PolaroidPhoto polaroidPhoto = new PolaroidPhoto();
    private DropShadow dropShadow = new DropShadow();

    public BigPicture(Bitmap bitmap) {
        effectType = EffectType.BigPicture;
        intPar[0] = new IntParameter("Count", "", 6, 1, 20);
        intPar[1] = new IntParameter("Border width", "", 6, 1, 12);
        boolPar[0] = new BoolParameter("Shadow", true);
        boolPar[1] = new TransparentParameter(false);
        boolPar[2] = new BoolParameter("Rotate", true);
        boolPar[3] = new BoolParameter("Remove randomly some photos", false);
        // The background defaults to the source's top-left pixel, or to mid grey when no bitmap is
        // given.
        colorPar[0] = new BackColorParameter(bitmap == null ? Color.rgb(128, 128, 128) : bitmap.getPixel(0, 0));

        // These shadow settings are fixed here; the first two integer parameters, the flag and the
        // colour are set on each call in Apply.
        dropShadow.intPar[2].setValue(50);
        dropShadow.intPar[3].setValue(20);
        dropShadow.boolPar[1].value = true;
    }

    @Override
    public void RandomValues(boolean all) {
        super.RandomValues(all);
        // After the base randomisation, rotation is forced on and the background becomes a grey
        // with equal channels between 64 and 255.
        boolPar[2].value = true;
        int v = rand.nextInt(192) + 64;
        colorPar[0].setValue(Color.rgb(v, v, v));
    }

    @Override
    public Bitmap Apply(Bitmap bitmap){
        try {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            polaroidPhoto.intPar[0].setValue(intPar[1].getValue());
            final boolean shadow = boolPar[0].value;
            final boolean transparent = boolPar[1].value;
            final boolean rotate = boolPar[2].value;
            final boolean removePhotos = boolPar[3].value;

            computeSize(width, height);
            boolean dispose = false;
            Bitmap bitmap2;
            int max = Globals.MaxSize();
            // If the canvas would exceed Globals.MaxSize(), the source is halved once and the
            // layout recomputed. Only that halved copy is disposed at the end, never the caller's
            // bitmap.
            if ((nw > max) || (nh > max)) {
                bitmap2 = MyImage.HalfSize(bitmap);
                dispose = true;
                computeSize(bitmap2.getWidth(), bitmap2.getHeight());
            } else
                bitmap2 = bitmap;

            // The canvas keeps an alpha channel when either a shadow or transparency is wanted.
            Bitmap res = MyImage.NewImage(nw, nh, colorPar[0].getValue(), shadow || transparent);

            int[] dx = new int[Col], dy = new int[Row];
            int[] dx0 = new int[Col], dy0 = new int[Row];

            // dx holds each crop width, with the first SX columns one pixel wider to take up the
            // leftover width, and dx0 holds the start offsets. Example: cell 200 on a 900-high
            // image gives SY = 100, so all four rows are 201 high, starting at 0, 201, 402 and
            // 603.
            for (int i = 0; i < Col; i++) {
                dx[i] = (i < SX) ? cell + 1 : cell;
                dx0[i] = (i == 0) ? 0 : dx0[i - 1] + dx[i];
            }
            for (int j = 0; j < Row; j++) {
                dy[j] = (j < SY) ? cell + 1 : cell;
                dy0[j] = (j == 0) ? 0 : dy0[j - 1] + dy[j];
            }

            Canvas c = new Canvas(res);
            Paint paint = new Paint();
            // Antialiasing and bitmap filtering are enabled only for rotated drawing, where they
            // smooth the tilted edges.
            if (rotate) {
                paint.setAntiAlias(true);
                paint.setFilterBitmap(true);
            }

            // Up to 100 cells can be removed, and the loop never picks cells in the first row or
            // column. If it picks none, one random cell anywhere is used instead, so removal
            // always takes at least one photo.
            final Point[] pp = new Point[100];
            int k = 0;

            if (removePhotos) {
                for (int i = 0; i < Col; i++)
                    for (int j = 0; j < Row; j++)
                        if ((k != pp.length) && i > 0 && j > 0 && random(10))
                            pp[k++] = new Point(i, j);

                if (k == 0)
                    pp[k++] = new Point(rand.nextInt(Col), rand.nextInt(Row));
            }

            for (int i = 0; i < Col; i++) {
                for (int j = 0; j < Row; j++) {
                    boolean removed = false;
                    for (int l = 0; l < k; l++)
                        if (i==pp[l].x && j==pp[l].y){
                            removed = true;
                            break;
                        }
                    if (!removed)
                        drawPolaroid(bitmap2, c, paint, i, j, dx0, dy0, dx, dy, rotate, false);
                }
            }

            // removed photos are drawn last, scattered at random places
            for (int l = 0; l < k; l++)
                drawPolaroid(bitmap2, c, paint, pp[l].x, pp[l].y, dx0, dy0, dx, dy, rotate, true);

            Bitmap resBitmap;
            if (shadow) {
                dropShadow.intPar[0].setValue(ygap);
                dropShadow.intPar[1].setValue(ygap);
                dropShadow.boolPar[0].value = transparent;
                dropShadow.colorPar[0].setValue(colorPar[0].getValue());
                resBitmap = dropShadow.Apply(res);
                res.recycle();
            }else{
                resBitmap = res;
            }

            if (dispose)
                MyImage.DisposeBitmap(bitmap2);

            return resBitmap;
        }
        catch(Exception ignored){
            return null;
        }
    }

    // ygap ends up as the frame margin and spacing, xgap as the outer offset
    private void computeSize(int width, int height){
        // Example for 1200×900 with Count 6 and Border width 6: cell 200, first xgap 10, dy 30,
        // frame 220×240, Col 6, Row 4, SX 0, SY 100. ygap then takes 10 and xgap becomes 51, so
        // the canvas is 102+1320+50 = 1472 by 102+960+30 = 1092. If Count exceeds the width, cell
        // is 0 and the divisions throw, so Apply returns null.
        cell = width / intPar[0].getValue();
        xgap = Math.max(1, (cell + cell) / 40);
        // (border+1)/2 is rounded down before multiplying, so border widths 5 and 6 both add 3 ×
        // xgap to the frame height.
        int dy = (intPar[1].getValue() + 1) / 2 * xgap;
        nFrameX = cell + xgap * 2;
        nFrameY = cell + xgap + dy;
        Col = width / cell;
        Row = height / cell;
        SX = width % cell;
        SY = height % cell;
        ygap = xgap;
        xgap = cell / 4 + 1;
        nw = 2 * xgap + Col * nFrameX + (Col - 1) * ygap;
        nh = 2 * xgap + Row * nFrameY + (Row - 1) * ygap;
    }

    /**
     * Crops cell (i, j), frames it and draws it at its grid slot, or at a random spot for a
     * removed cell. Any exception only skips this photo.
     */
    private void drawPolaroid(Bitmap bitmap, Canvas c, Paint paint, int i, int j, int[] dx0, int[] dy0, int[] dx, int[] dy, boolean rotate, boolean removed){
        try {
            Bitmap bitmap2 = MyImage.Clone(bitmap, dx0[i], dy0[j], dx[i], dy[j]);
            Bitmap bitmap3 = polaroidPhoto.Apply(bitmap2);
            bitmap2.recycle();

            int nx = xgap + i * (nFrameX + ygap);
            int ny = xgap + j * (nFrameY + ygap);
            if (removed) {
                // A removed photo is dropped entirely when random(33) says so; otherwise it goes
                // to a random position, and its tilt is tripled to as much as ±30 degrees.
                if (random(33)) {
                    bitmap3.recycle();
                    return;
                }
                // With a single column or row the bound is zero, so nextInt throws and the catch
                // below leaves this photo undrawn.
                nx = xgap + rand.nextInt((Col - 1) * (nFrameX + ygap));
                ny = xgap + rand.nextInt((Row - 1) * (nFrameY + ygap));
            }
            if (rotate) {
                c.save();
                // The tilt of -10 to 10 degrees pivots on the frame centre, and save/restore keeps
                // it from carrying into later draws.
                int a = rand.nextInt(21) - 10;
                c.rotate(removed ? a * 3 : a, nFrameX / 2 + nx, nFrameY / 2 + ny);
            }
            c.drawBitmap(bitmap3, nx, ny, paint);
            if (rotate)
                c.restore();
            bitmap3.recycle();

        }catch(Exception ignored){
        }
    }

}
