/*
 * Holds app-wide static state shared between screens: the working bitmaps, photo path and URI, the
 * selected view, and lazily built objects. Collage, clip art data and the font list are created on
 * first access and then reused. MaxSize and MaxCollageSize pick image size limits once from the
 * heap size allowed to the app and cache them.
 */
package daltevel.app.com.makeupeditor.activity;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import daltevel.app.com.makeupeditor.filters.CollageMaker.Collage;
import daltevel.app.com.makeupeditor.filters.Shape.ClipArt;
import daltevel.app.com.makeupeditor.filters.Shape.ClipArtData;
import daltevel.app.com.makeupeditor.filters.Shape.FontInfo;

public class Globals
{
	/**
	 * Static fields live as long as the process, so bitmaps kept here stay in memory until cleared
	 * or replaced.
	 */
	public static Bitmap srcImg, croppedImg, cropImg;
	public static String photoPath;
	public static Uri uriGlobal;
	public static boolean isFirsttime = true;
	public static Bitmap defaultBitmap;
    public static boolean fromPhotoSelectAct;
    public static float xCordinate;
    public static float yCordinate;

    public static View selectedView;
    public static int selectedViewID;
    private static Collage _collage;
    private static ClipArtData[] _clipartData;
    private static List<FontInfo> _fonts;
    private static int _maxSize;
    private static int _maxCollageSize;

    /**
     * Returns the same Collage on every call once it has been created.
     */
    public static Collage collage()
    {
        if(_collage == null)
        {
			_collage = new Collage();
        }
        return _collage;
    }

    public static ClipArtData[] clipartData()
    {
        if(_clipartData == null)
        {
			// The clip art table is built once; later calls return the same array.
			_clipartData = ClipArt.GetClipArtData();
        }
        return _clipartData;
    }

	/**
	 * The list order is also the index scheme for FontSpinnerAdapter: the first four entries have
	 * no file and map to built-in typefaces, and every later index loads its FontInfo here.
	 */
	public static List<FontInfo> fonts()
	{
		if(_fonts == null)
		{
			_fonts = new ArrayList<FontInfo>();
			_fonts.add(new FontInfo("Default"));
			_fonts.add(new FontInfo("Monospace"));
			_fonts.add(new FontInfo("Sans Serif"));
			_fonts.add(new FontInfo("Serif"));

			_fonts.add(new FontInfo("ArmaliteRifle", "ArmaliteRifle.ttf"));
			_fonts.add(new FontInfo("Aldo", "Aldo.ttf"));
			_fonts.add(new FontInfo("Alex Brush", "AlexBrush.ttf"));
			_fonts.add(new FontInfo("Badaboom", "BADABB__.TTF"));
			_fonts.add(new FontInfo("BubbleGums", "BubbleGums.ttf"));
			_fonts.add(new FontInfo("Bebas Neue", "BebasNeue.otf"));
			_fonts.add(new FontInfo("CarbonType", "carbon.ttf"));
			_fonts.add(new FontInfo("CorpulentCaps", "CorpulentCaps.ttf"));
			// Families with extra files list them after the regular file, apparently as bold,
			// italic and bold italic.
			_fonts.add(new FontInfo("Caviar Dreams", "CaviarDreams.ttf", "CaviarDreams_Bold.ttf", "CaviarDreams_Italic.ttf", "CaviarDreams_Bold_Italic.ttf"));
			_fonts.add(new FontInfo("Chunk Five", "Chunkfive.otf"));
			_fonts.add(new FontInfo("Comic", "Laffayette_Comic_Pro.ttf"));
			_fonts.add(new FontInfo("Dancing Script OT", "DancingScript-Regular.otf"));
			_fonts.add(new FontInfo("Edo", "Edo.ttf"));
			_fonts.add(new FontInfo("Gilgongo", "Gilgongo.ttf"));
			_fonts.add(new FontInfo("Helsinki", "helsinki.ttf"));
			_fonts.add(new FontInfo("Komika Axis", "KOMIKAX_.ttf"));
			_fonts.add(new FontInfo("Luckiest Guy", "LuckiestGuy.ttf"));
			_fonts.add(new FontInfo("Minecrafter Alt", "Minecrafter.Alt.ttf"));
			_fonts.add(new FontInfo("Minecrafter Reg", "Minecrafter.Reg.ttf"));
			_fonts.add(new FontInfo("Pacifico", "Pacifico.ttf"));
			_fonts.add(new FontInfo("Quicksand", "Quicksand.otf", "Quicksand_Bold.otf", "Quicksand_Italic.otf", "Quicksand_Bold_Italic.otf"));
			_fonts.add(new FontInfo("Redressed", "Redressed.ttf"));
			_fonts.add(new FontInfo("Sabo", "Sabo_Filled.otf"));
			_fonts.add(new FontInfo("Spicy Rice", "SpicyRice-Regular.otf"));
			_fonts.add(new FontInfo("Stencil", "STENCIL.TTF"));
			_fonts.add(new FontInfo("Streetwear", "Streetwear.otf"));
			_fonts.add(new FontInfo("Varela Round", "VarelaRound-Regular.otf"));
			_fonts.add(new FontInfo("Veggieburger", "VeggiMed.otf"));
			_fonts.add(new FontInfo("Vinque", "Vinque.ttf"));
		}
		return _fonts;
	}

	/**
	 * Zero means not yet computed, so the limit is worked out on the first call only.
	 */
	public static int MaxSize()
	{
		if(_maxSize == 0)
        {
			_maxSize = 1200; //Default
            try
            {
                // Heap limit in MiB. For example, a 256 MiB heap gives 1200 and a 384 MiB heap
                // gives 2400.
                long maxMemory = Runtime.getRuntime().maxMemory()/(1024*1024);
                if(maxMemory <= 96)
                {
                    _maxSize = 800;
                }
                else if(maxMemory <= 192)
                {
                    _maxSize = 1200;
                }
                else if(maxMemory <= 256)
                {
                    _maxSize = 1200;
                }
                else if(maxMemory <= 512)
                {
                    _maxSize = 2400;
                }
                else
                {
                    _maxSize = 3200;
                }
            }
            catch(Exception ex)
            {
            }
        }
        return _maxSize;
	}

	/**
	 * Same scheme as MaxSize with smaller limits. For example, a 192 MiB heap gives 800 and a 1024
	 * MiB heap gives 1600.
	 */
	public static int MaxCollageSize()
	{
		if(_maxCollageSize == 0)
        {
			_maxCollageSize = 1200; //Default
            try
            {
                long maxMemory = Runtime.getRuntime().maxMemory()/(1024*1024);
                if(maxMemory <= 96)
                {
                    _maxCollageSize = 600;
                }
                else if(maxMemory <= 192)
                {
                    _maxCollageSize = 800;
                }
                else if(maxMemory <= 256)
                {
                    _maxCollageSize = 800;
                }
                else if(maxMemory <= 512)
                {
                    _maxCollageSize = 1200;
                }
                else
                {
                    _maxCollageSize = 1600;
                }
            }
            catch(Exception ex)
            {
            }
        }
        return _maxCollageSize;
	}
}
