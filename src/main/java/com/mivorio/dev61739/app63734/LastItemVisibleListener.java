package com.mivorio.dev61739.app63734;

/**
 * The type of PullToRefreshAdapterViewBase's listener for the last visible item; nothing calls
 * a member of it.
 */
interface LastItemVisibleListener {
}
