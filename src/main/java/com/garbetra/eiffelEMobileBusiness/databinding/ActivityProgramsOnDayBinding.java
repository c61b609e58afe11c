// Stands in for the class the data-binding compiler generates from layout/activity_programs_on_day.xml; this build has no data-binding compiler.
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
 * Binding for the activity_programs_on_day layout.
 */
@SuppressWarnings("unchecked")
public abstract class ActivityProgramsOnDayBinding extends ViewDataBinding {
  @NonNull
  public final AppBarProgramsOnDayBinding appBar;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final NavigationView navView;

  protected ActivityProgramsOnDayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarProgramsOnDayBinding appBar,
      DrawerLayout drawerLayout,
      NavigationView navView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.drawerLayout = drawerLayout;
    this.navView = navView;
  }

  @NonNull
  public static ActivityProgramsOnDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityProgramsOnDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityProgramsOnDayBinding>inflateInternal(inflater, R.layout.activity_programs_on_day, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityProgramsOnDayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityProgramsOnDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityProgramsOnDayBinding>inflateInternal(inflater, R.layout.activity_programs_on_day, null, false, component);
  }

  public static ActivityProgramsOnDayBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityProgramsOnDayBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityProgramsOnDayBinding)bind(component, view, R.layout.activity_programs_on_day);
  }
}
