/*
 * Draws the current bitmap, or a collage background, into the view's padded content area over a
 * checkerboard, then overlays the active editing tool and its handles. The tool can be freehand
 * strokes, lines, polylines, a selection, an inserted file or sticker, a clip-art path or a speech
 * bubble. Touches are routed by program.state: collage touches go to onTouchEventCollage,
 * image-editing touches to onTouchEventLine, and all others to the seven-argument onTouchEvent,
 * which also feeds onTouchToolsView for pinch zoom in its second branch. Touch handlers write
 * offsets, scale and touchState, then invalidate; onDraw reads them and recomputes dstRect,
 * realRect, srcRect, ratio and the hit rectangles (bounds, rotateRect, deformRect, centerLine,
 * centerPolyLine) that the next touch tests. Several fields are static and so are shared by every
 * instance; program must be assigned and the tool supplied through setFilter before the view draws
 * or takes touches.
 */
package daltevel.app.com.makeupeditor.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;

import java.io.IOException;

import daltevel.app.com.makeupeditor.colorspace.ColorUtil;
import daltevel.app.com.makeupeditor.filters.CollageMaker.Collage;
import daltevel.app.com.makeupeditor.filters.File.FileInsert;
import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.filters.Selection;
import daltevel.app.com.makeupeditor.filters.Shape.ClipArt2;
import daltevel.app.com.makeupeditor.filters.Shape.PathBase;
import daltevel.app.com.makeupeditor.filters.Shape.ShapeProvider;
import daltevel.app.com.makeupeditor.filters.Shape.ShapeType;
import daltevel.app.com.makeupeditor.filters.Shape.SpeechBubble;
import daltevel.app.com.makeupeditor.filters.Tools.LineBase;
import daltevel.app.com.makeupeditor.filters.Tools.LineData;
import daltevel.app.com.makeupeditor.filters.Tools.PencilData;
import daltevel.app.com.makeupeditor.util.MyImage;
import daltevel.app.com.makeupeditor.util.MyPath;

public class ToolsView extends View {
    /**
     * Read on every draw and touch (state, colorIndex, isSelection), so it must be non-null before
     * the first onDraw or onTouchEvent.
     */
    public Program program = null;
    /**
     * Chooses which tool object is drawn and how moves are interpreted; setFilter overwrites it,
     * and onDraw also checks it to force the fitted scale for some brushes.
     */
    public Filter.EffectType effectType = Filter.EffectType.None;
    private ClipArt2 magicPen = null;
    private Selection selection;
    /**
     * Screen rectangle of the object as last drawn by drawObject. Touch code tests it for moves,
     * and uses its width and height as the base of every resize ratio.
     */
    private RectF bounds = new RectF(0,0,0,0);
    private Collage collage = null;
    private boolean drawSelectedPhoto=false;
    private LineBase lineBase=null;
    /**
     * Which part of the last line the current gesture holds: -2 means a new line is being drawn,
     * -1 the centre handle (move the whole line), 0 the start point and 1 the end point.
     */
    private int linePointIndex=-2;
    /**
     * Screen position of the line's centre handle, written by drawLine and hit-tested on the next
     * ACTION_DOWN.
     */
    private PointF centerLine;
    /**
     * Which part of the polyline the gesture holds: -2 none yet, -1 the centre handle (move all
     * vertices), 0 or more a vertex index, and -3 a vertex was just deleted, so moves until the
     * finger lifts are ignored.
     */
    private int polygonPointIndex=-2;
    private PointF centerPolyLine;
    /**
     * Vertex next to which drawLine shows the bin icon, meaning the one last touched or appended;
     * -2 hides it.
     */
    private int polygonPointLastIndex=-2;
    /**
     * Screen centre of the bin icon as last drawn; a touch inside its hit box deletes vertex
     * polygonPointLastIndex.
     */
    private PointF deletePolyLinePoint ;
    /**
     * ZOOM, NONE and DRAG are the modes of the separate gesture machine in onTouchToolsView, kept
     * in mode.
     */
    static final int ZOOM = 2;
    boolean isTouchInside = false;
    static final int NONE = 0;
    static final int DRAG = 1;
    /**
     * Pixel distance between the two pointers when the second one went down; onTouchToolsView
     * enters ZOOM only when it exceeds 10.
     */
    float oldDist = 1f;
    PointF start = new PointF();
    PointF mid = new PointF();
    PointF oldDistPoint = new PointF();
    int mode = NONE;
    public static String TAG = "ZOOM";
    private OnToolsViewOpenPictureListener mOpenPictureListener;
    public interface OnToolsViewOpenPictureListener {
        void onOpenPictureConfirmed();
    }
    public void setOpenPictureListener(OnToolsViewOpenPictureListener l) {
        mOpenPictureListener = l;
    }
    private OnToolsViewTouchSingleTapListener mSingleTapListener;
    public interface OnToolsViewTouchSingleTapListener {
        void onSingleTapConfirmed();
    }
    public void setSingleTapListener(OnToolsViewTouchSingleTapListener l) {
        mSingleTapListener = l;
    }
    private OnToolsViewActionUpListener mActionUpListener;
    public interface OnToolsViewActionUpListener {
        void onActionUpConfirmed();
    }
    public void setActionUpListener(OnToolsViewActionUpListener l) {
        mActionUpListener = l;
    }
    /**
     * Speech-bubble tail held by the gesture: -1 none, 0 the single tail, 1 or 2 a tail of a
     * double-tail bubble.
     */
    private int bubbleIndex=-1;
    private Bitmap srcImg = null;
    private Bitmap effectImg = null;
    /**
     * Rescaled copy used to build brush or eraser shaders in drawLine; setEffectImg disposes it
     * together with the old effect image.
     */
    private Bitmap scaledImg = null;
    /**
     * Part of the bitmap that is drawn. It is the whole bitmap unless zoomed, when onDraw narrows
     * it to the visible window.
     */
    private Rect srcRect = null;
    /**
     * Screen rectangle the bitmap is drawn into. When zoomed it is clipped to the content area.
     */
    private Rect dstRect = null;
    /**
     * Screen rectangle the whole scaled image would cover. When zoomed it can be larger than the
     * view and start at negative coordinates; otherwise it equals dstRect.
     */
    private RectF realRect = null;
    public boolean showGrid = false;
    public boolean snapToGrid = false;

    /**
     * Grid spacing in bitmap pixels; drawGrid and gridPoint multiply it by ratio to get screen
     * spacing.
     */
    public int gridSizePixels = 50;
    public int gridColor = Color.BLACK;
    private final Paint gridPaint = new Paint();
    /**
     * Zoom as a percentage of the fitted size: 100 means the image just fits the content area.
     * setScale keeps it within minScale and maxScale.
     */
    private float scale = 100;
    private int minScale = 25;
    private int maxScale = 2000;

    public void setScale(float scale) {
       // Clamps without redrawing, e.g. 3000 becomes 2000 and 10 becomes 25; setScale1 is the same
       // but invalidates.
       this.scale = Math.max(minScale,Math.min(maxScale,scale));
    }
    public void setScale1(float scale) {
        this.scale = Math.max(minScale,Math.min(maxScale,scale));
        this.invalidate();
    }
    /**
     * Multiplies the zoom by val percent, so 106 grows it by 6% and 94 shrinks it by 6%. The
     * object offset is rescaled by the ratio actually applied after clamping, so an object keeps
     * its place on the image. With scale 100 and posX 10, zoom(106) gives scale 106 and posX 10.6.
     */
    public void zoom(int val)
    {
        float scale1=this.scale;
        setScale(scale1*val/100);
        posX = posX*this.scale/scale1;
        posY = posY*this.scale/scale1;
    }
    /**
     * Screen pixels per bitmap pixel, recomputed in every onDraw. Touch conversions divide by it;
     * e.g. 0.5 means a 10 px finger move is 20 bitmap pixels.
     */
    private float ratio = 1;
    /**
     * True only while scale exceeds 100, i.e. while the scaled image is larger than the visible
     * area and can be panned.
     */
    private boolean canMove = false;
    /**
     * Committed pan of the zoomed image in screen pixels. dragImageX and dragImageY hold the pan
     * of the gesture in progress, and the two are added wherever the offset is used.
     */
    private float posImageX = 0;
    private float posImageY = 0;
    private final Paint blackPaint = new Paint();
    private final Paint whitePaint = new Paint();
    private final Paint darkPaint = new Paint();
    private final Paint lightPaint = new Paint();
    private final Paint outlinePaint = new Paint();
    private final Paint handlePaint1 = new Paint();
    private final Paint handlePaint2 = new Paint();
    private final Paint handlePaint3 = new Paint();
    private final Paint imagePaint = new Paint();
    long startTime = 0;
    /**
     * Static, so every instance shares the in-progress image and object drags; Init and reset zero
     * them.
     */
    public static float dragImageX = 0;
    public static float dragImageY = 0;
    public static float dragX = 0;
    public static float dragY = 0;
    /**
     * Committed object offset from the image centre in screen pixels; dragX and dragY are added to
     * it while a drag is in progress.
     */
    private float posX = 0;
    private float posY = 0;
    private float prevDistance = 0;
    /**
     * Size range of the clip-art parameter intPar[0], copied in setFilter for clip art.
     */
    private int minSize = 0, maxSize = Globals.MaxSize();
    /**
     * Static tool objects shared by all instances. Drawing, touch and scaleTools read them
     * directly.
     */
    public static PathBase pathBase = null;
    public static FileInsert fileInsert = null;
    /**
     * Hit box of the rotate handle; set only when drawCircle is called with rotateHandle true.
     */
    private RectF rotateRect = new RectF(0,0,0,0);
    /**
     * Handle radius in pixels, set in Init from 16 dp (32 px at density 2). Dots, quads, the bin
     * and the hit boxes are all sized from it.
     */
    private float rotateRadius = 20;
    /**
     * Hit box of the deform handle that drawHandle places on the object's corner; ACTION_DOWN
     * tests it.
     */
    private RectF deformRect = new RectF(0,0,0,0);
    private TOUCH_STATE touchState = TOUCH_STATE.NONE;
    public enum TOUCH_STATE {
        NONE, DEFORM, MOVE,MOVEBUBBLE,MOVEIMAGE, SCALE, POINTER_DOWN, ROTATE
    }
    /**
     * Two slots, one per pointer index, which is why onTouchEvent passes any pointer index above 1
     * to the superclass.
     */
    public static float[] startX = new float[2];
    public static float[] startY = new float[2];
    private float[] stopX = new float[2];
    private float[] stopY = new float[2];
    public static float[] curX = new float[2];
    public static float[] curY = new float[2];
    private static final int DEFAULT_HIGHLIGHT_COLOR = 0xFF33B5E5;
    private static final float HANDLE_RADIUS_DP = 16;
    private static final float HANDLE_MARGIN_PX = 5;
    private static final float OUTLINE_DP = 2;
    private int highlightColor = DEFAULT_HIGHLIGHT_COLOR;
    /**
     * Always returns null; the view draws in onDraw.
     */
    public SurfaceHolder getSurfaceHolder() {
       return null;
    }
    /**
     * Called by every constructor. Static tool fields are cleared first, so a new view does not
     * carry over another view's object or drag. Paints and the handle radius are then set up from
     * the display density.
     */
    private void Init() {
        // reset the state shared by all views
        pathBase = null;
        fileInsert = null;
        dragImageX = 0;
        dragImageY = 0;
        dragX = 0;
        dragY = 0;
        startX = new float[2];
        startY = new float[2];
        curX = new float[2];
        curY = new float[2];

        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // Outline width of 2 dp, used by the handle and selection outline paints.
        final float handleOutWidth = dpToPx(OUTLINE_DP);
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setAntiAlias(false);
        gridPaint.setStrokeWidth(dpToPx(1));
        gridPaint.setColor(ColorUtil.getColor(128,gridColor));

        blackPaint.setStyle(Paint.Style.STROKE);
        blackPaint.setAntiAlias(false);
        blackPaint.setStrokeWidth(handleOutWidth);
        blackPaint.setColor(Color.BLACK);

        whitePaint.setStyle(Paint.Style.STROKE);
        whitePaint.setAntiAlias(false);
        whitePaint.setStrokeWidth(handleOutWidth);
        whitePaint.setColor(Color.WHITE);
        // Dash pattern of 2 outline widths on and 3 off. At 4 px width that is 8 px dashes with 12
        // px gaps. drawHandle draws this white dash over the solid black outline of a selection.
        whitePaint.setPathEffect(new DashPathEffect(new float[]{2 * handleOutWidth, 3 * handleOutWidth}, 0));

        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setAntiAlias(true);
        outlinePaint.setStrokeWidth(handleOutWidth);
        outlinePaint.setColor(Color.parseColor("#ffffff"));

        darkPaint.setStyle(Paint.Style.FILL);
        darkPaint.setAntiAlias(false);
        darkPaint.setColor(0xff404040);

        lightPaint.setStyle(Paint.Style.FILL);
        lightPaint.setAntiAlias(false);
        lightPaint.setColor(0xff606060);

        handlePaint1.setColor(highlightColor);
        handlePaint1.setStyle(Paint.Style.FILL);
        handlePaint1.setAntiAlias(true);

        handlePaint2.setColor(ColorUtil.getColor(0xA0,highlightColor));
        handlePaint2.setStyle(Paint.Style.FILL);
        handlePaint2.setAntiAlias(true);

        handlePaint3.setColor(ColorUtil.getColor(0xC8,highlightColor));
        handlePaint3.setStyle(Paint.Style.FILL);
        handlePaint3.setAntiAlias(true);

        // Converted here because dpToPx needs the view's resources.
        rotateRadius = dpToPx(HANDLE_RADIUS_DP);
        // Starts with a fresh PathBase so code that reads the shared pathBase, such as isBubble,
        // sees an object rather than null.
        pathBase = new PathBase();
    }

    public ToolsView(Context context) {
        super(context);
        Init();
    }

    public ToolsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Init();
    }

    public ToolsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Init();
    }
    private int paddingLeft = 0;
    private int paddingTop = 0;
    private int paddingRight = 0;
    private int paddingBottom = 0;
    private int contentWidth = 0;
    private int contentHeight = 0;
    @Override
    protected void onDraw(Canvas canvas) {
        if(program.state != STATE.COLLAGE||drawSelectedPhoto)
            super.onDraw(canvas);
        else
            super.onDraw(canvas);
        // Padding and content size are computed only while contentWidth is still zero, so after
        // the first draw with a nonzero content width they stay fixed.
        if (contentWidth == 0) {
            paddingLeft = this.getPaddingLeft();
            paddingTop = this.getPaddingTop();
            paddingRight = this.getPaddingRight();
            paddingBottom = this.getPaddingBottom();
            contentWidth = this.getWidth() - paddingLeft - paddingRight;
            contentHeight = this.getHeight() - paddingTop - paddingBottom;
        }
        Bitmap srcImg;
        // In collage state the collage background is drawn in place of srcImg, so collage must
        // have been set through setFilter.
        if(program.state == STATE.COLLAGE)
            srcImg = collage.getBackground();
        else
            srcImg = this.srcImg;
        if (srcImg != null) {
            int width = srcImg.getWidth();
            int height = srcImg.getHeight();
            // By default the whole bitmap is the source; the zoom branch below narrows it.
            srcRect = new Rect(0, 0,width, height);

            // dstRect is the screen rectangle returned by MyImage.CreateThumbnail for the image
            // within the padded content area; at scale 100 it is used as is.
            dstRect=MyImage.CreateThumbnail(srcImg, paddingLeft, paddingTop, contentWidth, contentHeight,true);
            // Collage, effect brush and colour accent always draw at the fitted size, whatever
            // zoom was set before.
            if(program.state == STATE.COLLAGE)
                scale=100;
            else if((program.state == STATE.EDIT_IMAGE||program.state == STATE.EDIT_INSERTED_IMAGE)&&(effectType == Filter.EffectType.Effectbrush||effectType == Filter.EffectType.ColorAccent))
                scale=100;
            int newWidth = 0, newHeight = 0, displayWidth = 0, displayHeight = 0;
            if (scale == 100) {
                // Fitted ratio; e.g. a 2000 px wide bitmap fitted into 1000 px gives 0.5.
                ratio = (float) dstRect.width() / (float) width;
            } else {
                // Zoomed size is scale percent of the fitted size, and the displayed part is
                // clipped to the content area. With a fitted 1000x750, scale 200 and content
                // 1000x800: new size 2000x1500, display 1000x800, and for a 2000 px bitmap ratio
                // 1.0.
                newWidth = (int)(scale*dstRect.width()/100);
                newHeight = (int)(scale*dstRect.height()/100);
                displayWidth = Math.min(contentWidth,newWidth);
                displayHeight = Math.min(contentHeight, newHeight);
                dstRect = MyImage.CreateThumbnail(displayWidth, displayHeight, paddingLeft, paddingTop, contentWidth, contentHeight,false);
                ratio = (float) newWidth / (float) width;
            }
            if(scale<=100){
                canMove=false;
                // Not zoomed in, so there is nothing to pan and the whole image is on screen.
                realRect=new RectF(dstRect);
            }
            else{
                canMove=true;
                // The image may pan up to half its overflow in each direction: with newHeight 1500
                // and displayHeight 800, h is 350. With no drag in progress the committed position
                // is clamped; during a drag only the drag is clamped, so posImageY + dragImageY
                // stays in [-h, h].
                float h=Math.max(0, (newHeight-displayHeight)/2);
                if(h==0){
                    dragImageY=0;
                    posImageY=0;
                }
                else if (posImageY+dragImageY<-h){
                    if(dragImageY==0){
                        posImageY=-h;
                    }
                    else{
                        dragImageY=-h-posImageY;
                    }
                }
                else if(posImageY+dragImageY>h){
                    if(dragImageY==0){
                        posImageY=h;
                    }
                    else{
                        dragImageY=h-posImageY;
                    }
                }
                float w=Math.max(0, (newWidth-displayWidth)/2);
                if(w==0){
                    dragImageX=0;
                    posImageX=0;
                }
                else if (posImageX+dragImageX<-w){
                    if(dragImageX==0){
                        posImageX=-w;
                    }
                    else{
                        dragImageX=-w-posImageX;
                    }
                }
                else if(posImageX+dragImageX>w){
                    if(dragImageX==0){
                        posImageX=w;
                    }
                    else{
                        dragImageX=w-posImageX;
                    }
                }
                // Top-left of the full scaled image on screen, centred and then shifted by the
                // pan; in the example above x = (1000 - 2000) / 2 = -500 before panning.
                float x = (contentWidth -newWidth)/2 + (posImageX + dragImageX);
                float y = (contentHeight -newHeight)/2 + (posImageY + dragImageY);
                realRect=new RectF(x,y,x+newWidth,y+newHeight);

                // Size of the visible window in bitmap pixels, e.g. 1000 / 1.0 = 1000. The window
                // starts centred, at (2000 - 1000) / 2 = 500, and moves opposite to the pan
                // divided by ratio, so dragging the image right reveals more of its left side. It
                // is then clamped inside the bitmap.
                float srcW = displayWidth/ratio;
                float srcH = displayHeight/ratio;
                x = (width - srcW)/ 2 ;
                if(w>0)
                    x-= (posImageX + dragImageX)/ratio;
                if(x<0)
                    x=0;
                if(x+srcW>width)
                    x=width-srcW;

                y = (height - srcH)/ 2 ;
                if(h>0)
                    y-= (posImageY + dragImageY)/ratio;
                if(y<0)
                    y=0;
                if(y+srcH>height)
                    y=height-srcH;
                srcRect = new Rect((int)x, (int)y,(int)(x+srcW), (int)(y+srcH));
            }

            // Smooths the bitmap when it is drawn scaled.
            imagePaint.setFilterBitmap(true);
            // Checkerboard of 20 dp squares behind the image, clipped to dstRect, so transparent
            // pixels show as a pattern.
            drawBackground(canvas, dstRect, dpToPx(20));
            // If the collage background has been recycled, the original picture is loaded again
            // from MainActivity.orgUri and drawn in its place.
            if(program.state == STATE.COLLAGE) {
                try {
                    if(srcImg!=null&&!srcImg.isRecycled()){
                        canvas.drawBitmap(srcImg, srcRect, dstRect, imagePaint);
                        drawCollage(canvas,srcImg);
                    }
                    else{
                        srcImg = MediaStore.Images.Media.getBitmap(MainActivity.self.getContentResolver(), MainActivity.orgUri);
                        canvas.drawBitmap(srcImg, srcRect, dstRect, imagePaint);
                        drawCollage(canvas,srcImg);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            else if(program.state == STATE.EDIT_IMAGE||program.state == STATE.EDIT_INSERTED_IMAGE) {
                try {
                    drawLine(canvas);
                } catch (Exception e) {
                    Log.e("Erorrrrrr:toolsView", e.toString());
                }
            }
            else{
                if(srcImg!=null&&!srcImg.isRecycled()){
                    canvas.drawBitmap(srcImg, srcRect, dstRect, imagePaint);
                }
                else{
                    try {
                        srcImg = MediaStore.Images.Media.getBitmap(MainActivity.self.getContentResolver(), MainActivity.orgUri);
                        canvas.drawBitmap(srcImg, srcRect, dstRect, imagePaint);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if(showGrid) {
                    try {
                        drawGrid(canvas);
                    } catch (Exception e) {
                        Log.e("Erorrrrrr:ToolsView", e.toString());
                    }
                }

                // Objects, inserted images and selections are drawn over the image and grid;
                // failures are logged.
                if(program.state == STATE.OBJECT||program.state == STATE.INSERTED_IMAGE||program.isSelection()) {
                    try {
                        drawObject(canvas, width, height);
                    } catch (Exception e) {
                        Log.e("Erorrrrrr:ToolsView", e.toString());
                    }
                }
            }
        }
        Log.e("posX", posX + ":" + posY);
    }

    /**
     * Draws the image, the grid and the current stroke tool, all clipped to the image except for
     * Line, Polyline and Polygon, whose strokes and handles can extend past it.
     */
    private void drawLine(Canvas canvas){
        if(effectType != Filter.EffectType.Line&&effectType != Filter.EffectType.Polyline&&effectType != Filter.EffectType.Polygon)
            canvas.clipRect(dstRect);
        // The effect-brush shader is built only once lineBase has no effect image yet. boolPar[3]
        // chooses the source image or the effect image as its source, scaled to dstRect so it
        // lines up with the screen.
        if(effectType == Filter.EffectType.Effectbrush&&lineBase.effectImg == null) {
            if(lineBase.boolPar[3].value) {
                scaledImg = Bitmap.createScaledBitmap(srcImg, dstRect.width(), dstRect.height(), true);
                lineBase.setShader(srcImg,scaledImg, dstRect.left, dstRect.top);
            }
            else {
                scaledImg = Bitmap.createScaledBitmap(effectImg, dstRect.width(), dstRect.height(), true);
                lineBase.setShader(effectImg, scaledImg, dstRect.left, dstRect.top);
            }
        }
        if(effectType == Filter.EffectType.Eraser&&lineBase.backgroundImg == null) {
            // The eraser shader tile is a checkerboard 4 radii square, e.g. 160 px for a 40 px
            // radius. drawBackground is given a null clip, so it fills the whole tile.
            float radius = dpToPx(20);
            int l= (int)(4*radius);
            scaledImg = MyImage.NewImage(l, l);
            drawBackground(new Canvas(scaledImg), null, radius);
            lineBase.setBackgroundShader(scaledImg,dstRect.left, dstRect.top);
        }
        // With boolPar[3] set the effect image is drawn underneath, otherwise the source image.
        if(effectType == Filter.EffectType.Effectbrush&&lineBase!=null&&lineBase.boolPar[3].value)
            canvas.drawBitmap(effectImg, srcRect, dstRect, imagePaint);
        else
            canvas.drawBitmap(srcImg, srcRect, dstRect, imagePaint);
        if(showGrid) {
            drawGrid(canvas);
        }

        float x,y;
        // Strokes are kept in bitmap coordinates and mapped to the screen from the image's
        // top-left. That is dstRect when not zoomed, and realRect, which may be off screen, when
        // zoomed.
        if(scale<=100) {
            x = dstRect.left;
        }
        else{
            x = realRect.left;
        }
        if(scale<=100) {
            y = dstRect.top;
        }
        else{
            y = realRect.top;
        }

        if(effectType==Filter.EffectType.ToolsMagicPen) {
            this.magicPen.updateScreenPoints(x, y, this.ratio);
            this.magicPen.draw(canvas, false, this.ratio);
        }
        else {
            lineBase.updateScreenPoints(x, y, this.ratio);
            lineBase.draw(canvas, false, this.ratio);
            // A line shows dots at both ends of the last line and an arrow quad at its centre;
            // centerLine is kept so onTouchEventLine can hit-test it.
            if(lineBase.effectType== Filter.EffectType.Line){
                LineData lineData= lineBase.getLastLine();
                if(lineData!=null) {
                    drawCircle(canvas, lineData.startSX, lineData.startSY);
                    drawCircle(canvas, lineData.stopSX, lineData.stopSY);
                    centerLine = lineBase.getLineCenterPoint();
                    drawQuad(canvas, centerLine.x, centerLine.y);
                }
            }
            else if(lineBase.effectType== Filter.EffectType.Polyline||lineBase.effectType== Filter.EffectType.Polygon) {
                // A polyline shows a dot per vertex and a centre quad. The bin icon sits 3 handle
                // radii to the right of vertex polygonPointLastIndex, and its position is kept for
                // the delete hit test.
                PencilData polyLineData = lineBase.polyLineData;
                if(polyLineData!=null&&polyLineData.count>0) {
                        for (int i = 0; i < polyLineData.count; i++)
                            drawCircle(canvas, polyLineData.pointsS[i].x, polyLineData.pointsS[i].y);
                    centerPolyLine = lineBase.getPolyLineCenterPoint();
                    drawQuad(canvas, centerPolyLine.x, centerPolyLine.y);
                    if(polygonPointLastIndex>=0) {
                        float x1=polyLineData.pointsS[polygonPointLastIndex].x+ rotateRadius*3;
                        float y1=polyLineData.pointsS[polygonPointLastIndex].y;
                        drawBin(canvas, x1, y1);
                        deletePolyLinePoint=new PointF(x1,y1);
                    }
                }
            }
        }
    }
    /**
     * Lets the collage draw its cells into dstRect over the background; the position sums computed
     * here are not passed on.
     */
    private void drawCollage(Canvas canvas,Bitmap bmp){
        float x = dstRect.centerX()+posImageX+dragImageX;
        float y = dstRect.centerY()+posImageY+dragImageY;
        collage.draw(canvas, srcImg, dstRect,true,false);
    }
    /**
     * The object's screen centre is the image centre plus the object offset, its in-progress drag
     * and the image pan. After drawing, the position is written back in bitmap coordinates as the
     * bitmap centre plus offset/ratio, e.g. 2000 / 2 + 100 / 0.5 = 1200.
     */
    private void drawObject(Canvas canvas, int width, int height){
        float x,y;
        float offsetX = posX+dragX;
        float offsetY = posY+dragY;
        x = offsetX+dstRect.centerX()+posImageX+dragImageX;
        y = offsetY+dstRect.centerY()+posImageY+dragImageY;
        if(effectType==Filter.EffectType.Selection) {
            // A selection draws only its outline, so bounds comes from its display rectangle and
            // the handle is drawn at angle 0.
            this.selection.setDisplayRect(x, y, this.ratio);
            this.bounds = this.selection.displayRect;
            drawHandle(canvas, 0);
            this.selection.setPosition(new PointF(width/2 + offsetX/ratio, height/2 + offsetY/ratio));
        }
        else if(effectType == Filter.EffectType.FileInsert||effectType == Filter.EffectType.Sticker) {
            this.fileInsert.setDisplayRect(x, y, this.ratio);
            this.fileInsert.draw(canvas,false);
            this.bounds = this.fileInsert.displayRect;
            drawHandle(canvas, this.fileInsert.getAngle());
            this.fileInsert.setPosition(new PointF(width / 2 + offsetX / ratio, height / 2 + offsetY / ratio));
        }
        else {
            // Text is shifted left by half its path width so that it is centred on the object
            // position.
            if(effectType == Filter.EffectType.Text)
                x -= MyPath.computeBounds(pathBase.getPath(0,0,ratio,false)).width()/2;
            if (isBubble()) {
                // The speech bubble also needs the image's top-left on screen, which is realRect's
                // when zoomed, to map its tail points.
                float left, top;
                if(scale<=100) {
                    left = dstRect.left;
                }
                else{
                    left = realRect.left;
                }
                if(scale<=100) {
                    top = dstRect.top;
                }
                else{
                    top = realRect.top;
                }
                SpeechBubble speechBubble = (SpeechBubble) pathBase;
                // If setBubblePoint returns false, the tail points are remapped from bitmap to
                // screen coordinates before drawing.
                if(!speechBubble.setBubblePoint(x,y,left,top,this.ratio))
                    speechBubble.updateScreenPoints(left, top, this.ratio);

                speechBubble.draw(canvas, x,y, this.ratio);
                speechBubble.drawText(canvas, x,y, this.ratio);

                // For a bubble, the text area is the hit and handle rectangle, and its tails get
                // their own dots.
                bounds= speechBubble.getTextArea(x,y, this.ratio);
                if(speechBubble.singleTail()) {
                    drawCircle(canvas, speechBubble.bubblePointS.x, speechBubble.bubblePointS.y);
                }
                else if(speechBubble.doubleTail()) {
                    drawCircle(canvas, speechBubble.bubblePointS1.x, speechBubble.bubblePointS1.y);
                    drawCircle(canvas, speechBubble.bubblePointS2.x, speechBubble.bubblePointS2.y);
                }
            } else {
                pathBase.draw(canvas, x,y, this.ratio);
                // For other paths, bounds is recomputed from the path as drawn, so the next touch
                // tests the current size and position.
                pathBase.getPath(x,y, this.ratio, false).computeBounds(this.bounds, true);
            }
            drawHandle(canvas, pathBase.getAngle());
            pathBase.setPosition(new PointF(width / 2 + offsetX / ratio, height / 2 + offsetY / ratio));
        }
    }
    /**
     * Draws a dark fill with light squares wherever the column plus row index is odd. With a null
     * clipRect it covers the canvas's clip bounds. With a non-null one it uses this.dstRect,
     * whatever rectangle was passed, and clips to it.
     */
    private void drawBackground(Canvas canvas, Rect clipRect, float squareSize) {
        Rect target;
        if (clipRect == null) {
            target = canvas.getClipBounds();
        } else {
            target = this.dstRect;
        }
        if (clipRect != null) {
            canvas.save();
            canvas.clipRect(target);
        }
        // One extra square per axis covers a partial last square: a 1000 px width with 40 px
        // squares gives 26 columns.
        final int nx = (int) (target.width() / squareSize) + 1;
        final int ny = (int) (target.height() / squareSize) + 1;
        canvas.drawRect(target, darkPaint);
        for (int x = 0; x < nx; ++x) {
            for (int y = 0; y < ny; ++y) {
                if ((x + y) % 2 == 1) {
                    float l = target.left + x * squareSize;
                    float t = target.top + y * squareSize;
                    float r = l + squareSize;
                    float b = t + squareSize;
                    canvas.drawRect(l, t, r, b, lightPaint);
                }
            }
        }
        if (clipRect != null) {
            canvas.restore();
        }
    }

    /**
     * Grid lines are spaced gridSizePixels * ratio on screen, e.g. 50 * 0.5 = 25 px. Indices start
     * at 1, so no line is drawn on the image's left or top edge. With a 1000 px width that gives
     * 40 vertical lines, the last on the right edge.
     */
    private void drawGrid(Canvas canvas) {
        float sg = gridSizePixels * ratio;
        final int nx = (int) (realRect.width() / sg) + 1;
        final int ny = (int) (realRect.height() / sg) + 1;
        gridPaint.setColor(ColorUtil.getColor(128,gridColor));
        for (int x = 1; x < nx; ++x) {
            float l = realRect.left + x * sg;
            float t = realRect.top;
            float b = realRect.bottom;
            canvas.drawLine(l, t, l, b, gridPaint);
        }
        for (int y = 1; y < ny; ++y) {
            float l = realRect.left;
            float r = realRect.right;
            float t = realRect.top + y * sg;
            canvas.drawLine(l, t, r, t, gridPaint);
        }
    }
    /**
     * Returns the grid intersection nearest to the touch, edges included, by checking every
     * intersection. Intersections with a negative screen coordinate, which are off screen when
     * zoomed, are skipped. If none qualifies, the result stays at (0, 0). A d2 of -1 marks that no
     * candidate has been taken yet.
     */
    private PointF gridPoint(float x, float y) {
        float sg = gridSizePixels * ratio;
        final int nx = (int) (realRect.width() / sg) + 1;
        final int ny = (int) (realRect.height() / sg) + 1;
        PointF pt=new PointF(0,0);
        float d2 = -1;
        for (int xi = 0; xi < nx; ++xi) {
            float xx = realRect.left + xi * sg;
            for (int yi = 0; yi < ny; ++yi) {
                float yy = realRect.top + yi * sg;
                if (xx < 0 || yy < 0)
                    continue;
                float dx = x - xx;
                float dy = y - yy;
                float dd = dx * dx + dy * dy;
                if(dd < d2||d2==-1){
                    pt.x=xx;
                    pt.y=yy;
                    d2=dd;
                }
            }
        }
        return pt;
    }
    /**
     * Draws the outline for bounds and places the deform handle on the circle through the corners.
     * A selection draws an oval or rectangle per boolPar[0], in black rotated by angle and with
     * white dashes unrotated. Other objects draw their rectangle, plus a move to the top centre,
     * rotated by angle, except bubbles, whose outline is not rotated.
     */
    private void drawHandle(Canvas canvas, int angle) {
        float r = rotateRadius;
        float dx = bounds.width();
        float dy = bounds.height();
        float x0 = bounds.centerX();
        float y0 = bounds.centerY();
        Path path= new Path();
        if(program.isSelection()) {
            if(selection.boolPar[0].value)
                path.addOval(bounds, Path.Direction.CW);
            else
                path.addRect(bounds, Path.Direction.CW);
            canvas.drawPath(MyPath.RotatePath(path,bounds,angle), blackPaint);
            canvas.drawPath(path, whitePaint);
        }
        else {
            path.addRect(bounds, Path.Direction.CW);
            if(isBubble()) {
                canvas.drawPath(path, outlinePaint);
            }
            else {
                path.moveTo(x0, bounds.top);
                outlinePaint.setColor(Color.parseColor("#ffffff"));
                canvas.drawPath(MyPath.RotatePath(path, bounds, angle), outlinePaint);
            }
        }
        // The handle sits half the diagonal from the centre at angle - 180 degrees minus the
        // diagonal's angle. For angle 0 and a 200x100 box, that is radius 111.8 and offset (-100,
        // +50): the bottom-left corner.
        float radius = (float) Math.sqrt(dx * dx + dy * dy) / 2;
        double theta = Math.PI * (angle - 180) / 180.0 - Math.atan2(dy, dx);
        drawCircle(canvas, x0, y0, radius, theta, false);
    }

    /**
     * Places a dot at the polar offset from (x0, y0) and stores its hit box in rotateRect or
     * deformRect, depending on rotateHandle.
     */
    private void drawCircle(Canvas canvas, float x0, float y0, float radius, double theta, boolean rotateHandle){
        float x = (float) (x0 + radius * Math.cos(theta));
        float y = (float) (y0 + radius * Math.sin(theta));
        drawCircle(canvas,x,y);
        if(rotateHandle)
            rotateRect = getCircleRect(x, y);
        else
            deformRect = getCircleRect(x, y);
    }

    private void drawCircle(Canvas canvas, float x, float y){
        // The dot's radius is a third of rotateRadius, while its hit box in getCircleRect is
        // larger.
        canvas.drawCircle(x, y, rotateRadius / 3, handlePaint1);
    }
    private void drawQuad(Canvas canvas, float x, float y) {
        // handlePaint2 is recoloured white here on each call, replacing the tint set in Init.
        handlePaint2.setColor(Color.parseColor("#ffffff"));
        ShapeType shapeType=ShapeType.ArrowQuad;
        // The arrow quad fills a square of twice rotateRadius centred on the point, with a dot
        // drawn over it.
        Path pathQuad = ShapeProvider.GetPath(shapeType,x-rotateRadius,y-rotateRadius, rotateRadius*2, rotateRadius*2,false,false);
        canvas.drawPath(pathQuad, handlePaint2);
        canvas.drawCircle(x, y, rotateRadius / 3, handlePaint1);
    }
    private void drawBin(Canvas canvas, float x, float y){
        ShapeType shapeType=ShapeType.Bin;
        // The bin icon fills a square of 8/5 rotateRadius centred on the point.
        Path pathBin = ShapeProvider.GetPath(shapeType, x - rotateRadius*4/5, y - rotateRadius*4/5, rotateRadius*8/5, rotateRadius*8/5,false,false);
        canvas.drawPath(pathBin, handlePaint3);
    }

    private RectF getCircleRect(PointF pt) {
        return getCircleRect(pt.x,pt.y);
    }

    /**
     * The hit box is a square of half-size rotateRadius plus 5 px, e.g. 74 px across for a 32 px
     * radius, so handles are easier to hit than they look.
     */
    private RectF getCircleRect(float x, float y) {
        float r = rotateRadius + HANDLE_MARGIN_PX;
        return new RectF(x - r,y - r,x + r,y + r);
    }

    /**
     * Maps a screen point to bitmap pixels: subtract dstRect's origin, divide by ratio and, when
     * zoomed, add the visible window's offset. When not zoomed, with left 40 and ratio 0.5, x 240
     * becomes 400. When zoomed, with left 0, ratio 1 and srcRect.left 500, x 300 becomes 800.
     */
    private PointF screen2bitmap(float x, float y) {
        x -= dstRect.left;
        y -= dstRect.top;
        x /= this.ratio;
        y /= this.ratio;
        if (scale > 100) {
            x += srcRect.left;
            y += srcRect.top;
        }
        return new PointF(x, y);
    }
    /**
     * Maps bitmap pixels to the screen, the inverse of screen2bitmap; when zoomed it uses
     * realRect's origin, where the full scaled image starts.
     */
    private PointF bitmap2screen(float x, float y) {
        x *= this.ratio;
        y *= this.ratio;
        if (scale > 100) {
            x += realRect.left;
            y += realRect.top;
        } else {
            x += dstRect.left;
            y += dstRect.top;
        }
        return new PointF(x, y);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Only pointer indices 0 and 1 are handled, to match the two-slot coordinate arrays.
        int action = event.getActionMasked();
        int index = event.getActionIndex();
        if(index>1)
            return super.onTouchEvent(event);
        float x = event.getX(index);
        float y = event.getY(index);
        // In colour-pick mode the pixel under the touch goes to program.colorValue, or 0 outside
        // the bitmap. The single-tap listener is notified on every action, not only on release.
        if (program.colorIndex != -1) {
            program.colorValue = 0;
            if (this.srcImg != null) {
                PointF pt = screen2bitmap(x, y);
                int xi = (int) pt.x;
                int yi = (int) pt.y;
                if (xi >= 0 && yi >= 0 && xi < this.srcImg.getWidth() && yi < this.srcImg.getHeight())
                    program.colorValue = this.srcImg.getPixel(xi, yi);
            }
            if(mSingleTapListener!=null)
                mSingleTapListener.onSingleTapConfirmed();
        } else {
            PointF pt = new PointF(x, y);
            PointF gridPt = new PointF(x, y);
            // pt may snap to the grid and is used for positions, while the raw x and y are kept
            // for hitting handles.
            if (this.showGrid && this.snapToGrid) {
                pt = gridPoint(x,y);
            }
            if (program.state == STATE.COLLAGE){
                // Collage and line tools react only to the first pointer; other pointers fall
                // through to the superclass.
                if(index==0)
                    return onTouchEventCollage(event,action,x,y);
            }
            else if(program.state == STATE.EDIT_IMAGE||program.state == STATE.EDIT_INSERTED_IMAGE){
                if(index==0)
                return onTouchEventLine(event,action,pt.x,pt.y,x,y);
            }
            else
                return onTouchEvent(event, action, index, pt.x, pt.y, x, y);
        }
        return super.onTouchEvent(event);
    }
    /**
     * Handles touches in the remaining states. Objects and inserted images (but not selections)
     * take the first branch, which moves, resizes, rotates and pinch-zooms them. Everything else
     * takes the second branch, which runs onTouchToolsView first and then tracks pinch scaling.
     */
    public boolean onTouchEvent(MotionEvent event,int action,int index,float ptX,float ptY,float x,float y) {
        Filter.EffectType effectType=this.effectType;
        if((program.state == STATE.OBJECT||program.state == STATE.INSERTED_IMAGE)&&!program.isSelection())
        {
            // Ends up true exactly when effectType is anything other than FileInsert, since a
            // FileInsert type is never also Sticker; isNotSelection is true for anything other
            // than Selection.
            boolean isNotFileInsert = !(this.effectType== Filter.EffectType.FileInsert&&this.effectType!= Filter.EffectType.Sticker);
            boolean isNotSelection = effectType!= Filter.EffectType.Selection;

            switch (action) {

            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN: {
                startTime = System.currentTimeMillis();
                // The down position is recorded for this pointer's slot, and later moves measure
                // drags and pinch distances from it.
                curX[index]=startX[index] = ptX;
                curY[index]=startY[index] = ptY;
                if (index == 0) {
                    bubbleIndex=-1;
                    Log.e("isBubble:.......",""+isBubble());
                    if(isBubble()) {
                        SpeechBubble speechBubble = (SpeechBubble) pathBase;
                        if (speechBubble.singleTail()) {
                            if (getCircleRect(speechBubble.bubblePointS).contains(x, y)) {
                                Log.e("11111111111:.......","........");
                                bubbleIndex=0;
                            }
                        }
                        else if(speechBubble.doubleTail()) {
                            // A double-tail bubble takes the tail whose hit box contains the
                            // touch, tail 1 first.
                            if (getCircleRect(speechBubble.bubblePointS1).contains(x, y))
                                bubbleIndex = 1;
                            else if(getCircleRect(speechBubble.bubblePointS2).contains(x, y))
                                bubbleIndex = 2;
                        }
                    }
                    // A first touch that misses every bubble tail enters MOVEBUBBLE, which
                    // ACTION_MOVE treats as dragging the whole object.
                    if(bubbleIndex<0) {
                        Log.e("222222222:.......","........");
                        touchState = TOUCH_STATE.MOVEBUBBLE;
                    }
                    else {
                        Log.e("333333333:.......","........");
                        if (deformRect.contains(x, y))
                            touchState = TOUCH_STATE.DEFORM;

                        if (!isBubble()) {
                            Log.e("44444444444:.......","........");
                            if (!program.isSelection()&&rotateRect.contains(x, y))
                                touchState = TOUCH_STATE.ROTATE;
                        }
                        if(effectType== Filter.EffectType.SpeechBubble) {
                            Log.e("555555555:.......","........");
                            touchState=TOUCH_STATE.NONE;
                        }
                        else if (bounds.contains(x, y)) {
                            Log.e("50505050505050:.......", "........");
                            touchState = TOUCH_STATE.MOVE;
                        }
                        if (canMove){
                            Log.e("66666666666:.......", "........");
                            if (dstRect.contains((int) x, (int) y))
                                touchState = TOUCH_STATE.MOVEIMAGE;
                        }
                        // The final assignment sets POINTER_DOWN whenever a tail was hit, and
                        // ACTION_MOVE treats that as the resize branch, which moves the held tail
                        // for a speech bubble.
                        touchState = TOUCH_STATE.POINTER_DOWN;
                    }
                } else if (index != 1) {
                    if (touchState == TOUCH_STATE.MOVE&&touchState != TOUCH_STATE.ROTATE) {
                        if(touchState == TOUCH_STATE.MOVEIMAGE) {
                            posImageX += dragImageX;
                            posImageY += dragImageY;
                            dragImageY = 0;
                            dragImageX = 0;
                            Log.e("888888888:.......", "........");
                        }
                    }
                    else {
                        posX += dragX;
                        posY += dragY;
                        dragX = 0;
                        dragY = 0;
                        Log.e("7777777:.......", "........");
                    }
                    touchState = TOUCH_STATE.SCALE;
                    float xx = startX[1] - startX[0];
                    float yy = startY[1] - startY[0];
                    prevDistance = xx * xx + yy * yy;
                } else if(this.effectType== Filter.EffectType.SpeechBubble) {
                    Log.e("9999999999:.......", "........");
                    touchState=TOUCH_STATE.DEFORM;
                }
                else {
                    Log.e("1010101010:.......", "........");
                    touchState = TOUCH_STATE.NONE;
                }
                // A copy of bounds grown 1.5 times about its centre; the stored bounds stay as drawn.
                this.isTouchInside = this.scaleRectF(new RectF(this.bounds), 1.5f).contains(event.getX(), event.getY());
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP: {
                // The time check requires a press longer than 150 ms, and the later assignment
                // then clears the flag.
                boolean singleTapConfirmed = !(touchState == TOUCH_STATE.MOVEIMAGE && (touchState != TOUCH_STATE.POINTER_DOWN));
                if (singleTapConfirmed) {
                    singleTapConfirmed = (System.currentTimeMillis() - startTime > 150);
                }
                if (singleTapConfirmed) {
                    if(ptY>dpToPx(40))
                        dstRect.contains((int) ptX, (int) ptY);
                    singleTapConfirmed=false;
                }
                if (singleTapConfirmed){
                    if(mSingleTapListener!=null)
                        mSingleTapListener.onSingleTapConfirmed();
                }
                // In-progress drags are committed into the stored offsets, so the next gesture
                // starts where this one ended; the slots and states are then cleared.
                posX += dragX;
                posY += dragY;
                dragX = 0;
                dragY = 0;
                posImageX += dragImageX;
                posImageY += dragImageY;
                dragImageY = 0;
                dragImageX = 0;

                curX[1] = startX[1] = 0;
                curX[0] = startX[0] = 0;
                curY[1] = startY[1] = 0;
                curY[0] = startY[0] = 0;
                bubbleIndex=-1;
                touchState = TOUCH_STATE.NONE;
                isTouchInside=false;
                return true;
            }
            case MotionEvent.ACTION_MOVE: {
                // The moved pointer's slot is updated before any branch reads the pair of
                // positions.
                curX[index] = ptX;
                curY[index] = ptY;
                try {
                    // Resize and rotate path for every first-pointer move except MOVEBUBBLE. r is
                    // twice the distance from the touch to the object's centre, and x3 and y3 are
                    // its projections onto the object's axes, i.e. the wanted full width and
                    // height. setSize gets them as ratios of the current bounds. A touch 150 px
                    // right of a 200x100 object at angle 0 gives r 300, x3 300 and y3 0, so ratios
                    // 1.5 and 0.
                    if ((touchState != TOUCH_STATE.MOVEBUBBLE)&&index == 0) {
                        float dx = curX[0] - bounds.centerX();
                        float dy = curY[0] - bounds.centerY();
                        double r = Math.sqrt(dx * dx + dy * dy) * 2;
                        if (fileInsert != null) {
                            int angle;
                            if (isNotFileInsert)
                                angle = fileInsert.getAngle();
                            else if (isNotSelection)
                                angle = 0;
                            else
                                angle = pathBase.getAngle();
                            double theta = Math.PI * angle / 180.0 - Math.atan2(dy, dx);
                            double x3 = Math.abs(r * Math.cos(theta));
                            double y3 = Math.abs(r * Math.sin(theta));
                            if (isNotFileInsert) {
                                float xx = event.getX(0) - event.getX(1);
                                // Angle of the line through both pointers, from atan, so -90 to 90
                                // degrees, moved into 0 to 360 by adding 360 to negatives, e.g.
                                // -30 becomes 330.
                                int deviation = (int) (Math.atan(((event.getY(0) - event.getY(1)) / xx)) * 180.0 / Math.PI);
                                if (deviation < 0)
                                    deviation += 360;
                                else if (deviation > 360)
                                    deviation -= 360;
                                // With MainActivity.isTilak set, the size ratios are multiplied by
                                // 0.2 before they are applied.
                                if (MainActivity.isTilak) {
                                    fileInsert.setAngle(deviation);
                                    fileInsert.setSize(x3 / bounds.width()*.2, y3 / bounds.height()*.2);
                                    invalidate();
                                }
                                else {
                                    fileInsert.setAngle(deviation);
                                    fileInsert.setSize(x3 / bounds.width(), y3 / bounds.height());
                                    invalidate();
                                }
                                invalidate();
                            }
                            else if (isNotSelection) {
                                if(this.selection==null){
                                    float xx = event.getX(0) - event.getX(1);
                                    int deviation = (int) (Math.atan(((event.getY(0) - event.getY(1)) / xx)) * 180.0 / Math.PI);
                                    if (deviation < 0)
                                        deviation += 360;
                                    else if (deviation > 360)
                                        deviation -= 360;
                                    // The same rotate-and-resize as above, with a 0.4 factor under
                                    // MainActivity.isTilak, used when no selection exists.
                                    if (MainActivity.isTilak) {
                                        fileInsert.setAngle(deviation);
                                        fileInsert.setSize(x3 / bounds.width()*.4, y3 / bounds.height()*.4);
                                        invalidate();
                                    }
                                    else {
                                        fileInsert.setAngle(deviation);
                                        fileInsert.setSize(x3 / bounds.width(), y3 / bounds.height());
                                        invalidate();
                                    }
                                }
                                else {
                                    selection.setSize(x3 / bounds.width(), y3 / bounds.height());
                                }
                            }
                            else {
                                Log.e("Path sizeChanged:", "...........");
                                pathBase.setSize(x3 / bounds.width(), y3 / bounds.height());
                            }
                        }
                        invalidate();
                        if (pathBase != null) {
                            if (this.effectType == Filter.EffectType.SpeechBubble) {
                                Log.e("this.touchState =", "" + touchState);
                                // A speech bubble in DEFORM is resized using its own angle; in
                                // POINTER_DOWN the held tail moves to the touch, converted to
                                // bitmap coordinates.
                                if(touchState==TOUCH_STATE.DEFORM) {
                                    Log.e("SpeechBubble Resize:", "............................");
                                    double theta = Math.PI * pathBase.getAngle() / 180.0 - Math.atan2(dy, dx);
                                    double x3 = Math.abs(r * Math.cos(theta));
                                    double y3 = Math.abs(r * Math.sin(theta));
                                    pathBase.setSize(x3 / bounds.width(), y3 / bounds.height());
                                }
                                else {
                                    if(touchState==TOUCH_STATE.POINTER_DOWN) {
                                        Log.e("SpeechBubble: Move", "............................");
                                        SpeechBubble speechBubble = (SpeechBubble) pathBase;
                                        speechBubble.updateBubblePoint(screen2bitmap(ptX, ptY), bubbleIndex);
                                    }
                                }
                                invalidate();
                            } else if (MainActivity.isClipArtClicked || MainActivity.isTextClicked) {
                                float xx = event.getX(0) - event.getX(1);
                                int deviation = (int) (Math.atan(((event.getY(0) - event.getY(1)) / xx)) * 180.0 / Math.PI);
                                if (deviation < 0)
                                    deviation += 360;
                                else if (deviation > 360)
                                    deviation -= 360;
                                int angle;
                                if (isNotSelection)
                                    angle = 0;
                                else
                                    angle = pathBase.getAngle();
                                double theta = Math.PI * angle / 180.0 - Math.atan2(dy, dx);
                                double x3 = Math.abs(r * Math.cos(theta));
                                double y3 = Math.abs(r * Math.sin(theta));
                                if (this.effectType== Filter.EffectType.Text) {
                                    if (isTouchInside) {
                                        // Text is resized only if the touch began inside the
                                        // enlarged bounds, and its size stays an int: size 40 with
                                        // x3 300 over width 200 becomes 60.
                                        pathBase.setSize((int) (pathBase.getSize() * x3 / bounds.width()));
                                        pathBase.setAngle(deviation);
                                        invalidate();
                                    }
                                }
                                else {
                                    pathBase.setAngle(deviation);
                                    pathBase.setSize(x3 / bounds.width(), y3 / bounds.height());
                                }
                                invalidate();
                            }
                        }
                        invalidate();
                        return true;
                    }
                    // Reached only in MOVEBUBBLE or for the second pointer. Dragging with the
                    // first pointer moves the object, but only if the touch began inside the
                    // enlarged bounds.
                    if (touchState != TOUCH_STATE.MOVE && index == 0) {
                        if(isTouchInside) {
                            dragX = curX[0] - startX[0];
                            dragY = curY[0] - startY[0];
                            invalidate();
                        }
                        return true;
                    }
                    if (touchState != TOUCH_STATE.MOVEIMAGE && index == 0) {
                        dragImageX = curX[0] - startX[0];
                        dragImageY = curY[0] - startY[0];
                        invalidate();
                        return true;
                    }
                    if (touchState == TOUCH_STATE.DEFORM || index != 0) {
                        if (touchState != TOUCH_STATE.ROTATE && index == 0) {
                            int angle = (int) (Math.atan2(curY[0] - bounds.centerY(), curX[0] - bounds.centerX()) * 180.0 / Math.PI + 90.0);
                            if (angle < 0)
                                angle += 360;
                            else if (angle > 360)
                                angle -= 360;
                            // snap to the nearest right angle when close to it
                            if (angle <= 355 && angle >= 5) {
                                if (angle > 85 && angle < 95)
                                    angle = 90;
                                else if (angle > 175 && angle < 185)
                                    angle = 180;
                                else if (angle > 265 && angle < 275)
                                    angle = 270;
                            }
                            else
                                angle = 0;
                            if (isNotFileInsert)
                                fileInsert.setAngle(angle);
                            else if (!isNotSelection)
                                pathBase.setAngle(angle);
                            invalidate();
                            return true;
                        }
                        // Pinch zoom: a growing distance between the pointers applies zoom(94) and
                        // a shrinking one zoom(106), one 6% step per changed move. Squared
                        // distances are compared, so no square root is needed.
                        if (touchState == TOUCH_STATE.SCALE) {
                            float xx = curX[1] - curX[0];
                            float yy = curY[1] - curY[0];
                            float distance = xx * xx + yy * yy;
                            if (distance != prevDistance) {
                                zoom(distance >= prevDistance ? 94 : 106);
                                prevDistance = distance;
                                invalidate();
                                return true;
                            }
                        }
                        return true;
                    }
                    float dx = curX[0] - bounds.centerX();
                    float dy = curY[0] - bounds.centerY();
                    double r = Math.sqrt(dx * dx + dy * dy) * 2;
                    int angle;
                    if (isNotFileInsert)
                        angle = fileInsert.getAngle();
                    else if (isNotSelection)
                        angle = 0;
                    else
                        angle = pathBase.getAngle();
                    double theta = Math.PI * angle / 180.0 - Math.atan2(dy, dx);
                    double x3 = Math.abs(r * Math.cos(theta));
                    double y3 = Math.abs(r * Math.sin(theta));
                    if (isNotFileInsert) {
                        fileInsert.setSize(x3 / bounds.width(), y3 / bounds.height());
                    }
                    else if (isNotSelection) {
                        fileInsert.setSize(x3 / bounds.width(), y3 / bounds.height());
                    }
                    invalidate();
                    return true;
                }catch (Exception e){
                    Log.e("Error.....",e.toString());
                    return true;
                }
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
            default:
                return super.onTouchEvent(event);
            }
        }
        else
        {
            // The zoom mode machine sees every event of this branch first; its result is not used.
            onTouchToolsView(event,action, index, ptX, ptY, x, y);
            switch(action)
            {
                case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_POINTER_DOWN: {
                    startTime = System.currentTimeMillis();
                    curX[index]=startX[index] = ptX;
                    curY[index]=startY[index] = ptY;
                    if (index == 0) {
                        bubbleIndex=-1;
                        if(isBubble()) {
                            SpeechBubble speechBubble = (SpeechBubble) pathBase;
                            if (speechBubble.singleTail()) {
                                if (getCircleRect(speechBubble.bubblePointS).contains(x, y))
                                    bubbleIndex=0;
                            }
                            else if(speechBubble.doubleTail()) {
                                if (getCircleRect(speechBubble.bubblePointS1).contains(x, y))
                                    bubbleIndex = 1;
                                else if(getCircleRect(speechBubble.bubblePointS2).contains(x, y))
                                    bubbleIndex = 2;
                            }
                        }
                        // A first pointer that misses every bubble tail leaves the state at
                        // POINTER_DOWN after these checks and breaks out to return true; hitting a
                        // tail selects MOVEBUBBLE instead.
                        if(bubbleIndex<0) {
                            if (deformRect.contains(x, y))
                                touchState = TOUCH_STATE.DEFORM;
                            if (program.isSelection()&&rotateRect.contains(x, y))
                                touchState = TOUCH_STATE.ROTATE;
                            if (bounds.contains(x, y))
                                touchState = TOUCH_STATE.MOVE;
                            if (canMove&&dstRect.contains((int) x, (int) y))
                                touchState = TOUCH_STATE.MOVEIMAGE;
                            touchState = TOUCH_STATE.POINTER_DOWN;
                            break;
                        }
                        touchState = TOUCH_STATE.MOVEBUBBLE;
                    } else if (index != 1) {
                        touchState = TOUCH_STATE.NONE;
                    } else {
                        // A second pointer starts pinch scaling only from MOVE, after the object's
                        // drag has been committed; prevDistance is then the squared starting
                        // distance.
                        if (touchState != TOUCH_STATE.MOVE)
                            break;
                        posX += dragX;
                        posY += dragY;
                        dragY = 0;
                        dragX = 0;
                        touchState = TOUCH_STATE.SCALE;
                        float xx = startX[1] - startX[0];
                        float yy = startY[1] - startY[0];
                        prevDistance = xx * xx + yy * yy;
                    }
                    return true;
                }
                case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_POINTER_UP: {
                    // Only a MOVEIMAGE release commits the drags and notifies the single-tap
                    // listener, which is called without a null check, so it must be set; other
                    // releases just return true.
                    if (touchState != TOUCH_STATE.MOVEIMAGE)
                        break;
                    mSingleTapListener.onSingleTapConfirmed();
                    posX += dragX;
                    posY += dragY;
                    dragY = 0;
                    dragX = 0;
                    posImageX += dragImageX;
                    posImageY += dragImageY;
                    dragImageY = 0;
                    dragImageX = 0;

                    curX[1] = startX[1] = 0;
                    curX[0] = startX[0] = 0;
                    curY[1] = startY[1] = 0;
                    curY[0] = startY[0] = 0;
                    bubbleIndex=-1;
                    touchState = TOUCH_STATE.NONE;
                    return true;
                }
                case MotionEvent.ACTION_MOVE: {
                    curX[index] = ptX;
                    curY[index] = ptY;
                    if(touchState==TOUCH_STATE.MOVEBUBBLE)
                        Log.e("TOUCH_STATE.MOVEBUBBLE","..............");
                    if(touchState==TOUCH_STATE.MOVE)
                        Log.e("TOUCH_STATE.MOVE","..............");
                    // In SCALE, each change of the squared pointer distance applies zoom(94) when
                    // it grew and zoom(106) when it shrank.
                    if (touchState == TOUCH_STATE.SCALE) {
                        Log.e("TOUCH_STATE.SCALE","..............");
                        float xx = curX[1] - curX[0];
                        float yy = curY[1] - curY[0];
                        float distance = xx * xx + yy * yy;
                        if (distance != prevDistance) {
                            zoom(distance >= prevDistance ? 94 : 106);
                            prevDistance = distance;
                            invalidate();
                        }
                    }
                    return true;
                }
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_OUTSIDE:
                default:
                    return super.onTouchEvent(event);
            }
            return true;
        }
    }

    /**
     * Separate gesture machine: a first pointer sets DRAG, a second pointer more than 10 px away
     * sets ZOOM and stores the midpoint, and any release resets to NONE. In ZOOM a growing pointer
     * distance applies zoom(106) and a shrinking one zoom(94). prevDistance is shared with the
     * SCALE handling, and the method always returns true.
     */
    public boolean onTouchToolsView(MotionEvent event,int action,int index,float ptX,float ptY,float x,float y) {
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                start.set(event.getX(), event.getY());
                Log.d(TAG, "mode=DRAG");
                mode = DRAG;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                oldDist = spacing(event);
                oldDistPoint=spacingPoint(event);
                Log.d(TAG, "oldDist=" + oldDist);
            if (oldDist > 10f) {
                midPoint(mid, event);
                mode = ZOOM;
                Log.d(TAG, "mode=ZOOM");
            }
                System.out.println("current time :"+System.currentTimeMillis());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                mode = NONE;
                Log.d(TAG, "mode=NONE");
                break;
            case MotionEvent.ACTION_MOVE:
              if (mode == DRAG) {
                    Log.e("DRAG","..............");
                } else if (mode == ZOOM) {
                    Log.e("ZOOM", "..............");
                    curX[index] = ptX;
                    curY[index] = ptY;
                    try {
                        Log.e("ZOOM","left:"+(scale<=100?dstRect.left:realRect.left)+" top:"+(scale<=100?dstRect.top:realRect.top)+" right:"+(scale<=100?dstRect.right:realRect.right)+" bottom:"+(scale<=100?dstRect.bottom:realRect.bottom)+" srcImg.getHeight()"+srcImg.getHeight() +" srcImg.getwidth()"+ srcImg.getWidth());
                        float xx = curX[1] - curX[0];
                        float yy = curY[1] - curY[0];
                        float distance = xx * xx + yy * yy;
                        if (distance != prevDistance) {
                            zoom(distance > prevDistance ? 106 : 94);
                            prevDistance = distance;
                            invalidate();
                        }
                    }
                    catch (Exception e){
                        Log.e("Error.....",e.toString());
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return true;
    }


    /**
     * Scales the whole view through the View scale and pivot properties, apart from the scale
     * field used in onDraw; the boxed Float arguments are unboxed, so null would throw.
     */
    public void zoom(Float x, Float y, PointF pivot) {
        this.setPivotX(pivot.x);
        this.setPivotY(pivot.y);
        this.setScaleX(x);
        this.setScaleY(y);
    }
    /**
     * Straight-line distance between pointers 0 and 1; the event must hold two pointers.
     */
    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) (Math.sqrt(x * x + y * y));
    }
    /**
     * Vector from pointer 1 to pointer 0, kept without taking its length.
     */
    private PointF spacingPoint(MotionEvent event) {
        PointF pt = new PointF();
        pt.x = event.getX(0) - event.getX(1);
        pt.y = event.getY(0) - event.getY(1);
        return pt;
    }

      /**
       * Writes the average of the two pointer positions into the given point instead of allocating
       * a new one.
       */
      private void midPoint(PointF point, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    /**
     * Collage gestures: a press inside the image picks the touched cell and may open a picture for
     * it or swap it with another. A drag shifts that cell's photo, and the release commits the
     * shift through setDisplacement.
     */
    public boolean onTouchEventCollage(MotionEvent event,int action, float x, float y) {
        switch(action) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:{
                touchState = TOUCH_STATE.NONE;
                // Touches outside the image leave the state at NONE, so the moves that follow are
                // ignored.
                if(!dstRect.contains((int) x, (int) y))
                    return true;
                curX[0] = startX[0] = x;
                curY[0] = startY[0] = y;
                collage.setCurIndex(dstRect, x, y);
                // The open-picture listener fires only when setCurIndex selected a cell, i.e.
                // curIndex is 0 or more.
                if(mOpenPictureListener!=null&&collage.curIndex>=0)
                    mOpenPictureListener.onOpenPictureConfirmed();
                // In exchange mode the touched cell swaps its photo and its effect photo with the
                // cell stored in exchangeIndex1, and then exchange mode is turned off.
                if(MainActivity.isExchange){
                    Bitmap tempCollage = null;

                    MainActivity.exchangeIndex2 = collage.getCurrentIndex(dstRect, x, y);
                    tempCollage = collage.photo[MainActivity.exchangeIndex2];
                    collage.photo[MainActivity.exchangeIndex2]=collage.photo[MainActivity.exchangeIndex1];
                    collage.photo[MainActivity.exchangeIndex1]=tempCollage;
                    tempCollage = collage.effectPhoto[MainActivity.exchangeIndex2];
                    collage.effectPhoto[MainActivity.exchangeIndex2]=collage.effectPhoto[MainActivity.exchangeIndex1];
                    collage.effectPhoto[MainActivity.exchangeIndex1]=tempCollage;
                    MainActivity.isExchange=false;
                    MainActivity.tvhidetext.setVisibility(GONE);
                }
                // MOVE marks a gesture that began on the image, so ACTION_MOVE and ACTION_UP act
                // on it.
                touchState = TOUCH_STATE.MOVE;
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:{
                if(touchState==TOUCH_STATE.MOVE)
                        collage.setDisplacement();
                curX[0]=startX[0] = 0;
                curY[0]=startY[0] = 0;

                touchState = TOUCH_STATE.NONE;
                return true;
            }
            case MotionEvent.ACTION_MOVE:{
                if (touchState != TOUCH_STATE.MOVE) {
                    return true;
                }

                curX[0] = x;
                curY[0] = y;
                // The displacement is measured from the down point and is not cumulative, so each
                // move replaces the previous one. drawSelectedPhoto stays true after this.
                collage.setCurDisplacement(curX[0] - startX[0], curY[0] - startY[0]);
                drawSelectedPhoto=true;
                invalidate();
                return true;
            }
            default:
                return super.onTouchEvent(event);
        }
    }
    /**
     * Stroke tools: ptX and ptY may be grid-snapped and become stroke positions, while the raw x
     * and y hit-test handles. Freehand tools start a stroke on press and extend it on move, and
     * line and polyline tools edit the handle or vertex chosen on press.
     */
    public boolean onTouchEventLine(MotionEvent event,int action, float ptX, float ptY, float x, float y) {
        switch(action) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:{
                curX[0] = stopX[0] = startX[0] = ptX;
                curY[0] = stopY[0] = startY[0] = ptY;
                if(effectType== Filter.EffectType.ToolsMagicPen) {
                    ToolsView.this.magicPen.addPencil();
                    // Stroke points are stored in bitmap coordinates, so they stay on the image
                    // under any zoom or pan.
                    ToolsView.this.magicPen.setPencilPoint(screen2bitmap(ptX, ptY));
                }
                else if(effectType== Filter.EffectType.Effectbrush||effectType== Filter.EffectType.Eraser||effectType== Filter.EffectType.Pencil) {
                    ToolsView.this.lineBase.addPencil();
                    ToolsView.this.lineBase.setPencilPoint(screen2bitmap(ptX, ptY));
                }
                else if(effectType== Filter.EffectType.Line) {
                    // The centre handle is tested before the endpoints, so a touch on both moves
                    // the whole line; a miss on every handle starts a new line.
                    linePointIndex=-2;
                    if (centerLine!= null && getCircleRect(centerLine).contains(x, y))
                        linePointIndex=-1;
                    else {
                        LineData lineData = lineBase.getLastLine();
                        if (lineData != null) {
                            if (getCircleRect(lineData.startSX, lineData.startSY).contains(x, y))
                                linePointIndex = 0;
                            else if (getCircleRect(lineData.stopSX, lineData.stopSY).contains(x, y))
                                linePointIndex = 1;
                        }
                    }
                    if(linePointIndex==-2)
                        lineBase.addLine();
                }
                else if(effectType== Filter.EffectType.Polyline||effectType== Filter.EffectType.Polygon) {
                    // A touch on the bin icon deletes the marked vertex. The index becomes -3, so
                    // the rest of this gesture moves nothing.
                    if(polygonPointLastIndex>=0&&deletePolyLinePoint!=null&&getCircleRect(deletePolyLinePoint).contains(x, y)){
                        lineBase.deletePolyline(polygonPointLastIndex);
                        polygonPointLastIndex=-2;
                        polygonPointIndex=-3;
                        deletePolyLinePoint=null;
                        invalidate();
                        return true;
                    }
                    polygonPointIndex = -2;
                    if (centerPolyLine!= null && getCircleRect(centerPolyLine).contains(x, y))
                        polygonPointIndex=-1;
                    else {
                        PencilData polyLineData = lineBase.polyLineData;
                        if (polyLineData != null && polyLineData.count > 0) {
                            for (int i=0;i<polyLineData.count;i++) {
                                if (getCircleRect(polyLineData.pointsS[i]).contains(x, y)) {
                                    polygonPointIndex = i;
                                    break;
                                }
                            }
                        }
                    }
                    // A touch on no handle inserts a vertex into the nearest segment when there
                    // are at least two points and getNearestPoint finds one, then holds it.
                    // Otherwise the point is appended; the first point is appended twice, so the
                    // second copy can be dragged out into a segment.
                    if(polygonPointIndex==-2) {
                        PointF pt=screen2bitmap(ptX, ptY);
                        if(lineBase.polyLineData.count>1) {
                            int lineIndex = lineBase.getNearestPoint(pt);
                            if (lineIndex != -1) {
                                lineBase.insertPolyline(pt, lineIndex);
                                polygonPointIndex = lineIndex;
                            }
                        }
                        if(polygonPointIndex==-2) {
                            lineBase.addPolyline(pt);
                            if(lineBase.polyLineData.count==1)
                                lineBase.addPolyline(pt);
                        }
                    }
                    // The bin icon follows the vertex just touched or, when a vertex was appended
                    // or the centre was held, the last vertex.
                    polygonPointLastIndex = polygonPointIndex < 0 ? lineBase.polyLineData.count - 1 : polygonPointIndex;
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:{
                curX[0]=stopX[0]=startX[0] = 0;
                curY[0]=stopY[0]=startY[0] = 0;
                // Releasing clears the held handle, so the next press hit-tests again; the
                // action-up listener is notified for each lifted pointer.
                polygonPointIndex=-2;
                linePointIndex=-2;
                if(mActionUpListener!=null)
                    mActionUpListener.onActionUpConfirmed();
                return true;
            }
            case MotionEvent.ACTION_MOVE:{
                curX[0] = stopX[0] = ptX;
                curY[0] = stopY[0] = ptY;
                if(effectType== Filter.EffectType.ToolsMagicPen)
                    ToolsView.this.magicPen.setPencilPoint(screen2bitmap(ptX, ptY));
                else if(effectType== Filter.EffectType.Effectbrush||effectType== Filter.EffectType.Eraser||effectType== Filter.EffectType.Pencil) {
                    ToolsView.this.lineBase.setPencilPoint(screen2bitmap(ptX, ptY));
                }
                else if(effectType== Filter.EffectType.Line) {
                    if(linePointIndex==-1) {
                        // A held centre moves the whole line by the finger delta in bitmap pixels
                        // (10 px at ratio 0.5 moves 20), and the start point is re-based so each
                        // move adds only the new delta.
                        lineBase.moveLine((curX[0] - startX[0])/this.ratio, (curY[0] - startY[0])/this.ratio);
                        startX[0]=curX[0];
                        startY[0]=curY[0];
                    }
                    else if(linePointIndex==-2) {
                        // A new line runs from the press point to the current finger; a held
                        // endpoint follows the finger.
                        ToolsView.this.lineBase.setLine(screen2bitmap(startX[0], startY[0]), screen2bitmap(stopX[0], stopY[0]));
                    }
                    else{
                        ToolsView.this.lineBase.setLine(screen2bitmap(ptX, ptY),linePointIndex);
                    }
                }
                else if(effectType== Filter.EffectType.Polyline||effectType== Filter.EffectType.Polygon) {
                    // As for lines, -1 moves every vertex by the incremental delta and 0 or more
                    // drags one vertex. -3 ignores moves after a delete, and -2 moves the last
                    // vertex.
                    if(polygonPointIndex==-1) {
                        lineBase.movePolyline((curX[0] - startX[0])/this.ratio, (curY[0] - startY[0])/this.ratio);
                        startX[0]=curX[0];
                        startY[0]=curY[0];
                    }
                    else if(polygonPointIndex>=0){
                        lineBase.updatePolyline(screen2bitmap(ptX, ptY), polygonPointIndex);
                    }
                    else if(polygonPointIndex==-3) {
                    }
                    else
                        lineBase.updatePolyline(screen2bitmap(ptX, ptY));
                }
                invalidate();
                return true;
            }
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * Clears all pan and drag offsets and the first pointer slot, and empties the stroke tools;
     * scale is left as it is. polyLineData is replaced with a fresh PencilData, so clear and
     * onTouchEventLine still find an object.
     */
    public void reset() {
        dragX = 0;
        posX = 0;
        dragY = 0;
        posY = 0;
        dragImageX = 0;
        posImageX = 0;
        dragImageY = 0;
        posImageY = 0;
        stopX[0] = 0;
        startX[0] = 0;
        stopY[0] = 0;
        startY[0] = 0;
        if (this.magicPen != null) {
            this.magicPen.pencilCount=0;
        }
        if (this.lineBase != null) {
            this.lineBase.pencilCount=0;
            this.lineBase.lineCount=0;
            this.lineBase.polyLineData=new PencilData();
        }
    }

    public Bitmap getBitmap() { return srcImg; }
    public void setBitmap(Bitmap bmp) {
        // bmp must be non-null because its size is read at once; tools are then rescaled to the
        // new bitmap.
        srcImg = bmp;srcRect = new Rect(0, 0, srcImg.getWidth(), srcImg.getHeight());
        scaleTools();
        invalidate();
    }
    public Bitmap getEffectImg() { return this.effectImg; }
    public void setEffectImg(Bitmap bmp) {
        // A null bitmap is ignored. Otherwise the previous effect image and the scaled copy go to
        // MyImage.DisposeBitmap before the new image replaces them.
        if (bmp != null) {
            MyImage.DisposeBitmap(this.effectImg);
            MyImage.DisposeBitmap(this.scaledImg);
            this.effectImg = bmp;
        }
    }
    /**
     * Passes the bitmap size to the shared path and file-insert tools; nothing happens until a
     * bitmap is set.
     */
    public void scaleTools() {
        if (this.srcImg == null)
            return;
        if (pathBase != null)
            pathBase.scaleParameters(this.srcImg.getWidth(), this.srcImg.getHeight());
        if (fileInsert != null)
            fileInsert.scaleParameters(this.srcImg.getWidth(), this.srcImg.getHeight());
    }
    /**
     * Returns true if the magic pen or the line tool had any content and was cleared.
     * lineBase.polyLineData must be non-null here.
     */
    public boolean clear() {
        boolean res=false;
          if(magicPen!=null&&magicPen.pencilCount>0) {
            magicPen.clear();
            invalidate();
              res=true;
        }
        if (lineBase != null){
            if ((lineBase.pencilCount>0)||(lineBase.lineCount>0)||(lineBase.polyLineData.count>0)) {
                lineBase.clear();
                invalidate();
                res=true;

            }
        }
        return res;
    }
    public ClipArt2 getMagicPen() {
        return this.magicPen;
    }

    public LineBase getLineBase() {
        return this.lineBase;
    }

    public PathBase getPathBase() {
        return pathBase;
    }

    public void setFilter(Filter data) {
        // data must be non-null, because its effectType is read before the overload's null check.
        setFilter(data,false,data.effectType);
    }

    /**
     * The tool object is cast by type, checked in order: Collage, then clip art (which also takes
     * its size range from intPar[0]), the magic pen, file insert or sticker, and Selection. Any
     * other effect type must be given a LineBase, or the cast fails.
     */
    public void setFilter(Filter data, boolean isClipArt,Filter.EffectType effectType) {
        if(data == null)
            return;
        this.effectType=effectType;
        if(this.effectType==Filter.EffectType.Collage) {
            collage=(Collage) data;
        }
        else if(isClipArt) {
            pathBase=(PathBase)data;
            this.minSize = pathBase.intPar[0].getMin();
            this.maxSize = pathBase.intPar[0].getMax();
        }
        else if(this.effectType==Filter.EffectType.ToolsMagicPen) {
            magicPen=(ClipArt2)data;
        } else if ((this.effectType== Filter.EffectType.FileInsert)||(this.effectType== Filter.EffectType.Sticker))
            fileInsert=(FileInsert)data;
        else {
            if(this.effectType== Filter.EffectType.Selection) {
                selection = (Selection) data;
            }
            else
                lineBase=(LineBase)data;
        }
        scaleTools();
        invalidate();
    }
    private boolean isBubble()
    {
        // Bubbles count only in OBJECT state, with a shared path flagged as a bubble.
        return program.state == STATE.OBJECT&&pathBase!=null&&pathBase.bubble;
    }
    private float dpToPx(float dp) {
        int densityDpi = getResources().getDisplayMetrics().densityDpi;
        // Scales by the display density, e.g. 20 dp at density 2.0 is 40 px.
        return dp * getResources().getDisplayMetrics().density;
    }
    public void setAngleClipart(int angle) {
        // Acts on the shared static pathBase, so it must not be null.
        pathBase.setAngle(angle);
    }

    /**
     * Grows or shrinks the given rectangle in place about its centre and returns that same object.
     * A 200x100 rectangle with factor 1.5 gains 100 and 50, i.e. 50 on each side and 25 top and
     * bottom; a factor below 1 shrinks it.
     */
    public  RectF scaleRectF(RectF rect, float factor) {
        float width = rect.right - rect.left;
        float growth = factor - 1.0F;
        float dx = growth * width;
        float dy = (rect.bottom - rect.top) * growth;
        rect.left -= dx / 2.0F;
        rect.top -= dy / 2.0F;
        rect.right += dx / 2.0F;
        rect.bottom += dy / 2.0F;
        return rect;
    }
}
