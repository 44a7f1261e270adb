package dtv.pos.inventory;

import dtv.i18n.FormatterFactory;
import dtv.i18n.OutputContextType;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.framework.form.BasicEditModel;
import dtv.pos.framework.form.EditModelField;
import dtv.pos.framework.form.ValueWrapperFactory;
import dtv.pos.iframework.form.ICardinality;
import dtv.pos.iframework.form.IValueWrapperFactory;
import dtv.pos.inventory.lookup.InventoryLookupHelper;
import dtv.service.ServiceException;
import dtv.util.NumberUtils;
import dtv.xst.dao.inv.IStockLedger;
import dtv.xst.dao.itm.IItem;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

/**
 * Edit model for selecting an inventory location for an item.
 */
public class InventoryLocationSelectionModel extends BasicEditModel {

    /**
     * The name of the validLocation field of this edit model.
     */
    public static final String VALID_LOCATION_FIELD = "validLocation";

    /**
     * The quantity to allocate field of this edit model.
     */
    public static final String QUANTITY_TO_ALLOCATE_FIELD = "quantityToAllocate";

    /**
     * The itemId field of this edit model.
     */
    public static final String ITEM_ID_FIELD = "itemId";

    /**
     * The item description field of this edit model.
     */
    public static final String ITEM_DESCRIPTION_FIELD = "itemDescription";

    /**
     * The wrapper factory used to communicate stock ledger object values
     * with the GUI framework.
     */
    private static final IValueWrapperFactory _stockLedgerWrapperFactory = ValueWrapperFactory
        .makeWrapperFactory(StockLedgerValueWrapper.class);

    /**
     * Instance of the stock ledger that is the valid inventory location. This
     * will ultimately contain the user's selected inventory location for
     * whatever this model is working with.
     *
     */
    private IStockLedger validLocation_;

    /**
     * The quantity to allocate (sell, etc.).
     */
    private String quantityToAllocate_;

    /**
     * The ID of the item.
     */
    private String itemId_;

    /**
     * The item description.
     */
    private String itemDescription_;

    /**
     * The inventory lookup helper.
     */
    @Inject
    private InventoryLookupHelper _invLookupHelper;

    /**
     * For getting system configurations.
     */
    @Inject
    private SysConfigAccessor _sysConfig;

    /**
     * Create a new instance of this edit model.
     *
     * @param argItem The item in question.
     * @param argBucketId The inventory bucket to be used to retrieve the locations.
     * @param argSelectionRequired true if the user is required to make a
     *            selection, or false if cancelling the dialog is ok.
     * @param argOutgoingQuantity true if the quantity is coming out of stock or false
     *            if it is coming into stock.
     * @param argNeedsAllocated The needs allocated of the item.
     */
    public InventoryLocationSelectionModel(final IItem argItem, final String argBucketId,
            final boolean argSelectionRequired, final boolean argOutgoingQuantity,
            final BigDecimal argNeedsAllocated) {
        // A required selection shows different instructions, which tell the user the dialog cannot
        // be cancelled.
        super(FF.getTranslatable("_inventoryLocationSelectionTitle"),
                argSelectionRequired
                        ? FF.getTranslatable("inventoryLocationSelectionReqInstructions")
                        : FF.getTranslatable("inventoryLocationSelectionInstructions"));

        // If the lookup fails, the list falls back to empty so the dialog still builds, and
        // anyAvailableLocations then reports false. The empty fallback is never written to,
        // because the filter below has nothing to remove from it.
        List<IStockLedger> ledgerList = null;
        try {
            ledgerList = _invLookupHelper.getAvailableLocations(argItem,
                    _stationState.getRetailLocationId(), argBucketId);
        } catch (ServiceException ex) {
            ledgerList = Collections.emptyList();
        }
        // Filter out locations without a positive quantity.
        if (_sysConfig.displayOnlyInventoryLocationsWithNonZeroQuantity()
                && argOutgoingQuantity) {
            // Only outgoing stock is filtered, so incoming quantities can still go to empty
            // locations. Zero and negative counts are both dropped. Removal goes through the
            // iterator, which is what lets the list shrink during the walk.
            Iterator<IStockLedger> it = ledgerList.iterator();
            while (it.hasNext()) {
                IStockLedger ledger = it.next();
                if (NumberUtils.isLessThanOrEqual(ledger.getUnitcount(), BigDecimal.ZERO)) {
                    it.remove();
                }
            }
        }
        // The cardinality follows argSelectionRequired, matching the instructions chosen above.
        ICardinality cardinality = (argSelectionRequired ? ICardinality.REQUIRED
                : ICardinality.OPTIONAL);
        // The filtered ledger list becomes the field's enumerated choices. Each choice is wrapped
        // in StockLedgerValueWrapper, which displays its location id.
        addField(EditModelField.makeFieldDef(this, VALID_LOCATION_FIELD, IStockLedger.class,
                2, null, cardinality, ledgerList, null,
                _stockLedgerWrapperFactory, null));
        addField(QUANTITY_TO_ALLOCATE_FIELD, String.class);
        addField(ITEM_ID_FIELD, String.class);
        addField(ITEM_DESCRIPTION_FIELD, String.class);
        // The quantity is kept as a display string formatted for viewing, not as a number.
        setQuantityToAllocate(FormatterFactory.getInstance().getDecimalFormatter().format(
                argNeedsAllocated, OutputContextType.VIEW));
        setItemId(argItem.getItemId());
        setItemDescription(argItem.getDescription());

        // This runs only after every field is added and has its value, so the initial state sees
        // them all.
        initializeFieldState();
    }

    /**
     * Indicates whether locations were found.
     *
     * @return true if there is at least one location for the user to select
     *         from.
     */
    public boolean anyAvailableLocations() {
        // This reflects the list after any zero-quantity filtering, so it can be false even when
        // the item has locations.
        return !getFieldDef(VALID_LOCATION_FIELD).getEnumeratedPossibleValues().isEmpty();
    }

    /**
     * Getter for description of item to allocate.
     *
     * @return The item description.
     */
    public String getItemDescription() {
        return itemDescription_;
    }

    /**
     * Getter for item ID.
     *
     * @return The item ID.
     */
    public String getItemId() {
        return itemId_;
    }

    /**
     * GetterFor the quantity to allocate (sell, etc.).
     *
     * @return the quantity to allocate.
     */
    public String getQuantityToAllocate() {
        return quantityToAllocate_;
    }

    /**
     * Getter for the inventory location.
     *
     * @return The valid inventory locations.
     */
    public IStockLedger getValidLocation() {
        return validLocation_;
    }

    /**
     * Setter for the item description.
     *
     * @param argItemDescription The item description.
     */
    public void setItemDescription(final String argItemDescription) {
        itemDescription_ = argItemDescription;
    }

    /**
     * Setter for item ID.
     *
     * @param argItemId The item ID.
     */
    public void setItemId(final String argItemId) {
        itemId_ = argItemId;
    }

    /**
     * Setter for the quantity to allocate (sell, etc.).
     *
     * @param argQuantityToAllocate the quantity to allocate.
     */
    public void setQuantityToAllocate(final String argQuantityToAllocate) {
        quantityToAllocate_ = argQuantityToAllocate;
    }

    /**
     * Setter for the inventory location.
     *
     * @param argValidLocation The valid inventory locations.
     */
    public void setValidLocation(final IStockLedger argValidLocation) {
        validLocation_ = argValidLocation;
    }
}
