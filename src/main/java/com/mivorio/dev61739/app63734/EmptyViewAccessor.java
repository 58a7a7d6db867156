package com.mivorio.dev61739.app63734;

import android.view.View;

/**
 * Reaches a list's own setEmptyView where the list overrides that method to pass it elsewhere.
 */
public interface EmptyViewAccessor {
   /**
    * Implementations call the list's own setEmptyView and skip its override.
    */
   void setEmptyViewInternal(View view);
}
