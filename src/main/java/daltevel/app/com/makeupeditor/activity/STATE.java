package daltevel.app.com.makeupeditor.activity;

/**
 * The editor's modes: a plain picture, a collage, a drawing tool on the picture or on an inserted
 * picture, an object (clip art, shape, text, speech bubble) or an inserted picture.
 */
public enum STATE {
    /**
     * Program.state starts at IMAGE, and leaveTool always sets it back there.
     */
    IMAGE, COLLAGE, EDIT_IMAGE, EDIT_INSERTED_IMAGE, OBJECT, INSERTED_IMAGE
}
