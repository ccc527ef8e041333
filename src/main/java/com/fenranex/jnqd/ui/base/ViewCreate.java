/*
 * Declares two getters, getAnimaView and getPopupView, each returning a View for implementers to
 * supply.
 */
package com.fenranex.jnqd.ui.base;

import android.view.View;

public interface ViewCreate {
    View getAnimaView();

    View getPopupView();
}
