/*
 * A start screen where the user chooses gallery or camera; the choice is handed back to the
 * calling activity as a result, while the screen also hosts ad views and a one-time overlay
 * database setup. Gallery and camera clicks go through the interstitial helper first. Whether the
 * ad is closed or fails, the activity finishes with RESULT_OK and an ACTION extra of 1 for gallery
 * or 2 for camera. Confirming the exit dialog finishes with result code 888 instead. While the
 * "topa" preference is true (its default), OverlaySetupTask fills the overlay table on a
 * background thread behind the full-screen relative view. On Android M and above, this setup waits
 * until storage permission is granted.
 */
package daltevel.app.com.makeupeditor.activity;

import android.Manifest;
import android.animation.Animator;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import sollebex.nikunj.nikads.view.ExitDialog;
import sollebex.nikunj.nikads.view.handling.Base_am_interstial_new;
import sollebex.nikunj.nikads.view.handling.Native;
import sollebex.nikunj.nikads.view.i.DialogClicker;
import sollebex.nikunj.nikads.view.i.InterstialListner;
import sollebex.nikunj.nikads.view.model.AdsResponce;
import sollebex.nikunj.nikads.view.ui.NativeAdListActivity;
import sollebex.nikunj.nikads.view.util.Util;

import daltevel.app.com.makeupeditor.R;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import daltevel.app.com.makeupeditor.data.Overlaymodel;
import daltevel.app.com.makeupeditor.data.Overlaymodel_Table;

public class PhotoSelect_n_Activity extends AppCompatActivity {

    private static String LOG_TAG = "EXAMPLE";
    LinearLayout apps,gallary,camera;
    Dialog main_dialog;
    RelativeLayout mainlay;
    /**
     * Static, so shared by every instance; onResume flips it between 1 and 2.
     */
    static int temp=1;
    /**
     * Same default preferences file as preferences; it holds the topa first-run flag.
     */
    SharedPreferences setupPreferences;
    RecyclerView recyclerView;
    Base_am_interstial_new base_am_interstial_new;
    RelativeLayout ad_container;
    RelativeLayout lay_gift;
    SharedPreferences preferences;
    private NestedScrollView scrl_view;
    boolean doubleBackToExitPressedOnce = false;
    RelativeLayout relative;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_select_n_);


        base_am_interstial_new = new Base_am_interstial_new(PhotoSelect_n_Activity.this);

        ad_container = (RelativeLayout) findViewById(R.id.ad_container);

        // Loads a native ad into ad_container.
        Native.Admob_mix_300(PhotoSelect_n_Activity.this, ad_container);

        recyclerView = (RecyclerView) findViewById(R.id.ads_recycler);
        // Three-column grid for the promoted apps list; its adapter is attached at the end of
        // onCreate.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));

        lay_gift=(RelativeLayout)findViewById(R.id.lay_gift);


        preferences = PreferenceManager.getDefaultSharedPreferences(this);


        // The gift button opens the native ad list screen.
        lay_gift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i= new Intent(PhotoSelect_n_Activity.this,NativeAdListActivity.class);
                startActivity(i);


            }
        });
        mainlay = (RelativeLayout)findViewById(R.id.mainlay);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        // mainlay gets the full screen height in pixels so it fills one screen, and the content
        // below it is reached by scrolling.
        int height = dm.heightPixels;
        int width = dm.widthPixels;

        LinearLayout.LayoutParams set_main = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                height);

        mainlay.setLayoutParams(set_main);

        try
        {

            SimpleDateFormat dateFormat = new SimpleDateFormat(
                    "dd/MM/yyyy");
            Calendar calobj = Calendar.getInstance();


            Date mydate = dateFormat.parse(dateFormat.format(calobj.getTime()));

            if (mydate.compareTo(mydate) <= 0)
            {
                SharedPreferences.Editor editn = preferences.edit();
                editn.putBoolean("bool", true);
                editn.apply();
            }
            else{
                SharedPreferences.Editor editn = preferences.edit();
                editn.putBoolean("bool", false);
                editn.apply();
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }


        setupPreferences = PreferenceManager.getDefaultSharedPreferences(this);

        relative = (RelativeLayout)findViewById(R.id.relative);

        // The empty listener makes the overlay clickable, so while it is visible it takes the taps
        // that would otherwise reach the views beneath it.
        relative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        scrl_view = (NestedScrollView)findViewById(R.id.scrl_view);
        ImageView iv = (ImageView)findViewById(R.id.img_slider);
        // Uses the first technique declared in Techniques; repeat(YoYo.INFINITE) makes it loop
        // until the view goes away.
        Techniques technique = Techniques.values()[0];

                // Repeats forever
                YoYo.with(technique)
                        .duration(1200)
                        .repeat(YoYo.INFINITE)
                        .pivot(YoYo.CENTER_PIVOT, YoYo.CENTER_PIVOT)
                        .interpolate(new AccelerateDecelerateInterpolator())
                        .withListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {

                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {
                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {
                            }
                        })
                        .playOn(iv);
        // Scrolls down to the screen height minus the image's height: 1920 minus 200 gives 1720.
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                scrl_view.smoothScrollTo(0, height - findViewById(R.id.img_slider).getHeight());
            }
        });
apps =(  LinearLayout)findViewById(R.id.apps);
        gallary=(LinearLayout)findViewById(R.id.gallary);
        camera=(LinearLayout)findViewById(R.id.camera);
        apps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        gallary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The close and failure paths end the same way, so the gallery choice reaches the
                // caller whether or not an ad shows; an install click leaves the activity open.
                base_am_interstial_new.ShowInterstial(new InterstialListner() {
                    @Override
                    public void onAdCloseClick() {

                        Intent retIntent = new Intent();
                        retIntent.putExtra("ACTION", 1);
                        setResult(RESULT_OK,retIntent);
                        finish();

                    }

                    @Override
                    public void onAdFailedClick() {

                        Intent retIntent = new Intent();
                        retIntent.putExtra("ACTION", 1);
                        setResult(RESULT_OK,retIntent);
                        finish();

                    }

                    @Override
                    public void onAdInstallClick() {

                    }
                });


            }
        });
        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same flow as gallery, but it returns ACTION 2.
                base_am_interstial_new.ShowInterstial(new InterstialListner() {
                    @Override
                    public void onAdCloseClick() {

                        Intent retIntent = new Intent();
                        retIntent.putExtra("ACTION", 2);
                        setResult(RESULT_OK,retIntent);
                        finish();
                    }

                    @Override
                    public void onAdFailedClick() {

                        Intent retIntent = new Intent();
                        retIntent.putExtra("ACTION", 2);
                        setResult(RESULT_OK,retIntent);
                        finish();

                    }

                    @Override
                    public void onAdInstallClick() {

                    }
                });


            }
        });


        // Requests storage and camera together but checks only storage. If storage is already
        // granted, setup runs at once when topa is set; request code 102 is matched in
        // onRequestPermissionsResult. Before M, permissions are granted at install, so setup runs
        // directly.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(PhotoSelect_n_Activity.this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 102);
            } else {
                if(setupPreferences.getBoolean("topa", true))
                {
                new OverlaySetupTask().execute("");
                }
            }
        }
        else {
            if(setupPreferences.getBoolean("topa", true))
            {
                new OverlaySetupTask().execute("");
            }
        }



        // Fills the grid with the promoted apps from Util, passing white as the adapter's colour.
        List<AdsResponce> mData = Util.getallAdsApps(PhotoSelect_n_Activity.this);
        AdsRecylerView adsRecylerView = new AdsRecylerView(PhotoSelect_n_Activity.this,mData,ContextCompat.getColor(PhotoSelect_n_Activity.this,R.color.white));
        recyclerView.setAdapter(adsRecylerView);
    }

    @Override
    public void onBackPressed() {

        // Only the yes path finishes the activity, with code 888; no keeps the activity open.
        new ExitDialog().createRateDialog(PhotoSelect_n_Activity.this).setButtonListner(new DialogClicker() {
            @Override
            public void yesClicked() {

                setResult(888);
                finish();


            }

            @Override
            public void noClicked() {

            }
        }).show();

    }


    /**
     * Calls setimage on every resume, which flips temp.
     */
    @Override
    protected void onResume() {
        super.onResume();
        setimage();
    }

    void setimage()
    {
        if(temp==1)
        {
        temp = 2;
        }
        else
        {
            temp= 1;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            // Only the first result is checked; it is WRITE_EXTERNAL_STORAGE because that comes
            // first in the request array. On grant, setup runs and a .nomedia file is created in
            // the app's external files directory so media scanners skip it. createNewFile returns
            // false without throwing if the file already exists. On denial nothing runs during
            // this launch.
            case 102: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    if(setupPreferences.getBoolean("topa", true))
                    {
                        new OverlaySetupTask().execute("");
                    }
                    File noMedia = new File(getExternalFilesDir(null), ".nomedia");
                    try {
                        noMedia.createNewFile();
                        Log.e("ye","ye");
                    } catch (IOException e) {
                        Log.e("no","no");
                        e.printStackTrace();
                    }

                }
                return;
            }
        }
    }

    /**
     * Copies the named asset into the cache directory under newfile in 1 KB chunks and returns the
     * new path, or null after any exception.
     */
    private String copyFile(String filename,String newfile) {
        AssetManager assetManager = this.getAssets();
        InputStream in = null;
        OutputStream out = null;
        try {
            in = assetManager.open(filename);
            File outFile = new File(getCacheDir().getAbsolutePath()+"/"+newfile);
            out = new FileOutputStream(outFile);
            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            in.close();
            in = null;
            out.flush();
            out.close();
            out = null;
            return outFile.getPath();
        } catch(Exception e) {
            Log.e("tag", e.getMessage());
        }
        return null;


    }
    /**
     * onPreExecute shows the overlay on the UI thread, doInBackground fills the overlay table off
     * the UI thread, and onPostExecute checks the result back on the UI thread.
     */
    private class OverlaySetupTask extends AsyncTask<String, Void, String> {



        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            relative.setVisibility(View.VISIBLE);

        }
        @Override
        protected String doInBackground(String... params) {
            MainActivity.fillOverlayTable(PhotoSelect_n_Activity.this);
            return null;
        }



        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // Descending order on imageId (ascending false) with querySingle returns the row with
            // the largest imageId.
            Overlaymodel model = SQLite.select(Overlaymodel_Table.imageId)
                    .from(Overlaymodel.class).orderBy(Overlaymodel_Table.imageId,false).querySingle();

            Log.e("overlaymodel", model.getImageId()+":");


            // Unless that id is 550, the method returns here: the overlay stays visible and topa
            // stays true, so setup runs again the next time the activity is created.
            if(model.getImageId() != 550)
                return;

            SharedPreferences.Editor editor = setupPreferences.edit();
            editor.putBoolean("topa", false);
            // commit writes synchronously, so the cleared flag is stored before the overlay is
            // hidden.
            editor.commit();

            relative.setVisibility(View.GONE);

        }


    }
}
