/*
 * A horizontal control made of a DiscreteSeekBar with "-" and "+" buttons beside it, all built in
 * code. Each button press moves the bar by a step that grows with repeated presses in the same
 * direction. The outer get and set methods pass straight through to the inner bar.
 */
package daltevel.app.com.makeupeditor.activity;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

public class ButtonSeekBar extends LinearLayout{
	/**
	 * Buttons are square at this size in dp, turned into pixels by screen density.
	 */
	private static final float BUTTON_SIZE_DP = 32.0f;
	private DiscreteSeekBar seekbar;
	private Button btnMinus;
	private Button btnPlus;
	/**
	 * Current step sizes for the buttons; each starts at 1 and they are changed by the click
	 * listeners.
	 */
	private int plus = 1;
	private int minus = 1;
	private int progress = 0;
	String postfix = "";

	public ButtonSeekBar(Context context)
	{
		this(context, null);
	}

	public ButtonSeekBar(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		// For example, 32 dp on a density 2.0 screen gives 64 px.
		int btnSize = (int) dpToPx(BUTTON_SIZE_DP);
		seekbar = new DiscreteSeekBar(context);
		seekbar.setTrackColor(Color.parseColor("#73FFFFFF"));
		seekbar.setScrubberColor(Color.WHITE);
		seekbar.setThumbColor(Color.WHITE, Color.BLACK);
		LinearLayout.LayoutParams ldiscretesk = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Weights split the row at 92% bar and 4% per button.
		ldiscretesk.weight = (float) 0.92;
		ldiscretesk.gravity = Gravity.CENTER;
		addView(seekbar, ldiscretesk);

		btnMinus = new Button(context);
		LayoutParams lbtnminus = new LayoutParams(btnSize, btnSize, (float)0.04);
		addView(btnMinus, lbtnminus);
		btnMinus.setText("-");
		btnMinus.setTextColor(Color.WHITE);
		btnMinus.setPadding(0, 0, 0, 0);
		btnMinus.setBackgroundColor(Color.TRANSPARENT);

		btnPlus = new Button(context);
		LayoutParams lbtnplus = new LayoutParams(btnSize, btnSize, (float)0.04);
		addView(btnPlus, lbtnplus);
		btnPlus.setText("+");
		btnPlus.setPadding(0, 0, 0, 0);
		btnPlus.setTextColor(Color.WHITE);
		btnPlus.setBackgroundColor(Color.TRANSPARENT);

		seekbar.setMax(100);
		btnPlus.setOnClickListener(new PlusClickListener());
		btnMinus.setOnClickListener(new MinusClickListener());
	}

	class PlusClickListener implements View.OnClickListener
	{
		@Override
		public void onClick(View v)
		{
			progress = seekbar.getProgress();
			seekbar.setProgress(progress + plus);
			// Acceleration only applies when the range is above 20. For example, from progress 10
			// with max 100, four presses give 11, 13, 16, 20, and further presses add 5 each.
			// Pressing the other button resets this step to 1. With max 20 or less every step is
			// 1.
			if(seekbar.getMax() > 20)
			{
				if(plus < 5)
				plus += 1;
				minus = 1;
			}
			else
			{
				plus = minus = 1;
			}
		}

	}

	class MinusClickListener implements View.OnClickListener
	{

		@Override
		public void onClick(View paramView)
		{
			progress = seekbar.getProgress();
			// Mirrors the plus listener: repeated presses grow the down step up to 5 and reset the
			// up step.
			seekbar.setProgress(progress - minus);
			if(seekbar.getMax() > 20)
			{
				if(minus < 5)
				minus += 1;
				plus = 1;
			}
			else
			{
				plus = minus = 1;
			}
		}
	}

	private float dpToPx(float dp)
	{
		float px = dp * getResources().getDisplayMetrics().density;
		return px;
	}

	public int getMax()
	{
		return seekbar.getMax();
	}

	public int getProgress()
	{
		return seekbar.getProgress();
	}

	public void setButtonLabel(String plusLabel, String minusLabel)
	{
		btnPlus.setText(plusLabel);
		btnMinus.setText(minusLabel);
	}

	public void setMax(int max)
	{
		seekbar.setMax(max);
	}

	public void setOnSeekBarChangeListener(DiscreteSeekBar.OnProgressChangeListener listener)
	{
		seekbar.setOnProgressChangeListener(listener);
	}

	public void setPostfixText(String text)
	{
		postfix = text;
	}

	public void setProgress(int i)
	{
		// The field is overwritten by the next button press anyway; the bar holds the real value.
		progress = i;
		seekbar.setProgress(i);
	}
}
