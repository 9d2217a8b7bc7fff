/*
 * Draws a retro tiled pattern of circles, strips and arches over a background in palette color 0,
 * using five palette colors. Apply derives a square cell size from Count and the bitmap width,
 * then picks one of four drawing branches by the Style value. The overloaded DrawCircle helpers
 * are the primitives those branches share. The rows follow the source height, or form a square
 * tile of exactly Count rows when the seamless option is on. RandomValues refills the palette and
 * numeric values, and Apply reads them afterwards.
 */
package daltevel.app.com.makeupeditor.filters.Design;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import daltevel.app.com.makeupeditor.colorspace.MyPaletteList;
import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.filters.Parameter.BoolParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.ColorParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.IntParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.ListParameter;
import daltevel.app.com.makeupeditor.util.MyImage;
import daltevel.app.com.makeupeditor.util.MyPaint;

public class Fifties extends Filter {

    public Fifties() {
        effectType= EffectType.Fifties;
        // Count is the number of cells across the width; Apply divides the width by it to get the
        // cell size.
        intPar[0]=new IntParameter("Count","",4,1, 20);
        // When set, Apply renders a w by w square with exactly Count rows instead of covering the
        // source height.
        boolPar[0]=new BoolParameter("Seamless tile",false);

        // The five entries become paint1 to paint5 in Apply, in order; entry 0 is also the
        // background fill.
        colorPalette=new ColorParameter[5];
        colorPalette[0]=new ColorParameter(0xff481800);
        colorPalette[1]=new ColorParameter(0xff0194be);
        colorPalette[2]=new ColorParameter(0xffe2d397);
        colorPalette[3]=new ColorParameter(0xff0fc3e8);
        colorPalette[4]=new ColorParameter(0xffe7dec0);

        // Apply handles styles 2 and 3, 5 and 6, and 4 explicitly; every other value goes to the
        // stacked-arch branch, where style 0 swaps the second and fourth colors of the offset
        // arches.
        listPar[0]=new ListParameter("Style",0,"Style",7);
    }

    public void RandomValues(boolean changeBackground){
        super.RandomValues(changeBackground);
        setRandomInt(0,1,10);
        boolPar[0].value = random(10);

        // One color is copied into each non-null slot, so the returned array must hold at least
        // five entries.
        int[] mycolors=MyPaletteList.RandomPalette(rand,true);
        for (int i=0; i< colorPalette.length;i++)
            if (colorPalette[i] !=null) colorPalette[i].setValue(mycolors[i]);
    }

    public Bitmap Apply(Bitmap bitmap)  {
        try{

            int w=bitmap.getWidth();
            int h=bitmap.getHeight();

            int count=intPar[0].getValue();
            // Example: w=400 and count=4 give 100; the max keeps a cell at least one pixel when
            // count exceeds the width.
            float cellSize=Math.max(1,(float)w/count);

            Bitmap result;
            int cnt=count;
            if (boolPar[0].value) {
                result= MyImage.NewImage(w,w,colorPalette[0].getValue(),false);
            }else{
                // Enough rows to pass the bottom edge: with h=250 and cellSize=100, (int)2.5 is 2,
                // plus 1 gives 3 rows covering 0 to 300.
                cnt=(int)Math.max(1,(float)h/cellSize )+1;
                result= MyImage.NewImage(bitmap,colorPalette[0].getValue(),false);
            }

            Canvas canvas=new Canvas(result);
            Paint paint1= MyPaint.getPaint(colorPalette[0].getValue(),true);
            Paint paint2= MyPaint.getPaint(colorPalette[1].getValue(),true);
            Paint paint3= MyPaint.getPaint(colorPalette[2].getValue(),true);
            Paint paint4= MyPaint.getPaint(colorPalette[3].getValue(),true);
            Paint paint5= MyPaint.getPaint(colorPalette[4].getValue(),true);

            float x,y;
            int index;

            int listvalue = listPar[0].getValue();
            // radius is passed as the diameter to the strip helper, so those circles are half a
            // cell across; thickness divides a cell into eight strip widths.
            float radius = cellSize / 2f;
            float thickness = cellSize / 8f;
            if ((listvalue==2) || (listvalue==3)){
                for (int i = 0; i < cnt; i++) {
                    for (int j = 0; j < count; j++) {
                        x = j * cellSize ;
                        y = i * cellSize ;
                        // Five circle-plus-strip pieces stepped right by thickness, drawn from
                        // offset 4 down to 0 so each piece on the left is painted over its right
                        // neighbour.
                        DrawCircle(canvas,paint2,x,y,radius,thickness,4,1);
                        DrawCircle(canvas, paint3, x, y, radius, thickness, 3, 1);
                        DrawCircle(canvas, paint4, x, y, radius, thickness, 2, 1);
                        DrawCircle(canvas, paint5, x, y, radius, thickness, 1, 1);
                        DrawCircle(canvas, paint1, x, y, radius, thickness, 0, 1);
                        // The second row sits half a cell lower and runs offsets 0 to 4 with the
                        // strip two thicknesses right, so each piece on the right lands on top.
                        y = y + radius;
                        DrawCircle(canvas, paint5, x, y, radius, thickness, 0, 2);
                        DrawCircle(canvas, paint4, x, y, radius, thickness, 1, 2);
                        DrawCircle(canvas, paint3, x, y, radius, thickness, 2, 2);
                        DrawCircle(canvas, paint2, x, y, radius, thickness, 3, 2);
                        DrawCircle(canvas, paint1, x, y, radius, thickness, 4, 2);
                        if (listvalue == 2){
                            // two nested sets of circles, the second one shifted by half a cell
                            float size = radius * 8f / 9f;
                            float offset = (radius - size) / 2f;
                            x = j * cellSize + offset;
                            y = i * cellSize + offset;
                            DrawCircle(canvas, paint2, x, y, size);
                            float offset1 = 7f * size / 40f;
                            float size1 = 13f * size / 20f;
                            DrawCircle(canvas, paint3, x + offset1, y + offset1, size1);
                            float offset2 = 6f * size / 20f;
                            float size2 = size * 8f / 20f;
                            DrawCircle(canvas, paint4, x + offset2, y + offset2, size2);
                            float size3 = 4f * size / 20f;
                            DrawCircle(canvas, paint5, x + size2, y + size2, size3);
                            x = x + radius;
                            y = y + radius;
                            DrawCircle(canvas, paint5, x, y, size);
                            DrawCircle(canvas, paint4, x + offset1, y + offset1, size1);
                            DrawCircle(canvas, paint3, x + offset2, y + offset2, size2);
                            DrawCircle(canvas, paint2, x + size2, y + size2, size3);
                        }
                    }
                }
            }else if ((listvalue==5) || (listvalue==6)) {
                Paint color;
                int a,b,c;
                // Starting at -1 draws the corner circles that sit on the top and left edges.
                for (int i = -1; i < cnt; i++) {
                    for (int j = -1; j < count; j++) {
                        a = 96;
                        b = 45;
                        radius = a * cellSize / 100f;
                        // The offset terms put the circle's centre at ((j+1)*cellSize,
                        // (i+1)*cellSize), the cell's lower-right corner; radius here is really a
                        // diameter of 0.96 cells.
                        x = j * cellSize + cellSize / 2f + (cellSize - radius) / 2f;
                        y = i * cellSize + cellSize / 2f + (cellSize - radius) / 2f;
                        DrawCircle(canvas, paint2, x, y, radius);

                        // A 0.75-cell circle sharing that same corner centre.
                        radius = b * cellSize / 60f;
                        x = j * cellSize + cellSize / 2f + (cellSize - radius) / 2f;
                        y = i * cellSize + cellSize / 2f + (cellSize - radius) / 2f;
                        DrawCircle(canvas, paint3, x, y, radius);

                        // The inner motif is drawn only in real cells; its offsets and diameters
                        // are in 1/122 of a cell, with one group near the top-left corner and one
                        // from 66/122 onward.
                        if ((i >= 0) && (j >= 0)) {
                            a = 84;
                            b = 58;
                            c = 22;
                            radius = a * cellSize / 122f;
                            x = j * cellSize;
                            y = i * cellSize;
                            DrawCircle(canvas, paint5, x, y, radius);

                            a = 8;
                            radius = b * cellSize / 122f;
                            x = j * cellSize + a * cellSize / 122f;
                            y = i * cellSize + a * cellSize / 122f;
                            DrawCircle(canvas, paint2, x, y, radius);

                            a = 14;
                            radius = 36 * cellSize / 122f;
                            x = j * cellSize + a * cellSize / 122f;
                            y = i * cellSize + a * cellSize / 122f;
                            DrawCircle(canvas, paint3, x, y, radius);

                            a = 18;
                            radius = c * cellSize / 122f;
                            x = j * cellSize + a * cellSize / 122f;
                            y = i * cellSize + a * cellSize / 122f;
                            DrawCircle(canvas, paint1, x, y, radius);

                            // Styles 5 and 6 differ only in which colors fill the second group.
                            if (listvalue == 5)
                                color = paint5;
                            else
                                color = paint4;

                            a = 66;
                            b = 56;
                            radius = b * cellSize / 122f;
                            x = j * cellSize + a * cellSize / 122f;
                            y = i * cellSize + a * cellSize / 122f;
                            DrawCircle(canvas, color, x, y, radius);

                            a = 80;
                            if (listvalue == 5)
                                color = paint2;
                            else
                                color = paint1;

                            radius = 36 * cellSize / 122f;
                            x = j * cellSize + a * cellSize / 122f;
                            y = i * cellSize + a * cellSize / 122f;
                            DrawCircle(canvas, color, x, y, radius);

                            a = 90;
                            if (listvalue == 5)
                                color = paint1;
                            else
                                color = paint5;

                            radius = 22 * cellSize / 122f;
                            x = j * cellSize + a * cellSize / 122f;
                            y = i * cellSize + a * cellSize / 122f;
                            DrawCircle(canvas, color, x, y, radius);
                        }
                    }
                }
            }else if (listvalue==4){
                Paint[] mypalette=new Paint[]{paint1,paint2,paint3,paint4,paint5};
                int currentColor;
                for (int i = 0; i < cnt; i++) {
                    // Each row starts at the right edge and steps left by thickness, cycling
                    // through the five paints, until the piece lies wholly left of -radius.
                    x = w;
                    y = i * cellSize;
                    currentColor = -1;
                    index = 0;
                    while (!(x < -radius)) {
                        if ((currentColor == -1) && (x >= -1) && (x <= 1))
                            currentColor = index % 5;

                        DrawCircle(canvas,mypalette[index % 5], x ,y, radius,thickness,0,1);
                        x = x - thickness;
                        index++;
                    }
                    // Mirrors the color cycle for the return pass. If 7 pieces were drawn (last
                    // color 1), index becomes 4-1=3, so the return pass paints 1, 0, 4, 3 and so
                    // on: the same color first, then backwards through the palette.
                    index = 4 - ((index - 1) % 5);
                    y = y + radius;
                    // The return row is half a cell lower and steps right until x passes w.
                    while (!(x > w)) {
                        DrawCircle(canvas, mypalette[4-(index % 5)], x,y,radius,thickness,0,2);
                        x = x + thickness;
                        index++;
                    }
                }
            }else {
                // Row -1 and column count exist only for the offset arches, which sit half a cell
                // left and down, so they cover the top and right edges; the full arches are drawn
                // only inside the grid.
                for (int i = -1; i < cnt; i++) {
                    for (int j = 0; j < count + 1; j++) {
                        if ((i >= 0) && (j < count)) {
                            DrawCircle(canvas, paint1, paint2, paint3, paint4, j * cellSize, i * cellSize, cellSize);
                        }
                        if (listvalue == 0)
                            DrawCircle(canvas, paint1, paint4, paint3, paint2, j * cellSize - radius, i * cellSize + radius, cellSize);
                        else
                            DrawCircle(canvas, paint1, paint2, paint3, paint4, j * cellSize - radius, i * cellSize + radius, cellSize);
                    }
                }
            }

            return result;

        } catch (Exception e) {
        }
        // Any exception while rendering yields null.
        return null;
    }

    /**
     * The circle is shifted so x,y is its bounding box's top-left corner.
     */
    private void DrawCircle(Canvas canvas, Paint paint, float x, float y, float diameter){
        float radius=diameter/2;
        x=x+radius;
        y=y+radius;
        canvas.drawCircle(x,y,radius,paint);
    }

    /**
     * Nine nested arches drawn widest first so each narrower one covers the previous, with paint1
     * bands between the colored ones. The radius argument here is a full cell width.
     */
    private void DrawCircle(Canvas canvas, Paint paint1, Paint paint2, Paint paint3,
                            Paint paint4, float x, float y, float radius){
        DrawCircle(canvas,paint1,x,y,radius,0);
        DrawCircle(canvas,paint2,x,y,radius,8);
        DrawCircle(canvas,paint1,x,y,radius,30);
        DrawCircle(canvas,paint3,x,y,radius,35);
        DrawCircle(canvas,paint1,x,y,radius,45);
        DrawCircle(canvas,paint3,x,y,radius,50);
        DrawCircle(canvas,paint1,x,y,radius,66);
        DrawCircle(canvas,paint4,x,y,radius,70);
        DrawCircle(canvas,paint1,x,y,radius,78);
    }

    private void DrawCircle(Canvas canvas, Paint paint, float x, float y,
                            float radius, float percent){
        // Example: cell 100 and percent 30 give useradius 30. The arch is then 70 wide, inset 15
        // at left, right and top, with its semicircle centred horizontally in the cell.
        float useradius=percent*radius/100f;
        float diameter=useradius/2f;
        x=x+diameter;
        y=y+diameter+(radius-useradius)/2f;

        canvas.drawCircle(x+(radius-useradius)/2f,y,(radius-useradius)/2f,paint);
        // The rectangle runs from the semicircle's centre line down a full cell, so each arch's
        // body reaches into the row below.
        canvas.drawRect(x, y,x+radius-useradius,y+radius,paint);
    }

    private void DrawCircle(Canvas canvas, Paint paint, float x, float y, float diameter,
                            float thickness,int count1,int count2){
        // Shifting up half a pixel and adding one to the height makes each strip extend half a
        // pixel past the circle at both ends.
        y=y-0.5f;
        float radius=diameter/2;
        // count1 moves the whole piece right; count2 then places the strip that many thicknesses
        // further right of the circle's left edge.
        x=x+count1*thickness;
        canvas.drawCircle(x+radius,y+radius,radius,paint);
        canvas.drawRect(x+count2*thickness, y,x+thickness+count2*thickness,y+diameter+1,paint);
    }
}
