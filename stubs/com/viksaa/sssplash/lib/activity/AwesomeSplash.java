// Stand-in for the AwesomeSplash library's splash activity (com.viksaa.sssplash), written from
// the project's caller (Splash_screen): the subclass fills a ConfigSplash in initSplash; this
// screen shows the background colour (revealed as a growing circle), the logo and the title, plays
// the configured androidanimations techniques, and calls animationsFinished when the longest one
// has ended. Views are built in code.
package com.viksaa.sssplash.lib.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.viksaa.sssplash.lib.model.ConfigSplash;

public abstract class AwesomeSplash extends AppCompatActivity {
    private int running;

    public abstract void initSplash(ConfigSplash configSplash);

    public abstract void animationsFinished();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ConfigSplash config = new ConfigSplash();
        initSplash(config);

        final RevealLayout reveal = new RevealLayout(this);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        content.setBackgroundColor(ContextCompat.getColor(this, config.getBackgroundColor()));
        final ImageView logo = new ImageView(this);
        logo.setImageResource(config.getLogoSplash());
        content.addView(logo, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        final TextView title = new TextView(this);
        title.setText(config.getTitleSplash());
        title.setGravity(Gravity.CENTER);
        title.setTextColor(ContextCompat.getColor(this, config.getTitleTextColor()));
        title.setTextSize(config.getTitleTextSize());
        if (config.getTitleFont() != null) {
            title.setTypeface(Typeface.createFromAsset(getAssets(), config.getTitleFont()));
        }
        content.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        reveal.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(reveal);

        // Started once laid out, so the reveal centre and the techniques see the real sizes.
        reveal.post(new Runnable() {
            @Override
            public void run() {
                running = 3;
                reveal.start(config.getRevealFlagX(), config.getRevealFlagY(), config.getAnimCircularRevealDuration());
                play(config.getAnimLogoSplashTechnique(), config.getAnimLogoSplashDuration(), logo);
                play(config.getAnimTitleTechnique(), config.getAnimTitleDuration(), title);
            }
        });
    }

    private void play(Techniques technique, long duration, View view) {
        if (technique == null) {
            ended();
            return;
        }
        YoYo.with(technique).duration(duration).onEnd(new YoYo.AnimatorCallback() {
            @Override
            public void call(Animator animator) {
                ended();
            }
        }).playOn(view);
    }

    private void ended() {
        if (--running == 0) {
            animationsFinished();
        }
    }

    /** Draws its children inside a circle whose radius grows from 0 until it covers the view. */
    private class RevealLayout extends FrameLayout {
        private final Path clip = new Path();
        private float centerX, centerY, radius;

        RevealLayout(Context context) {
            super(context);
        }

        void start(int flagX, int flagY, long duration) {
            centerX = position(flagX, getWidth());
            centerY = position(flagY, getHeight());
            float full = (float) Math.hypot(Math.max(centerX, getWidth() - centerX), Math.max(centerY, getHeight() - centerY));
            ValueAnimator animator = ValueAnimator.ofFloat(0, full);
            animator.setDuration(duration);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    radius = (float) animation.getAnimatedValue();
                    invalidate();
                }
            });
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    radius = -1;
                    invalidate();
                    ended();
                }
            });
            animator.start();
        }

        private float position(int flag, int size) {
            return flag == 1 ? 0 : (flag == 4 ? size : size / 2f);
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            if (radius < 0) {
                super.dispatchDraw(canvas);
                return;
            }
            canvas.save();
            clip.reset();
            clip.addCircle(centerX, centerY, radius, Path.Direction.CW);
            canvas.clipPath(clip);
            super.dispatchDraw(canvas);
            canvas.restore();
        }
    }
}
