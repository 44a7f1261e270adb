package dtv.pos.inventory;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IQueryKey;
import dtv.data2.access.IQueryResultList;
import dtv.data2.access.ObjectNotFoundException;
import dtv.data2.access.QueryKey;
import dtv.data2.access.QueryResultList;
import dtv.pos.address.AddressHelper;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.LocationFactory;
import dtv.pos.framework.systemcycle.TransDateProvider;
import dtv.pos.iframework.ILocationFactory;
import dtv.pos.inventory.config.InventoryDocConfig;
import dtv.pos.inventory.config.InventoryDocConfigHelper;
import dtv.pos.inventory.receive.AddReceivingDocumentModel;
import dtv.pos.inventory.ship.ShipAddress;
import dtv.pos.inventory.type.InvDocType;
import dtv.pos.inventory.type.InventoryDocumentStatus;
import dtv.pos.inventory.type.InventoryDocumentType;
import dtv.pos.kits.KitComponentDetailResult;
import dtv.pos.kits.KitUtils;
import dtv.pos.register.ItemLocator;
import dtv.pos.register.type.LineItemType;
import dtv.util.CalendarField;
import dtv.util.DateUtils;
import dtv.util.IDateProvider;
import dtv.util.IKeyedValue;
import dtv.util.NumberUtils;
import dtv.util.StringUtils;
import dtv.util.address.IMutableAddress;
import dtv.util.sequence.SequenceFactory;
import dtv.xst.dao.com.IAddress;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.crm.PartyId;
import dtv.xst.dao.cwo.IServiceLocation;
import dtv.xst.dao.cwo.ServiceLocationId;
import dtv.xst.dao.inv.CartonId;
import dtv.xst.dao.inv.ICarton;
import dtv.xst.dao.inv.IDocumentInventoryLocationModifier;
import dtv.xst.dao.inv.IDocumentNote;
import dtv.xst.dao.inv.IInventoryDocument;
import dtv.xst.dao.inv.IInventoryDocumentCrossReference;
import dtv.xst.dao.inv.IInventoryDocumentLineItem;
import dtv.xst.dao.inv.IInventoryDocumentLineSerial;
import dtv.xst.dao.inv.IInventoryValidDestinations;
import dtv.xst.dao.inv.IShipment;
import dtv.xst.dao.inv.IShipmentAddress;
import dtv.xst.dao.inv.IShipmentLineItem;
import dtv.xst.dao.inv.InventoryDocumentId;
import dtv.xst.dao.inv.InventoryDocumentLineItemId;
import dtv.xst.dao.inv.InventoryValidDestinationsId;
import dtv.xst.dao.inv.ShipmentAddressId;
import dtv.xst.dao.inv.ShipmentLineItemId;
import dtv.xst.dao.inv.impl.DocumentInventoryLocationModifierModel;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.loc.IRetailLocation;
import dtv.xst.dao.trl.IInventoryDocumentModifier;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.xom.IOrderLineDetail;
import dtv.xst.daocommon.IInventoryLocationModifier;
import dtv.xst.query.results.InvDocSearchResult;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class InventoryHelper {

    public static final String SEQ_TYPE_INV_CTL_CONTROL = "INV_CTL_CONTROL";
    public static final String SEQ_TYPE_INVENTORY_COUNT = "INVENTORY_COUNT";
    public static final String SEQ_TYPE_SHIPPING_CARTON = "SHIPPING_CARTON";

    protected static final String ARG_DOCUMENT_PROPERTY_KEY = "argPropertyKey";
    protected static final String ARG_DOCUMENT_TYPE = "argDocumentTypeCode";
    /**
     * These two keys start with "@" and so do not follow the makeArg naming convention.
     */
    protected static final String ARG_EXCLUDED_SUBTYPES = "@argExcludedSubtypes";
    protected static final String ARG_INCLUDED_SUBTYPES = "@argIncludedSubtypes";
    private static final IQueryKey<InvDocSearchResult> INV_CTL_DOC_LOOKUP_SQL =
            new QueryKey("INV_CTL_DOC_LOOKUP_SQL", InvDocSearchResult.class);
    private static final IQueryKey<InvDocSearchResult> INV_CTL_OLD_DOC_LOOKUP_SQL =
            new QueryKey("INV_CTL_OLD_DOC_LOOKUP_SQL", InvDocSearchResult.class);
    private static final IQueryKey<IInventoryValidDestinations> INVENTORY_VALID_DESTINATIONS =
            new QueryKey("INVENTORY_VALID_DESTINATIONS", IInventoryValidDestinations.class);
    private static final IQueryKey<IServiceLocation> ALL_SERVICE_LOCATIONS =
            new QueryKey("ALL_SERVICE_LOCATIONS", IServiceLocation.class);
    private static final Logger LOG = LogManager.getLogger(InventoryHelper.class);
    private static final InventoryDocConfigHelper CONFIG_HELPER = new InventoryDocConfigHelper();

    @Inject
    private ILocationFactory _locationFactory;
    @Inject
    protected TransDateProvider _transDateProvider;

    /**
     * Determine the expected name of a query argument based on the naming convention
     * @param argField
     * @return
     */
    public static String makeArg(String argField) {
        // Builds the query argument name from a field name, e.g. "statusCode" gives
        // "argStatusCode". An empty field name throws, because substring(0, 1) needs at least one
        // character.
        return "arg" + argField.substring(0, 1).toUpperCase() + argField.substring(1);
    }

    /**
     * Not publicly constructible. The injected fields are only filled when the instance is created
     * through the injector.
     */
    protected InventoryHelper() {
    }

    /**
     * Helper to add an inventory document modifier
     * @param argTransaction
     * @param argDoc
     */
    public void addDocumentModifier(IRetailTransaction argTransaction, IInventoryDocument argDoc) {
        // Any failure is logged and swallowed, leaving the transaction without the modifier.
        try {
            IInventoryDocumentModifier documentMod =
                    (IInventoryDocumentModifier) DataFactory.createObject(IInventoryDocumentModifier.class);
            documentMod.setInventoryDocument(argDoc);
            argTransaction.addInventoryDocumentModifier(documentMod);
        } catch (Exception ex) {
            LOG.error("CAUGHT EXCEPTION", ex);
        }
    }

    /**
     * Helper to add a journal note
     * @param doc
     * @param argNoteText
     * @param argParty
     * @return
     */
    public IDocumentNote addNote(IInventoryDocument doc, String argNoteText, IParty argParty) {
        IDocumentNote note = (IDocumentNote) DataFactory.createObject(IDocumentNote.class);
        // The note is attached before its fields are set. Its timestamp is the current clock time.
        doc.addDocumentNote(note);

        note.setNoteDatetimestamp(DateUtils.getNewDate());
        note.setCreatorParty(argParty);
        note.setNote(argNoteText);

        return note;
    }

    /**
     * Helper to add a shipment
     * @param doc
     * @return
     */
    public IShipment addShipment(IInventoryDocument doc) {
        IShipment shipment = createShipment();

        doc.addShipment(shipment);

        return shipment;
    }

    /**
     * Make a shipping document at the end status. If you need other end-of-life processing on
     * top of this, make this call first, as it does a blanket application of close status codes.
     * @param argDoc
     */
    public void closeDocument(IInventoryDocument argDoc) {
        // Close line items
        for (IInventoryDocumentLineItem lineItem : argDoc.getInventoryDocumentLineItems()) {
            // VOID lines keep their status and posted values. Every other line is closed with its
            // temporary unit cost and count posted as final.
            if (!"VOID".equals(lineItem.getTempStatusCode())) {
                lineItem.setTempStatusCode("CLOSED");
                lineItem.setTempPostedCost(lineItem.getTempUnitCost());
                lineItem.setTempPostedCount(lineItem.getTempUnitCount());
            }
        }

        // Close shipments
        for (IShipment shipment : argDoc.getShipments()) {
            if (!"VOID".equals(shipment.getTempShipmentStatusCode())) {
                shipment.setTempShipmentStatusCode("CLOSED");
            }
        }

        // Close cartons
        for (ICarton carton : argDoc.getCartons()) {
            // Cartons are closed regardless of their current status, VOID included.
            carton.setTempCartonStatusCode("CLOSED");
        }

        argDoc.setTempStatusCode("CLOSED");
        // The completion time is the current clock time, not a business date.
        argDoc.setCompleteDateTime(DateUtils.getNewDate());
    }

    /**
     * Create an inventory document for a given date
     * @param argBusinessDate
     * @param argType
     * @param argDocumentId
     * @param location
     * @return
     */
    public IInventoryDocument createInventoryDocument(Date argBusinessDate, InvDocType argType,
            String argDocumentId, long location) {

        // Set journal DataId with document type and sequence based on user selected doc sub-type.
        InventoryDocumentId journalId = new InventoryDocumentId();
        journalId.setOrganizationId(ConfigurationMgr.getOrganizationId());
        journalId.setDocumentTypeCode(argType.getDocumentType());
        journalId.setRetailLocationId(location);
        String documentId;

        // A null or empty id draws the next value from the subtype's sequence. A given id is used
        // as is.
        if (StringUtils.isEmpty(argDocumentId)) {
            documentId = SequenceFactory.getNextStringValue(argType.getSequenceType());
        } else {
            documentId = argDocumentId;
        }

        journalId.setDocumentId(documentId);
        IInventoryDocument doc = (IInventoryDocument) DataFactory.createObject(journalId, IInventoryDocument.class);

        // Set document level properties
        doc.setDocumentSubtypeCode(argType.getDocumentName());
        doc.setCreateDateTime(argBusinessDate);
        doc.setLastActivityDate(argBusinessDate);
        // The status is set before startTemp, and isDocumentClosed falls back to it when no
        // temporary status is set.
        doc.setStatusCode("OPEN");
        doc.startTemp();
        doc.setRecordCreationType("STORE");

        // Set originator information
        IRetailLocation loc = _locationFactory.getStoreById(location);
        doc.setOriginatorId(Long.toString(loc.getRetailLocationId()));
        doc.setOriginatorName(loc.getDescription());
        IAddress address = AddressHelper.getInstance().createNewAddress();
        address.setAddress1(loc.getAddress1());
        address.setAddress2(loc.getAddress2());
        address.setCity(loc.getCity());
        address.setState(loc.getState());
        address.setPostalCode(loc.getPostalCode());
        address.setCountry(loc.getCountry());
        address.setNeighborhood(loc.getNeighborhood());
        address.setCounty(loc.getCounty());
        doc.setOriginatorAddress(address);

        return doc;
    }

    /**
     * Create an inventory document for a given date
     * @param argDateProvider
     * @param argType
     * @param argDocumentId
     * @param argLocation
     * @return
     * @deprecated use {@link #createInventoryDocument(java.util.Date, dtv.pos.inventory.type.InvDocType, java.lang.String, long) }
     */
    @Deprecated
    public IInventoryDocument createInventoryDocument(IDateProvider argDateProvider, InvDocType argType,
            String argDocumentId, long argLocation) {
        return createInventoryDocument(argDateProvider.getDate(), argType, argDocumentId, argLocation);
    }

    /**
     * Helper to create a new shipment
     * @return
     */
    public IShipment createShipment() {
        IShipment shipment = (IShipment) DataFactory.createObject(IShipment.class);
        shipment.setTempShipmentStatusCode("OPEN");
        shipment.setRecordCreationType("STORE");
        return shipment;
    }

    /**
     * Given a shipment and an associated DOCUMENT line item, find the matching shipment LINE item
     * @param argShipment
     * @param argLineItem
     * @return
     */
    public IShipmentLineItem getAssociatedShipmentLineItem(IShipment argShipment,
            IInventoryDocumentLineItem argLineItem) {

        List<IShipmentLineItem> shipItems = null;
        IShipmentLineItem matchedShipItem = null;
        shipItems = argShipment.getShipmentLineItems();

        for (IShipmentLineItem shipItem : shipItems) {
            IInventoryDocumentLineItem item = shipItem.getInventoryLineItem();
            InventoryDocumentLineItemId itemId = (InventoryDocumentLineItemId) item.getObjectId();
            InventoryDocumentLineItemId docItemId = (InventoryDocumentLineItemId) argLineItem.getObjectId();

            // The first shipment line whose document line has the same object id wins. Null means
            // none matches.
            if (itemId.equals(docItemId)) {
                matchedShipItem = shipItem;
                break;
            }
        }

        return matchedShipItem;
    }

    /**
     * If there are cross reference documents associated, get one
     * @param argDocument
     * @return
     */
    public IInventoryDocument getCrossReferenceDocument(IInventoryDocument argDocument) {
        // Only the first line carrying a cross reference is used. Returns null when no line has
        // one or the referenced document does not exist.
        IInventoryDocumentCrossReference xref = getInventoryCrossReference(argDocument);
        IInventoryDocument result = null;
        if (xref != null) {
            InventoryDocumentId id = new InventoryDocumentId();
            id.setDocumentId(xref.getCrossRefDocumentId());
            id.setDocumentTypeCode(xref.getCrossRefDocumentTypeCode());
            id.setRetailLocationId(xref.getRetailLocationId());
            result = (IInventoryDocument) DataFactory.getObjectByIdNoThrow(id);
        }

        return result;
    }

    /**
     * Get the destination name of a shipment based on the shipment document type
     * @param shipment
     * @return
     */
    public String getDestinationName(IShipment shipment) {
        IInventoryDocument doc = shipment.getParentDocument();
        InvDocType docType = getShippingDocType(doc.getDocumentSubtypeCode());
        // The name source follows the configured addressing. Retail location uses the store
        // description, service location uses the stored name, and otherwise the destination
        // party's first and last name are used.
        if (docType.isRetailLocationAddressing()) {
            return shipment.getDestinationRetailLocation().getDescription();
        } else {
            if (docType.isServiceLocationAddressing()) {
                return shipment.getDestinationName();
            } else {
                if (shipment == null || shipment.getDestinationParty() == null) {
                    return null;
                } else {
                    // A missing first name gives just the last name. A missing last name leaves a
                    // trailing space after the first name.
                    StringBuilder sb = new StringBuilder();
                    String first = shipment.getDestinationParty().getFirstName();
                    if (first != null) {
                        sb.append(first);
                        sb.append(" ");
                    }
                    String last = shipment.getDestinationParty().getLastName();
                    if (last != null) {
                        sb.append(last);
                    }
                    return sb.toString();
                }
            }
        }
    }

    /**
     * Get the destination name of a shipment based on the shipment document type
     * @param shipment
     * @return
     * @deprecated use {@link #getDestinationName(dtv.xst.dao.inv.IShipment)}
     */
    @Deprecated
    public String getDestinatonName(IShipment shipment) {
        return getDestinationName(shipment);
    }

    /**
     * Get subtypes for new given document type
     * @param argType
     * @return
     */
    public List<InvDocType> getDocTypesForNew(InventoryDocumentType argType) {
        return getDocTypes(new InventoryDocumentTester(argType) {
            @Override
            public boolean test(InventoryDocConfig cfg) {
                return cfg.getDisplayForNew() && matchType(cfg);
            }
        });
    }

    /**
     * Get subtypes for search given document type
     * @param argType
     * @return
     */
    public List<InvDocType> getDocTypesForSearch(InventoryDocumentType argType) {
        return getDocTypes(new InventoryDocumentTester(argType) {
            @Override
            public boolean test(InventoryDocConfig cfg) {
                return cfg.getDisplayForSearch() && matchType(cfg);
            }
        });
    }

    /**
     * Gets the inventory control document subtypes to include in search queries
     * for a given inventory control document type
     * @param argDocType
     * @return
     */
    public List<String> getIncludedDocSubtypes(InventoryDocumentType argDocType) {
        List<String> includedSubtypes = new ArrayList<String>();

        for (InventoryDocConfig docConfig : CONFIG_HELPER.getAllInvDocConfigs()) {
            if (argDocType.matches(docConfig.getDocumentType()) && docConfig.getDisplayForSearch()) {
                includedSubtypes.add(docConfig.getDocumentName());
            }
        }

        return includedSubtypes;
    }

    /**
     * Get inventory control documents given fields to search by
     * @param argFields
     * @param argDocType
     * @param argRetailLocationId
     *
     * @return
     */
    public IQueryResultList<InvDocSearchResult> getInvControlDocs(Collection<IKeyedValue<String, ?>> argFields,
            InventoryDocumentType argDocType, Integer argRetailLocationId) {

        // Default case: exclude those doc subtypes that are not intended to be searched
        return getInvControlDocs(argFields, argDocType, argRetailLocationId, false);
    }

    /**
     * Get inventory control documents given fields to search by
     * @param argFields
     * @param argDocType
     * @param argRetailLocationId
     * @param argIncludedOnly - set to true if you want to INCLUDE doc subtypes
     * that are intended to be searched and exclude all others
     * @return
     */
    public IQueryResultList<InvDocSearchResult> getInvControlDocs(Collection<IKeyedValue<String, ?>> argFields,
            InventoryDocumentType argDocType, Integer argRetailLocationId, boolean argIncludedOnly) {
        try {
            Map<String, Object> params = new HashMap<String, Object>();

            if (argRetailLocationId != null) {
                params.put("argRetailLocationId", argRetailLocationId.intValue());
            }

            if (argDocType != null) {
                params.put(ARG_DOCUMENT_TYPE, argDocType.getName());
            }

            // there are times when we do not want to include doc subtypes that don't
            // have the search flag on yes in inv_doc_config
            if (argIncludedOnly) {
                // we only want to search what we can see
                List<String> includedSubtypes = getIncludedDocSubtypes(argDocType);

                // The subtype list is only sent when non-empty. An empty list means no subtype
                // filter at all, not "match nothing".
                if (!includedSubtypes.isEmpty()) {
                    params.put(ARG_INCLUDED_SUBTYPES, includedSubtypes);
                }
            } else {
                // we exclude what we are not allowed to see
                List<String> excludedSubtypes = getExcludedDocSubtypes(argDocType);

                if (!excludedSubtypes.isEmpty()) {
                    params.put(ARG_EXCLUDED_SUBTYPES, excludedSubtypes);
                }
            }

            for (IKeyedValue<String, ?> field : argFields) {
                Object searchValue = field.getValue();

                if (searchValue != null) {
                    String searchString = searchValue.toString().trim();

                    // A "statusCode" field must carry an InventoryDocumentStatus. Any other value
                    // type fails the cast, is logged, and gives an empty result.
                    if ("statusCode".equals(field.getKey())) {
                        InventoryDocumentStatus status = (InventoryDocumentStatus) searchValue;
                        params.put(makeArg(field.getKey()), status.getCode());
                    } else if (searchValue instanceof InvDocType) {
                        InvDocType rdt = (InvDocType) searchValue;
                        params.put(makeArg(field.getKey()), rdt.getCode());
                    } else if (searchString.length() > 0) {
                        params.put(makeArg(field.getKey()), searchString);
                    }
                }
            }

            // Default the property key to REFERENCE_ID when none was given
            if (!params.containsKey(ARG_DOCUMENT_PROPERTY_KEY)) {
                params.put(ARG_DOCUMENT_PROPERTY_KEY, "REFERENCE_ID");
            }

            IQueryResultList<InvDocSearchResult> docs = DataFactory.getObjectByQuery(INV_CTL_DOC_LOOKUP_SQL, params);
            // The sort needs argDocType's attention days. Any exception, including one from the
            // sort, lands in the generic catch and yields an empty list.
            Collections.sort(docs, new InventoryDocumentComparator(argDocType.getAttentionDays()));
            return docs;
        } catch (ObjectNotFoundException ex1) {
            LOG.debug("No Inventory Control Docs Found");
        } catch (Exception ex) {
            LOG.error("CAUGHT EXCEPTION", ex);
        }

        // Callers always get a list, never null. It is empty when nothing is found or any error
        // occurs.
        return new QueryResultList(InvDocSearchResult.class);
    }

    /**
     * Get the inventory document type object
     * @param argType
     * @param argName
     * @return
     */
    public InvDocType getInvDocType(String argType, String argName) {
        InventoryDocConfig config = CONFIG_HELPER.getInvDocConfig(argType, argName);
        // Unlike getInventoryDocType, this returns null when no config exists for the type and
        // name.
        InvDocType docType = config != null ? new InvDocType(config) : null;
        return docType;
    }

    /**
     * Get inventory document line item, corresponding to given order line.
     * @param argDocument
     * @param argOrderLine
     *
     * @return
     */
    public IInventoryDocumentLineItem getInventoryDocLine(IInventoryDocument argDocument, IOrderLineDetail argOrderLine) {
        IInventoryDocumentLineItem result = null;

        for (IInventoryDocumentLineItem docLineItem : argDocument.getInventoryDocumentLineItems()) {
            // The order line's control number is the external order id followed directly by the
            // detail line number, e.g. "EXT1" and 3 give "EXT13".
            String orderLineCtrlNumber = argOrderLine.getExternalOrderId()
                    + argOrderLine.getDetailLineNumber();

            // The first line matching item, document id, organization and control number wins.
            // Null means no line matches.
            if (docLineItem.getInventoryItemId().equals(argOrderLine.getItemId())
                    && docLineItem.getDocumentId().equals(argOrderLine.getOrderId())
                    && (docLineItem.getOrganizationId() == argOrderLine.getOrganizationId())
                    && docLineItem.getControlNumber().equals(orderLineCtrlNumber)) {
                result = docLineItem;
                break;
            }
        }

        return result;
    }

    /**
     * Get the inventory document type object
     * @param argDocType
     * @param argName
     * @return
     */
    public InvDocType getInventoryDocType(InventoryDocumentType argDocType, String argName) {
        // The config result is wrapped without a null check, unlike getInvDocType.
        return new InvDocType(CONFIG_HELPER.getInvDocConfig(argDocType.getName(), argName));
    }

    /**
     * Get an inventory item, given an inventory item id.
     * @param argInvItemId
     *
     * @return
     */
    public IItem getInventoryItem(String argInvItemId) {
        try {
            return ItemLocator.getLocator().lookupItem(argInvItemId);
        } catch (ObjectNotFoundException ex) {
            LOG.info("CAUGHT EXCEPTION", ex);
        }

        return null;
    }

    /**
     * Get inventory valid destinations for given locations.
     * @param argSourceLocationId
     * @param argDocType
     * @param argRetailLocationId
     *
     * @return
     */
    public List<IInventoryValidDestinations> getInventoryValidDestinations(long argSourceLocationId,
            InvDocType argDocType,
            int argRetailLocationId) {
        List<IInventoryValidDestinations> results = new ArrayList<IInventoryValidDestinations>();
        String docType = argDocType.getDocumentType();
        String docSubType = argDocType.getDocumentName();

        // Service-location destinations are not read from the valid-destinations table. One
        // unsaved destination is built per service location of the organization.
        if ("SERVICE_LOCATION".equalsIgnoreCase(argDocType.getAddressing())) {
            // give a service location id and document subtype
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("argOrganizationId", ConfigurationMgr.getOrganizationId());

            List<IServiceLocation> serviceLocs =
                    DataFactory.getObjectByQueryNoThrow(ALL_SERVICE_LOCATIONS, params);

            for (IServiceLocation s : serviceLocs) {
                InventoryValidDestinationsId id = new InventoryValidDestinationsId();
                id.setDestinationId(s.getServiceLocationId());
                id.setDestinationTypeEnum("SERVICE_LOCATION");
                id.setDocumentSubtypeCode(docSubType);
                id.setDocumentTypeCode(docType);
                id.setRetailLocationId((long) argRetailLocationId);
                IInventoryValidDestinations destination =
                        (IInventoryValidDestinations) DataFactory.createObject(id, IInventoryValidDestinations.class);
                destination.setDescription(s.getServiceLocDescription());
                results.add(destination);
            }
        } else {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("argDocType", docType);
            params.put("argDocSubType", docSubType);
            params.put("argDestinationType", argDocType.getAddressing());

            // The query is filtered by the source store only when the document type is configured
            // for per-store destinations. Otherwise destinations of all stores come back.
            if (argDocType.isValidDestinationsByStore()) {
                params.put("argRetailLocationId", (int) argSourceLocationId);
            }

            results = DataFactory.getObjectByQueryNoThrow(INVENTORY_VALID_DESTINATIONS, params);
        }

        return results;
    }

    /**
     * Get inventory location modifiers on behalf of a kit item's components
     * @param argLineItem
     * @param argKitItemInventoryLocationModifier
     * @param negate - not used
     * @return
     */
    public List<IInventoryLocationModifier> getKitComponentInventoryLocationModifiers(IInventoryDocumentLineItem argLineItem,
            IInventoryLocationModifier argKitItemInventoryLocationModifier,
            boolean negate) {
        List<IInventoryLocationModifier> results = new ArrayList<IInventoryLocationModifier>();
        // The kit modifier must be a DocumentInventoryLocationModifierModel, or this cast throws.
        DocumentInventoryLocationModifierModel kitItemInventoryLocationModifier =
                (DocumentInventoryLocationModifierModel) argKitItemInventoryLocationModifier;

        // Get kit item's components
        List<KitComponentDetailResult> kitCompResults =
                KitUtils.getComponentItemDetails(argLineItem.getItem(), _transDateProvider);

        // For each kit component item:
        for (KitComponentDetailResult kitCompResult : kitCompResults) {
            // Each component must resolve through ItemLocator. Source, destination, buckets and
            // action are copied unchanged from the kit's modifier.
            IItem kitComp = ItemLocator.getLocator().lookupItem(kitCompResult.getComponentItemId());
            IInventoryLocationModifier kitCompInvLocMod =
                    (IInventoryLocationModifier) DataFactory.createObject(IDocumentInventoryLocationModifier.class);

            kitCompInvLocMod.setItemId(kitComp.getItemId());
            // Component quantity is per-kit quantity times kit quantity, e.g. 2 per kit times 3
            // kits gives 6.
            kitCompInvLocMod.setQuantity(new BigDecimal(kitCompResult.getQuantity()).multiply(kitItemInventoryLocationModifier.getQuantity()));
            kitCompInvLocMod.setSourceLocationId(kitItemInventoryLocationModifier.getSourceLocationId());
            kitCompInvLocMod.setDestinationLocationId(kitItemInventoryLocationModifier.getDestinationLocationId());
            kitCompInvLocMod.setSourceBucketId(kitItemInventoryLocationModifier.getSourceBucketId());
            kitCompInvLocMod.setDestinationBucketId(kitItemInventoryLocationModifier.getDestinationBucketId());
            kitCompInvLocMod.setActionCode(kitItemInventoryLocationModifier.getActionCode());
            results.add(kitCompInvLocMod);
        }

        return results;
    }

    /**
     * Get inventory control documents given fields to search by
     * @param argDateProvider
     * @param argDocType
     * @param argRetailLocationId
     * @return
     */
    public InvDocSearchResult[] getOldInvControlDocs(TransDateProvider argDateProvider,
            InventoryDocumentType argDocType,
            int argRetailLocationId) {
        // Find the date that we need to use as the cutoff
        Date targetDate = DateUtils.dateAdd(CalendarField.DAY, -argDocType.getAttentionDays(), argDateProvider.getDateTime());

        try {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("argRetailLocationId", argRetailLocationId);

            if (argDocType != null) {
                params.put(ARG_DOCUMENT_TYPE, argDocType.getName());
            }

            params.put("argLastActivityDate", targetDate);

            List<String> excludedSubtypes = getExcludedDocSubtypes(argDocType);

            if (!excludedSubtypes.isEmpty()) {
                params.put(ARG_EXCLUDED_SUBTYPES, excludedSubtypes);
            }

            try {
                Collection<InvDocSearchResult> docs = DataFactory.getObjectByQuery(INV_CTL_OLD_DOC_LOOKUP_SQL, params);
                // Returns the matches as an array. Not found or any error gives an empty array,
                // never null.
                return docs.toArray(new InvDocSearchResult[docs.size()]);
            } catch (ObjectNotFoundException ex1) {
                LOG.info("No old documents requiring attention found.");
            }
        } catch (Exception ex) {
            LOG.error("CAUGHT EXCEPTION", ex);
        }

        return new InvDocSearchResult[0]; //no matches
    }

    /**
     * Get the receiving type object
     * @param argName
     * @return
     */
    public InvDocType getReceivingDocType(String argName) {
        return getInventoryDocType(InventoryDocumentType.RECEIVING, argName);
    }

    /**
     * Get subtypes for new for receiving
     * @return
     */
    public List<InvDocType> getReceivingDocTypesForNew() {
        return getDocTypes(new InventoryDocumentTester(InventoryDocumentType.RECEIVING) {
            @Override
            public boolean test(InventoryDocConfig cfg) {
                return cfg.getDisplayForNew() && matchType(cfg);
            }
        });
    }

    /**
     * Get subtypes for search for receiving
     * @return
     */
    public List<InvDocType> getReceivingDocTypesForSearch() {
        return getDocTypes(new InventoryDocumentTester(InventoryDocumentType.RECEIVING) {
            @Override
            public boolean test(InventoryDocConfig cfg) {
                return cfg.getDisplayForSearch() && matchType(cfg);
            }
        });
    }

    /**
     * Get the shipping type object
     * @param argName
     * @return
     */
    public InvDocType getShippingDocType(String argName) {
        return getInventoryDocType(InventoryDocumentType.SHIPPING, argName);
    }

    /**
     * Get subtypes for new for shipping
     * @return
     */
    public List<InvDocType> getShippingDocTypesForNew() {
        return getDocTypes(new InventoryDocumentTester(InventoryDocumentType.SHIPPING) {
            @Override
            public boolean test(InventoryDocConfig cfg) {
                return cfg.getDisplayForNew() && matchType(cfg);
            }
        });
    }

    /**
     * Get subtypes for search for shipping
     * @return
     */
    public List<InvDocType> getShippingDocTypesForSearch() {
        return getDocTypes(new InventoryDocumentTester(InventoryDocumentType.SHIPPING) {
            @Override
            public boolean test(InventoryDocConfig cfg) {
                return cfg.getDisplayForSearch() && matchType(cfg);
            }
        });
    }

    /**
     * Find out whether an inventory line associated with the order line/ document passed in does or doesn't exists.
     * @param argDocument
     * @param argOrderLine
     *
     * @return
     */
    public boolean inventoryDocLineExist(IInventoryDocument argDocument, IOrderLineDetail argOrderLine) {
        IInventoryDocumentLineItem inventoryLine = getInventoryDocLine(argDocument, argOrderLine);
        boolean result = inventoryLine != null;

        return result;
    }

    /**
     * Check if document status is CLOSED
     * @param doc
     * @return
     */
    public boolean isDocumentClosed(IInventoryDocument doc) {
        boolean results = false;
        String docStatusCode = null;

        // The temporary status takes precedence. The persisted status is checked only when no
        // temporary one is set.
        docStatusCode = doc.getTempStatusCode();

        if (docStatusCode == null) {
            docStatusCode = doc.getStatusCode();
        }

        if ("CLOSED".equals(docStatusCode)) {
            results = true;
        }

        return results;
    }

    /**
     * Check whether status code passed in allows documents to be modified.
     * @param argStatusCode
     *
     * @return
     */
    public boolean isEditableStatus(String argStatusCode) {
        // Any status other than CLOSED or VOID counts as editable, including null.
        if ("CLOSED".equals(argStatusCode)) {
            return false;
        }

        if ("VOID".equals(argStatusCode)) {
            return false;
        }

        return true;
    }

    /**
     * Check whether stock valuation is enabled for the type of the given document
     * @param argDoc
     * @return
     */
    public boolean isStockValuationEnabled(IInventoryDocument argDoc) {
        // getInvDocType returns null for an unconfigured type and subtype, so the document's type
        // must have a config.
        InvDocType docType = getInvDocType(argDoc.getDocumentTypeCode(), argDoc.getDocumentSubtypeCode());
        return docType.isStockValuationEnabled();
    }

    /**
     * Get the last shipment
     * @param doc
     * @return
     */
    public IShipment lastShipment(IInventoryDocument doc) {
        IShipment shipment = null;

        // No document or no shipments gives null.
        if (doc == null || doc.getShipments() == null || doc.getShipments().size() == 0) {
            return shipment;
        }

        // Returns the first shipment, in list order, that is not closed or shipped. Only when all
        // are closed does it fall back to the last entry.
        for (IShipment item : doc.getShipments()) {
            if (!isShipmentClosed(item)) {
                shipment = item;
                break;
            }
        }

        if (shipment == null) {
            IShipment[] ships = doc.getShipments().toArray(new IShipment[0]);
            shipment = ships[ships.length - 1];
        }

        return shipment;
    }

    /**
     * Helper for when creating a new carton, that isn't one of the predefined type subtypes
     * @param doc
     * @return
     */
    public ICarton makeCarton(IInventoryDocument doc) {
        // The carton id comes from the SHIPPING_CARTON sequence.
        String cartonId = SequenceFactory.getNextStringValue(SEQ_TYPE_SHIPPING_CARTON);
        return makeCarton(doc, cartonId);
    }

    /**
     * Helper to make a carton with a predetermined value
     * @param doc
     * @param argCartonId
     * @return
     */
    public ICarton makeCarton(IInventoryDocument doc, String argCartonId) {
        CartonId journalId = new CartonId();
        // The carton key copies the document's organization, store, type and id. The carton
        // belongs to that document but is not added to it here.
        journalId.setOrganizationId(doc.getOrganizationId());
        journalId.setRetailLocationId(doc.getRetailLocationId());
        journalId.setDocumentTypeCode(doc.getDocumentTypeCode());
        journalId.setDocumentId(doc.getDocumentId());
        journalId.setCartonId(argCartonId);
        ICarton carton = (ICarton) DataFactory.createObject(journalId, ICarton.class);

        carton.setTempCartonStatusCode("OPEN");

        return carton;
    }

    /**
     * Create a new document line that is for receiving use
     * @param argRetailLocationId
     * @return
     */
    public IInventoryDocumentLineItem makeEmptyInventoryDocumentLineItem(int argRetailLocationId) {
        IInventoryDocumentLineItem line =
                (IInventoryDocumentLineItem) DataFactory.createObject(IInventoryDocumentLineItem.class);

        line.setRetailLocationId(argRetailLocationId);
        line.setRecordCreationType("STORE");
        // This line starts with no item and, unlike makeInventoryDocumentLineItem, no posted cost.
        line.setInventoryItem(null);
        line.setUnitCost(NumberUtils.ZERO);
        line.setUnitCount(NumberUtils.ZERO);
        line.setPostedCount(NumberUtils.ZERO);
        line.setExpectedCount(NumberUtils.ZERO);
        line.setStatusCode("OPEN");
        line.startTemp();

        return line;
    }

    /**
     * Helper to make an historical address
     * @param shipment
     * @param address
     * @return
     */
    public IShipmentAddress makeHistoricalAddress(IShipment shipment, dtv.util.address.IAddress address) {
        shipment.getDestinationName();
        IShipmentAddress shipAddress =
                (IShipmentAddress) DataFactory.createObject(IShipmentAddress.class);

        shipment.setAddress(shipAddress);
        shipAddress.setAddress1(address.getAddress1());
        shipAddress.setAddress2(address.getAddress2());
        shipAddress.setCity(address.getCity());
        shipAddress.setCountry(address.getCountry());
        shipAddress.setPostalCode(address.getPostalCode());
        shipAddress.setState(address.getState());
        shipAddress.setNeighborhood(address.getNeighborhood());
        shipAddress.setCounty(address.getCounty());
        return shipAddress;
    }

    /**
     * Generates an inventory adjustment document
     * @param argDateProvider
     * @param argDocumentId the id of the inventory adjustment document
     * @param argRetailLocationId the location of the inventory adjustment document
     * @return
     */
    public IInventoryDocument makeInventoryAdjustmentDocument(IDateProvider argDateProvider,
            String argDocumentId,
            int argRetailLocationId) {
        // Set the document's identification information (primary key data)
        InventoryDocumentId newDocumentId = new InventoryDocumentId();
        newDocumentId.setOrganizationId(ConfigurationMgr.getOrganizationId());
        newDocumentId.setDocumentTypeCode(InventoryDocumentType.ADJUSTMENT.getName());
        newDocumentId.setRetailLocationId((long) argRetailLocationId);

        String documentId;
        if (StringUtils.isEmpty(argDocumentId)) {
            // Adjustment ids come from the INVENTORY_MOVEMENT sequence unless an id is given.
            documentId = SequenceFactory.getNextStringValue("INVENTORY_MOVEMENT");
        } else {
            documentId = argDocumentId;
        }

        newDocumentId.setDocumentId(documentId);

        // Create the document
        IInventoryDocument doc = (IInventoryDocument) DataFactory.createObject(newDocumentId, IInventoryDocument.class);

        // Initialize document properties
        doc.setLastActivityDate(argDateProvider.getDate());
        doc.setShipments(new ArrayList<IShipment>());
        doc.setCartons(new ArrayList<ICarton>());
        doc.setInventoryDocumentLineItems(new ArrayList<IInventoryDocumentLineItem>());

        // Start temporary mode and set the statuses
        doc.startTemp();
        doc.setTempStatusCode("OPEN");
        doc.setRecordCreationType("STORE");

        // Set originator information
        IRetailLocation loc = _locationFactory.getStoreById(argRetailLocationId);
        doc.setOriginatorId(Long.toString(loc.getRetailLocationId()));
        doc.setOriginatorName(loc.getDescription());
        doc.setStatusCode("OPEN");
        // Adjustments use the type name as their subtype code.
        doc.setDocumentSubtypeCode(InventoryDocumentType.ADJUSTMENT.getName());
        // The creation time is the current clock time, while the last activity date comes from
        // argDateProvider.
        doc.setCreateDateTime(DateUtils.getNewDate());

        return doc;
    }

    /**
     * Create a new document line that is for receiving use
     * @param argItemId
     * @param argRetailLocationId
     * @return
     */
    public IInventoryDocumentLineItem makeInventoryDocumentLineItem(String argItemId, int argRetailLocationId) {
        // A null item id yields null rather than a line, so callers must check the result.
        if (argItemId == null) {
            LOG.warn("passed a null ID, returning a null object");
            return null;
        }

        IInventoryDocumentLineItem line =
                (IInventoryDocumentLineItem) DataFactory.createObject(IInventoryDocumentLineItem.class);

        line.setInventoryItemId(argItemId);
        line.setRetailLocationId(argRetailLocationId);
        line.setRecordCreationType("STORE");
        line.setLineItemTypeCode(LineItemType.ITEM.getName());

        line.setUnitCost(NumberUtils.ZERO);
        line.setPostedCost(NumberUtils.ZERO);
        line.setUnitCount(NumberUtils.ZERO);
        line.setPostedCount(NumberUtils.ZERO);
        line.setExpectedCount(NumberUtils.ZERO);

        line.setStatusCode("OPEN");
        line.startTemp();

        return line;
    }

    /**
     * Build the document line item serial for capturing receiving
     * @param argSerial
     * @return
     */
    public IInventoryDocumentLineSerial makeLineItemSerial(String argSerial) {
        IInventoryDocumentLineSerial serial =
                (IInventoryDocumentLineSerial) DataFactory.createObject(IInventoryDocumentLineSerial.class);
        serial.setSerialNumber(argSerial);

        return serial;
    }

    /**
     * Creates a receiving document with complete/transient state
     * @param argDateProvider
     * @param argModel
     * @param argRtlLocId
     * @return
     */
    public IInventoryDocument makeReceivingDocument(IDateProvider argDateProvider,
            AddReceivingDocumentModel argModel,
            long argRtlLocId) {
        InventoryDocumentId journalId = new InventoryDocumentId();
        journalId.setDocumentTypeCode(InventoryDocumentType.RECEIVING.getName());

        if (StringUtils.isEmpty(argModel.getDocumentId())) {
            // When no id is given, the generated id is written back into argModel, so the caller
            // sees the id the document was created with.
            argModel.setDocumentId(
                    SequenceFactory.getNextStringValue(argModel.getDocumentSubtypeCode().getSequenceType()));
        }

        journalId.setOrganizationId(ConfigurationMgr.getOrganizationId());
        journalId.setDocumentId(argModel.getDocumentId());
        journalId.setRetailLocationId(argRtlLocId);

        IInventoryDocument doc = (IInventoryDocument) DataFactory.createObject(journalId, IInventoryDocument.class);
        doc.setDocumentSubtypeCode(argModel.getDocumentSubtypeCode().getCode());
        doc.setLastActivityDate(argDateProvider.getDate());
        doc.setShipments(new ArrayList<IShipment>());
        doc.setCartons(new ArrayList<ICarton>());
        doc.setInventoryDocumentLineItems(new ArrayList<IInventoryDocumentLineItem>());
        doc.setStatusCode("OPEN");
        doc.startTemp();
        doc.setRecordCreationType("STORE");

        // Set originator (i.e. From) information
        IAddress address = AddressHelper.getInstance().createNewAddress();
        address.setAddress1(argModel.getAddress1());
        address.setAddress2(argModel.getAddress2());
        address.setCity(argModel.getCity());
        address.setState(argModel.getState());
        address.setPostalCode(argModel.getPostalCode());
        address.setCountry(argModel.getCountry());
        address.setNeighborhood(argModel.getNeighborhood());
        address.setCounty(argModel.getCounty());
        doc.setOriginatorAddress(address);
        doc.setOriginatorId(argModel.getReceivedFrom().getDestinationId());
        doc.setOriginatorName(argModel.getReceivedFrom().getDescription());

        return doc;
    }

    /**
     * Creates a receiving document from a given shipping document
     * @param argDateProvider
     * @param argStoreTransfer
     * @param argReceivingSubType
     * @param argRetailLocationId
     * @return
     */
    public IInventoryDocument makeReceivingDocument(IDateProvider argDateProvider,
            IInventoryDocument argStoreTransfer,
            String argReceivingSubType,
            int argRetailLocationId) {
        // Default case is to always create line items
        return makeReceivingDocument(argDateProvider, argStoreTransfer, argReceivingSubType, argRetailLocationId, true);
    }

    /**
     * Creates a receiving document from a given shipping document
     * @param argDateProvider
     * @param argStoreTransfer
     * @param argReceivingSubType
     * @param argRetailLocationId
     * @param argCreateLineItems
     * @return
     */
    public IInventoryDocument makeReceivingDocument(IDateProvider argDateProvider,
            IInventoryDocument argStoreTransfer,
            String argReceivingSubType,
            int argRetailLocationId,
            boolean argCreateLineItems) {
        // Look up the valid destination the transfer is shipped to
        IInventoryValidDestinations shipTo = null;
        InventoryValidDestinationsId id = new InventoryValidDestinationsId();
        id.setOrganizationId(ConfigurationMgr.getOrganizationId());
        id.setRetailLocationId((long) argRetailLocationId);
        id.setDocumentTypeCode(argStoreTransfer.getDocumentTypeCode());
        id.setDocumentSubtypeCode(argStoreTransfer.getDocumentSubtypeCode());
        id.setDestinationTypeEnum("RETAIL_LOCATION");

        List<IShipment> shipments = argStoreTransfer.getShipments();
        IShipment shipment = null;
        long shippingTo = 0;

        // Only the first shipment decides the destination. Further shipments on the transfer are
        // ignored.
        if (shipments != null && shipments.size() > 0) {
            shipment = shipments.get(0);
            shippingTo = shipments.get(0).getDestinationRetailLocationId();
            id.setDestinationId(Long.toString(shippingTo));
        }

        try {
            // A missing valid-destination row does not stop receiving. An unsaved row with the
            // same key is created and used as the "received from" source.
            shipTo = (IInventoryValidDestinations) DataFactory.getObjectById(id);
        } catch (ObjectNotFoundException e) {
            LOG.warn("Could not find inventory valid destination data.", e);
            shipTo = (IInventoryValidDestinations) DataFactory.createObject(id, IInventoryValidDestinations.class);
        }

        // Produce the receiving document
        AddReceivingDocumentModel model = new AddReceivingDocumentModel();
        InvDocType receiveType = getInvDocType(InventoryDocumentType.RECEIVING.getName(), argReceivingSubType);
        model.setDocumentSubtypeCode(receiveType);
        // The receiving document reuses the transfer's document id. Its single carton below reuses
        // the same id again.
        model.setDocumentId(argStoreTransfer.getDocumentId());
        model.setReceivedFrom(shipTo);
        // The receiving document is keyed to the store the transfer ships to, not to
        // argRetailLocationId. When the transfer has no shipments, that store id stays 0.
        IInventoryDocument receive = makeReceivingDocument(argDateProvider, model, shippingTo);

        // Complete the receiving document
        receive.setDescription(argStoreTransfer.getDescription());

        // Create dummy carton
        ICarton phonyCarton = makeCarton(receive, receive.getDocumentId());
        phonyCarton.setControlNumber(SequenceFactory.getNextStringValue(SEQ_TYPE_INV_CTL_CONTROL));
        receive.addCarton(phonyCarton);
        // The transfer and the receiving carton share one control number from the INV_CTL_CONTROL
        // sequence. This shared number links the two documents.
        argStoreTransfer.setControlNumber(phonyCarton.getControlNumber());

        if (argCreateLineItems) {
            // Create receiving document line items
            List<IInventoryDocumentLineItem> items = argStoreTransfer.getInventoryDocumentLineItems();

            if (items != null) {
                for (IInventoryDocumentLineItem line : items) {
                    // Only lines whose persisted status is SHIPPED are expected on the receiving
                    // side. Their shipped unit count becomes the expected count, and the received
                    // count and cost start at zero.
                    if ("SHIPPED".equals(line.getStatusCode())) {
                        IInventoryDocumentLineItem newLine = makeEmptyInventoryDocumentLineItem(argRetailLocationId);
                        newLine.setInventoryItem(line.getInventoryItem());
                        newLine.setExpectedCount(line.getUnitCount());
                        newLine.setUnitCount(NumberUtils.ZERO);
                        newLine.setUnitCost(NumberUtils.ZERO);
                        phonyCarton.addInventoryDocumentLineItem(newLine);
                    }
                }
            }
        }

        // commit the document
        Date createDate = DateUtils.getNewDate();
        receive.setCreateDateTime(createDate);
        receive.setLastActivityDate(argDateProvider.getDate());
        // This replaces the originator id taken from the valid destination in the model-based
        // overload with the transfer's own store id.
        receive.setOriginatorId(String.valueOf(argStoreTransfer.getRetailLocationId()));
        receive.setStatusCode("OPEN");
        // Everything set before this point is committed from the temporary state together. The
        // originator name, address and copied shipment are set after the commit.
        receive.commitTemp();

        receive.setOriginatorName(argStoreTransfer.getOriginatorName());
        receive.setOriginatorAddress(argStoreTransfer.getOriginatorAddress());
        if (shipment != null) {
            IShipment receiveShip = (IShipment) DataFactory.createObject(IShipment.class);
            receiveShip.setDestinationName(shipment.getDestinationName());
            receiveShip.setDestinationParty(shipment.getDestinationParty());
            receiveShip.setDestinationRetailLocation(shipment.getDestinationRetailLocation());
            receiveShip.setExpectedDeliveryDate(shipment.getExpectedDeliveryDate());
            receiveShip.setExpectedShipDate(shipment.getExpectedShipDate());
            receiveShip.setShippingCarrier(shipment.getShippingCarrier());
            receiveShip.setShippingMethod(shipment.getShippingMethod());
            receiveShip.setTrackingNumber(shipment.getTrackingNumber());
            receive.addShipment(receiveShip);
        }

        return receive;
    }

    /**
     * Copies the item of the given line into a new, empty receiving line, resets its counts and
     * cost, and adds it to the first carton of the receiving document.
     *
     * @param argOrderLine
     * @param argReceiveDoc
     * @param argRetailLocationId
     */
    public void makeReceivingDocumentLine(IInventoryDocumentLineItem argOrderLine, IInventoryDocument argReceiveDoc, int argRetailLocationId) {
        IInventoryDocumentLineItem newLine = makeEmptyInventoryDocumentLineItem(argRetailLocationId);
        newLine.setInventoryItem(argOrderLine.getInventoryItem());
        newLine.setExpectedCount(argOrderLine.getUnitCount());
        newLine.setUnitCount(NumberUtils.ZERO);
        newLine.setUnitCost(NumberUtils.ZERO);
        // The receiving document must already have at least one carton; the new line always goes
        // into the first.
        argReceiveDoc.getCartons().get(0).addInventoryDocumentLineItem(newLine);
    }

    /**
     * Generates a shipment line item stub.
     * @param shipment
     * @param docItem
     * @return
     */
    public IShipmentLineItem makeShipmentLineItem(IShipment shipment, IInventoryDocumentLineItem docItem) {
        ShipmentLineItemId id = new ShipmentLineItemId();
        id.setOrganizationId(shipment.getOrganizationId());
        id.setRetailLocationId(shipment.getRetailLocationId());
        id.setDocumentId(shipment.getDocumentId());
        id.setDocumentTypeCode(shipment.getDocumentTypeCode());
        id.setShipmentSequence(shipment.getShipmentSequence());
        // The line sequence is the current count plus one, e.g. 2 existing lines give 3. The new
        // item is not added to the shipment here, so two calls before adding it yield the same
        // sequence.
        id.setLineItemSequence(shipment.getShipmentLineItems().size() + 1);
        IShipmentLineItem shipItem =
                (IShipmentLineItem) DataFactory.createObject(id, IShipmentLineItem.class);
        shipItem.setTempShipQuantity(NumberUtils.ZERO);
        shipItem.setInventoryDocumentLineNumber(docItem.getInventoryDocumentLineNumber());
        shipItem.setTempStatusCode("OPEN");
        return shipItem;
    }

    /**
     * Setup the shipping address property values.
     * @param argValue
     * @return
     */
    public IMutableAddress makeShippingAddress(IInventoryValidDestinations argValue) {
        IMutableAddress address = null;
        Object storeById;

        // RETAIL_LOCATION and party destinations require a numeric destination id, or parsing
        // throws.
        if (argValue.getDestinationTypeEnum().equals("RETAIL_LOCATION")) {
            storeById =
                    LocationFactory.getInstance().getStoreById(Long.parseLong(argValue.getDestinationId()));
        } else if (argValue.getDestinationTypeEnum().equals("SERVICE_LOCATION")) {
            ServiceLocationId id = new ServiceLocationId();
            id.setServiceLocationId(argValue.getDestinationId());
            IServiceLocation serviceLocation =
                    (IServiceLocation) DataFactory.getObjectById(id);
            // The service location must exist, since getObjectById is used without a fallback
            // here.
            storeById = new ShipAddress(serviceLocation.getAddress());
        } else {
            PartyId partyId = new PartyId();
            partyId.setPartyId(Long.valueOf(argValue.getDestinationId()));

            IParty party = (IParty) DataFactory.getObjectByIdNoThrow(partyId, "LOCATION");
            // Returns null when the party is not found. Whatever object a branch yields must
            // implement IMutableAddress for the final cast.
            storeById = (party == null) ? null : (party.getPrimaryLocaleInformation());
        }

        return (IMutableAddress) storeById;
    }

    /**
     * Generates an inventory document object and allocates it to the appropriate store.
     * @param argDateProvider
     * @param argType
     * @param documentId
     * @param location
     * @return
     */
    public IInventoryDocument makeShippingDocument(IDateProvider argDateProvider, InvDocType argType, String documentId, IRetailLocation location) {
        // A null location gives store id 0 to createInventoryDocument.
        long rtlId = location != null ? location.getRetailLocationId() : 0;
        return createInventoryDocument(argDateProvider.getDate(), argType, documentId, rtlId);
    }

    /**
     * Fetch the latest, non-closed shipment from the document. We use this to find the current
     * pending shipment, so we can add details to it and make the destination. If need be we will
     * produce a new one that is not inserted into the database...
     * @param argDateProvider
     * @param argShipment
     * @param doc
     * @return
     */
    public IShipment produceShipment(IDateProvider argDateProvider, IShipment argShipment, IInventoryDocument doc) {
        boolean insertShipment = false;
        IShipment shipment = argShipment;

        if (argShipment == null) {
            for (IShipment item : doc.getShipments()) {
                if (!isShipmentClosed(item)) {
                    shipment = item;
                    break;
                }
            }

            if (shipment == null) {
                insertShipment = true;
            }

            if (insertShipment) {
                // make a new one if there are none
                shipment = addShipment(doc);

                // Use the previous shipment, if any, as the template for the destination values
                List<IShipment> ships = doc.getShipments();
                IShipment template = shipment;

                // With two or more shipments, the second-to-last entry is the template. With only
                // the one just added, the new shipment is its own template, so the copies below
                // read back its own fresh values.
                if (ships != null && ships.size() > 1) {
                    template = ships.get(ships.size() - 2);
                }

                // Copy the template values into the new shipment, cloning address and line items
                shipment.setActualDeliveryDate(argDateProvider.getDate());
                shipment.setDestinationName(template.getDestinationName());
                shipment.setDestinationParty(template.getDestinationParty());
                shipment.setDestinationRetailLocation(template.getDestinationRetailLocation());
                shipment.setExpectedShipDate(template.getExpectedShipDate());
                shipment.setExpectedDeliveryDate(template.getExpectedDeliveryDate());
                shipment.setShippingCarrier(template.getShippingCarrier());
                shipment.setShippingMethod(template.getShippingMethod());
                // The address and line items are cloned rather than shared. This means later edits
                // to the new shipment do not reach the template's objects.
                shipment.setAddress(cloneShipmentAddress(template.getAddress()));
                // A produced shipment starts as IN_PROCESS rather than the OPEN set by
                // createShipment. isShipmentClosed does not treat it as closed.
                shipment.setTempShipmentStatusCode("IN_PROCESS");
                shipment.setShipmentLineItems(cloneShipmentLineItems(template.getShipmentLineItems()));

                // Reset the quantities of the cloned line items
                for (IShipmentLineItem shipmentItem : shipment.getShipmentLineItems()) {
                    shipmentItem.setTempShipQuantity(NumberUtils.ZERO);
                }
            }

            return shipment;
        }

        // A shipment was passed in; make sure it belongs to the document.
        boolean found = false;

        for (IShipment item : doc.getShipments()) {
            if (shipment.getObjectId().equals(item.getObjectId())) {
                found = true;
                break;
            }
        }

        // A passed shipment that does not belong to the document is attached to it before the
        // search. It then takes part in the open-shipment search like any other shipment.
        if (!found) {
            doc.addShipment(shipment);
        }

        // Calling again with a null shipment means the passed shipment is returned only if it is
        // the first shipment on the document that is not closed or shipped. Otherwise the earlier
        // open shipment is returned, or a new one is built when none is open.
        return produceShipment(argDateProvider, null, doc);
    }

    /**
     * Makes a copy of the shipment address
     * @param argTemplate
     * @return
     */
    protected IShipmentAddress cloneShipmentAddress(IShipmentAddress argTemplate) {
        if (argTemplate == null) {
            return null;
        }

        // The clone keeps the template's full key, including its shipment sequence.
        ShipmentAddressId id = new ShipmentAddressId();
        id.setOrganizationId(argTemplate.getOrganizationId());
        id.setDocumentId(argTemplate.getDocumentId());
        id.setDocumentTypeCode(argTemplate.getDocumentTypeCode());
        id.setRetailLocationId(argTemplate.getRetailLocationId());
        id.setShipmentSequence(argTemplate.getShipmentSequence());

        IShipmentAddress address =
                (IShipmentAddress) DataFactory.createObject(id, IShipmentAddress.class);
        address.setAddress1(argTemplate.getAddress1());
        address.setAddress2(argTemplate.getAddress2());
        address.setAddress3(argTemplate.getAddress3());
        address.setAddress4(argTemplate.getAddress4());
        address.setApartment(argTemplate.getApartment());
        address.setCity(argTemplate.getCity());
        address.setState(argTemplate.getState());
        address.setPostalCode(argTemplate.getPostalCode());
        address.setCountry(argTemplate.getCountry());
        address.setTelephone1(argTemplate.getTelephone1());
        address.setTelephone2(argTemplate.getTelephone2());
        address.setTelephone3(argTemplate.getTelephone3());
        address.setTelephone4(argTemplate.getTelephone4());
        address.setNeighborhood(argTemplate.getNeighborhood());
        address.setCounty(argTemplate.getCounty());

        return address;
    }

    /**
     * Copies a list of shipment line items.
     * @param templates
     * @return
     */
    protected List<IShipmentLineItem> cloneShipmentLineItems(List<IShipmentLineItem> templates) {
        if (templates == null) {
            return null;
        }

        ShipmentLineItemId id = null;
        IShipmentLineItem cloned = null;
        List<IShipmentLineItem> clonedList = new ArrayList<IShipmentLineItem>();

        for (IShipmentLineItem item : templates) {
            // Each clone keeps the key of its template line, including shipment and line sequence.
            // It also keeps the template's parent shipment reference.
            id = new ShipmentLineItemId();
            id.setOrganizationId(item.getOrganizationId());
            id.setRetailLocationId(item.getRetailLocationId());
            id.setDocumentTypeCode(item.getDocumentTypeCode());
            id.setLineItemSequence(item.getLineItemSequence());
            id.setDocumentId(item.getDocumentId());
            id.setShipmentSequence(item.getShipmentSequence());

            cloned = (IShipmentLineItem) DataFactory.createObject(id, IShipmentLineItem.class);
            cloned.setCartonId(item.getCartonId());
            cloned.setCreateDate(item.getCreateDate());
            cloned.setCreateUserId(item.getCreateUserId());
            cloned.setDataSource(item.getDataSource());
            cloned.setInventoryDocumentLineNumber(item.getInventoryDocumentLineNumber());
            cloned.setParentShipment(item.getParentShipment());
            cloned.setShipQuantity(item.getShipQuantity());
            cloned.setStatusCode(item.getStatusCode());
            cloned.setTempShipQuantity(item.getTempShipQuantity());
            cloned.setTempStatusCode(item.getTempStatusCode());
            cloned.setUpdateDate(item.getUpdateDate());
            cloned.setUpdateUserId(item.getUpdateUserId());
            clonedList.add(cloned);
        }

        return clonedList;
    }

    /**
     * Get document types based on {@code tester}
     * @param tester
     * @return
     */
    protected List<InvDocType> getDocTypes(InventoryDocumentTester tester) {
        InventoryDocConfig[] configs = CONFIG_HELPER.getAllInvDocConfigs();
        List<InvDocType> results = new ArrayList<InvDocType>(configs.length);

        for (InventoryDocConfig cfg : configs) {
            if (tester.test(cfg)) {
                // The config is fetched again by the tester's type name and the document name. The
                // list is then sorted by InvDocType's natural order.
                InventoryDocConfig c = CONFIG_HELPER.getInvDocConfig(tester.type, cfg.getDocumentName());
                results.add(new InvDocType(c));
            }
        }

        Collections.sort(results);
        return results;
    }

    /**
     * Gets the inventory control document subtypes to exclude in search queries
     * for a given inventory control document type
     * @param argDocType
     * @return
     */
    protected List<String> getExcludedDocSubtypes(InventoryDocumentType argDocType) {
        List<String> excludedSubtypes = new ArrayList<String>();

        for (InventoryDocConfig docConfig : CONFIG_HELPER.getAllInvDocConfigs()) {
            // This is the exact complement of getIncludedDocSubtypes for the same type: matching
            // configs not shown for search.
            if (argDocType.matches(docConfig.getDocumentType()) && !docConfig.getDisplayForSearch()) {
                excludedSubtypes.add(docConfig.getDocumentName());
            }
        }

        return excludedSubtypes;
    }

    /**
     * Look through the line items to find IF there is a cross reference
     * @param argDocument
     * @return
     */
    protected IInventoryDocumentCrossReference getInventoryCrossReference(IInventoryDocument argDocument) {
        IInventoryDocumentCrossReference xref = null;

        for (IInventoryDocumentLineItem line : argDocument.getInventoryDocumentLineItems()) {
            xref = line.getInventoryLineCrossReference();

            if (xref != null) {
                break;
            }
        }

        return xref;
    }

    /**
     * This checks whether a shipment is closed or shipped
     * @param shipment
     * @return
     */
    protected boolean isShipmentClosed(IShipment shipment) {
        boolean results = false;
        // This reads the persisted status, not the temporary status that closeDocument sets.
        // SHIPPED counts as closed here too.
        String status = shipment.getShipmentStatusCode();

        if ("CLOSED".equals(status) || "SHIPPED".equals(status)) {
            results = true;
        }

        return results;
    }

    /**
     * Encapsulates the boolean test used to determine which document types are
     * offered for new or for search.
     */
    private abstract class InventoryDocumentTester {

        /**
         * This field hold what document type is being tested.
         */
        final InventoryDocumentType type;

        /**
         * Constructor
         * @param argType - the document type being used for the tests.
         */
        InventoryDocumentTester(InventoryDocumentType argType) {
            type = argType;
        }

        /**
         * This method returns true if the document type matches the type being tested.
         * @param c
         * @return
         */
        boolean matchType(InventoryDocConfig c) {
            // Exact equality on the type name, whereas the included/excluded subtype lists use
            // InventoryDocumentType.matches.
            return c.getDocumentType().equals(type.getName());
        }

        /**
         * This method returns true if the tests passed against the appropriate values of the
         * {@code InventoryDocConfig}
         * @param cfg
         * @return
         */
        abstract boolean test(InventoryDocConfig cfg);
    }
}
