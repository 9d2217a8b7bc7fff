/*
 * Declares a single no-argument callback, onDeleteSticker, for implementing classes.
 */
package daltevel.app.com.makeupeditor.activity;

public interface MyListener {
	public void onDeleteSticker();
}
