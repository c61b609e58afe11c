// Stands in for the class the data-binding compiler generates from layout/activity_name_home.xml; this build has no data-binding compiler.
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
import com.google.android.material.appbar.CollapsingToolbarLayout;

/**
 * Binding for the activity_name_home layout.
 */
@SuppressWarnings("unchecked")
public abstract class ActivityNameHomeBinding extends ViewDataBinding {
  @NonNull
  public final ContentNameHomeBinding content;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final CollapsingToolbarLayout toolbarLayout;

  protected ActivityNameHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ContentNameHomeBinding content,
      Toolbar toolbar,
      CollapsingToolbarLayout toolbarLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
    this.toolbar = toolbar;
    this.toolbarLayout = toolbarLayout;
  }

  @NonNull
  public static ActivityNameHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNameHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityNameHomeBinding>inflateInternal(inflater, R.layout.activity_name_home, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityNameHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNameHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityNameHomeBinding>inflateInternal(inflater, R.layout.activity_name_home, null, false, component);
  }

  public static ActivityNameHomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityNameHomeBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityNameHomeBinding)bind(component, view, R.layout.activity_name_home);
  }
}
