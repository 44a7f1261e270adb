/*
 * Builds, reads and closes replenishment inventory documents, their line items and related notes,
 * shipments, vendors and sources through DataFactory queries and lookups. Parent and child links
 * between documents come from the parent document id stored in each line's replenishment details.
 * The instance keeps two maps keyed by document id: `isParent` fills the child-result map and
 * `getChildDocuments` reads it, while `getParentDocument` fills the parent map. Search screens
 * pass their fields through `makeAllParamMap`, which turns each date into a day-start value and an
 * end-of-day value before `runQueryWrapResultsWithDate` adds a default status filter and runs the
 * query.
 */
package dtv.pos.inventory.replenishment;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IDataModel;
import dtv.data2.access.IObjectId;
import dtv.data2.access.IQueryKey;
import dtv.data2.access.IQueryResultList;
import dtv.data2.access.ObjectNotFoundException;
import dtv.data2.access.QueryKey;
import dtv.pos.common.CommonHelper;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.employee.IEmployeeHelper;
import dtv.pos.inventory.lookup.InventoryLookupHelper;
import dtv.pos.inventory.replenishment.lookup.results.ReplenishmentOrderQueryResult;
import dtv.pos.inventory.type.InventoryDocumentType;
import dtv.pos.register.ItemLocator;
import dtv.service.ServiceException;
import dtv.util.DateUtils;
import dtv.util.IDateProvider;
import dtv.util.IKeyedValue;
import dtv.util.NumberUtils;
import dtv.util.sequence.SequenceFactory;
import dtv.xst.dao.hrs.IEmployee;
import dtv.xst.dao.inv.ICarton;
import dtv.xst.dao.inv.IDocumentLineItemNote;
import dtv.xst.dao.inv.IDocumentNote;
import dtv.xst.dao.inv.IInventoryDocument;
import dtv.xst.dao.inv.IInventoryDocumentCrossReference;
import dtv.xst.dao.inv.IInventoryDocumentLineItem;
import dtv.xst.dao.inv.IInventoryReplenishmentDocumentLineItem;
import dtv.xst.dao.inv.IInventoryValidDestinations;
import dtv.xst.dao.inv.IShipment;
import dtv.xst.dao.inv.IShipmentLineItem;
import dtv.xst.dao.inv.InventoryDocumentId;
import dtv.xst.dao.inv.InventoryReplenishmentDocumentLineItemId;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.itm.IItemDimensionType;
import dtv.xst.dao.itm.IItemDimensionValue;
import dtv.xst.dao.itm.INonPhysicalItem;
import dtv.xst.dao.itm.IVendor;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ReplenishmentHelper {

    private static final Logger logger_ = LogManager.getLogger(ReplenishmentHelper.class);
    /**
     * Run by `getAllSources` with the single parameter argRetailLocationId.
     */
    private static final IQueryKey<IInventoryValidDestinations> REPLENISHMENT_SOURCES_QUERY =
        new QueryKey<>("REPLENISHMENT_SOURCES", IInventoryValidDestinations.class);

    /**
     * Run by `getSourceEntities` with a one-element list of concatenated source id and type
     * strings.
     */
    private static final IQueryKey<SourceEntityQueryResult> INVENTORY_SOURCE_ENTITIES =
        new QueryKey<>("INVENTORY_SOURCE_ENTITIES", SourceEntityQueryResult.class);

    private static final IQueryKey<IVendor> INVENTORY_VENDORS =
        new QueryKey<>("INVENTORY_VENDORS", IVendor.class);

    /**
     * Run by `areAllSiblingsClosed`, normally with argRtlLocId and argParentDocumentId filled from
     * the document.
     */
    private static final IQueryKey<ReplenishmentOrderQueryResult> SIBLING_DOCUMENT_STATUS =
        new QueryKey<>("SIBLING_DOCUMENT_STATUS", ReplenishmentOrderQueryResult.class);

    /**
     * Run by `isParent` with organization, location and the document's own id as
     * argParentDocumentId.
     */
    private static final IQueryKey<ReplenishmentOrderQueryResult> CHILD_DOCUMENTS =
        new QueryKey<>("CHILD_DOCUMENTS", ReplenishmentOrderQueryResult.class);

    @Inject
    private CommonHelper _commonHelper;
    @Inject
    private InventoryLookupHelper _invLookupHelper;

    /**
     * Child query results by parent document id, filled only by `isParent`. An empty list is
     * cached too, so a known childless document is not queried again. Keys are the document id
     * alone, and entries stay for the life of this instance.
     */
    private final Map<String, List<ReplenishmentOrderQueryResult>> childLineItemsCache_ = new HashMap<>();
    /**
     * Parent documents by child document id. Only found parents are stored, so a missing parent is
     * looked up again on each call.
     */
    private final Map<String, IInventoryDocument> parentDocumentsCache_ = new HashMap<>();

    /**
     * Checks whether all the sibling replenishment documents of the passed document are closed.
     *
     * @param argDocument - Replenishment document whose sibling documents need to be checked.
     * @return - Return true if all the sibling replenishment documents of the passed in document are closed.
     */
    public boolean areAllSiblingsClosed(IInventoryDocument argDocument) {
        return areAllSiblingsClosed(argDocument, new HashMap<>(0));
    }

    /**
     * Fills argRtlLocId and argParentDocumentId into the caller's map only when absent, so callers
     * can override either and the map comes back changed. The loop stops at the first record that
     * is not CLOSED, and the result stays true when the query yields no records.
     */
    public boolean areAllSiblingsClosed(IInventoryDocument argDocument, Map<String, Object> argParams) {
        boolean result = true;
        if (!argParams.containsKey("argRtlLocId")) {
            argParams.put("argRtlLocId", argDocument.getRetailLocationId());
        }
        if (!argParams.containsKey("argParentDocumentId")) {
            argParams.put("argParentDocumentId", getParentDocumentId(argDocument));
        }

        for (ReplenishmentOrderQueryResult record : DataFactory.getObjectByQueryNoThrow(SIBLING_DOCUMENT_STATUS, argParams)) {
            if (!ReplenishmentStatus.CLOSED.matches(record)) {
                result = false;
                break;
            }
        }
        return result;
    }

    /**
     * Void lines are dropped by their persisted status code. The status of each remaining line
     * goes into a set, so duplicate statuses count once before the set is reduced to one order
     * status.
     */
    public ReplenishmentStatus calculateOrderStatus(IInventoryDocument argOrder) {
        Set<ReplenishmentStatus> lineStatuses = new HashSet<>();

        for (IInventoryDocumentLineItem line : filterVoidLineItem(argOrder.getInventoryDocumentLineItems())) {
            lineStatuses.add(ReplenishmentStatus.forName(line.getStatusCode()));
        }

        return ReplenishmentStatus.getLowestCommonDemoninator(lineStatuses);
    }

    /**
     * Lines and shipments are skipped when their temp status is VOID, but every carton is closed.
     * Each closed line also copies its temp unit count into its temp posted count, and the
     * document gets the current time as its complete time.
     */
    public void closeDocument(IInventoryDocument argDocument) {
        IInventoryDocument doc = argDocument;
        for (IInventoryDocumentLineItem lineItem : doc.getInventoryDocumentLineItems()) {
            if (!"VOID".equals(lineItem.getTempStatusCode())) {
                lineItem.setTempStatusCode("CLOSED");
                lineItem.setStatusCode("CLOSED");
                lineItem.setTempPostedCount(lineItem.getTempUnitCount());
            }
        }

        for (IShipment shipment : doc.getShipments()) {
            if (!"VOID".equals(shipment.getTempShipmentStatusCode())) {
                shipment.setTempShipmentStatusCode("CLOSED");
                shipment.setShipmentStatusCode("CLOSED");
            }
        }

        for (ICarton carton : doc.getCartons()) {
            carton.setTempCartonStatusCode("CLOSED");
            carton.setCartonStatusCode("CLOSED");
        }

        doc.setTempStatusCode("CLOSED");
        doc.setStatusCode("CLOSED");
        doc.setCompleteDateTime(DateUtils.getNewDate());
    }

    /**
     * Each call takes the next value of the argSeqType sequence as the new document id. A null
     * document type leaves the type code null.
     */
    public IInventoryDocument createEmptyInventoryDocument(IDateProvider argDateProvider,
                                                           InventoryDocumentType argDocTypeCode,
                                                           String argSeqType,
                                                           String argStatusCode,
                                                           long argRetailLocationId,
                                                           String argEmployeeId) {
        InventoryDocumentId journalId = new InventoryDocumentId();
        journalId.setOrganizationId(ConfigurationMgr.getOrganizationId());
        journalId.setDocumentTypeCode(argDocTypeCode == null ? null : argDocTypeCode.getName());
        journalId.setRetailLocationId(argRetailLocationId);
        journalId.setDocumentId(SequenceFactory.getNextStringValue(argSeqType));
        IInventoryDocument doc = (IInventoryDocument) DataFactory.createObject(journalId, IInventoryDocument.class);
        doc.setCreateDate(argDateProvider.getDate());
        doc.setLastActivityDate(argDateProvider.getDate());
        doc.setOriginatorId(argEmployeeId);
        doc.setCreateDateTime(DateUtils.getNewDate());
        // Empty lists are set here so later add calls and loops over shipments, cartons and lines
        // have a list to work on.
        doc.setShipments(new ArrayList<IShipment>());
        doc.setCartons(new ArrayList<ICarton>());
        doc.setInventoryDocumentLineItems(new ArrayList<IInventoryDocumentLineItem>());
        // The status code is set after startTemp, while the create dates, originator and empty
        // lists are set before it.
        doc.startTemp();
        doc.setStatusCode(argStatusCode);
        doc.setRecordCreationType("STORE");
        return doc;
    }

    /**
     * The new line starts with unit, posted and expected counts of zero. It is added to the given
     * document before it is returned, so callers do not attach it again.
     */
    public IInventoryDocumentLineItem createEmptyInventoryDocumentLineItem(IInventoryDocument argDocument, IItem argItem) {
        IInventoryDocumentLineItem line = (IInventoryDocumentLineItem) DataFactory.createObject(IInventoryDocumentLineItem.class);
        line.setRecordCreationType("STORE");
        line.setInventoryItem(argItem);
        line.setUnitCount(NumberUtils.ZERO);
        line.setPostedCount(NumberUtils.ZERO);
        line.setExpectedCount(NumberUtils.ZERO);
        line.startTemp();
        argDocument.addInventoryDocumentLineItem(line);
        return line;
    }

    /**
     * Returns a new list and leaves the input list unchanged. Only the persisted status code is
     * checked, so a line voided only in its temp status is kept.
     */
    public List<IInventoryDocumentLineItem> filterVoidLineItem(List<IInventoryDocumentLineItem> argLineItems) {
        List<IInventoryDocumentLineItem> result = new ArrayList<IInventoryDocumentLineItem>();

        for (IInventoryDocumentLineItem line: argLineItems) {
            if (!"VOID".equals(line.getStatusCode())) {
                result.add(line);
            }
        }

        return result;
    }

    /**
     * Returns null, not an empty list, when the query raises ObjectNotFoundException, so callers
     * must check for null.
     */
    public List<IInventoryValidDestinations> getAllSources(long argRetailLocationId) {
        List<IInventoryValidDestinations> sources = null;
        Map<String, Object> params = new HashMap<>();
        params.put("argRetailLocationId", argRetailLocationId);
        try {
            sources = DataFactory.getObjectByQuery(REPLENISHMENT_SOURCES_QUERY, params);
        } catch (ObjectNotFoundException ex) {
            logger_.warn("Cannot retrieve any source!");
        }
        return sources;
    }

    /**
     * Relies on `isParent` to fill the child cache. A true result means a non-empty list is cached
     * for this id, so the lookup below cannot miss. Each child id takes its organization from
     * configuration and its location from the parent. A child that cannot be loaded is logged and
     * left out, so the list can be shorter than the query results.
     */
    public List<IInventoryDocument> getChildDocuments(IInventoryDocument argDocument) {
        List<IInventoryDocument> childDocuments = new ArrayList<IInventoryDocument>(0);
        if (!isParent(argDocument)) {
            return childDocuments;
        }

        for (ReplenishmentOrderQueryResult result : childLineItemsCache_.get(argDocument.getDocumentId())) {
            InventoryDocumentId inventoryDocumentId = new InventoryDocumentId();
            inventoryDocumentId.setDocumentId(result.getDocumentId());
            inventoryDocumentId.setDocumentTypeCode(result.getDocumentTypeCode());
            inventoryDocumentId.setOrganizationId(ConfigurationMgr.getOrganizationId());
            inventoryDocumentId.setRetailLocationId(argDocument.getRetailLocationId());
            try {
                IInventoryDocument doc = (IInventoryDocument) DataFactory.getObjectById(inventoryDocumentId);
                childDocuments.add(doc);
            } catch (ObjectNotFoundException exObj) {
                logger_.error("Could not find object", exObj);
            }
        }
        return childDocuments;
    }

    /**
     * Returns the first non-void line whose item id equals the given item's id, or null when there
     * is no match or no non-void lines.
     */
    public IInventoryDocumentLineItem getInventoryDocumentLineItemByItem(IInventoryDocument argDocument, IItem argItem) {
        List<IInventoryDocumentLineItem> lineItems = filterVoidLineItem(argDocument.getInventoryDocumentLineItems());
        if ((lineItems != null) && !lineItems.isEmpty()) {
            for (IInventoryDocumentLineItem lineItem : lineItems) {
                if (lineItem.getItemId().equals(argItem.getItemId())) {
                    return lineItem;
                }
            }
            return null;
        }
        return null;
    }

    public List<IDataModel> getNoteDisplayObjects(IInventoryDocumentLineItem argLine) {
        // Sorts a copy, so the line's own note list keeps its order. The comparator casts every
        // element to IDocumentLineItemNote and orders by note text ascending.
        List<IDataModel> notes = new ArrayList<>(argLine.getNotes());
        if (!notes.isEmpty()) {
            Collections.sort(notes, new Comparator<IDataModel>() {
                @Override
                public int compare(IDataModel argModelA, IDataModel argModelB) {
                    IDocumentLineItemNote noteA = (IDocumentLineItemNote) argModelA;
                    IDocumentLineItemNote noteB = (IDocumentLineItemNote) argModelB;
                    return noteA.getNote().compareTo(noteB.getNote());
                }
            });
        }
        return notes;
    }

    /**
     * The parent id comes from `getParentDocumentId`, and the document type and location come from
     * the child itself.
     */
    public IInventoryDocument getParentDocument(IInventoryDocument argDocument) {
        IInventoryDocument doc = null;
        if (parentDocumentsCache_.containsKey(argDocument.getDocumentId())) {
            doc = parentDocumentsCache_.get(argDocument.getDocumentId());
        } else {
            InventoryDocumentId id = new InventoryDocumentId();
            id.setDocumentId(getParentDocumentId(argDocument));
            id.setDocumentTypeCode(argDocument.getDocumentTypeCode());
            id.setRetailLocationId(argDocument.getRetailLocationId());
            // Uses the NoThrow lookup, so a missing parent gives null instead of an exception and
            // is not cached.
            doc = (IInventoryDocument) DataFactory.getObjectByIdNoThrow(id);

            if(doc != null) {
                parentDocumentsCache_.put(argDocument.getDocumentId(), doc);
            }
        }
        return doc;
    }

    /**
     * Logs and returns null when the order referenced by the receiving line cannot be found.
     */
    public IInventoryDocument getReplenishmentOrder(IInventoryDocumentLineItem argReceivingLineItem) {
        InventoryDocumentId orderId = getReplenishmentOrderId(argReceivingLineItem);
        try {
            return (IInventoryDocument) DataFactory.getObjectById(orderId);
        } catch (ObjectNotFoundException ex) {
            logger_.error("Failed to locate replenishment order from receiving line reference.", ex);
            return null;
        }
    }

    /**
     * Builds the id from the line's cross-reference location, type and document id. Returns null
     * when the line has no cross-reference.
     */
    public InventoryDocumentId getReplenishmentOrderId(IInventoryDocumentLineItem argReceivingLineItem) {
        IInventoryDocumentCrossReference orderReference = argReceivingLineItem.getInventoryLineCrossReference();
        if (orderReference == null) {
            return null;
        }
        InventoryDocumentId id = new InventoryDocumentId();
        id.setRetailLocationId(orderReference.getCrossRefRetailLocationId());
        id.setDocumentTypeCode(orderReference.getCrossRefDocumentTypeCode());
        id.setDocumentId(orderReference.getCrossRefDocumentId());
        return id;
    }

    /**
     * Formats the name as the first letter of the first name, a period, a space and the last name;
     * for example, first name "Pat" and last name "Doe" give "P. Doe". An id that does not parse
     * as a long, such as "abc" or a value past the long range, gives an empty string, as does a
     * party id with no employee.
     */
    public String getRequestorNameById(String argRequestorId) {
        long partyId = 0;
        try {
            partyId = Long.parseLong(argRequestorId);
        } catch (Exception ex) {
            return "";
        }
        IEmployee employee = IEmployeeHelper.getEmployeeByPartyId(partyId);
        if (employee != null) {
            StringBuilder requestor = new StringBuilder();
            requestor.append(employee.getParty().getFirstName().substring(0, 1));
            requestor.append(". ");
            requestor.append(employee.getParty().getLastName());
            return requestor.toString();
        } else {
            return "";
        }
    }

    /**
     * The id and type are joined with no separator; for example, id "100" and type "STORE" give
     * the single key "100STORE". ObjectNotFoundException gives an empty list instead of null.
     */
    public List<SourceEntityQueryResult> getSourceEntities(String argSourceId, String argSourceType) {
        List<String> idTypeList = new ArrayList<String>();
        StringBuilder sb = new StringBuilder();
        sb.append(argSourceId);
        sb.append(argSourceType);
        String idType = sb.toString();
        idTypeList.add(idType);
        Map<String, Object> params = new HashMap<>();
        params.put("@argSourceIdTypes", idTypeList);
        try {
            return DataFactory.getObjectByQuery(INVENTORY_SOURCE_ENTITIES, params);
        } catch (ObjectNotFoundException ex) {
            return new ArrayList<SourceEntityQueryResult>(0);
        }
    }

    /**
     * Returns the first note whose type matches, ignoring case, or null when none matches.
     */
    public IDocumentNote getSpecificDocumentNote(IInventoryDocument argDocument, String argCommentType) {
        for (IDocumentNote note : argDocument.getNotes()) {
            if (argCommentType.equalsIgnoreCase(note.getNoteType())) {
                return note;
            }
        }
        return null;
    }

    /**
     * Returns the first vendor the query yields, or null when the query raises
     * ObjectNotFoundException.
     */
    public IVendor getVendorById(String argVendorId) {
        Map<String, Object> params = new HashMap<>();
        params.put("argVendorId", argVendorId);
        try {
            List<IVendor> venderList = DataFactory.getObjectByQuery(INVENTORY_VENDORS, params);
            return venderList.get(0);
        } catch (ObjectNotFoundException ex) {
            return null;
        }
    }

    /**
     * Walks the parent document's shipments from last to first, so when several shipments hold the
     * line, the one latest in the list is returned. A shipment matches when any of its lines
     * points to an inventory line with the same object id as the given line. Null shipments and
     * shipments without lines are skipped.
     */
    public IShipment getVendorShipment(IInventoryDocumentLineItem argLineItem) {
        List<IShipment> shipments = argLineItem.getParentDocument().getShipments();
        for (int i = shipments.size()-1; i >= 0; i--) {
            IShipment shipment = shipments.get(i);
            if (shipment != null) {
                List<IShipmentLineItem> shipmentItems = shipment.getShipmentLineItems();
                if (shipmentItems != null && !shipmentItems.isEmpty()) {
                    List<IObjectId> objectIds = new ArrayList<IObjectId>();
                    for (IShipmentLineItem item : shipmentItems) {
                        objectIds.add(item.getInventoryLineItem().getObjectId());
                    }
                    if (objectIds.contains(argLineItem.getObjectId())) {
                        return shipment;
                    }
                }
            }
        }
        return null;
    }

    /**
     * True as soon as any line's replenishment details carry a parent document id; a document
     * without lines has no parent.
     */
    public boolean hasParent(IInventoryDocument argDocument) {
        return getParentDocumentId(argDocument) != null;
    }

    /**
     * Queries the available quantity per line at the document's own retail location and stores it
     * as that line's on-hand quantity.
     */
    public void initOnHandQuantities(IInventoryDocument argDocument) {
        BigDecimal itemInventory = BigDecimal.ZERO;
        for (IInventoryDocumentLineItem lineItem : argDocument.getInventoryDocumentLineItems()) {
            try {
                itemInventory = _invLookupHelper.getAvailableQuantity(lineItem.getInventoryItem(), argDocument.getRetailLocationId());
                lineItem.setOnHandQuantity(itemInventory);
            } catch (ServiceException e) {
                // the line keeps its current on-hand quantity
                logger_.error("Could not determine available quantity for a document line item", e);
            }
        }
    }

    /**
     * An item with no class name is looked up again by its id through ItemLocator before the type
     * check. A null lookup result fails the instanceof check and gives false.
     */
    public boolean isNonPhysicalItem(IItem argItem) {
        IItem item = argItem.getClassName() != null ? argItem : ItemLocator.getLocator().lookupItem(argItem.getItemId());
        return item instanceof INonPhysicalItem;
    }

    /**
     * A cached list, empty or not, answers without a query. When the query raises
     * ObjectNotFoundException, false is returned and nothing is cached, so the next call queries
     * again. A non-null result is cached even when empty.
     */
    public boolean isParent(IInventoryDocument argDocument) {
        if (childLineItemsCache_.get(argDocument.getDocumentId()) != null) {
            if (childLineItemsCache_.get(argDocument.getDocumentId()).size() != 0) {
                return true;
            }
            return false;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("argOrganizationId", ConfigurationMgr.getOrganizationId());
        params.put("argRtlLocId", argDocument.getRetailLocationId());
        params.put("argParentDocumentId", argDocument.getDocumentId());

        List<ReplenishmentOrderQueryResult> results;
        try {
            results = DataFactory.getObjectByQuery(CHILD_DOCUMENTS, params);
        } catch (ObjectNotFoundException ex) {
            return false;
        }
        if (results != null) {
            childLineItemsCache_.put(argDocument.getDocumentId(), results);
        }
        return results != null && results.size() != 0;
    }

    /**
     * Reuses an existing non-void line for the same item, so calling twice for one item yields one
     * line. A new line is added to the document before its replenishment details are built, so the
     * details read the keys the line holds at that point. The new line then gets the OPEN status.
     */
    public IInventoryDocumentLineItem makeEmptyReplenishmentInventoryDocumentLineItem(IInventoryDocument argDocument, IItem argItem) {
        IInventoryDocumentLineItem lineItem = getInventoryDocumentLineItemByItem(argDocument, argItem);
        if (lineItem != null) {
            return lineItem;
        }
        IInventoryDocumentLineItem line = createEmptyInventoryDocumentLineItem(argDocument, argItem);
        IInventoryReplenishmentDocumentLineItem invReplenishmentDocLineItem = makeInvRepDocLineItem(line);
        line.setInventoryReplenishmentDocumentLineItem(invReplenishmentDocLineItem);
        line.setStatusCode(ReplenishmentStatus.OPEN.getName());

        return line;
    }

    /**
     * The key copies organization from configuration and document id, type, line number and
     * location from the inventory line. Suggested quantity takes the line's unit count, which is
     * zero for a line from `createEmptyInventoryDocumentLineItem`. Confirmed and shipped
     * quantities start at zero, and the source comes from the item options' defaults.
     */
    public IInventoryReplenishmentDocumentLineItem makeInvRepDocLineItem(IInventoryDocumentLineItem argInvLineItem) {
        InventoryReplenishmentDocumentLineItemId journalId = new InventoryReplenishmentDocumentLineItemId();
        journalId.setOrganizationId(ConfigurationMgr.getOrganizationId());
        journalId.setDocumentId(argInvLineItem.getDocumentId());
        journalId.setDocumentTypeCode(argInvLineItem.getDocumentTypeCode());
        journalId.setInventoryDocumentLineNumber(argInvLineItem.getInventoryDocumentLineNumber());
        journalId.setRetailLocationId(argInvLineItem.getRetailLocationId());

        IInventoryReplenishmentDocumentLineItem line = (IInventoryReplenishmentDocumentLineItem) DataFactory.createObject(
            journalId,
            IInventoryReplenishmentDocumentLineItem.class);

        line.setSuggestedOrderQuantity(argInvLineItem.getUnitCount());

        line.setConfirmedQuantity(NumberUtils.ZERO);
        line.setShippedQuantity(NumberUtils.ZERO);
        line.setSourceId(argInvLineItem.getInventoryItem().getOptions().getDefaultSourceId());
        line.setSourceType(argInvLineItem.getInventoryItem().getOptions().getDefaultSourceType());
        return line;
    }

    public <T> IQueryResultList<T> runQueryWrapResultsWithDate(Collection<IKeyedValue<String, ?>> argFields,
                                                             IQueryKey<T> argKey,
                                                             Map<String, Object> argParams) {
        // `makeAllParamMap` turns a date field keyed "endDate" into argEndDate and
        // argEndDateTimeStamp, the last second of that day. Copying the timestamp over argEndDate
        // makes the end date bound include the whole chosen day.
        Map<String, Object> param = makeAllParamMap(argFields, argParams);
        Object endDateTimeStamp = param.get("argEndDateTimeStamp");
        if (endDateTimeStamp != null) {
            param.put("argEndDate", endDateTimeStamp);
        }

        Object status = param.get("@argReplenishmentStatus");
        Object requestNumber = param.get("argRequestNumber");

        // list requests with the status is not cancel or close
        if ((status == null) && (requestNumber == null)) {
            List<String> filterStatus = new ArrayList<String>();
            filterStatus.add(ReplenishmentStatus.CANCELLED.getName());
            filterStatus.add(ReplenishmentStatus.CLOSED.getName());
            param.put("@argFilterStatus", filterStatus);
        }
        return DataFactory.getObjectByQuery(argKey, param);
    }

    /**
     * Always sets the subtype code to REQUISITION, whatever the document held before.
     */
    public void setDocumentSubtype(IInventoryDocument argDocument) {
        argDocument.setDocumentSubtypeCode("REQUISITION");
    }

    /**
     * Does not stop at the first match, so when several dimension values are equal the last one's
     * description wins. When nothing matches, or the match's description is null, the raw value is
     * returned.
     */
    protected String getDimensionValueDescription(IItemDimensionType argType, String argValue) {
        String desc = null;
        for (IItemDimensionValue value : argType.getDimensionValues()) {
            if (value.getDimensionValue().equals(argValue)) {
                desc = value.getDescription();
            }
        }

        if (desc == null) {
            desc = argValue;
        }
        return desc;
    }

    /**
     * Returns the parent id from the first line, in list order, whose replenishment details have
     * one. It gives null when no line has replenishment details, no line holds a parent id, or
     * there are no lines.
     */
    protected String getParentDocumentId(IInventoryDocument argDocument) {
        String result = null;
        for (IInventoryDocumentLineItem line : argDocument.getInventoryDocumentLineItems()) {
            IInventoryReplenishmentDocumentLineItem reDetails = line.getInventoryReplenishmentDocumentLineItem();
            result = (reDetails == null) ? null : reDetails.getParentDocumentId();
            if (result != null) {
                break;
            }
        }
        return result;
    }

    /**
     * Each Date field adds two entries to argParams, which the caller sees too. For key
     * "startDate" with a date at midnight, argStartDate holds that date and argStartDateTimeStamp
     * holds 23:59:59 of the same day, built by adding one day and then removing one second. All
     * other fields are passed on to CommonHelper.makeParamMap together with the updated argParams.
     */
    protected Map<String, Object> makeAllParamMap(Collection<IKeyedValue<String, ?>> argFields,
                                                Map<String, Object> argParams) {
        Collection<IKeyedValue<String, ?>> argNewFields = new ArrayList<IKeyedValue<String, ?>>();
        for (IKeyedValue<String, ?> field : argFields) {
            if (field.getValue() instanceof Date) {
                String fieldPrefix = "arg";
                String fieldKey = field.getKey();
                // The key is "arg" followed by the field key with its first letter upper-cased, so
                // "endDate" becomes "argEndDate".
                argParams.put(fieldPrefix + fieldKey.substring(0, 1).toUpperCase() + fieldKey.substring(1), field.getValue());
                StringBuilder dateFiledkey = new StringBuilder();
                dateFiledkey.append(fieldPrefix);
                dateFiledkey.append(fieldKey.substring(0, 1).toUpperCase());
                dateFiledkey.append(fieldKey.substring(1));
                dateFiledkey.append("TimeStamp");
                // Uses the default time zone, so the day added follows the calendar day and not a
                // fixed 24 hours.
                Calendar cal = Calendar.getInstance();
                cal.setTime((Date) field.getValue());
                cal.add(Calendar.DAY_OF_MONTH, 1);
                cal.add(Calendar.SECOND, -1);
                argParams.put(dateFiledkey.toString(), cal.getTime());
            } else {
                argNewFields.add(field);
            }
        }

        Map<String, Object> paramMap = _commonHelper.makeParamMap(argNewFields, argParams);
        return paramMap;
    }
}
