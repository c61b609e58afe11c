// Stands in for the class the data-binding compiler generates from layout/content_name_home.xml; this build has no data-binding compiler.
package com.garbetra.eiffelEMobileBusiness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garbetra.eiffelEMobileBusiness.R;

/**
 * Binding for the content_name_home layout.
 */
@SuppressWarnings("unchecked")
public abstract class ContentNameHomeBinding extends ViewDataBinding {
  @NonNull
  public final Button buttonOk;

  @NonNull
  public final TextView textViewFavour;

  @NonNull
  public final TextView textViewLangCult;

  @NonNull
  public final TextView textViewMeaning;

  @NonNull
  public final TextView textViewRelated;

  @NonNull
  public final TextView textViewShare;

  @NonNull
  public final TextView textViewSpirtual;

  protected ContentNameHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button buttonOk,
      TextView textViewFavour,
      TextView textViewLangCult,
      TextView textViewMeaning,
      TextView textViewRelated,
      TextView textViewShare,
      TextView textViewSpirtual) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonOk = buttonOk;
    this.textViewFavour = textViewFavour;
    this.textViewLangCult = textViewLangCult;
    this.textViewMeaning = textViewMeaning;
    this.textViewRelated = textViewRelated;
    this.textViewShare = textViewShare;
    this.textViewSpirtual = textViewSpirtual;
  }

  @NonNull
  public static ContentNameHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContentNameHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ContentNameHomeBinding>inflateInternal(inflater, R.layout.content_name_home, root, attachToRoot, component);
  }

  @NonNull
  public static ContentNameHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContentNameHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ContentNameHomeBinding>inflateInternal(inflater, R.layout.content_name_home, null, false, component);
  }

  public static ContentNameHomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ContentNameHomeBinding bind(@NonNull View view, @Nullable Object component) {
    return (ContentNameHomeBinding)bind(component, view, R.layout.content_name_home);
  }
}
