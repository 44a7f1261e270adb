/*
 * Fills the shared replenishment list model with the current document and item details and shows
 * it. handleOpExec shows the main replenishment form; handleOpReverse shows the header form when
 * the op is undone. Both first rebuild the model through getEditModel. getEditModel always copies
 * the document and its notes onto the model and, when an item is in scope, adds the item id,
 * description, pack size, default source and on-hand quantity. CURRENT_INV_DOC must be in scope,
 * and the station model must hold a ReplenishmentListEditModel under INVENTORY_REPLENISHMENT.
 */
package dtv.pos.inventory.replenishment.op;

import dtv.pos.common.ModelKeys;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.form.IEditModel;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IReversibleOp;
import dtv.pos.iframework.ui.model.IStationModel;
import dtv.pos.inventory.lookup.InventoryLookupHelper;
import dtv.pos.inventory.replenishment.ReplenishmentHelper;
import dtv.pos.inventory.replenishment.ReplenishmentListEditModel;
import dtv.pos.inventory.replenishment.SourceEntityQueryResult;
import dtv.service.ServiceException;
import dtv.util.NumberUtils;
import dtv.xst.dao.inv.IInventoryDocument;
import dtv.xst.dao.itm.IItem;

import java.math.BigDecimal;
import java.util.List;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * This will display item specific info such as description, pack size,
 * source and on-hand inventory.
 * 
 *
 */

public class ReplenishmentDisplayItemInfoOp
        extends Operation
        implements IReversibleOp {

    private static final Logger _logger = LogManager.getLogger(ReplenishmentDisplayItemInfoOp.class);

    @Inject
    private ReplenishmentHelper _replenishmentHelper;
    @Inject
    private InventoryLookupHelper _invLookupHelper;

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IEditModel displayModel = getEditModel();
        return HELPER.getCompleteShowFormResponse("INVENTORY_REPLENISHMENT",
                displayModel);
    }

    @Override
    public IOpResponse handleOpReverse(IXstEvent argEvent) {
        // Reversing rebuilds the same model but returns to the header form instead of the main
        // list.
        IEditModel displayModel = getEditModel();
        return HELPER.getCompleteShowFormResponse(
                "INVENTORY_REPLENISHMENT_HEADER",
                displayModel);
    }

    /**
     * Get edit model for form
     * 
     * @return edit model for form
     */
    protected IEditModel getEditModel() {
        // On-hand quantity stays zero when there is no item, and is left unset (null) when the
        // lookup throws ServiceException.
        BigDecimal itemInventory = BigDecimal.ZERO;
        IInventoryDocument document =
                (IInventoryDocument) getScopedValue(ValueKeys.CURRENT_INV_DOC);
        IItem item = (IItem) getScopedValue(ValueKeys.CURRENT_ITEM);
        IStationModel sm =
                ((IModeController) _modeProvider.get()).getStationModel();
        ReplenishmentListEditModel model =
                (ReplenishmentListEditModel) sm
                        .getModel(ModelKeys.INVENTORY_REPLENISHMENT);
        // The document fields are set before the item check, so they are refreshed even when no
        // item is in scope.
        model.setDocumentNotes(document.getNotes());
        model.setInventoryDocument(document);
        String sourceId = null;
        String sourceName = null;
        // With no item, the item fields on the shared model are not touched and keep whatever
        // values they already held.
        if (item != null) {
            try {
                itemInventory =
                        _invLookupHelper.getAvailableQuantity(item,
                                _stationState.getRetailLocationId());
            } catch (ServiceException e) {
                // The failure is logged and the on-hand quantity is stored as null, so the rest of
                // the item details still load.
                _logger.warn("Available quantity lookup failed for item " + item.getItemId(), e);
                itemInventory = null;
            }
            String itemSourceId = item.getOptions().getDefaultSourceId();
            String itemSourceType = item.getOptions().getDefaultSourceType();
            // A source is looked up only when the item has both a default source id and a default
            // source type; otherwise the source id and name are set to null.
            if (itemSourceId != null  && itemSourceType != null) {
                List<SourceEntityQueryResult> itemSource =
                        _replenishmentHelper
                                .getSourceEntities(itemSourceId, itemSourceType);
                if (!itemSource.isEmpty()) {
                    // Only the first matching entity is used; an empty result leaves both values
                    // null.
                    sourceId =
                            String.valueOf(itemSource.get(0).getEntityId());
                    sourceName = String.valueOf(itemSource.get(0).getEntityName());
                }
            }
            model.setItemId(item.getItemId());
            model.setItemDescription(item.getDescription());
            // setScale(0) without rounding throws ArithmeticException for a fractional pack size.
            // So 6.00 becomes 6 but 2.5 fails, and the pack size must be a whole number.
            model.setPackSize(NumberUtils.nonNull(item.getOptions().getPackSize()).setScale(0));
            model.setSourceId(sourceId);
            model.setSourceName(sourceName);
            model.setOnHandQuantity(itemInventory);
        }
        return model;
    }
}
