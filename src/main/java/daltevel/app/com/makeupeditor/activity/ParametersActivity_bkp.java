/*
 * Shows a bottom-docked, dialog-style screen for editing one image filter's parameters and returns
 * them to the caller as a parameter string. onCreate binds fixed widget slots. setParameters then
 * rebuilds the filter from the "EFFECT_TYPE" and "PARAMETERS" extras and assigns each visible int,
 * bool and colour parameter to the next free slot; unused slot rows are hidden. The slot maps
 * intTable, boolTable and colorTable are reused by SetValues, which refreshes widgets after Random
 * or Reset, and by onOkClicked, which writes widget values back into the filter before finishing
 * with RESULT_OK. Colour choices go through ColorPickerActivity, or end this screen early with a
 * "PIPETTE" result carrying a colour index.
 */
package daltevel.app.com.makeupeditor.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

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

public class ParametersActivity_bkp extends AppCompatActivity 
{
	/**
	 * The filter being edited. It stays null until setParameters builds it, onResetClicked
	 * replaces it, and most handlers do nothing while it is null.
	 */
	private Filter filter = null;
	/**
	 * Comma-separated parameter string from the intent. When it has a second token, that token is
	 * parsed as the filter's extraInfo.
	 */
	private String parameters = "";
	
	/**
	 * Request codes that onActivityResult dispatches on: REQUEST_COLOR for one colour button,
	 * REQUEST_COLORPICKER for a palette entry.
	 */
	private static final int REQUEST_COLOR = 1;
	private static final int REQUEST_COLORPICKER = 2;
	/**
	 * Shared between the click handlers and onActivityResult. It holds a slot 0..4 after
	 * onColorClicked, a palette index after a palette tap, or a filter colour index after
	 * onPipetteClicked; -1 means nothing is selected.
	 */
	private int colorIndex = -1;
	
	/**
	 * Activity reference that the inner listener classes use as the Intent context.
	 */
	ParametersActivity_bkp self = this;

	/**
	 * Five int slots. The parallel arrays below are indexed by slot, not by index into
	 * filter.intPar.
	 */
	private final int MAX_INT = 5;
	/**
	 * Maps an int slot to its index in filter.intPar, or -1 for an unused slot. Slots fill from 0
	 * upward, so the read-back loops stop at the first -1.
	 */
	private int intTable[] = new int[MAX_INT];
	private String name[] = new String[MAX_INT];
	private String unit[] = new String[MAX_INT];
	/**
	 * Seek bars count from 0, so each slot keeps the parameter's minimum to convert between
	 * progress and value in both directions.
	 */
	private int min[] = new int[MAX_INT];
	private TextView textViewInt[] = new TextView[MAX_INT];
	private ButtonSeekBar seekBarInt[] = new ButtonSeekBar[MAX_INT];
	private Spinner spinnerInt[] = new Spinner[MAX_INT - 1];
	
	private final int MAX_BOOL = 5;
	/**
	 * Maps a checkbox slot to its index in filter.boolPar, or -1 for an unused slot, filled the
	 * same way as intTable.
	 */
	private int boolTable[] = new int[MAX_BOOL];
	private CheckBox checkBoxBool[] = new CheckBox[MAX_BOOL];
	
	private ColorPaletteView colorPalette = null;
	
	private final int MAX_COLOR = 5;
	/**
	 * Maps a colour slot to its index in filter.colorPar, or -1 for an unused slot; pipette
	 * requests send the mapped index, not the slot.
	 */
	private int colorTable[] = new int[MAX_COLOR];
	private TextView textViewColor[] = new TextView[MAX_COLOR];
	private CircularButton buttonColor[] = new CircularButton[MAX_COLOR];
	
	private final int MAX_LIST = 2;
	private TextView textViewList[] = new TextView[MAX_LIST];
	private Spinner spinnerList[] = new Spinner[MAX_LIST];
	
	private final int MAX_STRING = 1;
	private EditText editTextString[] = new EditText[MAX_STRING];
	
	private PathListView pathListView = null;
	/**
	 * True unless the filter is clip art, a speech bubble or a shape. When it is false,
	 * updatePathListView recolours the preview shape before redrawing.
	 */
	private boolean blackPictures = true;
	
	/**
	 * setParameters creates at most one of these three. The first non-null one, checked in the
	 * order clipArt, shape, speechBubble, is the preview shape.
	 */
	private ClipArt clipArt = null;
	private Shape shape = null;
	private SpeechBubble speechBubble = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// The no-title feature is requested before setContentView, because window features cannot
		// be requested once content is set.
		supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
		// Touching outside does not dismiss the screen, so a result is only set through its own
		// buttons.
		setFinishOnTouchOutside(false);
		setContentView(R.layout.activity_parameters);
		
		// Views must be bound before setParameters fills them.
		initializeVariables();
		
		setParameters();
		
	    WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
	    Window w = getWindow();  
	    // Docks the window to the bottom at full width and wrapped height. With BOTTOM gravity, y
	    // raises the window 140 pixels above the bottom edge.
	    WindowManager.LayoutParams wmlp = w.getAttributes();

	    wmlp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
	    wmlp.width = LinearLayout.LayoutParams.MATCH_PARENT;
	    wmlp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
	    wmlp.y = 140;
	    
	    w.setAttributes(wmlp);
	    
	}
	
	/**
	 * Fills each slot array with its view from the layout. It must run after setContentView,
	 * because findViewById searches the current content view.
	 */
	private void initializeVariables()
	{
		textViewInt[0] = (TextView) findViewById(R.id.textviewint1);
		textViewInt[1] = (TextView) findViewById(R.id.textviewint2);
		textViewInt[2] = (TextView) findViewById(R.id.textviewint3);
		textViewInt[3] = (TextView) findViewById(R.id.textviewint4);
		textViewInt[4] = (TextView) findViewById(R.id.textviewint5);
		
		seekBarInt[0] = (ButtonSeekBar) findViewById(R.id.seekbar1);
		seekBarInt[1] = (ButtonSeekBar) findViewById(R.id.seekbar2);
		seekBarInt[2] = (ButtonSeekBar) findViewById(R.id.seekbar3);
		seekBarInt[3] = (ButtonSeekBar) findViewById(R.id.seekbar4);
		seekBarInt[4] = (ButtonSeekBar) findViewById(R.id.seekbar5);
		
		colorPalette = (ColorPaletteView) findViewById(R.id.colorpalette1);
		
		textViewColor[0] = (TextView) findViewById(R.id.textviewcolor1);
		textViewColor[1] = (TextView) findViewById(R.id.textviewcolor2);
		textViewColor[2] = (TextView) findViewById(R.id.textviewcolor3);
		textViewColor[3] = (TextView) findViewById(R.id.textviewcolor4);
		textViewColor[4] = (TextView) findViewById(R.id.textviewcolor5);
		
		buttonColor[0] = (CircularButton) findViewById(R.id.buttoncolor1);
		buttonColor[1] = (CircularButton) findViewById(R.id.buttoncolor2);
		buttonColor[2] = (CircularButton) findViewById(R.id.buttoncolor3);
		buttonColor[3] = (CircularButton) findViewById(R.id.buttoncolor4);
		buttonColor[4] = (CircularButton) findViewById(R.id.buttoncolor5);
		
		checkBoxBool[0] = (CheckBox) findViewById(R.id.checkboxbool1);
		checkBoxBool[1] = (CheckBox) findViewById(R.id.checkboxbool2);
		checkBoxBool[2] = (CheckBox) findViewById(R.id.checkboxbool3);
		checkBoxBool[3] = (CheckBox) findViewById(R.id.checkboxbool4);
		checkBoxBool[4] = (CheckBox) findViewById(R.id.checkboxbool5);
		
		textViewList[0] = (TextView) findViewById(R.id.textviewlist1);
	    textViewList[1] = (TextView) findViewById(R.id.textviewlist2);

	    spinnerList[0] = (Spinner) findViewById(R.id.spinner1);
	    spinnerList[1] = (Spinner) findViewById(R.id.spinner2);
	    
	    editTextString[0] = (EditText) findViewById(R.id.edittextstring1);
	    
	    pathListView = (PathListView) findViewById(R.id.PathListView1);	
	}
	
	/**
	 * Builds the filter from the intent, loads the incoming values into it and lays out the
	 * widgets to match. If there are no extras, nothing is shown or bound.
	 */
	private void setParameters()
	{
		final Bundle extras = getIntent().getExtras();
		
		if (extras != null) 
		{
			final Filter.EffectType effectType = (Filter.EffectType) extras.getSerializable("EFFECT_TYPE");
			parameters = extras.getString("PARAMETERS");
			// For example, "a,3,b" gives tokens[1] = "3", so extraInfo is 3. A string with one
			// token leaves extraInfo at 0, and a non-numeric second token makes parseInt throw.
			String tokens[] = parameters.split(",");
			
			int extraInfo = 0;
			if (tokens.length >= 2)
				extraInfo = Integer.parseInt(tokens[1]);
			
			// Sets the filter field through the factory. The result may be null, and that case is
			// checked next.
			getFilter(effectType, extraInfo);
			
			if(filter != null)
			{
				// Loads the caller's current values so the widgets open on them instead of on
				// defaults.
				filter.setParameters(parameters);
				
				Log.e("this.filter2.getName():",""+filter.getName());
				
				// Warhol filters show the colours button and never the tip button. Other filters
				// show the tip button only when they have a tip.
				if (filter.isWarholFilter())
				{
					findViewById(R.id.buttoncolors).setVisibility(View.VISIBLE);
					findViewById(R.id.buttonfiltertip).setVisibility(View.GONE);
				}
				else
				{
					findViewById(R.id.buttoncolors).setVisibility(View.GONE);
					findViewById(R.id.buttonfiltertip).setVisibility(filter.hasTip() ? View.VISIBLE : View.GONE);
				}
				
				// A categoryIndex of 0 or more means one of the list parameters chooses which
				// picture set the path list shows. Otherwise the picture strip row is hidden.
				if(filter.categoryIndex >= 0 && pathListView != null)
				{
					// A collage initialises the list without a preview shape. Every other category
					// filter gets one of the three shape objects.
					if (filter.effectType == EffectType.Collage)
					{
						pathListView.init();
					}
					else
					{
						if (filter.isClipArt() || filter.isSpeechBubble() || filter.isShape())
						{
							blackPictures = false;
						}
						else
						{
							blackPictures = true;
						}
						
						// ShapeCutout also previews with the Shape1 shape.
						if (filter.isShape() || filter.effectType == EffectType.ShapeCutout)
						{
							shape = new Shape(EffectType.Shape1, null);
						}
						else if (filter.isSpeechBubble())
						{
							speechBubble = new SpeechBubble(this, EffectType.SpeechBubble, null);
						}
						else
						{
							EffectType effectType2 = effectType;
							// These effect types are previewed with ClipArt1 clip art instead of
							// their own type.
							if(effectType == EffectType.ToolsMagicPen || effectType == EffectType.ClipArtBackground || effectType == EffectType.ClipArt2 || effectType == EffectType.ValentineStripes)
								effectType2 = EffectType.ClipArt1;
							clipArt = new ClipArt(effectType2, null);
						}
					    
					    // Takes the first non-null preview object, in the order clipArt, shape,
					    // speechBubble.
					    ShapeBase shapeBase = clipArt;
					    if (shapeBase == null)
					    {
					    	shapeBase = shape;
					    	if (shapeBase == null)
					    	{
						    	shapeBase = speechBubble;
						    }
					    }
						pathListView.init(shapeBase, blackPictures);
					}
					
					// Copies the filter's category and shape type so the strip opens on the
					// current selection.
					pathListView.category = filter.getCategory();
					pathListView.shapeType = filter.getShapeType();
					updatePathListView();
				}
				else
				{
					LinearLayout llPathList = (LinearLayout) findViewById(R.id.linearlayoutpathlist1);
					llPathList.setVisibility(View.GONE);
				}
				
				if (colorPalette != null)
				{
					// The palette is shown only when the filter has a non-empty palette that is
					// not hidden. Only then does tapping an entry open the picker.
					if (filter.colorPalette != null && filter.colorPalette.length > 0 && !filter.hidePalette) 
				    {
						colorPalette.setColors(filter.getColorPalette(-1));
						colorPalette.setVisibility(View.VISIBLE);						
						colorPalette.setOnColorChangedEventListener(new PaletteColorChangedListener());
				    }
					else
					{
						colorPalette.setVisibility(View.GONE);
					}
				}
				
				// j is the last slot filled. Starting at -1 makes the first ++j give slot 0.
				int j = -1;
				ColorParameter colorParameter;
				// Scans the first 10 colour parameters, and null or hidden ones take no slot. For
				// example, if only colorPar[2] and colorPar[5] are visible, colorTable starts {2,
				// 5} and j ends at 1.
				for(int i=0;i<10;i++)
				{
					colorParameter = filter.colorPar[i];
					if(colorParameter == null || colorParameter.hide)
						continue;

					if(++j < MAX_COLOR)
					{
						colorTable[j] = i;
						
						textViewColor[j].setText(colorParameter.getName());

						if (colorParameter.getValue() == 0x75D41E)	// lime color (green)
							buttonColor[j].setButtonColor(0xFF006DFF);	// set to blue instead
						else
							buttonColor[j].setButtonColor(colorParameter.getValue());
						
						Log.e("buttonColor:"+j,""+colorParameter.getValue());
					}
					else
					{
						// A sixth visible colour parameter stops the scan, so later ones get no
						// widget.
						break;
					}
				}
				
				// Marks slots after j as unused and hides their rows. With j = 1, rows 3 to 5 are
				// hidden; with j = -1, all five rows are hidden.
				for(int i=j+1;i<MAX_COLOR;i++)
				{
					colorTable[i] = -1;
					if (i == 0)
					{
						LinearLayout ll = (LinearLayout) findViewById(R.id.linearlayoutcolorpar1);
						ll.setVisibility(View.GONE);
					}
					else if (i == 1)
					{
						LinearLayout ll = (LinearLayout) findViewById(R.id.linearlayoutcolorpar2);
						ll.setVisibility(View.GONE);
					}
					else if (i == 2)
					{
						LinearLayout ll = (LinearLayout) findViewById(R.id.linearlayoutcolorpar3);
						ll.setVisibility(View.GONE);
					}
					else if (i == 3)
					{
						LinearLayout ll = (LinearLayout) findViewById(R.id.linearlayoutcolorpar4);
						ll.setVisibility(View.GONE);
					}
					else if (i == 4)
					{
						LinearLayout ll = (LinearLayout) findViewById(R.id.linearlayoutcolorpar5);
						ll.setVisibility(View.GONE);
					}
				}
				
				j = -1;
				BoolParameter boolParameter;
				// Fills checkbox slots from the first 20 bool parameters, following the same rules
				// as the colour scan.
				for(int i=0;i<20;i++)
				{
					boolParameter = filter.boolPar[i];
					if(boolParameter == null || boolParameter.hide)
						continue;

					if(++j < MAX_BOOL)
					{
						boolTable[j] = i;
						
						checkBoxBool[j].setText(boolParameter.getName());
						checkBoxBool[j].setChecked(boolParameter.value);
					}
					else
					{
						break;
					}
				}
				
				for(int i=j+1;i<MAX_BOOL;i++)
				{
					boolTable[i] = -1;
					if (i == 0)
					{
						LinearLayout ll = (LinearLayout) findViewById(R.id.linearlayoutboolpar1);
						ll.setVisibility(View.GONE);
					}
					else if (i == 1)
					{
						LinearLayout ll = (LinearLayout) findViewById(R.id.linearlayoutboolpar2);
						ll.setVisibility(View.GONE);
					}
					else if (i == 2)
					{
						LinearLayout ll = (LinearLayout) findViewById(R.id.linearlayoutboolpar3);
						ll.setVisibility(View.GONE);
					}
					else if (i == 3)
					{
						LinearLayout ll = (LinearLayout) findViewById(R.id.linearlayoutboolpar4);
						ll.setVisibility(View.GONE);
					}
					else if (i == 4)
					{
						LinearLayout ll = (LinearLayout) findViewById(R.id.linearlayoutboolpar5);
						ll.setVisibility(View.GONE);
					}
				}
				
				// List parameters map straight to spinner slot i with no table. A hidden or null
				// one hides its row but keeps its slot index.
				for(int i=0;i<MAX_LIST;i++)
				{
					ListParameter listParameter = filter.listPar[i];
					if(listParameter == null || listParameter.hide) 
					{
						if (i == 0)
						{
							LinearLayout ll = (LinearLayout) findViewById(R.id.linearlayoutlistpar1);
							ll.setVisibility(View.GONE);
						}
						else if (i == 1)
						{
							LinearLayout ll = (LinearLayout) findViewById(R.id.linearlayoutlistpar2);
							ll.setVisibility(View.GONE);
						}
						continue;
					}
					
	        	    SpinnerHelper.PopulateSpinner(this, spinnerList[i], listParameter.getValue(), listParameter.values, listParameter.isFont);
	        	    textViewList[i].setText(listParameter.getName());
	        	    // Only the category spinner gets a listener, so changing it refreshes the
	        	    // picture strip right away.
	        	    if(i == filter.categoryIndex && pathListView != null)
	        	    {
	        	    	spinnerList[i].setOnItemSelectedListener(new CategorySpinnerListener());
	        	    }
				}
				
				for(int i=0;i<MAX_STRING;i++)
				{
					StringParameter stringParameter = filter.stringPar[i];
					if(stringParameter == null || stringParameter.hide) 
					{
						if (i == 0)
						{
							LinearLayout ll = (LinearLayout) findViewById(R.id.linearlayoutstringpar1);
							ll.setVisibility(View.GONE);
						}
						continue;
					}
					
					// The default comic text is shown as an empty field. On OK the field's text is
					// written back, so the value then becomes whatever the field holds.
					String stringValue = filter.stringPar[i].getValue();
					if(stringValue.equals(SpeechBubble.defaultComicText))
						stringValue = "";
					
					editTextString[i].setText(stringValue);
				}
				
				j = -1;
				IntParameter intParameter;
				// Fills seek-bar slots from the first 20 int parameters, following the same rules
				// as the colour scan.
				for(int i=0;i<20;i++)
				{
					intParameter = filter.intPar[i];
					if(intParameter == null || intParameter.hide)
						continue;

					if(++j < MAX_INT)
					{
						intTable[j] = i;
						
						name[j] = intParameter.getName();
						Log.e("Name:"+j,""+name[j]);
						unit[j] = intParameter.getUnit();
						min[j] = intParameter.getMin();
						
						int intValue = intParameter.getValue();
						
					    textViewInt[j].setText(name[j] + ": " + intValue + unit[j]);
					    
					    // The bar spans 0 to max − min. For example, min −50, max 50 and value 10
					    // give a max of 100 and progress 60, and the listener shows −50 + 60 = 10.
					    seekBarInt[j].setMax(intParameter.getMax() - min[j]);	        
					    seekBarInt[j].setProgress(intValue - min[j]);
					    // Each slot gets its own listener class, hard-wired to that slot's label
					    // and arrays.
					    if (j == 0)
					    	seekBarInt[j].setOnSeekBarChangeListener(new Int1SeekBarListener());
					    else if (j == 1)
					    	seekBarInt[j].setOnSeekBarChangeListener(new Int2SeekBarListener());
					    else if (j == 2)
					    	seekBarInt[j].setOnSeekBarChangeListener(new Int3SeekBarListener());
					    else if (j == 3)
					    	seekBarInt[j].setOnSeekBarChangeListener(new Int4SeekBarListener());
					    else
					    	seekBarInt[j].setOnSeekBarChangeListener(new Int5SeekBarListener());
					}
					else
					{
						break;
					}
					
				}
				
				// Marks int slots after j as unused and hides their rows, as for colours.
				for(int i=j+1;i<MAX_INT;i++)
				{
					intTable[i] = -1;
					if (i == 0)
					{
						LinearLayout ll = (LinearLayout) findViewById(R.id.linearlayoutintpar1);
						ll.setVisibility(View.GONE);
					}
					else if (i == 1)
					{
						LinearLayout ll = (LinearLayout) findViewById(R.id.linearlayoutintpar2);
						ll.setVisibility(View.GONE);
					}
					else if (i == 2)
					{
						LinearLayout ll = (LinearLayout) findViewById(R.id.linearlayoutintpar3);
						ll.setVisibility(View.GONE);
					}
					else if (i == 3)
					{
						LinearLayout ll = (LinearLayout) findViewById(R.id.linearlayoutintpar4);
						ll.setVisibility(View.GONE);
					}
					else if (i == 4)
					{
						LinearLayout ll = (LinearLayout) findViewById(R.id.linearlayoutintpar5);
						ll.setVisibility(View.GONE);
					}
				}
			}
			
			// On the first RoundCorner open while Globals.isFirsttime is set, the screen commits
			// the filter's current values the same way onOkClicked does, then finishes without
			// waiting for the user. The flag is cleared first, so this does not repeat while it
			// stays false.
			if(effectType == EffectType.RoundCorner && Globals.isFirsttime)
    		{
	    		Globals.isFirsttime=false;
	    		try
	    		{
	    			
		    		MainActivity.buttonRandom.setVisibility(View.VISIBLE);
		    		if (filter == null)
					{
						setResult(RESULT_CANCELED);				
						finish();
					}
					else
					{
						// The same commit sequence as onOkClicked: category, palette, colours,
						// bools, strings, ints, then the non-category lists.
						if (filter.categoryIndex >= 0 && pathListView != null)
						{
							filter.setCategory(pathListView.category);		
							filter.setShapeType(pathListView.shapeType);
						}
						
						if (colorPalette != null && filter.colorPalette != null && filter.colorPalette.length > 0 && !filter.hidePalette) 
						{
							filter.setColorPalette(colorPalette.getColors());
						}
						
						ColorParameter colorParameter;
						for(int i=0;i<MAX_COLOR;i++)
						{
							if(colorTable[i] == -1)
								break;
							
							colorParameter = filter.colorPar[colorTable[i]];
							if(colorParameter == null  || colorParameter.hide)
								continue;
							
							if(buttonColor[i] != null)
							{
								colorParameter.setValue(buttonColor[i].getButtonColor());
							}
						}
						
						BoolParameter boolParameter;
						for(int i=0;i<MAX_BOOL;i++)
						{
							if(boolTable[i] == -1)
								break;
								
							boolParameter = filter.boolPar[boolTable[i]];
							if(boolParameter == null  || boolParameter.hide)
								continue;
								
							if(checkBoxBool[i] != null)
							{
								boolParameter.value = checkBoxBool[i].isChecked();
							}
						}
						
						StringParameter stringParameter;
						for(int i=0;i<MAX_STRING;i++)
						{
							stringParameter = filter.stringPar[i];
							if(stringParameter == null  || stringParameter.hide)
								continue;
							
							if(editTextString[i] != null)
							{								
								stringParameter.setValue(editTextString[i].getText().toString());
							}
						}
						
						IntParameter intParameter;
						for(int i=0;i<MAX_INT;i++)
						{
							if(intTable[i] == -1)
								break;
								
							intParameter = filter.intPar[intTable[i]];
							if(intParameter == null  || intParameter.hide)
								continue;
								
							if(seekBarInt[i] != null)
							{
									intParameter.setValue(min[i] + seekBarInt[i].getProgress());
							}
						}
						
						ListParameter listParameter;
						for(int i=0;i<MAX_LIST;i++)
						{
							if(i == filter.categoryIndex && pathListView != null)
								continue;
							
							listParameter = filter.listPar[i];
							if(listParameter == null  || listParameter.hide)
								continue;
							
							if(spinnerList[i] != null)
							{
								listParameter.setValue(spinnerList[i].getSelectedItemPosition());
							}
						}
						
						
						Log.e(" this.seekBarInt[3]:", ""+ seekBarInt[3].getProgress());
						Log.e(" this.seekBarInt[4]:", ""+ seekBarInt[4].getProgress());

						Intent intent = new Intent();
						intent.putExtra("PARAMETERS", filter.getParameters());		
						setResult(RESULT_OK, intent);				
						finish();
						// Returning here skips the cancel path below. That path runs only when the
						// filter is null or an exception was caught.
						return;
					}
	    		}
	    		catch (Exception e) 
				{
	    			Log.e("Erorrrrrr11111:",e.toString());
				}
	    		
	    		Log.e(" this.seekBarInt[4]:", ""+ seekBarInt[4].getProgress());
	    		setResult(RESULT_CANCELED);				
				finish();
    		}
			
			if (filter != null)
				filter.getName().equals("Posterize");
		}    		
	}
	
	/**
	 * Pushes the filter's current values into the widgets after Random or Reset. It keeps the slot
	 * assignment, row visibility and seek-bar ranges set by setParameters, and reads through
	 * colorTable, boolTable and intTable.
	 */
	private void SetValues()
	{
		if(filter != null)
		{
			if(filter.categoryIndex >= 0 && pathListView != null)
			{
				pathListView.category = filter.getCategory();
				pathListView.shapeType = filter.getShapeType();
			}
			
			// Refreshes the palette from the filter and redraws it, under the same visibility
			// conditions used in setParameters.
			if (colorPalette != null && filter.colorPalette != null && filter.colorPalette.length > 0 && !filter.hidePalette) 
    	    {
				colorPalette.setColors(filter.getColorPalette(-1));
				colorPalette.invalidate();
    	    }
			
			ColorParameter colorParameter;
			for(int i=0;i<MAX_COLOR;i++)
			{
				if(colorTable[i] == -1)
					break;
				
				colorParameter = filter.colorPar[colorTable[i]];
				if(colorParameter == null)
					continue;

				if(buttonColor[i] != null)
				{
					buttonColor[i].setButtonColor(colorParameter.getValue());
				}
			}
			
			BoolParameter boolParameter;
			for(int i=0;i<MAX_BOOL;i++)
			{
				if(boolTable[i] == -1)
					break;
				
				boolParameter = filter.boolPar[boolTable[i]];
				if(boolParameter == null)
					continue;
				
				if(checkBoxBool[i] != null)
				{
					checkBoxBool[i].setChecked(boolParameter.value);
				}
			}
			
			StringParameter stringParameter;
			for(int i=0;i<MAX_STRING;i++)
			{
				stringParameter = filter.stringPar[i];
				if(stringParameter == null)
					continue;
				
				if(editTextString[i] != null)
				{
					String stringValue = stringParameter.getValue();
					if(stringValue.equals(SpeechBubble.defaultComicText))
						stringValue = "";
					
					editTextString[i].setText(stringValue);
				}
			}
			
			IntParameter intParameter;
			for(int i=0;i<MAX_INT;i++)
			{
				if(intTable[i] == -1)
					break;
				
				intParameter = filter.intPar[intTable[i]];
				if(intParameter == null)
					continue;

				if(textViewInt[i] != null && seekBarInt[i] != null)
				{
					name[i] = intParameter.getName();
					unit[i] = intParameter.getUnit();
					min[i] = intParameter.getMin();
					
					int intValue = intParameter.getValue();
					
				    textViewInt[i].setText(name[i] + ": " + intValue + unit[i]);
				    
				    // Only the progress is updated; setMax is not called, so the range from
				    // setParameters still applies. The label is set directly above.
				    seekBarInt[i].setProgress(intValue - min[i]);
				}
			}
				
			for(int i=0;i<MAX_LIST;i++)
			{
				ListParameter listParameter = filter.listPar[i];
	    	    if(listParameter == null || listParameter.hide)
	    	    	continue;
				    	    
	    	    if(spinnerList[i] != null)
	    	    {
	    	    	spinnerList[i].setSelection(listParameter.getValue());
	    	    }
			}
			
			// Redraws the picture strip so it reflects any new category or checkbox value.
			updatePathListView();
		}
	}
	
	/**
	 * Redraws the picture strip for category filters. It expects filter to be non-null.
	 */
	private void updatePathListView()
	{
		if(filter.categoryIndex >= 0 && pathListView != null)
    	{
			// For clip art, shape and speech-bubble filters, the preview shape is first given
			// white and black for colour parameters 0 and 1, and its bool parameter 14 copies
			// checkbox slot 0.
			if(filter.effectType != EffectType.Collage && !blackPictures)
			{
			   	ShapeBase shapeBase = clipArt;
			   	if (shapeBase == null)
			   	{
			   		shapeBase = shape;
			   		if (shapeBase == null)
					{
				   		shapeBase = speechBubble;
					}
			   	}
			   	if (shapeBase == null)
			    	return;
			   	shapeBase.colorPar[0].setValue(0xFFFFFFFF);
			   	shapeBase.colorPar[1].setValue(0xFF000000);
			   	shapeBase.boolPar[14].value = checkBoxBool[0].isChecked();
			}
			pathListView.invalidate();
    	}
	}
	
	public void onRandomClicked(View view)
	{
		if(filter != null)
    	{
			// The filter randomises its own values, and SetValues then copies them into the
			// widgets.
			filter.RandomValues(false);
			SetValues();
    	}
	}
	
	public void onResetClicked(View view)
	{
		if(filter != null)
    	{
			// Rebuilds a fresh filter of the same type and extraInfo, so current edits and the
			// intent's parameter string are dropped. The widgets are then refreshed from the new
			// filter.
			getFilter(filter.effectType, filter.extraInfo);
			SetValues();
    	}
	}
	
	private void getFilter(EffectType effectType, int extraInfo) 
	{
		// Factory call that replaces the filter field; the last argument is passed as null.
		filter = Filter.GetFilter(this, effectType, extraInfo, null);		
	}
	
	/**
	 * Pipette buttons map a UI slot to its filter colour index, not to a slot. That index is what
	 * handlePipette sends.
	 */
	public void onPipetteClicked(View view)
	{
		final int viewId = view.getId();
		
		colorIndex = -1;		
		
		if(viewId == R.id.buttonpipette1)
		{
			colorIndex = colorTable[0];
		}
		else if(viewId == R.id.buttonpipette2)
		{
			colorIndex = colorTable[1];
		}
		else if(viewId == R.id.buttonpipette3)
		{
			colorIndex = colorTable[2];
		}
		else if(viewId == R.id.buttonpipette4)
		{
			colorIndex = colorTable[3];
		}
		else if(viewId == R.id.buttonpipette5)
		{
			colorIndex = colorTable[4];
		}
		
		// A pipette next to an unused slot maps to -1, so nothing happens.
		if(colorIndex >= 0)
		{
			handlePipette(false);
		}			
	}
	
	/**
	 * Maps a colour label or button to its slot 0..4 and opens the colour picker with that
	 * button's current colour. Here colorIndex holds a slot, not a filter index.
	 */
	public void onColorClicked(View view)
	{
		final int viewId = view.getId();
		
		this.colorIndex = -1;		
		
		if(viewId == R.id.textviewcolor1 || viewId == R.id.buttoncolor1)
		{
			this.colorIndex = 0;
		}
		else if(viewId == R.id.textviewcolor2 || viewId == R.id.buttoncolor2)
		{
			this.colorIndex = 1;
		}
		else if(viewId == R.id.textviewcolor3 || viewId == R.id.buttoncolor3)
		{
			this.colorIndex = 2;
		}
		else if(viewId == R.id.textviewcolor4 || viewId == R.id.buttoncolor4)
		{
			this.colorIndex = 3;
		}
		else if(viewId == R.id.textviewcolor5 || viewId == R.id.buttoncolor5)
		{
			this.colorIndex = 4;
		}
		
		if(this.colorIndex >= 0)
		{
			if(buttonColor[this.colorIndex] != null)
			{
				Intent intent = new Intent(this, ColorPickerActivity.class);
				intent.putExtra("COLOR", buttonColor[this.colorIndex].getButtonColor());
				startActivityForResult(intent, REQUEST_COLOR);
			}
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		try
		{
			super.onActivityResult(requestCode, resultCode, data);
			if (resultCode == RESULT_OK && data != null) 
			{
				// A "PIPETTE" extra of "YES" means the picker asked to sample a colour from the
				// image instead of returning one.
				String stringValue = data.getStringExtra("PIPETTE");
				// The bounds check keeps the slot inside buttonColor before it is used as an
				// index.
				if (requestCode == REQUEST_COLOR && colorIndex >= 0 && colorIndex < buttonColor.length)
				{
					if(stringValue.equals("YES"))
					{
						// Translates the slot into a filter colour index, so handlePipette sends
						// the same kind of index as onPipetteClicked.
						colorIndex = colorTable[colorIndex];
						handlePipette(false);
					}
					else
					{
						// If COLOR is missing, the button keeps its current colour.
						buttonColor[colorIndex].setButtonColor(data.getIntExtra("COLOR", buttonColor[colorIndex].getButtonColor()));
					}
				}
				else if (requestCode == REQUEST_COLORPICKER && colorPalette != null) 
				{
					if(stringValue.equals("YES"))
					{
						// For the palette, colorIndex is already a palette index, and IS_PALETTE
						// marks it as one.
						handlePipette(true);
						return;
					}
					
					colorPalette.setColor(colorIndex, data.getIntExtra("COLOR", colorPalette.getColor(colorIndex)));
					colorPalette.invalidate();
				}
			}
		}
		catch (Exception e) 
		{
			// Any exception while applying the result is logged and the screen stays open.
			Log.e("Erorrrrrr:",e.toString());
		}
	}
	
	/**
	 * Ends this screen with RESULT_OK, using "PIPETTE" as PARAMETERS instead of a parameter
	 * string. COLOR_INDEX is either a filter colour index or a palette index, as IS_PALETTE says.
	 */
	private void handlePipette(boolean isPalette)
	{
		Intent intent = new Intent();
		intent.putExtra("PARAMETERS", "PIPETTE");
		intent.putExtra("COLOR_INDEX", colorIndex);
		intent.putExtra("IS_PALETTE", isPalette);
		setResult(RESULT_OK, intent);
		finish();
	}
	
	/**
	 * Ends with the "WARHOL_COLORS" marker as PARAMETERS. Nothing is written back to the filter
	 * first.
	 */
	public void onColorsClicked(View view)
	{
		Intent intent = new Intent();
		intent.putExtra("PARAMETERS", "WARHOL_COLORS");
		setResult(RESULT_OK, intent);
		finish();
	}
	
	/**
	 * Shows the filter's tip in a dialog titled with the filter's name, only when it has one.
	 */
	public void onTipClicked(View view)
	{
		if(filter != null)
		{
			if(filter.hasTip())
			{
				displayInfoBox(getResources(), filter.getName(), filter.tip, null);
			}
		}
	}
	
	/**
	 * Builds an alert with a title, message and OK button, using the default info icon when no
	 * drawable is passed.
	 */
	public void displayInfoBox(Resources resources, String title, String message, Drawable resource)
	{
	    AlertDialog.Builder builder = new AlertDialog.Builder(this);
	    
	    if (resource == null)
	    {
	    	builder.setIcon(resources.getDrawable(R.drawable.info_icon));
	    }
	    else
	    {
	    	builder.setIcon(resource);
	    }
	    
	    builder.setTitle(title);
	    builder.setMessage(message);
	    
	    builder.setPositiveButton(R.string.ok, new InfoDialogClickListener());
	    
	    AlertDialog alert = builder.create();
	    alert.show();
	}
	
	/**
	 * Does nothing itself; the dialog is dismissed when its button is pressed.
	 */
	class InfoDialogClickListener implements DialogInterface.OnClickListener 
	{
	    @Override
	    public void onClick(DialogInterface dialog, int which) 
	    {
	    } 
	}
	
	/**
	 * Discards all edits and returns RESULT_CANCELED.
	 */
	public void onCancelClicked(View view)
	{
		setResult(RESULT_CANCELED);				
		finish();
	}
	
	/**
	 * Writes every widget back into the filter and returns the filter's parameter string with
	 * RESULT_OK. A null filter or any exception ends with RESULT_CANCELED.
	 */
	public void onOkClicked(View view)
	{
	    try
	    {
	    		
	    	MainActivity.buttonRandom.setVisibility(View.VISIBLE);
	    	if (filter == null)
			{
				setResult(RESULT_CANCELED);				
				finish();
			}
			else
			{
				// The category and shape type come from the path list, not from the category
				// spinner.
				if (filter.categoryIndex >= 0 && pathListView != null)
				{
					filter.setCategory(pathListView.category);	
					filter.setShapeType(pathListView.shapeType);
				}
				
				if (colorPalette != null && filter.colorPalette != null && filter.colorPalette.length > 0 && !filter.hidePalette) 
				{
					filter.setColorPalette(colorPalette.getColors());
				}
				
				ColorParameter colorParameter;
				// Slots fill in order, so the first -1 marks the end of the used slots.
				for(int i=0;i<MAX_COLOR;i++)
				{
					if(colorTable[i] == -1)
						break;
					
					colorParameter = filter.colorPar[colorTable[i]];
					if(colorParameter == null || colorParameter.hide)
						continue;
					
					if(buttonColor[i] != null)
					{
						colorParameter.setValue(buttonColor[i].getButtonColor());
					}
				}
				
				BoolParameter boolParameter;
				for(int i=0;i<MAX_BOOL;i++)
				{
					if(boolTable[i] == -1)
						break;
						
					boolParameter = filter.boolPar[boolTable[i]];
					if(boolParameter == null || boolParameter.hide)
						continue;
						
					if(checkBoxBool[i] != null)
					{
						boolParameter.value = checkBoxBool[i].isChecked();
					}
				}
				
				StringParameter stringParameter;
				for(int i=0;i<MAX_STRING;i++)
				{
					stringParameter = filter.stringPar[i];
					if(stringParameter == null || stringParameter.hide)
						continue;
						
					if(editTextString[i] != null)
					{
						stringParameter.setValue(editTextString[i].getText().toString());
					}
				}
				
				IntParameter intParameter;
				for(int i=0;i<MAX_INT;i++)
				{
					if(intTable[i] == -1)
						break;
						
					intParameter = filter.intPar[intTable[i]];
					if(intParameter == null || intParameter.hide)
						continue;
						
					if(seekBarInt[i] != null)
					{
							// Reverses the setup mapping: value = min + progress.
							intParameter.setValue(min[i] + seekBarInt[i].getProgress());
					}
				}
				
				ListParameter listParameter;
				for(int i=0;i<MAX_LIST;i++)
				{
					// The category spinner is skipped here because its value is already committed
					// through setCategory above.
					if(i == filter.categoryIndex && pathListView != null)
						continue;
					
					listParameter = filter.listPar[i];
					if(listParameter == null || listParameter.hide)
						continue;
					
					if(spinnerList[i] != null)
					{
						listParameter.setValue(spinnerList[i].getSelectedItemPosition());
					}
				}		

				Intent intent = new Intent();
				intent.putExtra("PARAMETERS", filter.getParameters());		
				setResult(RESULT_OK, intent);				
				finish();
				// Returning here skips the cancel path below.
				return;
			}
	    }
	    catch (Exception e) 
		{
	    	Log.e("Erorrrrrr11111:",e.toString());
		}
	    
	    setResult(RESULT_CANCELED);				
		finish();
	}
	
	/**
	 * Opens the colour picker for the tapped palette entry. Entries whose colour is 0 do nothing.
	 */
	class PaletteColorChangedListener implements ColorPaletteView.OnColorChangedEventListener 
	{		
	    @Override
	    public void onEvent(int index) 
	    {
	    	final int color = colorPalette.getColor(index);
	    	
	    	if (color != 0) 
	    	{
	    		// Stores the palette index, which onActivityResult uses for REQUEST_COLORPICKER.
	    		colorIndex = index;
	    	    Intent intent = new Intent(self,ColorPickerActivity.class);
	    	    intent.putExtra("COLOR", color);
			    intent.putExtra("HIDE_PIPETTE", false);
				startActivityForResult(intent, REQUEST_COLORPICKER);
	    	}
	    }
	}
		
	/**
	 * Handles a new category selection: updates the path list, redraws it and scrolls to the
	 * position it reports.
	 */
	class CategorySpinnerListener implements AdapterView.OnItemSelectedListener
	{			
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int pos, long id)
		{
			pathListView.selectedCategory = pos;
    	    if(filter.isSpeechBubble())
    	    {
    	    	// For speech bubbles the selection becomes the category immediately. For other
    	    	// filters only selectedCategory changes here.
    	    	pathListView.category = pos;	
    	    }
		    updatePathListView();
		    
		    HorizontalScrollView hsv = (HorizontalScrollView) findViewById(R.id.horizontalScrollView);
		    hsv.scrollTo(pathListView.getPosistion(), 0);
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
	}
	
	/**
	 * Keeps slot 0's label in step with its bar by showing min + progress. The filter itself
	 * changes only on OK.
	 */
	class Int1SeekBarListener implements DiscreteSeekBar.OnProgressChangeListener 
	{	
		@Override
		public void onProgressChanged(DiscreteSeekBar seekBar, int progress,boolean fromUser)
		{
			textViewInt[0].setText(name[0] + ": " + (min[0] + progress) + unit[0]);
	    }

		@Override
		public void onStartTrackingTouch(DiscreteSeekBar seekBar) 
		{
		}

		@Override
		public void onStopTrackingTouch(DiscreteSeekBar seekBar) 
		{
		}
	}
	
	/**
	 * Same as Int1SeekBarListener, for slot 1.
	 */
	class Int2SeekBarListener implements DiscreteSeekBar.OnProgressChangeListener 
	{	
		@Override
		public void onProgressChanged(DiscreteSeekBar seekBar, int progress,boolean fromUser)
		{
			textViewInt[1].setText(name[1] + ": " + (min[1] + progress) + unit[1]);
	    }

		@Override
		public void onStartTrackingTouch(DiscreteSeekBar seekBar) 
		{
		}

		@Override
		public void onStopTrackingTouch(DiscreteSeekBar seekBar) 
		{
		}
	}
	
	/**
	 * Same as Int1SeekBarListener, for slot 2.
	 */
	class Int3SeekBarListener implements DiscreteSeekBar.OnProgressChangeListener 
	{	
		@Override
		public void onProgressChanged(DiscreteSeekBar seekBar, int progress,boolean fromUser)
		{
			textViewInt[2].setText(name[2] + ": " + (min[2] + progress) + unit[2]);
	    }

		@Override
		public void onStartTrackingTouch(DiscreteSeekBar seekBar) 
		{
		}

		@Override
		public void onStopTrackingTouch(DiscreteSeekBar seekBar) 
		{
		}
	}
	
	/**
	 * Same as Int1SeekBarListener, for slot 3.
	 */
	class Int4SeekBarListener implements DiscreteSeekBar.OnProgressChangeListener 
	{	
		@Override
		public void onProgressChanged(DiscreteSeekBar seekBar, int progress,boolean fromUser)
		{
			textViewInt[3].setText(name[3] + ": " + (min[3] + progress) + unit[3]);
	    }

		@Override
		public void onStartTrackingTouch(DiscreteSeekBar seekBar) 
		{
		}

		@Override
		public void onStopTrackingTouch(DiscreteSeekBar seekBar) 
		{
		}
	}
	
	/**
	 * Same as Int1SeekBarListener, for slot 4.
	 */
	class Int5SeekBarListener implements DiscreteSeekBar.OnProgressChangeListener 
	{	
		@Override
		public void onProgressChanged(DiscreteSeekBar seekBar, int progress,boolean fromUser)
		{
			textViewInt[4].setText(name[4] + ": " + (min[4] + progress) + unit[4]);
	    }

		@Override
		public void onStartTrackingTouch(DiscreteSeekBar seekBar) 
		{
		}

		@Override
		public void onStopTrackingTouch(DiscreteSeekBar seekBar) 
		{
		}
	}

}
