// Stand-in for the AwesomeSplash library's ConfigSplash (com.viksaa.sssplash), written from the
// project's caller (Splash_screen): what the splash shows and how it animates. Colours and the
// logo are resource ids; durations are in milliseconds; the title font is a file in assets.
// Reveal flags place the centre of the circular reveal: X 1 left, 2 centre, 4 right;
// Y 1 top, 2 centre, 4 bottom.
package com.viksaa.sssplash.lib.model;

import com.daimajia.androidanimations.library.Techniques;

public class ConfigSplash {
    private int backgroundColor;
    private int animCircularRevealDuration;
    private int revealFlagX = 2;
    private int revealFlagY = 2;
    private int logoSplash;
    private int animLogoSplashDuration;
    private Techniques animLogoSplashTechnique;
    private String titleSplash;
    private int titleTextColor;
    private float titleTextSize;
    private int animTitleDuration;
    private Techniques animTitleTechnique;
    private String titleFont;

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public int getAnimCircularRevealDuration() {
        return animCircularRevealDuration;
    }

    public void setAnimCircularRevealDuration(int animCircularRevealDuration) {
        this.animCircularRevealDuration = animCircularRevealDuration;
    }

    public int getRevealFlagX() {
        return revealFlagX;
    }

    public void setRevealFlagX(int revealFlagX) {
        this.revealFlagX = revealFlagX;
    }

    public int getRevealFlagY() {
        return revealFlagY;
    }

    public void setRevealFlagY(int revealFlagY) {
        this.revealFlagY = revealFlagY;
    }

    public int getLogoSplash() {
        return logoSplash;
    }

    public void setLogoSplash(int logoSplash) {
        this.logoSplash = logoSplash;
    }

    public int getAnimLogoSplashDuration() {
        return animLogoSplashDuration;
    }

    public void setAnimLogoSplashDuration(int animLogoSplashDuration) {
        this.animLogoSplashDuration = animLogoSplashDuration;
    }

    public Techniques getAnimLogoSplashTechnique() {
        return animLogoSplashTechnique;
    }

    public void setAnimLogoSplashTechnique(Techniques animLogoSplashTechnique) {
        this.animLogoSplashTechnique = animLogoSplashTechnique;
    }

    public String getTitleSplash() {
        return titleSplash;
    }

    public void setTitleSplash(String titleSplash) {
        this.titleSplash = titleSplash;
    }

    public int getTitleTextColor() {
        return titleTextColor;
    }

    public void setTitleTextColor(int titleTextColor) {
        this.titleTextColor = titleTextColor;
    }

    public float getTitleTextSize() {
        return titleTextSize;
    }

    public void setTitleTextSize(float titleTextSize) {
        this.titleTextSize = titleTextSize;
    }

    public int getAnimTitleDuration() {
        return animTitleDuration;
    }

    public void setAnimTitleDuration(int animTitleDuration) {
        this.animTitleDuration = animTitleDuration;
    }

    public Techniques getAnimTitleTechnique() {
        return animTitleTechnique;
    }

    public void setAnimTitleTechnique(Techniques animTitleTechnique) {
        this.animTitleTechnique = animTitleTechnique;
    }

    public String getTitleFont() {
        return titleFont;
    }

    public void setTitleFont(String titleFont) {
        this.titleFont = titleFont;
    }
}
