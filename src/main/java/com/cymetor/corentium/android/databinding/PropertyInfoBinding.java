/*
 * Binds views to values read from a CyneLiaComponent and refreshes all fifteen bound views on each
 * pass. Setting the model or the presenter stores it in the base-class field, marks one dirty bit
 * under the lock and requests a rebind. executeBindings swaps the bits out, reads the overview and
 * property-information sections from the model, and pulls each field's value out of them. It then
 * hands the value and the presenter to one binder per view. Every mask used is 0x7, so any change,
 * even presenter-only, rereads the model and rebinds everything.
 */
package com.cymetor.corentium.android.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cymetor.corentium.android.binding.TextInputBindings;
import com.cymetor.pro.android.R;
import app.ui.Button2;
import app.ui.ImageValue;
import app.ui.Label;
import app.ui.LifecycleOwnerWrapper;
import app.common.ui.binding.TextBinderKt;
import app.dialog.ToggleItem;
import app.cynelia.sections.CyneLiaComponent;
import app.cynelia.sections.DatasetOverviewSections;
import app.cynelia.sections.PropertyInformationSection;

/**
 * Fills the property information card and the overview card from a CyneLiaComponent. Every
 * input, text and icon is bound with the presenter; the root is a ScrollView.
 */
public class PropertyInfoBinding extends PropertyInfoBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Twelve views are found by ID, in slots 16 to 27: two cards, nine edit texts and the
        // separator. None of them is bound here. The bound views take slots 1 to 15 and the root
        // takes slot 0, giving the 28 slots passed to mapBindings.
        sViewsWithIds.put(R.id.property_information, 16);
        sViewsWithIds.put(R.id.address_input, 17);
        sViewsWithIds.put(R.id.overview, 18);
        sViewsWithIds.put(R.id.customer_input, 19);
        sViewsWithIds.put(R.id.radon_professional_input, 20);
        sViewsWithIds.put(R.id.start_date_input, 21);
        sViewsWithIds.put(R.id.end_date_input, 22);
        sViewsWithIds.put(R.id.duration_input, 23);
        sViewsWithIds.put(R.id.delay_input, 24);
        sViewsWithIds.put(R.id.floor_input, 25);
        sViewsWithIds.put(R.id.room_input, 26);
        sViewsWithIds.put(R.id.separator, 27);
    }
    /**
     * The root is kept privately as a ScrollView and receives no binding of its own.
     */
    private final android.widget.ScrollView scrollRoot;

    /**
     * Bits are 0x1 for the presenter, 0x2 for the model and 0x4 for a full refresh. -1L marks
     * everything pending until the first pass. The binding pass only tests 0x7 as a whole, so
     * which bit is set changes nothing about what gets rebound.
     */
    private long mDirtyFlags = -1L;

    public PropertyInfoBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }
    private PropertyInfoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots go to the base constructor by position, so this list must follow
        // PropertyInfoBaseBinding's parameter order. For example, slot 9 goes to delayInput and
        // slot 8 to durationInput. A swap would fail a cast at runtime or bind a value to the
        // wrong field.
        super(bindingComponent, root, 0
            , (com.google.android.material.textfield.TextInputLayout) bindings[2]
            , (com.google.android.material.textfield.TextInputEditText) bindings[17]
            , (com.google.android.material.textfield.TextInputLayout) bindings[4]
            , (com.google.android.material.textfield.TextInputEditText) bindings[19]
            , (com.google.android.material.textfield.TextInputLayout) bindings[9]
            , (com.google.android.material.textfield.TextInputEditText) bindings[24]
            , (com.google.android.material.textfield.TextInputLayout) bindings[8]
            , (com.google.android.material.textfield.TextInputEditText) bindings[23]
            , (com.google.android.material.textfield.TextInputLayout) bindings[7]
            , (com.google.android.material.textfield.TextInputEditText) bindings[22]
            , (com.google.android.material.textfield.TextInputLayout) bindings[10]
            , (com.google.android.material.textfield.TextInputEditText) bindings[25]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (androidx.cardview.widget.CardView) bindings[18]
            , (android.widget.TextView) bindings[3]
            , (androidx.cardview.widget.CardView) bindings[16]
            , (android.widget.TextView) bindings[1]
            , (com.google.android.material.textfield.TextInputLayout) bindings[5]
            , (com.google.android.material.textfield.TextInputEditText) bindings[20]
            , (com.google.android.material.textfield.TextInputLayout) bindings[11]
            , (com.google.android.material.textfield.TextInputEditText) bindings[26]
            , (android.view.View) bindings[27]
            , (com.google.android.material.textfield.TextInputLayout) bindings[6]
            , (com.google.android.material.textfield.TextInputEditText) bindings[21]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.TextView) bindings[13]
            );
        // Only the fifteen bound views and the root lose their mapping tags. The twelve ID-only
        // views are left alone.
        this.addressInput.setTag(null);
        this.customerInput.setTag(null);
        this.delayInput.setTag(null);
        this.durationInput.setTag(null);
        this.endDateInput.setTag(null);
        this.floorInput.setTag(null);
        this.scrollRoot = (android.widget.ScrollView) bindings[0];
        this.scrollRoot.setTag(null);
        this.locationIcon.setTag(null);
        this.overviewDescription.setTag(null);
        this.overviewTitle.setTag(null);
        this.propertyInformationTitle.setTag(null);
        this.radonProfessionalInput.setTag(null);
        this.roomInput.setTag(null);
        this.startDateInput.setTag(null);
        this.tamperMessageIcon.setTag(null);
        this.tamperMessageText.setTag(null);
        setRootTag(root);
        // Sets the full-refresh bit so the first pass binds every view even if setPropertyModel is
        // never called. In that case every value passed is null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports true while any bit is set, including the -1L start value, so a freshly built
        // binding always has pending work.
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
        // Any id other than 5 or 2 returns false and stores nothing.
        if (5 == variableId) {
            setPropertyModel((CyneLiaComponent) variable);
        }
        else if (2 == variableId) {
            setPresenter((LifecycleOwnerWrapper) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPropertyModel(CyneLiaComponent PropertyModel) {
        // Stores into the base-class field that getPropertyModel returns, then marks bit 0x2.
        this.mPropertyModel = PropertyModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Uses the same id that setVariable routes here, so observers of that id learn of the new
        // model.
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setPresenter(LifecycleOwnerWrapper Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Zeroing inside the lock pairs with the setters' locked OR. A setter that runs after
            // this point sets a bit that hasPendingBindings sees and a later pass handles.
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // presenterGetValue
        LifecycleOwnerWrapper presenterGetValue = mPresenter;
        // propertyModel
        CyneLiaComponent propertyModel = mPropertyModel;
        // propertyModelOverviewSectionsTitle
        Label propertyModelOverviewSectionsTitle = null;
        // propertyModelOverviewSectionsDuration
        ToggleItem propertyModelOverviewSectionsDuration = null;
        // propertyModelOverviewSectionsFloor
        ToggleItem propertyModelOverviewSectionsFloor = null;
        // propertyModelOverviewSectionsTamperingDescription
        Label propertyModelOverviewSectionsTamperingDescription = null;
        // propertyModelOverviewSectionsEndDate
        ToggleItem propertyModelOverviewSectionsEndDate = null;
        // propertyModelOverviewSectionsStartDate
        ToggleItem propertyModelOverviewSectionsStartDate = null;
        // propertyModelOverviewSectionsDescription
        Label propertyModelOverviewSectionsDescription = null;
        // propertyModelOverviewSectionsType
        ImageValue propertyModelOverviewSectionsType = null;
        // propertyModelOverviewSectionsRoom
        ToggleItem propertyModelOverviewSectionsRoom = null;
        // propertyModelOverviewSectionsDelay
        ToggleItem propertyModelOverviewSectionsDelay = null;
        // propertyModelOverviewSectionsTamperingItem
        ImageValue propertyModelOverviewSectionsTamperingItem = null;
        // propertyModelOverviewSectionsRadonProfessional
        ToggleItem propertyModelOverviewSectionsRadonProfessional = null;
        // propertyModelOverviewSectionsCustomerName
        ToggleItem propertyModelOverviewSectionsCustomerName = null;
        // propertyModelPropertyInformationTitle
        Label propertyModelPropertyInformationTitle = null;
        // propertyModelPropertyInformationPropertyInfo
        ToggleItem propertyModelPropertyInformationPropertyInfo = null;

        // Example: setPresenter alone leaves flags at 0x1. Since 0x1 & 0x7 is 1, this block
        // rereads both sections and the block below rebinds all fifteen views, not just the ones
        // that depend on the presenter.
        if ((dirtyFlags & 0x7L) != 0) {
            // propertyModelOverviewSections
            DatasetOverviewSections propertyModelOverviewSections = null;
            // propertyModelPropertyInformation
            PropertyInformationSection propertyModelPropertyInformation = null;
            // A null model leaves both sections null, so every value stays null and each binder
            // below receives null along with the presenter.
            if (propertyModel != null) {
                // read propertyModel.overviewSections
                propertyModelOverviewSections = propertyModel.getOverviewSections();
                // read propertyModel.propertyInformation
                propertyModelPropertyInformation = propertyModel.getPropertyInformation();
            }
            // The overview section supplies thirteen values: eight ToggleItems for inputs, three
            // Labels for texts and two ImageValues for icons. The location icon's value is read
            // through getMeasurementTypeIcon.
            if (propertyModelOverviewSections != null) {
                // read propertyModel.overviewSections.title
                propertyModelOverviewSectionsTitle = propertyModelOverviewSections.getTitle();
                // read propertyModel.overviewSections.duration
                propertyModelOverviewSectionsDuration = propertyModelOverviewSections.getDuration();
                // read propertyModel.overviewSections.floor
                propertyModelOverviewSectionsFloor = propertyModelOverviewSections.getFloor();
                // read propertyModel.overviewSections.tamperingDescription
                propertyModelOverviewSectionsTamperingDescription = propertyModelOverviewSections.getTamperingDescription();
                // read propertyModel.overviewSections.endDate
                propertyModelOverviewSectionsEndDate = propertyModelOverviewSections.getEndDate();
                // read propertyModel.overviewSections.startDate
                propertyModelOverviewSectionsStartDate = propertyModelOverviewSections.getStartDate();
                // read propertyModel.overviewSections.description
                propertyModelOverviewSectionsDescription = propertyModelOverviewSections.getDescription();
                // read propertyModel.overviewSections.type
                propertyModelOverviewSectionsType = propertyModelOverviewSections.getMeasurementTypeIcon();
                // read propertyModel.overviewSections.room
                propertyModelOverviewSectionsRoom = propertyModelOverviewSections.getRoom();
                // read propertyModel.overviewSections.delay
                propertyModelOverviewSectionsDelay = propertyModelOverviewSections.getDelay();
                // read propertyModel.overviewSections.tamperingItem
                propertyModelOverviewSectionsTamperingItem = propertyModelOverviewSections.getTamperingItem();
                // read propertyModel.overviewSections.radonProfessional
                propertyModelOverviewSectionsRadonProfessional = propertyModelOverviewSections.getRadonProfessional();
                // read propertyModel.overviewSections.customerName
                propertyModelOverviewSectionsCustomerName = propertyModelOverviewSections.getCustomerName();
            }
            // The property-information section supplies only the card title and the address
            // input's value. If the section is null, those two are bound with null while the
            // overview values still bind normally.
            if (propertyModelPropertyInformation != null) {
                // read propertyModel.propertyInformation.title
                propertyModelPropertyInformationTitle = propertyModelPropertyInformation.getTitle();
                // read propertyModel.propertyInformation.propertyInfo
                propertyModelPropertyInformationPropertyInfo = propertyModelPropertyInformation.getPropertyInfo();
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // The address input takes its value from the property-information section. Every other
            // input here is fed from the overview section.
            TextInputBindings.bindInputText(this.addressInput, propertyModelPropertyInformationPropertyInfo, presenterGetValue);
            TextInputBindings.bindInputText(this.customerInput, propertyModelOverviewSectionsCustomerName, presenterGetValue);
            TextInputBindings.bindInputText(this.delayInput, propertyModelOverviewSectionsDelay, presenterGetValue);
            TextInputBindings.bindInputText(this.durationInput, propertyModelOverviewSectionsDuration, presenterGetValue);
            TextInputBindings.bindInputText(this.endDateInput, propertyModelOverviewSectionsEndDate, presenterGetValue);
            TextInputBindings.bindInputText(this.floorInput, propertyModelOverviewSectionsFloor, presenterGetValue);
            // Both icons go through Button2.bind with the presenter and with the last two
            // arguments null.
            Button2.bind(this.locationIcon, propertyModelOverviewSectionsType, presenterGetValue, null, null);
            TextBinderKt.bind(this.overviewDescription, propertyModelOverviewSectionsDescription, presenterGetValue);
            TextBinderKt.bind(this.overviewTitle, propertyModelOverviewSectionsTitle, presenterGetValue);
            TextBinderKt.bind(this.propertyInformationTitle, propertyModelPropertyInformationTitle, presenterGetValue);
            TextInputBindings.bindInputText(this.radonProfessionalInput, propertyModelOverviewSectionsRadonProfessional, presenterGetValue);
            TextInputBindings.bindInputText(this.roomInput, propertyModelOverviewSectionsRoom, presenterGetValue);
            TextInputBindings.bindInputText(this.startDateInput, propertyModelOverviewSectionsStartDate, presenterGetValue);
            Button2.bind(this.tamperMessageIcon, propertyModelOverviewSectionsTamperingItem, presenterGetValue, null, null);
            TextBinderKt.bind(this.tamperMessageText, propertyModelOverviewSectionsTamperingDescription, presenterGetValue);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because the base was given a local field count of 0, so no observable
        // fields are registered for this binding to react to.
        return false;
    }
}
