/*
 * Shows the image stored at MainActivity.saveUri as a sharp preview over a blurred copy of itself,
 * and offers buttons that send that same URI to other apps. onCreate loads the bitmap, wires the
 * home and share buttons, and schedules a rating dialog two seconds later on a handler that
 * onDestroy clears. Each app-specific share first checks with appInstalledOrNot that the target
 * package is installed, and shows a toast if it is not. Leaving by the home button or by back goes
 * through an interstitial, then clears the static image state in MainActivity and Globals and
 * finishes with result code 22.
 */
package daltevel.app.com.makeupeditor.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.commit451.nativestackblur.NativeStackBlur;

import java.io.IOException;

import sollebex.nikunj.nikads.view.RateDialog;
import sollebex.nikunj.nikads.view.handling.Base_am_interstial_new;
import sollebex.nikunj.nikads.view.handling.Native;
import sollebex.nikunj.nikads.view.i.InterstialListner;

import daltevel.app.com.makeupeditor.R;

public class SavedImageActivity extends AppCompatActivity {

    private ImageView tvhome;
    private ImageView imgBgimage;
    private TextView sharewhatsapp;
    private RelativeLayout layoutTop;
    private ImageView back;
    private TextView shareFacebook;
    private TextView shareInstagram;
    private TextView shareTwitter;
    private TextView sharePinterest;
    private ImageView ivshareimage;
    private static String LOG_TAG = "EXAMPLE";
    ImageView share_instagram,share_facebook,share_pinterest,share_whatsapp,share_skype,share_twitter;

    Dialog main_dialog;
    private RelativeLayout bannerContainer;
    Base_am_interstial_new base_am_interstial_new;
    /**
     * Holds the pending rating-dialog callback so that onDestroy can cancel it.
     */
    Handler handler;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // A null token removes every pending callback and message on this handler. If the
            // activity is destroyed within the two seconds, the rating dialog is then never shown
            // on a window that no longer exists.
            handler.removeCallbacksAndMessages(null);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Installs a fresh, empty VM policy, so no VM-policy violations are detected for this
        // process. This includes handing file URIs to other apps in the share intents below.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        setContentView(R.layout.activity_my);

        // Created before the listeners are wired, because the home button and the back button both
        // call ShowInterstial on it.
        base_am_interstial_new = new Base_am_interstial_new(this);

        initView();
        // Must follow initView, because bannerContainer is only assigned there and would still be
        // null before it.
        Native.Admob(SavedImageActivity.this, bannerContainer, true);

        handler = new Handler();
        // Runs once, 2000 ms after onCreate, on the main thread's looper.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                RateDialog dialog = new RateDialog();
                dialog.createRateDialog(SavedImageActivity.this).show();
            }
        },2000);

        Bitmap bmpdetail = null;
        try {
            // Decodes the whole saved image synchronously on the main thread. If the URI cannot be
            // opened, the IOException is only printed and both image views stay empty.
            bmpdetail = MediaStore.Images.Media.getBitmap(getContentResolver(), MainActivity.saveUri);
            // The background gets a stack-blurred copy with radius 100. The foreground view gets
            // the unblurred bitmap just below, so the preview sits over a blur of itself.
            imgBgimage.setImageBitmap(NativeStackBlur.process(bmpdetail, 100));
            ivshareimage.setImageBitmap(bmpdetail);
        } catch (IOException e) {
            e.printStackTrace();
        }

        tvhome.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The close and failure callbacks run the same cleanup, so the user leaves whether
                // or not an ad is shown. The install callback does nothing, so the screen stays
                // open.
                base_am_interstial_new.ShowInterstial(new InterstialListner() {
                    @Override
                    public void onAdCloseClick() {
                        // Nulls the shared image fields so that the next edit does not start from
                        // this image's data.
                        Globals.srcImg = null;
                        MainActivity.orgUri = null;
                        MainActivity.dstImg = null;
                        MainActivity.dstUri = null;
                        // 22 is the result code the launching activity receives in
                        // onActivityResult.
                        setResult(22);
                        finish();

                    }

                    @Override
                    public void onAdInstallClick() {


                    }

                    @Override
                    public void onAdFailedClick() {
                        Globals.srcImg = null;
                        MainActivity.orgUri = null;
                        MainActivity.dstImg = null;
                        MainActivity.dstUri = null;
                        setResult(22);
                        finish();

                    }
                });

            }
        });
        sharewhatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Checks the exact package the intent targets below. Without this check,
                // startActivity would throw ActivityNotFoundException when that app is absent.
                if (!appInstalledOrNot("com.whatsapp")) {
                    Toast.makeText(SavedImageActivity.this, "Sorry You have No Application Installed", Toast.LENGTH_LONG).show();
                    return;
                }
                Uri uri=MainActivity.saveUri;
                Intent share = new Intent();
                share.setAction(Intent.ACTION_SEND);
                share.putExtra(Intent.EXTRA_STREAM,uri);
                share.setType("image/jpeg");
                // Setting the package sends the intent straight to that one app, with no chooser.
                share.setPackage("com.whatsapp");
                startActivity(share);
            }
        });
        shareFacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initShareIntentFacebook();
            }
        });

        shareInstagram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                initShareIntentinstagram();
            }
        });
        shareTwitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                initShareIntenttwitter();
            }
        });

        sharePinterest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initShareIntentChooser();
            }
        });
    }

    private void initShareIntentFacebook() {
        // The Facebook, Instagram and Twitter methods share one pattern: text extras plus the
        // image stream, addressed to one package and opened through a chooser.
        if(appInstalledOrNot("com.facebook.katana"))
        {
            Intent share = new Intent();
            share.setAction(Intent.ACTION_SEND);
            share.setType("text");
            share.putExtra(android.content.Intent.EXTRA_TEXT,"www.google.com");
            share.putExtra(Intent.EXTRA_TITLE,"www.google.com");
            share.putExtra(Intent.EXTRA_SUBJECT, "www.google.com");
            share.putExtra(
                    Intent.EXTRA_STREAM,
                    MainActivity.saveUri);
            // This call replaces the earlier "text" type, so the intent goes out as image/jpeg
            // with the text extras still attached.
            share.setType("image/jpeg");
            // Lets the receiving app read the URI when it is a content URI, for as long as the
            // receiving activity is alive.
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            share.setPackage("com.facebook.katana");
            // The package is already set, so the chooser only lists matching activities of that
            // one package.
            startActivity(Intent.createChooser(share, "send"));
        }
        else
        {
            Toast.makeText(this, "Sorry You have No Application Installed", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Returns true when the package manager knows the package name and false when it throws
     * NameNotFoundException. Any package name that is not installed yields false.
     */
    private boolean appInstalledOrNot(String s) {
        PackageManager pm = getPackageManager();
        boolean app_installed;
        try {
            pm.getPackageInfo(s, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        }
        catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    private void initShareIntentChooser() {

        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        Uri screenshotUri = MainActivity.saveUri;
        sharingIntent.setType("image/*");
        sharingIntent.putExtra(Intent.EXTRA_STREAM, screenshotUri);
        startActivity(Intent.createChooser(sharingIntent, "Share image using"));
    }

    /**
     * Same steps as the first package-specific share, with a different package name in the check
     * and in setPackage.
     */
    private void initShareIntentinstagram() {
        if(appInstalledOrNot("com.instagram.android"))
        {
            Intent share = new Intent();
            share.setAction(Intent.ACTION_SEND);
            share.setType("text");
            share.putExtra(android.content.Intent.EXTRA_TEXT,"www.google.com");
            share.putExtra(Intent.EXTRA_TITLE,"www.google.com");
            share.putExtra(Intent.EXTRA_SUBJECT, "www.google.com");
            share.putExtra(
                    Intent.EXTRA_STREAM,
                    MainActivity.saveUri);
            share.setType("image/jpeg");
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            share.setPackage("com.instagram.android");
            startActivity(Intent.createChooser(share, "send"));
        }
        else
        {
            Toast.makeText(this, "Sorry You have No Application Installed", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Same steps again, for a third package name.
     */
    private void initShareIntenttwitter() {

        if(appInstalledOrNot("com.twitter.android"))
        {
            Intent share = new Intent();
            share.setAction(Intent.ACTION_SEND);
            share.setType("text");
            share.putExtra(android.content.Intent.EXTRA_TEXT,"www.google.com");
            share.putExtra(Intent.EXTRA_TITLE,"www.google.com");
            share.putExtra(Intent.EXTRA_SUBJECT, "www.google.com");
            share.putExtra(
                    Intent.EXTRA_STREAM,
                    MainActivity.saveUri);
            share.setType("image/jpeg");
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            share.setPackage("com.twitter.android");
            startActivity(Intent.createChooser(share, "send"));
        }
        else
        {
            Toast.makeText(this, "Sorry You have No Application Installed", Toast.LENGTH_LONG).show();
        }
    }

    private void initShareIntentskype() {
        if(appInstalledOrNot("com.skype.raider"))
        {
            Intent share = new Intent();
            share.setAction(Intent.ACTION_SEND);
            share.setType("text");
            share.putExtra(android.content.Intent.EXTRA_TEXT,"www.google.com");
            share.putExtra(Intent.EXTRA_TITLE,"www.google.com");
            share.putExtra(Intent.EXTRA_SUBJECT, "www.google.com");
            share.putExtra(
                    Intent.EXTRA_STREAM,
                    MainActivity.saveUri);
            share.setType("image/jpeg");
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            share.setPackage("com.skype.raider");
            startActivity(Intent.createChooser(share, "send"));
        }
        else
        {
            Toast.makeText(this, "Sorry You have No Application Installed", Toast.LENGTH_LONG).show();
        }

    }
    @Override
    public void onBackPressed() {
        // Routes back through the home button, so that back also shows the interstitial, clears
        // the shared state and sets result 22.
        tvhome.performClick();
    }


    /**
     * Must run after setContentView, since findViewById looks in the layout set there.
     */
    private void initView() {
        tvhome = (ImageView) findViewById(R.id.tvhome);
        imgBgimage = (ImageView) findViewById(R.id.img_Bgimage);
        layoutTop = (RelativeLayout) findViewById(R.id.layout_top);
        back = (ImageView) findViewById(R.id.back);
        ivshareimage=(ImageView)findViewById(R.id.ivshareimage);
        shareInstagram=(TextView)findViewById(R.id.share_instagram);
        shareFacebook=(TextView)findViewById(R.id.share_facebook);
        sharewhatsapp=(TextView)findViewById(R.id.sharewhatsapp);
        shareTwitter=(TextView)findViewById(R.id.share_twitter);
        sharePinterest=(TextView)findViewById(R.id.share_pinterest);
        bannerContainer = (RelativeLayout)findViewById(R.id.banner_container);
        imgBgimage = (ImageView)findViewById(R.id.img_Bgimage);
    }


}
