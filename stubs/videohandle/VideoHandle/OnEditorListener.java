// Stand-in for the EpMedia video editing library (package VideoHandle), written for this app.
package VideoHandle;

/**
 * Reports the end of one editing job. Called on the editor's worker thread.
 */
public interface OnEditorListener {

    void onSuccess();

    void onFailure();

    void onProgress(float progress);
}
