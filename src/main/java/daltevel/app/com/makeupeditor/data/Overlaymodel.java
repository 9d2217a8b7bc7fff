package daltevel.app.com.makeupeditor.data;

/**
 * One overlay picture: its category, id (the primary key), name, download URL, local path and
 * whether it has been downloaded (checkdownload 1). Rows are stored through Overlaymodel_Table and
 * read from JSON by Gson through Responce.
 */
public class Overlaymodel {

    /**
     * Gson fills these fields by their names, so renaming a field changes which JSON key it reads.
     */
    private int catid;
    private String catName;
    private int imageId;
    private String imageName;
    private String imageUrl;
    private String imagePath;
    /**
     * This starts at 0, which is not the downloaded value 1.
     */
    private int checkdownload;

    public int getCatid() {
        return catid;
    }

    public void setCatid(int catid) {
        this.catid = catid;
    }

    public String getCatName() {
        return catName;
    }

    public void setCatName(String catName) {
        this.catName = catName;
    }

    public int getImageId() {
        return imageId;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public int getCheckdownload() {
        return checkdownload;
    }

    public void setCheckdownload(int checkdownload) {
        this.checkdownload = checkdownload;
    }
}
