/*
 * Shows an editing screen for one image filter's parameters and returns them to the calling
 * activity as a result. onCreate inflates the layout and puts a blurred copy of MainActivity's
 * source image behind it. It then binds fixed pools of row controls, and setParameters builds the
 * filter from the intent extras and fills one row per visible parameter, recording in intTable,
 * boolTable and colorTable which parameter each row holds. SetValues pushes filter values back
 * into those same rows after a random or reset, and onOkClicked reads the rows back into the
 * filter and returns its serialized string under "PARAMETERS". Pipette, Warhol color and cancel
 * actions finish with their own result, while color rows and palette slots open
 * ColorPickerActivity and receive its answer in onActivityResult.
 */
package daltevel.app.com.makeupeditor.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.commit451.nativestackblur.NativeStackBlur;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

import sollebex.nikunj.nikads.view.handling.Banner;

import daltevel.app.com.makeupeditor.R;
import daltevel.app.com.makeupeditor.circlebutton.CircularButton;
import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.filters.Filter.EffectType;
import daltevel.app.com.makeupeditor.filters.Parameter.BoolParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.ColorParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.IntParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.ListParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.StringParameter;
import daltevel.app.com.makeupeditor.filters.Shape.ClipArt;
import daltevel.app.com.makeupeditor.filters.Shape.Shape;
import daltevel.app.com.makeupeditor.filters.Shape.ShapeBase;
import daltevel.app.com.makeupeditor.filters.Shape.SpeechBubble;

public class ParametersActivity extends AppCompatActivity {
    /**
     * Request code for picking the color of one color row; onActivityResult then treats colorIndex
     * as a row number.
     */
    private static final int             REQUEST_COLOR      = 1;
    /**
     * Request code for picking one palette slot; onActivityResult then treats colorIndex as a
     * palette slot index.
     */
    private static final int             REQUEST_COLORPICKER= 2;
    /**
     * Set in onCreate before the layout is inflated with it.
     */
    LayoutInflater inflater;

    /**
     * Container that onCreate hands to the banner loader.
     */
    RelativeLayout lay_ads;
    View main;

    /**
     * Null until setParameters runs, and may stay null if Filter.GetFilter returns null;
     * onResetClicked replaces it with a new instance.
     */
    private Filter filter=null;
    /**
     * Comma-separated parameter string from the intent; its second field, when present, is parsed
     * as the filter's extraInfo.
     */
    private String parameters="";
    /**
     * Meaning depends on the path that set it: a row number 0-4 after onColorClicked, an index
     * into filter.colorPar after onPipetteClicked or a pipette answer, and a palette slot after
     * PaletteColorListener. -1 means nothing is chosen.
     */
    private int           colorIndex=-1;
    /**
     * Lets inner listener classes pass the activity as a Context, where this would be the
     * listener.
     */
    ParametersActivity	self	=this;
    public static Bitmap bg;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since window features cannot be requested once content
        // is set.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        inflater = LayoutInflater.from(this);
        // Inflated with no parent, so the root's own layout params are not applied until
        // setContentView attaches it.
        main = inflater.inflate(R.layout.activity_parameters_new,null,false);
        setContentView(main);

        lay_ads = (RelativeLayout) findViewById(R.id.lay_ads);
        Banner.Admob(this,lay_ads);
        ImageView blur_bg = (ImageView) findViewById(R.id.blur_bg);
        // Blurs MainActivity's source image with radius 30 into a new bitmap used only as the
        // screen background.
        Bitmap bitmap = NativeStackBlur.process( MainActivity.srcImg(), 30);
        blur_bg.setImageBitmap(bitmap);


        // Must run before setParameters, which writes into the control arrays this fills;
        // reversed, every row access would be a null reference.
        initializeVariables();
        setParameters();
    }

    /**
     * Number of int rows in the layout; visible int parameters beyond the fifth get no row and
     * keep their values on OK.
     */
    private final int       MAX_INT    = 5;

    /**
     * Maps each visible int row to its index in filter.intPar. The first -1 ends the used rows,
     * and every loop that reads this table stops there.
     */
    private int intTable[] = new int[MAX_INT];
    /**
     * Per-row label parts cached for the seek bar listeners, which rebuild the label text on every
     * progress change.
     */
    private String[] name  = new String[MAX_INT];
    private String[] unit  = new String[MAX_INT];
    /**
     * Per-row minimum. Seek bar progress always starts at 0, so a row's value is min plus
     * progress; for min -50, max 50 and value 10 the bar gets max 100 and progress 60, and 60 +
     * (-50) gives back 10.
     */
    private int[] min  = new int[MAX_INT];
    private TextView[] textViewInt   = new TextView[MAX_INT];
    private ButtonSeekBar[] seekBarInt = new ButtonSeekBar[MAX_INT];
    private Spinner[] spinnerInt  = new Spinner[MAX_INT-1];

    private final int       MAX_BOOL   = 5;
    /**
     * Maps each visible checkbox row to its index in filter.boolPar. Unused rows hold -1.
     */
    private int		 boolTable[]    = new int[MAX_BOOL];
    private CheckBox[] checkBoxBool   = new CheckBox[MAX_BOOL];

    private ColorPaletteView colorPalette   = null;

    private final int       MAX_COLOR    = 5;
    /**
     * Maps each visible color row to its index in filter.colorPar. Unused rows hold -1.
     */
    private int         colorTable[] =new int[MAX_COLOR];
    private TextView[]  textViewColor  =new TextView[MAX_COLOR];
    private CircularButton[] buttonColor =new CircularButton[MAX_COLOR];

    /**
     * List rows have no table: list parameter i always goes to row i, so only listPar[0] and
     * listPar[1] can be shown.
     */
    private final int       MAX_LIST   = 2;
    private TextView[] textViewList  = new TextView[MAX_LIST];
    private Spinner[] spinnerList   = new Spinner[MAX_LIST];

    /**
     * Only stringPar[0] gets an edit field.
     */
    private final int       MAX_STRING   = 1;
    private EditText[] editTextString  = new EditText[MAX_STRING];


    /**
     * Picture strip shown only for filters with a category list parameter; it holds the chosen
     * category and shape type until OK copies them into the filter.
     */
    private PathListView pathListView   =null;
    /**
     * Set false for clip art, speech bubble and shape filters, which makes updatePathListView
     * reset the preview shape's colors and a flag before each redraw.
     */
    private boolean		blackPictures	=true;

    /**
     * setParameters sets at most one of these three; wherever a ShapeBase is needed, clipArt wins
     * over shape, and shape over speechBubble.
     */
    private ClipArt     clipArt         =null;
    private Shape       shape           =null;
    private SpeechBubble speechBubble   =null;

    /**
     * Slot k of each array is bound to the layout views numbered k+1; the row-hiding code in
     * setParameters uses the same numbering.
     */
    private void initializeVariables()
    {
        textViewInt[0] = (TextView)findViewById(R.id.textviewint1);
        textViewInt[1] = (TextView)findViewById(R.id.textviewint2);
        textViewInt[2] = (TextView)findViewById(R.id.textviewint3);
        textViewInt[3] = (TextView)findViewById(R.id.textviewint4);
        textViewInt[4] = (TextView)findViewById(R.id.textviewint5);

        seekBarInt[0]  = (ButtonSeekBar)findViewById(R.id.seekbar1);
        seekBarInt[1]  = (ButtonSeekBar)findViewById(R.id.seekbar2);
        seekBarInt[2]  = (ButtonSeekBar)findViewById(R.id.seekbar3);
        seekBarInt[3]  = (ButtonSeekBar)findViewById(R.id.seekbar4);
        seekBarInt[4]  = (ButtonSeekBar)findViewById(R.id.seekbar5);

        colorPalette = (ColorPaletteView)findViewById(R.id.colorpalette1);

        textViewColor[0]  = (TextView)findViewById(R.id.textviewcolor1);
        textViewColor[1]  = (TextView)findViewById(R.id.textviewcolor2);
        textViewColor[2]  = (TextView)findViewById(R.id.textviewcolor3);
        textViewColor[3]  = (TextView)findViewById(R.id.textviewcolor4);
        textViewColor[4]  = (TextView)findViewById(R.id.textviewcolor5);

        buttonColor[0]    = (CircularButton)findViewById(R.id.buttoncolor1);
        buttonColor[1]    = (CircularButton)findViewById(R.id.buttoncolor2);
        buttonColor[2]    = (CircularButton)findViewById(R.id.buttoncolor3);
        buttonColor[3]    = (CircularButton)findViewById(R.id.buttoncolor4);
        buttonColor[4]    = (CircularButton)findViewById(R.id.buttoncolor5);

        checkBoxBool[0]=(CheckBox)findViewById(R.id.checkboxbool1);
        checkBoxBool[1]=(CheckBox)findViewById(R.id.checkboxbool2);
        checkBoxBool[2]=(CheckBox)findViewById(R.id.checkboxbool3);
        checkBoxBool[3]=(CheckBox)findViewById(R.id.checkboxbool4);
        checkBoxBool[4]=(CheckBox)findViewById(R.id.checkboxbool5);

        textViewList[0]  = (TextView)findViewById(R.id.textviewlist1);
        textViewList[1]  = (TextView)findViewById(R.id.textviewlist2);

        spinnerList[0] = (Spinner)findViewById(R.id.spinner1);
        spinnerList[1] = (Spinner)findViewById(R.id.spinner2);

        editTextString[0]=(EditText)findViewById(R.id.edittextstring1);

        pathListView = (PathListView)findViewById(R.id.PathListView1);
    }

    /**
     * Builds filter from the intent extras and shows one row per visible parameter, up to the
     * fixed number of rows per kind. Rows left unused are hidden. Without extras nothing is filled
     * in.
     */
    private void setParameters()
    {
        // Without extras every row stays visible and filter stays null, so OK only cancels.
        Bundle extras = getIntent().getExtras();

        if (extras != null) {
            Filter.EffectType effectType;
            effectType = (Filter.EffectType) extras.getSerializable("EFFECT_TYPE");
            // PARAMETERS must be present, since the split below needs a non-null string.
            parameters = extras.getString("PARAMETERS");
            int	extraInfo=0;
            // For a string such as "x,3,y" extraInfo becomes 3; with a single field it stays 0. A
            // non-numeric second field makes parseInt throw.
            String[] pars = parameters.split(",");
            if (pars.length >= 2)
                extraInfo    = Integer.parseInt(pars[1]);

            // Assigns the filter field; the next check covers a null result.
            getFilter(effectType, extraInfo);

            if (filter!=null) {
                // Loads the passed values over the new filter's defaults before any row is filled,
                // so rows show the caller's current settings.
                filter.setParameters(parameters);
                Log.e("this.filter2.getName():", this.filter.getName()+"");

                // Warhol filters show the colors button in place of the tip button; other filters
                // show the tip button only when they have a tip.
                if (filter.isWarholFilter()) {
                    findViewById(R.id.buttoncolors).setVisibility(View.VISIBLE);
                    findViewById(R.id.buttonfiltertip).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.buttoncolors).setVisibility(View.GONE);
                    findViewById(R.id.buttonfiltertip).setVisibility((this.filter.hasTip())?View.VISIBLE:View.GONE);
                }

                // A non-negative categoryIndex names the list parameter that acts as a category;
                // its spinner drives the picture strip instead of being saved directly.
                if (this.filter.categoryIndex>=0 && this.pathListView!=null) {
                    // Collage strips are built without a preview shape.
                    if (this.filter.effectType==EffectType.Collage)
                        pathListView.init();
                    else {	//	a clipart, a shape or a speech bubble
                        if (this.filter.isClipArt() || this.filter.isSpeechBubble() || this.filter.isShape())
                            blackPictures=false;
                        else
                            blackPictures=true;

                        // ShapeCutout filters also preview with a Shape of type Shape1.
                        if (this.filter.isShape() || this.filter.effectType==EffectType.ShapeCutout) {
                            shape	=new Shape(EffectType.Shape1, null);
                        }
                        else
                        if (this.filter.isSpeechBubble()) {
                            speechBubble =new SpeechBubble(this, EffectType.SpeechBubble, null);
                        }
                        else {
                            // These effect types preview with ClipArt1. The local effectType is
                            // also read by the RoundCorner check further down, so any new mapping
                            // here must leave that check intact.
                            if (effectType==EffectType.ToolsMagicPen || effectType==EffectType.ClipArtBackground ||
                                    effectType==EffectType.ClipArt2 || effectType==EffectType.ValentineStripes)
                                effectType    =EffectType.ClipArt1;

                            clipArt	=new ClipArt(effectType, null);
                        }

                        // Picks the single preview object built just above.
                        ShapeBase shp=(clipArt!=null)?clipArt:((shape!=null)?shape:speechBubble);
                        pathListView.init(shp, blackPictures);
                    }

                    // Seeds the strip with the filter's loaded category and shape type; OK copies
                    // them back from the strip.
                    pathListView.category=this.filter.getCategory();
                    pathListView.shapeType=this.filter.getShapeType();

                    updatePathListView();
                }
                else
                    ((LinearLayout)findViewById(R.id.linearlayoutpathlist1)).setVisibility(View.GONE);

                // The palette shows only when the filter has a non-empty palette that is not
                // hidden; the same test guards writing it back on OK.
                if (colorPalette!=null) {
                    if (this.filter.colorPalette!=null && this.filter.colorPalette.length>0 && !this.filter.hidePalette) {
                        colorPalette.setColors( this.filter.getColorPalette(-1) );
                        colorPalette.setVisibility(View.VISIBLE);
                        // Tapping a palette slot opens the color picker for that slot.
                        colorPalette.setOnColorChangedEventListener(new PaletteColorListener());
                    }
                    else
                        colorPalette.setVisibility(View.GONE);
                }

                // j counts visible color parameters found so far; colorPar is scanned at indices
                // 0-9, so it must have at least 10 entries. With visible parameters at indices 1
                // and 4, colorTable ends as {1, 4, -1, -1, -1} and rows 3-5 are hidden.
                int		j=-1;
                for (int i=0;i<10;i++) {
                    ColorParameter colorPar=this.filter.colorPar[i];
                    if (colorPar!=null && !colorPar.hide) {
                        // Pre-increment: the sixth visible parameter makes j 5 and stops the scan,
                        // and the hiding loop below then has nothing left to do.
                        if (++j>=MAX_COLOR)
                            break;
                        else {
                            colorTable[j]=i;
                            textViewColor[j].setText(colorPar.getName());
                            // A stored value equal to this constant is shown as 0xFF006DFF
                            // instead; since OK writes the button color back, that color replaces
                            // the constant in the filter.
                            if (colorPar.getValue()==7722014)
                                buttonColor[j].setButtonColor(0xFF006DFF);
                            else
                                buttonColor[j].setButtonColor(colorPar.getValue());
                            Log.e("buttonColor:"+j, colorPar.getValue()+"");
                        }
                    }
                }

                // Marks every unused row -1 so the loops in SetValues and onOkClicked stop there,
                // and hides its layout row.
                for (int i=j+1;i<MAX_COLOR;i++) {
                    colorTable[i]=-1;
                    if (i==0)
                        ((LinearLayout)findViewById(R.id.linearlayoutcolorpar1)).setVisibility(View.GONE);
                    else if (i==1)
                        ((LinearLayout)findViewById(R.id.linearlayoutcolorpar2)).setVisibility(View.GONE);
                    else if (i==2)
                        ((LinearLayout)findViewById(R.id.linearlayoutcolorpar3)).setVisibility(View.GONE);
                    else if (i==3)
                        ((LinearLayout)findViewById(R.id.linearlayoutcolorpar4)).setVisibility(View.GONE);
                    else if (i==4)
                        ((LinearLayout)findViewById(R.id.linearlayoutcolorpar5)).setVisibility(View.GONE);
                }

                // Same scheme as the color rows, scanning 20 bool parameter slots.
                j=-1;
                for (int i=0;i<20;i++) {
                    BoolParameter boolPar=this.filter.boolPar[i];
                    if (boolPar!=null && !boolPar.hide) {
                        if (++j>=MAX_BOOL)
                            break;
                        else {
                            boolTable[j]=i;
                            checkBoxBool[j].setText( boolPar.getName() );
                            checkBoxBool[j].setChecked( boolPar.value );
                        }
                    }
                }

                for (int i=j+1;i<MAX_BOOL;i++) {
                    boolTable[i]=-1;
                    if (i==0)
                        ((LinearLayout)findViewById(R.id.linearlayoutboolpar1)).setVisibility(View.GONE);
                    else if (i==1)
                        ((LinearLayout)findViewById(R.id.linearlayoutboolpar2)).setVisibility(View.GONE);
                    else if (i==2)
                        ((LinearLayout)findViewById(R.id.linearlayoutboolpar3)).setVisibility(View.GONE);
                    else if (i==3)
                        ((LinearLayout)findViewById(R.id.linearlayoutboolpar4)).setVisibility(View.GONE);
                    else if (i==4)
                        ((LinearLayout)findViewById(R.id.linearlayoutboolpar5)).setVisibility(View.GONE);
                }

                // Row i shows listPar[i] directly; a missing or hidden parameter hides its row.
                for (int i=0;i<MAX_LIST;i++) {
                    ListParameter listPar=this.filter.listPar[i];
                    if (listPar!=null && !listPar.hide) {
                        // Fills the spinner with the parameter's values and selects its current
                        // value.
                        SpinnerHelper.PopulateSpinner(this, spinnerList[i], listPar.getValue(), listPar.values, listPar.isFont);
                        textViewList[i].setText(listPar.getName());
                        // Only the category spinner gets a listener, and OK skips writing it back
                        // because the category reaches the filter through the strip.
                        if (i==this.filter.categoryIndex && this.pathListView!=null)
                            spinnerList[i].setOnItemSelectedListener(new CategorySpinnerListener());
                    }
                    else if (i==0)
                        ((LinearLayout)findViewById(R.id.linearlayoutlistpar1)).setVisibility(View.GONE);
                    else if (i==1)
                        ((LinearLayout)findViewById(R.id.linearlayoutlistpar2)).setVisibility(View.GONE);
                }

                for (int i=0;i<MAX_STRING;i++) {
                    StringParameter stringPar=this.filter.stringPar[i];
                    if (stringPar!=null && !stringPar.hide) {
                        String stringVal    =this.filter.stringPar[i].getValue();
                        // The default comic text is shown as an empty field; if the user leaves it
                        // empty, OK stores the empty string rather than the default.
                        if (stringVal.equals(SpeechBubble.defaultComicText))
                            stringVal    ="";
                        editTextString[i].setText( stringVal );
                    }
                    else if (i==0)
                        ((LinearLayout)findViewById(R.id.linearlayoutstringpar1)).setVisibility(View.GONE);
                }

                // Same scheme again for up to 20 int parameter slots, also caching name, unit and
                // min for the listeners.
                j=-1;
                for (int i=0;i<20;i++) {
                    IntParameter intPar=this.filter.intPar[i];
                    if (intPar!=null && !intPar.hide) {
                        if (++j>=MAX_INT)
                            break;
                        else {
                            intTable[j]=i;
                            name[j] =intPar.getName();
                            Log.e("Name:" + j, name[j] + "");
                            unit[j] =intPar.getUnit();
                            min[j]  =intPar.getMin();
                            int max =intPar.getMax();
                            int value=intPar.getValue();
                            textViewInt[j].setText(name[j]+": "+value+unit[j]);
                            // Shifts the parameter's range to start at 0; see the min field for a
                            // worked example.
                            seekBarInt[j].setMax(max-min[j]);
                            seekBarInt[j].setProgress(value-min[j]);

                            // Each row has its own listener class because each one updates a fixed
                            // row's label.
                            if (j==0)
                                seekBarInt[j].setOnSeekBarChangeListener(new IntSeekBarListener0());
                            else if (j==1)
                                seekBarInt[j].setOnSeekBarChangeListener(new IntSeekBarListener1());
                            else if (j==2)
                                seekBarInt[j].setOnSeekBarChangeListener(new IntSeekBarListener2());
                            else if (j==3)
                                seekBarInt[j].setOnSeekBarChangeListener(new IntSeekBarListener3());
                            else if (j==4)
                                seekBarInt[j].setOnSeekBarChangeListener(new IntSeekBarListener4());
                        }
                    }
                }

                // Ends the used int rows with -1 and hides the rest.
                for (int i=j+1;i<MAX_INT;i++) {
                    intTable[i]=-1;
                    if (i==0)
                        ((LinearLayout)findViewById(R.id.linearlayoutintpar1)).setVisibility(View.GONE);
                    else if (i==1)
                        ((LinearLayout)findViewById(R.id.linearlayoutintpar2)).setVisibility(View.GONE);
                    else if (i==2)
                        ((LinearLayout)findViewById(R.id.linearlayoutintpar3)).setVisibility(View.GONE);
                    else if (i==3)
                        ((LinearLayout)findViewById(R.id.linearlayoutintpar4)).setVisibility(View.GONE);
                    else if (i==4)
                        ((LinearLayout)findViewById(R.id.linearlayoutintpar5)).setVisibility(View.GONE);
                }
            }
            // The first time a RoundCorner filter is opened, the screen applies the loaded values
            // and finishes at once without waiting for input. The flag is cleared first, so later
            // openings show the screen normally unless something sets it again.
            if(effectType==EffectType.RoundCorner) {
                if (Globals.isFirsttime) {
                    Globals.isFirsttime = false;
                    // applies the parameters right away, like the OK button does
                    try {

                        // Runs even when filter is null, because this block sits outside the
                        // filter null check.
                        MainActivity.buttonRandom.setVisibility(View.VISIBLE);
                        if (filter==null) {
                            setResult(RESULT_CANCELED);
                            finishActivity();
                        } else {
                            // Same write-back as onOkClicked; the two copies must be changed
                            // together.
                            if (filter.categoryIndex>=0 && pathListView!=null) {
                                filter.setCategory(pathListView.category);
                                filter.setShapeType(pathListView.shapeType);
                            }

                            if (colorPalette!=null && filter.colorPalette!=null && filter.colorPalette.length>0 && !filter.hidePalette)
                                filter.setColorPalette( colorPalette.getColors() );

                            for (int i=0;i<MAX_COLOR && colorTable[i]!=-1;i++) {
                                ColorParameter colorPar=filter.colorPar[colorTable[i]];
                                if (colorPar!=null && !colorPar.hide && buttonColor[i]!=null)
                                    colorPar.setValue( buttonColor[i].getButtonColor() );
                            }

                            for (int i=0;i<MAX_BOOL && boolTable[i]!=-1;i++) {
                                BoolParameter boolPar=filter.boolPar[boolTable[i]];
                                if (boolPar!=null && !boolPar.hide && checkBoxBool[i]!=null)
                                    boolPar.value=checkBoxBool[i].isChecked();
                            }

                            for (int i=0;i<MAX_STRING;i++) {
                                StringParameter stringPar=filter.stringPar[i];
                                if (stringPar!=null && !stringPar.hide && editTextString[i]!=null)
                                    stringPar.setValue(editTextString[i].getText().toString());
                            }

                            for (int i=0;i<MAX_INT && intTable[i]!=-1;i++) {
                                IntParameter intPar=filter.intPar[intTable[i]];
                                if (intPar!=null && !intPar.hide && seekBarInt[i]!=null)
                                    intPar.setValue(min[i]+seekBarInt[i].getProgress());
                            }

                            for (int i=0;i<MAX_LIST;i++) {
                                if (i!=filter.categoryIndex || pathListView==null) {
                                    ListParameter listPar=filter.listPar[i];
                                    if (listPar!=null && !listPar.hide && spinnerList[i]!=null) {
                                        listPar.setValue(spinnerList[i].getSelectedItemPosition());
                                    }
                                }
                            }
                            Log.e(" this.seekBarInt[3]:", this.seekBarInt[3].getProgress()+"");
                            Log.e(" this.seekBarInt[4]:", this.seekBarInt[4].getProgress()+"");
                            Intent intent=new Intent();
                            intent.putExtra("PARAMETERS", filter.getParameters());
                            setResult(RESULT_OK, intent);
                            finishActivity();
                            return;
                        }
                    }
                    catch (Exception e)
                    {
                        Log.e("Erorrrrrr11111:", e.toString() + "");
                    }
                    // Reached after an exception, or after the filter-null branch, which does not
                    // return; the success path returns earlier.
                    Log.e(" this.seekBarInt[4]:", this.seekBarInt[4].getProgress()+"");
                    setResult(RESULT_CANCELED);
                    finishActivity();
                }
            }
            String name=(this.filter!=null)?this.filter.getName():"";
            if (name.equals("Posterize")) {
            }
        }
    }

    /**
     * Refreshes every shown row from filter after its values were changed in code, by randomizing
     * or resetting. It does not add or hide rows, so the row tables from setParameters still
     * apply.
     */
    private void SetValues() {
        if (filter!=null) {
            // Brings the strip in line with the filter's category and shape type after a random or
            // reset.
            if (this.filter.categoryIndex>=0 && pathListView!=null) {
                pathListView.category=this.filter.getCategory();
                pathListView.shapeType=this.filter.getShapeType();
            }

            // Redraws the palette, since setColors alone does not repaint it.
            if (colorPalette!=null && this.filter.colorPalette!=null && this.filter.colorPalette.length>0 && !this.filter.hidePalette) {
                colorPalette.setColors( this.filter.getColorPalette(-1) );
                colorPalette.invalidate();
            }

            // Stops at the first -1, so only rows bound in setParameters are touched. Here the
            // stored value is shown as is, without the substitution setParameters makes.
            for (int i=0;i<MAX_COLOR && colorTable[i]!=-1;i++) {
                ColorParameter colorPar=this.filter.colorPar[colorTable[i]];
                if (colorPar!=null && buttonColor[i]!=null) {
                    int	value   =colorPar.getValue();
                    buttonColor[i].setButtonColor(value);
                }
            }

            for (int i=0;i<MAX_BOOL && boolTable[i]!=-1;i++) {
                BoolParameter boolPar=this.filter.boolPar[boolTable[i]];
                if (boolPar!=null && checkBoxBool[i]!=null)
                    checkBoxBool[i].setChecked( boolPar.value );
            }

            for (int i=0;i<MAX_STRING;i++) {
                StringParameter stringPar=this.filter.stringPar[i];
                if (stringPar!=null && editTextString[i]!=null) {
                    String stringVal=stringPar.getValue();
                    if (stringVal.equals(SpeechBubble.defaultComicText))
                        stringVal    ="";
                    editTextString[i].setText( stringVal );
                }
            }

            // The seek bar's max is not set again, so this relies on each parameter keeping the
            // range it had when setParameters ran; min is refreshed so the labels stay right.
            for (int i=0;i<MAX_INT && intTable[i]!=-1;i++) {
                IntParameter intPar=this.filter.intPar[intTable[i]];
                if (intPar!=null && textViewInt[i]!=null && seekBarInt[i]!=null) {
                    name[i] =intPar.getName();
                    unit[i] =intPar.getUnit();
                    min[i]  =intPar.getMin();
                    int	value=intPar.getValue();
                    textViewInt[i].setText(name[i]+": "+value+unit[i]);
                    seekBarInt[i].setProgress(value-min[i]);
                }
            }

            // Row i maps straight to listPar[i], the same as in setParameters.
            for (int i=0;i<MAX_LIST;i++) {
                ListParameter listPar=this.filter.listPar[i];
                if (listPar!=null && !listPar.hide && spinnerList[i]!=null) {
                    int val=listPar.getValue();
                    spinnerList[i].setSelection(val);
                }
            }

            // Redraws the strip after the category may have changed.
            updatePathListView();
        }
    }

    private void updatePathListView() {
        // Does nothing unless the screen has a category strip.
        if (this.filter.categoryIndex>=0 && pathListView!=null) {
            if (this.filter.effectType!=EffectType.Collage && !blackPictures ) {
                ShapeBase shp=(clipArt!=null)?clipArt:((shape!=null)?shape:speechBubble);
                // Returning here also skips the strip's redraw.
                if (shp==null)
                    return;
                // Before each redraw the preview shape gets its first two colors reset, so it must
                // have at least two color and fifteen bool parameters.
                shp.colorPar[0].setValue(Color.WHITE);
                shp.colorPar[1].setValue(Color.BLACK);

                // Mirrors the first checkbox row, whichever bool parameter setParameters bound to
                // it.
                shp.boolPar[14].value=checkBoxBool[0].isChecked();
            }
            pathListView.invalidate();
        }
    }
    
    public void onRandomClicked(View view) {
        if (filter!=null) {
            // Randomizes the filter's values in place; SetValues then shows them in the existing
            // rows.
            filter.RandomValues(false);
            SetValues();
        }
    }

    public void onResetClicked(View view) {
        if (filter!=null) {
            // Builds a new filter from the same effect type and extraInfo without loading the
            // intent's parameter string, so the rows show the filter's defaults. If GetFilter
            // returns null, SetValues does nothing.
            getFilter(filter.effectType, this.filter.extraInfo);

            SetValues();
        }
    }

    /**
     * Every filter instance on this screen comes from here, and the result may be null.
     */
    private void getFilter(Filter.EffectType effectType, int extraInfo) {
        filter  =Filter.GetFilter(this, effectType, extraInfo,null);
    }

    /**
     * Each pipette button sends the colorPar index bound to its row, not the row number; a hidden
     * row holds -1, so nothing happens.
     */
    public void onPipetteClicked(View view) {
        int	id    =view.getId();
        colorIndex    =-1;
        if (id==R.id.buttonpipette1) {
            this.colorIndex=colorTable[0];
        }
        else
        if (id==R.id.buttonpipette2) {
            this.colorIndex=colorTable[1];
        }
        else
        if (id==R.id.buttonpipette3) {
            this.colorIndex=colorTable[2];
        }
        else
        if (id==R.id.buttonpipette4) {
            this.colorIndex=colorTable[3];
        }
        else
        if (id==R.id.buttonpipette5) {
            this.colorIndex=colorTable[4];
        }

        if (colorIndex >= 0)
            handlePipette(false);
    }

    /**
     * Both the label and the button of a color row open the picker for that row number.
     */
    public void onColorClicked(View view) {
        int	id    =view.getId();
        colorIndex    =-1;
        if (id==R.id.textviewcolor1 || id==R.id.buttoncolor1) {
            colorIndex    =0;
        }
        else
        if (id==R.id.textviewcolor2 || id==R.id.buttoncolor2) {
            colorIndex    =1;
        }
        else
        if (id==R.id.textviewcolor3 || id==R.id.buttoncolor3) {
            colorIndex    =2;
        }
        else
        if (id==R.id.textviewcolor4 || id==R.id.buttoncolor4) {
            colorIndex    =3;
        }
        else
        if (id==R.id.textviewcolor5 || id==R.id.buttoncolor5) {
            colorIndex    =4;
        }

        // The picker starts from the row's current button color.
        if (colorIndex >= 0 && buttonColor[colorIndex] != null) {
            Intent intent    =new Intent(this,ColorPickerActivity.class);
            intent.putExtra("COLOR", buttonColor[colorIndex].getButtonColor());
            startActivityForResult(intent, REQUEST_COLOR);
        }
    }

    @Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
    	try {

            // Any failure while handling a result is logged by the catch below and the result is
            // ignored.
            super.onActivityResult(requestCode, resultCode, data);

            if (resultCode == RESULT_OK && data != null) {
                // The picker's result must carry PIPETTE; without it equals throws, and the catch
                // logs and drops the result.
                String action=data.getStringExtra("PIPETTE");
                if (requestCode==REQUEST_COLOR && colorIndex >= 0 && colorIndex < buttonColor.length) {
                    if (action.equals("YES")) {
                        // Turns the row number into the colorPar index, so the pipette result
                        // carries the same kind of index as onPipetteClicked sends.
                        colorIndex=colorTable[colorIndex];
                        handlePipette(false);
                    }
                    else
                        buttonColor[colorIndex].setButtonColor(data.getIntExtra("COLOR", buttonColor[colorIndex].getButtonColor()));
                } else if (requestCode == REQUEST_COLORPICKER && colorPalette != null) {
                    if (action.equals("YES")) {
                        // For a palette slot colorIndex stays the slot number, and IS_PALETTE
                        // tells the caller how to read it.
                        handlePipette(true);
                        return;
                    } else {
                        // colorIndex still holds the slot set by PaletteColorListener.
                        colorPalette.setColor(colorIndex, data.getIntExtra("COLOR", colorPalette.getColor(colorIndex)));
                        colorPalette.invalidate();
                    }
                }
            }
        }
        catch (Exception e)
        {
            Log.e("Erorrrrrr:", e.toString() + "");
        }
    }

    /**
     * Finishes with the marker "PIPETTE" in place of a parameter string, so the caller must check
     * for it before parsing; COLOR_INDEX is a colorPar index or a palette slot, as IS_PALETTE
     * says.
     */
    private void handlePipette(boolean isPalette) {
        Intent intent=new Intent();
        intent.putExtra("PARAMETERS", "PIPETTE");
        intent.putExtra("COLOR_INDEX", colorIndex);
        intent.putExtra("IS_PALETTE", isPalette);
        setResult(RESULT_OK, intent);
        finishActivity();
    }

    /**
     * Finishes with the marker "WARHOL_COLORS" in place of a parameter string.
     */
    public void onColorsClicked(View view) {
        Intent intent=new Intent();
        intent.putExtra("PARAMETERS", "WARHOL_COLORS");
        setResult(RESULT_OK, intent);
        finishActivity();
    }

    /**
     * Shows the filter's tip in a dialog titled with the filter name.
     */
    public void onTipClicked(View view) {
        if (filter!=null && filter.hasTip())
            displayInfoBox(getResources(), filter.getName(), filter.tip, null);
    }

    /**
     * Uses the app's info icon when no icon is given.
     */
    public void displayInfoBox(Resources res, String title, String message, Drawable icon) {
        AlertDialog.Builder dialog	=new AlertDialog.Builder(this);
        if (icon==null)
            dialog.setIcon(res.getDrawable(R.drawable.info_icon));
        else
            dialog.setIcon(icon);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setPositiveButton(R.string.ok, new DismissClickListener());
        dialog.create().show();
    }

    public void onCancelClicked(View view) {
        setResult(RESULT_CANCELED);
        finishActivity();
    }

    /**
     * Copies every shown control back into filter, then returns the serialized parameters. The
     * row tables decide which parameter each control belongs to.
     */
    public void onOkClicked(View view) {
        try {
            // Makes MainActivity's static random button visible again whether or not the filter is
            // saved.
            MainActivity.buttonRandom.setVisibility(View.VISIBLE);
            if (filter==null) {
                setResult(RESULT_CANCELED);
                finishActivity();
            } else {
                // The category comes from the strip, not the spinner, because the strip also holds
                // the shape type chosen in it.
                if (filter.categoryIndex>=0 && pathListView!=null) {
                    filter.setCategory(pathListView.category);
                    filter.setShapeType(pathListView.shapeType);
                }

                // Same guard as when the palette was shown, so only a shown palette is saved.
                if (colorPalette!=null && filter.colorPalette!=null && filter.colorPalette.length>0 && !filter.hidePalette)
                    filter.setColorPalette( colorPalette.getColors() );

                for (int i=0;i<MAX_COLOR && colorTable[i]!=-1;i++) {
                    ColorParameter colorPar=filter.colorPar[colorTable[i]];
                    if (colorPar!=null && !colorPar.hide && buttonColor[i]!=null)
                        colorPar.setValue( buttonColor[i].getButtonColor() );
                }

                for (int i=0;i<MAX_BOOL && boolTable[i]!=-1;i++) {
                    BoolParameter boolPar=filter.boolPar[boolTable[i]];
                    if (boolPar!=null && !boolPar.hide && checkBoxBool[i]!=null)
                        boolPar.value=checkBoxBool[i].isChecked();
                }

                for (int i=0;i<MAX_STRING;i++) {
                    StringParameter stringPar=filter.stringPar[i];
                    if (stringPar!=null && !stringPar.hide && editTextString[i]!=null)
                        stringPar.setValue(editTextString[i].getText().toString());
                }

                // Converts progress back to a value by adding the row's min.
                for (int i=0;i<MAX_INT && intTable[i]!=-1;i++) {
                    IntParameter intPar=filter.intPar[intTable[i]];
                    if (intPar!=null && !intPar.hide && seekBarInt[i]!=null)
                        intPar.setValue(min[i]+seekBarInt[i].getProgress());
                }

                for (int i=0;i<MAX_LIST;i++) {
                    // Skips the category spinner, whose choice was saved through setCategory
                    // above.
                    if (i!=filter.categoryIndex || pathListView==null) {
                        ListParameter listPar=filter.listPar[i];
                        if (listPar!=null && !listPar.hide && spinnerList[i]!=null) {
                            listPar.setValue(spinnerList[i].getSelectedItemPosition());
                        }
                    }
                }

                Intent intent=new Intent();
                intent.putExtra("PARAMETERS", filter.getParameters());
                setResult(RESULT_OK, intent);
                finishActivity();
                return;
            }
        }
        catch (Exception e)
        {
            Log.e("Erorrrrrr11111:", e.toString() + "");
        }
        // Reached only after an exception, so any failure while saving cancels the edit.
        setResult(RESULT_CANCELED);
        finishActivity();
    }

    /**
     * Every exit through this method plays the zoom transition; overridePendingTransition only
     * takes effect when called right after finish.
     */
    private void finishActivity() {
        finish();
        overridePendingTransition(R.anim.nullanimation, R.anim.zoom_in);
    }

    /**
     * Back gives the same transition; with no result set, the caller gets RESULT_CANCELED.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.nullanimation, R.anim.zoom_in);
    }

    /**
     * Updates only row 0's label as the bar moves; the parameter itself is written only on OK.
     */
    class IntSeekBarListener0 implements DiscreteSeekBar.OnProgressChangeListener {
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            textViewInt[0].setText(name[0]+": "+(min[0]+progress)+unit[0]);
        }
        public void onStartTrackingTouch(SeekBar seekBar) {}
        public void onStopTrackingTouch(SeekBar seekBar) {}
        @Override
        public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
            textViewInt[0].setText(name[0]+": "+(min[0]+value)+unit[0]);
        }

        @Override
        public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(DiscreteSeekBar seekBar) {

        }
    }

    /**
     * Same as the row 0 listener, for row 1.
     */
    class IntSeekBarListener1 implements DiscreteSeekBar.OnProgressChangeListener {
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            textViewInt[1].setText(name[1]+": "+(min[1]+progress)+unit[1]);
        }
        public void onStartTrackingTouch(SeekBar seekBar) {}
        public void onStopTrackingTouch(SeekBar seekBar) {}
        @Override
        public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
            textViewInt[1].setText(name[1]+": "+(min[1]+value)+unit[1]);
        }

        @Override
        public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(DiscreteSeekBar seekBar) {

        }
    }

    /**
     * Same as the row 0 listener, for row 2.
     */
    class IntSeekBarListener2 implements DiscreteSeekBar.OnProgressChangeListener {
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            textViewInt[2].setText(name[2]+": "+(min[2]+progress)+unit[2]);
        }
        public void onStartTrackingTouch(SeekBar seekBar) {}
        public void onStopTrackingTouch(SeekBar seekBar) {}
        @Override
        public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
            textViewInt[2].setText(name[2]+": "+(min[2]+value)+unit[2]);
        }

        @Override
        public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(DiscreteSeekBar seekBar) {

        }
    }

    /**
     * Same as the row 0 listener, for row 3.
     */
    class IntSeekBarListener3 implements DiscreteSeekBar.OnProgressChangeListener {
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            textViewInt[3].setText(name[3]+": "+(min[3]+progress)+unit[3]);
        }
        public void onStartTrackingTouch(SeekBar seekBar) {}
        public void onStopTrackingTouch(SeekBar seekBar) {}
        @Override
        public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
            textViewInt[3].setText(name[3]+": "+(min[3]+value)+unit[3]);
        }

        @Override
        public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(DiscreteSeekBar seekBar) {

        }
    }

    /**
     * Same as the row 0 listener, for row 4.
     */
    class IntSeekBarListener4 implements DiscreteSeekBar.OnProgressChangeListener {
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            textViewInt[4].setText(name[4]+": "+(min[4]+progress)+unit[4]);
        }
        public void onStartTrackingTouch(SeekBar seekBar) {}
        public void onStopTrackingTouch(SeekBar seekBar) {}
        @Override
        public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
            textViewInt[4].setText(name[4]+": "+(min[4]+value)+unit[4]);
        }

        @Override
        public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(DiscreteSeekBar seekBar) {

        }
    }

    /**
     * The dialog closes on a button click by itself, so the handler has nothing to do.
     */
    class DismissClickListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface arg0, int arg1) {}
    }

    class PaletteColorListener implements ColorPaletteView.OnColorChangedEventListener {
        @Override
        public void onEvent(int index) {
            int color=colorPalette.getColor(index);
            // A slot whose color value is 0 opens no picker.
            if (color!=0) {
                colorIndex=index;
                Intent intent    =new Intent(self, ColorPickerActivity.class);
                intent.putExtra("COLOR", color);
                // Lets the picker offer its pipette for palette slots.
                intent.putExtra("HIDE_PIPETTE", false);
                startActivityForResult(intent, REQUEST_COLORPICKER);
            }
        }
    }

    class CategorySpinnerListener implements AdapterView.OnItemSelectedListener {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // The strip records the chosen category; for speech bubbles the chosen position also
            // becomes the category that OK saves.
            pathListView.selectedCategory=position;
            if (filter.isSpeechBubble())
                pathListView.category    =position;
            updatePathListView();
            HorizontalScrollView scrollView=(HorizontalScrollView)findViewById(R.id.horizontalScrollView);
            // Scrolls the strip to the position the strip reports for the new selection.
            scrollView.scrollTo(pathListView.getPosistion(), 0);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {}
    }
}
