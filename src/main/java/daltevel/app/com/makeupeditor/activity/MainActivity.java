/*
 * Runs the editor as a set of modes kept in program.state, one Program object shared with
 * ToolsView. A picture comes back through onActivityResult from the chooser, gallery, camera or a
 * URL, is routed by pictureTarget in usePicture, and setPicture makes it Globals.srcImg.
 * onFilterClicked builds a Filter and picks a mode from its class; effects are computed on a
 * worker thread into dstImg, and onApplyClicked commits the pending result and pushes the old
 * picture onto undoList. onCancelClicked or leaveTool runs before each new mode, so flags and
 * results from the last mode do not carry over.
 */
package daltevel.app.com.makeupeditor.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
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
import daltevel.app.com.makeupeditor.filters.CollageMaker.Collage;
import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.filters.Image.Crop;
import daltevel.app.com.makeupeditor.filters.Selection;
import daltevel.app.com.makeupeditor.filters.Shape.ClipArt2;
import daltevel.app.com.makeupeditor.filters.Shape.PathBase;
import daltevel.app.com.makeupeditor.filters.Shape.Text;
import daltevel.app.com.makeupeditor.filters.Tools.LineBase;
import daltevel.app.com.makeupeditor.util.MyImage;

/**
 * The editor screen: it asks PhotoSelect_n_Activity for a picture, shows it on the ToolsView,
 * applies the effects of its menus off the UI thread, keeps an undo list, and saves the picture.
 */
public class MainActivity extends AppCompatActivity {

    private static final String TAG = "MainActivity";
    /**
     * Each code pairs a startActivityForResult call with one branch of onActivityResult, so the
     * values must stay distinct.
     */
    static final int REQUEST_PHOTOSELECT = 1, REQUEST_OPEN = 2, REQUEST_GALLERY = 3, REQUEST_CAMERA = 4,
            REQUEST_URL = 5, REQUEST_FORMAT = 6, REQUEST_SAVED = 7, REQUEST_PARAMETERS = 8, REQUEST_WARHOL = 9;

    /**
     * These fields are static, so they live beyond this activity instance; self is set in
     * onCreate.
     */
    public static MainActivity self;
    /**
     * The effect or tool in use, or null when none; compute and onActivityResult check it before
     * using a result.
     */
    public static Filter filter;
    public static Uri orgUri, dstUri, saveUri;
    /**
     * The result waiting to be applied; onApplyClicked, onCancelClicked and setPicture set it back
     * to null, and onUndoClicked acts differently while it is set.
     */
    public static Bitmap dstImg;
    public static View buttonRandom, tvhidetext;
    /**
     * isExchange starts swap mode with exchangeIndex1 as its first cell; leaveTool clears these
     * flags.
     */
    public static boolean isTilak, isClipArtClicked, isTextClicked, isExchange;
    public static int exchangeIndex1, exchangeIndex2;
    /**
     * One flag per tip index, 0 to 3, so showTip shows each tip once while the process lives; any
     * index from 4 up would throw.
     */
    static boolean[] tipShown = new boolean[4];

    ToolsView toolsView;
    /**
     * The same instance is assigned to toolsView in onCreate, so a mode change made here is seen
     * there.
     */
    Program program = new Program();
    /**
     * Pictures replaced by onApplyClicked, newest last; onUndoClicked takes them back from the
     * end, and setPicture and a new start from SavedImageActivity empty it.
     */
    ArrayList<Bitmap> undoList = new ArrayList<>();
    /** Where the next opened picture goes: PICTURE, INSERT or COLLAGE (the current cell). */
    int pictureTarget = PICTURE;
    static final int PICTURE = 0, INSERT = 1, COLLAGE = 2;
    /**
     * Filled by EditCopy and read by EditPaste; being static, it stays after this activity is
     * recreated.
     */
    static Bitmap clipboard;
    Selection selection;
    /**
     * Picks which colour array, colorPalette or colorPar, receives a colour picked from the
     * picture.
     */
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
    public static void fillOverlayTable(Context context) {
        try {
            InputStreamReader reader = new InputStreamReader(context.getAssets().open("overlays.json"));
            Responce responce = new Gson().fromJson(reader, Responce.class);
            reader.close();
            // The adapter comes from FlowManager, so FlowManager.init in onCreate must have run
            // first; save writes each parsed record as one row.
            ModelAdapter<Overlaymodel> adapter = FlowManager.getModelAdapter(Overlaymodel.class);
            for (Overlaymodel model : responce.getRecords()) {
                adapter.save(model);
            }
        } catch (Exception e) {
            // A failure is only logged; any records saved before it stay in the table.
            Log.e(TAG, "overlay setup: " + e);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        self = this;
        // Loads GeneratedDatabaseHolder before PhotoSelect_n_Activity is started below, which
        // calls fillOverlayTable.
        FlowManager.init(this);
        // The camera writes to a file:// Uri, as SavedImageActivity shares one.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());

        toolsView = (ToolsView) findViewById(R.id.toolsView);
        // Shares this activity's Program with the view, so both read and write the same mode and
        // colour-pick state.
        toolsView.program = program;
        // In pick-from-picture mode the first touch takes the colour under it to the parameter.
        toolsView.setSingleTapListener(new ToolsView.OnToolsViewTouchSingleTapListener() {
            @Override
            public void onSingleTapConfirmed() {
                // colorIndex -1 means no pick is pending; otherwise the colour held in
                // program.colorValue goes into the chosen entry, the pick is cleared, and the
                // parameters screen opens again to show it.
                if (program.colorIndex == -1 || filter == null) return;
                (isPalette ? filter.colorPalette : filter.colorPar)[program.colorIndex].setValue(program.colorValue);
                program.colorIndex = -1;
                showParameters();
            }
        });
        buttonRandom = findViewById(R.id.buttonRandom);
        tvhidetext = findViewById(R.id.tvhidetext);
        toolsView.setOpenPictureListener(new ToolsView.OnToolsViewOpenPictureListener() {
            @Override
            public void onOpenPictureConfirmed() {
                // An empty cell asks for its picture; a filled one is moved or swapped.
                Collage collage = Globals.collage();
                // With target COLLAGE, the picked picture lands in the current cell through
                // usePicture.
                if (!isExchange && collage.photo[collage.curIndex] == null) openPicture(1, COLLAGE);
            }
        });

        // Globals.srcImg is static, so a picture that is still held, for example after the
        // activity is recreated, is shown again instead of asking for a new one.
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
        // The tapped button's position in its parent picks the strip at the same position, so both
        // containers must list categories in the same order.
        int index = ((ViewGroup) v.getParent()).indexOfChild(v);
        ViewGroup strips = (ViewGroup) findViewById(R.id.menuStrips);
        for (int i = 0; i < strips.getChildCount(); i++) {
            strips.getChildAt(i).setVisibility(i == index ? View.VISIBLE : View.GONE);
        }
    }

    public void onFilterClicked(View v) {
        // These cases open pictures, copy, paste, delete a cell or save, and return early without
        // making a filter.
        Filter.EffectType type = MainHelper.getEffectType(v.getId());
        switch (type) {
            case None:
                return;
            case FileOpen:
                startActivityForResult(new Intent(this, OpenActivity.class), REQUEST_OPEN);
                return;
            case FileCamera:
                openPicture(2, PICTURE);
                return;
            case FileInsert:
                openPicture(1, INSERT);
                return;
            case FileCameraInsert:
                openPicture(2, INSERT);
                return;
            case CollageOpen:
                openPicture(1, COLLAGE);
                return;
            case CollageCamera:
                openPicture(2, COLLAGE);
                return;
            case EditCopy:
                if (Globals.srcImg == null) return;
                // Copy takes the pending result if there is one, otherwise the working picture.
                clipboard = MyImage.Clone(dstImg != null ? dstImg : Globals.srcImg);
                showTip(1);
                return;
            case EditPaste:
                if (clipboard != null) usePicture(clipboard, INSERT);
                return;
            case Collage:
                startCollage();
                return;
            case CollageDelete:
                Collage collage = Globals.collage();
                if (program.state == STATE.COLLAGE && collage.curIndex >= 0) {
                    // Clears both the cell's photo and its effect version, so the cell is drawn
                    // empty.
                    collage.photo[collage.curIndex] = collage.effectPhoto[collage.curIndex] = null;
                    toolsView.invalidate();
                }
                return;
            case FileSave:
                startActivityForResult(new Intent(this, FileFormatActivity.class), REQUEST_FORMAT);
                return;
            default:
                break;
        }
        // In collage mode every other effect goes to each cell instead of the working picture.
        if (program.state == STATE.COLLAGE) {
            applyToCollage(type);
            return;
        }
        Filter f = Filter.GetFilter(this, type, 0, Globals.srcImg);
        // Nothing happens if the effect type gives no filter or no picture is loaded.
        if (f == null || Globals.srcImg == null) return;
        // This clears the old mode and sets filter to null, so it must run before the new filter
        // is stored.
        onCancelClicked(null);
        filter = f;
        if (f instanceof PathBase) {
            // Clip art, shapes, text and speech bubbles are placed on the picture.
            program.state = STATE.OBJECT;
            isTextClicked = f instanceof Text;
            // Every PathBase that is not Text counts as clip art.
            isClipArtClicked = !isTextClicked;
            toolsView.setFilter(f, true, type);
        } else if (f instanceof LineBase || f instanceof ClipArt2) {
            program.state = STATE.EDIT_IMAGE;
            toolsView.setFilter(f);
            if (type == Filter.EffectType.Effectbrush) setBrushEffect();
        } else if (type == Filter.EffectType.Crop) {
            // The Crop stays as filter while ToolsView shows a separate Selection; onApplyClicked
            // later copies the selection's bounds into the Crop.
            selection = (Selection) Filter.GetFilter(Filter.EffectType.Selection, 0, Globals.srcImg);
            program.selection = true;
            toolsView.setFilter(selection);
        } else {
            // Plain effects either open ParametersActivity first or are computed at once; the
            // return skips setBitmap, and the picture changes when compute's result arrives.
            if (MainHelper.showParametersDialog(f)) showParameters();
            else compute();
            return;
        }
        toolsView.setBitmap(Globals.srcImg);
    }

    /**
     * The effect brush paints the picture with its chosen effect.
     */
    void setBrushEffect() {
        // The effect picture is built from the first list parameter; after ToolsView receives it,
        // the LineBase's own effectImg is set to null.
        toolsView.setEffectImg(filter.getBrushBitmap(filter.listPar[0].getValue(), Globals.srcImg));
        ((LineBase) filter).effectImg = null;
    }

    /**
     * After new parameters: an effect is computed again, a tool or object is drawn with them.
     */
    void recompute() {
        // Only a plain effect is computed again; tool, object and crop modes are rescaled and
        // redrawn with their new parameters.
        if (program.state == STATE.IMAGE && !program.selection) {
            compute();
            return;
        }
        if (filter.effectType == Filter.EffectType.Effectbrush) setBrushEffect();
        toolsView.scaleTools();
        toolsView.invalidate();
    }

    /**
     * Shows the collage (Globals.collage()) for editing: tapping a cell asks for its picture.
     */
    void startCollage() {
        onCancelClicked(null);
        Collage collage = Globals.collage();
        // The collage becomes the filter, so Apply, Settings and Random act on it, and its
        // background is shown as the picture.
        filter = collage;
        program.state = STATE.COLLAGE;
        toolsView.setFilter(collage);
        toolsView.setBitmap(collage.getBackground());
    }

    /**
     * The Collage menu's effects go to every picture of the collage, each with its own random
     * values.
     */
    void applyToCollage(Filter.EffectType type) {
        Collage collage = Globals.collage();
        for (int i = 0; i < collage.photo.length; i++) {
            // Each cell gets its own filter built on its photo; empty cells and types that give no
            // filter are skipped.
            Filter f = Filter.GetFilter(this, type, 0, collage.photo[i]);
            if (collage.photo[i] == null || f == null) continue;
            // Random values are drawn for each cell before applying, so cells differ; the result
            // goes to effectPhoto while photo keeps the original, so a second effect replaces the
            // first instead of stacking on it.
            f.RandomValues(false);
            Bitmap result = f.Apply(collage.photo[i]);
            if (result != null) collage.effectPhoto[i] = result;
        }
        toolsView.invalidate();
    }

    /**
     * Swap mode: the next tapped cell exchanges its picture with the current one.
     */
    public void onSwapClicked(View v) {
        if (program.state != STATE.COLLAGE || Globals.collage().curIndex < 0) return;
        // Remembers the first cell of the swap; tvhidetext stays visible until leaveTool hides it.
        exchangeIndex1 = Globals.collage().curIndex;
        isExchange = true;
        tvhidetext.setVisibility(View.VISIBLE);
    }

    public void onSettingsClicked(View v) {
        if (filter != null) showParameters();
    }

    void showParameters() {
        // The effect type and its serialized parameters go out; the edited string comes back under
        // REQUEST_PARAMETERS.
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
        // Filter and picture are captured before the thread starts, so the worker uses them even
        // if the fields change while it runs.
        final Filter f = filter;
        final Bitmap src = Globals.srcImg;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap result = f.Apply(src);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Runs on the UI thread, where those fields change; a failed result, or
                        // one made for a filter or picture that has since been replaced (for
                        // example after Cancel or a new effect), is dropped.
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
        Bitmap src = Globals.srcImg;
        // Each mode commits its own way; in plain IMAGE mode no branch runs, and the dstImg left
        // by compute is the result applied.
        if (program.state == STATE.OBJECT) {
            dstImg = ToolsView.pathBase.Apply(src);
        } else if (program.state == STATE.INSERTED_IMAGE) {
            dstImg = ToolsView.fileInsert.Apply(src);
        } else if (program.state == STATE.EDIT_IMAGE && filter instanceof ClipArt2) {
            dstImg = filter.Apply(src);
        } else if (program.state == STATE.EDIT_IMAGE) {
            // "Draw original" paints the picture back into the effect picture.
            dstImg = filter.Apply(filter.boolPar[3] != null && filter.boolPar[3].value ? toolsView.getEffectImg() : src);
        } else if (program.state == STATE.COLLAGE) {
            showTip(3);
            // In collage mode the result is rendered from the collage's background.
            dstImg = filter.Apply(Globals.collage().getBackground());
        } else if (program.selection) {
            Crop crop = (Crop) filter;
            crop.selection = selection.getBounds();
            dstImg = crop.Apply(src);
        }
        // The mode ends even when there is nothing to apply.
        leaveTool();
        if (dstImg == null) return;
        // The previous picture goes onto undoList and the result becomes the working picture, so
        // the list grows by one bitmap for each apply.
        undoList.add(Globals.srcImg);
        Globals.srcImg = dstImg;
        dstImg = null;
        filter = null;
        toolsView.setBitmap(Globals.srcImg);
        showTip(0);
    }

    /**
     * Ends the object, drawing, selection or collage mode.
     */
    void leaveTool() {
        // Back to plain picture mode with no selection, object, swap or pending colour flags; this
        // does not touch filter or dstImg.
        program.state = STATE.IMAGE;
        program.selection = false;
        isClipArtClicked = isTextClicked = isExchange = false;
        tvhidetext.setVisibility(View.GONE);
        toolsView.clear();
        toolsView.reset();
    }

    public void onCancelClicked(View v) {
        leaveTool();
        dstImg = null;
        filter = null;
        if (Globals.srcImg != null) toolsView.setBitmap(Globals.srcImg);
    }

    public void onUndoClicked(View v) {
        // Undo only steps back when no result is pending: with pictures A and B applied over the
        // original, undo brings back the picture before B; with a result pending, it is only
        // discarded.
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
        // A null text, for example an id with no tip, shows no dialog.
        if (text != null) new AlertDialog.Builder(this).setMessage(text).setPositiveButton(R.string.ok, null).show();
    }

    /**
     * ACTION 1 opens the system picture picker, ACTION 2 the camera, writing to a file.
     */
    void openPicture(int action, int target) {
        // Stored for loadPicture, which runs after the picker or camera returns.
        pictureTarget = target;
        // Any action other than 1 or 2, such as 0 when the ACTION extra is missing, only sets the
        // target.
        if (action == 1) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(intent, REQUEST_GALLERY);
        } else if (action == 2) {
            // The camera always writes to the same camera.jpg in the app's pictures folder, so
            // each shot replaces the last; dstUri is where the REQUEST_CAMERA result is read from.
            dstUri = Uri.fromFile(new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "camera.jpg"));
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, dstUri);
            startActivityForResult(intent, REQUEST_CAMERA);
        }
    }

    /**
     * An opened picture becomes the working one, an inserted picture or the current collage
     * cell's picture.
     */
    void usePicture(Bitmap bmp, int target) {
        if (target == PICTURE) {
            setPicture(bmp);
        } else if (target == INSERT && Globals.srcImg != null) {
            onCancelClicked(null);
            filter = Filter.GetFilter(Filter.EffectType.FileInsert, 0, bmp);
            program.state = STATE.INSERTED_IMAGE;
            toolsView.setFilter(filter);
            toolsView.setBitmap(Globals.srcImg);
        } else if (target == COLLAGE) {
            Collage collage = Globals.collage();
            if (program.state != STATE.COLLAGE) startCollage();
            // With no cell chosen yet, the picture goes into the first cell.
            if (collage.curIndex < 0) collage.curIndex = 0;
            collage.photo[collage.curIndex] = bmp;
            collage.effectPhoto[collage.curIndex] = null;
            toolsView.invalidate();
        }
    }

    /**
     * Makes the picture the working one, scaled down to Globals.MaxSize().
     */
    void setPicture(Bitmap bmp) {
        // GetMaxSize gives the size to scale to; the undo list is cleared because its pictures
        // belong to the previous picture.
        Point size = MyImage.GetMaxSize(bmp.getWidth(), bmp.getHeight());
        Globals.srcImg = MyImage.Clone(Bitmap.createScaledBitmap(bmp, size.x, size.y, true));
        dstImg = null;
        filter = null;
        undoList.clear();
        toolsView.setBitmap(Globals.srcImg);
    }

    void loadPicture(Uri uri) {
        try {
            InputStream in = getContentResolver().openInputStream(uri);
            // decodeStream gives null for data it cannot decode; any exception along the way is
            // logged and the picture is not used.
            Bitmap bmp = BitmapFactory.decodeStream(in);
            in.close();
            // orgUri is recorded only when the picture replaces the working one.
            if (pictureTarget == PICTURE) orgUri = uri;
            usePicture(bmp, pictureTarget);
        } catch (Exception e) {
            Log.e(TAG, "open: " + e);
        }
    }

    void loadUrl(final String url) {
        // Network reads run on a worker thread, and setPicture is posted back to the UI thread; a
        // URL picture always replaces the working one, whatever pictureTarget holds.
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
        // Saves the pending result if there is one, otherwise the working picture.
        Bitmap bmp = dstImg != null ? dstImg : Globals.srcImg;
        try {
            // The name comes from the current time in milliseconds, so each save makes a new file.
            File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "IMG_" + System.currentTimeMillis() + "." + format);
            OutputStream out = new FileOutputStream(file);
            // "jpg" gives JPEG at quality 95; any other format gives PNG, which is lossless and
            // ignores the quality.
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
        // This result code from the photo chooser closes the editor as well.
        if (requestCode == REQUEST_PHOTOSELECT && resultCode == 888) {
            finish();
        } else if ((requestCode == REQUEST_PHOTOSELECT || requestCode == REQUEST_OPEN) && resultCode == RESULT_OK) {
            // The chooser and open screens return an ACTION code, which openPicture turns into the
            // gallery or camera for the working picture.
            openPicture(data.getIntExtra("ACTION", 0), PICTURE);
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
            // A pick-from-picture request: the target array and index are stored, and the
            // single-tap listener in onCreate completes the pick.
            if (parameters.equals("PIPETTE")) {
                isPalette = data.getBooleanExtra("IS_PALETTE", false);
                program.colorIndex = data.getIntExtra("COLOR_INDEX", -1);
                showTip(2);
            } else if (parameters.equals("WARHOL_COLORS")) {
                // The Warhol colours screen gets the same parameters; its answer comes back under
                // REQUEST_WARHOL.
                startActivityForResult(new Intent(this, WarholColorsActivity.class).putExtra("EFFECT_TYPE", filter.effectType)
                        .putExtra("PARAMETERS", filter.getParameters()), REQUEST_WARHOL);
            } else {
                filter.setParameters(parameters);
                recompute();
            }
        } else if (requestCode == REQUEST_WARHOL && resultCode == RESULT_OK && filter != null) {
            filter.setParameters(data.getStringExtra("PARAMETERS"));
            recompute();
        }
    }
}
