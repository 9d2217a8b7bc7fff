/*
 * Gson wrapper for a JSON object whose "records" array is read into a list of Overlaymodel rows.
 */
package daltevel.app.com.makeupeditor.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Responce {

    /**
     * Starts as an empty list, so a response with no records key leaves getRecords empty rather
     * than null.
     */
    @SerializedName("records")
    @Expose
    private List<Overlaymodel> records = new ArrayList<>();

    public List<Overlaymodel> getRecords() {
        return records;
    }

    public void setRecords(List<Overlaymodel> records) {
        this.records = records;
    }

}
