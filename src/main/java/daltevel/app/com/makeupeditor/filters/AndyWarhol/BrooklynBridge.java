package daltevel.app.com.makeupeditor.filters.AndyWarhol;

import android.graphics.Bitmap;
import android.graphics.Rect;

import daltevel.app.com.makeupeditor.activity.Globals;
import daltevel.app.com.makeupeditor.filters.Filter;

/**
 * Brooklyn Bridge ancestor class
 */
public class BrooklynBridge extends Filter
{
	// determine if source image needs to be scaled to fit to memory
	protected boolean doScale(Bitmap b)
	{
		// Output is stacked two crops high, so the height is doubled in the memory check.
		Rect rc = cropRect(b);
        int m = Globals.MaxSize();
        return ((rc.width() > m) || ((rc.height() * 2) > m));
	}

	// generate cropped bitmap rectangle
	protected Rect cropRect(Bitmap b)
	{
		int w = b.getWidth();
		int h = b.getHeight();
		// Crop aims at a width between 1.5 and 2 times the height; wider images are centered to
		// exactly twice the height.
		int d = h * 2;
		if (w > d)
			return new Rect((w - d) / 2, 0, (w - d) / 2 + d, h);
		else if (w > (h * 3 / 2))
			return new Rect(0, 0, w, h);
		else
		{
			// Narrow images are cut to a centered band 7/12 of the width high; e.g. w=1200 gives a
			// band 700 high.
			d = w * 7 / 12;
			return new Rect(0, (h - d) / 2, w, (h - d) / 2 + d);
		}
	}
}
