/*
 * Callbacks for one image finishing, one image failing, and a whole category's final result.
 */
package daltevel.app.com.makeupeditor.data;

public interface Download_Own_interface {
    void ondownloaded_Imageid(int imageid);

    void onErrorDownloaded(int Imageid);

    void downlodedCategory(int fromcategoryid, boolean downloaded);


}
