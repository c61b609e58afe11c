// Stands in for the class the data-binding compiler generates from layout/activity_add_program_section.xml; this build has no data-binding compiler.
package com.garbetra.eiffelEMobileBusiness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garbetra.eiffelEMobileBusiness.R;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Binding for the activity_add_program_section layout.
 */
@SuppressWarnings("unchecked")
public abstract class ActivityAddProgramSectionBinding extends ViewDataBinding {
  @NonNull
  public final TextInputEditText editBriefName;

  @NonNull
  public final TextInputEditText editFrom;

  @NonNull
  public final TextInputEditText editName;

  @NonNull
  public final TextInputEditText editSponsor;

  @NonNull
  public final TextInputEditText editTo;

  @NonNull
  public final LinearLayout linearFromTo;

  @NonNull
  public final TextView textViewError;

  protected ActivityAddProgramSectionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextInputEditText editBriefName,
      TextInputEditText editFrom,
      TextInputEditText editName,
      TextInputEditText editSponsor,
      TextInputEditText editTo,
      LinearLayout linearFromTo,
      TextView textViewError) {
    super(_bindingComponent, _root, _localFieldCount);
    this.editBriefName = editBriefName;
    this.editFrom = editFrom;
    this.editName = editName;
    this.editSponsor = editSponsor;
    this.editTo = editTo;
    this.linearFromTo = linearFromTo;
    this.textViewError = textViewError;
  }

  @NonNull
  public static ActivityAddProgramSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAddProgramSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAddProgramSectionBinding>inflateInternal(inflater, R.layout.activity_add_program_section, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAddProgramSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAddProgramSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityAddProgramSectionBinding>inflateInternal(inflater, R.layout.activity_add_program_section, null, false, component);
  }

  public static ActivityAddProgramSectionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAddProgramSectionBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityAddProgramSectionBinding)bind(component, view, R.layout.activity_add_program_section);
  }
}
