/*
 * Backs a list form for one receiving inventory document, listing its cartons. It also exposes
 * document-level values: subtype, status, carton, item and quantity counts, reference ID,
 * description, document ID and the first shipment's delivery dates. setInventoryDocument moves an
 * event registration to the new document, clears counts and refreshes the list. Any event whose
 * source is a carton clears all three counts and refreshes again. Cartons pass through the inner
 * ReceivingCartonFilter, which returns them, optionally sorted, or returns nothing, depending on
 * system configuration read when the filter is built. Setters for the derived display fields
 * ignore their input.
 */
package dtv.pos.inventory.receive;

import dtv.data2.access.IDataModel;
import dtv.event.Event;
import dtv.event.EventHandler;
import dtv.event.EventManager;
import dtv.event.IEventConstraint;
import dtv.event.constraint.SourceInstanceOfConstraint;
import dtv.i18n.IFormattable;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.framework.form.BasicListEditModel;
import dtv.pos.framework.form.EditModelFieldMetadata;
import dtv.pos.framework.ui.model.IndirectField;
import dtv.pos.iframework.form.ICardinality;
import dtv.pos.iframework.form.IEditModelFieldMetadata;
import dtv.pos.inventory.IInventoryDocumentEditModel;
import dtv.pos.inventory.InventoryHelper;
import dtv.pos.inventory.type.InventoryDocumentStatus;
import dtv.ui.UIServices;
import dtv.util.NumberUtils;
import dtv.xst.dao.inv.ICarton;
import dtv.xst.dao.inv.IInventoryDocument;
import dtv.xst.dao.inv.IInventoryDocumentLineItem;
import dtv.xst.dao.inv.IShipment;
import dtv.xst.daocommon.ILineItemFilter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

@SuppressWarnings("rawtypes")
public class ReceivingDocumentListEditModel extends BasicListEditModel implements
        IInventoryDocumentEditModel {

    public static final String DOCUMENT_DESCRIPTION = "description";

    public static final String SUBTYPE_FIELD_KEY = "documentSubtypeCode";

    public static final String CARTON_COUNT_FIELD_KEY = "cartonCount";

    public static final String ITEM_COUNT_FIELD_KEY = "itemCount";

    public static final String QUANTITY_COUNT_FIELD_KEY = "quantityCount";

    public static final String EXPECTED_DATE_FIELD_KEY = "expectedDeliveryDate";

    public static final String ACTUAL_DATE_FIELD_KEY = "actualDeliveryDate";

    public static final String DOCUMENT_ID_FIELD_KEY = "documentId";

    public static final String DOCUMENT_STATUS_FIELD_KEY = "documentStatus";

    /**
     * The field key is referenceId, while getReferenceId reads the document string property
     * REFERENCE_ID.
     */
    private static final String REFERENCE_ID = "referenceId";

    /**
     * Only events whose source is a carton reach cartonHandler_.
     */
    private static final IEventConstraint listDisplayConstraint_ =
            new SourceInstanceOfConstraint(ICarton.class);

    private final List<String> documentFieldKeys_ = new ArrayList<String>();

    /**
     * Describes the optional inventoryDocument field. addDocumentField builds the indirect date,
     * description and document ID fields from it.
     */
    @SuppressWarnings({ "unchecked" })
    private final IEditModelFieldMetadata<IInventoryDocument> docFieldDescr_ =
            new EditModelFieldMetadata("inventoryDocument",
                    IInventoryDocument.class, 0, ICardinality.OPTIONAL, (List) null, null,
                    null, null, null);

    private final ILineItemFilter lineItemFilter_;

    /**
     * Clears all three cached counts before redisplaying, so each getter recounts on its next
     * call.
     */
    private final EventHandler cartonHandler_ = new EventHandler() {
        @Override
        protected void handle(Event argEvent) {
            itemCount_ = null;
            cartonCount_ = null;
            quantityCount_ = null;
            updateListItems();
        }
    };

    /**
     * Null means no document. In that case the getters return null, EMPTY or ZERO, and the list is
     * cleared.
     */
    IInventoryDocument doc_;

    Integer itemCount_;

    Integer cartonCount_;

    BigDecimal quantityCount_;

    @Inject
    private InventoryHelper _invHelper;

    @Inject
    private EventManager _eventManager;

    private SysConfigAccessor _sysConfig;

    /**
     * Creates an instance of ReceivingDocumentListEditModel
     */
    @Inject
    public ReceivingDocumentListEditModel(SysConfigAccessor argSysConfig) {
        // Assigned before the filter is created because the ReceivingCartonFilter constructor
        // reads _sysConfig. Swapping these two lines would make that constructor dereference null.
        _sysConfig = argSysConfig;
        lineItemFilter_ = new ReceivingCartonFilter();

        addField("inventoryDocument", IInventoryDocument.class);
        addField(SUBTYPE_FIELD_KEY, IFormattable.class);
        addField(DOCUMENT_STATUS_FIELD_KEY, IFormattable.class);
        addField(CARTON_COUNT_FIELD_KEY, Integer.class);
        addField(ITEM_COUNT_FIELD_KEY, Integer.class);
        addField(QUANTITY_COUNT_FIELD_KEY, BigDecimal.class);
        addField(REFERENCE_ID, String.class);
        // These four keys are indirect fields on the document. The earlier keys are served by this
        // model's own getters and setters.
        addDocumentField(EXPECTED_DATE_FIELD_KEY, Date.class);
        addDocumentField(ACTUAL_DATE_FIELD_KEY, Date.class);
        addDocumentField(DOCUMENT_DESCRIPTION, String.class);
        addDocumentField(DOCUMENT_ID_FIELD_KEY, String.class);
        initializeFieldState();

    }

    /**
     * @return the actualDeliveryDate
     */
    public Date getActualDeliveryDate() {
        if (doc_ == null) {
            return null;
        }
        // Only the first shipment is used. A document with no shipments gives null.
        List<IShipment> l = doc_.getShipments();
        if (l.size() == 0) {
            return null;
        }
        IShipment s = l.get(0);
        return s.getActualDeliveryDate();
    }

    /**
     * @return the cartonCount
     */
    public Integer getCartonCount() {
        if (doc_ == null) {
            return null;
        }
        // Counts cartons whose temporary status is not VOID. For example, OPEN, VOID and CLOSED
        // give 2. updateListItems replaces this value with the filtered list size, which is 0 when
        // cartons are hidden.
        if (cartonCount_ == null) {
            int count = 0;
            List<ICarton> l = doc_.getCartons();
            for (int i = 0; i < l.size(); i++) {
                ICarton o = l.get(i);
                if ("VOID".equals(o.getTempCartonStatusCode())) {
                    continue;
                }
                count++;
            }
            cartonCount_ = count;
        }
        return cartonCount_;
    }

    /**
     * @return the description
     */
    public String getDescription() {
        return doc_ != null ? doc_.getDescription() : null;
    }

    public IFormattable getDocumentStatus() {
        return doc_ != null ? InventoryDocumentStatus.forName(doc_.getTempStatusCode())
                : IFormattable.EMPTY;
    }

    public IFormattable getDocumentSubtypeCode() {
        return doc_ != null ? _invHelper.getReceivingDocType(doc_.getDocumentSubtypeCode())
                : IFormattable.EMPTY;
    }

    /**
     * @return the expectedDeliveryDate
     */
    public Date getExpectedDeliveryDate() {
        if (doc_ == null) {
            return null;
        }
        List<IShipment> l = doc_.getShipments();
        if (l.size() == 0) {
            return null;
        }
        IShipment s = l.get(0);
        return s.getExpectedDeliveryDate();
    }

    /**
     * @return the inventoryDocument
     */
    @Override
    public IInventoryDocument getInventoryDocument() {
        return doc_;
    }

    /**
     * @return the itemCount
     */
    public Integer getItemCount() {
        if (doc_ == null) {
            return null;
        }
        if (itemCount_ == null) {
            int count = 0;
            // Counts non-void line items across the whole document, not per carton.
            List<IInventoryDocumentLineItem> l = doc_.getInventoryDocumentLineItems();
            for (int i = 0; i < l.size(); i++) {
                IInventoryDocumentLineItem o = l.get(i);
                if ("VOID".equals(o.getTempStatusCode())) {
                    continue;
                }
                count++;
            }
            itemCount_ = count;
        }
        return itemCount_;
    }

    /**
     * @return the quantityCount
     */
    public BigDecimal getQuantityCount() {
        // Expected counts of non-void lines are summed, with null treated as zero. For example, 4,
        // null and a VOID line with 6 give 4. Without a document, ZERO is returned without
        // caching.
        if (doc_ != null && quantityCount_ == null) {
            quantityCount_ = BigDecimal.ZERO;
            List<IInventoryDocumentLineItem> l = doc_.getInventoryDocumentLineItems();
            for (int i = 0; i < l.size(); i++) {
                IInventoryDocumentLineItem line = l.get(i);
                if ("VOID".equals(line.getTempStatusCode())) {
                    continue;
                }
                quantityCount_ = quantityCount_.add(NumberUtils.nonNull(line.getExpectedCount()));
            }
        }
        if (quantityCount_ == null) {
            return BigDecimal.ZERO;
        }
        return quantityCount_;
    }

    public String getReferenceId() {
        // The value comes from the document's REFERENCE_ID string property.
        return doc_ != null ? doc_.getStringProperty("REFERENCE_ID") : null;
    }

    /**
     * IGNORE. @param newValue IGNORED
     */
    public void setCartonCount(Integer newValue) {
        ;
    }

    /**
     * IGNORE. @param value IGNORED
     */
    public void setDescription(String value) {
        ;
    }

    /**
     * {@link IFormattable} status setter is no-op. @param newValue IGNORED
     */
    public void setDocumentStatus(IFormattable newValue) {
        ;
    }

    /**
     * IGNORE. @param newValue IGNORED
     */
    public void setDocumentSubtypeCode(IFormattable newValue) {
        ;
    }

    /**
     * IGNORE. @param newValue IGNORED
     */
    public void setExpectedDeliveryDate(Date newValue) {
        ;
    }

    /**
     * @param newValue the inventoryDocument to set
     */
    @Override
    public void setInventoryDocument(IInventoryDocument newValue) {
        // There is no equality check here, so passing the same document again deregisters,
        // re-registers and refreshes.
        if (doc_ != null) {
            _eventManager.deregisterEventHandler(cartonHandler_, doc_);
        }
        doc_ = newValue;
        if (doc_ != null) {
            _eventManager.registerEventHandler(cartonHandler_, doc_, listDisplayConstraint_);
        }
        // cartonCount_ is not cleared here. updateListItems sets it from the filtered list when a
        // document is present, and getCartonCount returns null without one.
        itemCount_ = null;
        quantityCount_ = null;
        updateListItems();
    }

    /**
     * IGNORE. @param newValue IGNORED
     */
    public void setItemCount(Integer newValue) {
        ;
    }

    /**
     * IGNORE
     *
     * @param newValue IGNORED
     */
    public void setQuantityCount(BigDecimal newValue) {
        ;
    }

    public void setReferenceId(String argRefId) {
        ;
    }

    /**
     * Adds a field for an indirect property of the document, also names the indirect field by
     * setting alias.
     *
     * @param argFieldKey the field key
     * @param argFieldDataType the field datatype
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    protected <T extends Object> void addDocumentField(String argFieldKey,
            Class<T> argFieldDataType) {
        IndirectField<T> fieldDef = IndirectField.makeFieldDef(this, docFieldDescr_, argFieldKey,
                argFieldDataType);
        documentFieldKeys_.add(argFieldKey);
        addField(fieldDef);
    }

    /**
     * @return the lineItemFilter
     */
    protected ILineItemFilter getLineItemFilter() {
        return lineItemFilter_;
    }

    /**
     * Updates the list with the document's cartons, as passed through the line item filter.
     */
    @SuppressWarnings({ "unchecked" })
    protected void updateListItems() {
        // Unlike the carton model, this goes through the static UIServices.invoke.
        UIServices.invoke(new Runnable() {
            @Override
            public void run() {

                if (doc_ == null) {
                    clear();
                } else {
                    List<? extends IDataModel> displayItems =
                            getLineItemFilter().filter(doc_.getCartons());
                    // The carton count becomes the number of cartons displayed after filtering.
                    cartonCount_ = displayItems.size();
                    getModel().setElements(displayItems);
                    // The first carton is selected only when the list has rows and nothing is
                    // selected yet.
                    if (displayItems.size() > 0 && getSelectionModel().isSelectionEmpty()) {
                        getSelectionModel().selectFirst();
                    }
                }
            }
        });
    }

    /**
     * Filters the line items based on whether cartons are configured to be shown on the document.
     */
    private class ReceivingCartonFilter implements ILineItemFilter {

        /** True if cartons should be displayed on the document, false otherwise. */
        private final boolean showCartons_;

        private Comparator<IDataModel> lineItemComparator_;

        public ReceivingCartonFilter() {
            // Read once when the filter is built, so this model keeps that setting for its
            // lifetime.
            showCartons_ = _sysConfig.receivingCartonListOnDocument();
        }

        @Override
        public List<? extends IDataModel> filter(List<? extends IDataModel> argItems) {
            // When cartons are shown, the input list is returned as is unless a comparator is set.
            // In that case a sorted copy is returned, and the document's own carton list keeps its
            // order.
            if (showCartons_) {
                List<? extends IDataModel> l = argItems;
                if (lineItemComparator_ != null) {
                    l = new ArrayList<>(argItems);
                    Collections.sort(l, lineItemComparator_);
                }
                return l;
            } else {
                // When cartons are not shown, every call returns an immutable empty list, so the
                // form displays no rows.
                List<IDataModel> l = Collections.emptyList();
                return l;
            }
        }

        @Override
        public void setItemSortComparator(Comparator<IDataModel> newComparator) {
            // A null comparator turns sorting off. The new value takes effect on the next filter
            // call.
            this.lineItemComparator_ = newComparator;
        }
    }

}
