package com.fenranex.jnqd.ui.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenranex.jnqd.R;

public class BaseForHomeActivity_ViewBinding implements Unbinder {
  private BaseForHomeActivity target;

  @UiThread
  public BaseForHomeActivity_ViewBinding(BaseForHomeActivity target) {
    // The decor view is the search root, so this must run after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseForHomeActivity_ViewBinding(BaseForHomeActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or has the wrong type. The layout must
    // therefore hold every view bound below, including chk1 to chk11 and both screen buttons.
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content1, "field 'll_content'", RelativeLayout.class);
    target.rAccount = Utils.findRequiredViewAsType(source, R.id.radio_account, "field 'rAccount'", TextView.class);
    target.rMaterialBank = Utils.findRequiredViewAsType(source, R.id.radio_material_bank, "field 'rMaterialBank'", TextView.class);
    target.rADPut = Utils.findRequiredViewAsType(source, R.id.radio_adput, "field 'rADPut'", TextView.class);
    target.img_account = Utils.findRequiredViewAsType(source, R.id.img_account, "field 'img_account'", ImageView.class);
    target.img_material_bank = Utils.findRequiredViewAsType(source, R.id.img_material_bank, "field 'img_material_bank'", ImageView.class);
    target.img_adput = Utils.findRequiredViewAsType(source, R.id.img_adput, "field 'img_adput'", ImageView.class);
    target.bt_screen_reset = Utils.findRequiredViewAsType(source, R.id.bt_screen_reset, "field 'bt_screen_reset'", Button.class);
    target.bt_screen_ok = Utils.findRequiredViewAsType(source, R.id.bt_screen_ok, "field 'bt_screen_ok'", Button.class);
    target.chk1 = Utils.findRequiredViewAsType(source, R.id.chk1, "field 'chk1'", CheckBox.class);
    target.chk2 = Utils.findRequiredViewAsType(source, R.id.chk2, "field 'chk2'", CheckBox.class);
    target.chk3 = Utils.findRequiredViewAsType(source, R.id.chk3, "field 'chk3'", CheckBox.class);
    target.chk4 = Utils.findRequiredViewAsType(source, R.id.chk4, "field 'chk4'", CheckBox.class);
    target.chk5 = Utils.findRequiredViewAsType(source, R.id.chk5, "field 'chk5'", CheckBox.class);
    target.chk6 = Utils.findRequiredViewAsType(source, R.id.chk6, "field 'chk6'", CheckBox.class);
    target.chk7 = Utils.findRequiredViewAsType(source, R.id.chk7, "field 'chk7'", CheckBox.class);
    target.chk8 = Utils.findRequiredViewAsType(source, R.id.chk8, "field 'chk8'", CheckBox.class);
    target.chk9 = Utils.findRequiredViewAsType(source, R.id.chk9, "field 'chk9'", CheckBox.class);
    target.chk10 = Utils.findRequiredViewAsType(source, R.id.chk10, "field 'chk10'", CheckBox.class);
    target.chk11 = Utils.findRequiredViewAsType(source, R.id.chk11, "field 'chk11'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseForHomeActivity target = this.target;
    // target is cleared first, so a second unbind throws instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops view references after unbind. Using them afterwards gives a
    // NullPointerException.
    target.ll_content = null;
    target.rAccount = null;
    target.rMaterialBank = null;
    target.rADPut = null;
    target.img_account = null;
    target.img_material_bank = null;
    target.img_adput = null;
    target.bt_screen_reset = null;
    target.bt_screen_ok = null;
    target.chk1 = null;
    target.chk2 = null;
    target.chk3 = null;
    target.chk4 = null;
    target.chk5 = null;
    target.chk6 = null;
    target.chk7 = null;
    target.chk8 = null;
    target.chk9 = null;
    target.chk10 = null;
    target.chk11 = null;
  }
}
