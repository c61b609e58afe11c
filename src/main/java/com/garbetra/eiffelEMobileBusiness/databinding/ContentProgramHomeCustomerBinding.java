// Stands in for the class the data-binding compiler generates from layout/content_program_home_customer.xml; this build has no data-binding compiler.
package com.garbetra.eiffelEMobileBusiness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garbetra.eiffelEMobileBusiness.R;
import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binding for the content_program_home_customer layout.
 */
@SuppressWarnings("unchecked")
public abstract class ContentProgramHomeCustomerBinding extends ViewDataBinding {
  @NonNull
  public final TextView iconInstagram;

  @NonNull
  public final TextView iconYoutube;

  @NonNull
  public final TextView imageAddress;

  @NonNull
  public final CircleImageView imageIcon;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textContact;

  @NonNull
  public final TextView textViewFacebook;

  @NonNull
  public final TextView textViewFavour;

  @NonNull
  public final TextView textViewTwitter;

  @NonNull
  public final TextView textViewWhatsapp;

  @NonNull
  public final TextView textWebsite;

  protected ContentProgramHomeCustomerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView iconInstagram,
      TextView iconYoutube,
      TextView imageAddress,
      CircleImageView imageIcon,
      RecyclerView recyclerView,
      TextView textContact,
      TextView textViewFacebook,
      TextView textViewFavour,
      TextView textViewTwitter,
      TextView textViewWhatsapp,
      TextView textWebsite) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconInstagram = iconInstagram;
    this.iconYoutube = iconYoutube;
    this.imageAddress = imageAddress;
    this.imageIcon = imageIcon;
    this.recyclerView = recyclerView;
    this.textContact = textContact;
    this.textViewFacebook = textViewFacebook;
    this.textViewFavour = textViewFavour;
    this.textViewTwitter = textViewTwitter;
    this.textViewWhatsapp = textViewWhatsapp;
    this.textWebsite = textWebsite;
  }

  @NonNull
  public static ContentProgramHomeCustomerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContentProgramHomeCustomerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ContentProgramHomeCustomerBinding>inflateInternal(inflater, R.layout.content_program_home_customer, root, attachToRoot, component);
  }

  @NonNull
  public static ContentProgramHomeCustomerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContentProgramHomeCustomerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ContentProgramHomeCustomerBinding>inflateInternal(inflater, R.layout.content_program_home_customer, null, false, component);
  }

  public static ContentProgramHomeCustomerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ContentProgramHomeCustomerBinding bind(@NonNull View view, @Nullable Object component) {
    return (ContentProgramHomeCustomerBinding)bind(component, view, R.layout.content_program_home_customer);
  }
}
