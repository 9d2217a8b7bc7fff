/*
 * A start-style screen: it waits for storage write permission, then fills a three-column grid with
 * the list from Util.getallAdsApps and reveals a start card that leads to MainActivity. init posts
 * a 10-second fallback that reveals the card in any case. When the list is already non-empty, init
 * cancels that fallback and reveals everything at once, in reversed order. Permission flows
 * through isStoragePermissionGranted and onRequestPermissionsResult under request code 92, and
 * init runs only once permission is known to be held.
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
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import sollebex.nikunj.nikads.view.handling.Base_am_interstial_new;
import sollebex.nikunj.nikads.view.handling.Native;
import sollebex.nikunj.nikads.view.i.InterstialListner;
import sollebex.nikunj.nikads.view.model.AdsResponce;
import sollebex.nikunj.nikads.view.util.Util;

import daltevel.app.com.makeupeditor.R;

public class SecondActivity extends AppCompatActivity {

    TextView starttext;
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

        // onResume creates a new instance too, so the click handler uses whichever instance was
        // made by the latest resume.
        base_am_interstial_new = new Base_am_interstial_new(this);

        amNative = (RelativeLayout) findViewById(R.id.amNative);

        // amNative is looked up just above, not in initView, so it is non-null when it is passed
        // here.
        Native.Admob(SecondActivity.this, amNative, true);
        initView();
        // Must exist before init runs, because init posts its fallback to it.
        handler = new Handler();

        // When permission is missing, a system request has just been started. init is then
        // deferred to onRequestPermissionsResult.
        if (isStoragePermissionGranted()) {
            init();
        }
    }


    private void init() {

        // A 10000 ms fallback. It hides the loading view, shows the card and reads the list again.
        // The grid is only made visible if that fresh list is non-empty.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                layLoading.setVisibility(View.GONE);
                cardStart.setVisibility(View.VISIBLE);
                List<AdsResponce> adsList = Util.getallAdsApps(SecondActivity.this);
                if (adsList.size() > 0) {
                    recyler.setVisibility(View.VISIBLE);
                }
                recyler.setAdapter(new AdsRecylerView(SecondActivity.this, adsList));
            }
        }, 10000);

        // Read once right away, so that an already available list skips the 10-second wait.
        List<AdsResponce> adsList = Util.getallAdsApps(this);
        if (adsList.size() > 0) {
            // Drops the pending fallback, so the screen is not set up a second time ten seconds
            // later.
            handler.removeCallbacksAndMessages(null);
            recyler.setVisibility(View.VISIBLE);
            layLoading.setVisibility(View.GONE);
            cardStart.setVisibility(View.VISIBLE);

            // Reverse the list order, draining the original as we go
            Iterator<AdsResponce> iterator = adsList.iterator();
            // Example: an original [A, B, C] gives A, then B inserted at the front, then C, so the
            // new list is [C, B, A]. The original list is left empty.
            adsList = new ArrayList<>();
            while (iterator.hasNext()) {
                adsList.add(0, iterator.next());
                iterator.remove();
            }

        }
        // Set even when the list is empty. In that case the grid keeps its layout visibility and
        // the card stays hidden until the fallback runs.
        recyler.setAdapter(new AdsRecylerView(this, adsList));
    }

    public boolean isStoragePermissionGranted() {
        // Runtime permission prompts exist only from API 23 (M). On older versions the grant comes
        // with installation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                Log.v("permisson", "Permission is revoked");
                // The request is asynchronous, so the method returns false at once. The answer
                // arrives in onRequestPermissionsResult with the same code, 92.
                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 92);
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
            // Reads the current permission state rather than grantResults, which still works when
            // the request was cancelled and the result arrays are empty.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                init();
                Log.v("Permission", "Permission is granted");
            } else {
                Toast.makeText(getApplicationContext(), "Enable Permission for Editing", Toast.LENGTH_LONG).show();
                Log.v("Permission", "Permission is revoked");
                // True means the user denied without blocking further prompts, so the request is
                // made again. False after a denial means prompts are blocked, which leaves only
                // the settings route below.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 92);
                } else {
                    // LENGTH_INDEFINITE keeps the snackbar up until it is dismissed or its action
                    // is used.
                    Snackbar snackbar = Snackbar.make(root, "Storage Permission is not Allowed. open setting and turn on Permission", Snackbar.LENGTH_INDEFINITE);
                    snackbar.setAction("Setting", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            // A package-scheme URI with this app's name opens this app's details
                            // page in system settings.
                            Uri uri = Uri.fromParts("package", getPackageName(), null);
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
        starttext = (TextView) findViewById(R.id.starttext);
        // Replaces whatever text the shared start layout gives this label.
        starttext.setText("Lets'go!");
        recyler = (RecyclerView) findViewById(R.id.recyler);

        // Three columns. Rows grow with the list length.
        recyler.setLayoutManager(new GridLayoutManager(this, 3));


        cardStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                nextMenuActivity();
            }
        });
    }

    private void nextMenuActivity() {
        final Intent intent = new Intent(SecondActivity.this, MainActivity.class);
        base_am_interstial_new.ShowInterstial(new InterstialListner() {
            @Override
            public void onAdCloseClick() {
                startActivity(intent);
                // Finishing removes this screen from the back stack, so back from MainActivity
                // does not return here.
                finish();

            }

            @Override
            public void onAdInstallClick() {


            }

            @Override
            public void onAdFailedClick() {
                startActivity(intent);
                finish();

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Replaces the instance on every resume. On first start this follows the instance created
        // in onCreate.
        base_am_interstial_new = new Base_am_interstial_new(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The 10 s fallback must not run on a destroyed screen.
        handler.removeCallbacksAndMessages(null);
    }
}
