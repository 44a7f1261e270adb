package dtv.pos.inventory.replenishment;

import dtv.event.Event;
import dtv.event.EventHandler;
import dtv.event.EventManager;
import dtv.event.IEventAware;
import dtv.event.IEventConstraint;
import dtv.event.constraint.Constraints;
import dtv.event.constraint.NameConstraint;
import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.framework.form.BasicEditModel;
import dtv.pos.framework.form.BasicListEditModel;
import dtv.pos.framework.form.EditModelField;
import dtv.pos.iframework.form.ICardinality;
import dtv.pos.inventory.IInventoryDocumentEditModel;
import dtv.pos.inventory.replenishment.lookup.results.ReplenishmentNonMerchandiseItemsQueryResult;
import dtv.pos.inventory.replenishment.sort.ItemIdComparator;
import dtv.ui.UIServices;
import dtv.ui.model.IListSelectionModel;
import dtv.util.NumberUtils;
import dtv.util.StringUtils;
import dtv.xst.dao.com.CodeLocator;
import dtv.xst.dao.com.IReasonCode;
import dtv.xst.dao.inv.IDocumentLineItemNote;
import dtv.xst.dao.inv.IDocumentNote;
import dtv.xst.dao.inv.IInventoryDocument;
import dtv.xst.dao.inv.IInventoryDocumentLineItem;
import dtv.xst.dao.inv.IInventoryReplenishmentDocumentLineItem;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

/**
 * The EditModel for the List of items being added to the inventory document
 */
public class ReplenishmentListEditModel extends BasicListEditModel implements IInventoryDocumentEditModel {

    private static final String ITEM_ID = "itemId"; //$NON-NLS-1$
    private static final String DESCRIPTION = "itemDescription"; //$NON-NLS-1$
    private static final String ON_HAND = "onHandQuantity"; //$NON-NLS-1$
    private static final String PACK_SIZE = "packSize"; //$NON-NLS-1$
    private static final String SOURCE_ID = "sourceId"; //$NON-NLS-1$
    private static final String SOURCE_NAME = "sourceName"; //$NON-NLS-1$
    private static final String DOCUMENT_NOTES_FIELD = "documentNotes";

    private List<IDocumentNote> documentNotes_;
    /**
     * Repaints the notes when a note is added to or removed from the document, or a note's text
     * changes.
     */
    private static final IEventConstraint _noteDisplayConstrainst = Constraints.or(new IEventConstraint[] {
            new NameConstraint(IInventoryDocument.ADD_NOTES), new NameConstraint(IInventoryDocument.REMOVE_NOTES),
            new NameConstraint(IDocumentNote.SET_NOTE) });
    private static final String DOCUMENT_NOTES_LINE_FIELD = "documentNotesLine";
    private static final String REQUESTOR_ID_FIELD = "requestorId";
    private static final String REQUEST_NUMBER_FIELD = "requestNumber";
    private static final String REQUEST_DATE_FIELD = "requestDate";
    private static final String STORE_NUMBER_ID_FIELD = "storeNumber";
    private static final String REPLENISHMENT_CREATED_FIELD = "created";
    private static final String REPLENISHMENT_STATUS_FIELD = "status";
    private static final String REPLENISHMENT_TOTAL_WEIGHT = "totalWeights";
    private static final String REPLENISHMENT_TOTAL_UNIT = "totalUnits";
    private static final String REPLENISHMENT_TOTAL_ITEM = "totalItems";
    private static final String REPLENISHMENT_DOCUMENT_ID = "documentId";

    private List<ReplenishmentNonMerchandiseItemsQueryResult> currentNonMerchItemsDisplayList_ = new ArrayList<ReplenishmentNonMerchandiseItemsQueryResult>();
    private IInventoryDocument inventoryDocument_;
    /**
     * Refreshes the line list when a line's notes, status, source or order quantity change.
     */
    private final IEventConstraint _lineDisplayConstraint = Constraints
            .or(new IEventConstraint[] { new NameConstraint(IInventoryDocumentLineItem.ADD_NOTES),
                    new NameConstraint(IInventoryDocumentLineItem.REMOVE_NOTES),
                    new NameConstraint(IInventoryDocumentLineItem.SET_STATUSCODE),
                    new NameConstraint(IDocumentLineItemNote.SET_NOTE),
                    new NameConstraint(IInventoryReplenishmentDocumentLineItem.SET_SOURCEID),
                    new NameConstraint(IInventoryReplenishmentDocumentLineItem.SET_ORDERQUANTITY) });
    /**
     * Recomputes the totals when the document or line status or an order quantity changes, since
     * each of these alters which lines count and their weight and units.
     */
    private final IEventConstraint _headerInfoConstraint = Constraints
            .or(new IEventConstraint[] { new NameConstraint(IInventoryDocument.SET_STATUSCODE),
                    new NameConstraint(IInventoryReplenishmentDocumentLineItem.SET_ORDERQUANTITY),
                    new NameConstraint(IInventoryDocumentLineItem.SET_STATUSCODE) });
    protected BigDecimal totalWeights_;
    protected BigDecimal totalUnits_;
    protected Integer totalItems_;
    private String documentId_;
    private String itemId_;
    private String itemDescription_;
    private BigDecimal packSize_;
    private String sourceId_;
    private String sourceName_;
    private String requestorId_;
    private String requestNumber_;
    private Date requestDate_;
    private Long storeNumber_;
    private String created_;
    private String documentNotesLine_;
    private BigDecimal onHandQuantity_;

    @Inject
    private EventManager _eventManager;

    /**
     * Rebuilds the notes field and its one-line text from the current document.
     */
    private final IEventAware _noteDisplayHandler = new EventHandler() {

        @Override
        protected void handle(Event argEvent) {
            updateDocumentNotes();
        }
    };

    private final IEventAware headerInfoHandler_ = new EventHandler() {

        @Override
        protected void handle(Event argEvent) {
            computeTotals();
        }
    };

    /**
     * The handler invoked when line items of the document item has been updated.
     */
    private final IEventAware lineDisplayHandler_ = new EventHandler() {
        @Override
        protected void handle(Event argEvent) {
            updateListItems();
        }
    };

    /**
     * Default constructor
     */
    public ReplenishmentListEditModel() {
        // Fields must be added before initializeFieldState runs, so these two calls keep this
        // order.
        super(new BasicEditModel(FF.getSimpleFormattable("_replenishmentNonMerchandiseFormTitle"), IFormattable.EMPTY));
        initAddInventoryFields();
        initializeFieldState();
    }

    /**
     * Gets the created
     *
     * @return the created
     */
    public String getCreated() {
        return created_;
    }

    /**
     * Gets the currentNonMerchItemsDisplayList
     *
     * @return the currentNonMerchItemsDisplayList
     */
    public List<ReplenishmentNonMerchandiseItemsQueryResult> getCurrentNonMerchItemsDisplayList() {
        return currentNonMerchItemsDisplayList_;
    }

    /**
     * Gets the documentId
     *
     * @return the documentId
     */
    public String getDocumentId() {
        return documentId_;
    }

    /**
     * Gets the documentNotes
     *
     * @return the documentNotes
     */
    public List<IDocumentNote> getDocumentNotes() {
        return documentNotes_;
    }

    /**
     * Gets the documentNotesLine
     *
     * @return the documentNotesLine
     */
    public String getDocumentNotesLine() {
        return documentNotesLine_;
    }

    /**
     * Gets the inventoryDocument.
     *
     * @return Value of inventoryDocument.
     */
    @Override
    public IInventoryDocument getInventoryDocument() {
        return inventoryDocument_;
    }

    /**
     * Gets the itemDescription
     *
     * @return the itemDescription
     */
    public String getItemDescription() {
        return itemDescription_;
    }

    /**
     * Gets the itemId
     *
     * @return the itemId
     */
    public String getItemId() {
        return itemId_;
    }

    /**
     * Gets the onHandQuantity
     *
     * @return the onHandQuantity
     */
    public BigDecimal getOnHandQuantity() {
        return onHandQuantity_;
    }

    /**
     * Gets the packSize
     *
     * @return the packSize
     */
    public BigDecimal getPackSize() {
        return packSize_;
    }

    /**
     * Gets the requestDate
     *
     * @return the requestDate
     */
    public Date getRequestDate() {
        return requestDate_;
    }

    /**
     * Gets the requestNumber
     *
     * @return the requestNumber
     */
    public String getRequestNumber() {
        return requestNumber_;
    }

    /**
     * Gets the requestorId
     *
     * @return the requestorId
     */
    public String getRequestorId() {
        return requestorId_;
    }

    /**
     * Gets the sourceId
     *
     * @return the sourceId
     */
    public String getSourceId() {
        return sourceId_;
    }

    /**
     * Gets the sourceName
     *
     * @return the sourceName
     */
    public String getSourceName() {
        return sourceName_;
    }

    /**
     * Returns the status.
     *
     * @return the status code of the inventory document
     */
    public String getStatus() {
        // Requires a document to be set; until setInventoryDocument gets a non-null value this
        // throws a NullPointerException.
        return getInventoryDocument().getStatusCode();
    }

    /**
     * Gets the storeNumber
     *
     * @return the storeNumber
     */
    public Long getStoreNumber() {
        return storeNumber_;
    }

    /**
     * Gets the totalItems
     *
     * @return the totalItems
     */
    public Integer getTotalItems() {
        return totalItems_;
    }

    /**
     * Gets the totalUnits
     *
     * @return the totalUnits
     */
    public BigDecimal getTotalUnits() {
        return totalUnits_;
    }

    /**
     * Gets the totalWeights
     *
     * @return the totalWeights
     */
    public BigDecimal getTotalWeights() {
        return totalWeights_;
    }

    /**
     * Initialize the fields
     */
    public void initAddInventoryFields() {
        this.addField(REPLENISHMENT_DOCUMENT_ID, String.class);
        this.addField(ITEM_ID, String.class);
        this.addField(DESCRIPTION, String.class);
        this.addField(PACK_SIZE, BigDecimal.class);
        this.addField(SOURCE_ID, String.class);
        this.addField(SOURCE_NAME, String.class);
        this.addField(REQUESTOR_ID_FIELD, String.class);
        this.addField(REQUEST_NUMBER_FIELD, String.class);
        this.addField(REQUEST_DATE_FIELD, Date.class);
        this.addField(STORE_NUMBER_ID_FIELD, Long.class);
        this.addField(ON_HAND, BigDecimal.class);
        // getDocumentNotes() is still null here, because the constructor runs this before any
        // document is set.
        this.addField(EditModelField.makeFieldDefUnsafe(this, DOCUMENT_NOTES_FIELD, List.class, 10, null,
                ICardinality.OPTIONAL, getDocumentNotes(), null, null, null));
        this.addField(DOCUMENT_NOTES_LINE_FIELD, String.class);
        this.addField(REPLENISHMENT_DOCUMENT_ID, String.class);
        this.addField(REPLENISHMENT_CREATED_FIELD, String.class);
        this.addField(REPLENISHMENT_STATUS_FIELD, String.class);
        this.addField(REPLENISHMENT_TOTAL_WEIGHT, BigDecimal.class);
        this.addField(REPLENISHMENT_TOTAL_UNIT, BigDecimal.class);
        this.addField(REPLENISHMENT_TOTAL_ITEM, Integer.class);
    }

    /**
     * Sets the created
     *
     * @param argCreated
     *            the created to set
     */
    public void setCreated(String argCreated) {
        created_ = argCreated;
    }

    /**
     * Sets the currentNonMerchItemsDisplayList
     *
     * @param argCurrentNonMerchItemsDisplayList
     *            the currentNonMerchItemsDisplayList to set
     */
    public void setCurrentNonMerchItemsDisplayList(
            List<ReplenishmentNonMerchandiseItemsQueryResult> argCurrentNonMerchItemsDisplayList) {
        currentNonMerchItemsDisplayList_ = argCurrentNonMerchItemsDisplayList;
    }

    /**
     * Sets the documentId
     *
     * @param argDocumentId
     *            the documentId to set
     */
    public void setDocumentId(String argDocumentId) {
        documentId_ = argDocumentId;
    }

    /**
     * Sets the documentNotes
     *
     * @param argDocumentNotes
     *            the documentNotes to set
     */
    public void setDocumentNotes(List<IDocumentNote> argDocumentNotes) {
        documentNotes_ = argDocumentNotes;
    }

    /**
     * Sets the documentNotesLine
     *
     * @param argDocumentNotesLine
     *            the documentNotesLine to set
     */
    public void setDocumentNotesLine(String argDocumentNotesLine) {
        documentNotesLine_ = argDocumentNotesLine;
    }

    /**
     * Sets the value of inventoryDocument.
     *
     * @param argDoc
     *            Input data
     */
    @Override
    public void setInventoryDocument(IInventoryDocument argDoc) {
        if (inventoryDocument_ != null) {
            // Deregistering from the previous document first means calling this again with the
            // same document does not register each handler twice.
            _eventManager.deregisterEventHandler(headerInfoHandler_, inventoryDocument_);
            _eventManager.deregisterEventHandler(lineDisplayHandler_, inventoryDocument_);
            _eventManager.deregisterEventHandler(_noteDisplayHandler, inventoryDocument_);
        }
        inventoryDocument_ = argDoc;
        // The notes list is taken from the new document, or cleared when the document is null.
        documentNotes_ = (argDoc != null) ? argDoc.getNotes() : null;
        if (inventoryDocument_ != null) {

            // With a null document none of the header fields below are reset, and totals and the
            // list are not refreshed, so they keep their earlier values.
            requestNumber_ = getInventoryDocument().getDocumentId();
            requestDate_ = getInventoryDocument().getCreateDate();
            storeNumber_ = getInventoryDocument().getRetailLocationId();
            created_ = getInventoryDocument().getRecordCreationType();

            requestorId_ = getInventoryDocument().getOriginatorId();
            // The model is brought up to date before the handlers are registered, so later events
            // only apply changes on top of a current state.
            computeTotals();
            updateListItems();
            updateDocumentNotes();

            _eventManager.registerEventHandler(headerInfoHandler_, inventoryDocument_, _headerInfoConstraint);
            _eventManager.registerEventHandler(lineDisplayHandler_, inventoryDocument_, _lineDisplayConstraint);
            _eventManager.registerEventHandler(_noteDisplayHandler, inventoryDocument_, _noteDisplayConstrainst);

        }

    }

    /**
     * Sets the itemDescription
     *
     * @param argItemDescription
     *            the itemDescription to set
     */
    public void setItemDescription(String argItemDescription) {
        itemDescription_ = argItemDescription;
    }

    /**
     * Sets the itemId
     *
     * @param argItemId
     *            the itemId to set
     */
    public void setItemId(String argItemId) {
        itemId_ = argItemId;
    }

    /**
     * Sets the onHandQuantity
     *
     * @param argOnHandQuantity
     *            the onHandQuantity to set
     */
    public void setOnHandQuantity(BigDecimal argOnHandQuantity) {
        onHandQuantity_ = argOnHandQuantity;
    }

    /**
     * Sets the packSize
     *
     * @param argPackSize
     *            the packSize to set
     */
    public void setPackSize(BigDecimal argPackSize) {
        packSize_ = argPackSize;
    }

    /**
     * Sets the replenishmentDocument
     *
     * @param argReplenishmentDocument
     *            the replenishmentDocument to set
     */
    public void setReplenishmentDocument(IInventoryDocument argReplenishmentDocument) {
        setInventoryDocument(argReplenishmentDocument);

    }

    /**
     * Sets the requestDate
     *
     * @param argRequestDate
     *            the requestDate to set
     */
    public void setRequestDate(Date argRequestDate) {
        requestDate_ = argRequestDate;
    }

    /**
     * Sets the requestNumber
     *
     * @param argRequestNumber
     *            the requestNumber to set
     */
    public void setRequestNumber(String argRequestNumber) {
        requestNumber_ = argRequestNumber;
    }

    /**
     * Sets the requestorId
     *
     * @param argRequestorId
     *            the requestorId to set
     */
    public void setRequestorId(String argRequestorId) {
        requestorId_ = argRequestorId;
    }

    /**
     * Sets the sourceId
     *
     * @param argSourceId
     *            the sourceId to set
     */
    public void setSourceId(String argSourceId) {
        sourceId_ = argSourceId;
    }

    /**
     * Sets the sourceName
     *
     * @param argSourceName
     *            the sourceName to set
     */
    public void setSourceName(String argSourceName) {
        sourceName_ = argSourceName;
    }

    /**
     * Does nothing; the status is always read from the inventory document.
     *
     * @param status
     *            ignored
     */
    public void setStatus(String status) {

    }

    /**
     * Sets the storeNumber
     *
     * @param argStoreNumber
     *            the storeNumber to set
     */
    public void setStoreNumber(Long argStoreNumber) {
        storeNumber_ = argStoreNumber;
    }

    /**
     * Sets the totalItems
     *
     * @param argTotalItems
     *            the totalItems to set
     */
    public void setTotalItems(Integer argTotalItems) {
        totalItems_ = argTotalItems;
    }

    /**
     * Sets the totalUnits
     *
     * @param argTotalUnits
     *            the totalUnits to set
     */
    public void setTotalUnits(BigDecimal argTotalUnits) {
        totalUnits_ = argTotalUnits;
    }

    /**
     * Sets the totalWeights
     *
     * @param argTotalWeights
     *            the totalWeights to set
     */
    public void setTotalWeights(BigDecimal argTotalWeights) {
        totalWeights_ = argTotalWeights;
    }

    /**
     * Refreshes the displayed line items on the UI thread.
     */
    public void updateListItems() {
        // The list model is updated from the UI thread, so callers on other threads must not touch
        // it directly.
        UIServices.invoke(makeItemUpdater());
    }

    /**
     * computes total weight, units and item count
     */
    protected void computeTotals() {
        // With no document all three totals are zero rather than null.
        if (getInventoryDocument() == null) {
            totalWeights_ = NumberUtils.ZERO;
            totalUnits_ = NumberUtils.ZERO;
            totalItems_ = 0;
        }
        else {
            BigDecimal weights = NumberUtils.ZERO;
            BigDecimal units = NumberUtils.ZERO;
            Integer items = 0;

            for (IInventoryDocumentLineItem lineItem : getInventoryDocument().getInventoryDocumentLineItems()) {
                // Voided lines, matched on status case-insensitively, count toward nothing.
                if (!"VOID".equalsIgnoreCase(lineItem.getStatusCode())) {
                    BigDecimal weight = BigDecimal.ZERO;
                    // Line weight is shipping weight times order quantity, rounded half-up to 2
                    // places before summing. For example, 1.255 × 3 = 3.765 gives 3.77. nonNull is
                    // applied so that a null weight or quantity never reaches the multiply.
                    if (lineItem.getInventoryReplenishmentDocumentLineItem() != null)
                        weight = NumberUtils
                                .nonNull(lineItem.getInventoryItem().getOptions().getShippingWeight())
                                .multiply(NumberUtils.nonNull(lineItem.getInventoryReplenishmentDocumentLineItem()
                                        .getOrderQuantity()))
                                .setScale(2, RoundingMode.HALF_UP);

                    BigDecimal unitCount = BigDecimal.ZERO;
                    // A line without a replenishment part adds zero weight and zero units but is
                    // still counted in items.
                    if (lineItem.getInventoryReplenishmentDocumentLineItem() != null)
                        unitCount = NumberUtils.nonNull(
                                lineItem.getInventoryReplenishmentDocumentLineItem().getOrderQuantity())
                                .setScale(2, RoundingMode.HALF_UP);
                    weights = weights.add(weight);
                    units = units.add(unitCount);
                    // Counts every non-void line, including those with no order quantity.
                    items++;
                }
            }
            // Sums are rescaled so that totals always carry exactly 2 decimal places, even when
            // there are no lines.
            totalWeights_ = weights.setScale(2, RoundingMode.HALF_UP);
            totalUnits_ = units.setScale(2, RoundingMode.HALF_UP);
            totalItems_ = items;
        }

    }

    /**
     * Computes the document note
     *
     * @param argNote
     * @return returns reason note
     */
    protected String getCommentReason(IDocumentNote argNote) {
        String result = "";
        // A COMMENT note gets the localized comments label. Any other note type is looked up as a
        // reason code in the REPLENISHMENT_HEADER category.
        if (("COMMENT").equalsIgnoreCase(argNote.getNoteType())) {
            result = FF.getSimpleFormattable("_replenishmentLineComments").toString(OutputContextType.VIEW);
        }
        else {
            IReasonCode reasonCode = CodeLocator.getReasonCode(ConfigurationMgr.getOrganizationId(),
                    "REPLENISHMENT_HEADER", argNote.getNoteType());
            // An unknown reason code gives an empty prefix. A known one is followed by two spaces.
            if (reasonCode != null) {
                IFormattable fReasonCode = FF.getSimpleFormattable(reasonCode.getDescription());
                result = fReasonCode.toString(OutputContextType.VIEW) + "  ";

            }
        }
        return result;
    }

    /**
     * Retrieve the list of display objects.
     */
    protected List<?> getDisplayObjects(IInventoryDocument argDocument) {
        // Only non-void lines are shown, sorted by ItemIdComparator. The sort works on a copy, so
        // the document's own line order is not changed.
        List<Object> displayObjects = new ArrayList<Object>();
        List<IInventoryDocumentLineItem> lineItems = new ArrayList<IInventoryDocumentLineItem>();
        for (IInventoryDocumentLineItem item : argDocument.getInventoryDocumentLineItems())
            if (!"VOID".equalsIgnoreCase(item.getStatusCode()))
                lineItems.add(item);
        Collections.sort(lineItems, new ItemIdComparator());
        for (IInventoryDocumentLineItem lineItem : lineItems) {
            displayObjects.add(lineItem);
        }
        return displayObjects;
    }

    /**
     * Gets the ItemUpdater.
     *
     * @return the ItemUpdater to use
     */
    protected Runnable makeItemUpdater() {
        return new ItemUpdater(this);
    }

    /**
     * Updates the document notes
     */
    protected void updateDocumentNotes() {
        if (inventoryDocument_ != null) {
            // The notes field is pushed before the one-line summary is built, so both come from
            // the same getNotes() result.
            setValue(DOCUMENT_NOTES_FIELD, inventoryDocument_.getNotes());
            StringBuilder result = new StringBuilder();
            for (IDocumentNote note : inventoryDocument_.getNotes()) {
                // Notes are separated by CRLF, with no separator before the first.
                if (result.length() > 0)
                    result.append("\r\n");
                result.append(getCommentReason(note)).append(" ");
                StringBuilder sb = new StringBuilder(StringUtils.nonNull(note.getNote()));
                // The literal text "null" is removed from each note. Line breaks inside a note
                // become three spaces, so "a\r\nb" shows as "a   b" and each note stays on one
                // line.
                StringUtils.replaceAll(sb, "null", "");
                StringUtils.replaceAll(sb, "\r\n", "   ");
                result.append(sb.toString());
            }
            setDocumentNotesLine(result.toString());
        }
    }

    /**
     * Runnable that pushes the replenishment document line items to the editModel
     */
    protected static class ItemUpdater implements Runnable {

        protected final ReplenishmentListEditModel editModel_;

        /**
         * Constructor
         *
         * @param argEditModel
         */
        public ItemUpdater(ReplenishmentListEditModel argEditModel) {
            editModel_ = argEditModel;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public void run() {
            IInventoryDocument invCtlDoc = editModel_.getInventoryDocument();

            // With no document the list is emptied.
            if (invCtlDoc == null) {
                editModel_.clearModel();
            }
            else {
                List<?> displayObjects = editModel_.getDisplayObjects(invCtlDoc);
                editModel_.getModel().setElements(displayObjects);
                IListSelectionModel selectionModel = editModel_.getSelectionModel();
                // The first row is selected only when nothing is selected and there is at least
                // one row, so an existing selection is kept across refreshes.
                if (selectionModel.isSelectionEmpty() && displayObjects.size() > 0) {
                    selectionModel.selectFirst();
                }
            }
        }
    }
}
