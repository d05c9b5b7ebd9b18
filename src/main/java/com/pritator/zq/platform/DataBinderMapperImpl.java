/*
 * Converts between Android layout resource ids, root-view tag strings and binding classes for
 * thirteen layouts. getDataBinder turns a layout id into a small local code through
 * idToLayoutCode. It then checks that the root view's tag equals the string expected for that
 * layout and builds the matching binding. getLayoutId walks the other way, from a tag string to a
 * layout id, through InnerLayoutIdLookup, and convertBrIdToString turns numeric binding variable
 * ids into names through InnerBrLookup. Every table is static and filled once in a static
 * initializer, so adding a layout means adding an entry to each table and a case to the switch.
 */
package com.pritator.zq.platform;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.pritator.zq.platform.databinding.EmploymentRecruitmentBinding;
import com.pritator.zq.platform.databinding.HealthDocBinding;
import com.pritator.zq.platform.databinding.JobRegistrationConfirmBinding;
import com.pritator.zq.platform.databinding.NinePersonBinding;
import com.pritator.zq.platform.databinding.PositionDetailsBinding;
import com.pritator.zq.platform.databinding.RecruitmentEnquiriesPosDetailsBinding;
import com.pritator.zq.platform.databinding.RecruitmentPositionDetailsBinding;
import com.pritator.zq.platform.databinding.RecruitmentConfirmBinding;
import com.pritator.zq.platform.databinding.RegistrationDetailsBinding;
import com.pritator.zq.platform.databinding.ResumeEditBinding;
import com.pritator.zq.platform.databinding.ResumeShowBinding;
import com.pritator.zq.platform.databinding.SignDetailsBinding;
import com.pritator.zq.platform.databinding.JobDetailsBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes run from 1 to 13, so none of them is 0. 0 is what idToLayoutCode.get returns for
   * an id it does not hold, and getDataBinder relies on that to tell known layouts from unknown
   * ones.
   */
  private static final int LAYOUT_FRAGMENTEMPLOYMENTRECRUITMENT = 1;

  private static final int LAYOUT_FRAGMENTHEALTHDOC = 2;

  private static final int LAYOUT_FRAGMENTJOBREGISTRATIONCONFIRM = 3;

  private static final int LAYOUT_FRAGMENTNINEPERSON = 4;

  private static final int LAYOUT_FRAGMENTPOSITIONDETAILS = 5;

  private static final int LAYOUT_FRAGMENTRECRUITMENTENQUIRIESPOSDETAILS = 6;

  private static final int LAYOUT_FRAGMENTRECRUITMENTPOSITIONDETAILS = 7;

  private static final int LAYOUT_FRAGMENTRECRUITMENTREGISTRATIONCONFIRM = 8;

  private static final int LAYOUT_FRAGMENTREGISTRATIONDETAILS = 9;

  private static final int LAYOUT_FRAGMENTRESUMEEDIT = 10;

  private static final int LAYOUT_FRAGMENTRESUMESHOW = 11;

  private static final int LAYOUT_FRAGMENTSIGNDETAILS = 12;

  private static final int LAYOUT_INCLUDEJOBDETAILS = 13;

  /**
   * Keyed by R.layout id and valued by the local codes above. The initial capacity matches the 13
   * entries the static block adds.
   */
  private static final SparseIntArray idToLayoutCode = new SparseIntArray(13);

  static {
    idToLayoutCode.put(R.layout.fragment_employment_recruitment, LAYOUT_FRAGMENTEMPLOYMENTRECRUITMENT);
    idToLayoutCode.put(R.layout.fragment_health_doc, LAYOUT_FRAGMENTHEALTHDOC);
    idToLayoutCode.put(R.layout.fragment_job_registration_confirm, LAYOUT_FRAGMENTJOBREGISTRATIONCONFIRM);
    idToLayoutCode.put(R.layout.fragment_nine_person, LAYOUT_FRAGMENTNINEPERSON);
    idToLayoutCode.put(R.layout.fragment_position_details, LAYOUT_FRAGMENTPOSITIONDETAILS);
    idToLayoutCode.put(R.layout.fragment_recruitment_enquiries_pos_details, LAYOUT_FRAGMENTRECRUITMENTENQUIRIESPOSDETAILS);
    idToLayoutCode.put(R.layout.fragment_recruitment_position_details, LAYOUT_FRAGMENTRECRUITMENTPOSITIONDETAILS);
    idToLayoutCode.put(R.layout.fragment_recruitment_registration_confirm, LAYOUT_FRAGMENTRECRUITMENTREGISTRATIONCONFIRM);
    idToLayoutCode.put(R.layout.fragment_registration_details, LAYOUT_FRAGMENTREGISTRATIONDETAILS);
    idToLayoutCode.put(R.layout.fragment_resume_edit, LAYOUT_FRAGMENTRESUMEEDIT);
    idToLayoutCode.put(R.layout.fragment_resume_show, LAYOUT_FRAGMENTRESUMESHOW);
    idToLayoutCode.put(R.layout.fragment_sign_details, LAYOUT_FRAGMENTSIGNDETAILS);
    idToLayoutCode.put(R.layout.include_job_details, LAYOUT_INCLUDEJOBDETAILS);
  }

  /**
   * Returns a one-element list holding the library's base-adapter mapper, so the data binding
   * framework can consult that mapper as well as this one.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Looks the id up in InnerBrLookup. For example, 5 gives "bean" and 6 gives "clickListener",
   * while an id with no entry gives null from SparseArray.get.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return InnerBrLookup.sKeys.get(localId);
  }

  /**
   * Builds the binding for a single root view, or returns null when layoutId is not one of the
   * thirteen layouts handled here.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unregistered layout id yields 0, which skips the whole block and falls through to return
    // null, so an unknown layout produces null rather than an exception.
    int localizedLayoutId = idToLayoutCode.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root view has no tag is treated as an error rather than a miss.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // For example, R.layout.fragment_health_doc maps to code 2. The tag must then equal
      // "layout/fragment_health_doc_0" exactly, or an IllegalArgumentException is thrown that
      // names the layout and the tag received. The string comparison is written as
      // constant.equals(tag), so a tag of any type is simply unequal.
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTEMPLOYMENTRECRUITMENT: {
          if ("layout/fragment_employment_recruitment_0".equals(tag)) {
            return new EmploymentRecruitmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_employment_recruitment is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHEALTHDOC: {
          if ("layout/fragment_health_doc_0".equals(tag)) {
            return new HealthDocBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_health_doc is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTJOBREGISTRATIONCONFIRM: {
          if ("layout/fragment_job_registration_confirm_0".equals(tag)) {
            return new JobRegistrationConfirmBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_job_registration_confirm is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNINEPERSON: {
          if ("layout/fragment_nine_person_0".equals(tag)) {
            return new NinePersonBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_nine_person is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPOSITIONDETAILS: {
          if ("layout/fragment_position_details_0".equals(tag)) {
            return new PositionDetailsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_position_details is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRECRUITMENTENQUIRIESPOSDETAILS: {
          if ("layout/fragment_recruitment_enquiries_pos_details_0".equals(tag)) {
            return new RecruitmentEnquiriesPosDetailsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_recruitment_enquiries_pos_details is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRECRUITMENTPOSITIONDETAILS: {
          if ("layout/fragment_recruitment_position_details_0".equals(tag)) {
            return new RecruitmentPositionDetailsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_recruitment_position_details is invalid. Received: " + tag);
        }
        // Code 8 pairs the fragment_recruitment_registration_confirm tag with
        // RecruitmentConfirmBinding, so the binding's class name and the layout's name differ
        // here.
        case  LAYOUT_FRAGMENTRECRUITMENTREGISTRATIONCONFIRM: {
          if ("layout/fragment_recruitment_registration_confirm_0".equals(tag)) {
            return new RecruitmentConfirmBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_recruitment_registration_confirm is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREGISTRATIONDETAILS: {
          if ("layout/fragment_registration_details_0".equals(tag)) {
            return new RegistrationDetailsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_registration_details is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRESUMEEDIT: {
          if ("layout/fragment_resume_edit_0".equals(tag)) {
            return new ResumeEditBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_resume_edit is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRESUMESHOW: {
          if ("layout/fragment_resume_show_0".equals(tag)) {
            return new ResumeShowBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_resume_show is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSIGNDETAILS: {
          if ("layout/fragment_sign_details_0".equals(tag)) {
            return new SignDetailsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_sign_details is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEJOBDETAILS: {
          if ("layout/include_job_details_0".equals(tag)) {
            return new JobDetailsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for include_job_details is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutId is not in idToLayoutCode, because every switch case either
    // returns a binding or throws.
    return null;
  }

  /**
   * Overload for layouts bound from several root views. It inspects only views[0].
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is never read out of
    // range.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = idToLayoutCode.get(layoutId);
    // For a known layout, an untagged first view still throws, just as in the single-view
    // overload. No case here builds a binding from several views, so every path that does not
    // throw returns null.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Maps a root-view tag back to its layout id. For example, "layout/fragment_resume_show_0" gives
   * R.layout.fragment_resume_show.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0, the same result as a tag that is not in the table.
    if (tag == null) {
      return 0;
    }
    // HashMap.get returns null for an unknown tag, and that null is turned into 0 here instead of
    // being unboxed, which would throw a NullPointerException.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Holds binding variable names keyed by their numeric ids. As a nested class, its static block
   * runs only when convertBrIdToString first reads sKeys.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(8);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "nine");
      sKeys.put(2, "edit");
      sKeys.put(3, "show");
      sKeys.put(4, "health");
      sKeys.put(5, "bean");
      sKeys.put(6, "clickListener");
    }
  }

  /**
   * Reverses the tag checks in getDataBinder: each tag string accepted there maps back to its
   * R.layout id. The keys must match the switch's string literals exactly, or getLayoutId and
   * getDataBinder will disagree about which tags are valid.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(13);

    static {
      sKeys.put("layout/fragment_employment_recruitment_0", R.layout.fragment_employment_recruitment);
      sKeys.put("layout/fragment_health_doc_0", R.layout.fragment_health_doc);
      sKeys.put("layout/fragment_job_registration_confirm_0", R.layout.fragment_job_registration_confirm);
      sKeys.put("layout/fragment_nine_person_0", R.layout.fragment_nine_person);
      sKeys.put("layout/fragment_position_details_0", R.layout.fragment_position_details);
      sKeys.put("layout/fragment_recruitment_enquiries_pos_details_0", R.layout.fragment_recruitment_enquiries_pos_details);
      sKeys.put("layout/fragment_recruitment_position_details_0", R.layout.fragment_recruitment_position_details);
      sKeys.put("layout/fragment_recruitment_registration_confirm_0", R.layout.fragment_recruitment_registration_confirm);
      sKeys.put("layout/fragment_registration_details_0", R.layout.fragment_registration_details);
      sKeys.put("layout/fragment_resume_edit_0", R.layout.fragment_resume_edit);
      sKeys.put("layout/fragment_resume_show_0", R.layout.fragment_resume_show);
      sKeys.put("layout/fragment_sign_details_0", R.layout.fragment_sign_details);
      sKeys.put("layout/include_job_details_0", R.layout.include_job_details);
    }
  }
}
