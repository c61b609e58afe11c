// Stands in for the class the data-binding compiler generates from layout/app_bar_register_buzy_center_floors.xml; this build has no data-binding compiler.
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

/**
 * Binding for the app_bar_register_buzy_center_floors layout.
 */
@SuppressWarnings("unchecked")
public abstract class AppBarRegisterBuzyCenterFloorsBinding extends ViewDataBinding {
  @NonNull
  public final ContentRegisterBuzyCenterFloorsBinding contentRegisterBuzyCenterFloors;

  @NonNull
  public final Toolbar toolbar;

  protected AppBarRegisterBuzyCenterFloorsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ContentRegisterBuzyCenterFloorsBinding contentRegisterBuzyCenterFloors,
      Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentRegisterBuzyCenterFloors = contentRegisterBuzyCenterFloors;
    this.toolbar = toolbar;
  }

  @NonNull
  public static AppBarRegisterBuzyCenterFloorsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppBarRegisterBuzyCenterFloorsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AppBarRegisterBuzyCenterFloorsBinding>inflateInternal(inflater, R.layout.app_bar_register_buzy_center_floors, root, attachToRoot, component);
  }

  @NonNull
  public static AppBarRegisterBuzyCenterFloorsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppBarRegisterBuzyCenterFloorsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AppBarRegisterBuzyCenterFloorsBinding>inflateInternal(inflater, R.layout.app_bar_register_buzy_center_floors, null, false, component);
  }

  public static AppBarRegisterBuzyCenterFloorsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AppBarRegisterBuzyCenterFloorsBinding bind(@NonNull View view, @Nullable Object component) {
    return (AppBarRegisterBuzyCenterFloorsBinding)bind(component, view, R.layout.app_bar_register_buzy_center_floors);
  }
}
