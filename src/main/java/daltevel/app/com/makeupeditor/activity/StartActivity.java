/*
 * Obtains storage write permission, fills a three-column grid with the list from
 * Util.getallAdsApps and reveals a start card. The card shows an interstitial and then opens
 * SecondActivity with a left swipe. init posts a 10-second fallback that reveals the card in any
 * case, and cancels it when the list is already non-empty. Permission uses request code 92, and
 * PrivacyDialog appears only when permission is granted through that request, not when it was
 * already held at onCreate. The list keeps its order, and this screen stays on the back stack
 * after navigating.
 */
package daltevel.app.com.makeupeditor.activity;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.util.List;

import sollebex.nikunj.nikads.view.handling.Base_am_interstial_new;
import sollebex.nikunj.nikads.view.handling.Native;
import sollebex.nikunj.nikads.view.i.InterstialListner;
import sollebex.nikunj.nikads.view.model.AdsResponce;
import sollebex.nikunj.nikads.view.util.PrivacyDialog;
import sollebex.nikunj.nikads.view.util.Transition;
import sollebex.nikunj.nikads.view.util.Util;

import daltevel.app.com.makeupeditor.R;

public class StartActivity extends AppCompatActivity {

    private CardView cardStart;
    private RecyclerView recyler;
    private LinearLayout layLoading;
    private RelativeLayout amNative;
    Base_am_interstial_new base_am_interstial_new;
    Handler handler;

    SharedPreferences settings;
    private LinearLayout root;

    final String PREFS_NAME = "MyPrefsFile";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);

        // onResume replaces this instance, so the card's click uses the one made by the latest
        // resume.
        base_am_interstial_new = new Base_am_interstial_new(this);

        amNative = (RelativeLayout) findViewById(R.id.amNative);

        // amNative is assigned just above, so it is non-null when it is passed in.
        Native.Admob(StartActivity.this, amNative, true);
        initView();
        // Created before init, which posts its fallback to this handler.
        handler=new Handler();

        // If permission is missing, a system request is now showing and init waits for
        // onRequestPermissionsResult.
        if (isStoragePermissionGranted()) {
            init();
        }


    }

    private void init() {

        // The fallback fires after 10000 ms. It hides the loading view, shows the card, re-reads
        // the list and shows the grid only if that list is non-empty.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                layLoading.setVisibility(View.GONE);
                cardStart.setVisibility(View.VISIBLE);
                List<AdsResponce> adsList = Util.getallAdsApps(StartActivity.this);
                if (adsList.size() > 0) {
                    recyler.setVisibility(View.VISIBLE);
                }
                recyler.setAdapter(new AdsRecylerView(StartActivity.this, adsList));
            }
        }, 10000);

        // An immediate read. A non-empty list cancels the fallback and reveals the card, the grid
        // and the list now.
        List<AdsResponce> adsList = Util.getallAdsApps(this);
        if (adsList.size() > 0) {
            handler.removeCallbacksAndMessages(null);
            recyler.setVisibility(View.VISIBLE);
            layLoading.setVisibility(View.GONE);
            cardStart.setVisibility(View.VISIBLE);
        }
        // Runs even for an empty list. The grid then keeps its layout visibility and the card
        // waits for the fallback.
        recyler.setAdapter(new AdsRecylerView(this, adsList));
    }

    public boolean isStoragePermissionGranted() {
        // Runtime prompts apply only from API 23 (M) on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                Log.v("permisson", "Permission is revoked");
                // Asynchronous: the method returns false right away, and the outcome arrives with
                // code 92.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 92);
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            Log.v("permisson", "Permission is granted");
            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 92) {
            // Checks the live permission state instead of grantResults, so a cancelled request
            // with empty arrays is treated as a denial.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                // Shown before init. This path is reached only after a prompt, so a user who
                // already held permission never sees it from here.
                PrivacyDialog.show(this);
                init();
                Log.v("Permission", "Permission is granted");
            } else {
                Toast.makeText(getApplicationContext(), "Enable Permission for Editing", Toast.LENGTH_LONG).show();
                Log.v("Permission", "Permission is revoked");
                // True means the user may still be asked, so the prompt repeats. False after a
                // denial means prompts are blocked, so the user is sent toward settings instead.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 92);
                } else {
                    // Stays up until dismissed. Its action opens this app's details page in system
                    // settings, identified by a package-scheme URI.
                    Snackbar snackbar = Snackbar.make(root, "Storage Permission is not Allowed. open setting and turn on Permission", Snackbar.LENGTH_INDEFINITE);
                    snackbar.setAction("Setting", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent=new Intent();
                            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri= Uri.fromParts("package",getPackageName(),null);
                            intent.setData(uri);
                            startActivity(intent);
                        }
                    });
                    snackbar.show();
                }
            }
        }
    }

    private void initView() {
        root = (LinearLayout) findViewById(R.id.root);
        cardStart = (CardView) findViewById(R.id.card_start);
        layLoading = (LinearLayout) findViewById(R.id.lay_loading);
        recyler = (RecyclerView) findViewById(R.id.recyler);

        // Three columns. Rows grow with the list length.
        recyler.setLayoutManager(new GridLayoutManager(this, 3));


        cardStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Both the close and failure callbacks open SecondActivity; the install callback
                // leaves the user here.
                base_am_interstial_new.ShowInterstial(new InterstialListner() {
                    @Override
                    public void onAdCloseClick() {
                        Intent in = new Intent(StartActivity.this, SecondActivity.class);
                        startActivity(in);
                        // Applies a transition after startActivity. This activity is not finished,
                        // so back from SecondActivity returns here.
                        Transition.swipeLeft(StartActivity.this);
                    }

                    @Override
                    public void onAdInstallClick() {


                    }

                    @Override
                    public void onAdFailedClick() {
                        Intent in = new Intent(StartActivity.this, SecondActivity.class);
                        startActivity(in);
                        Transition.swipeLeft(StartActivity.this);
                    }
                });


            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new interstitial object on every resume, including the first resume right after
        // onCreate.
        base_am_interstial_new = new Base_am_interstial_new(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The 10 s fallback must not run on a destroyed screen.
        handler.removeCallbacksAndMessages(null);
    }
}
