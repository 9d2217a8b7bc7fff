/*
 * Base for shape and clip-art effects: the constructor maps the effect type to style flags, loads
 * the data source for shapes or clip art, and creates the width, height, flip, shape index and
 * category parameters. Subclasses override getCategories, getCount and getShapeCount, and the
 * constructor calls them virtually, so the overrides run while building the parameters. The
 * clip-art table is a static field, reset and reloaded by each instance built here. RandomValues
 * randomizes category and shape only for general effects and only when not called for init.
 */
package daltevel.app.com.makeupeditor.filters.Shape;

import android.graphics.Bitmap;

import daltevel.app.com.makeupeditor.activity.Globals;
import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.filters.Parameter.BoolParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.IntParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.ListParameter;
import daltevel.app.com.makeupeditor.util.MyImage;

public class ShapeBase extends PathBase
{
    //general
    protected ShapeData shapeData = null;
    /**
     * Static, so every instance shares the same table and the most recently constructed instance
     * decides its contents.
     */
    protected static ClipArtData[] clipartData = null;

    public ShapeBase(Filter.EffectType effectType, Bitmap image)
    {
        //init members
        this.clipartData = null;
        this.shapeData = null;

        //init variable
        this.effectType = effectType;

        //init shape and clip art
        if (this.isShape())
            this.shapeData = new ShapeData();
        else if (this.isClipArt())
            clipartData = Globals.clipartData();

        //index of the shape
        int index = 0;
        // Shapes start at index 11, clip art at a random index in category 0, using the overridden
        // getShapeCount.
        if (isShape())
            index = 11;
        else if (isClipArt())
            index = rand.nextInt(getShapeCount(0));
        else if (isSpeechBubble())
            index = 0;

        //category
        this.isGeneral = effectType == EffectType.Shape1 || effectType == EffectType.ClipArt1 || effectType == EffectType.SpeechBubble;
        this.isShadow = effectType == EffectType.ShapeShadow || effectType == EffectType.ClipArtShadow || effectType == EffectType.SpeechBubbleShadow;
        this.isOutline = effectType == EffectType.ShapeOutline || effectType == EffectType.ClipArtOutline || effectType == EffectType.SpeechBubbleOutline;
        this.isOutlineTool = effectType == EffectType.ShapeOutlineTool || effectType == EffectType.ClipArtOutlineTool;
        this.isD3Effect = effectType == EffectType.ShapeD3Effect || effectType == EffectType.ClipArtD3Effect;
        this.isGlowEffect = effectType == EffectType.ShapeGlowEffect || effectType == EffectType.ClipArtGlowEffect;
        this.isStyle = false;

        //size
        this.bubble = isSpeechBubble();
        // Without an image a bubble defaults to 400x240 and a shape to 300x300; with one, width is
        // 40% of the image width, for example 1000 gives 400, and a bubble's height is 60% of
        // that.
        int defSize = this.bubble ? 400 : 300;
        if (image != null)
            defSize = image.getWidth() * 4 /10;

        //Deafult values
        int defWidth = defSize;
        int defHeight = this.bubble ? defSize*6/10 : defSize;

        //width
        this.intPar[0] = new IntParameter("Width", "px", defWidth, 1, MyImage.MaxSelectionSize(), true);
        //height
        this.intPar[12] = new IntParameter("Height", "px", defHeight, 1, MyImage.MaxSelectionSize(), true);
        //flip
        this.boolPar[12] = new BoolParameter("Flip Horizontal", false, true);
        this.boolPar[13] = new BoolParameter("Flip Vertical", false, true);

        //shape type
        this.intPar[11] = new IntParameter("Shape", "", index, 0, getCount(), true);
        //category
        this.listPar[0] = new ListParameter("Category", 0, getCategories(), !this.isGeneral);
        this.categoryIndex = this.isGeneral ? 0 : -1;

        //BasicEffect
        this.initBaseParams();

        //random ShapeStyle
        if (this.isClipArt())
        {
            this.RandomValues(false);
        }
    }

    //Category, ShapeType
    public int getCategory()
    {
        return this.listPar[0].getValue();
    }

    public void setCategory(int value)
    {
        this.listPar[0].setValue(value);
    }

    public int getShapeType()
    {
        return this.intPar[11].getValue();
    }

    public void setShapeType(int value)
    {
        this.intPar[11].setValue(value);
    }

    /**
     * Base answers mean no categories or shapes; subclasses override them to supply real data.
     */
    public String[] getCategories()
    {
        return null;
    }

    public int getCount()
    {
        return 0;
    }

    public int getShapeCount(int category)
    {
        return 0;
    }

    //random values
    public void RandomValues(boolean init)
    {
        // Category and shape are randomized only for general effects and only when init is false,
        // as the clip-art constructor call above uses.
        super.RandomValues(init);

        if (!init)
        {
            //category, shapetype
            if (this.isGeneral)
            {
                //category by random
                setRandomList(0);
                //shape by random
                setRandomInt(11, 0, getShapeCount(getCategory()) - 1);
            }
        }
    }
}
