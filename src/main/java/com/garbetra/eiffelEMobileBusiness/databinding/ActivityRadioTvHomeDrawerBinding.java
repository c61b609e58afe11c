/*
 * Typed handle on the views of the activity_radio_tv_home_drawer layout: a DrawerLayout root, its
 * NavigationView and the nested binding of the included home layout. Every inflate and bind
 * overload ends in ViewDataBinding's inflateInternal or bind with that single layout id. When the
 * caller passes no component, DataBindingUtil's default component is filled in. The Impl subclass
 * hands the three views to the protected constructor.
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
public abstract class ActivityRadioTvHomeDrawerBinding extends ViewDataBinding {
  @NonNull
  public final ActivityRadioTvHomeBinding activity;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final NavigationView navView;

  /**
   * _localFieldCount is the number of observed local fields the base class tracks; the Impl passes
   * 1, which is used for the included binding.
   */
  protected ActivityRadioTvHomeDrawerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ActivityRadioTvHomeBinding activity, DrawerLayout drawerLayout, NavigationView navView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activity = activity;
    this.drawerLayout = drawerLayout;
    this.navView = navView;
  }

  @NonNull
  public static ActivityRadioTvHomeDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRadioTvHomeDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a non-null root, attachToRoot chooses whether the inflated tree is added to it or only
    // takes its layout params.
    return ViewDataBinding.<ActivityRadioTvHomeDrawerBinding>inflateInternal(inflater, R.layout.activity_radio_tv_home_drawer, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityRadioTvHomeDrawerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRadioTvHomeDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and false return the view detached, with no layout params taken from any parent.
    return ViewDataBinding.<ActivityRadioTvHomeDrawerBinding>inflateInternal(inflater, R.layout.activity_radio_tv_home_drawer, null, false, component);
  }

  public static ActivityRadioTvHomeDrawerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityRadioTvHomeDrawerBinding bind(@NonNull View view,
      @Nullable Object component) {
    // For a view already inflated from this layout; the cast narrows the base class result to this
    // type.
    return (ActivityRadioTvHomeDrawerBinding)bind(component, view, R.layout.activity_radio_tv_home_drawer);
  }
}
