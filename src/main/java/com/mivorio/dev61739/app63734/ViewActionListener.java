package com.mivorio.dev61739.app63734;

import android.view.View;

/**
 * Callback for clicks that are passed on to another object.
 */
public interface ViewActionListener {
   void onViewClick(View view);
}
