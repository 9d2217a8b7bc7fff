/*
 * Filters turn an image into a new one, and this base class holds what they share. Each subclass
 * constructor fills some of the fixed parameter slot arrays. GetFilter turns an effect type into
 * one of those subclasses and then stamps the variant number on it. Apply(Bitmap) copies the
 * pixels into an int array, passes them to the overridable Apply(int[], w, h) and wraps the result
 * in a new bitmap. getParameters and setParameters turn the slots into comma-separated text and
 * back; both must walk the same non-null slots in the same order. The remaining protected helpers
 * serve subclasses: random values, bilinear sampling, alpha copying and the brush effect list.
 */
package daltevel.app.com.makeupeditor.filters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;

import java.util.Random;

import daltevel.app.com.makeupeditor.colorspace.PMS;
import daltevel.app.com.makeupeditor.filters.Adjust.AddNoise;
import daltevel.app.com.makeupeditor.filters.Adjust.AndroidGammaCorrection;
import daltevel.app.com.makeupeditor.filters.Adjust.BrightnessContrast;
import daltevel.app.com.makeupeditor.filters.Adjust.CyanMagentaYellowKey;
import daltevel.app.com.makeupeditor.filters.Adjust.HSLCorrection;
import daltevel.app.com.makeupeditor.filters.Adjust.Invert;
import daltevel.app.com.makeupeditor.filters.Adjust.InvertLuminance;
import daltevel.app.com.makeupeditor.filters.Adjust.RedGreenBlue;
import daltevel.app.com.makeupeditor.filters.Adjust.RotateColors;
import daltevel.app.com.makeupeditor.filters.Adjust.Sharpen;
import daltevel.app.com.makeupeditor.filters.Adjust.UnsharpMask;
import daltevel.app.com.makeupeditor.filters.AndyWarhol.BrooklynBridge1;
import daltevel.app.com.makeupeditor.filters.AndyWarhol.BrooklynBridge2;
import daltevel.app.com.makeupeditor.filters.AndyWarhol.BrooklynBridge3;
import daltevel.app.com.makeupeditor.filters.AndyWarhol.Che;
import daltevel.app.com.makeupeditor.filters.AndyWarhol.CocaCola;
import daltevel.app.com.makeupeditor.filters.AndyWarhol.DollarSign;
import daltevel.app.com.makeupeditor.filters.AndyWarhol.Guns;
import daltevel.app.com.makeupeditor.filters.AndyWarhol.Mao;
import daltevel.app.com.makeupeditor.filters.AndyWarhol.Marilyn;
import daltevel.app.com.makeupeditor.filters.AndyWarhol.Mercedes;
import daltevel.app.com.makeupeditor.filters.AndyWarhol.Sachiko;
import daltevel.app.com.makeupeditor.filters.AndyWarhol.SelfPortrait2;
import daltevel.app.com.makeupeditor.filters.AndyWarhol.SpeedSkater1;
import daltevel.app.com.makeupeditor.filters.AndyWarhol.TenMarilyns;
import daltevel.app.com.makeupeditor.filters.Artistic.Holga2;
import daltevel.app.com.makeupeditor.filters.Artistic.Kaleidoscope;
import daltevel.app.com.makeupeditor.filters.Artistic.MondriaanMosaic;
import daltevel.app.com.makeupeditor.filters.Artistic.OilPainting;
import daltevel.app.com.makeupeditor.filters.Artistic.StainedGlass;
import daltevel.app.com.makeupeditor.filters.Artistic.UrbanInk;
import daltevel.app.com.makeupeditor.filters.Artistic.Vignette;
import daltevel.app.com.makeupeditor.filters.Blur.EdgePreservingBlur;
import daltevel.app.com.makeupeditor.filters.Blur.GaussianBlur;
import daltevel.app.com.makeupeditor.filters.Blur.Glow;
import daltevel.app.com.makeupeditor.filters.Blur.MotionBlur;
import daltevel.app.com.makeupeditor.filters.Blur.SpinBlur;
import daltevel.app.com.makeupeditor.filters.Blur.ZoomBlur;
import daltevel.app.com.makeupeditor.filters.CollageMaker.Collage;
import daltevel.app.com.makeupeditor.filters.Color.Colorize;
import daltevel.app.com.makeupeditor.filters.Color.Grayscale;
import daltevel.app.com.makeupeditor.filters.Color.Posterize;
import daltevel.app.com.makeupeditor.filters.Color.Psychedelic;
import daltevel.app.com.makeupeditor.filters.Color.Sepia;
import daltevel.app.com.makeupeditor.filters.Color.Solarize;
import daltevel.app.com.makeupeditor.filters.Color.Threshold;
import daltevel.app.com.makeupeditor.filters.D3Effects.BevelEdges;
import daltevel.app.com.makeupeditor.filters.D3Effects.Cone;
import daltevel.app.com.makeupeditor.filters.D3Effects.Cube;
import daltevel.app.com.makeupeditor.filters.D3Effects.MapImage;
import daltevel.app.com.makeupeditor.filters.D3Effects.Minecraft;
import daltevel.app.com.makeupeditor.filters.D3Effects.Sphere;
import daltevel.app.com.makeupeditor.filters.Design.Checkerboard;
import daltevel.app.com.makeupeditor.filters.Design.Circles;
import daltevel.app.com.makeupeditor.filters.Design.ColoredCircles;
import daltevel.app.com.makeupeditor.filters.Design.Dots;
import daltevel.app.com.makeupeditor.filters.Design.Fifties;
import daltevel.app.com.makeupeditor.filters.Design.Honeycomb;
import daltevel.app.com.makeupeditor.filters.Design.OpArt;
import daltevel.app.com.makeupeditor.filters.Design.RandomSizedDots;
import daltevel.app.com.makeupeditor.filters.Design.Rays;
import daltevel.app.com.makeupeditor.filters.Design.Stripes;
import daltevel.app.com.makeupeditor.filters.Design.TechnoDots;
import daltevel.app.com.makeupeditor.filters.Distort.Curls;
import daltevel.app.com.makeupeditor.filters.Distort.Glass;
import daltevel.app.com.makeupeditor.filters.Distort.InsideOut;
import daltevel.app.com.makeupeditor.filters.Distort.PolarInversion;
import daltevel.app.com.makeupeditor.filters.Distort.Ripple;
import daltevel.app.com.makeupeditor.filters.Distort.Shatter;
import daltevel.app.com.makeupeditor.filters.Distort.Swirl;
import daltevel.app.com.makeupeditor.filters.Distort.TimeWarp;
import daltevel.app.com.makeupeditor.filters.Distort.Twist;
import daltevel.app.com.makeupeditor.filters.File.FileInsert;
import daltevel.app.com.makeupeditor.filters.File.FileNew;
import daltevel.app.com.makeupeditor.filters.Image.CanvasSize;
import daltevel.app.com.makeupeditor.filters.Image.Crop;
import daltevel.app.com.makeupeditor.filters.Image.DropShadow;
import daltevel.app.com.makeupeditor.filters.Image.Multiply;
import daltevel.app.com.makeupeditor.filters.Image.Opacity;
import daltevel.app.com.makeupeditor.filters.Image.Resize;
import daltevel.app.com.makeupeditor.filters.Image.RotateFlip;
import daltevel.app.com.makeupeditor.filters.Parameter.BoolParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.ColorParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.IntParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.ListParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.StringParameter;
import daltevel.app.com.makeupeditor.filters.Polaroid.BigPicture;
import daltevel.app.com.makeupeditor.filters.Polaroid.PolaroidDrosteEffect;
import daltevel.app.com.makeupeditor.filters.Polaroid.PolaroidPhoto;
import daltevel.app.com.makeupeditor.filters.Polaroid.PolaroidStack;
import daltevel.app.com.makeupeditor.filters.Polaroid.SinglePhotoCollage;
import daltevel.app.com.makeupeditor.filters.PopArt.CocaCola2;
import daltevel.app.com.makeupeditor.filters.PopArt.ColorizeMe;
import daltevel.app.com.makeupeditor.filters.PopArt.Martini;
import daltevel.app.com.makeupeditor.filters.PopArt.NeonGlow2;
import daltevel.app.com.makeupeditor.filters.PopArt.PopArtGirls;
import daltevel.app.com.makeupeditor.filters.PopArt.YesWeCan;
import daltevel.app.com.makeupeditor.filters.Reflection.Mirror;
import daltevel.app.com.makeupeditor.filters.Reflection.TileReflection;
import daltevel.app.com.makeupeditor.filters.Reflection.WaterReflection;
import daltevel.app.com.makeupeditor.filters.Reflection.WetFloorReflection;
import daltevel.app.com.makeupeditor.filters.Render.Sand;
import daltevel.app.com.makeupeditor.filters.Render.Snow;
import daltevel.app.com.makeupeditor.filters.Render.Stars;
import daltevel.app.com.makeupeditor.filters.Render.WaterDrop;
import daltevel.app.com.makeupeditor.filters.Render.WaterDrops;
import daltevel.app.com.makeupeditor.filters.Shape.ClipArt2;
import daltevel.app.com.makeupeditor.filters.Shape.ClipArt;
import daltevel.app.com.makeupeditor.filters.Shape.Shape;
import daltevel.app.com.makeupeditor.filters.Shape.ShapeCutout;
import daltevel.app.com.makeupeditor.filters.Shape.SpeechBubble;
import daltevel.app.com.makeupeditor.filters.Shape.Text;
import daltevel.app.com.makeupeditor.filters.Stylize.Emboss;
import daltevel.app.com.makeupeditor.filters.Stylize.Extrude;
import daltevel.app.com.makeupeditor.filters.Stylize.FrostedGlass;
import daltevel.app.com.makeupeditor.filters.Stylize.Galatea;
import daltevel.app.com.makeupeditor.filters.Stylize.Pixelate;
import daltevel.app.com.makeupeditor.filters.Stylize.ReliefMap;
import daltevel.app.com.makeupeditor.filters.Stylize.SlidingPuzzle;
import daltevel.app.com.makeupeditor.filters.Stylize.WovenPhoto;
import daltevel.app.com.makeupeditor.filters.Tools.Gradient;
import daltevel.app.com.makeupeditor.filters.Tools.LineBase;
import daltevel.app.com.makeupeditor.filters.Tools.RoundCorner;

/**
 * Base of every filter: the parameter slots the editor shows, their random values and their
 * text form, and the factory from an effect type to its filter.
 */
public class Filter {

    /**
     * getName and field 0 of getParameters use the constant names, so renaming a constant changes
     * the saved text. Some constants, such as None, FileSave, EditCopy or Rotate90, have no case
     * in GetFilter, which then returns null.
     */
    public enum EffectType {
        AddNoise, BevelEdges, BigPicture, BrightnessContrast, BrooklynBridge1, BrooklynBridge2,
        BrooklynBridge3, CanvasSize, Che, Checkerboard, Circle, Circles, ClipArt1, ClipArt2,
        ClipArtBackground, ClipArtD3Effect, ClipArtGlowEffect, ClipArtOutline, ClipArtOutlineTool,
        ClipArtShadow, CocaCola, CocaCola2, Collage, CollageCamera, CollageDelete, CollageOpen,
        ColorAccent, ColoredCircles, Colorize, ColorizeMe, Cone, Crop, Cube, Curls,
        CyanMagentaYellowKey, DollarSign, Dots, DropShadow, EdgePreservingBlur, EditCopy, EditPaste,
        Effectbrush, Emboss, Eraser, Extrude, Fifties, FileCamera, FileCameraInsert, FileInsert,
        FileNew, FileOpen, FileSave, FlipHorizontal, FlipVertical, FourColorGradient, Frame,
        FrostedGlass, Galatea, GammaCorrection, GaussianBlur, Glass, Glow, Gradient, Grayscale, Grid,
        Guns, HSLCorrection, Holga1Left, Holga1Right, Holga2Left, Holga2Right, Honeycomb, ImageFill,
        InsideOut, Invert, InvertLuminance, Kaleidoscope30, Line, MCGradient, MCGradientColorize, Mao,
        MapCone1, MapCube1, MapSphere, Marilyn, Martini, Mercedes, Minecraft, Mirror, MondriaanMosaic,
        MotionBlur, Multiply, NeonGlow, NeonGlow2, None, OilPainting, OpArt, Opacity, Pencil, Pixelate,
        PolarInversion, PolaroidDrosteEffect, PolaroidPhoto, PolaroidStack, Polygon, Polyline,
        PopArtGirls, Posterize, Psychedelic, RadialGradient, RandomSizedDots, Rays, RedGreenBlue,
        ReliefMap, Resize, RetroPopCircles1, Ripple, Rotate270, Rotate90, RotateColors, RoundCorner,
        Sachiko1, Sachiko2, SandsOfTime, Selection, SelfPortrait2, Sepia, Shape1, ShapeCutout,
        ShapeD3Effect, ShapeGlowEffect, ShapeOutline, ShapeOutlineTool, ShapeShadow, Sharpen, Shatter,
        SinglePhotoCollage, SlidingPuzzle, SnapshotFocus, Snow, Solarize, SpeechBubble,
        SpeechBubbleOutline, SpeechBubbleShadow, SpeedSkater1, Sphere, SpinBlur, StainedGlass, Stars,
        Sticker, Stripes, Swirl, TechnoDots, TenMarilyns, Text, TextD3Effect, TextGlowEffect,
        TextOutlineTool, TextShadow, Threshold, TileReflection, TimeWarp, ToolsMagicPen, Twist,
        UnsharpMask, UrbanInk, ValentineStripes, Vignette, WaterDrop, WaterDrops, WaterReflection,
        WetFloorReflection, WovenPhoto, YesWeCan, ZoomBlur
    }

    /** Effects that a brush can paint with (SnapshotFocus, Effect brush). */
    private static final EffectType[] BRUSH_EFFECTS = {EffectType.GaussianBlur, EffectType.Pixelate,
            EffectType.Grayscale, EffectType.Sepia, EffectType.Posterize, EffectType.Threshold,
            EffectType.Colorize, EffectType.Solarize, EffectType.Emboss, EffectType.FrostedGlass};

    /**
     * Subclasses set this in their constructor. getName, getParameters and every is-check read it,
     * and setParameters never changes it.
     */
    public EffectType effectType = EffectType.None;
    /**
     * A null slot is skipped by RandomValues, getParameters and setParameters, so slots need not
     * be filled from 0 up. The order of the non-null slots fixes their field positions in the
     * parameter text.
     */
    public IntParameter[] intPar = new IntParameter[20];
    public BoolParameter[] boolPar = new BoolParameter[20];
    public ColorParameter[] colorPar = new ColorParameter[10];
    public ListParameter[] listPar = new ListParameter[2];
    public StringParameter[] stringPar = new StringParameter[1];
    /** Colours edited as one palette row; null when the filter has none. */
    public ColorParameter[] colorPalette = null;
    public boolean hidePalette = false;
    /** Index in listPar of the category list; negative when there is none. */
    public int categoryIndex = -1;
    /** Variant number the filter was made with, kept as field [1] of the parameter text. */
    public int extraInfo = 0;
    /**
     * hasTip treats null and an empty string alike as no tip.
     */
    public String tip = null;
    /**
     * One generator per filter instance. RandomValues, random, setRandomInt and setRandomList draw
     * from it, and so do subclasses; Shatter uses it for its shard points and offsets.
     */
    protected Random rand = new Random();

    /**
     * Creates no parameters; each subclass constructor fills the slots it uses.
     */
    public Filter() {
    }

    /**
     * Passes a null Context, which reaches the SpeechBubble and Text constructors for those types.
     */
    public static Filter GetFilter(EffectType type, int extraInfo, Bitmap image) {
        return GetFilter(null, type, extraInfo, image);
    }

    /** The filter for type with extraInfo set, or null for None and types without a filter. */
    public static Filter GetFilter(Context context, EffectType type, int extraInfo, Bitmap image) {
        // Stays null for every type without a case below, which the default branch also covers.
        Filter f = null;
        // Several types share one class and pass the type on so the class can pick its variant,
        // for example the three map types to MapImage. Types whose constructor takes image receive
        // the working bitmap given by the caller.
        switch (type) {
            case Solarize: f = new Solarize(); break;
            case BevelEdges: f = new BevelEdges(image); break;
            case Cone: f = new Cone(); break;
            case Sphere: f = new Sphere(); break;
            case MapSphere: case MapCone1: case MapCube1: f = new MapImage(type); break;
            case Checkerboard: f = new Checkerboard(); break;
            case Circles: f = new Circles(); break;
            // ColoredCircles and RetroPopCircles1 are two variants of one class, told apart by the
            // type argument.
            case ColoredCircles: case RetroPopCircles1: f = new ColoredCircles(type); break;
            case Dots: f = new Dots(); break;
            case Fifties: f = new Fifties(); break;
            case Honeycomb: f = new Honeycomb(); break;
            case OpArt: f = new OpArt(); break;
            case RandomSizedDots: f = new RandomSizedDots(); break;
            case Stripes: f = new Stripes(); break;
            case TechnoDots: f = new TechnoDots(); break;
            case Curls: f = new Curls(); break;
            case Glass: f = new Glass(); break;
            case InsideOut: f = new InsideOut(); break;
            case PolarInversion: f = new PolarInversion(); break;
            case Ripple: f = new Ripple(); break;
            case Swirl: f = new Swirl(); break;
            case TimeWarp: f = new TimeWarp(); break;
            case Twist: f = new Twist(); break;
            case TileReflection: f = new TileReflection(); break;
            case Emboss: f = new Emboss(); break;
            case Extrude: f = new Extrude(image); break;
            case FrostedGlass: f = new FrostedGlass(); break;
            case Pixelate: f = new Pixelate(image); break;
            case SlidingPuzzle: f = new SlidingPuzzle(image); break;
            // All six ClipArt types build a ClipArt; isClipArt below lists these same six.
            case ClipArt1: case ClipArtShadow: case ClipArtOutline: case ClipArtOutlineTool: case ClipArtD3Effect:
            case ClipArtGlowEffect: f = new ClipArt(type, image); break;
            // These four types go to ClipArt2 instead, so isClipArt is false for them.
            case ClipArt2: case ClipArtBackground: case ValentineStripes: case ToolsMagicPen: f = new ClipArt2(image, type); break;
            // The six Shape types match the list in isShape; ShapeCutout has its own class below.
            case Shape1: case ShapeShadow: case ShapeOutline: case ShapeOutlineTool: case ShapeD3Effect:
            case ShapeGlowEffect: f = new Shape(type, image); break;
            case ShapeCutout: f = new ShapeCutout(); break;
            case SpeechBubble: case SpeechBubbleShadow: case SpeechBubbleOutline: f = new SpeechBubble(context, type, image); break;
            case Text: case TextShadow: case TextOutlineTool: case TextD3Effect: case TextGlowEffect: f = new Text(context, type, image); break;
            case Minecraft: f = new Minecraft(); break;
            case Cube: f = new Cube(); break;
            case Rays: f = new Rays(); break;
            case FileNew: f = new FileNew(); break;
            case Mirror: f = new Mirror(); break;
            // All five gradient kinds share one class, chosen by type.
            case Gradient: case RadialGradient: case MCGradient: case MCGradientColorize: case FourColorGradient:
                f = new Gradient(type); break;
            case Resize: f = new Resize(); break;
            case Che: f = new Che(); break;
            case CocaCola: f = new CocaCola(); break;
            case DollarSign: f = new DollarSign(); break;
            case Mao: f = new Mao(); break;
            case Marilyn: f = new Marilyn(); break;
            case Mercedes: f = new Mercedes(); break;
            case SelfPortrait2: f = new SelfPortrait2(); break;
            case TenMarilyns: f = new TenMarilyns(); break;
            case BrooklynBridge1: f = new BrooklynBridge1(); break;
            case BrooklynBridge2: f = new BrooklynBridge2(); break;
            case BrooklynBridge3: f = new BrooklynBridge3(); break;
            case SpeedSkater1: f = new SpeedSkater1(); break;
            case Kaleidoscope30: f = new Kaleidoscope(); break;
            case BigPicture: f = new BigPicture(image); break;
            case PolaroidStack: f = new PolaroidStack(image); break;
            case SinglePhotoCollage: case SnapshotFocus: f = new SinglePhotoCollage(image, type); break;
            case CocaCola2: f = new CocaCola2(); break;
            case Martini: f = new Martini(); break;
            case ColorizeMe: f = new ColorizeMe(); break;
            case NeonGlow2: f = new NeonGlow2(); break;
            case Multiply: f = new Multiply(); break;
            case WaterReflection: f = new WaterReflection(); break;
            case WetFloorReflection: f = new WetFloorReflection(); break;
            case Galatea: f = new Galatea(); break;
            case Frame: f = new Frame(); break;
            case CanvasSize: f = new CanvasSize(); break;
            // Drawing tools, the eraser, the effect brush and ColorAccent all share LineBase,
            // which also receives the image.
            case Line: case Polyline: case Polygon: case Pencil: case Eraser: case Effectbrush:
            case ColorAccent: f = new LineBase(type, image); break;
            case Selection: f = new Selection(image); break;
            // image is the picture to insert.
            case FileInsert: case Sticker: f = new FileInsert(type, image); break;
            case Collage: f = new Collage(); break;
            case Threshold: f = new Threshold(); break;
            case Grayscale: f = new Grayscale(); break;
            case Posterize: f = new Posterize(); break;
            case Sepia: f = new Sepia(); break;
            case Colorize: f = new Colorize(); break;
            // Only the two flips are mapped here; Rotate90 and Rotate270 fall to default and give
            // null.
            case FlipHorizontal: case FlipVertical: f = new RotateFlip(type); break;
            case DropShadow: f = new DropShadow(); break;
            case GaussianBlur: f = new GaussianBlur(); break;
            // NeonGlow is a variant of UnsharpMask, not of the NeonGlow2 class.
            case UnsharpMask: case NeonGlow: f = new UnsharpMask(type); break;
            case RedGreenBlue: f = new RedGreenBlue(); break;
            case HSLCorrection: f = new HSLCorrection(); break;
            case BrightnessContrast: f = new BrightnessContrast(); break;
            case GammaCorrection: f = new AndroidGammaCorrection(); break;
            case AddNoise: f = new AddNoise(); break;
            case Vignette: f = new Vignette(); break;
            // Circle is a RoundCorner variant selected by type.
            case RoundCorner: case Circle: f = new RoundCorner(type); break;
            case Guns: f = new Guns(); break;
            case Sachiko1: case Sachiko2: f = new Sachiko(type); break;
            // Four Holga variants, left and right, map to one class.
            case Holga1Left: case Holga1Right: case Holga2Left: case Holga2Right: f = new Holga2(type); break;
            case MondriaanMosaic: f = new MondriaanMosaic(image); break;
            case StainedGlass: f = new StainedGlass(image); break;
            case PolaroidDrosteEffect: f = new PolaroidDrosteEffect(); break;
            case PolaroidPhoto: f = new PolaroidPhoto(); break;
            case PopArtGirls: f = new PopArtGirls(); break;
            case YesWeCan: f = new YesWeCan(); break;
            // SandsOfTime builds the Sand class with its type.
            case SandsOfTime: f = new Sand(type); break;
            case Snow: f = new Snow(); break;
            case Stars: f = new Stars(); break;
            case WaterDrop: f = new WaterDrop(); break;
            case WaterDrops: f = new WaterDrops(); break;
            case ReliefMap: f = new ReliefMap(); break;
            case WovenPhoto: f = new WovenPhoto(); break;
            case Crop: f = new Crop(); break;
            case Opacity: f = new Opacity(); break;
            case CyanMagentaYellowKey: f = new CyanMagentaYellowKey(); break;
            case Invert: f = new Invert(); break;
            case InvertLuminance: f = new InvertLuminance(); break;
            case RotateColors: f = new RotateColors(); break;
            case Sharpen: f = new Sharpen(); break;
            case MotionBlur: f = new MotionBlur(); break;
            case SpinBlur: f = new SpinBlur(); break;
            case ZoomBlur: f = new ZoomBlur(); break;
            case EdgePreservingBlur: f = new EdgePreservingBlur(); break;
            case Glow: f = new Glow(); break;
            case OilPainting: f = new OilPainting(); break;
            case UrbanInk: f = new UrbanInk(); break;
            case Psychedelic: f = new Psychedelic(); break;
            case Shatter: f = new Shatter(); break;
            // None and every constant not listed above end here with f still null.
            default: break;
        }
        // The value is set after construction, so a constructor that reads extraInfo still sees 0.
        // Variant choices made in a constructor therefore have to come from the type.
        if (f != null) f.extraInfo = extraInfo;
        return f;
    }

    /**
     * Runs the pixel filter Apply(int[], w, h) on a copy of src's pixels and returns them as a new
     * mutable bitmap; a null result means the filter edited the array in place.
     */
    public Bitmap Apply(Bitmap src) {
        // A null bitmap gives null rather than an exception.
        if (src == null) return null;
        int w = src.getWidth(), h = src.getHeight();
        int[] pixels = new int[w * h];
        // Reads row by row with stride w, so pixel (x, y) is at y * w + x as packed ARGB ints, the
        // layout every Apply(int[], w, h) indexes by.
        src.getPixels(pixels, 0, w, 0, 0, w, h);
        // pixels is a fresh copy, so a filter may write into it without changing src.
        int[] result = Apply(pixels, w, h);
        // Always a new mutable ARGB_8888 bitmap of the same size, even when the filter changed
        // nothing. A returned array must therefore hold at least w * h values.
        Bitmap dst = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        dst.setPixels((result == null) ? pixels : result, 0, w, 0, 0, w, h);
        return dst;
    }

    /** Pixel filters override this; the base leaves the pixels as they are. */
    public int[] Apply(int[] pixels, int w, int h) {
        // Returning the input array means Apply(Bitmap) writes back the unchanged copy, giving a
        // plain duplicate of the image.
        return pixels;
    }

    /** Gives every parameter the editor shows a random value; hidden ones keep theirs. */
    public void RandomValues(boolean b) {
        // Values are drawn from min to max inclusive. With min 2 and max 100, nextInt(99) gives 0
        // to 98, and adding 2 gives 2 to 100. When max is below min, the bound would be 0 or
        // negative and nextInt would throw; Math.max turns it into nextInt(1), so the value is
        // min.
        for (IntParameter p : intPar)
            if (p != null && !p.hide) p.setValue(p.getMin() + rand.nextInt(Math.max(1, p.getMax() - p.getMin() + 1)));
        for (BoolParameter p : boolPar)
            if (p != null && !p.hide) p.value = rand.nextBoolean();
        // The colour comes from PMS.RandomColor with this filter's generator, so it follows that
        // helper's choice of colours.
        for (ColorParameter p : colorPar)
            if (p != null && !p.hide) p.setValue(PMS.RandomColor(rand));
        // Walks by index because setRandomList takes a slot index. A list with no values is left
        // as it is.
        for (int i = 0; i < listPar.length; i++)
            if (listPar[i] != null && !listPar[i].hide) setRandomList(i);
    }

    /**
     * Every parameter, hidden ones and the palette included, each followed by a comma:
     * effect name, extraInfo, then the int, bool, colour, list and text values in slot order and
     * the palette colours. Text is URI-encoded so it holds no comma.
     */
    public String getParameters() {
        StringBuilder s = new StringBuilder();
        // Field 0 is the effect name and field 1 extraInfo. A Shatter with its defaults starts
        // "Shatter,0,20,10,false," and then adds its colour value and a comma.
        s.append(effectType.name()).append(',').append(extraInfo).append(',');
        for (IntParameter p : intPar) if (p != null) s.append(p.getValue()).append(',');
        for (BoolParameter p : boolPar) if (p != null) s.append(p.value).append(',');
        for (ColorParameter p : colorPar) if (p != null) s.append(p.getValue()).append(',');
        for (ListParameter p : listPar) if (p != null) s.append(p.getValue()).append(',');
        // Uri.encode turns a comma into %2C, so the text cannot split the line. A null text is
        // written as an empty field.
        for (StringParameter p : stringPar)
            if (p != null) s.append(Uri.encode(p.getValue() == null ? "" : p.getValue())).append(',');
        if (colorPalette != null)
            for (ColorParameter p : colorPalette) s.append(p == null ? 0 : p.getValue()).append(',');
        return s.toString();
    }

    /**
     * Reads the text of getParameters back into the same slots and returns the index of the first
     * field it did not read (0 when txt holds no parameters).
     */
    public int setParameters(String txt) {
        // No text leaves every slot untouched.
        if (txt == null) return 0;
        // split drops trailing empty fields. The final comma therefore adds no field, and an empty
        // text in the last position vanishes, which is why the text loop below checks the length.
        String[] s = txt.split(",");
        // A lone effect name, or an empty string, has no extraInfo to read, so nothing is changed.
        if (s.length < 2) return 0;
        // Starts at 1, so field 0, the effect name, is neither read nor checked against
        // effectType. Text from a filter with a different slot layout shifts every field. A field
        // that is not a number makes parseInt throw NumberFormatException, and text that is too
        // short throws ArrayIndexOutOfBoundsException, in both cases after the slots before it
        // have already been set.
        int i = 1;
        extraInfo = Integer.parseInt(s[i++]);
        for (IntParameter p : intPar) if (p != null) p.setValue(Integer.parseInt(s[i++]));
        // Boolean.parseBoolean gives true only for "true" in any case; anything else becomes
        // false.
        for (BoolParameter p : boolPar) if (p != null) p.value = Boolean.parseBoolean(s[i++]);
        for (ColorParameter p : colorPar) if (p != null) p.setValue(Integer.parseInt(s[i++]));
        for (ListParameter p : listPar) if (p != null) p.setValue(Integer.parseInt(s[i++]));
        // An empty text at the very end loses its field in split.
        for (StringParameter p : stringPar) if (p != null) p.setValue(Uri.decode(i < s.length ? s[i++] : ""));
        if (colorPalette != null)
            for (ColorParameter p : colorPalette) {
                // i moves on even for a null entry, matching the 0 that getParameters writes in
                // its place.
                if (p != null) p.setValue(Integer.parseInt(s[i]));
                i++;
            }
        // The count of fields consumed, so a caller can read any fields it appended after these.
        // For "Shatter,0,20,10,false,C," split gives five fields and i ends at 5.
        return i;
    }

    /**
     * Same text as field 0 of getParameters.
     */
    public String getName() {
        return effectType.name();
    }

    public boolean isWarholFilter() {
        // True only for these eight types. BrooklynBridge1 to 3, SpeedSkater1, Guns and the
        // Sachiko types give false.
        return is(EffectType.Che, EffectType.CocaCola, EffectType.DollarSign, EffectType.Mao,
                EffectType.Marilyn, EffectType.Mercedes, EffectType.SelfPortrait2, EffectType.TenMarilyns);
    }

    public boolean hasTip() {
        return tip != null && tip.length() > 0;
    }

    public boolean isClipArt() {
        // These are the six types GetFilter builds as ClipArt; the ClipArt2 family gives false.
        return is(EffectType.ClipArt1, EffectType.ClipArtShadow, EffectType.ClipArtOutline,
                EffectType.ClipArtOutlineTool, EffectType.ClipArtD3Effect, EffectType.ClipArtGlowEffect);
    }

    public boolean isShape() {
        // The six types GetFilter builds as Shape; ShapeCutout gives false.
        return is(EffectType.Shape1, EffectType.ShapeShadow, EffectType.ShapeOutline,
                EffectType.ShapeOutlineTool, EffectType.ShapeD3Effect, EffectType.ShapeGlowEffect);
    }

    public boolean isSpeechBubble() {
        // These are the three types that GetFilter builds as SpeechBubble.
        return is(EffectType.SpeechBubble, EffectType.SpeechBubbleShadow, EffectType.SpeechBubbleOutline);
    }

    private boolean is(EffectType... types) {
        // Compares by identity, which is exact for enum constants; an empty list gives false.
        for (EffectType t : types) if (effectType == t) return true;
        return false;
    }

    public int getCategory() {
        // A non-negative categoryIndex must point at a filled listPar slot, or this throws
        // NullPointerException. Without a category list the result is 0.
        return (categoryIndex >= 0) ? listPar[categoryIndex].getValue() : 0;
    }

    public void setCategory(int category) {
        // Without a category list the call does nothing.
        if (categoryIndex >= 0) listPar[categoryIndex].setValue(category);
    }

    /** Shape index within the category; filters with shapes override these. */
    public int getShapeType() {
        // The base has no shapes, so it always reports shape 0.
        return 0;
    }

    /**
     * Ignored in the base.
     */
    public void setShapeType(int shapeType) {
    }

    /** The first count palette colours (all for -1); missing entries are 0. */
    public int[] getColorPalette(int count) {
        // A null palette counts as empty, so count -1 then gives an empty array.
        int n = (colorPalette == null) ? 0 : colorPalette.length;
        // Any negative count asks for the whole palette. Otherwise the array has exactly count
        // entries, and those past the palette stay 0: count 7 on a palette of 5 ends in two zeros.
        int[] colors = new int[(count < 0) ? n : count];
        for (int i = 0; i < Math.min(n, colors.length); i++)
            colors[i] = (colorPalette[i] == null) ? 0 : colorPalette[i].getValue();
        return colors;
    }

    /**
     * Nothing happens when there is no palette or no colours.
     */
    public void setColorPalette(int[] colors) {
        if (colorPalette == null || colors == null) return;
        // Only the overlap is copied. Extra colours are dropped, and palette entries past a
        // shorter array keep their values.
        for (int i = 0; i < Math.min(colors.length, colorPalette.length); i++) {
            // A null entry gets a new ColorParameter, so after this call the copied range holds no
            // nulls.
            if (colorPalette[i] == null) colorPalette[i] = new ColorParameter(colors[i]);
            else colorPalette[i].setValue(colors[i]);
        }
    }

    /** True about percent times in a hundred. */
    protected boolean random(int percent) {
        // nextInt(100) gives 0 to 99, so percent 30 is true for 30 of the 100 values. 0 is never
        // true and 100 or more is always true.
        return rand.nextInt(100) < percent;
    }

    /** Sets intPar[index] to a random value from min to max inclusive (min when max < min). */
    protected void setRandomInt(int index, int min, int max) {
        // With min 1 and max 6, nextInt(6) gives 0 to 5, so the value is 1 to 6. When max equals
        // min no random number is drawn and the value is min.
        intPar[index].setValue(min + ((max > min) ? rand.nextInt(max - min + 1) : 0));
    }

    protected void setRandomList(int index) {
        // Requires a filled slot at index.
        ListParameter p = listPar[index];
        // A list with null or no values keeps its current choice, since nextInt(0) would throw.
        if (p.values != null && p.values.length > 0) p.setValue(rand.nextInt(p.values.length));
    }

    /**
     * Bilinear sample of src (w x h) at (x, y), neighbours clamped at the right and bottom edge;
     * fallback when (x, y) lies outside the image.
     */
    protected int ClampBilinear(int[] src, int w, int h, float x, float y, int fallback) {
        // Written negated so that NaN, which fails every comparison, also returns fallback. x < w
        // keeps x0 at w - 1 or less.
        if (!(x >= 0 && y >= 0 && x < w && y < h)) return fallback;
        // Since x and y are not negative here, the cast truncates to the floor.
        int x0 = (int) x, y0 = (int) y;
        // On the last column or row the right or lower neighbour is the pixel itself, so nothing
        // is read past the edge.
        int x1 = Math.min(x0 + 1, w - 1), y1 = Math.min(y0 + 1, h - 1);
        // Weights from 0 up to below 1: the share taken from the right and lower neighbours.
        float fx = x - x0, fy = y - y0;
        int p00 = src[y0 * w + x0], p10 = src[y0 * w + x1], p01 = src[y1 * w + x0], p11 = src[y1 * w + x1];
        int result = 0;
        // Shifts 0, 8, 16 and 24 take blue, green, red and alpha of the ARGB int. Each channel is
        // blended on its own, without premultiplying by alpha.
        for (int shift = 0; shift < 32; shift += 8) {
            float top = ((p00 >>> shift) & 0xFF) * (1 - fx) + ((p10 >>> shift) & 0xFF) * fx;
            float bottom = ((p01 >>> shift) & 0xFF) * (1 - fx) + ((p11 >>> shift) & 0xFF) * fx;
            // With fx 0.25 and fy 0, a channel going from 100 to 200 gives 100 * 0.75 + 200 * 0.25
            // = 125. The rounded value is masked to 8 bits and put back at its shift.
            result |= (Math.round(top * (1 - fy) + bottom * fy) & 0xFF) << shift;
        }
        return result;
    }

    /** Gives dst (mutable, same size) the alpha channel of src. */
    protected void copyAlpha(Bitmap src, Bitmap dst) {
        // The size comes from dst, so src must be at least as large or getPixels throws.
        int w = dst.getWidth(), h = dst.getHeight();
        int[] a = new int[w * h], d = new int[w * h];
        src.getPixels(a, 0, w, 0, 0, w, h);
        dst.getPixels(d, 0, w, 0, 0, w, h);
        // Keeps the top byte from src and the low three bytes, the colour, from dst.
        for (int i = 0; i < d.length; i++) d[i] = (a[i] & 0xFF000000) | (d[i] & 0x00FFFFFF);
        // dst has to be mutable, otherwise setPixels throws IllegalStateException.
        dst.setPixels(d, 0, w, 0, 0, w, h);
    }

    protected Rect getRect(int x, int y, int w, int h) {
        // Converts position and size to left, top, right and bottom, with right and bottom one
        // past the last pixel.
        return new Rect(x, y, x + w, y + h);
    }

    /** Names of the brush effects; the flag is not used by the base list. */
    protected String[] brushNames(boolean b) {
        // Same order as BRUSH_EFFECTS, so a position in this list is the index getEffectIndex
        // returns and getBrushBitmap takes.
        String[] names = new String[BRUSH_EFFECTS.length];
        for (int i = 0; i < names.length; i++) names[i] = BRUSH_EFFECTS[i].name();
        return names;
    }

    protected int getEffectIndex(EffectType type) {
        for (int i = 0; i < BRUSH_EFFECTS.length; i++) if (BRUSH_EFFECTS[i] == type) return i;
        // A type not in the list gives 0, the first brush effect, GaussianBlur.
        return 0;
    }

    /** image with brush effect index applied, or null when that effect has no filter. */
    public Bitmap getBrushBitmap(int index, Bitmap image) {
        // index must be from 0 to 9. The filter is built fresh, without a Context and with
        // extraInfo 0, so it paints with its constructor defaults. All ten listed effects have a
        // case in GetFilter, so the null branch is only reached if a type without one is added.
        Filter f = GetFilter(BRUSH_EFFECTS[index], 0, image);
        return (f == null) ? null : f.Apply(image);
    }
}
