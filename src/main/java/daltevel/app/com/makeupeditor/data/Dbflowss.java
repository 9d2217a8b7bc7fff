/*
 * Declares the DBFlow database definition, with the name and schema version the annotation reads
 * from these constants.
 */
package daltevel.app.com.makeupeditor.data;

import com.raizlabs.android.dbflow.annotation.Database;

@Database(name = Dbflowss.NAME, version = Dbflowss.VERSION)
public class Dbflowss {

    public static final String NAME = "Dbflowss";

    public static final int VERSION = 1;


    public static final String U1 = "overlayimg.";
}
