// Stand-in for the NiceSpinner library (org.angmarch.views), written for this app.
package org.angmarch.views;

import android.text.Spannable;

/**
 * Turns an item of the attached list into the text the spinner shows for it.
 */
public interface SpinnerTextFormatter<T> {

    Spannable format(T item);
}
