/*
 * Exposes one inventory document to a shipping-details form. Each field is read through a getter
 * that derives its value from the document or its last shipment, and most setters ignore input, so
 * the form only displays those values. setShippingDocument is the entry point: it moves two event
 * handlers from the previous document to the new one, rebuilds the filtered line-item list and
 * recomputes the scan count. After that, adding or removing lines or changing a line's status
 * refreshes the list, and any document event whose source is a line item recomputes the count and
 * pushes it to its field.
 */
package dtv.pos.inventory.ship;

import dtv.event.Event;
import dtv.event.EventHandler;
import dtv.event.EventManager;
import dtv.event.IEventAware;
import dtv.event.IEventConstraint;
import dtv.event.constraint.Constraints;
import dtv.event.constraint.NameConstraint;
import dtv.event.constraint.SourceInstanceOfConstraint;
import dtv.i18n.FormattableFactory;
import dtv.i18n.IFormattable;
import dtv.pos.framework.form.BasicListEditModel;
import dtv.pos.framework.form.EditModelFieldMetadata;
import dtv.pos.framework.ui.model.IndirectField;
import dtv.pos.iframework.form.ICardinality;
import dtv.pos.iframework.form.IEditModelField;
import dtv.pos.iframework.form.IEditModelFieldMetadata;
import dtv.pos.inventory.IInventoryDocumentEditModel;
import dtv.pos.inventory.InventoryHelper;
import dtv.pos.inventory.type.InvDocType;
import dtv.pos.inventory.type.InventoryDocumentStatus;
import dtv.pos.register.ShippingLineItemFilter;
import dtv.ui.UIServices;
import dtv.xst.dao.inv.IInventoryDocument;
import dtv.xst.dao.inv.IInventoryDocumentLineItem;
import dtv.xst.dao.inv.IShipment;
import dtv.xst.dao.loc.IRetailLocation;
import dtv.xst.daocommon.ILineItemFilter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

/**
 * Produces data for the shipping document details.
 */
public class ShippingDocumentListEditModel extends BasicListEditModel implements IInventoryDocumentEditModel {

    private static final String CREATE_DATE_FIELD = "createDateTime";

    private static final String DOCUMENT_DESCRIPTION = "description";
    private static final String DOCUMENT_FIELD_KEY = "shippingDocument";
    private static final String DOCUMENT_ID_FIELD_KEY = "documentId";
    private static final String DOCUMENT_STATUS_FIELD_KEY = "documentStatus";

    private static final String ITEM_COUNT_FIELD_KEY = "itemCount";
    private static final String ITEM_CURRENT_COUNT_FIELD_KEY = "currentScanCount";

    private static final String SHIP_DATE = "shipDate";
    private static final String SHIP_TO = "shipTo";
    private static final String REFERENCE_ID = "referenceId";
    private static final String SUBTYPE_FIELD_KEY = "documentSubtypeCode";
    private static final String CARRIER_FIELD = "shippingCarrier";
    private static final String TRACKING_NUMBER_FIELD = "trackingNumber";

    /**
     * Parent metadata passed to IndirectField.makeFieldDef in addDocumentField; it describes an
     * optional IInventoryDocument under the "shippingDocument" key.
     */
    private static final IEditModelFieldMetadata<IInventoryDocument> DOC_FIELD_DEF =
            new EditModelFieldMetadata<IInventoryDocument>(
                    DOCUMENT_FIELD_KEY,
                    IInventoryDocument.class,
                    0,
                    ICardinality.OPTIONAL,
                    null,
                    null,
                    null,
                    null,
                    null);

    /**
     * Matches an event carrying any one of three names: line items added, line items removed, or a
     * line's status code set.
     */
    private static final IEventConstraint LIST_DISPLAY_CONSTRAINT =
            Constraints.or(new IEventConstraint[] {
                    new NameConstraint(IInventoryDocument.ADD_INVENTORYDOCUMENTLINEITEMS),
                    new NameConstraint(IInventoryDocument.REMOVE_INVENTORYDOCUMENTLINEITEMS),
                    new NameConstraint(IInventoryDocumentLineItem.SET_STATUSCODE)
            });

    /**
     * Matches any event whose source is a line item, whatever its name, so count changes on lines
     * are picked up.
     */
    private static final IEventConstraint SCAN_COUNT_CONSTRAINT = new SourceInstanceOfConstraint(
            IInventoryDocumentLineItem.class);

    @Inject
    private EventManager _eventManager;

    @Inject
    private FormattableFactory _ff;

    /**
     * Records the keys passed to addDocumentField, in order; the constructor adds description and
     * documentId this way.
     */
    private final List<String> _documentFieldKeys = new ArrayList<>();
    /**
     * Decides which document lines appear in the list; it is reached through getLineItemFilter, so
     * overriding that getter changes what updateListItems shows.
     */
    private final ILineItemFilter _normalItemFilter = new ShippingLineItemFilter();
    private IInventoryDocument _document;
    /**
     * Sum of temporary unit counts over non-VOID lines, set by computeTotals or
     * setCurrentScanCount; it stays null until one of them first runs.
     */
    private Integer _currentScanCount;
    /** Helper used to look up document types and shipments. **/
    @Inject
    private InventoryHelper _invHelper;

    private final IEventAware _lineDisplayHandler = new EventHandler() {

        protected void handle(Event argEvent) {
            updateListItems();
        }
    };

    /**
     * Recomputes the count before pushing it, so the field receives the new total rather than the
     * previous one.
     */
    private final IEventAware _scanCountHandler = new EventHandler() {

        protected void handle(Event argEvent) {
            computeTotals();
            updateData(ITEM_CURRENT_COUNT_FIELD_KEY, _currentScanCount);
        }
    };

    /**
     * Fields must all be added before initializeFieldState runs; "inventoryDocument" and
     * "shippingDocument" both correspond to _document, which getInventoryDocument and
     * getShippingDocument each return.
     */
    public ShippingDocumentListEditModel() {
        addField("inventoryDocument", IInventoryDocument.class);
        addField("shippingDocument", IInventoryDocument.class);
        addField(SUBTYPE_FIELD_KEY, IFormattable.class);
        addField(ITEM_CURRENT_COUNT_FIELD_KEY, Integer.class);
        addField(DOCUMENT_STATUS_FIELD_KEY, IFormattable.class);
        addField(ITEM_COUNT_FIELD_KEY, Integer.class);
        addDocumentField(DOCUMENT_DESCRIPTION, String.class);
        addDocumentField(DOCUMENT_ID_FIELD_KEY, String.class);
        addField(CREATE_DATE_FIELD, Date.class);
        addField(SHIP_TO, String.class);
        addField(SHIP_DATE, Date.class);
        addField(REFERENCE_ID, String.class);
        addField(CARRIER_FIELD, String.class);
        addField(TRACKING_NUMBER_FIELD, String.class);

        initializeFieldState();
    }

    public Date getCreateDateTime() {
        return _document != null ? _document.getCreateDateTime() : null;
    }

    public Integer getCurrentScanCount() {
        return _currentScanCount;
    }

    public String getDescription() {
        return _document != null ? _document.getDescription() : null;
    }

    public IFormattable getDocumentStatus() {
        // The status comes from the document's temporary status code; with no document the field
        // shows an empty formattable.
        return _document != null ? InventoryDocumentStatus.forName(_document.getTempStatusCode()) : IFormattable.EMPTY;
    }

    public IFormattable getDocumentSubtypeCode() {
        if (_document == null) {
            return IFormattable.EMPTY;
        }
        // Resolves the subtype code to its shipping document type and shows that type's
        // description, wrapped as a literal.
        InvDocType sdt = _invHelper.getShippingDocType(_document.getDocumentSubtypeCode());
        return _ff.getLiteral(sdt.getDescription());
    }

    @Override
    public IInventoryDocument getInventoryDocument() {
        return _document;
    }

    public Integer getItemCount() {
        if (_document == null) {
            return null;
        }

        // Adds the expected counts of every line whose temporary status is not VOID, skipping
        // lines with no expected count; intValue drops fractions, so expected counts 2.5 and 3
        // plus a VOID line of 5 give 2 + 3 = 5.
        int count = 0;
        @SuppressWarnings("unchecked")
        List<IInventoryDocumentLineItem> lineItems = _document.getInventoryDocumentLineItems();
        for (int i = 0; i < lineItems.size(); i++) {
            IInventoryDocumentLineItem item = lineItems.get(i);

            if (!"VOID".equals(item.getTempStatusCode())) {
                BigDecimal expectedCount = null;
                expectedCount = item.getExpectedCount();
                if (expectedCount != null) {
                    count += expectedCount.intValue();
                }
            }
        }
        return count;
    }

    public ILineItemFilter getLineItemFilter() {
        return _normalItemFilter;
    }

    public String getReferenceId() {
        return _document != null ? _document.getStringProperty("REFERENCE_ID") : null;
    }

    /**
     * Gets the Ship Date from the last shipment
     *
     * @return the Ship Date
     */
    public Date getShipDate() {
        if (_document == null) {
            return null;
        } else {
            // InventoryHelper.lastShipment decides which shipment counts as last, and a document
            // without one yields no date.
            IShipment shipment = _invHelper.lastShipment(_document);
            return shipment != null ? shipment.getExpectedShipDate() : null;
        }
    }

    /**
     * Returns the formatted shipper description based on the shipper ID stored in the shipment. If shipping carrier is
     * not set in the shipping doc then the null is returned.
     *
     * @return the shipper description or null.
     */
    public String getShippingCarrier() {
        IShipment shipment = _invHelper.lastShipment(_document);
        // The stored carrier ID is translated through ShipperFactory into the shipper's
        // description; no shipment or no carrier ID yields null.
        return shipment != null && shipment.getShippingCarrier() != null
                ? ShipperFactory.getInstance().getForShipperId(shipment.getShippingCarrier()).getShipperDesc()
                : null;
    }

    public IInventoryDocument getShippingDocument() {
        return _document;
    }

    public String getShipTo() {
        // Returns null when the document or its shipment collection is missing, before the last
        // shipment is looked up.
        if (_document == null || _document.getShipments() == null) {
            return null;
        }
        IShipment shipment = _invHelper.lastShipment(_document);
        if (shipment == null) {
            return null;
        }
        IRetailLocation retLoc = shipment.getDestinationRetailLocation();
        // A destination retail location takes precedence and is shown as its ID and store name, so
        // location 101 named "Downtown" gives "101 - Downtown"; otherwise the destination name is
        // used.
        if (retLoc != null) {
            return retLoc.getRetailLocationId() + " - " + retLoc.getStoreName();
        }

        return shipment.getDestinationName();
    }

    /**
     * Gets the Tracking Number from the last shipment.
     *
     * @return the Tracking Number
     */
    public String getTrackingNumber() {
        IShipment shipment = _invHelper.lastShipment(_document);
        return shipment != null ? shipment.getTrackingNumber() : null;
    }

    /**
     * This setter and the other empty ones accept form writes without changing anything, because
     * their getters derive the value from the document on each read.
     */
    public void setCreateDateTime(Date argCreateDateTime) {
    }

    /**
     * Apart from the document setters, this is the only setter that stores its value;
     * computeTotals overwrites it on the next recount.
     */
    public void setCurrentScanCount(Integer argScanCount) {
        _currentScanCount = argScanCount;
    }

    public void setDescription(String argString) {
    }

    public void setDocumentStatus(IFormattable argDocStatus) {
    }

    public void setDocumentSubtypeCode(IFormattable argDocType) {
    }

    @Override
    public void setInventoryDocument(IInventoryDocument argDocument) {
        setShippingDocument(argDocument);
    }

    public void setItemCount(Integer argItemCount) {
    }

    public void setReferenceId(String argString) {
    }

    public void setShipDate(Date argShipDate) {
    }

    public void setShippingCarrier(String argString) {
    }

    public void setShippingDocument(IInventoryDocument argDocument) {
        // Handlers come off the old document before the reference is replaced; otherwise that
        // document's events would keep refreshing this model.
        if (_document != null) {
            _eventManager.deregisterEventHandler(_lineDisplayHandler, _document);
            _eventManager.deregisterEventHandler(_scanCountHandler, _document);
        }

        _document = argDocument;
        // The list refresh, recount and push happen even for a null document, which clears the
        // list and sets the count to 0.
        updateListItems();
        computeTotals();
        updateData(ITEM_CURRENT_COUNT_FIELD_KEY, _currentScanCount);

        if (argDocument != null) {
            // Handlers are registered only after the fields reflect the new document, and a null
            // document gets none.
            _eventManager.registerEventHandler(_lineDisplayHandler, argDocument, LIST_DISPLAY_CONSTRAINT);
            _eventManager.registerEventHandler(_scanCountHandler, argDocument, SCAN_COUNT_CONSTRAINT);
        }
    }

    public void setShipTo(String argString) {
    }

    public void setTrackingNumber(String argString) {
    }

    public void updateListItems() {
        // _document is read inside the task passed to UIServices.invoke, so the task uses whatever
        // document is current when it runs.
        UIServices.invoke(() -> {
            if (_document == null) {
                clearModel();
            } else {
                // Only the lines accepted by getLineItemFilter become list elements.
                List<? extends dtv.data2.access.IDataModel> displayItems =
                        getLineItemFilter().filter(_document.getInventoryDocumentLineItems());
                getModel().setElements(displayItems);

                // An existing selection is kept; the first element is selected only when nothing
                // is selected.
                if (getSelectionModel().isSelectionEmpty()) {
                    getSelectionModel().selectFirst();
                }

                // Pushes the scan count already held, because this refresh does not recount.
                updateData(ITEM_CURRENT_COUNT_FIELD_KEY, _currentScanCount);
            }
        });
    }

    /**
     * Adds an indirect field (to the document) to this model.
     *
     * @param argFieldKey the indirect field key
     * @param argFieldDataType the indirect field data type
     */
    protected final <T> void addDocumentField(String argFieldKey, Class<T> argFieldDataType) {
        // Builds the field as an indirect field under DOC_FIELD_DEF, then records its key and
        // registers it on this model.
        IndirectField<T> fieldDef = IndirectField.<T>makeFieldDef(this, DOC_FIELD_DEF, argFieldKey, argFieldDataType);

        _documentFieldKeys.add(argFieldKey);
        addField(fieldDef);
    }

    protected void computeTotals() {

        if (_document == null) {
            _currentScanCount = 0;
        } else {
            int count = 0;
            for (IInventoryDocumentLineItem item : _document.getInventoryDocumentLineItems()) {
                // Lines with no temporary unit count, or whose temporary status is VOID, are
                // skipped; counts 4 and 2 plus a VOID line of 3 give 6, and intValue drops any
                // fraction.
                if (item.getTempUnitCount() != null && !"VOID".equals(item.getTempStatusCode())) {
                    count = count + item.getTempUnitCount().intValue();
                }
            }
            _currentScanCount = count;
        }
    }

    /**
     * Replaces the document directly, without moving event handlers, refreshing the list or
     * recounting; those steps happen only through setShippingDocument.
     */
    protected final void setDocImpl(IInventoryDocument argDoc) {
        _document = argDoc;
    }

    /**
     * Updates the named field's value without enabling the control. This is useful when you want to adjust field values
     * on controls that are already disabled.
     *
     * @param argName The name of the field on this edit model.
     * @param argValue The value to use for this field.
     */
    protected void updateData(String argName, Object argValue) {
        // argName must name a field registered in the constructor.
        IEditModelField f = getFieldDef(argName);
        // The read-only flag is lifted only for the write and restored afterward, so a field that
        // was already writable stays writable.
        boolean unwriteProtect = f.isReadOnly();

        if (unwriteProtect) {
            f.setReadOnly(false);
        }
        f.setValue(argValue);
        if (unwriteProtect) {
            f.setReadOnly(true);
        }
    }

}
