package dtv.pos.register.returns.verification;

import dtv.data2.access.IDataModel;
import dtv.hardware.events.ItemScanEvent;
import dtv.pos.common.OpChainKey;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.OpState;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IOpState;
import dtv.pos.iframework.op.IReversibleOp;
import dtv.pos.register.AbstractValidationItemScanOp;
import dtv.pos.register.ItemLocator;
import dtv.pos.register.returns.ReturnManager;
import dtv.util.NumberUtils;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import java.util.List;

import javax.inject.Inject;

/**
 * This op is responsible for prompting the user for a UPC entry.
 *
 * scope.getValue(ENTERED_ITEM_ID) as String - the entered UPC
 */
public class PromptVerifiedReturnItemScanOp extends AbstractValidationItemScanOp
        implements IReversibleOp {

    @Inject private ReturnManager _returnMgr;
    
    /**
     * Set by initialize when nothing on the original transaction can be returned. The next exec
     * then goes to handleNoReturnableItems instead of the normal scan prompt.
     */
    protected final IOpState NO_RETURNABLE_ITEMS = new OpState("NO_RETURNABLE_ITEMS");
    

    @Override
    public String getDefaultPromptKey() {
        return "VERIFIED_RETURN_ITEM_SCAN";
    }

    /**
     * Creates a default PromptVerifiedReturnItemScanOp
     */
    public PromptVerifiedReturnItemScanOp() {
        super(true);
    }
    
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IOpResponse response = null;

        // First pass: a non-null result from initialize (the no-item prompt) replaces the scan
        // prompt from super. The return item id is cleared on this pass whichever response is
        // sent.
        if (getOpState() == null) {
            response = initialize();
            response = response != null ? response : super.handleOpExec(argEvent);
            _returnMgr.setReturnItemId(null);
            return response;
        } else if (getOpState() == NO_RETURNABLE_ITEMS) {
            response = handleNoReturnableItems(argEvent);
        }
        return response != null ? response : super.handleOpExec(argEvent);
    }
    
    /**
     * Clears every value this prompt and the later steps may have set, so re-entering begins with
     * nothing carried over.
     */
    @Override
    public IOpResponse handleOpReverse(IXstEvent argEvent) {
        // Ensure all previously entered data is removed before returning to the start
        clearScopedValue(ValueKeys.ORIGINAL_SALE_LINE);
        clearScopedValue(ValueKeys.CURRENT_SALE_LINE);
        clearScopedValue(ValueKeys.ENTERED_ITEM_ID);
        clearScopedValue(ValueKeys.ENTERED_ITEM_QUANTITY);
        clearScopedValue(ValueKeys.ENTERED_SERIAL_NUMBER);
        clearScopedValue(ValueKeys.VALUE_ENTRY_METHOD);
        return HELPER.completeResponse();
    }

    /**
     * {@inheritDoc}
     *
     * This implementation sets the entered quantity to one for scanned items and stores the
     * entered item id.
     */
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        // Only scans imply a quantity of one. Keyed entries leave ENTERED_ITEM_QUANTITY as it was.
        if (argEvent instanceof ItemScanEvent) {
            setScopedValue(ValueKeys.ENTERED_ITEM_QUANTITY, NumberUtils.ONE);
        }
        // A null event or null data leaves any earlier ENTERED_ITEM_ID in place.
        if (argEvent != null && argEvent.getStringData() != null) {
            setScopedValue(ValueKeys.ENTERED_ITEM_ID, argEvent.getStringData());
        }
        return super.handlePromptResponse(argEvent);
    }

    /**
     * {@inheritDoc}
     *
     * This implementation returns {@code false} if {@code ENTERED_ITEM_ID} is specified.
     */
    @Override
    public boolean isOperationApplicable() {
        // Skips the prompt when an item id is already in scope.
        return getScopedValue(ValueKeys.ENTERED_ITEM_ID) == null && super.isOperationApplicable();
    }

    /**
     * Handle the case where no returnable items exist.
     *
     * @param argEvent current event
     * @return the response
     */
    protected IOpResponse handleNoReturnableItems(IXstEvent argEvent) {
        // Both return manager calls pass null before the chain restarts at RETURN_ITEM_START.
        _returnMgr.setCurrentOrigTransactionId(null);
        _returnMgr.addOrigTransaction(null);
        return HELPER.getStartChainResponse(OpChainKey.valueOf("RETURN_ITEM_START"));
    }

    /**
     * Initialize.
     *
     * @return response
     */
    protected IOpResponse initialize() {
        List<? extends IDataModel> result = null;
        IRetailTransaction trans = (IRetailTransaction) getScopedValue(ValueKeys.CURRENT_ORIGINAL_TRANSACTION);

        // A missing original transaction is handled the same way as an empty returnable list.
        if (trans != null) {
            result = ItemLocator.getLocator().getAvailableForReturnList(trans.getLineItems(
                    ISaleReturnLineItem.class));
        }

        if ((result == null) || result.isEmpty()) {
            setOpState(NO_RETURNABLE_ITEMS);
            return HELPER.getPromptResponse("NO_ITEM_AVAILABLE_FOR_RETURN");
        }

        // Null tells handleOpExec to fall through to the normal prompt from super.
        return null;
    }
}
