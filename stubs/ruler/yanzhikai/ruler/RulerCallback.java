// Stand-in for the BooheeRuler library (yanzhikai.ruler), written for this app.
package yanzhikai.ruler;

public interface RulerCallback {

    /** Called while the user drags or flings the ruler, with the scale under the cursor. */
    void onScaleChanging(float scale);
}
