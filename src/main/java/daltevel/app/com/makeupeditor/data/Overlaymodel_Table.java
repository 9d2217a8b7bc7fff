/*
 * Maps the Overlaymodel class to the `Overlaymodel` SQLite table for DBFlow. It provides typed
 * column properties for building queries, plus the binding, cursor loading and SQL text used to
 * insert, update, delete and read rows. imageId is the primary key, so existence checks, updates
 * and deletes all match on it alone. The insert, update and cursor code all use the same
 * seven-column order, catid through checkdownload, which must stay aligned with the column list in
 * each SQL string.
 */
package daltevel.app.com.makeupeditor.data;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class Overlaymodel_Table extends ModelAdapter<Overlaymodel> {

    /**
     * Static column handles that callers use to build typed queries, as in
     * SQLite.select(...).where(imageId.eq(id)).
     */
    public static final Property<Integer> catid = new Property<Integer>(Overlaymodel.class, "catid");

    public static final Property<String> catName = new Property<String>(Overlaymodel.class, "catName");

    public static final Property<Integer> imageId = new Property<Integer>(Overlaymodel.class, "imageId");

    public static final Property<String> imageName = new Property<String>(Overlaymodel.class, "imageName");

    public static final Property<String> imageUrl = new Property<String>(Overlaymodel.class, "imageUrl");

    public static final Property<String> imagePath = new Property<String>(Overlaymodel.class, "imagePath");

    public static final Property<Integer> checkdownload = new Property<Integer>(Overlaymodel.class, "checkdownload");

    /**
     * The order matches the table definition and every bind method, and queries over all columns
     * rely on it.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{catid, catName, imageId, imageName, imageUrl, imagePath, checkdownload};

    public Overlaymodel_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<Overlaymodel> getModelClass() {
        return Overlaymodel.class;
    }

    @Override
    public final Overlaymodel newInstance() {
        return new Overlaymodel();
    }

    @Override
    public final Property getProperty(String columnName) {
        // Names are backtick-quoted first, so both imageId and `imageId` match the cases below. An
        // unknown name throws instead of returning null.
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {
            case "`catid`": {
                return catid;
            }
            case "`catName`": {
                return catName;
            }
            case "`imageId`": {
                return imageId;
            }
            case "`imageName`": {
                return imageName;
            }
            case "`imageUrl`": {
                return imageUrl;
            }
            case "`imagePath`": {
                return imagePath;
            }
            case "`checkdownload`": {
                return checkdownload;
            }
            default: {
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
            }
        }
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final void bindToInsertValues(ContentValues values, Overlaymodel model) {
        // Keys carry the same backtick quoting as the column names in the SQL strings below.
        values.put("`catid`", model.getCatid());
        values.put("`catName`", model.getCatName());
        values.put("`imageId`", model.getImageId());
        values.put("`imageName`", model.getImageName());
        values.put("`imageUrl`", model.getImageUrl());
        values.put("`imagePath`", model.getImagePath());
        values.put("`checkdownload`", model.getCheckdownload());
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, Overlaymodel model, int start) {
        // Indexes are offset by start so the values can follow other bound parameters; with start
        // 0, catid goes to placeholder 1 and checkdownload to 7. bindStringOrNull writes SQL NULL
        // for a null string.
        statement.bindLong(start + 1, model.getCatid());
        statement.bindStringOrNull(start + 2, model.getCatName());
        statement.bindLong(start + 3, model.getImageId());
        statement.bindStringOrNull(start + 4, model.getImageName());
        statement.bindStringOrNull(start + 5, model.getImageUrl());
        statement.bindStringOrNull(start + 6, model.getImagePath());
        statement.bindLong(start + 7, model.getCheckdownload());
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, Overlaymodel model) {
        statement.bindLong(1, model.getCatid());
        statement.bindStringOrNull(2, model.getCatName());
        statement.bindLong(3, model.getImageId());
        statement.bindStringOrNull(4, model.getImageName());
        statement.bindStringOrNull(5, model.getImageUrl());
        statement.bindStringOrNull(6, model.getImagePath());
        statement.bindLong(7, model.getCheckdownload());
        // The eighth placeholder is the WHERE `imageId`=? of the update query, so the row is
        // matched by the model's imageId. Binding the same value at placeholder 3 leaves the key
        // unchanged.
        statement.bindLong(8, model.getImageId());
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, Overlaymodel model) {
        statement.bindLong(1, model.getImageId());
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, Overlaymodel model) {
        // Columns are read by name, so cursor column order does not matter. A column absent from
        // the cursor yields a default, which is why a select of catid alone still loads a model
        // with the other fields at defaults.
        model.setCatid(cursor.getIntOrDefault("catid"));
        model.setCatName(cursor.getStringOrDefault("catName"));
        model.setImageId(cursor.getIntOrDefault("imageId"));
        model.setImageName(cursor.getStringOrDefault("imageName"));
        model.setImageUrl(cursor.getStringOrDefault("imageUrl"));
        model.setImagePath(cursor.getStringOrDefault("imagePath"));
        model.setCheckdownload(cursor.getIntOrDefault("checkdownload"));
    }

    @Override
    public final boolean exists(Overlaymodel model, DatabaseWrapper wrapper) {
        // Counts rows sharing the model's imageId; no other field affects the result.
        return SQLite.selectCountOf().from(Overlaymodel.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(Overlaymodel model) {
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(imageId.eq(model.getImageId()));
        return clause;
    }

    @Override
    public final String getCompiledStatementQuery() {
        // The seven placeholders are filled by bindToInsertStatement in this same order.
        return "INSERT INTO `Overlaymodel`(`catid`,`catName`,`imageId`,`imageName`,`imageUrl`,`imagePath`,`checkdownload`) VALUES (?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // IF NOT EXISTS keeps creation harmless when the table is already present. The primary key
        // on imageId rejects a second insert with the same id.
        return "CREATE TABLE IF NOT EXISTS `Overlaymodel`(`catid` INTEGER, `catName` TEXT, `imageId` INTEGER, `imageName` TEXT, `imageUrl` TEXT, `imagePath` TEXT, `checkdownload` INTEGER, PRIMARY KEY(`imageId`))";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `Overlaymodel` WHERE `imageId`=?";
    }

    @Override
    public final String getTableName() {
        return "`Overlaymodel`";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `Overlaymodel` SET `catid`=?,`catName`=?,`imageId`=?,`imageName`=?,`imageUrl`=?,`imagePath`=?,`checkdownload`=? WHERE `imageId`=?";
    }
}
