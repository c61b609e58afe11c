// Stands in for the class the data-binding compiler generates from layout/activity_radio_tv_home.xml; this build has no data-binding compiler.
package com.garbetra.eiffelEMobileBusiness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garbetra.eiffelEMobileBusiness.R;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Binding for the activity_radio_tv_home layout.
 */
@SuppressWarnings("unchecked")
public abstract class ActivityRadioTvHomeBinding extends ViewDataBinding {
  @NonNull
  public final ContentRadioTvHomeBinding contentRadioTv;

  @NonNull
  public final ImageView expandedImage;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final CollapsingToolbarLayout toolbarLayout;

  protected ActivityRadioTvHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ContentRadioTvHomeBinding contentRadioTv,
      ImageView expandedImage,
      FloatingActionButton fab,
      Toolbar toolbar,
      CollapsingToolbarLayout toolbarLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentRadioTv = contentRadioTv;
    this.expandedImage = expandedImage;
    this.fab = fab;
    this.toolbar = toolbar;
    this.toolbarLayout = toolbarLayout;
  }

  @NonNull
  public static ActivityRadioTvHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRadioTvHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityRadioTvHomeBinding>inflateInternal(inflater, R.layout.activity_radio_tv_home, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityRadioTvHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRadioTvHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityRadioTvHomeBinding>inflateInternal(inflater, R.layout.activity_radio_tv_home, null, false, component);
  }

  public static ActivityRadioTvHomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityRadioTvHomeBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityRadioTvHomeBinding)bind(component, view, R.layout.activity_radio_tv_home);
  }
}
