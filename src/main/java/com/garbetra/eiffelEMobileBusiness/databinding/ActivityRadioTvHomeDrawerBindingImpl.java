/*
 * Concrete binding for the drawer layout. The static tables say the root view in slot 0 holds an
 * include of activity_radio_tv_home, whose binding goes in slot 1, and that nav_view lands in slot
 * 2. mapBindings fills a three-slot array from them, and the private constructor casts each slot
 * into the base fields. The layout has no variables or expressions, so a rebind only forwards to
 * the include, and one long of dirty bits records whether a rebind is due.
 */
package com.garbetra.eiffelEMobileBusiness.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garbetra.eiffelEMobileBusiness.R;

public class ActivityRadioTvHomeDrawerBindingImpl extends ActivityRadioTvHomeDrawerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"activity_radio_tv_home"},
            new int[] {1},
            new int[] {R.layout.activity_radio_tv_home});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.nav_view, 2);
    }

    public ActivityRadioTvHomeDrawerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivityRadioTvHomeDrawerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (com.garbetra.eiffelEMobileBusiness.databinding.ActivityRadioTvHomeBinding) bindings[1]
            , (androidx.drawerlayout.widget.DrawerLayout) bindings[0]
            , (com.google.android.material.navigation.NavigationView) bindings[2]
            );
        // Makes this binding the container of the include, so the include's changes reach this
        // one.
        setContainedBinding(this.activity);
        this.drawerLayout.setTag(null);
        // Links the root view to this binding so DataBindingUtil can find the binding from the
        // view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The bits are replaced, not ORed: after this the value is exactly 0x2, even if
                // 0x1 was set before.
                mDirtyFlags = 0x2L;
        }
        activity.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending if this binding has a dirty bit or the include does; a 0 here with a dirty
            // include still gives true.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (activity.hasPendingBindings()) {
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
        this.activity.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeActivity((com.garbetra.eiffelEMobileBusiness.databinding.ActivityRadioTvHomeBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeActivity(com.garbetra.eiffelEMobileBusiness.databinding.ActivityRadioTvHomeBinding Activity, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // Bit 0x1 is the include's flag; returning true asks the base class to
                        // rebind, and any other field id is ignored with false.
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
            // Cleared before the work so that a change arriving during the rebind sets a new bit
            // instead of being wiped.
            mDirtyFlags = 0;
        }
        executeBindingsOn(activity);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): activity
    flag mapping end*/
}
