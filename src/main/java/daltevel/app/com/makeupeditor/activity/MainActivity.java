package daltevel.app.com.makeupeditor.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;

import daltevel.app.com.makeupeditor.R;
import daltevel.app.com.makeupeditor.data.Overlaymodel;
import daltevel.app.com.makeupeditor.data.Responce;
import daltevel.app.com.makeupeditor.filters.Filter;

/**
 * The editor screen: it asks PhotoSelect_n_Activity for a picture, shows it on the ToolsView,
 * applies the effects of its menus off the UI thread, keeps an undo list, and saves the picture.
 */
public class MainActivity extends AppCompatActivity {

    private static final String TAG = "MainActivity";
    static final int REQUEST_PHOTOSELECT = 1, REQUEST_OPEN = 2, REQUEST_GALLERY = 3, REQUEST_CAMERA = 4,
            REQUEST_URL = 5, REQUEST_FORMAT = 6, REQUEST_SAVED = 7, REQUEST_PARAMETERS = 8, REQUEST_WARHOL = 9;

    public static MainActivity self2;
    public static Filter filter;
    public static Uri orgUri, dstUri, saveUri;
    public static Bitmap dstImg;
    public static View ButtonRandom2, tvhidetext;
    public static boolean isTilak, isClipArtClicked, isTextClicked, isExchange;
    public static int bitmap1, bitmap2;
    static boolean[] tipShown = new boolean[4];

    ToolsView toolsView;
    Program program = new Program();
    ArrayList<Bitmap> undoList = new ArrayList<>();
    boolean isPalette;

    /**
     * The working picture; SavedImageActivity clears it through Globals.srcImg.
     */
    public static Bitmap srcImg() {
        return Globals.srcImg;
    }

    /**
     * Fills the overlay table from the catalogue asset (the JSON shape of Responce). It runs on
     * PhotoSelect_n_Activity's worker thread, which then checks that the highest imageId is 550.
     */
    public static void hehehehehehe(Context context) {
        try {
            InputStreamReader reader = new InputStreamReader(context.getAssets().open("overlays.json"));
            Responce responce = new Gson().fromJson(reader, Responce.class);
            reader.close();
            ModelAdapter<Overlaymodel> adapter = FlowManager.getModelAdapter(Overlaymodel.class);
            for (Overlaymodel model : responce.getRecords()) {
                adapter.save(model);
            }
        } catch (Exception e) {
            Log.e(TAG, "overlay setup: " + e);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        self2 = this;
        FlowManager.init(this);
        // The camera writes to a file:// Uri, as SavedImageActivity shares one.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());

        toolsView = (ToolsView) findViewById(R.id.toolsView);
        toolsView.program = program;
        // In pick-from-picture mode the first touch takes the colour under it to the parameter.
        toolsView.setSingleTapListener(new ToolsView.OnToolsViewTouchSingleTapListener() {
            @Override
            public void onSingleTapConfirmed() {
                if (program.colorIndex == -1 || filter == null) return;
                (isPalette ? filter.colorPalette : filter.colorPar)[program.colorIndex].setValue(program.colorValue);
                program.colorIndex = -1;
                showParameters();
            }
        });
        ButtonRandom2 = findViewById(R.id.buttonRandom);
        tvhidetext = findViewById(R.id.tvhidetext);

        if (Globals.srcImg == null) {
            startActivityForResult(new Intent(this, PhotoSelect_n_Activity.class), REQUEST_PHOTOSELECT);
        } else {
            toolsView.setBitmap(Globals.srcImg);
        }
    }

    /**
     * Shows the strip of the tapped category and hides the others.
     */
    public void onCategoryClicked(View v) {
        int index = ((ViewGroup) v.getParent()).indexOfChild(v);
        ViewGroup strips = (ViewGroup) findViewById(R.id.menuStrips);
        for (int i = 0; i < strips.getChildCount(); i++) {
            strips.getChildAt(i).setVisibility(i == index ? View.VISIBLE : View.GONE);
        }
    }

    public void onFilterClicked(View v) {
        Filter.EffectType type = MainHelper.getEffectType(v.getId());
        switch (type) {
            case None:
                return;
            case FileOpen:
                startActivityForResult(new Intent(this, OpenActivity.class), REQUEST_OPEN);
                return;
            case FileCamera:
                openPicture(2);
                return;
            case FileSave:
                startActivityForResult(new Intent(this, FileFormatActivity.class), REQUEST_FORMAT);
                return;
            default:
                break;
        }
        Filter f = Filter.GetFilter(this, type, 0, Globals.srcImg);
        if (f == null || Globals.srcImg == null) return;
        filter = f;
        if (MainHelper.showParametersDialog(f)) showParameters();
        else compute();
    }

    public void onSettingsClicked(View v) {
        if (filter != null) showParameters();
    }

    void showParameters() {
        startActivityForResult(new Intent(this, ParametersActivity.class).putExtra("EFFECT_TYPE", filter.effectType)
                .putExtra("PARAMETERS", filter.getParameters()), REQUEST_PARAMETERS);
    }

    public void onOpenUrlClicked(View v) {
        startActivityForResult(new Intent(this, OpenFromUrlActivity.class), REQUEST_URL);
    }

    public void onTipClicked(View v) {
        showMessage(MainHelper.getTip(v.getId()));
    }

    /**
     * Computes the current filter on the working picture off the UI thread and shows the result.
     */
    void compute() {
        final Filter f = filter;
        final Bitmap src = Globals.srcImg;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap result = f.Apply(src);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (result == null || f != filter || src != Globals.srcImg) return;
                        dstImg = result;
                        toolsView.setBitmap(result);
                    }
                });
            }
        }).start();
    }

    /**
     * Keeps the shown result; the picture before it goes on the undo list.
     */
    public void onApplyClicked(View v) {
        if (dstImg == null) return;
        undoList.add(Globals.srcImg);
        Globals.srcImg = dstImg;
        dstImg = null;
        filter = null;
        showTip(0);
    }

    public void onCancelClicked(View v) {
        dstImg = null;
        filter = null;
        if (Globals.srcImg != null) toolsView.setBitmap(Globals.srcImg);
    }

    public void onUndoClicked(View v) {
        if (dstImg == null && undoList.size() > 0) {
            Globals.srcImg = undoList.remove(undoList.size() - 1);
        }
        onCancelClicked(v);
    }

    public void onRandomClicked(View v) {
        if (filter == null) return;
        filter.RandomValues(false);
        compute();
    }

    void showTip(int index) {
        if (tipShown[index]) return;
        tipShown[index] = true;
        showMessage(MainHelper.getTip2(index));
    }

    void showMessage(String text) {
        if (text != null) new AlertDialog.Builder(this).setMessage(text).setPositiveButton(R.string.ok, null).show();
    }

    /**
     * ACTION 1 opens the system picture picker, ACTION 2 the camera, writing to a file.
     */
    void openPicture(int action) {
        if (action == 1) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(intent, REQUEST_GALLERY);
        } else if (action == 2) {
            dstUri = Uri.fromFile(new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "camera.jpg"));
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, dstUri);
            startActivityForResult(intent, REQUEST_CAMERA);
        }
    }

    /**
     * Makes the picture the working one, scaled down to Globals.MaxSize().
     */
    void setPicture(Bitmap bmp) {
        float scale = Math.min(1f, (float) Globals.MaxSize() / Math.max(bmp.getWidth(), bmp.getHeight()));
        Bitmap scaled = Bitmap.createScaledBitmap(bmp, Math.max(1, Math.round(bmp.getWidth() * scale)),
                Math.max(1, Math.round(bmp.getHeight() * scale)), true);
        Globals.srcImg = scaled.copy(Bitmap.Config.ARGB_8888, true);
        dstImg = null;
        filter = null;
        undoList.clear();
        toolsView.setBitmap(Globals.srcImg);
    }

    void loadPicture(Uri uri) {
        try {
            InputStream in = getContentResolver().openInputStream(uri);
            setPicture(BitmapFactory.decodeStream(in));
            in.close();
            orgUri = uri;
        } catch (Exception e) {
            Log.e(TAG, "open: " + e);
        }
    }

    void loadUrl(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    InputStream in = new URL(url).openStream();
                    final Bitmap bmp = BitmapFactory.decodeStream(in);
                    in.close();
                    if (bmp != null) runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setPicture(bmp);
                            orgUri = Uri.parse(url);
                        }
                    });
                } catch (Exception e) {
                    Log.e(TAG, "open url: " + e);
                }
            }
        }).start();
    }

    /**
     * Writes the picture as JPEG or PNG and opens SavedImageActivity on the file.
     */
    void save(String format) {
        Bitmap bmp = dstImg != null ? dstImg : Globals.srcImg;
        try {
            File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "IMG_" + System.currentTimeMillis() + "." + format);
            OutputStream out = new FileOutputStream(file);
            bmp.compress(format.equals("jpg") ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG, 95, out);
            out.close();
            saveUri = Uri.fromFile(file);
            startActivityForResult(new Intent(this, SavedImageActivity.class), REQUEST_SAVED);
        } catch (Exception e) {
            Log.e(TAG, "save: " + e);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PHOTOSELECT && resultCode == 888) {
            finish();
        } else if ((requestCode == REQUEST_PHOTOSELECT || requestCode == REQUEST_OPEN) && resultCode == RESULT_OK) {
            openPicture(data.getIntExtra("ACTION", 0));
        } else if (requestCode == REQUEST_GALLERY && resultCode == RESULT_OK) {
            loadPicture(data.getData());
        } else if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK) {
            loadPicture(dstUri);
        } else if (requestCode == REQUEST_URL && resultCode == RESULT_OK) {
            loadUrl(data.getStringExtra("URL"));
        } else if (requestCode == REQUEST_FORMAT && resultCode == RESULT_OK) {
            save(data.getStringExtra("COMPRESSFORMAT"));
        } else if (requestCode == REQUEST_SAVED && resultCode == 22) {
            undoList.clear();
            startActivityForResult(new Intent(this, PhotoSelect_n_Activity.class), REQUEST_PHOTOSELECT);
        } else if (requestCode == REQUEST_PARAMETERS && resultCode == RESULT_OK && filter != null) {
            String parameters = data.getStringExtra("PARAMETERS");
            if (parameters.equals("PIPETTE")) {
                isPalette = data.getBooleanExtra("IS_PALETTE", false);
                program.colorIndex = data.getIntExtra("COLOR_INDEX", -1);
                showTip(2);
            } else if (parameters.equals("WARHOL_COLORS")) {
                startActivityForResult(new Intent(this, WarholColorsActivity.class).putExtra("EFFECT_TYPE", filter.effectType)
                        .putExtra("PARAMETERS", filter.getParameters()), REQUEST_WARHOL);
            } else {
                filter.setParameters(parameters);
                compute();
            }
        } else if (requestCode == REQUEST_WARHOL && resultCode == RESULT_OK && filter != null) {
            filter.setParameters(data.getStringExtra("PARAMETERS"));
            compute();
        }
    }
}
