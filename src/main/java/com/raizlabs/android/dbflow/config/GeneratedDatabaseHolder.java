package com.raizlabs.android.dbflow.config;

/**
 * Holder of every database of the app; FlowManager.init loads it, and creating each definition
 * registers it and its table adapters here.
 */
public final class GeneratedDatabaseHolder extends DatabaseHolder {
  public GeneratedDatabaseHolder() {
    // The constructor is called for its side effect of registering with this holder; the new
    // object is not kept.
    new DbflowssDbflowss_Database(this);
  }
}
