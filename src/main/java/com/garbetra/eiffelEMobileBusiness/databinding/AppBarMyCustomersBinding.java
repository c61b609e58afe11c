/*
 * Typed handle on the app_bar_my_customers layout, exposing its Toolbar and the nested binding of
 * the included customers content layout. The inflate overloads call
 * ViewDataBinding.inflateInternal and the bind overloads call ViewDataBinding.bind, each with that
 * layout id. DataBindingUtil's default component is used when none is given. The Impl subclass
 * fills the two fields through the protected constructor.
 */
package com.garbetra.eiffelEMobileBusiness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garbetra.eiffelEMobileBusiness.R;

@SuppressWarnings("unchecked")
public abstract class AppBarMyCustomersBinding extends ViewDataBinding {
  @NonNull
  public final ContentMyCustomersBinding contentMyCustomers;

  @NonNull
  public final Toolbar toolbar;

  /**
   * The root view has no field here; the Impl keeps it privately. _localFieldCount is 1 there, the
   * slot of the include.
   */
  protected AppBarMyCustomersBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ContentMyCustomersBinding contentMyCustomers, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentMyCustomers = contentMyCustomers;
    this.toolbar = toolbar;
  }

  @NonNull
  public static AppBarMyCustomersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppBarMyCustomersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot adds the tree to a non-null root; with false, the root only supplies layout
    // params.
    return ViewDataBinding.<AppBarMyCustomersBinding>inflateInternal(inflater, R.layout.app_bar_my_customers, root, attachToRoot, component);
  }

  @NonNull
  public static AppBarMyCustomersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppBarMyCustomersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Detached result: there is no parent, so no container layout params are applied.
    return ViewDataBinding.<AppBarMyCustomersBinding>inflateInternal(inflater, R.layout.app_bar_my_customers, null, false, component);
  }

  public static AppBarMyCustomersBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AppBarMyCustomersBinding bind(@NonNull View view, @Nullable Object component) {
    // For a view inflated earlier from this layout; the cast narrows the base class result to this
    // type.
    return (AppBarMyCustomersBinding)bind(component, view, R.layout.app_bar_my_customers);
  }
}
