/*
 * Maps layout resource ids and view tags to data binding classes for 24 layouts. A layout id first
 * becomes a small local number through INTERNAL_LAYOUT_ID_LOOKUP. getDataBinder then checks the
 * root view's tag against the one string expected for that layout and builds the matching binding
 * class. getLayoutId works the other way, turning a tag string back into a layout id through
 * InnerLayoutIdLookup, and convertBrIdToString names binding variable ids through InnerBrLookup.
 * The lookup tables are static, filled once when their class is initialised and only read by the
 * code here, so the tables and the switch must list the same layouts.
 */
package com.garbetra.eiffelEMobileBusiness;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garbetra.eiffelEMobileBusiness.databinding.ActivityAddProgramSectionBindingImpl;
import com.garbetra.eiffelEMobileBusiness.databinding.ActivityBusinessPromotionBindingImpl;
import com.garbetra.eiffelEMobileBusiness.databinding.ActivityBusinessPromotionDetailsBindingImpl;
import com.garbetra.eiffelEMobileBusiness.databinding.ActivityBusinessPromotionEditBindingImpl;
import com.garbetra.eiffelEMobileBusiness.databinding.ActivityMyBusinessPromotionsBindingImpl;
import com.garbetra.eiffelEMobileBusiness.databinding.ActivityMyCustomersBindingImpl;
import com.garbetra.eiffelEMobileBusiness.databinding.ActivityNameHomeBindingImpl;
import com.garbetra.eiffelEMobileBusiness.databinding.ActivityNamesListBindingImpl;
import com.garbetra.eiffelEMobileBusiness.databinding.ActivityProgramHomeCustomerBindingImpl;
import com.garbetra.eiffelEMobileBusiness.databinding.ActivityProgramsOnDayBindingImpl;
import com.garbetra.eiffelEMobileBusiness.databinding.ActivityRadioTvHomeBindingImpl;
import com.garbetra.eiffelEMobileBusiness.databinding.ActivityRadioTvHomeDrawerBindingImpl;
import com.garbetra.eiffelEMobileBusiness.databinding.ActivityRegisterBuzyCenterFloorsBindingImpl;
import com.garbetra.eiffelEMobileBusiness.databinding.AppBarMyCustomersBindingImpl;
import com.garbetra.eiffelEMobileBusiness.databinding.AppBarProgramsOnDayBindingImpl;
import com.garbetra.eiffelEMobileBusiness.databinding.AppBarRegisterBuzyCenterFloorsBindingImpl;
import com.garbetra.eiffelEMobileBusiness.databinding.ContentBusinessPromotionDetailsBindingImpl;
import com.garbetra.eiffelEMobileBusiness.databinding.ContentMyCustomersBindingImpl;
import com.garbetra.eiffelEMobileBusiness.databinding.ContentNameHomeBindingImpl;
import com.garbetra.eiffelEMobileBusiness.databinding.ContentProgramHomeCustomerBindingImpl;
import com.garbetra.eiffelEMobileBusiness.databinding.ContentProgramsOnDayBindingImpl;
import com.garbetra.eiffelEMobileBusiness.databinding.ContentRadioTvHomeBindingImpl;
import com.garbetra.eiffelEMobileBusiness.databinding.ContentRegisterBuzyCenterFloorsBindingImpl;
import com.garbetra.eiffelEMobileBusiness.databinding.ProgramSectionLayoutBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers run from 1 to 24 and none is 0, because SparseIntArray.get returns 0 for an
   * absent key. Keeping 0 free lets getDataBinder treat 0 as "not one of these layouts". Each
   * value must stay unique and match one case label in getDataBinder.
   */
  private static final int LAYOUT_ACTIVITYADDPROGRAMSECTION = 1;

  private static final int LAYOUT_ACTIVITYBUSINESSPROMOTION = 2;

  private static final int LAYOUT_ACTIVITYBUSINESSPROMOTIONDETAILS = 3;

  private static final int LAYOUT_ACTIVITYBUSINESSPROMOTIONEDIT = 4;

  private static final int LAYOUT_ACTIVITYMYBUSINESSPROMOTIONS = 5;

  private static final int LAYOUT_ACTIVITYMYCUSTOMERS = 6;

  private static final int LAYOUT_ACTIVITYNAMEHOME = 7;

  private static final int LAYOUT_ACTIVITYNAMESLIST = 8;

  private static final int LAYOUT_ACTIVITYPROGRAMHOMECUSTOMER = 9;

  private static final int LAYOUT_ACTIVITYPROGRAMSONDAY = 10;

  private static final int LAYOUT_ACTIVITYRADIOTVHOME = 11;

  private static final int LAYOUT_ACTIVITYRADIOTVHOMEDRAWER = 12;

  private static final int LAYOUT_ACTIVITYREGISTERBUZYCENTERFLOORS = 13;

  private static final int LAYOUT_APPBARMYCUSTOMERS = 14;

  private static final int LAYOUT_APPBARPROGRAMSONDAY = 15;

  private static final int LAYOUT_APPBARREGISTERBUZYCENTERFLOORS = 16;

  private static final int LAYOUT_CONTENTBUSINESSPROMOTIONDETAILS = 17;

  private static final int LAYOUT_CONTENTMYCUSTOMERS = 18;

  private static final int LAYOUT_CONTENTNAMEHOME = 19;

  private static final int LAYOUT_CONTENTPROGRAMHOMECUSTOMER = 20;

  private static final int LAYOUT_CONTENTPROGRAMSONDAY = 21;

  private static final int LAYOUT_CONTENTRADIOTVHOME = 22;

  private static final int LAYOUT_CONTENTREGISTERBUZYCENTERFLOORS = 23;

  private static final int LAYOUT_PROGRAMSECTIONLAYOUT = 24;

  /**
   * Keyed by R.layout resource id, with the local numbers above as values; the initial capacity of
   * 24 equals the number of entries put below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(24);

  static {
    // A layout put here but missing from the switch falls through getDataBinder and yields null.
    // One missing from InnerLayoutIdLookup makes getLayoutId return 0 for its tag.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_program_section, LAYOUT_ACTIVITYADDPROGRAMSECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_business_promotion, LAYOUT_ACTIVITYBUSINESSPROMOTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_business_promotion_details, LAYOUT_ACTIVITYBUSINESSPROMOTIONDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_business_promotion_edit, LAYOUT_ACTIVITYBUSINESSPROMOTIONEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_my_business_promotions, LAYOUT_ACTIVITYMYBUSINESSPROMOTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_my_customers, LAYOUT_ACTIVITYMYCUSTOMERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_name_home, LAYOUT_ACTIVITYNAMEHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_names_list, LAYOUT_ACTIVITYNAMESLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_program_home_customer, LAYOUT_ACTIVITYPROGRAMHOMECUSTOMER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_programs_on_day, LAYOUT_ACTIVITYPROGRAMSONDAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_radio_tv_home, LAYOUT_ACTIVITYRADIOTVHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_radio_tv_home_drawer, LAYOUT_ACTIVITYRADIOTVHOMEDRAWER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_register_buzy_center_floors, LAYOUT_ACTIVITYREGISTERBUZYCENTERFLOORS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_bar_my_customers, LAYOUT_APPBARMYCUSTOMERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_bar_programs_on_day, LAYOUT_APPBARPROGRAMSONDAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_bar_register_buzy_center_floors, LAYOUT_APPBARREGISTERBUZYCENTERFLOORS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_business_promotion_details, LAYOUT_CONTENTBUSINESSPROMOTIONDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_my_customers, LAYOUT_CONTENTMYCUSTOMERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_name_home, LAYOUT_CONTENTNAMEHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_program_home_customer, LAYOUT_CONTENTPROGRAMHOMECUSTOMER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_programs_on_day, LAYOUT_CONTENTPROGRAMSONDAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_radio_tv_home, LAYOUT_CONTENTRADIOTVHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_register_buzy_center_floors, LAYOUT_CONTENTREGISTERBUZYCENTERFLOORS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.program_section_layout, LAYOUT_PROGRAMSECTIONLAYOUT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layoutId yields 0 here, the default of SparseIntArray.get, and skips straight to
    // the null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is checked only for known layouts, so a tagless view with an unknown layout id
      // still returns null instead of throwing.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case compares a fixed string literal with the tag, the literal being the receiver of
      // equals. A tag of any type other than String fails the comparison and reaches that case's
      // throw.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYADDPROGRAMSECTION: {
          // Tags are compared by value, so an equal String held in a different instance still
          // matches.
          if("layout/activity_add_program_section_0".equals(tag)) {
            return new ActivityAddProgramSectionBindingImpl(component, view);
          }
          // The message names the layout and includes the received tag through its toString.
          throw new IllegalArgumentException("The tag for activity_add_program_section is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBUSINESSPROMOTION: {
          if("layout/activity_business_promotion_0".equals(tag)) {
            return new ActivityBusinessPromotionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_business_promotion is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBUSINESSPROMOTIONDETAILS: {
          if("layout/activity_business_promotion_details_0".equals(tag)) {
            return new ActivityBusinessPromotionDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_business_promotion_details is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBUSINESSPROMOTIONEDIT: {
          if("layout/activity_business_promotion_edit_0".equals(tag)) {
            return new ActivityBusinessPromotionEditBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_business_promotion_edit is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMYBUSINESSPROMOTIONS: {
          if("layout/activity_my_business_promotions_0".equals(tag)) {
            return new ActivityMyBusinessPromotionsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_my_business_promotions is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMYCUSTOMERS: {
          if("layout/activity_my_customers_0".equals(tag)) {
            return new ActivityMyCustomersBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_my_customers is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNAMEHOME: {
          if("layout/activity_name_home_0".equals(tag)) {
            return new ActivityNameHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_name_home is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNAMESLIST: {
          if("layout/activity_names_list_0".equals(tag)) {
            return new ActivityNamesListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_names_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPROGRAMHOMECUSTOMER: {
          if("layout/activity_program_home_customer_0".equals(tag)) {
            return new ActivityProgramHomeCustomerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_program_home_customer is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPROGRAMSONDAY: {
          if("layout/activity_programs_on_day_0".equals(tag)) {
            return new ActivityProgramsOnDayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_programs_on_day is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYRADIOTVHOME: {
          if("layout/activity_radio_tv_home_0".equals(tag)) {
            return new ActivityRadioTvHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_radio_tv_home is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYRADIOTVHOMEDRAWER: {
          if("layout/activity_radio_tv_home_drawer_0".equals(tag)) {
            return new ActivityRadioTvHomeDrawerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_radio_tv_home_drawer is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREGISTERBUZYCENTERFLOORS: {
          if("layout/activity_register_buzy_center_floors_0".equals(tag)) {
            return new ActivityRegisterBuzyCenterFloorsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_register_buzy_center_floors is invalid. Received: " + tag);
        }
        case  LAYOUT_APPBARMYCUSTOMERS: {
          if("layout/app_bar_my_customers_0".equals(tag)) {
            return new AppBarMyCustomersBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for app_bar_my_customers is invalid. Received: " + tag);
        }
        case  LAYOUT_APPBARPROGRAMSONDAY: {
          if("layout/app_bar_programs_on_day_0".equals(tag)) {
            return new AppBarProgramsOnDayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for app_bar_programs_on_day is invalid. Received: " + tag);
        }
        case  LAYOUT_APPBARREGISTERBUZYCENTERFLOORS: {
          if("layout/app_bar_register_buzy_center_floors_0".equals(tag)) {
            return new AppBarRegisterBuzyCenterFloorsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for app_bar_register_buzy_center_floors is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTENTBUSINESSPROMOTIONDETAILS: {
          if("layout/content_business_promotion_details_0".equals(tag)) {
            return new ContentBusinessPromotionDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for content_business_promotion_details is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTENTMYCUSTOMERS: {
          if("layout/content_my_customers_0".equals(tag)) {
            return new ContentMyCustomersBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for content_my_customers is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTENTNAMEHOME: {
          if("layout/content_name_home_0".equals(tag)) {
            return new ContentNameHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for content_name_home is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTENTPROGRAMHOMECUSTOMER: {
          if("layout/content_program_home_customer_0".equals(tag)) {
            return new ContentProgramHomeCustomerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for content_program_home_customer is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTENTPROGRAMSONDAY: {
          if("layout/content_programs_on_day_0".equals(tag)) {
            return new ContentProgramsOnDayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for content_programs_on_day is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTENTRADIOTVHOME: {
          if("layout/content_radio_tv_home_0".equals(tag)) {
            return new ContentRadioTvHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for content_radio_tv_home is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTENTREGISTERBUZYCENTERFLOORS: {
          if("layout/content_register_buzy_center_floors_0".equals(tag)) {
            return new ContentRegisterBuzyCenterFloorsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for content_register_buzy_center_floors is invalid. Received: " + tag);
        }
        // The last of 24 cases, one per table entry. With no default branch, a local number
        // lacking a case would leave the switch and reach the null return.
        case  LAYOUT_PROGRAMSECTIONLAYOUT: {
          if("layout/program_section_layout_0".equals(tag)) {
            return new ProgramSectionLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for program_section_layout is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids absent from INTERNAL_LAYOUT_ID_LOOKUP, since each of the 24
    // known numbers either returns a binding or throws above.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No case labels are present, so for every known layout with a tagged first view, control
      // leaves the switch and the method returns null. None of the 24 layouts gets a binding
      // through this overload.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The result is kept as a boxed Integer and tested for null before unboxing. HashMap.get
    // returns null for a missing key, and unboxing that null would throw NullPointerException.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * The names are held in a nested class, so under Java's class initialisation rules the table is
   * built on the first call that reads it, not when the outer class loads.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  /**
   * Maps tag strings to R.layout ids, the inverse of INTERNAL_LAYOUT_ID_LOOKUP plus the switch.
   * Its 24 keys are the same strings the switch compares against, so a tag changed in one place
   * must change in both. Like InnerBrLookup, it is filled on first use, here by getLayoutId.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(24);

    static {
      // The keys are all distinct, so no put overwrites an earlier one and the map ends with 24
      // entries.
      sKeys.put("layout/activity_add_program_section_0", R.layout.activity_add_program_section);
      sKeys.put("layout/activity_business_promotion_0", R.layout.activity_business_promotion);
      sKeys.put("layout/activity_business_promotion_details_0", R.layout.activity_business_promotion_details);
      sKeys.put("layout/activity_business_promotion_edit_0", R.layout.activity_business_promotion_edit);
      sKeys.put("layout/activity_my_business_promotions_0", R.layout.activity_my_business_promotions);
      sKeys.put("layout/activity_my_customers_0", R.layout.activity_my_customers);
      sKeys.put("layout/activity_name_home_0", R.layout.activity_name_home);
      sKeys.put("layout/activity_names_list_0", R.layout.activity_names_list);
      sKeys.put("layout/activity_program_home_customer_0", R.layout.activity_program_home_customer);
      sKeys.put("layout/activity_programs_on_day_0", R.layout.activity_programs_on_day);
      sKeys.put("layout/activity_radio_tv_home_0", R.layout.activity_radio_tv_home);
      sKeys.put("layout/activity_radio_tv_home_drawer_0", R.layout.activity_radio_tv_home_drawer);
      sKeys.put("layout/activity_register_buzy_center_floors_0", R.layout.activity_register_buzy_center_floors);
      sKeys.put("layout/app_bar_my_customers_0", R.layout.app_bar_my_customers);
      sKeys.put("layout/app_bar_programs_on_day_0", R.layout.app_bar_programs_on_day);
      sKeys.put("layout/app_bar_register_buzy_center_floors_0", R.layout.app_bar_register_buzy_center_floors);
      sKeys.put("layout/content_business_promotion_details_0", R.layout.content_business_promotion_details);
      sKeys.put("layout/content_my_customers_0", R.layout.content_my_customers);
      sKeys.put("layout/content_name_home_0", R.layout.content_name_home);
      sKeys.put("layout/content_program_home_customer_0", R.layout.content_program_home_customer);
      sKeys.put("layout/content_programs_on_day_0", R.layout.content_programs_on_day);
      sKeys.put("layout/content_radio_tv_home_0", R.layout.content_radio_tv_home);
      sKeys.put("layout/content_register_buzy_center_floors_0", R.layout.content_register_buzy_center_floors);
      sKeys.put("layout/program_section_layout_0", R.layout.program_section_layout);
    }
  }
}
