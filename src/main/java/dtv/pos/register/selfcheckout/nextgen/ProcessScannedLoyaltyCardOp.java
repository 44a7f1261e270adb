/*
 * Observes customer card input events. For each card event it records the search type
 * LoyaltyNumber and the card data in scope, where the loyalty card search reads them.
 */
package dtv.pos.register.selfcheckout.nextgen;

import dtv.hardware.events.ICustomerCardEvent;
import dtv.hardware.types.InputType;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.event.IXstEventObserver;
import dtv.pos.iframework.event.IXstEventType;
import dtv.pos.iframework.op.IOpResponse;
import dtv.util.crypto.EncString;

/**
 * A receiver of customer card events which sets the card data on scoped values to be used in
 * the customer search.
 */
public class ProcessScannedLoyaltyCardOp extends Operation implements IXstEventObserver {

    private static final IXstEventType[] EVENTS = new IXstEventType[]{
        InputType.INPUT_CUSTOMER_CARD
    };

    @Override
    public IXstEventType[] getObservedEvents() {
        return EVENTS;
    }

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // Other events leave scope untouched but still complete the op. The card data is passed
        // through EncString.getSensitiveData before it is stored.
        if (argEvent instanceof ICustomerCardEvent) {
            setScopedValue(ValueKeys.LOYALTY_CARD_SEARCH_TYPE, "LoyaltyNumber");
            setScopedValue(ValueKeys.LOYALTY_CARD_SEARCH_DATA, EncString.getSensitiveData(argEvent.getData()));
        }
        return HELPER.completeResponse();
    }
}
