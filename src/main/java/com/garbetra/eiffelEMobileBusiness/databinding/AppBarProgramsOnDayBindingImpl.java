/*
 * Concrete binding for app_bar_programs_on_day. mapBindings uses the static tables to fill three
 * slots: 0 the root, which holds the include of content_programs_on_day, 1 that include's binding,
 * and 2 the toolbar view. The private constructor passes slots 1 and 2 to the base class and keeps
 * slot 0, cast to CoordinatorLayout, in mboundView0. Having no variables or expressions, it only
 * forwards rebinds to the include, and one long of dirty bits says whether one is due.
 */
package com.garbetra.eiffelEMobileBusiness.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garbetra.eiffelEMobileBusiness.R;

public class AppBarProgramsOnDayBindingImpl extends AppBarProgramsOnDayBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        // The include sits in the view at index 0 and its binding goes to slot 1; the three arrays
        // line up by position.
        sIncludes.setIncludes(0, 
            new String[] {"content_programs_on_day"},
            new int[] {1},
            new int[] {R.layout.content_programs_on_day});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 2);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;

    public AppBarProgramsOnDayBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private AppBarProgramsOnDayBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (com.garbetra.eiffelEMobileBusiness.databinding.ContentProgramsOnDayBinding) bindings[1]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            );
        // Sets this binding as the include's container, so the include's rebind requests go
        // through this binding.
        setContainedBinding(this.content);
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        // The tag is cleared after mapBindings is done; setRootTag then ties the root view to this
        // binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // After the constructor the bits read 0x2, so hasPendingBindings stays true until
                // the first executeBindings.
                mDirtyFlags = 0x2L;
        }
        content.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (content.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.content.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeContent((com.garbetra.eiffelEMobileBusiness.databinding.ContentProgramsOnDayBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeContent(com.garbetra.eiffelEMobileBusiness.databinding.ContentProgramsOnDayBinding Content, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // For field 0 of the include, 0 becomes 0x1, and returning true requests a
                        // rebind.
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Cleared before forwarding, so a change during the include's rebind sets a new bit
            // instead of being lost.
            mDirtyFlags = 0;
        }
        executeBindingsOn(content);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): content
    flag mapping end*/
}
