/*
 * Callback a nav row fires on click, carrying its bean and adapter position.
 */
package com.valneto.lanbufflite.main.holder;

import com.valneto.lanbufflite.main.bean.NavMainBean;

public interface NavMainItemActionListener {
    void onNavMainItemClick(NavMainBean navMainBean, int position);
}
