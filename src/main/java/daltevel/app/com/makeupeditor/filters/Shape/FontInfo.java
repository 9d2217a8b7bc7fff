package daltevel.app.com.makeupeditor.filters.Shape;

import android.content.Context;
import android.graphics.Typeface;

/**
 * A font of the text tools: one of the four built-in faces (no file), or a font in the assets
 * folder, in one file or in four (regular, bold, italic, bold italic).
 */
public class FontInfo
{
    /**
     * BUILT_IN and BUILT_IN_NAMES are parallel arrays; an index in one must match the other.
     */
    private static final Typeface[] BUILT_IN = {Typeface.DEFAULT, Typeface.MONOSPACE, Typeface.SANS_SERIF, Typeface.SERIF};
    private static final String[] BUILT_IN_NAMES = {"Default", "Monospace", "Sans Serif", "Serif"};

    public String name;
    /** regular, bold, italic, bold italic; null for a built-in face */
    public String[] files;
    private Typeface typeface;

    public FontInfo(String name)
    {
        this.name = name;
    }

    public FontInfo(String name, String file)
    {
        this.name = name;
        // A single file serves every style.
        this.files = new String[]{file};
    }

    public FontInfo(String name, String regular, String bold, String italic, String boldItalic)
    {
        this.name = name;
        this.files = new String[]{regular, bold, italic, boldItalic};
    }

    /**
     * The regular face, loaded from the assets once; throws when the file is missing.
     */
    public Typeface getTypeFace(Context context)
    {
        // The typeface is loaded once and cached. Only files[0], the regular face, is loaded, even
        // when four files are given.
        if (typeface == null)
        {
            if (files == null)
            {
                // An unknown name without a file falls back to Typeface.DEFAULT.
                int index = java.util.Arrays.asList(BUILT_IN_NAMES).indexOf(name);
                typeface = index < 0 ? Typeface.DEFAULT : BUILT_IN[index];
            }
            else
                typeface = Typeface.createFromAsset(context.getAssets(), files[0]);
        }
        return typeface;
    }
}
