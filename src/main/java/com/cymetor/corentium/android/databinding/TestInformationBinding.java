/*
 * Maps the test information form's root and seventeen views by ID and passes them to
 * TextInputFormBaseBinding, but binds no data to them. The dirty flag only records that a pass is
 * pending. executeBindings clears it and does nothing else.
 */
package com.cymetor.corentium.android.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cymetor.pro.android.R;

public class TestInformationBinding extends TextInputFormBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // All seventeen views, in slots 1 to 17, are found by ID. With the root at slot 0, that
        // makes the 18 slots passed to mapBindings.
        sViewsWithIds.put(R.id.test_information_message, 1);
        sViewsWithIds.put(R.id.test_information_title, 2);
        sViewsWithIds.put(R.id.test_information_section, 3);
        sViewsWithIds.put(R.id.property_name, 4);
        sViewsWithIds.put(R.id.room_type, 5);
        sViewsWithIds.put(R.id.room_type_icon, 6);
        sViewsWithIds.put(R.id.floor, 7);
        sViewsWithIds.put(R.id.floor_icon, 8);
        sViewsWithIds.put(R.id.building_type, 9);
        sViewsWithIds.put(R.id.building_type_icon, 10);
        sViewsWithIds.put(R.id.building_construction, 11);
        sViewsWithIds.put(R.id.building_foundation, 12);
        sViewsWithIds.put(R.id.building_foundation_icon, 13);
        sViewsWithIds.put(R.id.ventilation, 14);
        sViewsWithIds.put(R.id.ventilation_icon, 15);
        sViewsWithIds.put(R.id.radon_mitigation_system, 16);
        sViewsWithIds.put(R.id.radon_mitigation_system_icon, 17);
    }
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    private long mDirtyFlags = -1L;

    public TestInformationBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private TestInformationBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are handed over by position to match the base constructor's parameter list. For
        // example, slot 11 arrives as buildingConstruction and slot 4 as propertyName.
        super(bindingComponent, root, 0
            , (com.google.android.material.textfield.TextInputLayout) bindings[11]
            , (com.google.android.material.textfield.TextInputLayout) bindings[12]
            , (android.widget.ImageView) bindings[13]
            , (com.google.android.material.textfield.TextInputLayout) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (com.google.android.material.textfield.TextInputLayout) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (com.google.android.material.textfield.TextInputLayout) bindings[4]
            , (com.google.android.material.textfield.TextInputLayout) bindings[16]
            , (android.widget.ImageView) bindings[17]
            , (com.google.android.material.textfield.TextInputLayout) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (com.google.android.material.textfield.TextInputLayout) bindings[14]
            , (android.widget.ImageView) bindings[15]
            );
        // Only the root has its tag cleared, because every other view was found by ID rather than
        // by tag.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit is enough because there are no variables to track separately. The
                // -1L start value also reads as pending.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flag is the whole pass, since there are no values to read.
        // hasPendingBindings turns false after the first run and stays false until the next
        // invalidateAll.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no variables and a local field count of 0, there are no field changes to handle.
        return false;
    }
}
