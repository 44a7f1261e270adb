package dtv.pos.inventory.receive;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.framework.form.BasicAddressEditModel;
import dtv.pos.framework.form.CodeEnumValueWrapper;
import dtv.pos.framework.form.EditModelField;
import dtv.pos.framework.form.ValueWrapperFactory;
import dtv.pos.framework.form.config.FieldDependencyConfig;
import dtv.pos.framework.location.CountryValueWrapper;
import dtv.pos.framework.location.StateWrapperFactory;
import dtv.pos.iframework.ILocationFactory;
import dtv.pos.iframework.form.ICardinality;
import dtv.pos.iframework.form.IEditModelField;
import dtv.pos.iframework.form.IListFieldElementDescr;
import dtv.pos.iframework.form.IValueWrapperFactory;
import dtv.pos.iframework.security.SecuredObjectID;
import dtv.pos.inventory.InventoryHelper;
import dtv.pos.inventory.ship.ShipperFactory;
import dtv.pos.inventory.type.InvDocType;
import dtv.pos.inventory.type.InventoryShipperWrapper;
import dtv.pos.inventory.type.InventoryValidDestinationsWrapper;
import dtv.util.address.IMutableAddress;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.crm.IPartyLocaleInformation;
import dtv.xst.dao.inv.IInventoryValidDestinations;

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;

/**
 * Edit model for the columns of data describing the receiving document that the addressing
 * portlet expects as well as the subtype of receiving documents.
 */
public class AddReceivingDocumentModel extends BasicAddressEditModel {
    
    /**
     * Public field keys. setValue compares incoming keys against these names, so renaming one
     * breaks the dependent updates.
     */
    public static final String DOCUMENT_ID_FIELD = "documentId";
    public static final String DOCUMENT_DATE_FIELD = "documentDate";
    public static final String DOCUMENT_SUBTYPE_FIELD = "documentSubtypeCode";
    public static final String DOCUMENT_COMMENT_FIELD = "comment";
    public static final String SHIPPER_FIELD = "shipper";
    public static final String TRACK_NBR_FIELD = "trackingNumber";
    public static final String RECEIVED_DATE_FIELD = "receivedDate";

    private static final String FROM_FIELD = "receivedFrom";
    private static final String FIRST_NAME_FIELD = "firstName";
    private static final String MIDDLE_NAME_FIELD = "middleName";
    private static final String LAST_NAME_FIELD = "lastName";

    /**
     * Shared by all instances. It supplies the display wrapper for received-from choices.
     */
    private static IValueWrapperFactory inventoryValidDestinationsWrapperFactory_ = ValueWrapperFactory
            .makeWrapperFactory(InventoryValidDestinationsWrapper.class);
    private static final IValueWrapperFactory codeWrapperFactory_ = ValueWrapperFactory
            .makeWrapperFactory(CodeEnumValueWrapper.class);
    private static final IValueWrapperFactory _shipperWrapperFactory = ValueWrapperFactory
        .makeWrapperFactory(InventoryShipperWrapper.class);

    /**
     * Per-instance cache of valid source locations for each document type. It is filled lazily and
     * never cleared.
     */
    private final Map<InvDocType, List<IInventoryValidDestinations>> destinationMap_ =
            new HashMap<InvDocType, List<IInventoryValidDestinations>>();

    private InvDocType documentSubtypeCode_;
    private String documentId_;
    private Date documentDate_;
    private String comment_;
    private String _shipper;
    private String trackingNumber_;
    private Date receivedDate_;
    private IInventoryValidDestinations receivedFrom_;

    private String firstName_;
    private String middleName_;
    private String lastName_;

    private InvDocType invDocType_;

    @Inject private InventoryHelper _invHelper;
    @Inject private ILocationFactory _locationFactory;

    private final IEditModelField<IInventoryValidDestinations> receivedFromFieldDef_;

    private final IValueWrapperFactory _countryWrapperFactory = ValueWrapperFactory
            .makeWrapperFactory(CountryValueWrapper.class);
    @Inject private SysConfigAccessor _sysConfig;

    /**
     * Constructs the {@code AddReceivingDocumentModel}.
     */
    public AddReceivingDocumentModel() {
        super(FF.getTranslatable("_addReceivingDocumentTitle"), FF.getTranslatable("_addReceivingDocumentDescription"));

        // The configured rule controls the id field. If auto-assignment is allowed, the id may be
        // left blank. If manual entry is allowed, the field gets attribute 2, like the other
        // editable fields here; otherwise it gets 6.
        ReceivingDocumentIdRule rule = ReceivingDocumentIdRule.forName(_sysConfig.getReceivingDocumentIdRule());

        ICardinality cardinality;
        if (rule.isAutoOk()) {
            cardinality = ICardinality.OPTIONAL;
        } else {
            cardinality = ICardinality.REQUIRED;
        }
        int attr;
        if (rule.isEnteredOk()) {
            attr = 2;
        } else {
            attr = 6;
        }
        addField(EditModelField.makeFieldDef(this, DOCUMENT_ID_FIELD, String.class, attr, cardinality));

        List<InvDocType> types = _invHelper.getReceivingDocTypesForNew();
        addField(EditModelField.makeFieldDef(this, DOCUMENT_SUBTYPE_FIELD, InvDocType.class, 2,
                (FieldDependencyConfig) null, ICardinality.OPTIONAL, types, (IListFieldElementDescr) null,
                codeWrapperFactory_, (SecuredObjectID) null));

        // Preloads the cache for every selectable subtype, so later subtype changes read from it.
        // The returned lists are not used here.
        for (InvDocType type : types) {
            getPossibleReceivedFroms(type);
        }
        
        addField(DOCUMENT_DATE_FIELD, Date.class);
        // The document date defaults to the current transaction date.
        setDocumentDate(_transDateProvider.getDate());

        addField(RECEIVED_DATE_FIELD, Date.class);
        addField(EditModelField.makeFieldDefUnsafe(this, SHIPPER_FIELD, String.class, 2,
            (FieldDependencyConfig) null, ICardinality.OPTIONAL, ShipperFactory.getInstance().getShippers(),
            (IListFieldElementDescr) null, _shipperWrapperFactory, SecuredObjectID.DEFAULT));
        // Starts with no choices. The list is filled per subtype by updatePossibleReceivedFroms,
        // which is why the field definition is kept.
        receivedFromFieldDef_ = addField(
                EditModelField.makeFieldDef(this, FROM_FIELD, IInventoryValidDestinations.class,
                        2, (FieldDependencyConfig) null, ICardinality.OPTIONAL,
                        Collections.EMPTY_LIST, (IListFieldElementDescr) null,
                        inventoryValidDestinationsWrapperFactory_, SecuredObjectID.DEFAULT));

        addField(TRACK_NBR_FIELD, String.class);

        addField(FIRST_NAME_FIELD, String.class);
        addField(MIDDLE_NAME_FIELD, String.class);
        addField(LAST_NAME_FIELD, String.class);
        addField(DOCUMENT_COMMENT_FIELD, String.class);

        // default the country to the store's location
        setCountry(_locationFactory.getStoreById(_stationState.getRetailLocationId()).getCountry());
        // Runs after setCountry so the state wrapper is built for the store's country.
        initializeCountryFields();
        initializeFieldState();
    }

    @Override
    public String getAddressMode() {
        // Selects the address field service used in initializeCountryFields.
        return "SENDSALE";
    }

    /**
     * Returns the comment
     *
     * @return String
     */
    public String getComment() {
        return comment_;
    }

    /**
     * Return the flag indicating that the country changed externally. Always false.
     * 
     * @return a value
     **/
    @Override
    public boolean getCountryChangedExternally() {
        return false;
    }

    /**
     * Returns the document date.
     *
     * @return Date
     */
    public Date getDocumentDate() {
        return documentDate_;
    }

    /**
     * Returns the document ID.
     *
     * @return String
     */
    public String getDocumentId() {
        return documentId_;
    }

    /**
     * Returns the subtype code of the document.
     *
     * @return InvDocType
     */
    public InvDocType getDocumentSubtypeCode() {
        return documentSubtypeCode_;
    }

    /**
     * Retrieves the value of the <tt>firstName</tt> field
     *
     * @return the person's first name
     */
    public String getFirstName() {
        return firstName_;
    }

    /**
     * Gets the lastName attribute of the AddReceivingDocumentModel object
     *
     * @return String
     */
    public String getLastName() {
        return lastName_;
    }

    /**
     * Returns the middleName of the document.
     *
     * @return String
     */
    public String getMiddleName() {
        return middleName_;
    }

    /**
     * Returns the received date of the document.
     *
     * @return Date
     */
    public Date getReceivedDate() {
        return receivedDate_;
    }

    /**
     * Returns the location the received goods came from.
     *
     * @return IInventoryValidDestinations
     */
    public IInventoryValidDestinations getReceivedFrom() {
        return receivedFrom_;
    }

    /**
     * Returns the shipper.
     *
     * @return String
     */
    public String getShipper() {
        return _shipper;
    }

    /**
     * Returns the tracking nbr.
     *
     * @return String
     */
    public String getTrackingNumber() {
        return trackingNumber_;
    }

    @Override
    public void initializeCountryFields() {
        // The state wrapper is bound to the country at this moment. setValue refreshes its country
        // code before each state change.
        addField(EditModelField.makeFieldDef(this, "state", String.class, 2, null,
                ICardinality.OPTIONAL, null, null, new StateWrapperFactory(getCountry()), null));
        addField(EditModelField.makeFieldDef(this, "country", String.class, 2, null,
                ICardinality.OPTIONAL, null, null, _countryWrapperFactory, null));
        // Registers this model with the address field service for the current address mode.
        getAddressFieldServiceFactory().createAddressFieldService(getAddressMode()).registerModel(this, this);
    }

    /**
     * Set the comment
     *
     * @param argComment
     */
    public void setComment(String argComment) {
        comment_ = argComment;
    }

    /**
     * Set the flag indicating that the country changed externally. Does nothing.
     * 
     * @param value the value
     **/
    @Override
    public void setCountryChangedExternally(boolean value) { /* nothing */}

    /**
     * Sets the document date.
     *
     * @param argDocumentDate The new documentDate value
     */
    public void setDocumentDate(Date argDocumentDate) {
        documentDate_ = argDocumentDate;
    }

    /**
     * Set the Document ID.
     *
     * @param argDocumentId
     */
    public void setDocumentId(String argDocumentId) {
        documentId_ = argDocumentId;
    }

    /**
     * Sets the subtype code of the document.
     *
     * @param newValue The new subtypeCode value
     */
    public void setDocumentSubtypeCode(InvDocType newValue) {
        documentSubtypeCode_ = newValue;
    }

    /**
     * Sets the first name field value
     *
     * @param argFirstName sets the person's first name
     */
    public void setFirstName(String argFirstName) {
        firstName_ = argFirstName;
    }

    /**
     * Set the last name value on the model.
     *
     * @param argLastName The lastName from the User name component
     */
    public void setLastName(String argLastName) {
        lastName_ = argLastName;
    }

    /**
     * Sets the middle name field value
     *
     * @param argMiddleName The new middleName value
     */
    public void setMiddleName(String argMiddleName) {
        middleName_ = argMiddleName;
    }

    /**
     * Sets the received date field value
     *
     * @param argDate The new receivedDate value
     */
    public void setReceivedDate(Date argDate) {
        receivedDate_ = argDate;
    }

    /**
     * Sets the location that the received goods came from.
     *
     * @param argReceivedFrom The new receivedFrom value
     */
    public void setReceivedFrom(IInventoryValidDestinations argReceivedFrom) {
        receivedFrom_ = argReceivedFrom;
    }

    /**
     * Sets the shipper.
     *
     * @param argShipper The new shipper value
     */
    public void setShipper(String argShipper) {
        _shipper = argShipper;
    }

    /**
     * Sets the tracking nbr.
     *
     * @param argTrackingNumber The new trackingNumber value
     */
    public void setTrackingNumber(String argTrackingNumber) {
        trackingNumber_ = argTrackingNumber;
    }

    /**
     * Intercepts set value and call yet another special function.
     *
     * @param argFieldKey
     * @param argValue
     */
    @Override
    public void setValue(String argFieldKey, Object argValue) {

        // Before storing a state, the state wrapper is pointed at the current country. This is
        // skipped when the country is empty.
        if ("state".equals(argFieldKey)) {
            if (!StringUtils.isEmpty(getCountry())) {
                IValueWrapperFactory valueWrapperFactory = getFieldDef("state").getValueWrapper();
                if (valueWrapperFactory instanceof StateWrapperFactory) {
                    ((StateWrapperFactory) valueWrapperFactory).setCountryCode(getCountry());
                }
            }
        }
        // The value is stored before the dependent updates run, so they read the new value through
        // getValue.
        super.setValue(argFieldKey, argValue);

        // A subtype change rebuilds and clears the received-from choices. A received-from change
        // refills the address.
        if (DOCUMENT_SUBTYPE_FIELD.equals(argFieldKey)) {
            updatePossibleReceivedFroms();
        } else if (FROM_FIELD.equals(argFieldKey)) {
            updateReceivedFromFieldDependencies();
        }
    }

    /**
     * Invoked when the receivedFrom field changes
     *
     * @param address
     */
    @Override
    protected void fillAddress(IMutableAddress address) {
        // Names are copied only from party locale addresses that have a parent party. A null
        // address clears the names and address lines but keeps the country. None of the keys set
        // here is the subtype or received-from field, so these calls do not re-enter the update
        // methods.
        if (address != null) {

            if (address instanceof IPartyLocaleInformation) {
                IParty party = ((IPartyLocaleInformation) address).getParentParty();
                if (party != null) {
                    setValue(FIRST_NAME_FIELD, party.getFirstName());
                    setValue(LAST_NAME_FIELD, party.getLastName());
                    setValue(MIDDLE_NAME_FIELD, party.getMiddleName());
                }
            }
            setValue("country", address.getCountry());
            setValue("postalCode", address.getPostalCode());
            setValue("city", address.getCity());
            setValue("state", address.getState());
            setValue("address1", address.getAddress1());
            setValue("address2", address.getAddress2());
            setValue("neighborhood", address.getNeighborhood());
            setValue("county", address.getCounty());
        } else {
            setValue(FIRST_NAME_FIELD, null);
            setValue(LAST_NAME_FIELD, null);
            setValue(MIDDLE_NAME_FIELD, null);
            setValue("address1", null);
            setValue("address2", null);
            setValue("city", null);
            setValue("state", null);
            setValue("postalCode", null);
            setValue("neighborhood", null);
            setValue("county", null);
        }
    }

    /**
     * Gets a collection of possible 'received from' values given a certain document type.
     *
     * @param argInvDocType
     * @return an empty list if no document type code is supplied
     */
    protected List<IInventoryValidDestinations> getPossibleReceivedFroms(InvDocType argInvDocType) {
        // The empty list for a null type is not cached.
        if (argInvDocType == null) {
            return Collections.emptyList();
        }
        List<IInventoryValidDestinations> locations = destinationMap_.get(argInvDocType);
        if (locations == null) {
            // The result is cached even when it is empty. Only a null result is fetched again on
            // the next call.
            locations = _invHelper.getInventoryValidDestinations(_stationState.getRetailLocationId(), argInvDocType,
                    _stationState.getRetailLocationId());
            destinationMap_.put(argInvDocType, locations);
        }
        return locations;
    }

    /**
     * Updates the enumeration of possible values for the received from field, based on the document type.
     */
    protected void updatePossibleReceivedFroms() {
        // Remembered so updateReceivedFromFieldDependencies knows whether a subtype has been
        // chosen.
        invDocType_ = (InvDocType) getValue(DOCUMENT_SUBTYPE_FIELD);
        List<IInventoryValidDestinations> possibleSubValues = getPossibleReceivedFroms(invDocType_);

        receivedFromFieldDef_.setEnumeratedPossibleValues(possibleSubValues);

        // Clearing the field also runs updateReceivedFromFieldDependencies through setValue. The
        // following fillAddress(null) clears the address fields as well.
        setValue(FROM_FIELD, null);
        fillAddress(null);
    }

    /**
     * Updates the address fields based on a change to the received from field.
     */
    protected void updateReceivedFromFieldDependencies() {
        IInventoryValidDestinations value = (IInventoryValidDestinations) getValue(FROM_FIELD);

        // An address is built only when both a subtype and a source are set. Otherwise the address
        // fields are cleared.
        if (invDocType_ != null && value != null) {
            IMutableAddress address = _invHelper.makeShippingAddress(value);
            fillAddress(address);
        } else {
            fillAddress(null);
        }
    }
}
