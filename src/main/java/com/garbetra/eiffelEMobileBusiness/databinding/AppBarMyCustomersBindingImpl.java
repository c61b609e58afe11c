/*
 * Concrete binding for app_bar_my_customers. The static tables describe three slots that
 * mapBindings fills: 0 the root, which holds the include of content_my_customers, 1 that include's
 * binding, and 2 the view with id toolbar. The private constructor hands slots 1 and 2 to the base
 * class. It keeps the root in mboundView0 after a cast that needs the root to be a
 * CoordinatorLayout. No variables or expressions exist, so each rebind just runs the include's
 * bindings, tracked by one long of dirty bits.
 */
package com.garbetra.eiffelEMobileBusiness.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garbetra.eiffelEMobileBusiness.R;

public class AppBarMyCustomersBindingImpl extends AppBarMyCustomersBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"content_my_customers"},
            new int[] {1},
            new int[] {R.layout.content_my_customers});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 2);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;

    public AppBarMyCustomersBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private AppBarMyCustomersBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (com.garbetra.eiffelEMobileBusiness.databinding.ContentMyCustomersBinding) bindings[1]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            );
        setContainedBinding(this.contentMyCustomers);
        // Slot 0 is the root; this field keeps it without exposing it, and its tag is cleared once
        // mapBindings is done with it.
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The dirty value becomes exactly 0x2; the include is invalidated as well, so both
                // bind on the next pass.
                mDirtyFlags = 0x2L;
        }
        contentMyCustomers.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // For example, with this binding's own flags at 0 but the include still dirty, this
        // returns true.
        if (contentMyCustomers.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Nothing is stored; true comes back for every id.
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.contentMyCustomers.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the include, the single field counted in the constructor.
                return onChangeContentMyCustomers((com.garbetra.eiffelEMobileBusiness.databinding.ContentMyCustomersBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeContentMyCustomers(com.garbetra.eiffelEMobileBusiness.databinding.ContentMyCustomersBinding ContentMyCustomers, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // Only field 0 of the include marks bit 0x1 and asks for a rebind; other
                        // ids return false.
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
            mDirtyFlags = 0;
        }
        // The only binding work is running the include's pending bindings now.
        executeBindingsOn(contentMyCustomers);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): contentMyCustomers
    flag mapping end*/
}
