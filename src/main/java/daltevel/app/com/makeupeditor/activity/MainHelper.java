/*
 * Translates view ids into Filter effect types, decides which effect types call for a parameters
 * dialog, and supplies fixed help texts. Every method is a static lookup: a chain of equality
 * tests that returns on the first match and falls back to None or null when nothing matches.
 * getEffectType and showParametersDialog share the Filter.EffectType vocabulary; the first turns
 * an id into a type, and the second tests a Filter's effectType against a fixed set. That set also
 * holds Grid and ImageFill, which getEffectType never returns. The two tip methods do not touch
 * the filter lookups and differ only in their key: a tip number or a view id.
 */
package daltevel.app.com.makeupeditor.activity;

import daltevel.app.com.makeupeditor.R;
import daltevel.app.com.makeupeditor.filters.Filter;

/**
 * Holds no fields, so each method gives the same answer for the same input whatever the call order
 * or thread.
 */
public class MainHelper {
    /**
     * Compares the id against each resource id in turn and returns on the first equal one. An id
     * that matches no branch, such as that of an unrelated view, reaches the final return and
     * yields None instead of throwing.
     */
    public static Filter.EffectType getEffectType(int id)
    {
        // Example: passing R.id.filterAddNoise stops at this first test and returns AddNoise, so
        // none of the later comparisons run.
        if (id == R.id.filterAddNoise) {
            return Filter.EffectType.AddNoise;
        }
        else if (id == R.id.filterBevelEdges) {
            return Filter.EffectType.BevelEdges;
        }
        else if (id == R.id.filterBigPicture) {
            return Filter.EffectType.BigPicture;
        }
        else if (id == R.id.filterBrightnessContrast) {
            // A Filter whose effectType is BrightnessContrast makes showParametersDialog return
            // true; AddNoise and BevelEdges above are not in that method's set and give false
            // there.
            return Filter.EffectType.BrightnessContrast;
        }
        else if (id == R.id.filterBrooklynBridge1) {
            return Filter.EffectType.BrooklynBridge1;
        }
        else if (id == R.id.filterBrooklynBridge2) {
            return Filter.EffectType.BrooklynBridge2;
        }
        else if (id == R.id.filterBrooklynBridge3) {
            return Filter.EffectType.BrooklynBridge3;
        }
        else if (id == R.id.filterCanvasSize) {
            return Filter.EffectType.CanvasSize;
        }
        else if (id == R.id.filterChe) {
            return Filter.EffectType.Che;
        }
        else if (id == R.id.filterCrop) {
            return Filter.EffectType.Crop;
        }
        else if (id == R.id.filterCircle) {
            return Filter.EffectType.Circle;
        }
        else if (id == R.id.filterClipArt1) {
            return Filter.EffectType.ClipArt1;
        }
        else if (id == R.id.filterClipArtD3Effect) {
            return Filter.EffectType.ClipArtD3Effect;
        }
        else if (id == R.id.filterClipArtGlowEffect) {
            return Filter.EffectType.ClipArtGlowEffect;
        }
        else if (id == R.id.filterClipArtOutline) {
            return Filter.EffectType.ClipArtOutline;
        }
        else if (id == R.id.filterClipArtOutlineTool) {
            return Filter.EffectType.ClipArtOutlineTool;
        }
        else if (id == R.id.filterClipArtShadow) {
            return Filter.EffectType.ClipArtShadow;
        }
        else if (id == R.id.filterCocaCola2) {
            return Filter.EffectType.CocaCola2;
        }
        else if (id == R.id.filterCollage) {
            return Filter.EffectType.Collage;
        }
        else if (id == R.id.filterCollageCamera) {
            return Filter.EffectType.CollageCamera;
        }
        else if (id == R.id.filterCollageDelete) {
            return Filter.EffectType.CollageDelete;
        }
        else if (id == R.id.filterCollageOpen) {
            return Filter.EffectType.CollageOpen;
        }
        else if (id == R.id.filterColorize) {
            return Filter.EffectType.Colorize;
        }
        else if (id == R.id.filterColorizeMe) {
            return Filter.EffectType.ColorizeMe;
        }
        else if (id == R.id.filterCone) {
            return Filter.EffectType.Cone;
        }
        else if (id == R.id.filterCube) {
            return Filter.EffectType.Cube;
        }
        else if (id == R.id.filterCurls) {
            return Filter.EffectType.Curls;
        }
        else if (id == R.id.filterCyanMagentaYellowKey) {
            return Filter.EffectType.CyanMagentaYellowKey;
        }
        else if (id == R.id.filterDropShadow) {
            return Filter.EffectType.DropShadow;
        }
        else if (id == R.id.filterEdgePreservingBlur) {
            return Filter.EffectType.EdgePreservingBlur;
        }
        else if (id == R.id.filterEffectBrush) {
            // The returned constant is spelled Effectbrush, with a lower-case b, unlike the id
            // filterEffectBrush; code that compares against the enum must use that spelling.
            return Filter.EffectType.Effectbrush;
        }
        else if (id == R.id.filterEmboss) {
            return Filter.EffectType.Emboss;
        }
        else if (id == R.id.filterEraser) {
            return Filter.EffectType.Eraser;
        }
        else if (id == R.id.filterExtrude) {
            return Filter.EffectType.Extrude;
        }
        else if (id == R.id.filterFileCamera) {
            // filterFileCamera and filterFileCameraInsert yield different types, FileCamera and
            // FileCameraInsert, so the result tells the two views apart.
            return Filter.EffectType.FileCamera;
        }
        else if (id == R.id.filterFileCameraInsert) {
            return Filter.EffectType.FileCameraInsert;
        }
        else if (id == R.id.filterFileCopy) {
            // The id filterFileCopy returns EditCopy, not a File-prefixed type; filterFilePaste
            // below likewise returns EditPaste, so code checking for these two must test the Edit
            // names.
            return Filter.EffectType.EditCopy;
        }
        else if (id == R.id.filterFileInsertImage) {
            // filterFileInsertImage maps to FileInsert, whose name lacks the Image suffix of the
            // id.
            return Filter.EffectType.FileInsert;
        }
        else if (id == R.id.filterFileNew) {
            return Filter.EffectType.FileNew;
        }
        else if (id == R.id.filterFileOpen) {
            return Filter.EffectType.FileOpen;
        }
        else if (id == R.id.filterFilePaste) {
            return Filter.EffectType.EditPaste;
        }
        else if (id == R.id.filterFileSave) {
            return Filter.EffectType.FileSave;
        }
        else if ((id == R.id.filterFlipHorizontal) || (id == R.id.filterCollageFlipHorizontal)) {
            return Filter.EffectType.FlipHorizontal;
        }
        else if ((id == R.id.filterFlipVertical) || (id == R.id.filterCollageFlipVertical)) {
            return Filter.EffectType.FlipVertical;
        }
        else if (id == R.id.filterFourColorGradient) {
            return Filter.EffectType.FourColorGradient;
        }
        else if (id == R.id.filterFrostedGlass) {
            return Filter.EffectType.FrostedGlass;
        }
        else if (id == R.id.filterGalatea) {
            return Filter.EffectType.Galatea;
        }
        else if (id == R.id.filterGammaCorrection) {
            return Filter.EffectType.GammaCorrection;
        }
        else if (id == R.id.filterGaussianBlur) {
            return Filter.EffectType.GaussianBlur;
        }
        else if (id == R.id.filterGlass) {
            return Filter.EffectType.Glass;
        }
        else if (id == R.id.filterGlow) {
            return Filter.EffectType.Glow;
        }
        else if (id == R.id.filterGradient) {
            return Filter.EffectType.Gradient;
        }
        else if (id == R.id.filterGrayscale) {
            return Filter.EffectType.Grayscale;
        }
        else if (id == R.id.filterGuns) {
            return Filter.EffectType.Guns;
        }
        else if (id == R.id.filterHolga1Right) {
            return Filter.EffectType.Holga1Right;
        }
        else if (id == R.id.filterHolga1Left) {
            return Filter.EffectType.Holga1Left;
        }
        else if (id == R.id.filterHolga2Left) {
            return Filter.EffectType.Holga2Left;
        }
        else if (id == R.id.filterHolga2Right) {
            return Filter.EffectType.Holga2Right;
        }
        else if (id == R.id.filterHSLCorrection) {
            return Filter.EffectType.HSLCorrection;
        }
        else if (id == R.id.filterInsideOut) {
            return Filter.EffectType.InsideOut;
        }
        else if (id == R.id.filterInvert) {
            return Filter.EffectType.Invert;
        }
        else if (id == R.id.filterInvertLuminance) {
            return Filter.EffectType.InvertLuminance;
        }
        else if (id == R.id.filterLine) {
            return Filter.EffectType.Line;
        }
        else if (id == R.id.filterMagicPen) {
            // filterMagicPen maps to ToolsMagicPen, the only branch here whose type carries a
            // Tools prefix.
            return Filter.EffectType.ToolsMagicPen;
        }
        else if (id == R.id.filterMao) {
            return Filter.EffectType.Mao;
        }
        else if (id == R.id.filterMarilyn) {
            return Filter.EffectType.Marilyn;
        }
        else if (id == R.id.filterMartini) {
            return Filter.EffectType.Martini;
        }
        else if (id == R.id.filterMCGradientColorize) {
            return Filter.EffectType.MCGradientColorize;
        }
        else if (id == R.id.filterMercedes) {
            return Filter.EffectType.Mercedes;
        }
        else if (id == R.id.filterMinecraft) {
            return Filter.EffectType.Minecraft;
        }
        else if (id == R.id.filterMirror) {
            return Filter.EffectType.Mirror;
        }
        else if (id == R.id.filterMondriaanMosaic) {
            return Filter.EffectType.MondriaanMosaic;
        }
        else if (id == R.id.filterMotionBlur) {
            return Filter.EffectType.MotionBlur;
        }
        else if (id == R.id.filterMultiply) {
            return Filter.EffectType.Multiply;
        }
        else if (id == R.id.filterNeonGlow) {
            return Filter.EffectType.NeonGlow;
        }
        else if (id == R.id.filterNeonGlow2) {
            return Filter.EffectType.NeonGlow2;
        }
        else if (id == R.id.filterOilPainting) {
            return Filter.EffectType.OilPainting;
        }
        else if (id == R.id.filterOpacity) {
            return Filter.EffectType.Opacity;
        }
        else if (id == R.id.filterPencil) {
            return Filter.EffectType.Pencil;
        }
        else if (id == R.id.filterPixelate) {
            return Filter.EffectType.Pixelate;
        }
        else if (id == R.id.filterPolarInversion) {
            return Filter.EffectType.PolarInversion;
        }
        else if (id == R.id.filterPolaroidDrosteEffect) {
            return Filter.EffectType.PolaroidDrosteEffect;
        }
        else if (id == R.id.filterPolaroidPhoto) {
            return Filter.EffectType.PolaroidPhoto;
        }
        else if (id == R.id.filterPopArtGirls) {
            return Filter.EffectType.PopArtGirls;
        }
        else if (id == R.id.filterPosterize) {
            return Filter.EffectType.Posterize;
        }
        else if (id == R.id.filterPsychedelic) {
            return Filter.EffectType.Psychedelic;
        }
        else if (id == R.id.filterRadialGradient) {
            return Filter.EffectType.RadialGradient;
        }
        else if (id == R.id.filterRedGreenBlue) {
            return Filter.EffectType.RedGreenBlue;
        }
        else if (id == R.id.filterReliefMap) {
            return Filter.EffectType.ReliefMap;
        }
        else if (id == R.id.filterResize) {
            // Resize is one of the types for which showParametersDialog answers true, together
            // with CanvasSize and FileNew above.
            return Filter.EffectType.Resize;
        }
        else if (id == R.id.filterRipple) {
            return Filter.EffectType.Ripple;
        }
        else if (id == R.id.filterRotateColors) {
            return Filter.EffectType.RotateColors;
        }
        else if (id == R.id.filterRoundCorner) {
            return Filter.EffectType.RoundCorner;
        }
        else if (id == R.id.filterSachiko1) {
            return Filter.EffectType.Sachiko1;
        }
        else if (id == R.id.filterSachiko2) {
            return Filter.EffectType.Sachiko2;
        }
        else if (id == R.id.filterSandsOfTime) {
            return Filter.EffectType.SandsOfTime;
        }
        else if (id == R.id.filterSelfPortrait2) {
            return Filter.EffectType.SelfPortrait2;
        }
        else if (id == R.id.filterSepia) {
            // Sepia is not in showParametersDialog's set, so a Filter of this type gets false
            // there.
            return Filter.EffectType.Sepia;
        }
        else if (id == R.id.filterShape1) {
            return Filter.EffectType.Shape1;
        }
        else if (id == R.id.filterShapeCutout) {
            return Filter.EffectType.ShapeCutout;
        }
        else if (id == R.id.filterShapeD3Effect) {
            return Filter.EffectType.ShapeD3Effect;
        }
        else if (id == R.id.filterShapeGlowEffect) {
            return Filter.EffectType.ShapeGlowEffect;
        }
        else if (id == R.id.filterShapeOutline) {
            return Filter.EffectType.ShapeOutline;
        }
        else if (id == R.id.filterShapeOutlineTool) {
            return Filter.EffectType.ShapeOutlineTool;
        }
        else if (id == R.id.filterShapeShadow) {
            return Filter.EffectType.ShapeShadow;
        }
        else if (id == R.id.filterSharpen) {
            return Filter.EffectType.Sharpen;
        }
        else if (id == R.id.filterShatter) {
            return Filter.EffectType.Shatter;
        }
        else if (id == R.id.filterSinglePhotoCollage) {
            return Filter.EffectType.SinglePhotoCollage;
        }
        else if (id == R.id.filterSlidingPuzzle) {
            return Filter.EffectType.SlidingPuzzle;
        }
        else if (id == R.id.filterSnapshotFocus) {
            return Filter.EffectType.SnapshotFocus;
        }
        else if (id == R.id.filterSnow) {
            return Filter.EffectType.Snow;
        }
        else if (id == R.id.filterSolarize) {
            return Filter.EffectType.Solarize;
        }
        else if (id == R.id.filterSphere) {
            return Filter.EffectType.Sphere;
        }
        else if (id == R.id.filterSpeechBubble) {
            return Filter.EffectType.SpeechBubble;
        }
        else if (id == R.id.filterSpeedSkater1) {
            return Filter.EffectType.SpeedSkater1;
        }
        else if (id == R.id.filterSpinBlur) {
            return Filter.EffectType.SpinBlur;
        }
        else if (id == R.id.filterStars) {
            return Filter.EffectType.Stars;
        }
        else if (id == R.id.filterSwirl) {
            return Filter.EffectType.Swirl;
        }
        else if (id == R.id.filterTenMarilyns) {
            return Filter.EffectType.TenMarilyns;
        }
        else if (id == R.id.filterText) {
            return Filter.EffectType.Text;
        }
        else if (id == R.id.filterTextD3Effect) {
            return Filter.EffectType.TextD3Effect;
        }
        else if (id == R.id.filterTextGlowEffect) {
            return Filter.EffectType.TextGlowEffect;
        }
        else if (id == R.id.filterTextOutlineTool) {
            return Filter.EffectType.TextOutlineTool;
        }
        else if (id == R.id.filterTextShadow) {
            return Filter.EffectType.TextShadow;
        }
        else if (id == R.id.filterThreshold) {
            return Filter.EffectType.Threshold;
        }
        else if (id == R.id.filterTileReflection) {
            return Filter.EffectType.TileReflection;
        }
        else if (id == R.id.filterTimeWarp) {
            return Filter.EffectType.TimeWarp;
        }
        else if (id == R.id.filterTwist) {
            return Filter.EffectType.Twist;
        }
        else if (id == R.id.filterUnsharpMask) {
            return Filter.EffectType.UnsharpMask;
        }
        else if (id == R.id.filterUrbanInk) {
            return Filter.EffectType.UrbanInk;
        }
        else if (id == R.id.filterVignette) {
            return Filter.EffectType.Vignette;
        }
        else if (id == R.id.filterWaterDrops) {
            return Filter.EffectType.WaterDrops;
        }
        else if (id == R.id.filterWaterReflection) {
            return Filter.EffectType.WaterReflection;
        }
        else if (id == R.id.filterWetFloorReflection) {
            return Filter.EffectType.WetFloorReflection;
        }
        else if (id == R.id.filterWovenPhoto) {
            return Filter.EffectType.WovenPhoto;
        }
        else if (id == R.id.filterYesWeCan) {
            return Filter.EffectType.YesWeCan;
        }
        else if (id == R.id.filterZoomBlur) {
            return Filter.EffectType.ZoomBlur;
        }

        // Returning None rather than null means a caller that switches on or compares the result
        // cannot hit a NullPointerException for an unknown id.
        return Filter.EffectType.None;
    }

    /**
     * Returns true only when the filter is non-null and its effectType equals one of the types
     * tested below; every other type, None included, falls through to the final else and returns
     * false.
     */
    public static boolean showParametersDialog(Filter filter)
    {
        // Without this guard, reading effectType from a null filter would throw
        // NullPointerException; here null simply means no dialog.
        if (filter == null) {
            return false;
        }

        if (filter.effectType == Filter.EffectType.FileNew) {
            return true;
        }
        else if (filter.effectType == Filter.EffectType.Resize) {
            return true;
        }
        else if (filter.effectType == Filter.EffectType.CanvasSize) {
            return true;
        }
        else if (filter.effectType == Filter.EffectType.Grid) {
            return true;
        }
        else if (filter.effectType == Filter.EffectType.DropShadow) {
            return true;
        }
        else if (filter.effectType == Filter.EffectType.ImageFill) {
            return true;
        }
        else if (filter.effectType == Filter.EffectType.Effectbrush) {
            return true;
        }
        else if (filter.effectType == Filter.EffectType.RoundCorner) {
            return true;
        }
        else if (filter.effectType == Filter.EffectType.BrightnessContrast) {
            return true;
        }
        else if (filter.effectType == Filter.EffectType.HSLCorrection) {
            return true;
        }
        else if (filter.effectType == Filter.EffectType.RedGreenBlue) {
            return true;
        }
        else if (filter.effectType == Filter.EffectType.CyanMagentaYellowKey) {
            return true;
        }
        else if (filter.effectType == Filter.EffectType.GammaCorrection) {
            return true;
        }
        else if (filter.effectType == Filter.EffectType.Opacity) {
            return true;
        }
        else if (filter.effectType == Filter.EffectType.UnsharpMask) {
            return true;
        }
        else if (filter.effectType == Filter.EffectType.GaussianBlur) {
            return true;
        }
        else if (filter.effectType == Filter.EffectType.MotionBlur) {
            return true;
        }
        else if (filter.effectType == Filter.EffectType.SpinBlur) {
            return true;
        }
        else if (filter.effectType == Filter.EffectType.ZoomBlur) {
            return true;
        }
        else if (filter.effectType == Filter.EffectType.EdgePreservingBlur) {
            return true;
        }
        else if (filter.effectType == Filter.EffectType.SnapshotFocus) {
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * Returns a fixed message for tip numbers 0 to 3; any other number, negative values included,
     * gives null, so a caller must check before displaying it.
     */
    public static String getTip2(int tipNr)
    {
        if (tipNr == 0)
        {
            // Each message ends with the same once-only sentence added by string concatenation;
            // this method records nothing about which tips were shown, so it returns the text on
            // every call and keeping that promise is up to the caller.
            return "The effect has been applied to the image. Apply any other effect or press a second time on the Apply button to draw the picture on the canvas. Press the Cancel button to remove the picture. " + "This message will only be displayed once.";
        }
        else if (tipNr == 1)
        {
            return "The image has been copied to the clipboard. Choose Paste to paste the image into the drawing. " + "This message will only be displayed once.";
        }
        else if (tipNr == 2)
        {
            return "Tap in the image to select the color. " + "This message will only be displayed once.";
        }
        else if (tipNr == 3)
        {
            return "You are about to flatten your collage. Press the Undo button and naviate to the Collage menu to continue working on your collage. " + "This message will only be displayed once.";
        }
        else
        {
            // Reached for any tipNr outside 0 to 3, for example 4 or -1.
            return null;
        }
    }

    /**
     * Looks up help text by view id, unlike getTip2, which uses a tip number; only the four ids
     * tested below have text.
     */
    public static String getTip(int viewId)
    {
        if (viewId == R.id.ButtonFileTip) {
            // The texts are string literals in code rather than resources, so changing or
            // translating them means editing this method.
            return "Use the File menu to open a new file or to save or share your picture. The Insert File option, unlike Open, allows you to insert a picture into your drawing. The Copy and Paste options allows you to store an intermediate result and use it later. This way you can create complex designs and photo collages.";
        }
        else if (viewId == R.id.ButtonCollageTip) {
            return "The effects in this menu are randomly applied to all the photos in the collage. Navigate back to the other effect menus to perform all kind of effects to the individual photos. Press the Apply button to flatten your collage and to add text, stickers, and speech bubbles.";
        }
        else if (viewId == R.id.ButtonEffectBrushTip) {
            return "Tap the Effect icon to change the Effect Brush parameters. Tap the Settings icon to change the parameters for the selected effect type. For example, select 'Pixelate' in the Effect Brush dialog box and change the Pixelate parameters in the Settings dialog box. Choose the option 'Draw original' to apply an effect and to paint back portions of the image from the previous state. ";
        }
        else if (viewId == R.id.ButtonPolaroidTip) {
            return "Choose Insert Picture (or File > Insert) to insert a picture into your drawing. Apply the Polaroid effects to your inserted picture and choose a transparent background. This way you can create a unique polaroid photo collage.";
        }
        else {
            // Any other view id gives null, which the caller has to handle.
            return null;
        }
    }

}
