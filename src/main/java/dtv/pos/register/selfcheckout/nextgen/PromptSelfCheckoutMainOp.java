/*
 * Idle start screen of self-checkout: it sets the lights to ok on entry and listens for item
 * scans, customer cards and employee cards. An item scan is kept in scope as a preemptive scan
 * event and a customer card becomes loyalty search data; both then start the
 * SELF_CHECKOUT_START_SALE chain, the same result as a plain prompt response. An employee card is
 * stored as SCANNED_EMPLOYEE_CARD and starts SELF_CHECKOUT_ASSOCIATE_LOGIN instead.
 */
package dtv.pos.register.selfcheckout.nextgen;

import dtv.hardware.events.EmployeeCardEvent;
import dtv.hardware.events.ICustomerCardEvent;
import dtv.hardware.events.ItemScanEvent;
import dtv.hardware.lights.ILightsManager;
import dtv.hardware.types.InputType;
import dtv.pos.common.OpChainKey;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.event.IXstEventObserver;
import dtv.pos.iframework.event.IXstEventType;
import dtv.pos.iframework.op.IOpResponse;
import dtv.util.crypto.EncString;

import javax.inject.Inject;

/**
 * Prompt self checkout main. Waits for customer or employee interaction to start self-checkout.
 */
public class PromptSelfCheckoutMainOp extends AbstractPromptOp implements IXstEventObserver
{
    /**
     * The three input types returned for observation.
     */
    protected static final IXstEventType[] EVENTS =
        new IXstEventType[]
        {
            InputType.INPUT_ITEM,
            InputType.INPUT_CUSTOMER_CARD,
            InputType.INPUT_EMPLOYEE_CARD
        };

    @Inject
    private ILightsManager _lightsMgr;

    @Override
    public String getDefaultPromptKey()
    {
        return "SELF_CHECKOUT_START_SALE_MAIN";
    }

    @Override
    public IXstEventType[] getObservedEvents()
    {
        return EVENTS;
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent)
    {
        return HELPER.getStartChainResponse(OpChainKey.valueOf("SELF_CHECKOUT_START_SALE"));
    }

    @Override
    protected IOpResponse handleInitialState(IXstEvent argEvent)
    {
        // Lights return to ok each time the start screen is entered.
        _lightsMgr.changeLightsToIndicateOk();

        return super.handleInitialState(argEvent);
    }

    /**
     * Sets the value scoped with the event info, then restarts with {@link #handlePromptResponse(IXstEvent)}
     *
     * {@inheritDoc}
     */
    @Override
    protected IOpResponse handlePromptEvent(IXstEvent argEvent)
    {
        if (argEvent instanceof ItemScanEvent)
        {
            ItemScanEvent event = (ItemScanEvent) argEvent;
            // The scan is stored in scope rather than handled here.
            setScopedValue(ValueKeys.PREEMPTIVE_ITEM_SCAN_EVENT, event);
        }
        else if (argEvent instanceof ICustomerCardEvent)
        {
            setScopedValue(ValueKeys.LOYALTY_CARD_SEARCH_TYPE, "LoyaltyNumber");
            // Unlike the loyalty prompt op, the card number is taken from the event data, not from
            // an account number getter.
            setScopedValue(ValueKeys.LOYALTY_CARD_SEARCH_DATA, EncString.getSensitiveData(argEvent.getData()));
        }
        else if (argEvent instanceof EmployeeCardEvent)
        {
            EmployeeCardEvent ece = (EmployeeCardEvent) argEvent;
            setScopedValue(ValueKeys.SCANNED_EMPLOYEE_CARD, ece);
            // Returns early so an employee card never starts a sale.
            return HELPER.getStartChainResponse(OpChainKey.valueOf("SELF_CHECKOUT_ASSOCIATE_LOGIN"));
        }

        // Item scans, customer cards and any other event all fall through to starting the sale
        // chain.
        return handlePromptResponse(argEvent);
    }
}
