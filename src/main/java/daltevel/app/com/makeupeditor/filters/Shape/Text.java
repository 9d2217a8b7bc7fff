package daltevel.app.com.makeupeditor.filters.Shape;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Path;

import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.filters.Parameter.IntParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.StringParameter;
import daltevel.app.com.makeupeditor.util.MyImage;
import daltevel.app.com.makeupeditor.util.MyPath;

/**
 * A line of text as a movable object: stringPar[0] the text, listPar[1] the font, intPar[0] the
 * text size (getSize/setSize). Text, TextShadow, TextOutlineTool, TextD3Effect, TextGlowEffect.
 */
public class Text extends PathBase
{
    private Context context;

    public Text(Context context, Filter.EffectType effectType, Bitmap image)
    {
        this.context = context;
        this.effectType = effectType;
        String name = effectType.name();
        // These flags come from name suffixes, so text effect types must keep them.
        this.isGeneral = effectType == EffectType.Text;
        this.isShadow = name.endsWith("Shadow");
        this.isOutlineTool = name.endsWith("OutlineTool");
        this.isD3Effect = name.endsWith("D3Effect");
        this.isGlowEffect = name.endsWith("GlowEffect");

        // Without an image the width is taken as 750, giving a default size of 93.
        this.imageWidth = image != null ? image.getWidth() : 750;
        // Size defaults to an eighth of the picture width, and is never below 8.
        this.intPar[0] = new IntParameter("Size", "px", Math.max(8, imageWidth / 8), 8, MyImage.MaxSelectionSize(), true);
        this.stringPar[0] = new StringParameter("Text", SpeechBubble.defaultComicText);
        this.listPar[1] = fontParameter();
        this.initBaseParams();
    }

    /**
     * On the screen the text starts at centerX (the view shifts it by half its width); on the
     * picture it is centred there. Vertically it is centred on centerY.
     */
    public Path getPath(float centerX, float centerY, float scale, boolean original)
    {
        // Text must not be null, because its length is read below.
        String text = stringPar[0].getValue();
        Paint paint = new Paint();
        paint.setTypeface(getTypeface(context));
        paint.setTextSize(getSize() * scale);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        Path path = new Path();
        // ascent is negative, so this baseline shift centres the glyph height on centerY.
        paint.getTextPath(text, 0, text.length(), centerX, centerY - (metrics.ascent + metrics.descent) / 2, path);
        if (original)
            path.offset(-MyPath.computeBounds(path).width() / 2, 0);
        return path;
    }
}
