// Stands in for the class the data-binding compiler generates from layout/activity_business_promotion_edit.xml; this build has no data-binding compiler.
package com.garbetra.eiffelEMobileBusiness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garbetra.eiffelEMobileBusiness.R;

/**
 * Binding for the activity_business_promotion_edit layout.
 */
@SuppressWarnings("unchecked")
public abstract class ActivityBusinessPromotionEditBinding extends ViewDataBinding {
  @NonNull
  public final Button buttonAddImage;

  @NonNull
  public final Button buttonOther;

  @NonNull
  public final Button buttonSave;

  @NonNull
  public final CheckBox checkBoxRequestSpace;

  @NonNull
  public final EditText editFrom;

  @NonNull
  public final EditText editTextDescpn;

  @NonNull
  public final EditText editTitle;

  @NonNull
  public final EditText editTo;

  @NonNull
  public final ImageView imagePromotion;

  @NonNull
  public final LinearLayout linearImages;

  protected ActivityBusinessPromotionEditBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button buttonAddImage,
      Button buttonOther,
      Button buttonSave,
      CheckBox checkBoxRequestSpace,
      EditText editFrom,
      EditText editTextDescpn,
      EditText editTitle,
      EditText editTo,
      ImageView imagePromotion,
      LinearLayout linearImages) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonAddImage = buttonAddImage;
    this.buttonOther = buttonOther;
    this.buttonSave = buttonSave;
    this.checkBoxRequestSpace = checkBoxRequestSpace;
    this.editFrom = editFrom;
    this.editTextDescpn = editTextDescpn;
    this.editTitle = editTitle;
    this.editTo = editTo;
    this.imagePromotion = imagePromotion;
    this.linearImages = linearImages;
  }

  @NonNull
  public static ActivityBusinessPromotionEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBusinessPromotionEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityBusinessPromotionEditBinding>inflateInternal(inflater, R.layout.activity_business_promotion_edit, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityBusinessPromotionEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBusinessPromotionEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityBusinessPromotionEditBinding>inflateInternal(inflater, R.layout.activity_business_promotion_edit, null, false, component);
  }

  public static ActivityBusinessPromotionEditBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBusinessPromotionEditBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityBusinessPromotionEditBinding)bind(component, view, R.layout.activity_business_promotion_edit);
  }
}
