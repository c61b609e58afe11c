// Stands in for the class the data-binding compiler generates from layout/content_programs_on_day.xml; this build has no data-binding compiler.
package com.garbetra.eiffelEMobileBusiness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garbetra.eiffelEMobileBusiness.R;

/**
 * Binding for the content_programs_on_day layout.
 */
@SuppressWarnings("unchecked")
public abstract class ContentProgramsOnDayBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  protected ContentProgramsOnDayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static ContentProgramsOnDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContentProgramsOnDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ContentProgramsOnDayBinding>inflateInternal(inflater, R.layout.content_programs_on_day, root, attachToRoot, component);
  }

  @NonNull
  public static ContentProgramsOnDayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContentProgramsOnDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ContentProgramsOnDayBinding>inflateInternal(inflater, R.layout.content_programs_on_day, null, false, component);
  }

  public static ContentProgramsOnDayBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ContentProgramsOnDayBinding bind(@NonNull View view, @Nullable Object component) {
    return (ContentProgramsOnDayBinding)bind(component, view, R.layout.content_programs_on_day);
  }
}
