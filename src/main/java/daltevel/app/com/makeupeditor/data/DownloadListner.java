/*
 * Tracks which overlay categories are downloading and which of their image ids are still
 * outstanding, so per-image download results can be rolled up into one result per category. A
 * category is registered with adddownload_category, which snapshots every image id stored for it
 * in the Overlaymodel table. Each later success or failure is mapped back to its category by
 * looking up the image id's row. The last success in a category, or any single failure, is
 * reported through DownloadManagerOwn.completedcategory, and the category is then dropped from the
 * queue.
 */
package daltevel.app.com.makeupeditor.data;

import android.util.Log;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DownloadListner {

    int restitem = 2;
    ArrayList<Integer> downloadingcatid = new ArrayList<>();
    HashMap<Integer, List<Integer>> catid_vise_imageid_list = new HashMap<>();

    public boolean is_in_que(int catid) {
        if (downloadingcatid.contains(catid)) {
            return true;
        }
        return false;
    }

    /**
     * Adding a category that is already queued appends a second entry to downloadingcatid and
     * replaces its outstanding list with a fresh query.
     */
    public void adddownload_category(int catid) {
        downloadingcatid.add(catid);
        catid_vise_imageid_list.put(catid, getArraylistfromcategorynumber(catid));

    }

    public void downloaded_id(int imageid) {
        Overlaymodel model = SQLite.select(Overlaymodel_Table.catid)
                .from(Overlaymodel.class)
                .where(Overlaymodel_Table.imageId.eq(imageid))
                .querySingle();
        List<Integer> mylist = catid_vise_imageid_list.get(model.getCatid());
        Log.e("download_catid", model.getCatid() + ":");
        // Boxed so that List.remove(Object) is chosen instead of remove(int index). An id that is
        // no longer outstanding (its category already failed or completed) reports nothing.
        boolean outstanding = mylist.remove(new Integer(imageid));
        Log.e("**", mylist.toString() + ":");
        // For a category with ids [5, 6], finishing 5 leaves [6]. Finishing 6 then empties the
        // list and reports the category as downloaded.
        if (outstanding && mylist.size() == 0) {
            DownloadManagerOwn.completedcategory(model.getCatid(), true);
            downloadingcatid.remove(new Integer(model.getCatid()));
        }
        catid_vise_imageid_list.put(model.getCatid(), mylist);
    }


    public void errored_downloaded_id(int imageid) {
        Overlaymodel model = SQLite.select(Overlaymodel_Table.catid)
                .from(Overlaymodel.class)
                .where(Overlaymodel_Table.imageId.eq(imageid))
                .querySingle();
        List<Integer> mylist = catid_vise_imageid_list.get(model.getCatid());
        Log.e("error_catid", model.getCatid() + ":");
        // One failed image ends the whole category. Because the list is cleared, later successes
        // for its other ids remove nothing and report nothing.
        mylist.clear();
        Log.e("**", mylist.toString() + ":");
        DownloadManagerOwn.completedcategory(model.getCatid(), false);
        downloadingcatid.remove(new Integer(model.getCatid()));
        catid_vise_imageid_list.put(model.getCatid(), mylist);
    }

    private List<Integer> getArraylistfromcategorynumber(int catid) {
        List<Overlaymodel> list = SQLite.select(Overlaymodel_Table.imageId)
                .from(Overlaymodel.class)
                .where(Overlaymodel_Table.catid.eq(catid))
                .queryList();

        List<Integer> imageid = new ArrayList<>();
        for (Overlaymodel m : list) {
            imageid.add(m.getImageId());
        }
        return imageid;
    }

}
