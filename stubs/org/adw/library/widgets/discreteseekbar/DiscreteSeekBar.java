// Stand-in for the DiscreteSeekBar library (org.adw.library.widgets.discreteseekbar), written
// from the project's callers: a platform SeekBar with the colour setters and the progress
// listener that ButtonSeekBar and ParametersActivity use.
package org.adw.library.widgets.discreteseekbar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.widget.SeekBar;

/**
 * Unlike the library's own View, this stub is a platform SeekBar and draws no floating value
 * indicator.
 */
public class DiscreteSeekBar extends SeekBar {

    public interface OnProgressChangeListener {
        void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser);

        void onStartTrackingTouch(DiscreteSeekBar seekBar);

        void onStopTrackingTouch(DiscreteSeekBar seekBar);
    }

    public DiscreteSeekBar(Context context) {
        super(context);
    }

    public void setTrackColor(int color) {
        setProgressBackgroundTintList(ColorStateList.valueOf(color));
    }

    public void setScrubberColor(int color) {
        setProgressTintList(ColorStateList.valueOf(color));
    }

    /** thumbColor at rest; indicatorColor while the thumb is being dragged. */
    public void setThumbColor(int thumbColor, int indicatorColor) {
        // With no indicator to colour, indicatorColor here only tints the thumb while pressed.
        setThumbTintList(new ColorStateList(
                new int[][]{{android.R.attr.state_pressed}, {}},
                new int[]{indicatorColor, thumbColor}));
    }

    public void setOnProgressChangeListener(final OnProgressChangeListener listener) {
        setOnSeekBarChangeListener(listener == null ? null : new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                listener.onProgressChanged(DiscreteSeekBar.this, progress, fromUser);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                listener.onStartTrackingTouch(DiscreteSeekBar.this);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                listener.onStopTrackingTouch(DiscreteSeekBar.this);
            }
        });
    }
}
