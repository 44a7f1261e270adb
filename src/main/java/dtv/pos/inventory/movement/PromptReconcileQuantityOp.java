/*
 * Records one reconciliation step for a pending inventory movement. It takes a quantity for the
 * selected stock location and adds a pending detail that moves that quantity from the source
 * location and bucket to a destination derived from the pending action code. Serialized items, and
 * pendings with exactly one unit left to allocate, are handled as if the user accepted a quantity
 * of one. The quantity passes from handlePromptEvent to handlePromptResponse through the
 * QUANTITY_FROM_INV_LOC scoped value. The ChangeQuantity parameter decides whether the reconciled
 * quantity is replaced or accumulated, and the quantity to allocate goes down by the same amount.
 */
package dtv.pos.inventory.movement;

import dtv.data2.access.DataFactory;
import dtv.i18n.FormatterFactory;
import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.XstDataAction;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.action.type.XstDataActionType;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.framework.ui.prompt.PromptOverrideProperties;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.util.NumberUtils;
import dtv.util.config.ConfigUtils;
import dtv.xst.dao.inv.IInventoryMovementPending;
import dtv.xst.dao.inv.IInventoryMovementPendingDetail;
import dtv.xst.dao.inv.IStockLedger;

import java.math.BigDecimal;

import javax.inject.Inject;

import oracle.retail.xstore.inv.impl.InventoryStockAdjuster;

@SuppressWarnings("deprecation")
public class PromptReconcileQuantityOp
    extends AbstractPromptOp {

    /**
     * Flag to determine if the quantity being reconciled should be used to overwrite the current quantity being reconciled.
     */
    private boolean _changeQty = false;

    /**
     * Used only to resolve the destination location id of the new pending detail.
     */
    @Inject private InventoryStockAdjuster _invStockAdjuster;

    @Inject
    private FormatterFactory _formatters;

    /* (non-Javadoc)
     * @see dtv.pos.framework.op.AbstractPromptOp#getDefaultPromptKey()
     */
    @Override
    public String getDefaultPromptKey() {
        return "MOVEMENT_PENDING_QUANTITY";
    }

    /**
     * {@inheritDoc}
     * @see dtv.pos.framework.op.AbstractPromptOp#getPromptResponse(dtv.pos.iframework.event.IXstEvent, java.lang.String, dtv.i18n.IFormattable[])
     */
    @Override
    public IOpResponse getPromptResponse(IXstEvent argEvent, String argPromptKey, IFormattable[] argPromptArgs) {
        IInventoryMovementPending pending =
            (IInventoryMovementPending) getScopedValue(ValueKeys.SELECTED_INVENTORY_MOVEMENT_ITEM);

        PromptOverrideProperties overrides = new PromptOverrideProperties();
        // Limits the decimals that can be entered to the item's quantity scale, and preloads one
        // as the default answer.
        overrides.setMaxFractionalDigits(pending.getItem().getOptions().getQtyScale());
        overrides.setDefaultValue(BigDecimal.ONE);

        return HELPER.getPromptResponse(argPromptKey, overrides, argPromptArgs);
    }

    /**
     * If the item is serialized or the quantity to allocate is 1, then we automatically add a quantity of 1 and
     * send a response that completes and bypasses the prompt for quantity.
     *
     * @see AbstractOperation#handleOpExec(IXstEvent)
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IInventoryMovementPending pending =
            (IInventoryMovementPending) getScopedValue(ValueKeys.SELECTED_INVENTORY_MOVEMENT_ITEM);

        // Checked only on the first pass, when there is no op state yet. For example, a
        // non-serialized item with 1 left to allocate takes this branch, while one with 2 left
        // falls through to the normal prompt.
        if (getOpState() == null && (pending.getItem().getSerializedItem() ||
            NumberUtils.equivalent(pending.getQuantityToAllocate(), BigDecimal.ONE))) {

            // The state is set before delegating, so the parent handles the built accept event,
            // which carries one, in its post-prompt state.
            setOpState(POST_PROMPT);

            IXstEvent event = new XstDataAction(XstDataActionType.STANDARD, XstDataActionKey.ACCEPT);
            event.setData(BigDecimal.ONE);

            return super.handleOpExec(event);
        } else if (ERROR_MESSAGE_PROMPT.equals(getOpState()) && (pending.getItem().getSerializedItem() ||
            NumberUtils.equivalent(pending.getQuantityToAllocate(), BigDecimal.ONE))) {
            // On the same automatic path, an error-message state completes the operation instead
            // of prompting again.
            return HELPER.completeResponse();
        }

        return super.handleOpExec(argEvent);
    }

    /* (non-Javadoc)
     * @see dtv.pos.framework.op.AbstractPromptOp#handlePromptResponse(dtv.pos.iframework.event.IXstEvent)
     */
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        IInventoryMovementPending pending =
            (IInventoryMovementPending) getScopedValue(ValueKeys.SELECTED_INVENTORY_MOVEMENT_ITEM);
        IInventoryMovementPendingDetail detail =
            DataFactory.createObject(IInventoryMovementPendingDetail.class);
        // The stock location chosen earlier supplies both the source location and the source
        // bucket of the detail.
        IStockLedger locationData = (IStockLedger) getScopedValue(ValueKeys.SELECTED_STOCK_LOCATION);

        detail.setSourceLocationId(locationData.getInvLocationId());
        detail.setSourceBucketId(locationData.getBucketId());

        // The action code is split on a literal pipe. With "A|B" the destination bucket is "B",
        // and with no pipe the whole code is used. Parts after the second are ignored.
        String[] buckets = pending.getActionCode().split("[|]");
        String destinationBucket = buckets.length > 1 ? buckets[1] : buckets[0];

        // The destination location is resolved from the source location, the destination bucket
        // and the station's retail location.
        detail.setDestinationLocationId(_invStockAdjuster.getDestinationLocationId(locationData.getInvLocationId(),
            destinationBucket, _stationState.getRetailLocationId()));
        detail.setDestinationBucketId(destinationBucket);

        // The quantity is read from scope rather than from the event, so handlePromptEvent must
        // already have stored it.
        BigDecimal quantity = getScopedValue(ValueKeys.QUANTITY_FROM_INV_LOC);

        // For a sale line item the code is its line item type and sale-return type joined by an
        // underscore. Otherwise it is the document type code of the inventory transaction detail's
        // document line.
        String actionCode = (pending.getSaleLineItem() != null) ?
            pending.getSaleLineItem().getLineItemTypeCode() + "_" + 
            pending.getSaleLineItem().getSaleReturnLineItemTypeCode() :
            pending.getInventoryTransactionDetail().getInventoryDocumentLineItem().getDocumentTypeCode();

        detail.setActionCode("RECONCILE_" + actionCode);
        detail.setItemId(pending.getItemId());
        detail.setQuantity(quantity);
        detail.setSerialNumber(pending.getSerialNumber());

        pending.addInventoryMovementPendingDetail(detail);

        // Example with 2 already reconciled and 3 entered: when ChangeQuantity is true the
        // reconciled quantity becomes 3, otherwise it becomes 5.
        if (_changeQty) {
            pending.setQuantityCurrentlyReconciled(quantity);
        } else {
            pending.setQuantityCurrentlyReconciled(pending.getQuantityCurrentlyReconciled().add(quantity));
        }
        // The quantity to allocate is reduced only when it is set. For example, 4 left minus 3
        // entered leaves 1.
        if (pending.getQuantityToAllocate() != null) {
            pending.setQuantityToAllocate(pending.getQuantityToAllocate().subtract(quantity));
        }

        return HELPER.completeResponse();
    }


    /**
     * The ChangeQuantity name is matched without regard to case. Any other parameter name goes to
     * the parent.
     */
    public void setParameter(String argName, String argValue) {
        if ("ChangeQuantity".equalsIgnoreCase(argName)) {
            _changeQty = ConfigUtils.toBoolean(argValue);
        } else {
            super.setParameter(argName, argValue);
        }
    }

    /* (non-Javadoc)
     * @see dtv.pos.framework.op.AbstractPromptOp#getPromptArgs(dtv.pos.iframework.event.IXstEvent)
     */
    @Override
    protected IFormattable[] getPromptArgs(IXstEvent argEvent) {
        IInventoryMovementPending pending =
            (IInventoryMovementPending) getScopedValue(ValueKeys.SELECTED_INVENTORY_MOVEMENT_ITEM);
        // The prompt's only argument is the remaining quantity to allocate, formatted for display.
        String arg = _formatters.getDecimalFormatter().format(pending.getQuantityToAllocate(), OutputContextType.VIEW);

        return new IFormattable[]{_formattables.getLiteral(arg)};
    }

    /* (non-Javadoc)
     * @see dtv.pos.framework.op.AbstractPromptOp#handlePromptEvent(dtv.pos.iframework.event.IXstEvent)
     */
    @Override
    protected IOpResponse handlePromptEvent(IXstEvent argEvent) {
        // Stores the entered number before the parent handles the event, so handlePromptResponse
        // can read it.
        setScopedValue(ValueKeys.QUANTITY_FROM_INV_LOC, getBigDecimal(argEvent));
        return super.handlePromptEvent(argEvent);
    }
}
