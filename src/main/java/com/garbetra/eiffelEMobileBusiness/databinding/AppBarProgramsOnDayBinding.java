/*
 * Typed handle on the app_bar_programs_on_day layout, exposing its Toolbar and, as content, the
 * nested binding of the included content_programs_on_day layout. Each inflate overload reaches
 * ViewDataBinding.inflateInternal, and each bind overload reaches ViewDataBinding.bind, with that
 * layout id. DataBindingUtil's default component is added when none is passed. The Impl subclass
 * supplies both fields through the protected constructor.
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
public abstract class AppBarProgramsOnDayBinding extends ViewDataBinding {
  @NonNull
  public final ContentProgramsOnDayBinding content;

  @NonNull
  public final Toolbar toolbar;

  /**
   * The root view has no field here; the Impl holds it. _localFieldCount arrives as 1, the slot
   * watched for the include.
   */
  protected AppBarProgramsOnDayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ContentProgramsOnDayBinding content, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
    this.toolbar = toolbar;
  }

  @NonNull
  public static AppBarProgramsOnDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppBarProgramsOnDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // A non-null root either receives the tree (attachToRoot true) or only lends it layout params.
    return ViewDataBinding.<AppBarProgramsOnDayBinding>inflateInternal(inflater, R.layout.app_bar_programs_on_day, root, attachToRoot, component);
  }

  @NonNull
  public static AppBarProgramsOnDayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppBarProgramsOnDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AppBarProgramsOnDayBinding>inflateInternal(inflater, R.layout.app_bar_programs_on_day, null, false, component);
  }

  public static AppBarProgramsOnDayBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AppBarProgramsOnDayBinding bind(@NonNull View view, @Nullable Object component) {
    // For a view inflated earlier from this layout; the cast narrows the base class result to this
    // type.
    return (AppBarProgramsOnDayBinding)bind(component, view, R.layout.app_bar_programs_on_day);
  }
}
