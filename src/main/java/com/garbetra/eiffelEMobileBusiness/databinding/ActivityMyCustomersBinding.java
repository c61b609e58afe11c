// Stands in for the class the data-binding compiler generates from layout/activity_my_customers.xml; this build has no data-binding compiler.
package com.garbetra.eiffelEMobileBusiness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.garbetra.eiffelEMobileBusiness.R;
import com.google.android.material.navigation.NavigationView;

/**
 * Binding for the activity_my_customers layout.
 */
@SuppressWarnings("unchecked")
public abstract class ActivityMyCustomersBinding extends ViewDataBinding {
  @NonNull
  public final AppBarMyCustomersBinding appBarMyCustomers;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final NavigationView navView;

  protected ActivityMyCustomersBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarMyCustomersBinding appBarMyCustomers,
      DrawerLayout drawerLayout,
      NavigationView navView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarMyCustomers = appBarMyCustomers;
    this.drawerLayout = drawerLayout;
    this.navView = navView;
  }

  @NonNull
  public static ActivityMyCustomersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMyCustomersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMyCustomersBinding>inflateInternal(inflater, R.layout.activity_my_customers, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMyCustomersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMyCustomersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityMyCustomersBinding>inflateInternal(inflater, R.layout.activity_my_customers, null, false, component);
  }

  public static ActivityMyCustomersBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMyCustomersBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityMyCustomersBinding)bind(component, view, R.layout.activity_my_customers);
  }
}
