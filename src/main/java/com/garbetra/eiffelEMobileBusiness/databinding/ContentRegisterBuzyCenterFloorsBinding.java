// Stands in for the class the data-binding compiler generates from layout/content_register_buzy_center_floors.xml; this build has no data-binding compiler.
package com.garbetra.eiffelEMobileBusiness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garbetra.eiffelEMobileBusiness.R;

/**
 * Binding for the content_register_buzy_center_floors layout.
 */
@SuppressWarnings("unchecked")
public abstract class ContentRegisterBuzyCenterFloorsBinding extends ViewDataBinding {
  @NonNull
  public final Button buttonSave;

  @NonNull
  public final CheckBox checkboxSpace;

  @NonNull
  public final EditText editTextCategories;

  @NonNull
  public final EditText editTextNoFloors;

  @NonNull
  public final Spinner spinnerFloors;

  protected ContentRegisterBuzyCenterFloorsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button buttonSave,
      CheckBox checkboxSpace,
      EditText editTextCategories,
      EditText editTextNoFloors,
      Spinner spinnerFloors) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonSave = buttonSave;
    this.checkboxSpace = checkboxSpace;
    this.editTextCategories = editTextCategories;
    this.editTextNoFloors = editTextNoFloors;
    this.spinnerFloors = spinnerFloors;
  }

  @NonNull
  public static ContentRegisterBuzyCenterFloorsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContentRegisterBuzyCenterFloorsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ContentRegisterBuzyCenterFloorsBinding>inflateInternal(inflater, R.layout.content_register_buzy_center_floors, root, attachToRoot, component);
  }

  @NonNull
  public static ContentRegisterBuzyCenterFloorsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContentRegisterBuzyCenterFloorsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ContentRegisterBuzyCenterFloorsBinding>inflateInternal(inflater, R.layout.content_register_buzy_center_floors, null, false, component);
  }

  public static ContentRegisterBuzyCenterFloorsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ContentRegisterBuzyCenterFloorsBinding bind(@NonNull View view, @Nullable Object component) {
    return (ContentRegisterBuzyCenterFloorsBinding)bind(component, view, R.layout.content_register_buzy_center_floors);
  }
}
