/*
 * Concrete binding for the floors drawer layout. mapBindings walks the root using the static
 * tables and returns three slots: 0 the DrawerLayout, 1 the binding of the included
 * app_bar_register_buzy_center_floors, and 2 the view with id nav_view. The private constructor
 * casts these slots into the base fields. There are no variables or expressions, so each rebind
 * only runs the include's bindings, and mDirtyFlags tells whether one is due. Changes to the
 * include come in through onFieldChange with local field 0.
 */
package com.garbetra.eiffelEMobileBusiness.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garbetra.eiffelEMobileBusiness.R;

public class ActivityRegisterBuzyCenterFloorsBindingImpl extends ActivityRegisterBuzyCenterFloorsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        // Index 0 is the view that holds the include; the name, slot and layout arrays are matched
        // by position.
        sIncludes.setIncludes(0, 
            new String[] {"app_bar_register_buzy_center_floors"},
            new int[] {1},
            new int[] {R.layout.app_bar_register_buzy_center_floors});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.nav_view, 2);
    }

    public ActivityRegisterBuzyCenterFloorsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivityRegisterBuzyCenterFloorsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (com.garbetra.eiffelEMobileBusiness.databinding.AppBarRegisterBuzyCenterFloorsBinding) bindings[1]
            , (androidx.drawerlayout.widget.DrawerLayout) bindings[0]
            , (com.google.android.material.navigation.NavigationView) bindings[2]
            );
        // Sets this binding as the include's container, so the include's rebind requests go
        // through this binding.
        setContainedBinding(this.appBarRegisterBuzyCenterFloors);
        // Drops the tag mapBindings used to find the drawer; setRootTag then ties the root view to
        // this binding.
        this.drawerLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is the start state after the constructor: 0x2. Because the value is
                // assigned rather than ORed, a pending 0x1 is dropped here.
                mDirtyFlags = 0x2L;
        }
        appBarRegisterBuzyCenterFloors.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // This binding's own bits are checked first under the lock; the include is asked only when
        // they are 0.
        if (appBarRegisterBuzyCenterFloors.hasPendingBindings()) {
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
        // The include observes with the same lifecycle owner as this binding.
        this.appBarRegisterBuzyCenterFloors.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeAppBarRegisterBuzyCenterFloors((com.garbetra.eiffelEMobileBusiness.databinding.AppBarRegisterBuzyCenterFloorsBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAppBarRegisterBuzyCenterFloors(com.garbetra.eiffelEMobileBusiness.databinding.AppBarRegisterBuzyCenterFloorsBinding AppBarRegisterBuzyCenterFloors, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // Field 0 of the include sets bit 0x1; for example 0 becomes 0x1, which
                        // makes hasPendingBindings return true.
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
            // Cleared first, so a change during the include's rebind leaves a fresh bit rather
            // than being erased.
            mDirtyFlags = 0;
        }
        executeBindingsOn(appBarRegisterBuzyCenterFloors);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): appBarRegisterBuzyCenterFloors
    flag mapping end*/
}
