/*
 * Typed handle on the views of activity_register_buzy_center_floors: a DrawerLayout root, a
 * NavigationView and the nested binding of the included app bar layout. All four inflate overloads
 * reach ViewDataBinding.inflateInternal with this one layout id, and both bind overloads reach
 * ViewDataBinding.bind with it. The shorter forms fill in DataBindingUtil's default component. The
 * Impl subclass passes the three views into the protected constructor.
 */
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

@SuppressWarnings("unchecked")
public abstract class ActivityRegisterBuzyCenterFloorsBinding extends ViewDataBinding {
  @NonNull
  public final AppBarRegisterBuzyCenterFloorsBinding appBarRegisterBuzyCenterFloors;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final NavigationView navView;

  /**
   * _localFieldCount sets how many observed local fields the base class keeps; the Impl passes 1,
   * the slot for the included app bar binding.
   */
  protected ActivityRegisterBuzyCenterFloorsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppBarRegisterBuzyCenterFloorsBinding appBarRegisterBuzyCenterFloors,
      DrawerLayout drawerLayout, NavigationView navView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarRegisterBuzyCenterFloors = appBarRegisterBuzyCenterFloors;
    this.drawerLayout = drawerLayout;
    this.navView = navView;
  }

  @NonNull
  public static ActivityRegisterBuzyCenterFloorsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is looked up on each call and handed to the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRegisterBuzyCenterFloorsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityRegisterBuzyCenterFloorsBinding>inflateInternal(inflater, R.layout.activity_register_buzy_center_floors, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityRegisterBuzyCenterFloorsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRegisterBuzyCenterFloorsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns a detached tree whose root gets no layout
    // params from a container.
    return ViewDataBinding.<ActivityRegisterBuzyCenterFloorsBinding>inflateInternal(inflater, R.layout.activity_register_buzy_center_floors, null, false, component);
  }

  public static ActivityRegisterBuzyCenterFloorsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityRegisterBuzyCenterFloorsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // For a view already inflated from this layout; the cast narrows the base class result to this
    // type.
    return (ActivityRegisterBuzyCenterFloorsBinding)bind(component, view, R.layout.activity_register_buzy_center_floors);
  }
}
