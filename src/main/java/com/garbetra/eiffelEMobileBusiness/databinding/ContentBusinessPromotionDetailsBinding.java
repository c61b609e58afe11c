// Stands in for the class the data-binding compiler generates from layout/content_business_promotion_details.xml; this build has no data-binding compiler.
package com.garbetra.eiffelEMobileBusiness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garbetra.eiffelEMobileBusiness.R;

/**
 * Binding for the content_business_promotion_details layout.
 */
@SuppressWarnings("unchecked")
public abstract class ContentBusinessPromotionDetailsBinding extends ViewDataBinding {
  @NonNull
  public final Button buttonEdit;

  @NonNull
  public final Button buttonOk;

  @NonNull
  public final LinearLayout linearImages;

  @NonNull
  public final TextView textViewTitle;

  @NonNull
  public final TextView textViewbriefInfo;

  protected ContentBusinessPromotionDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button buttonEdit,
      Button buttonOk,
      LinearLayout linearImages,
      TextView textViewTitle,
      TextView textViewbriefInfo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonEdit = buttonEdit;
    this.buttonOk = buttonOk;
    this.linearImages = linearImages;
    this.textViewTitle = textViewTitle;
    this.textViewbriefInfo = textViewbriefInfo;
  }

  @NonNull
  public static ContentBusinessPromotionDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContentBusinessPromotionDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ContentBusinessPromotionDetailsBinding>inflateInternal(inflater, R.layout.content_business_promotion_details, root, attachToRoot, component);
  }

  @NonNull
  public static ContentBusinessPromotionDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContentBusinessPromotionDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ContentBusinessPromotionDetailsBinding>inflateInternal(inflater, R.layout.content_business_promotion_details, null, false, component);
  }

  public static ContentBusinessPromotionDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ContentBusinessPromotionDetailsBinding bind(@NonNull View view, @Nullable Object component) {
    return (ContentBusinessPromotionDetailsBinding)bind(component, view, R.layout.content_business_promotion_details);
  }
}
