// Stands in for the class the data-binding compiler generates from layout/program_section_layout.xml; this build has no data-binding compiler.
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
 * Binding for the program_section_layout layout.
 */
@SuppressWarnings("unchecked")
public abstract class ProgramSectionLayoutBinding extends ViewDataBinding {
  @NonNull
  public final Button buttonOk;

  @NonNull
  public final TextView textViewBrief;

  @NonNull
  public final TextView textViewFrom;

  @NonNull
  public final TextView textViewSponsor;

  @NonNull
  public final TextView textViewTitle;

  @NonNull
  public final TextView textViewTo;

  protected ProgramSectionLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button buttonOk,
      TextView textViewBrief,
      TextView textViewFrom,
      TextView textViewSponsor,
      TextView textViewTitle,
      TextView textViewTo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonOk = buttonOk;
    this.textViewBrief = textViewBrief;
    this.textViewFrom = textViewFrom;
    this.textViewSponsor = textViewSponsor;
    this.textViewTitle = textViewTitle;
    this.textViewTo = textViewTo;
  }

  @NonNull
  public static ProgramSectionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProgramSectionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ProgramSectionLayoutBinding>inflateInternal(inflater, R.layout.program_section_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ProgramSectionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProgramSectionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ProgramSectionLayoutBinding>inflateInternal(inflater, R.layout.program_section_layout, null, false, component);
  }

  public static ProgramSectionLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ProgramSectionLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (ProgramSectionLayoutBinding)bind(component, view, R.layout.program_section_layout);
  }
}
