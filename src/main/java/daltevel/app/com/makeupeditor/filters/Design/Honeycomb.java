/*
 * Draws a honeycomb of pointy-top hexagons over a background in palette color 0, or over a
 * transparent background. Apply sizes the hexagons from Count, fills selected cells for styles 3
 * and above when the background is opaque, and then always strokes the outlines. GetPoints writes
 * one hexagon's six vertices into a shared PointF array that every drawing step reuses. The
 * outline code walks the same grid of rows and columns as the fill code.
 */
package daltevel.app.com.makeupeditor.filters.Design;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

import daltevel.app.com.makeupeditor.colorspace.MyPaletteList;
import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.filters.Parameter.ColorParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.IntParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.ListParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.TransparentParameter;
import daltevel.app.com.makeupeditor.util.MyImage;
import daltevel.app.com.makeupeditor.util.MyPaint;
import daltevel.app.com.makeupeditor.util.Polygon;

public class Honeycomb extends Filter {

    public Honeycomb() {
        effectType= EffectType.Honeycomb;
        intPar[0]=new IntParameter("Count","",6,1, 100);
        // Border width is a percentage where 25 keeps the stroke width chosen per style; the inner
        // DrawLines scales by value/25.
        intPar[1]=new IntParameter("Border width","%",25,1, 100);
        // When set, the background is transparent and every fill branch is skipped, so only
        // outlines are drawn.
        boolPar[0]=new TransparentParameter(false);

        colorPalette=new ColorParameter[5];
        // Entry 0 is the background and the fallback outline color; entries 1 to 4 are used for
        // fills and styled outlines.
        colorPalette[0]=new ColorParameter(162,162,172); //gray
        colorPalette[1]=new ColorParameter(255,255,255); //white
        colorPalette[2]=new ColorParameter(174,122,90); //skin
        colorPalette[3]=new ColorParameter(132,33,55); //lipstick
        colorPalette[4]=new ColorParameter(44,123,223); //blue

        // Styles 0 to 2 draw outlines only; 3 to 7 add fills before the outlines.
        listPar[0]=new ListParameter("Style",0,"Style",8);
    }

    public void RandomValues(boolean changeBackground){

        setRandomInt(0,2,20);
        setRandomInt(1,10,40);

        // super.RandomValues is not called here; transparency is forced off so random settings
        // always show the fills.
        boolPar[0].value = false;

        int[] mycolors=MyPaletteList.RandomPalette(rand,true);
        for (int i=0; i< colorPalette.length;i++)
            if (colorPalette[i] !=null) colorPalette[i].setValue(mycolors[i]);

        setRandomList(0);
    }

    public Bitmap Apply(Bitmap bitmap)  {
        try{

            int w=bitmap.getWidth();
            int h=bitmap.getHeight();

            int count=intPar[0].getValue();
            float cellSize=Math.max(1,(float)w/count);
            // A pointy-top hexagon cellSize wide has sides of cellSize/√3. Example: cell 100 gives
            // a side of about 57.7 and a hexagon about 115.5 tall.
            float vertSize=cellSize/ (float) Math.sqrt(3.0) ;

            boolean useTransparent=boolPar[0].value;
            Bitmap result= MyImage.NewImage(w,h,colorPalette[0].getValue(),useTransparent);

            Canvas canvas=new Canvas(result);
            Paint paint= MyPaint.getPaint(colorPalette[0].getValue(),true);

            PointF points[]=new PointF[6];
            for (int i=0; i<points.length;i++) points[i] =new PointF(0,0);

            // p1 is half a side, the height of the top and bottom points; p2 is half a cell, the x
            // of those points.
            float p1=vertSize/2;
            float p2=cellSize/2f;

            int listvalue=listPar[0].getValue();

            if (!useTransparent && (listvalue != 0) && (listvalue != 1) && (listvalue != 2)){
                if ((listvalue == 3) || (listvalue == 4)) {
                    paint.setColor(colorPalette[1].getValue());
                    for (int i = 0; i < count + 1; i++) {
                        float x = i * cellSize - p2;
                        // j is the y of a main row's upper-left vertex. Starting at -p1 puts the
                        // first top point above the image, and each step of 3*vertSize covers a
                        // main row plus the staggered row 1.5*vertSize below it.
                        for (float j = -p1; j - p1 < h; j = j + 3 * vertSize) {
                            // Only every third column gets filled cells.
                            if (i % 3 == 0) {
                                GetPoints(points, x, j, cellSize, p2, vertSize, p1);
                                Polygon.Draw(canvas, points, paint);
                                // cellSize*2 + x - p2 equals (i+1)*cellSize, the left edge of the
                                // staggered-row hexagon one column to the right, giving a diagonal
                                // pair.
                                GetPoints(points, cellSize * 2f + x - p2, j + vertSize + p1, cellSize, p2, vertSize, p1);
                                Polygon.Draw(canvas, points, paint);
                            }
                        }
                    }
                } else if ((listvalue == 5) || (listvalue == 6)) {
                    for (int i = 0; i < count + 1; i++) {
                        float x = i * cellSize - p2;
                        for (float j = -p1; j - p1 < h; j = j + 3 * vertSize) {
                            if (i % 3 == 0) {
                                paint.setColor(colorPalette[1].getValue());
                                GetPoints(points, x, j, cellSize, p2, vertSize, p1);
                                Polygon.Draw(canvas, points, paint);
                                float y = j + vertSize + p1;
                                GetPoints(points, cellSize * 2f + x - p2, y, cellSize, p2, vertSize, p1);
                                Polygon.Draw(canvas, points, paint);
                                paint.setColor(colorPalette[2].getValue());
                                // Styles 5 and 6 add a palette-2 pair one column right of the
                                // palette-1 pair.
                                GetPoints(points, x + cellSize, j, cellSize, p2, vertSize, p1);
                                Polygon.Draw(canvas, points, paint);
                                GetPoints(points, cellSize * 3f + x - p2, y, cellSize, p2, vertSize, p1);
                                Polygon.Draw(canvas, points, paint);
                            }
                        }
                    }
                } else {
                    for (int i = 0; i < count + 1; i++) {
                        float x = i * cellSize - p2;
                        for (float j = -p1; j - p1 < h; j = j + 3 * vertSize) {
                            // nextInt(length-1)+1 picks an index from 1 to 4, never the background
                            // color 0.
                            paint.setColor(colorPalette[rand.nextInt(colorPalette.length-1)+1].getValue());
                            GetPoints(points, x, j, cellSize, p2, vertSize, p1);
                            Polygon.Draw(canvas, points, paint);
                            paint.setColor(colorPalette[rand.nextInt(colorPalette.length-1)+1].getValue());
                            GetPoints(points, x + p2, j + vertSize + p1, cellSize, p2, vertSize, p1);
                            Polygon.Draw(canvas, points, paint);
                        }
                    }
                }
            }
            // Outlines are drawn after the fills so the borders sit on top.
            DrawLines(canvas,points, listvalue,count, h,cellSize,p2,vertSize,p1);
            return result;
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Vertices go clockwise from the upper-left: top point p1 above y, vertical sides vertSize
     * long, bottom point at y + vertSize + p1.
     */
    private void GetPoints(PointF points[], float x, float y, float cellSize, float p2, float vertSize, float p1){
        points[0].x = x; points[0].y = y;
        points[1].x = x + p2; points[1].y = y - p1;
        points[2].x = x + cellSize; points[2].y = y;
        points[3].x = x + cellSize; points[3].y = y + vertSize;
        points[4].x = x + p2; points[4].y = y + vertSize + p1;
        points[5].x = x;points[5].y=y+vertSize;
    }

    private void DrawLines(Canvas canvas, Paint paint, PointF points[], int count, int h, float cellSize, float p2, float vertSize, float p1){
        float oldStrokeWidth=paint.getStrokeWidth();
        // Example: cellSize 100 and a caller width of 10 with border 50 give 20; the result is
        // clamped between 1 and cellSize.
        paint.setStrokeWidth(Math.max(1,Math.min(cellSize, intPar[1].getValue() * oldStrokeWidth / 25f)));
        for (int i = 0; i < count + 1; i++) {
            for (float j = -p1; j - p1 < h; j = j + 3f * vertSize) {
                GetPoints(points,i * cellSize  - cellSize / 2f, j, cellSize, p2, vertSize, p1);
                Polygon.Draw(canvas, points, paint);
                // The staggered hexagons share their slanted edges with the main-row outlines
                // above and below. Only their vertical sides are missing, and this segment from
                // the bottom point is the side two staggered neighbours share.
                canvas.drawLine(points[4].x, points[4].y, points[4].x, points[4].y + vertSize, paint);
            }
        }
        paint.setStrokeWidth(oldStrokeWidth);
    }

    private void DrawLines(Canvas canvas, PointF points[], int listvalue, int count,int h ,float cellSize ,float p2, float vertSize, float p1){
        // Square caps and miter joins keep the outline corners pointed instead of rounded.
        Paint paint= MyPaint.getPaint(colorPalette[1].getValue(), Paint.Style.STROKE,true);
        paint.setStrokeCap(Paint.Cap.SQUARE);
        paint.setStrokeJoin(Paint.Join.MITER);

        if ((listvalue==0) || (listvalue==1)){
            // Four passes of width p, 50p/60, 22p/60 and 12p/60 in colors 1, 2, 1, 3; widest
            // first, so each narrower line lies over the middle of the previous one, giving
            // striped borders.
            float p=cellSize*60f/155f; //local border
            for (int i=0;i<4;i++){
               if (i==0) {paint.setColor(colorPalette[1].getValue());}
               else if (i==1) {paint.setColor(colorPalette[2].getValue());}
               else if (i==2) {paint.setColor(colorPalette[1].getValue());}
               else if (i==3) {paint.setColor(colorPalette[3].getValue());}

                if (i==0) {paint.setStrokeWidth(p);}
                else if (i==1) {paint.setStrokeWidth(50f*p/60f);}
                else if (i==2) {paint.setStrokeWidth(22f*p/60f);}
                else if (i==3) {paint.setStrokeWidth(12f*p/60f);}

                // Style 1 skips the widest and narrowest passes, leaving a color-2 band with a
                // color-1 line down the middle.
                if ((listvalue==1) && ((i==0) || (i==3))){
                }else{
                    DrawLines(canvas, paint, points,count, h,cellSize ,p2, vertSize, p1);
                }
            }
        }else if (listvalue==2){
            paint.setColor(colorPalette[1].getValue());
            paint.setStrokeWidth(cellSize/10f);
            DrawLines(canvas, paint, points,count, h,cellSize ,p2, vertSize, p1);
        }else if (listvalue==3){
            paint.setColor(colorPalette[2].getValue());
            paint.setStrokeWidth(cellSize/10f);
            DrawLines(canvas, paint, points,count, h,cellSize ,p2, vertSize, p1);
        }else if (listvalue==5){
            paint.setColor(colorPalette[3].getValue());
            paint.setStrokeWidth(cellSize/10f);
            DrawLines(canvas, paint, points,count, h,cellSize ,p2, vertSize, p1);
        }else{
            // Styles 4, 6, 7 and any other value outline in the background color.
            paint.setColor(colorPalette[0].getValue());
            paint.setStrokeWidth(cellSize/10f);
            DrawLines(canvas, paint, points,count, h,cellSize ,p2, vertSize, p1);
        }
    }
}
