/*
 * Connects MallActivity to its layout. The constructor looks up fourteen views under a root view,
 * stores thirteen of them in the activity's fields, and gives every one a click listener that
 * forwards to onViewClicked. ll_search_click gets only the listener, since the activity has no
 * field for it. Each looked-up view is also kept here so unbind can later clear the activity's
 * fields, detach every listener and drop the references. unbind is meant to run once after the
 * constructor; a second call throws.
 */
package com.dralenor.spmi.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralenor.spmi.R;

public class MallActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind, whose null check uses it to detect a repeated
   * call.
   */
  private MallActivity target;

  /**
   * Views are held here rather than read back from the activity because unbind nulls the
   * activity's fields before it removes the listeners. The search view has no activity field at
   * all.
   */
  private View tvSortView;
  private View ivSortView;
  private View llSortLayoutView;
  private View tvSalesView;
  private View ivViewView;
  private View llViewLayoutView;
  private View tvZongheView;
  private View tvPriceDownView;
  private View tvPriceUpView;
  private View tvCouponDownView;
  private View tvCouponUpView;
  private View llHideLayoutView;
  private View recyclerViewView;
  private View llSearchClickView;

  @UiThread
  public MallActivity_ViewBinding(MallActivity target) {
    // Uses the window's decor view as the root, so every id is searched in the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MallActivity_ViewBinding(final MallActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent under source, and the description text names
    // the field and the method for that error.
    view = Utils.findRequiredView(source, R.id.tv_sort, "field 'tvSort' and method 'onViewClicked'");
    // castView checks that the view is a TextView before it is stored in the activity's field.
    target.tvSort = Utils.castView(view, R.id.tv_sort, "field 'tvSort'", TextView.class);
    tvSortView = view;
    // Each listener captures target and forwards to the single onViewClicked, which tells the
    // views apart by id. DebouncingOnClickListener filters repeated taps before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_sort, "field 'ivSort' and method 'onViewClicked'");
    target.ivSort = Utils.castView(view, R.id.iv_sort, "field 'ivSort'", ImageView.class);
    ivSortView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sort_layout, "field 'llSortLayout' and method 'onViewClicked'");
    target.llSortLayout = Utils.castView(view, R.id.ll_sort_layout, "field 'llSortLayout'", LinearLayout.class);
    llSortLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sales, "field 'tvSales' and method 'onViewClicked'");
    target.tvSales = Utils.castView(view, R.id.tv_sales, "field 'tvSales'", TextView.class);
    tvSalesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_view, "field 'ivView' and method 'onViewClicked'");
    target.ivView = Utils.castView(view, R.id.iv_view, "field 'ivView'", ImageView.class);
    ivViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_view_layout, "field 'llViewLayout' and method 'onViewClicked'");
    target.llViewLayout = Utils.castView(view, R.id.ll_view_layout, "field 'llViewLayout'", LinearLayout.class);
    llViewLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_zonghe, "field 'tvZonghe' and method 'onViewClicked'");
    target.tvZonghe = Utils.castView(view, R.id.tv_zonghe, "field 'tvZonghe'", TextView.class);
    tvZongheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_price_down, "field 'tvPriceDown' and method 'onViewClicked'");
    target.tvPriceDown = Utils.castView(view, R.id.tv_price_down, "field 'tvPriceDown'", TextView.class);
    tvPriceDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_price_up, "field 'tvPriceUp' and method 'onViewClicked'");
    target.tvPriceUp = Utils.castView(view, R.id.tv_price_up, "field 'tvPriceUp'", TextView.class);
    tvPriceUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_coupon_down, "field 'tvCouponDown' and method 'onViewClicked'");
    target.tvCouponDown = Utils.castView(view, R.id.tv_coupon_down, "field 'tvCouponDown'", TextView.class);
    tvCouponDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_coupon_up, "field 'tvCouponUp' and method 'onViewClicked'");
    target.tvCouponUp = Utils.castView(view, R.id.tv_coupon_up, "field 'tvCouponUp'", TextView.class);
    tvCouponUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_hide_layout, "field 'llHideLayout' and method 'onViewClicked'");
    target.llHideLayout = Utils.castView(view, R.id.ll_hide_layout, "field 'llHideLayout'", LinearLayout.class);
    llHideLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.recyclerView, "field 'recyclerView' and method 'onViewClicked'");
    target.recyclerView = Utils.castView(view, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    recyclerViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Only a listener is attached because the activity declares no ll_search_click field.
    view = Utils.findRequiredView(source, R.id.ll_search_click, "method 'onViewClicked'");
    llSearchClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MallActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from holding on to its views.
    target.tvSort = null;
    target.ivSort = null;
    target.llSortLayout = null;
    target.tvSales = null;
    target.ivView = null;
    target.llViewLayout = null;
    target.tvZonghe = null;
    target.tvPriceDown = null;
    target.tvPriceUp = null;
    target.tvCouponDown = null;
    target.tvCouponUp = null;
    target.llHideLayout = null;
    target.recyclerView = null;

    // Each listener holds target, so removing it keeps the views from referencing the activity
    // after unbind.
    tvSortView.setOnClickListener(null);
    tvSortView = null;
    ivSortView.setOnClickListener(null);
    ivSortView = null;
    llSortLayoutView.setOnClickListener(null);
    llSortLayoutView = null;
    tvSalesView.setOnClickListener(null);
    tvSalesView = null;
    ivViewView.setOnClickListener(null);
    ivViewView = null;
    llViewLayoutView.setOnClickListener(null);
    llViewLayoutView = null;
    tvZongheView.setOnClickListener(null);
    tvZongheView = null;
    tvPriceDownView.setOnClickListener(null);
    tvPriceDownView = null;
    tvPriceUpView.setOnClickListener(null);
    tvPriceUpView = null;
    tvCouponDownView.setOnClickListener(null);
    tvCouponDownView = null;
    tvCouponUpView.setOnClickListener(null);
    tvCouponUpView = null;
    llHideLayoutView.setOnClickListener(null);
    llHideLayoutView = null;
    recyclerViewView.setOnClickListener(null);
    recyclerViewView = null;
    // The only listener removed here whose view was never stored in an activity field.
    llSearchClickView.setOnClickListener(null);
    llSearchClickView = null;
  }
}
