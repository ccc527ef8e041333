/*
 * Builds a full-screen PopupWindow in code. A half-transparent black FrameLayout fills the screen
 * and holds a white 50 dp "取消" bar pinned to the bottom. One shared listener dismisses the popup
 * when either view is clicked. The ViewCreate getters expose the bar and the overlay. The window
 * uses the input-method animation, so it slides in from the bottom.
 */
package com.fenranex.jnqd.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenranex.jnqd.ui.base.ViewCreate;
import com.fenranex.jnqd.utils.Utility;

/**
 * 从底部滑出的弹窗：半透明遮罩上的底部面板，点遮罩或“取消”关闭
 */
public class ImageSlideFromBottomPopup extends PopupWindow implements ViewCreate {

    private final FrameLayout popupView;
    private final TextView animaView;

    public ImageSlideFromBottomPopup(Activity context) {
        super(context);
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };
        animaView = new TextView(context);
        animaView.setText("取消");
        animaView.setGravity(Gravity.CENTER);
        animaView.setBackgroundColor(Color.WHITE);
        animaView.setOnClickListener(close);
        popupView = new FrameLayout(context);
        // An alpha of 0x80 over black gives the half-transparent scrim behind the bar.
        popupView.setBackgroundColor(0x80000000);
        popupView.setOnClickListener(close);
        // Full width, 50 dp tall after dp2px conversion, and held at the bottom by the gravity in
        // its layout params.
        popupView.addView(animaView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                Utility.dp2px(context, 50), Gravity.BOTTOM));
        setContentView(popupView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setAnimationStyle(android.R.style.Animation_InputMethod);
    }

    @Override
    public View getAnimaView() {
        return animaView;
    }

    @Override
    public View getPopupView() {
        return popupView;
    }
}
