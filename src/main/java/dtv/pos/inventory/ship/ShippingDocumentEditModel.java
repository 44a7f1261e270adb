/*
 * Edit model for creating or changing a shipping inventory document: it declares the form fields
 * (document id, subtype, dates, shipper, tracking number, destination and ship-to name and
 * address), loads them from an existing document or seeds a new one, and on commit writes them
 * onto the document and a shipment. The constructor must run initFields, then initPossibleShipTos,
 * then the new or existing loader, because the later steps use _possibleDocSubTypes and
 * _shipToFieldDef built first. The setValue override drives cascades: a subtype change refreshes
 * and clears the destination, and a destination change refills the address and name fields.
 * Destination lists are cached per retail location and subtype in _destinationMap. Send-sale
 * documents take their destination, address and name from their first stored shipment instead of
 * the chosen destination.
 */
package dtv.pos.inventory.ship;

import dtv.data2.access.DataFactory;
import dtv.i18n.IFormattable;
import dtv.pos.common.LocationFactory;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.customer.account.type.CustomerAccountType;
import dtv.pos.framework.form.BasicAddressEditModel;
import dtv.pos.framework.form.CodeEnumValueWrapper;
import dtv.pos.framework.form.EditModelField;
import dtv.pos.framework.form.IAddressFieldServiceFactory;
import dtv.pos.framework.form.ValueWrapperFactory;
import dtv.pos.framework.form.config.FieldDependencyConfig;
import dtv.pos.framework.location.CountryValueWrapper;
import dtv.pos.framework.location.StateWrapperFactory;
import dtv.pos.iframework.form.ICardinality;
import dtv.pos.iframework.form.ICountryEditModel;
import dtv.pos.iframework.form.IListFieldElementDescr;
import dtv.pos.iframework.form.IValueWrapperFactory;
import dtv.pos.iframework.security.SecuredObjectID;
import dtv.pos.inventory.IInventoryDocumentEditModel;
import dtv.pos.inventory.InventoryHelper;
import dtv.pos.inventory.type.InvDocType;
import dtv.pos.inventory.type.InventoryDocumentStatus;
import dtv.pos.inventory.type.InventoryShipperWrapper;
import dtv.pos.inventory.type.InventoryValidDestinationsWrapper;
import dtv.ui.model.ICombinedListModel;
import dtv.util.CompositeObject;
import dtv.util.DateUtils;
import dtv.util.StringUtils;
import dtv.util.address.IAddress;
import dtv.util.address.IMutableAddress;
import dtv.util.common.CommonConstants;
import dtv.xst.dao.cat.IDeliveryModifier;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.crm.IPartyLocaleInformation;
import dtv.xst.dao.inv.IInventoryDocument;
import dtv.xst.dao.inv.IInventoryDocumentLineItem;
import dtv.xst.dao.inv.IInventoryValidDestinations;
import dtv.xst.dao.inv.IShipment;
import dtv.xst.dao.inv.IShipmentAddress;
import dtv.xst.dao.loc.IRetailLocation;
import dtv.xst.daocommon.IInventoryAccountModifier;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Basic Shipping Doc edit model.
 */
public class ShippingDocumentEditModel extends BasicAddressEditModel implements IInventoryDocumentEditModel, ICountryEditModel {

    /**
     * Property keys passed to addField and setValue; each matches a getter/setter pair below, so
     * the country field is shipToPostalCountry, not the separate _shipToCountry.
     */
    private static final String CREATE_DATE_FIELD = "createDateTime";
    private static final String DOC_ID_FIELD = "documentId";
    private static final String DOC_SUBTYPE_FIELD = "documentSubtypeCode";
    private static final String DOCUMENT_STATUS_FIELD_KEY = "documentStatus";
    private static final String SHIP_ADDRESS1_FIELD = "shipToAddress1";
    private static final String SHIP_ADDRESS2_FIELD = "shipToAddress2";
    private static final String SHIP_CITY_FIELD = "shipToCity";
    private static final String SHIP_COUNTRY_FIELD = "shipToPostalCountry";
    private static final String SHIP_DATE_FIELD = "shipDate";
    private static final String SHIP_FIRST_NAME_FIELD = "shipToFirstName";
    private static final String SHIP_LAST_NAME_FIELD = "shipToLastName";
    private static final String SHIP_MIDDLE_NAME_FIELD = "shipToMiddleName";
    private static final String SHIP_POSTAL_CODE_FIELD = "shipToPostalCode";
    private static final String SHIP_STATE_FIELD = "shipToState";
    private static final String SHIP_NEIGHBORHOOD_FIELD = "shipToNeighborhood";
    private static final String SHIP_COUNTY_FIELD = "shipToCounty";
    private static final String SHIP_TO_FIELD = "shipTo";
    private static final String SHIPPER_FIELD = "shipper";
    private static final String TRACK_NBR_FIELD = "trackingNumber";


    /**
     * Value wrapper factories for the list-backed fields: destinations, shippers and document
     * subtype codes.
     */
    private static final IValueWrapperFactory INVENTORY_VALID_DESTINATIONS_WRAPPER_FACTORY =
            ValueWrapperFactory.makeWrapperFactory(InventoryValidDestinationsWrapper.class);
    private static final IValueWrapperFactory SHIPPER_WRAPPER_FACTORY =
            ValueWrapperFactory.makeWrapperFactory(InventoryShipperWrapper.class);

    private static final IValueWrapperFactory CODE_WRAPPER_FACTORY =
            ValueWrapperFactory.makeWrapperFactory(CodeEnumValueWrapper.class);
    private final IValueWrapperFactory COUNTRY_WRAPPER_FACTORY = ValueWrapperFactory.makeWrapperFactory(CountryValueWrapper.class);

    /**
     * True when the constructor got no document; it stays true after commitChanges creates one, so
     * later checks that need "no document yet" also test _doc.
     */
    private final boolean _isNew;
    /**
     * Null for a new document until the first commitChanges; otherwise the document passed to the
     * constructor.
     */
    private IInventoryDocument _doc;

    /**
     * Cache of destination lists keyed by location id and subtype; getPossibleShipTos clears and
     * refills the same list object on every call, so a list already handed to the ship-to field
     * changes in place.
     */
    private final Map<ValidDestMapKey, List<IInventoryValidDestinations>> _destinationMap
            = new HashMap<ValidDestMapKey, List<IInventoryValidDestinations>>();
    /**
     * Definition of the ship-to field, whose enumerated choices updatePossibleShipTos replaces
     * whenever the subtype changes.
     */
    private EditModelField<IInventoryValidDestinations> _shipToFieldDef;

    private String _comment;

    private Date _createDateTime;

    private Date _documentDate;

    private String _documentId;

    private InvDocType _documentSubtypeCode;
    /**
     * Set only during commitChanges, from the subtype name stored on the document.
     */
    private InvDocType _invDocType;
    /**
     * Subtypes offered in the subtype field: the search list for existing documents, the
     * new-document list otherwise; initPossibleShipTos walks it to fill the destination cache.
     */
    private List<InvDocType> _possibleDocSubTypes;
    private IInventoryValidDestinations _shipTo;

    private Date _shipDate;

    private String _shipper;

    private String _shipToAddress1;

    private String _shipToAddress2;

    private String _shipToCity;

    private String _shipToCountry;

    private String _shipToFirstName;

    private String _shipToLastName;

    private String _shipToMiddleName;

    private String _shipToPostalCode;

    private String _shipToPostalCountry;

    private String _shipToState;

    private String _trackingNumber;
    private String _shipToNeighborhood;
    private String _shipToCounty;

    /**
     * Latched once the first shipment's destination id matches the selected destination; until
     * then updateShipToFieldDependencies lets the stored shipment address and name override the
     * destination's address.
     */
    private boolean _shipToInitialized;

    @Inject
    private InventoryHelper _invHelper;

    @Inject
    private LocationFactory _locationFactory;
    @Inject
    private IAddressFieldServiceFactory _addressFieldFactory;
    @Inject
    private SysConfigAccessor _sysConfig;


    /**
     * Constructor
     *
     * @param argShippingDoc the shipping document to edit, or null to create a new one
     */
    public ShippingDocumentEditModel(
            IInventoryDocument argShippingDoc) {
        super(FF.getTranslatable("_shippingDocEditModelName"), FF.getTranslatable("_shippingDocEditModelDescription"));

        _doc = argShippingDoc;
        // Set before initFields because almost every field's flags and cardinality depend on
        // whether the document is new.
        _isNew = _doc == null;

        // initFields must come first: it creates _possibleDocSubTypes and _shipToFieldDef, which
        // initPossibleShipTos and updatePossibleShipTos use.
        initFields();
        initPossibleShipTos();
        if (_isNew) {
            initNewDocument();
        }
        else {
            initExistingDocument();
        }

        // Runs only after all initial values are loaded, for the new and the existing case alike.
        initializeFieldState();
    }

    /**
     * A null country is ignored. The country value is set before initializeCountryFields so the
     * StateWrapperFactory it builds can use the new postal country; the reset clears address parts
     * only, leaving the name fields untouched.
     */
    @Override
    public void changeCountry(String argCountry, boolean argResetRelevantFields) {
        if (argCountry != null) {
            this.setValue(ShippingDocumentEditModel.SHIP_COUNTRY_FIELD, argCountry);
            initializeCountryFields();
            if (argResetRelevantFields) {
                setValue(SHIP_ADDRESS1_FIELD, null);
                setValue(SHIP_ADDRESS2_FIELD, null);
                setValue(SHIP_POSTAL_CODE_FIELD, null);
                setValue(SHIP_CITY_FIELD, null);
                setValue(SHIP_STATE_FIELD, null);
                setValue(SHIP_NEIGHBORHOOD_FIELD, null);
                setValue(SHIP_COUNTY_FIELD, null);
            }
        }
    }

    /** {@inheritDoc} */
    @Override
    public boolean commitChanges() {
        // The superclass commit runs first and its result is what this method returns; the
        // document and shipment updates below do not change it.
        boolean commitChangesRetVal = super.commitChanges();
        IShipment shipment = null;
        // Creates the document only on the first commit of a new model, for the store of the
        // current station; later commits reuse it because _doc is no longer null.
        if (_isNew && _doc == null) {
            _doc =
                     _invHelper.makeShippingDocument(_transDateProvider, getDocumentSubtypeCode(), getDocumentId(),
                            _locationFactory.getStoreById(_stationState.getRetailLocationId()));
        }

        // The shipment variable is always null at this call, so which shipment is used depends
        // entirely on produceShipment and the document.
        shipment = _invHelper.produceShipment(_transDateProvider, shipment, _doc);

        _doc.setCreateDateTime(getCreateDateTime());
        // Requires a selected subtype; the subtype field is declared REQUIRED in initFields.
        _doc.setDocumentSubtypeCode(getDocumentSubtypeCode().getDocumentName());

        shipment.setTrackingNumber(getTrackingNumber());
        shipment.setExpectedShipDate(getShipDate());
        shipment.setShippingCarrier(getShipper());

        IMutableAddress address = null;
        IInventoryValidDestinations value = getShipTo();
        // The type is looked up from the subtype name just written to the document.
        _invDocType = _invHelper.getShippingDocType(_doc.getDocumentSubtypeCode());

        // Destination data is written only when the subtype resolves and a destination was chosen;
        // otherwise the shipment gets just tracking number, ship date and carrier.
        if (_invDocType != null && value != null) {

            // The address built from the destination is used only to decide which destination
            // reference to set; the address lines themselves come from the form fields in
            // setShipmentAddress.
            address = _invHelper.makeShippingAddress(value);

            setShipmentAddress(shipment);

            // Name parts are joined with single spaces and null parts skipped: first Ann, middle
            // null, last Lee gives "Ann Lee"; a null last name leaves a trailing space, as in "Ann
            // ".
            StringBuilder name = new StringBuilder();
            name = getShipToFirstName() == null ? name.append("") : name.append(getShipToFirstName() + " ");
            name = getShipToMiddleName() == null ? name.append("") : name.append(getShipToMiddleName() + " ");
            name = getShipToLastName() == null ? name.append("") : name.append(getShipToLastName());
            shipment.setDestinationName(name.toString());

            // A retail location destination clears the party and a party destination clears the
            // retail location; a service location only sets its id and leaves the other references
            // as they were.
            if (address instanceof IRetailLocation) {
                shipment.setDestinationRetailLocation((IRetailLocation)address);
                shipment.setDestinationParty(null);
            } else if (address instanceof IPartyLocaleInformation) {
                shipment.setDestinationParty(((IPartyLocaleInformation)address).getParentParty());
                shipment.setDestinationRetailLocation(null);
            } else if (value.getDestinationTypeEnum().equals("SERVICE_LOCATION")) {
                shipment.setDestinationServiceLocationId(value.getDestinationId());
            }
            // The destination type is copied whichever branch above was taken.
            shipment.setDestinationType(value.getDestinationTypeEnum());
        }

        return commitChangesRetVal;
    }

    /**
     * Maps the generic address keys used by the address field service to this model's ship-to
     * keys; any other key falls through to the superclass mapping.
     */
    @Override
    public String getAddressField(String argValue) {
        if ("city".equals(argValue)) {
            return SHIP_CITY_FIELD;
        }
        else if ("state".equals(argValue)) {
            return SHIP_STATE_FIELD;
        }
        else if ("postalCode".equals(argValue)) {
            return SHIP_POSTAL_CODE_FIELD;
        }
        else if ("country".equals(argValue)) {
            return SHIP_COUNTRY_FIELD;
        }
        else if ("county".equals(argValue)) {
            return SHIP_COUNTY_FIELD;
        }
        else if ("neighborhood".equals(argValue)) {
            return SHIP_NEIGHBORHOOD_FIELD;
        }
        return super.getAddressField(argValue);
    }

    /**
     * Mode passed to the address field factory in initializeCountryFields.
     */
    public String getAddressMode() {
        return "SHIPPING";
    }

    public String getComment() {
        return _comment;
    }

    /**
     * Always false; the matching setter ignores its argument, so external country changes are
     * never tracked.
     */
    public boolean getCountryChangedExternally() {
        return false;
    }

    public Date getCreateDateTime() {
        return _createDateTime;
    }

    public Date getDocumentDate() {
        return _documentDate;
    }

    public String getDocumentId() {
        return _documentId;
    }

    /**
     * Read from the document's temporary status code, so a new model shows an empty status until
     * commit creates the document.
     */
    public IFormattable getDocumentStatus() {
        return _doc != null
                ? (IFormattable)InventoryDocumentStatus.forName(_doc.getTempStatusCode())
                : IFormattable.EMPTY;
    }

    public InvDocType getDocumentSubtypeCode() {
        return _documentSubtypeCode;
    }

    @Override
    public IInventoryDocument getInventoryDocument() {
        return _doc;
    }

    public Date getShipDate() {
        return _shipDate;
    }

    public String getShipper() {
        return _shipper;
    }

    public IInventoryValidDestinations getShipTo() {
        return _shipTo;
    }

    public String getShipToAddress1() {
        return _shipToAddress1;
    }

    public String getShipToAddress2() {
        return _shipToAddress2;
    }

    public String getShipToCity() {
        return _shipToCity;
    }

    public String getShipToCountry() {
        return _shipToCountry;
    }

    public String getShipToCounty() {
        return _shipToCounty;
    }

    public String getShipToFirstName() {
        return _shipToFirstName;
    }

    public String getShipToLastName() {
        return _shipToLastName;
    }

    public String getShipToMiddleName() {
        return _shipToMiddleName;
    }

    public String getShipToNeighborhood() {
        return _shipToNeighborhood;
    }

    public String getShipToPostalCode() {
        return _shipToPostalCode;
    }

    public String getShipToPostalCountry() {
        return _shipToPostalCountry;
    }

    public String getShipToState() {
        return _shipToState;
    }

    public String getTrackingNumber() {
        return _trackingNumber;
    }

    /**
     * Adds the ship-to address fields, then adds state and country again as list fields with value
     * wrappers; the state wrapper is built from the current postal country, so the postal country
     * must be set before each call. It runs from initFields and again on every changeCountry, and
     * each run registers this model with the address field service for the SHIPPING mode.
     */
    @Override
    public void initializeCountryFields() {
        //Initialize the fields for the active country
        addField(SHIP_ADDRESS1_FIELD, String.class, _isNew ? 2 : 0);
        // Each field gets flag value 2 only for a new document and 0 for an existing one.
        addField(SHIP_ADDRESS2_FIELD, String.class, _isNew ? 2 : 0);
        addField(SHIP_CITY_FIELD, String.class, _isNew ? 2 : 0);
        addField(SHIP_STATE_FIELD, String.class, _isNew ? 2 : 0);
        addField(SHIP_POSTAL_CODE_FIELD, String.class, _isNew ? 2 : 0);
        addField(SHIP_COUNTRY_FIELD, String.class, _isNew ? 2 : 0);
        addField(SHIP_COUNTY_FIELD, String.class, _isNew ? 2 : 0);
        addField(SHIP_NEIGHBORHOOD_FIELD, String.class, _isNew ? 2 : 0);

        // The state list is tied to the postal country at this moment; setValue keeps the
        // wrapper's country current afterwards.
        addField(EditModelField.makeFieldDef(this, SHIP_STATE_FIELD, String.class, 2, null, ICardinality.OPTIONAL, null, null, new StateWrapperFactory(getShipToPostalCountry()), null));
        addField(EditModelField.makeFieldDef(this, SHIP_COUNTRY_FIELD, String.class, 2, null, ICardinality.OPTIONAL, null, null, COUNTRY_WRAPPER_FACTORY, null));

        _addressFieldFactory.createAddressFieldService(getAddressMode()).registerModel(this, this);
    }

    public void setComment(String argComment) {
        _comment = argComment;
    }

    public void setCommentListModel(ICombinedListModel<?> argModel) {
        // not used
    }

    public void setCountryChangedExternally(boolean argChanged) {
        // No Op
    }

    public void setCreateDateTime(Date argCreateDateTime) {
        _createDateTime = argCreateDateTime;
    }

    public void setDocumentDate(Date argDocumentDate) {
        _documentDate = argDocumentDate;
    }

    public void setDocumentId(String argDocumentId) {
        _documentId = argDocumentId;
    }

    /**
     * This method is not used so do nothing.
     */
    public void setDocumentStatus(IFormattable argDocStatus) {
        // NO-OP
    }

    public void setDocumentSubtypeCode(InvDocType argDocType) {
        _documentSubtypeCode = argDocType;
    }

    @Override
    public void setInventoryDocument(IInventoryDocument argDoc) {
        // no-op
    }

    public void setItemCount(Integer argItemCount) {
        // not used
    }

    public void setShipDate(Date argShipDate) {
        _shipDate = argShipDate;
    }

    /**
     * Creates and attaches an IShipmentAddress when the shipment has none, otherwise overwrites
     * the existing one in place; the country copied is the postal country field.
     */
    public void setShipmentAddress(IShipment argShipment) {

        IShipmentAddress shipAddress = null;

        if (argShipment.getAddress() == null) {
            shipAddress = (IShipmentAddress) DataFactory.createObject(IShipmentAddress.class);
            argShipment.setAddress(shipAddress);
        } else {
            shipAddress = argShipment.getAddress();
        }

        shipAddress.setAddress1(getShipToAddress1());
        shipAddress.setAddress2(getShipToAddress2());
        shipAddress.setCity(getShipToCity());
        shipAddress.setState(getShipToState());
        shipAddress.setPostalCode(getShipToPostalCode());
        shipAddress.setCountry(getShipToPostalCountry());
        shipAddress.setNeighborhood(getShipToNeighborhood());
        shipAddress.setCounty(getShipToCounty());
    }

    public void setShipmentListModel(ICombinedListModel<?> argModel) {
        // Not used
    }

    public void setShipper(String argShipper) {
        _shipper = argShipper;
    }

    public void setShipTo(IInventoryValidDestinations argShipTo) {
        _shipTo = argShipTo;
    }

    public void setShipToAddress1(String argShipToAddress1) {
        _shipToAddress1 = argShipToAddress1;
    }

    public void setShipToAddress2(String argShipToAddress2) {
        _shipToAddress2 = argShipToAddress2;
    }

    public void setShipToCity(String argShipToCity) {
        _shipToCity = argShipToCity;
    }

    public void setShipToCountry(String argShipToCountry) {
        _shipToCountry = argShipToCountry;
    }

    public void setShipToCounty(String argShipToCounty) {
        _shipToCounty = argShipToCounty;
    }

    public void setShipToFirstName(String argShipToFirstName) {
        _shipToFirstName = argShipToFirstName;
    }

    public void setShipToLastName(String argShipToLastName) {
        _shipToLastName = argShipToLastName;
    }

    public void setShipToMiddleName(String argShipToMiddleName) {
        _shipToMiddleName = argShipToMiddleName;
    }

    public void setShipToNeighborhood(String argShipToNeighborhood) {
        _shipToNeighborhood = argShipToNeighborhood;
    }

    public void setShipToPostalCode(String argShipToPostalCode) {
        _shipToPostalCode = argShipToPostalCode;
    }

    public void setShipToPostalCountry(String argShipToPostalCountry) {
        _shipToPostalCountry = argShipToPostalCountry;
    }

    public void setShipToState(String argShipToState) {
        _shipToState = argShipToState;
    }

    public void setTrackingNumber(String argTrackingNumber) {
        _trackingNumber = argTrackingNumber;
    }

    /**
     * Before storing a state value, points the state wrapper at the current postal country, if
     * any, so state choices match it. After storing, a subtype change reloads the destination
     * choices and clears the destination; that nested call comes back here with the ship-to key
     * and, for a document that is not a send sale, ends in fillAddress(null), which resets the
     * address to the store's country.
     */
    @Override
    public void setValue(String argFieldKey, Object argValue) {
        if (SHIP_STATE_FIELD.equals(argFieldKey) && !StringUtils.isEmpty(getShipToPostalCountry())) {

            IValueWrapperFactory valueWrapperFactory = getFieldDef(SHIP_STATE_FIELD).getValueWrapper();

            if (valueWrapperFactory instanceof StateWrapperFactory) {
                ((StateWrapperFactory) valueWrapperFactory).setCountryCode(getShipToPostalCountry());
            }
        }

        super.setValue(argFieldKey, argValue);

        if (DOC_SUBTYPE_FIELD.equals(argFieldKey)) {
            updatePossibleShipTos((InvDocType)argValue);
            setValue(SHIP_TO_FIELD, null);
        } else if (SHIP_TO_FIELD.equals(argFieldKey)) {
            updateShipToFieldDependencies((IInventoryValidDestinations)argValue);
        }
    }

    /**
     * Send-sale documents ignore the argument and reload address and name from the first shipment.
     * Otherwise the destination's address is filled in; outside a web server, an existing first
     * shipment's address and name then override it until the ids match and the latch is set, after
     * which only the destination address is used. A null destination clears the fields.
     */
    public void updateShipToFieldDependencies(IInventoryValidDestinations argDestination) {
        if (isDocumentSendSale(_doc)) {
            if (_doc.getShipments() != null && !_doc.getShipments().isEmpty()) {
                IShipment shipment = _doc.getShipments().get(0);
                fillAddress(shipment.getAddress());
                parseName(shipment.getDestinationName());
            }
        } else {
            if (argDestination != null) {
                IAddress address = _invHelper.makeShippingAddress(argDestination);
                fillAddress(address);
                if (!CommonConstants.getApplicationType().isWebServer()) {
                    if (_doc != null && _doc.getShipments() != null && !_doc.getShipments().isEmpty()) {
                        IShipment shipment = _doc.getShipments().get(0);
                        if (!_shipToInitialized) {
                            fillAddress(shipment.getAddress());
                            parseName(shipment.getDestinationName());
                            String destinationId = argDestination.getDestinationId();
                            String shipmentDestId = shipment.getDestinationIdAsString();

                            if (shipmentDestId.equals(destinationId)) {
                                _shipToInitialized = true;
                            }
                        }
                    }
                }
            } else {
                fillAddress(null);
            }
        }
    }

    /**
     * Names come from the owning party or a delivery modifier; any other address type clears them.
     * Country is set before state because the state branch of setValue reads the postal country. A
     * null address defaults the country to the station's store country and clears every other
     * field.
     */
    protected void fillAddress(IAddress address) {

        if (address != null) {
            if (address instanceof IPartyLocaleInformation) {
                IParty party = ((IPartyLocaleInformation) address).getParentParty();
                setValue(SHIP_FIRST_NAME_FIELD, party.getFirstName());
                setValue(SHIP_LAST_NAME_FIELD, party.getLastName());
                setValue(SHIP_MIDDLE_NAME_FIELD, party.getMiddleName());
            } else if (address instanceof IDeliveryModifier) {
                IDeliveryModifier mod = (IDeliveryModifier) address;
                setValue(SHIP_FIRST_NAME_FIELD, mod.getFirstName());
                setValue(SHIP_LAST_NAME_FIELD, mod.getLastName());
                setValue(SHIP_MIDDLE_NAME_FIELD, mod.getMiddleName());
            } else {
                setValue(SHIP_FIRST_NAME_FIELD, null);
                setValue(SHIP_LAST_NAME_FIELD, null);
                setValue(SHIP_MIDDLE_NAME_FIELD, null);
            }
            setValue(SHIP_COUNTRY_FIELD, address.getCountry());
            setValue(SHIP_POSTAL_CODE_FIELD, address.getPostalCode());
            setValue(SHIP_ADDRESS1_FIELD, address.getAddress1());
            setValue(SHIP_ADDRESS2_FIELD, address.getAddress2());
            setValue(SHIP_CITY_FIELD, address.getCity());
            setValue(SHIP_NEIGHBORHOOD_FIELD, address.getNeighborhood());
            setValue(SHIP_COUNTY_FIELD, address.getCounty());
            setValue(SHIP_STATE_FIELD, address.getState());
        }
        else {
            setValue(SHIP_COUNTRY_FIELD, _locationFactory.getStoreById(_stationState.getRetailLocationId()).getCountry());
            setValue(SHIP_POSTAL_CODE_FIELD, null);
            setValue(SHIP_STATE_FIELD, null);
            setValue(SHIP_FIRST_NAME_FIELD, null);
            setValue(SHIP_LAST_NAME_FIELD, null);
            setValue(SHIP_MIDDLE_NAME_FIELD, null);
            setValue(SHIP_ADDRESS1_FIELD, null);
            setValue(SHIP_ADDRESS2_FIELD, null);
            setValue(SHIP_CITY_FIELD, null);
            setValue(SHIP_NEIGHBORHOOD_FIELD, null);
            setValue(SHIP_COUNTY_FIELD, null);
        }
    }

    /**
     * A null subtype returns a fresh empty list that is not cached, since ValidDestMapKey rejects
     * a null type. The location is the document's, or the station's for a new document. Example:
     * the first call for location 5 and a subtype misses the cache, fills a new list and stores
     * it; the next call gets that same list, clears it and refills it.
     */
    protected List<IInventoryValidDestinations> getPossibleShipTos(InvDocType argInvDocType) {

        List<IInventoryValidDestinations> locations = new ArrayList<IInventoryValidDestinations>();

        if (argInvDocType != null) {
            long locationId =
                    _doc != null ? _doc.getRetailLocationId() : _stationState.getRetailLocationId();

            ValidDestMapKey key = new ValidDestMapKey(locationId, argInvDocType);

            List<IInventoryValidDestinations> matchingLocs = _destinationMap.get(key);
            if (matchingLocs == null) {
                matchingLocs = locations;
            }

            // A send sale offers one transient party destination built from the first shipment;
            // with no shipments the cached list is returned unchanged.
            if (isDocumentSendSale(_doc)) {
                if (!_doc.getShipments().isEmpty()) {
                    IShipment shipment = _doc.getShipments().get(0);

                    IInventoryValidDestinations dest = DataFactory.createTransientObject(IInventoryValidDestinations.class);
                    dest.setDestinationId(String.valueOf(shipment.getDestinationPartyId()));
                    dest.setDestinationTypeEnum("PARTY");
                    dest.setDescription(shipment.getDestinationName());
                    dest.setDocumentSubtypeCode(_doc.getDocumentSubtypeCode());
                    dest.setDocumentTypeCode(_doc.getDocumentTypeCode());

                    matchingLocs.clear();
                    matchingLocs.add(dest);
                }
            } else {
                matchingLocs.clear();
                // Other documents refill the list from the helper, which receives both the
                // document's location and the station's location.
                matchingLocs
                        .addAll(_invHelper.getInventoryValidDestinations(locationId, argInvDocType, _stationState.getRetailLocationId()));
            }
            _destinationMap.put(key, matchingLocs);
            locations = matchingLocs;
        }
        return locations;
    }

    /**
     * The create date is read-only for send sales and closed documents. Example: an existing
     * closed document gets 4 + 0 = 4; a new document is neither a send sale nor closed, so it gets
     * 0 + 2 = 2.
     */
    protected void initDateField() {
        boolean readOnly = isDocumentSendSale(_doc) || !isDocumentEditable(_doc);
        addField(CREATE_DATE_FIELD, Date.class, (readOnly ? 4 : 0)
                + (_isNew ? 2 : 0));
    }

    /**
     * Both the document date and the create date take the document's create time. The carrier is
     * copied only when non-empty, and tracking number and ship date only when a last shipment
     * exists; the destination choices are loaded for the subtype before the stored destination is
     * looked up in them.
     */
    protected void initExistingDocument() {
        InvDocType docType = _invHelper.getShippingDocType(_doc.getDocumentSubtypeCode());
        IShipment shipment = _invHelper.lastShipment(_doc);
        String carrier = shipment != null ? shipment.getShippingCarrier() : null;

        setDocumentId(_doc.getDocumentId());
        setDocumentDate(_doc.getCreateDateTime());
        setDocumentSubtypeCode(docType);
        setCreateDateTime(_doc.getCreateDateTime());
        if (shipment != null) {
            setTrackingNumber(shipment.getTrackingNumber());
            setShipDate(shipment.getExpectedShipDate());
        }

        if (!StringUtils.isEmpty(carrier)) {
            setShipper(carrier);
        }

        updatePossibleShipTos(docType);
        if (shipment != null) {
            initShipToAddress(shipment);
        }
    }

    protected void initFields() {
        addField("inventoryDocument", IInventoryDocument.class, 4 + (_isNew ? 2 : 0));
        boolean readOnly = !_isNew || _sysConfig.getAutogenerateShippingDocumentId();
        addField(EditModelField.makeFieldDef(this, DOC_ID_FIELD, String.class, (readOnly ? 4 : 0)
                + (_isNew ? 2 : 0), null, readOnly ? ICardinality.OPTIONAL : ICardinality.REQUIRED, null, null, null, null));

        if (!_isNew) {
            _possibleDocSubTypes = _invHelper.getShippingDocTypesForSearch();
        }else{
            _possibleDocSubTypes = _invHelper.getShippingDocTypesForNew();
        }
        // The subtype field gets 4 for an existing document and 2 for a new one.
        addField(EditModelField.makeFieldDef(this, DOC_SUBTYPE_FIELD, InvDocType.class,
                (!_isNew ? 4 : 0) + (_isNew ? 2 : 0), (FieldDependencyConfig) null,
                ICardinality.REQUIRED, _possibleDocSubTypes, (IListFieldElementDescr) null, CODE_WRAPPER_FACTORY, SecuredObjectID.DEFAULT));

        initDateField();

        addField(EditModelField.makeFieldDefUnsafe(this, SHIPPER_FIELD, String.class, _isNew ? 2 : 0,
                (FieldDependencyConfig) null, ICardinality.OPTIONAL, ShipperFactory.getInstance()
                        .getShippers(), (IListFieldElementDescr) null, SHIPPER_WRAPPER_FACTORY, SecuredObjectID.DEFAULT));
        // A null document counts as in store, so a new document's tracking number is OPTIONAL;
        // existing documents not created in the store require it.
        ICardinality cardinality = isDocumentInStore(_doc) ? ICardinality.OPTIONAL : ICardinality.REQUIRED;
        addField(EditModelField
                .makeFieldDef(this, TRACK_NBR_FIELD, String.class, _isNew ? 2 : 0, cardinality));
        // Ship-to starts with no choices; updatePossibleShipTos fills them once a subtype is
        // known.
        _shipToFieldDef =
                (EditModelField<IInventoryValidDestinations>)addField(EditModelField.makeFieldDef(this, SHIP_TO_FIELD, IInventoryValidDestinations.class,
                        _isNew ? 2 : 0, (FieldDependencyConfig) null,
                        ICardinality.OPTIONAL, Collections.EMPTY_LIST, (IListFieldElementDescr) null,
                        INVENTORY_VALID_DESTINATIONS_WRAPPER_FACTORY, SecuredObjectID.DEFAULT));
        // The country defaults to the store's country, replaced by the last shipment's address
        // country when it has one; both country properties are set before initializeCountryFields
        // builds the state list.
        String ctry = _locationFactory.getStoreById(_stationState.getRetailLocationId()).getCountry();

        if (_doc != null
                && _invHelper.lastShipment(_doc) != null
                && _invHelper.lastShipment(_doc).getAddress() != null
                && _invHelper.lastShipment(_doc).getAddress().getCountry() != null) {
            ctry = _invHelper.lastShipment(_doc).getAddress().getCountry();
        }
        setShipToCountry(ctry);
        setShipToPostalCountry(ctry);
        initializeCountryFields();
        addField(SHIP_FIRST_NAME_FIELD, String.class, _isNew ? 2 : 0);
        addField(SHIP_MIDDLE_NAME_FIELD, String.class, _isNew ? 2 : 0);
        addField(SHIP_LAST_NAME_FIELD, String.class, _isNew ? 2 : 0);
        addField(SHIP_DATE_FIELD, Date.class, _isNew ? 2 : 0);
        addField(DOCUMENT_STATUS_FIELD_KEY, IFormattable.class);
    }

    protected void initNewDocument() {
        setCreateDateTime(DateUtils.getNewDate());
    }

    /**
     * Fills the destination cache for every subtype offered; needs _possibleDocSubTypes from
     * initFields.
     */
    protected void initPossibleShipTos() {
        for (InvDocType type : _possibleDocSubTypes) {
            getPossibleShipTos(type);
        }
    }

    /**
     * Scans the destinations for the current subtype, and the last one whose id matches the
     * shipment's wins; none matching leaves the selection null. setShipTo skips setValue, so no
     * cascade runs. The stored shipment address and name take priority; without one the selected
     * destination's address is used and the name fields are left to fillAddress.
     */
    protected void initShipToAddress(IShipment argShipment) {
        IInventoryValidDestinations selectedDest = null;
        String destinationId = argShipment.getDestinationIdAsString();

        for (IInventoryValidDestinations destination : getPossibleShipTos(getDocumentSubtypeCode())) {
            if (destination.getDestinationId().equals(destinationId)) {
                selectedDest = destination;
            }
        }
        setShipTo(selectedDest);
        if(argShipment.getAddress() != null) {
            fillAddress(argShipment.getAddress());
            parseName(argShipment.getDestinationName());
        }else{
            IAddress address = _invHelper.makeShippingAddress(selectedDest);
            fillAddress(address);
        }
    }

    /**
     * The temporary status takes precedence and the stored status is the fallback; only CLOSED
     * makes a document non-editable, and a null document counts as editable.
     */
    protected boolean isDocumentEditable(IInventoryDocument doc) {
        boolean results = true;
        if (doc != null) {
            String statusCode = doc.getTempStatusCode();
            if (statusCode == null) {
                statusCode = doc.getStatusCode();
            }
            if ("CLOSED".equals(statusCode)) {
                results = false;
            }
        }
        return results;
    }

    /**
     * A null document counts as in store; any other must have the STORE record creation type.
     */
    protected boolean isDocumentInStore(IInventoryDocument argDoc) {
        boolean isInStore = true;
        if (argDoc != null && !"STORE".equals(argDoc.getRecordCreationType())) {
            isInStore = false;
        }
        return isInStore;
    }

    /**
     * Only the first line item's account modifier is checked; documents with no line items or no
     * modifier are not send sales.
     */
    protected boolean isDocumentSendSale(IInventoryDocument argDoc) {
        if (argDoc == null) {
            return false;
        }
        List<IInventoryDocumentLineItem> items = argDoc.getInventoryDocumentLineItems();
        if (!items.isEmpty() && items.get(0).getInventoryAccountModifier() != null) {
            IInventoryAccountModifier modifier = items.get(0).getInventoryAccountModifier();
            if (CustomerAccountType.SEND_SALE.matches(modifier.getCustAccountCode())) {
                return true;
            }
        }
        return false;
    }

    protected final boolean isNew() {
        return _isNew;
    }

    /**
     * Text before the first comma is the last name, untrimmed; after it, the first word is the
     * first name and the second the middle name. Example: "Lee, Ann M" gives last "Lee", first
     * "Ann", middle "M"; further words and comma parts are dropped.
     */
    protected void parseCommaFormattedName(String argName) {
        String[] splitName = argName.split(",");
        String first = null;
        String middle = null;
        String last = null;

        last = splitName[0];

        if (splitName.length > 1) {
            String[] afterComma = splitName[1].trim().split(" ");
            first = afterComma[0];
            if (afterComma.length > 1) {
                middle = afterComma[1];
            }
        }
        setValue(SHIP_FIRST_NAME_FIELD, first);
        setValue(SHIP_MIDDLE_NAME_FIELD, middle);
        setValue(SHIP_LAST_NAME_FIELD, last);
    }

    /**
     * A null name becomes an empty string; since "".split(" ") yields one empty token, the
     * standard parser sets the last name to "" and clears first and middle.
     */
    protected void parseName(String argName) {
        String destinationName = StringUtils.nonNull(argName);
        if (destinationName.contains(",")) {
            parseCommaFormattedName(destinationName);
        } else {
            parseStandardFormattedName(destinationName);
        }
    }

    /**
     * Splits on single spaces: one token is the last name, two are first and last. With three or
     * more, a one-letter second token is the middle initial and the remaining tokens rejoin as the
     * last name. Example: "Ann M Lee Smith" gives first "Ann", middle "M", last "Lee Smith"; "Ann
     * Marie Lee" gives first "Ann", last "Marie Lee".
     */
    protected void parseStandardFormattedName(String argName) {
        String[] splitName = argName.split(" ");
        String first = null;
        String middle = null;
        String last = null;

        switch (splitName.length) {
            // Reached for a string of spaces only, since split drops trailing empty tokens.
            case 0:
                break;
            case 1:
                last = splitName[0];
                break;
            case 2:
                first = splitName[0];
                last = splitName[1];
                break;

            default:
                int start = 1;
                first = splitName[0];

                // a single-letter second token is treated as a middle initial
                if (splitName[1].length() == 1) {
                    middle = splitName[1];
                    start = 2;
                }
                StringBuilder l = new StringBuilder();
                for (int i = start; i < splitName.length; i++) {
                    l.append(splitName[i] + " ");
                }
                // Drops the single trailing space added after the last token in the loop.
                last = l.toString().substring(0, l.toString().length() - 1);
        }

        setValue(SHIP_FIRST_NAME_FIELD, first);
        setValue(SHIP_MIDDLE_NAME_FIELD, middle);
        setValue(SHIP_LAST_NAME_FIELD, last);
    }

    /**
     * Exposes the ship-to field definition to subclasses.
     */
    protected EditModelField<IInventoryValidDestinations> shipToFieldDef() {
        return _shipToFieldDef;
    }

    /**
     * The field receives the cached list itself, so later refills of that cache entry change its
     * choices in place.
     */
    protected void updatePossibleShipTos(InvDocType argDocType) {
        List<IInventoryValidDestinations> possibleSubValues = getPossibleShipTos(argDocType);
        _shipToFieldDef.setEnumeratedPossibleValues(possibleSubValues);

    }

    /**
     * Cache key pairing a retail location id with a subtype; a null subtype is rejected at
     * construction, so callers must check for null first.
     */
    private class ValidDestMapKey extends CompositeObject.TwoPiece<Long, InvDocType> {

        /** The serialVersionUID */
        private static final long serialVersionUID = 1L;

        ValidDestMapKey(long argRtlLocId, InvDocType argDocSubType) {
            super(argRtlLocId, argDocSubType);
            if (argDocSubType == null) {
                throw new NullPointerException("Document type cannot be null!");
            }
        }
    }
}
