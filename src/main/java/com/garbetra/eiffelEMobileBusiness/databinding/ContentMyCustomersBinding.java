// Stands in for the class the data-binding compiler generates from layout/content_my_customers.xml; this build has no data-binding compiler.
package com.garbetra.eiffelEMobileBusiness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garbetra.eiffelEMobileBusiness.R;

/**
 * Binding for the content_my_customers layout.
 */
@SuppressWarnings("unchecked")
public abstract class ContentMyCustomersBinding extends ViewDataBinding {
  @NonNull
  public final ListView listViewCusts;

  protected ContentMyCustomersBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ListView listViewCusts) {
    super(_bindingComponent, _root, _localFieldCount);
    this.listViewCusts = listViewCusts;
  }

  @NonNull
  public static ContentMyCustomersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContentMyCustomersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ContentMyCustomersBinding>inflateInternal(inflater, R.layout.content_my_customers, root, attachToRoot, component);
  }

  @NonNull
  public static ContentMyCustomersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContentMyCustomersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ContentMyCustomersBinding>inflateInternal(inflater, R.layout.content_my_customers, null, false, component);
  }

  public static ContentMyCustomersBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ContentMyCustomersBinding bind(@NonNull View view, @Nullable Object component) {
    return (ContentMyCustomersBinding)bind(component, view, R.layout.content_my_customers);
  }
}
