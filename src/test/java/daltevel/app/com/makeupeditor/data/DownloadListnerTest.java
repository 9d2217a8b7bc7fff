/*
 * Checks how DownloadListner tracks a queued category, using rows saved through DBFlow that link
 * image ids to category ids. A category is reported true only after every one of its images is
 * downloaded, and false as soon as any of its images fails. Reports are read from the callback
 * passed to DownloadManagerOwn, which is built before the listener.
 */
package daltevel.app.com.makeupeditor.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DownloadListnerTest {

    @Test
    public void categoryCompletesOnLastImageAndFailsOnAnyError() {
        // DBFlow must be initialised before its model adapter can save the rows.
        FlowManager.init(RuntimeEnvironment.getApplication());
        ModelAdapter<Overlaymodel> adapter = FlowManager.getModelAdapter(Overlaymodel.class);
        // Each pair is a category id and an image id: category 1 holds images 1 and 2, and
        // category 2 holds images 3 and 4.
        int[][] rows = {{1, 1}, {1, 2}, {2, 3}, {2, 4}};
        for (int[] row : rows) {
            Overlaymodel model = new Overlaymodel();
            model.setCatid(row[0]);
            model.setImageId(row[1]);
            adapter.save(model);
        }
        final List<String> reports = new ArrayList<>();
        new DownloadManagerOwn(new Download_Own_interface() {
            public void ondownloaded_Imageid(int imageid) { }
            public void onErrorDownloaded(int imageid) { }
            public void downlodedCategory(int catid, boolean check) {
                reports.add(catid + ":" + check);
            }
        });
        DownloadListner listner = new DownloadListner();

        listner.adddownload_category(1);
        assertTrue(listner.is_in_que(1));
        listner.downloaded_id(1);
        // One of the two images is not enough to report category 1.
        assertTrue(reports.isEmpty());
        listner.downloaded_id(2);
        assertEquals("[1:true]", reports.toString());
        assertFalse(listner.is_in_que(1));

        listner.adddownload_category(2);
        // A single failed image reports category 2 as false at once and removes it from the queue.
        listner.errored_downloaded_id(3);
        assertEquals("[1:true, 2:false]", reports.toString());
        assertFalse(listner.is_in_que(2));
        // The rest of a failed category still finishing does not complete it.
        listner.downloaded_id(4);
        assertEquals("[1:true, 2:false]", reports.toString());
    }
}
