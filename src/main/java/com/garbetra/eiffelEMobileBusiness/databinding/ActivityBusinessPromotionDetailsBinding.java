// Stands in for the class the data-binding compiler generates from layout/activity_business_promotion_details.xml; this build has no data-binding compiler.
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

/**
 * Binding for the activity_business_promotion_details layout.
 */
@SuppressWarnings("unchecked")
public abstract class ActivityBusinessPromotionDetailsBinding extends ViewDataBinding {
  @NonNull
  public final ContentBusinessPromotionDetailsBinding content;

  @NonNull
  public final ImageView expandedImage;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final CollapsingToolbarLayout toolbarLayout;

  protected ActivityBusinessPromotionDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ContentBusinessPromotionDetailsBinding content,
      ImageView expandedImage,
      Toolbar toolbar,
      CollapsingToolbarLayout toolbarLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
    this.expandedImage = expandedImage;
    this.toolbar = toolbar;
    this.toolbarLayout = toolbarLayout;
  }

  @NonNull
  public static ActivityBusinessPromotionDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBusinessPromotionDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityBusinessPromotionDetailsBinding>inflateInternal(inflater, R.layout.activity_business_promotion_details, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityBusinessPromotionDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBusinessPromotionDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityBusinessPromotionDetailsBinding>inflateInternal(inflater, R.layout.activity_business_promotion_details, null, false, component);
  }

  public static ActivityBusinessPromotionDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBusinessPromotionDetailsBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityBusinessPromotionDetailsBinding)bind(component, view, R.layout.activity_business_promotion_details);
  }
}
