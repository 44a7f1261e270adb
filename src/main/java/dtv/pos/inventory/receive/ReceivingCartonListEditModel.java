/*
 * Backs a list form that shows one carton's inventory document line items along with carton-level
 * values: subtype, status, item and quantity counts, document and carton IDs and control number.
 * setCarton swaps the carton, moves an event registration from the old parent document to the new
 * one, clears the cached counts and refreshes the list. Matching events on the parent document
 * clear the counts again and trigger another refresh. The refresh runs through the injected UI
 * executor and passes line items through a ReceivingItemFilter built from system configuration.
 * Setters for the derived display fields ignore their input.
 */
package dtv.pos.inventory.receive;

import dtv.data2.access.IDataModel;
import dtv.event.Event;
import dtv.event.EventHandler;
import dtv.event.EventManager;
import dtv.event.IEventConstraint;
import dtv.event.constraint.Constraints;
import dtv.event.constraint.NameConstraint;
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
import dtv.ui.IUIServicesExecutor;
import dtv.util.NumberUtils;
import dtv.util.ObjectUtils;
import dtv.xst.dao.inv.ICarton;
import dtv.xst.dao.inv.IInventoryDocument;
import dtv.xst.dao.inv.IInventoryDocumentLineItem;
import dtv.xst.daocommon.ILineItemFilter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.inject.Inject;

@SuppressWarnings("rawtypes")
public class ReceivingCartonListEditModel extends BasicListEditModel implements
        IInventoryDocumentEditModel {

    public static final String CARTON_FIELD_KEY = "carton";

    /**
     * Key for the document subtype ({@link IFormattable}).
     */
    public static final String SUBTYPE_FIELD_KEY = "documentSubtypeCode";

    /**
     * Key for the document identifier ({@link String}).
     */
    public static final String DOCUMENT_ID_FIELD_KEY = "documentId";

    /**
     * Key for the carton ID ({@link String}).
     */
    public static final String CARTON_ID_FIELD_KEY = "cartonId";

    /**
     * Key for the carton status ({@link IFormattable}).
     */
    public static final String STATUS_FIELD_KEY = "cartonStatus";

    /**
     * Key for the item count ({@link Integer}).
     */
    public static final String ITEM_COUNT_FIELD_KEY = "itemCount";

    /**
     * Key for the quantity count ({@link BigDecimal}).
     */
    public static final String QUANTITY_COUNT_FIELD_KEY = "quantityCount";

    /**
     * Key for the control number ({@link String}).
     */
    public static final String CONTROL_NUMBER_FIELD_KEY = "controlNumber";

    /**
     * Describes the optional carton field. addCartonField passes it to IndirectField.makeFieldDef,
     * so document ID, carton ID and control number are defined against the carton rather than
     * directly on this model.
     */
    @SuppressWarnings({ "unchecked" })
    private static final IEditModelFieldMetadata<ICarton> cartonFieldDescr_ = new EditModelFieldMetadata(
            CARTON_FIELD_KEY, ICarton.class, 0, ICardinality.OPTIONAL, null, null, null, null, null);

    /**
     * Either condition is enough: an event named ADD_INVENTORYDOCUMENTLINEITEMS, or any event
     * whose source is a line item, fires cartonHandler_.
     */
    private static final IEventConstraint listDisplayConstraint_ = Constraints
            .or(new IEventConstraint[] {
                    new NameConstraint(IInventoryDocument.ADD_INVENTORYDOCUMENTLINEITEMS),
                    new SourceInstanceOfConstraint(IInventoryDocumentLineItem.class) });

    private final List<String> cartonFieldKeys_ = new ArrayList<String>();

    private final ILineItemFilter filter_;

    /**
     * Clears both cached counts so the next getter call recounts them from the carton's current
     * lines, then redisplays the list.
     */
    private final EventHandler cartonHandler_ = new EventHandler() {
        @Override
        protected void handle(Event argEvent) {
            _itemCount = null;
            _quantityCount = null;
            updateListItems();
        }
    };

    private ICarton _carton;

    /**
     * Cached count of non-void lines, where null means not yet counted. updateListItems also
     * stores the filtered list size here, so the value can come from either source.
     */
    Integer _itemCount;

    /**
     * Cached sum of expected counts, where null means not yet summed. It is reset on every carton
     * change and every matching event.
     */
    BigDecimal _quantityCount;

    @Inject
    private InventoryHelper _invHelper;

    @Inject
    private EventManager _eventManager;

    @Inject
    private IUIServicesExecutor _uiExecutor;

    /**
     * Creates an instance of ReceivingCartonListEditModel
     */
    @Inject
    public ReceivingCartonListEditModel(SysConfigAccessor argSysConfig) {
        // The filter chooses and orders the lines that updateListItems displays.
        // setItemSortComparator forwards its comparator here.
        filter_ = new ReceivingItemFilter(argSysConfig);

        addField(CARTON_FIELD_KEY, ICarton.class);
        addField(SUBTYPE_FIELD_KEY, IFormattable.class);
        // These three keys go through addCartonField, so they resolve on the carton. The other
        // keys are plain fields on this model.
        addCartonField(DOCUMENT_ID_FIELD_KEY, String.class);
        addCartonField(CARTON_ID_FIELD_KEY, String.class);
        addField(STATUS_FIELD_KEY, IFormattable.class);
        addField(ITEM_COUNT_FIELD_KEY, Integer.class);
        addField(QUANTITY_COUNT_FIELD_KEY, BigDecimal.class);
        addCartonField(CONTROL_NUMBER_FIELD_KEY, String.class);

        initializeFieldState();
    }

    /**
     * @return the carton
     */
    public ICarton getCarton() {
        return _carton;
    }

    /**
     * Returns the <code>{@link IFormattable}</code> status for the associated carton.
     *
     * @return {@link ICarton} status.
     */
    public IFormattable getCartonStatus() {
        // With no carton the status is EMPTY. Otherwise it comes from the carton's temporary
        // status code, for example OPEN.
        return _carton != null ? InventoryDocumentStatus.forName(_carton.getTempCartonStatusCode())
                : IFormattable.EMPTY;
    }

    /**
     * @return String
     */
    public String getControlNumber() {
        return _carton != null ? _carton.getControlNumber() : "";
    }

    public IFormattable getDocumentSubtypeCode() {
        if (_carton == null) {
            return IFormattable.EMPTY;
        }
        // The subtype is read from the carton's parent document and turned into a display value by
        // InventoryHelper.
        return _invHelper.getReceivingDocType(_carton.getParentDocument().getDocumentSubtypeCode());
    }

    /**
     * @return the inventoryDocument
     */
    @Override
    public IInventoryDocument getInventoryDocument() {
        return _carton != null ? _carton.getParentDocument() : null;
    }

    /**
     * @return the itemCount
     */
    public Integer getItemCount() {
        if (_carton == null) {
            return null;
        }
        // Counting happens only when the cache is empty. For example, lines with statuses OPEN,
        // VOID and OPEN give 2, and that value stays until the carton changes, the handler fires
        // or updateListItems overwrites it.
        if (_itemCount == null) {
            int count = 0;
            List<IInventoryDocumentLineItem> l = _carton.getLineItems();
            for (int i = 0; i < l.size(); i++) {
                IInventoryDocumentLineItem o = l.get(i);
                if ("VOID".equals(o.getTempStatusCode())) {
                    continue;
                }
                count++;
            }
            _itemCount = count;
        }
        return _itemCount;
    }

    /**
     * @return the filter
     */
    public ILineItemFilter getLineItemFilter() {
        return filter_;
    }

    /**
     * @return the quantityCount
     */
    public BigDecimal getQuantityCount() {
        // Expected counts of non-void lines are summed, with a null count treated as zero. For
        // example, lines expecting 3, null and 2, plus a VOID line expecting 5, give 5.
        if (_carton != null && _quantityCount == null) {
            _quantityCount = BigDecimal.ZERO;
            List<IInventoryDocumentLineItem> l = _carton.getLineItems();
            for (int i = 0; i < l.size(); i++) {
                IInventoryDocumentLineItem line = l.get(i);
                if ("VOID".equals(line.getTempStatusCode())) {
                    continue;
                }
                _quantityCount = _quantityCount.add(NumberUtils.nonNull(line.getExpectedCount()));
            }
        }
        // Without a carton, ZERO is returned but not cached, so a carton set later still gets a
        // fresh sum.
        if (_quantityCount == null) {
            return BigDecimal.ZERO;
        }
        return _quantityCount;
    }

    /**
     * @param argCarton the carton to associate with this model.
     */
    public void setCarton(ICarton argCarton) {
        // Only a carton that is not equivalent to the current one moves the event registration and
        // clears the caches. Passing the same carton skips this block.
        if (!ObjectUtils.equivalent(argCarton, _carton)) {
            if (_carton != null) {
                // Deregistering from the old parent document keeps its events from reaching this
                // model once a different carton is shown.
                _eventManager.deregisterEventHandler(cartonHandler_, _carton.getParentDocument());
            }
            if (argCarton != null) {
                // hydrate the carton's line items
                argCarton.getLineItems();
                // The handler is registered on the parent document, not the carton, and filtered
                // by listDisplayConstraint_.
                _eventManager.registerEventHandler(cartonHandler_, argCarton.getParentDocument(),
                        listDisplayConstraint_);
            }
            _carton = argCarton;
            _itemCount = null;
            _quantityCount = null;
        }
        // These steps run on every call, even when the carton is unchanged, so calling setCarton
        // again also refreshes the list and reselects the first row.
        updateListItems();
        getSelectionModel().selectFirst();
    }

    /**
     * {@link ICarton} status setter is no-op. @param newValue IGNORED
     */
    public void setCartonStatus(IFormattable newValue) {
        // The status is derived from the carton, so values written through this field are dropped.
        ;
    }

    /**
     * IGNORE. @param newValue IGNORED
     */
    public void setDocumentSubtypeCode(IFormattable newValue) {
        ;
    }

    /*
     * (non-Javadoc)
     * @see dtv.pos.inventory.IInventoryDocumentEditModel#setInventoryDocument(dtv.xst.dao.inv.
     * IInventoryDocument)
     */
    @Override
    public void setInventoryDocument(IInventoryDocument argDoc) {
        // no-op; the document is taken from the carton
    }

    /**
     * IGNORE. @param newValue IGNORED
     */
    public void setItemCount(Integer newValue) {
        ;
    }

    /*
     * (non-Javadoc)
     * @see
     * dtv.pos.inventory.IInventoryDocumentEditModel#setItemSortComparator(java.util.Comparator)
     */
    @Override
    public void setItemSortComparator(Comparator<IDataModel> newComparator) {
        // The comparator is stored on the filter, and the list is redisplayed so the new order
        // shows right away.
        filter_.setItemSortComparator(newComparator);
        updateListItems();
    }

    public void setQuantityCount(BigDecimal newValue) {
        ;
    }

    /**
     * Adds a field for an indirect property of the carton, also names the indirect field by
     * setting alias.
     *
     * @param argFieldKey the field key
     * @param argFieldDataType the field datatype
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    protected <T extends Object> void addCartonField(String argFieldKey, Class<T> argFieldDataType) {
        // The field is built against cartonFieldDescr_, and its key is kept in cartonFieldKeys_
        // before being registered as a field.
        IndirectField<T> fieldDef = IndirectField.makeFieldDef(this, cartonFieldDescr_,
                argFieldKey, argFieldDataType);
        cartonFieldKeys_.add(argFieldKey);
        addField(fieldDef);
    }

    /**
     * Updates the list items associated with the model.
     */
    protected void updateListItems() {
        // All changes to the list model and selection happen inside the runnable handed to the UI
        // executor.
        _uiExecutor.invoke(new Runnable() {
            @SuppressWarnings({ "unchecked", "rawtypes" })
            @Override
            public void run() {
                // With no carton, the list is emptied.
                if (_carton == null) {
                    clear();
                } else {
                    List<IInventoryDocumentLineItem> items = _carton.getLineItems();
                    // Only the lines the filter returns are displayed. Their count, not the
                    // non-void count, replaces the cached item count.
                    List displayItems = getLineItemFilter().filter(items);
                    getModel().setElements(displayItems);
                    int count = displayItems.size();
                    _itemCount = count;
                    // The last row is selected only when the list is not empty and nothing is
                    // selected yet, so an existing selection is kept.
                    if (count > 0 && getSelectionModel().isSelectionEmpty()) {
                        selectLast();
                    }
                }
            }
        }, true, true);
    }

}
