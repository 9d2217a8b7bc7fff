/*
 * Spinner adapter that draws each font name in its own typeface, so the list previews the fonts.
 * Positions 0 to 3 use built-in Android typefaces; later positions load the matching FontInfo from
 * Globals.fonts(), so the name array must follow that list's order.
 */
package daltevel.app.com.makeupeditor.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import daltevel.app.com.makeupeditor.filters.Shape.FontInfo;

public class FontSpinnerAdapter extends ArrayAdapter<String>
{
	/**
	 * Index order matches the first four Globals.fonts() entries: Default, Monospace, Sans Serif,
	 * Serif.
	 */
	private Typeface[] typeFaces = {Typeface.DEFAULT, Typeface.MONOSPACE, Typeface.SANS_SERIF, Typeface.SERIF};
	private boolean isFont = true;
	public FontSpinnerAdapter(Context context, int textViewResourceId, String[] objects, boolean isFont)
	{
		super(context, textViewResourceId, objects);
		this.isFont = isFont;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		TextView view = (TextView) super.getView(position, convertView, parent);
		// Only the closed spinner view is forced to white; drop-down rows keep the theme color.
		view.setTextColor(Color.WHITE);
		setFont(view, position);
		return view;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent)
	{
		TextView view = (TextView) super.getDropDownView(position, convertView, parent);
		setFont(view, position);
		return view;
	}

	private void setFont(TextView view, int position)
	{
		try
		{
			// With isFont false, the adapter acts as a plain string adapter with no typeface
			// changes.
			if(!isFont)
				return;

			if(position < 4)
			{
				view.setTypeface(typeFaces[position]);
			}
			else
			{
				FontInfo fontInfo = Globals.fonts().get(position);
				view.setTypeface(fontInfo.getTypeFace(getContext()));
			}
		}
		catch(Exception ex)
		{
		}
	}
}
