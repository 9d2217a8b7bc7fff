/*
 * Configures the splash library's circular reveal, logo animation and title animation. When the
 * library reports that they have finished, it opens MainActivity and finishes itself.
 */
package daltevel.app.com.makeupeditor.activity;

import android.content.Intent;

import com.daimajia.androidanimations.library.Techniques;
import com.viksaa.sssplash.lib.activity.AwesomeSplash;
import com.viksaa.sssplash.lib.model.ConfigSplash;

import daltevel.app.com.makeupeditor.R;

public class Splash_screen extends AwesomeSplash {

    @Override
    public void initSplash(ConfigSplash configSplash) {

        //Customize Circular Reveal
        configSplash.setBackgroundColor(R.color.accent_material_light);
        configSplash.setAnimCircularRevealDuration(2000); //int ms
        configSplash.setRevealFlagX(4);
        configSplash.setRevealFlagY(2);

        //Customize Logo
        configSplash.setLogoSplash(R.mipmap.icon);
        configSplash.setAnimLogoSplashDuration(1000); //int ms
        configSplash.setAnimLogoSplashTechnique(Techniques.Bounce);

        //Customize Title
        configSplash.setTitleSplash(getResources().getString(R.string.app_name));
        // Colors are passed as resource ids, not as resolved color values.
        configSplash.setTitleTextColor(R.color.spleshtext);
        configSplash.setTitleTextSize(30f); //float value
        // The title animates for 3000 ms, longer than both the 2000 ms reveal and the 1000 ms logo
        // animation.
        configSplash.setAnimTitleDuration(3000);
        configSplash.setAnimTitleTechnique(Techniques.FlipInX);
        // Only a font file name is passed here; loading the font is left to the splash library.
        configSplash.setTitleFont("Edo.ttf");
    }

    @Override
    public void animationsFinished() {

        Intent intent= new Intent(getApplicationContext(),MainActivity.class);
        startActivity(intent);
        // Finishing means back from MainActivity exits instead of replaying the splash.
        finish();
    }


}
