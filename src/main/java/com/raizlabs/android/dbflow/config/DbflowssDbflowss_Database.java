/*
 * Defines the "Dbflowss" database at schema version 1 for the DBFlow library, with foreign keys,
 * consistency checks and backup all turned off. It registers the only table adapter, for
 * Overlaymodel, with the holder.
 */
package com.raizlabs.android.dbflow.config;

import daltevel.app.com.makeupeditor.data.Dbflowss;
import daltevel.app.com.makeupeditor.data.Overlaymodel_Table;

public final class DbflowssDbflowss_Database extends DatabaseDefinition {
  public DbflowssDbflowss_Database(DatabaseHolder holder) {
    
    // The adapter is registered under this definition so that the holder can find the table by its
    // model class.
    addModelAdapter(new Overlaymodel_Table(this), holder);
  }
  
  @Override
  public final Class<?> getAssociatedDatabaseClassFile() {
    return Dbflowss.class;
  }
  
  @Override
  public final boolean isForeignKeysSupported() {
    return false;
  }
  
  @Override
  public final boolean areConsistencyChecksEnabled() {
    return false;
  }
  
  @Override
  public final String getDatabaseName() {
    return "Dbflowss";
  }
  
  @Override
  public final int getDatabaseVersion() {
    return 1;
  }
  
  @Override
  public final boolean backupEnabled() {
    return false;
  }
}
