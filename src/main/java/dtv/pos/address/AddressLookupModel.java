package dtv.pos.address;

import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;
import dtv.pos.framework.form.BasicEditModel;
import dtv.pos.iframework.form.ICardinality;
import dtv.pos.iframework.form.IEditModelField;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.util.StringUtils;

import java.util.List;

import oracle.retail.xstore.avs.IAddressLineAndAddressId;
import oracle.retail.xstore.avs.impl.AdditionalDataTypeEnum;

/**
 * Address lookup edit model.
 * 
 */
public class AddressLookupModel
    extends BasicEditModel {

    public static final String ADDRESS_LOOKUP_LINE_LABEL_FIELD = "addressLineLabel";
    public static final String ADDRESS_LOOKUP_LINE_EDIT_FIELD = "addressLine";
    public static final String ADDRESS_LOOKUP_GROUP_LABEL_FIELD = "addressGroupLabel";
    public static final String ADDRESS_LOOKUP_SELECTED_ADDRESS_LABEL_FIELD =
        "selectedAddressLabel";
    public static final String ADDRESS_LOOKUP_ADDRESS_GROUP_LIST_MODEL_FIELD =
        "addressGroupListModel";

    /** Resource keys representing the messages a user can see on the screen. **/
    public static final String STREET_NUMBER_NEEDED_TAG = "_streetNumberNeeded";
    public static final String PREMISE_NUMBER_NEEDED_TAG =
        "_premiseNumberNeeded";

    public static final String UNSPECIFIED_VALUE_NEEDED_TAG =
        "_unspecifiedValueNeeded";
    public static final String ADDRESS_FOUND_TAG = "_addressFound";

    /** Store input fields. */
    private final IEditModelField<String> addressLineLabelField_;
    private final IEditModelField<String> addressLineEditField_;
    private final IEditModelField<String> addressGroupListLabelField_;
    private final IEditModelField<String> selectedAddressLabelField_;

    /** Store models. */
    private AddressGroupListModel addressGroupListModel_;

    /** Store values coming from the edit fields. */
    private String addressLine_;
    private String addressLineLabel_;
    private String addressGroupLabel_;
    private String selectedAddressLabel_;
    private String validationErrorTranslation_;

    /**
     * Constructor.
     * 
     * @param title the translation key of the model title.
     */
    public AddressLookupModel(String title) {
        super(FF.getTranslatable(title), null);

        addressLineLabelField_ =
            addField(ADDRESS_LOOKUP_LINE_LABEL_FIELD, String.class);
        addressLineEditField_ =
            addField(ADDRESS_LOOKUP_LINE_EDIT_FIELD, String.class);
        addressGroupListLabelField_ =
            addField(ADDRESS_LOOKUP_GROUP_LABEL_FIELD, String.class);
        selectedAddressLabelField_ =
            addField(ADDRESS_LOOKUP_SELECTED_ADDRESS_LABEL_FIELD, String.class);

        // Runs after the four edit fields are assigned, because the selection listener and state
        // setters write to those fields.
        createModel();
    }

    /**
     * Creates the model used for address lookup.
     */
    public void createModel() {
        // Registers the field by class; the list model instance itself is created on the next
        // line.
        addField(this, ADDRESS_LOOKUP_ADDRESS_GROUP_LIST_MODEL_FIELD, AddressGroupListModel.class);
        addressGroupListModel_ = new AddressGroupListModel();
        // Only the first selected element drives field state. An empty selection, as while the
        // list is being replaced, is ignored and leaves the fields unchanged.
        addressGroupListModel_.getSelectionModel().addListSelectionListener(argE -> {
            if (!addressGroupListModel_.getSelectedElements().isEmpty()) {
                IAddressLineAndAddressId addressId =
                    (IAddressLineAndAddressId) addressGroupListModel_.getSelectedElements().get(0);

                // Set some of the fields based on what is selected on the list
                // model.
                settingAddressFieldState(addressId);

                setSelectedAddressLabelField(addressId);
            }
        });

        initializeFieldState(); // Set up fields with initial values
    }

    /**
     * Obtains the address group label.
     * 
     * @return String
     */
    public String getAddressGroupLabel() {
        return addressGroupLabel_;
    }

    /**
     * Obtains the field holding the address group list label.
     * 
     * @return {@link IEditModelField}
     */
    public IEditModelField<String> getAddressGroupListLabelField() {
        return addressGroupListLabelField_;
    }

    /**
     * Provides the data model for use by UI components.
     * 
     * @return the existing {@link AddressGroupListModel}.
     */
    public AddressGroupListModel getAddressGroupListModel() {
        return addressGroupListModel_;
    }

    /**
     * Returns a user-readable label for the address line.
     *
     * @param dataType The {@link AdditionalDataTypeEnum} representing the address output value.
     * @return Address line value string to display to the user.
     */
    public String getAddressLabel(AdditionalDataTypeEnum dataType) {
        // A null type, and any type not named below, falls back to the unspecified-value message.
        // The text is formatted for the VIEW output context.
        IFormattable formattable;

        if (dataType != null) {
            switch (dataType) {
            case STREET_NUMBER_NEEDED:
                formattable = FF.getSimpleFormattable(STREET_NUMBER_NEEDED_TAG);
                break;

            case PREMISE_NUMBER_NEEDED:
                formattable =
                    FF.getSimpleFormattable(PREMISE_NUMBER_NEEDED_TAG);
                break;

            case UNSPECIFIED_VALUE_NEEDED:
                formattable =
                    FF.getSimpleFormattable(UNSPECIFIED_VALUE_NEEDED_TAG);
                break;

            case ADDRESS_VERIFIED:
                formattable =
                    FF.getSimpleFormattable(ADDRESS_FOUND_TAG);
                break;

            default:
                formattable =
                    FF.getSimpleFormattable(UNSPECIFIED_VALUE_NEEDED_TAG);
                break;
            }
        } else {
            formattable = FF.getSimpleFormattable(UNSPECIFIED_VALUE_NEEDED_TAG);
        }

        return formattable.toString(OutputContextType.VIEW);
    }

    /**
     * Obtains the value entered in the Address Line.
     * 
     * @return String
     */
    public String getAddressLine() {
        return addressLine_;
    }

    /**
     * Obtains the current label presented to the user for the Address Line.
     * 
     * @return String
     */
    public String getAddressLineLabel() {
        return addressLineLabel_;
    }

    /**
     * Obtains the selected address label.
     * 
     * @return String
     */
    public String getSelectedAddressLabel() {
        return selectedAddressLabel_;
    }

    /**
     * Return the userError string.
     *
     * @return String
     */
    public String getValidationErrorTranslation() {
        return validationErrorTranslation_;
    }

    /**
     * Sets the address group label.
     * 
     * @param argAddressGroupLabel the new label.
     */
    public void setAddressGroupLabel(String argAddressGroupLabel) {
        addressGroupLabel_ = argAddressGroupLabel;
    }

    /**
     * Sets the {@code IAddressLineAndAddressId} address group list.
     * 
     * @param addressGroupList The list of addresses to present.
     */
    public void setAddressGroupList(List<IAddressLineAndAddressId> addressGroupList) {
        addressGroupListModel_.setAddresses(addressGroupList);
        // Field state is set here from the first element without waiting for the list update on
        // the UI thread. When that update selects the first entry, the listener sets the same
        // state again. A null or empty list leaves cardinality and labels as they were.
        if (addressGroupList != null && addressGroupList.size() > 0) {
            IAddressLineAndAddressId addressId = addressGroupList.get(0);
            settingAddressFieldState(addressId);
        }
    }

    /**
     * Sets the data model for use by UI components.
     * 
     * @param addressGroupListModel the new {@link AddressGroupListModel}.
     */
    public void setAddressGroupListModel(AddressGroupListModel addressGroupListModel) {
        // The replacement gets no selection listener from this class. Only the model built in
        // createModel updates field state when the selection changes.
        addressGroupListModel_ = addressGroupListModel;
    }

    /**
     * Sets the value to be used for a specific address line and makes the address line required.
     * 
     * @param addressLine String.
     */
    public void setAddressLine(String addressLine) {
        addressLine_ = addressLine;

        // Makes the line required whatever the current address is, overriding the NOT_AVAILABLE
        // that settingAddressFieldState sets for a single address.
        addressLineEditField_.setCardinality(ICardinality.REQUIRED);
    }

    /**
     * Sets the label to be used when obtaining flexible address line input.
     * 
     * @param addressLineLabel the new label.
     */
    public void setAddressLineLabel(String addressLineLabel) {
        addressLineLabel_ = addressLineLabel;
    }

    /**
     * Sets the selected address label.
     * 
     * @param selectedAddressLabel
     */
    public void setSelectedAddressLabel(String selectedAddressLabel) {
        selectedAddressLabel_ = selectedAddressLabel;
    }

    /**
     * Set validationErrorTranslation.
     *
     * @param argValidationErrorTranslation
     */
    public void setValidationErrorTranslation(String argValidationErrorTranslation) {
        validationErrorTranslation_ = argValidationErrorTranslation;
    }

    /**
     * Method used to perform validation for the fields actually keyed into the
     * models form.
     */
    @Override
    public IValidationResult validateField(String argFieldKey) {
        IValidationResult result = super.validateField(argFieldKey);

        // The failure message is replaced only for the address line field, only when base
        // validation failed, and only when a translation is set. The key match ignores case. All
        // other results pass through unchanged.
        if (ADDRESS_LOOKUP_LINE_EDIT_FIELD.equalsIgnoreCase(argFieldKey) && !result.isValid()
            && !StringUtils.isEmpty(getValidationErrorTranslation())) {
            // Create a failed IValidationResult with a more user-friendly
            // message as an error.
            result = SimpleValidationResult.getFailed(getValidationErrorTranslation());
        }

        return result;
    }

    protected void setAddressLineLabelField(IAddressLineAndAddressId argAddressId) {
        addressLineLabelField_.setValue(getAddressLabel(argAddressId.getAdditionalDataType()));
    }

    protected void setSelectedAddressLabelField(IAddressLineAndAddressId argAddressId) {
        selectedAddressLabelField_.setValue(argAddressId.getAddressLine());
    }

    /**
     * A range of addresses needs the user to key the specific line, so the edit field becomes
     * required. A single address needs no input, so the field is made unavailable. Either way the
     * label is refreshed from the additional data type.
     */
    protected void settingAddressFieldState(IAddressLineAndAddressId argAddressId) {
        if (argAddressId.isRangeOfAddresses()) {
            addressLineEditField_.setCardinality(ICardinality.REQUIRED);
        } else {
            addressLineEditField_.setCardinality(ICardinality.NOT_AVAILABLE);
        }
        addressLineLabelField_.setValue(getAddressLabel(argAddressId.getAdditionalDataType()));
    }

}
