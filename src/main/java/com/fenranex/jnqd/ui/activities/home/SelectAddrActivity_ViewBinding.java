package com.fenranex.jnqd.ui.activities.home;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.fenranex.jnqd.R;
import com.fenranex.jnqd.ui.base.BaseActivity_ViewBinding;

public class SelectAddrActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SelectAddrActivity target;

  @UiThread
  public SelectAddrActivity_ViewBinding(SelectAddrActivity target) {
    // Without an explicit source, views are looked up in the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectAddrActivity_ViewBinding(SelectAddrActivity target, View source) {
    super(target, source);

    this.target = target;

    // ButterKnife throws here if the view is missing or not a TextView.
    target.tv_local_city = Utils.findRequiredViewAsType(source, R.id.tv_local_city, "field 'tv_local_city'", TextView.class);
  }

  @Override
  public void unbind() {
    SelectAddrActivity target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_local_city = null;

    super.unbind();
  }
}
