/*
 * Prompts for an item scan for the price inquiry, building on AbstractItemScanOp. When an action
 * arrives and no op state is set yet, it derives AddItemOptions from the current transaction and
 * that action. It stores them for the add-to-cart choice in DisplayItemPriceOp. Reversing the op
 * finds the INPUT_EVENT in scope and removes from scope the properties that event's scan had
 * stored.
 */
package dtv.pos.item.priceinquiry;

import dtv.hardware.types.InputType;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.scope.ValueKey;
import dtv.pos.hardware.events.IItemPropertyScanEvent;
import dtv.pos.iframework.action.IXstAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.event.IXstEventObserver;
import dtv.pos.iframework.event.IXstEventType;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IReversibleOp;
import dtv.pos.inventory.lookup.AddItemOptions;
import dtv.pos.register.AbstractItemScanOp;
import dtv.xst.dao.trn.IPosTransaction;

import java.util.Map;

/**
 * Op prompts user to scan an item to determine its price.
 */
public class PromptPriceInquiryOp extends AbstractItemScanOp implements IReversibleOp, IXstEventObserver {

    private String PRICE_INQUIRY_ITEM_SCAN = "PRICE_INQUIRY_ITEM_SCAN";

    private static final IXstEventType[] EVENTS = {InputType.INPUT_ITEM };

    public PromptPriceInquiryOp() {
        super(false);
    }

    @Override
    public String getDefaultPromptKey() {
        return PRICE_INQUIRY_ITEM_SCAN;
    }

    @Override
    public IXstEventType[] getObservedEvents() {
        return EVENTS;
    }

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // Options are built only when no op state is set and the event is an action. A later call
        // with a state set leaves the stored options untouched.
        if (getOpState() == null && argEvent instanceof IXstAction) {
            IXstAction action = (IXstAction) argEvent;
            IPosTransaction trans = _transactionScope.getTransaction();
            AddItemOptions options = AddItemOptions.buildFromAction(trans, action);
            // A null result stores nothing, so any options already in scope remain.
            if (options != null) {
                setScopedValue(ValueKeys.ADD_ITEM_OPTIONS, options);
            }
        }

        // Every event, including the action just used, then goes on to the base scan handling.
        return super.handleOpExec(argEvent);
    }

    @Override
    public IOpResponse handleOpReverse(IXstEvent argEvent) {

        // Read back from scope, where PromptPriceInquiryInLoggedOutOp or LookupBarcodeFromItemIdOp
        // may have put it.
        IXstEvent event = (IXstEvent) getScopedValue(ValueKeys.INPUT_EVENT);

        // Check the event returned by observed operation, if it's the IItemPropertyScanEvent
        // there are properties that need to be cleared from the scope
        if (event instanceof IItemPropertyScanEvent) {
            Map<ValueKey<?>, ?> properties = ((IItemPropertyScanEvent) event).getItemScanProperties();
            // Only the property keys are cleared; INPUT_EVENT, ENTERED_ITEM_ID and CURRENT_ITEM
            // stay in scope.
            properties.entrySet().forEach(x -> clearScopedValue(x.getKey()));
        }

        return HELPER.completeResponse();
    }

    @Override
    protected boolean isListRefreshForced() {
        return false;
    }
}
