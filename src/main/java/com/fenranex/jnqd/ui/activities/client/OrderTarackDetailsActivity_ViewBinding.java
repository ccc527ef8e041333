package com.fenranex.jnqd.ui.activities.client;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenranex.jnqd.R;
import com.fenranex.jnqd.ui.base.BaseActivity_ViewBinding;

/**
 * Binds the views of OrderTarackDetailsActivity by id and routes four clicks to its onClick;
 * unbind undoes all of it.
 */
public class OrderTarackDetailsActivity_ViewBinding extends BaseActivity_ViewBinding {
  private OrderTarackDetailsActivity target;

  private View ivRightView;
  private View tvRightView;
  private View btUpdateStatusView;
  private View llCallView;

  @UiThread
  public OrderTarackDetailsActivity_ViewBinding(OrderTarackDetailsActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderTarackDetailsActivity_ViewBinding(final OrderTarackDetailsActivity target,
      View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing from the layout; the quoted text names the field in
    // that error.
    target.tv_order_name = Utils.findRequiredViewAsType(source, R.id.tv_order_name, "field 'tv_order_name'", TextView.class);
    target.tv_order_time = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tv_order_time'", TextView.class);
    target.tv_order_amount = Utils.findRequiredViewAsType(source, R.id.tv_order_amount, "field 'tv_order_amount'", TextView.class);
    target.tv_order_info1 = Utils.findRequiredViewAsType(source, R.id.tv_order_info1, "field 'tv_order_info1'", TextView.class);
    target.tv_order_info4 = Utils.findRequiredViewAsType(source, R.id.tv_order_info4, "field 'tv_order_info4'", TextView.class);
    target.tv_score = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tv_score'", TextView.class);
    target.tv_order_info2 = Utils.findRequiredViewAsType(source, R.id.tv_order_info2, "field 'tv_order_info2'", TextView.class);
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    target.ll_sb = Utils.findRequiredViewAsType(source, R.id.ll_sb, "field 'll_sb'", LinearLayout.class);
    target.ll_gjj = Utils.findRequiredViewAsType(source, R.id.ll_gjj, "field 'll_gjj'", LinearLayout.class);
    target.ll_wld = Utils.findRequiredViewAsType(source, R.id.ll_wld, "field 'll_wld'", LinearLayout.class);
    target.ll_bd = Utils.findRequiredViewAsType(source, R.id.ll_bd, "field 'll_bd'", LinearLayout.class);
    target.ll_no_data = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'll_no_data'", LinearLayout.class);
    target.ll_no_data1 = Utils.findRequiredViewAsType(source, R.id.ll_no_data1, "field 'll_no_data1'", LinearLayout.class);
    target.ll_giveback = Utils.findRequiredViewAsType(source, R.id.ll_giveback, "field 'll_giveback'", LinearLayout.class);
    target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
    target.lvTrace = Utils.findRequiredViewAsType(source, R.id.lvTrace, "field 'lvTrace'", ListView.class);
    target.lvTrace1 = Utils.findRequiredViewAsType(source, R.id.lvTrace1, "field 'lvTrace1'", ListView.class);
    View view;
    // Views with a click handler are also kept in fields so unbind can remove their listeners.
    view = Utils.findRequiredView(source, R.id.iv_right, "field 'iv_right' and method 'onClick'");
    target.iv_right = Utils.castView(view, R.id.iv_right, "field 'iv_right'", ImageView.class);
    ivRightView = view;
    // DebouncingOnClickListener drops repeat clicks until the main thread is free again; onClick
    // adds its own fast-click check on top.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tv_right' and method 'onClick'");
    target.tv_right = Utils.castView(view, R.id.tv_right, "field 'tv_right'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // bt_update_status and ll_call have no field on the activity, only a click handler.
    view = Utils.findRequiredView(source, R.id.bt_update_status, "method 'onClick'");
    btUpdateStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_call, "method 'onClick'");
    llCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OrderTarackDetailsActivity target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views.
    target.tv_order_name = null;
    target.tv_order_time = null;
    target.tv_order_amount = null;
    target.tv_order_info1 = null;
    target.tv_order_info4 = null;
    target.tv_score = null;
    target.tv_order_info2 = null;
    target.ll_content = null;
    target.ll_sb = null;
    target.ll_gjj = null;
    target.ll_wld = null;
    target.ll_bd = null;
    target.ll_no_data = null;
    target.ll_no_data1 = null;
    target.ll_giveback = null;
    target.ll_bottom = null;
    target.lvTrace = null;
    target.lvTrace1 = null;
    target.iv_right = null;
    target.tv_right = null;

    ivRightView.setOnClickListener(null);
    ivRightView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    btUpdateStatusView.setOnClickListener(null);
    btUpdateStatusView = null;
    llCallView.setOnClickListener(null);
    llCallView = null;

    // The base binding is released last, after this class's own fields and listeners.
    super.unbind();
  }
}
