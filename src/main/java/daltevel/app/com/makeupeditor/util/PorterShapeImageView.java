package daltevel.app.com.makeupeditor.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The image view of an app icon in the ads list.
 */
public class PorterShapeImageView extends ImageView {

    /**
     * The two-argument constructor is the one used when the view is inflated from XML.
     */
    public PorterShapeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
