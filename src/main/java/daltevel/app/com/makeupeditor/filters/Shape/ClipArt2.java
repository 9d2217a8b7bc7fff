/*
 * Builds the clip-art effects: a magic-pen tool that stamps a clip-art shape along pencil strokes,
 * a background scattered with non-overlapping shapes, a checkerboard tile grid and vertical
 * stripes decorated with shapes. The constructor picks the parameter set for the effect type,
 * RandomValues fills defaults, and Apply dispatches to the renderer for that type. Every renderer
 * resolves its shape through getClipArt, which reads the category list parameter and the shape
 * index parameter over the shared clip-art table. The pen path is stateful: addPencil opens a
 * stroke, setPencilPoint appends to the latest one, updateScreenPoints refreshes screen
 * coordinates, and draw or ApplyMagicPen replays all strokes.
 */
package daltevel.app.com.makeupeditor.filters.Shape;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;

import daltevel.app.com.makeupeditor.activity.Globals;
import daltevel.app.com.makeupeditor.colorspace.ColorUtil;
import daltevel.app.com.makeupeditor.colorspace.PMS;
import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.filters.Parameter.BackColorParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.BoolParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.ColorParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.IntParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.ListParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.OpacityParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.PreserveTransparencyParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.TransparentParameter;
import daltevel.app.com.makeupeditor.filters.Tools.PencilData;
import daltevel.app.com.makeupeditor.util.MyImage;
import daltevel.app.com.makeupeditor.util.MyPaint;
import daltevel.app.com.makeupeditor.util.MyPath;

public class ClipArt2  extends Filter
{
    /**
     * Shared by every renderer; its color is overwritten at the start of each render, so no color
     * carries over between calls.
     */
    private Paint paint = new Paint();

    //data shape array
    protected ClipArtData clipartData[] = Globals.clipartData();

    /**
     * The shape index range is the largest category size, not the size of the selected category,
     * so one parameter fits every category.
     */
    public ClipArt2(Bitmap image, EffectType effectType)
    {
        //init variable
        this.effectType = effectType;
        categoryIndex = 0;

        //Init anti Alias
        paint.setAntiAlias(true);

        //Parameter
        intPar[2] = new IntParameter("Shape", "", 0, 0, getCount(), true);
        listPar[0] = new ListParameter("Category", 5, getCategories(), false);

        //init parameter
        if (effectType == EffectType.ToolsMagicPen)
        {
            // Pen size scales with the image, for example 800x600 gives 600/25 = 24, never below
            // 10; with no image it is 32.
            int size = image == null ? 32 : Math.max(10, Math.min(image.getWidth(), image.getHeight()) / 25);
            intPar[0] = new IntParameter("Size", "", size, 1, 400);
            intPar[1] = new OpacityParameter();
            boolPar[0] = new BoolParameter("Rotate randomly", true);
            boolPar[1] = new BoolParameter("Increase size", false);
            colorPar[0] = new ColorParameter("Color", -3145728);
        }
        else if (effectType == EffectType.ClipArtBackground)
        {
            intPar[0] = new IntParameter("Count", "", 100, 1, 200);
            boolPar[0] = new TransparentParameter(false);
            boolPar[1] = new BoolParameter("Random", true);
            boolPar[2] = new PreserveTransparencyParameter(false);
            colorPar[0] = new ColorParameter("Color", PMS.RandomColor(rand));
            colorPar[1] = new BackColorParameter(Color.WHITE);
        }
        else if (effectType == EffectType.ClipArt2)
        {
            intPar[0] = new IntParameter("Count", "", 4, 1, 40);
            boolPar[0] = new BoolParameter("Alternating colors", true);
            boolPar[1] = new BoolParameter("Flip", true);
            colorPar[0] = new ColorParameter("Color1", PMS.RandomColor(rand));
            colorPar[1] = new ColorParameter("Color2", PMS.RandomColor(rand));
        }
        else if (effectType == EffectType.ValentineStripes)
        {
            intPar[0] = new IntParameter("Count", "", 10, 2, 100);
            colorPar[0] = new ColorParameter("Color1", 200, 64, 96);
            colorPar[1] = new ColorParameter("Color2", 252, 191, 201);
            boolPar[0] = new BoolParameter("Random", true);
        }

        //random values
        if (effectType != EffectType.ToolsMagicPen && effectType != EffectType.ValentineStripes)
            RandomValues(true);
    }

    //set default values just after constructor
    public void RandomValues(boolean init)
    {
        // Size and the two transparency flags are read before super.RandomValues so they survive
        // its randomization and are written back below.
        int size = intPar[0].getValue();
        boolean transparent = boolPar[0] == null ? false : boolPar[0].value;
        boolean preserveTransparency = boolPar[2] == null ? false : boolPar[2].value;

        super.RandomValues(init);

        if (effectType == EffectType.ToolsMagicPen)
        {
            intPar[0].setValue(size);
            intPar[1].setValue(100);
        }
        else if (effectType == EffectType.ClipArtBackground)
        {
            setRandomInt(0, 75, 125);
            boolPar[0].value = transparent;
            boolPar[2].value = preserveTransparency;
        }
        else if (effectType == EffectType.ClipArt2)
        {
            setRandomInt(0, 2, 10);
        }
        else if (effectType == EffectType.ValentineStripes)
        {
            setRandomInt(0, 4, 20);
        }

        setRandomList(0);
        // The shape index is drawn within the chosen category, so setRandomList must run first.
        setRandomInt(2, 0, getShapeCount(getCategory()) - 1);
    }

    //category
    public int getCategory()
    {
        return listPar[0].getValue();
    }
    public void setCategory(int value)
    {
        listPar[0].setValue(value);
    }

    //shapetype
    public int getShapeType()
    {
        return intPar[2].getValue();
    }
    public void setShapeType(int value)
    {
        intPar[2].setValue(value);
    }

    /**
     * Returns null when the table is missing or the category is out of range; callers treat null
     * as no clip art.
     */
    public PathData[] getPathData(int category)
    {
        if (clipartData == null || category < 0 || category >= clipartData.length)
        {
            return null;
        }
        return clipartData[category].pathData;
    }

    public String[] getCategories()
    {
        if (clipartData == null)
            return new String[0];
        String[] result = new String[clipartData.length];
        for (int i = 0; i < result.length; i++)
            result[i] = clipartData[i].name;
        return result;
    }

    /**
     * Takes the largest count across categories, giving the upper bound of the Shape parameter; 0
     * when there is no table.
     */
    public int getCount()
    {
        if (clipartData == null)
            return 0;
        int result = 0;
        for (int i = 0; i < clipartData.length; i++)
            if (clipartData[i].count > result)
                result = clipartData[i].count;
        return result;
    }

    public int getShapeCount(int category)
    {
        PathData[] pathData = getPathData(category);
        return pathData != null ? pathData.length : 0;
    }

    /**
     * Background-style effects pick a random shape from the category on every call; otherwise the
     * user-selected index is used.
     */
    public PathData getClipArt(boolean isBackgroundEffect)
    {
        PathData[] pathData = getPathData(getCategory());
        if (pathData == null)
            return null;
        if (isBackgroundEffect)
            return pathData[rand.nextInt(pathData.length)];
        else
            return pathData[getShapeType()];
    }

    /**
     * Holds at most 100 strokes; addPencil ignores further strokes once the array is full.
     */
    public int pencilCount = 0;
    private PencilData[] pencilData = new PencilData[100];
    public void addPencil()
    {
        if (pencilCount >= pencilData.length)
            return;
        pencilData[pencilCount] = new PencilData();
        pencilCount++;
    }

    public void updateScreenPoints(float dx, float dy, float scale)
    {
        if (pencilCount > 0)
            for (int i = 0; i < pencilCount; i++)
                pencilData[i].updateScreenPoints(dx, dy, scale);
    }

    /**
     * Replaces the array instead of nulling entries, so old strokes cannot be reached through a
     * stale count.
     */
    public void clear()
    {
        pencilCount = 0;
        pencilData = new PencilData[100];
    }

    /**
     * Appends to the most recent stroke, after addPencil has created it.
     */
    public void setPencilPoint(PointF point)
    {
        if (pencilCount == 0)
            pencilCount++;

        // With Increase size on, the stamp grows 5% for each point already in the stroke, for
        // example 3 points gives size*1.05^2; this matches the per-stamp growth in draw.
        float size = intPar[0].getValue();
        if (boolPar[1].value)
        {
            for (int i = 0; i < pencilData[pencilCount - 1].count - 1; i++)
                size *= 1.05f;
        }

        // Each point gets its own random angle from 0 to 359, which draw reuses so strokes keep
        // their rotation on redraw.
        pencilData[pencilCount - 1].setPoint(point.x, point.y, rand.nextInt(360), size * 3 / 2);
    }

    public Bitmap Apply(Bitmap image)
    {
        if (effectType == EffectType.ToolsMagicPen)
            return ApplyMagicPen(image);
        else if (effectType == EffectType.ClipArtBackground)
            return ApplyClipArtBackground(image);
        else if (effectType == EffectType.ClipArt2)
            return ApplyClipArt2(image);
        else if (effectType == EffectType.ValentineStripes)
            return ApplyValentineStripes(image);
        // Effect types not handled here produce no image.
        return null;
    }

    public Bitmap ApplyClipArtBackground(Bitmap image)
    {
        Bitmap result = null;
        try
        {
            //variables
            int width = image.getWidth();
            int height = image.getHeight();

            //result
            result = MyImage.Clone(image);

            //fill background
            if (boolPar[0].value == false)
                result.eraseColor(colorPar[1].getValue());

            //random
            Boolean isRandom = boolPar[1].value;

            //init data
            PathData clipArt = getClipArt(isRandom);

            Canvas canvas = new Canvas(result);
            paint.setColor(colorPar[0].getValue());

            //init data
            int count = intPar[0].getValue();
            int scount = 0;
            Rect[] rects = new Rect[count];

            Path iPath = null;
            int s = 1;
            // For a 800x600 image sizes run from 15 to 164.
            int baseSize = Math.max(8, Math.min(width, height)/40);
            // Shapes get a random size of baseSize plus up to a quarter of the shorter side.
            int sizeRange = Math.max(1, Math.min(width, height)/4);

            // Tries up to 50 random positions per requested shape, so a crowded image can end with
            // fewer than count shapes.
            for (int tryCount = 0; tryCount < count*50; tryCount++)
            {
                int x = rand.nextInt(width);
                int y = rand.nextInt(height);
                s = baseSize + rand.nextInt(sizeRange);
                int sw = s/2;
                int sh = s/2;
                // In fixed-shape mode the path is parsed before the overlap test so its real
                // height sets the vertical extent.
                if (isRandom == false)//no random
                {
                    iPath = MyPath.ParsePath(clipArt, x, y, s, s, false, false, true);

                    sh = (int) MyPath.computeBounds(iPath).height() / 2;
                }

                //rects add collision
                Rect rect = new Rect(x - sw*11/10, y - sh*11/10, x + sw*11/10, y + sh*11/10);

                boolean isIntersect = false;
                for (int i = 0; i < scount; i++)
                {
                    if (Rect.intersects(rects[i], rect))
                    {
                        isIntersect = true;
                        break;
                    }
                }
                if (isIntersect)
                    continue;

                // In random mode a new shape is chosen only after a position passes the test, so
                // rejected tries do no parsing.
                if (clipArt != null && isRandom)
                {
                    //random
                    clipArt = getClipArt(true);
                    iPath = MyPath.ParsePath(clipArt, x, y, s, s, false, false, false);
                }
                if (iPath != null)
                    canvas.drawPath(iPath, paint);

                // Stored rectangles use the unpadded extent; scount never exceeds count, so the
                // array cannot overflow.
                rects[scount] = new Rect(x-sw, y-sh, x+sw, y+sh);
                scount++;

                if (scount == count)
                    break;
            }

            //preserve transparency
            if (boolPar[2].value)
                copyAlpha(image, result);
        }
        catch (Exception exception) { return null; }
        return result;
    }

    public Bitmap ApplyClipArt2(Bitmap image)
    {
        Bitmap result = null;
        try
        {
            //variables
            int width = image.getWidth();
            int height = image.getHeight();

            PathData clipArt = getClipArt(false);
            if (clipArt == null)
                return null;

            //init data
            int count = intPar[0].getValue();
            boolean alternatingColors = boolPar[0].value;
            boolean flip = boolPar[1].value;
            // The shorter side divided by count (integer division) sets the square cell size; for
            // 800x600 and count 4, size is 150, margin 15, giving a 5x4 grid on a 750x600 image.
            float size = Math.max(1, Math.min(width, height) / count);
            float dsize = size / 2;
            float mSize = size / 10; //kf margin

            int countW = (int)Math.max(1, width/size);
            int countH = (int)Math.max(1, height/size);

            //create image result
            result = MyImage.NewImage((int)(countW*size), (int)(countH*size), colorPar[1].getValue(), false);

            //craete path
            Canvas canvas = new Canvas(result);
            paint.setColor(colorPar[0].getValue());
            //alternating paints
            Paint paint2 = null;
            // The second paint copies anti-aliasing from the first and differs only in color.
            if (alternatingColors)
            {
                paint2 = new Paint(paint);
                paint2.setColor(colorPar[1].getValue());
            }

            for (int i = 0; i < countW; i++)
            {
                for (int j = 0; j < countH; j++)
                {
                    //colors
                    double a = i*size;
                    double b = a + size;
                    double c = j*size;
                    double d = c + size;

                    float x = (float)a + dsize;
                    float y = (float)c + dsize;
                    float s = size - mSize;

                    // With Flip on, cells whose i+j is odd are mirrored, giving a checkerboard of
                    // flipped shapes.
                    Path path = MyPath.ParsePath(clipArt, x, y, s, s,
                            flip && (i + j)%2 == 1,
                            false,
                            false);

                    //alternating colors
                    if (alternatingColors)
                    {
                        // Odd cells draw a first-color background with a second-color shape; even
                        // cells swap the two, so colors alternate like a checkerboard.
                        canvas.drawRect((float)a, (float)c, (float)b, (float)d,
                                (i + j)%2== 1 ? paint : paint2);
                        canvas.drawPath(path, (i + j)%2== 1 ? paint2 : paint);
                    }
                    else
                        canvas.drawPath(path, paint);
                }
            }
        }
        catch (Exception exception) { return null; }
        return result;
    }

    public Bitmap ApplyValentineStripes(Bitmap image)
    {
        Bitmap result = null;
        try
        {
            //variables
            int width = image.getWidth();
            int height = image.getHeight();

            //init data
            int count = intPar[0].getValue();
            // Stripe width is the image width divided by count, for example 800/10 = 80; dsize
            // uses integer division (40) and shapes are 3/4 of the stripe (60).
            int size = Math.max(1, width / count);
            float dsize = size/2;
            float s1 = (float)size*3/4;

            //result filter of image
            result = MyImage.NewImage(count*size, height, colorPar[0].getValue(), false);
            int height2 = result.getHeight();

            //create path
            Canvas canvas = new Canvas(result);
            Paint paint1 = MyPaint.getPaint(colorPar[0].getValue(), true);
            Paint paint2 = MyPaint.getPaint(colorPar[1].getValue(), false);

            //random
            Boolean isRandom = boolPar[0].value;
            int tCount = 0;
            PathData clipArt = getClipArt(isRandom);
            Path iPath = null;

            for (int i = 0; i < count; i++)
            {
                // Odd stripes get the second color and a column of shapes; even stripes are plain
                // first color.
                if (i%2 == 1)
                {
                    //baclground
                    int x1 = i*size;
                    canvas.drawRect(x1, 0, x1 + size, height2, paint2);

                    // Successive decorated stripes alternate the starting offset between 0 and
                    // size, so with size 80 the shapes sit at y = 80, 240 ... in one stripe and
                    // 160, 320 ... in the next, staggering them.
                    int k = tCount%2 == 0 ? 0 : size;
                    tCount++;

                    for (int y = k + size; y < height2; y += size*2)//number strips
                    {
                        if (clipArt != null)
                        {
                            iPath = MyPath.ParsePath(clipArt, (float)x1 + dsize, y,
                                    s1, 0f, false, false, true);
                            // The next shape is picked after each parse, so in random mode every
                            // placement can differ.
                            if (isRandom)
                                clipArt = getClipArt(true);
                        }

                        if (iPath != null)
                            canvas.drawPath(iPath, paint1);
                    }
                }
                else
                {
                    int x1 = i*size;
                    canvas.drawRect(x1, 0, x1 + size, height2, paint1);
                }
            }
        }
        catch (Exception ex) { return null; }
        return result;
    }
    public Bitmap ApplyMagicPen(Bitmap image)
    {
        Bitmap result = null;
        try
        {
            // Draws onto a copy at scale 1 using the stored image-space points rather than the
            // screen points.
            result = MyImage.Clone(image);
            draw(new Canvas(result), true, 1);
        }
        catch (Exception exception) { return null; }
        return result;
    }

    public void draw(Canvas canvas, boolean originalPoints, float scale)
    {
        //MagicPen
        try
        {
            //check pencilCount
            if (pencilCount == 0)
                return;
            //variable
            int opacity = intPar[1].getValue();
            boolean rotateRandomly = boolPar[0].value;
            boolean enlargement = boolPar[1].value;

            // Opacity is a percentage turned into alpha, for example 50 gives 255*50/100 = 127.
            if (opacity == 100)
                paint.setColor(colorPar[0].getValue());
            else
                paint.setColor(ColorUtil.getColor(255*opacity/100, colorPar[0].getValue())); //opacity
            PathData artData = getClipArt(false);
            if (artData == null)
                return;
            for (int i = 0; i < pencilCount; i++)
            {
                //point
                int count = pencilData[i].count;
                PointF[] points = originalPoints ? pencilData[i].points : pencilData[i].pointsS;
                //size
                float s1 = intPar[0].getValue()*scale;

                // The path is built once around the origin and moved into place with canvas
                // transforms, so it is parsed again only when the size changes.
                Path path = MyPath.ParsePath(artData, 0.0f, 0.0f, s1, 0.0f, false, false, true);

                for (int j = 0; j < count; j++)
                {
                    int angle = pencilData[i].angles[j];
                    float x = points[j].x;
                    float y = points[j].y;
                    // Rotation and translation are undone in reverse order after each stamp,
                    // restoring the canvas matrix for the next point.
                    if (rotateRandomly)
                        canvas.rotate(angle, x, y);
                    canvas.translate(x, y);
                    canvas.drawPath(path, paint);
                    canvas.translate(-x, -y);
                    if (rotateRandomly)
                        canvas.rotate(-angle, x, y);

                    if (enlargement)
                    {
                        // Each stamp grows 5% and the path is rebuilt; the size restarts at the
                        // base value for every stroke.
                        s1 *= 1.05f;
                        path = MyPath.ParsePath(artData, 0.0f, 0.0f, s1, 0.0f, false, false, true);
                    }
                }
            }
        }
        catch (Exception ex) {}
    }
}
