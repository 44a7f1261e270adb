/*
 * Captures loyalty search input in self-checkout and turns it into a search type and value in
 * scope. Text that passes the email check is classed as an email address and any other text as a
 * telephone number, while a customer card event yields a loyalty number from its account number.
 * The op is skipped when search data is already scoped, as after a card scan on the main
 * self-checkout screen.
 */
package dtv.pos.register.selfcheckout.nextgen;

import dtv.hardware.events.ICustomerCardEvent;
import dtv.hardware.types.InputType;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.event.IXstEventObserver;
import dtv.pos.iframework.event.IXstEventType;
import dtv.pos.iframework.op.IOpResponse;
import dtv.util.StringUtils;
import dtv.util.crypto.EncString;

/**
 * Prompts and allows the user to scan the loyalty card.
 */
public class PromptSearchLoyaltyCardOp extends AbstractPromptOp implements IXstEventObserver
{
    /**
     * Customer card input is the only event type returned for observation.
     */
    protected static final IXstEventType[] EVENTS =
        new IXstEventType[]
        {
            InputType.INPUT_CUSTOMER_CARD,

        };

    @Override
    public String getDefaultPromptKey()
    {
        return "ENTER_SCO_LOYALTY_CARD";
    }

    @Override
    public IXstEventType[] getObservedEvents()
    {
        return EVENTS;
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent)
    {
        return HELPER.completeResponse();
    }

    @Override
    public boolean isOperationApplicable()
    {
        // Null or empty search data makes the op applicable; any stored value skips it.
        return StringUtils.isEmpty((CharSequence)getScopedValue(ValueKeys.LOYALTY_CARD_SEARCH_DATA));
    }

    /**
     * {@inheritDoc }
     *
     * Gets search string with criteria type.
     */
    @Override
    protected IOpResponse handlePromptEvent(IXstEvent argEvent)
    {
        Object data = argEvent.getData();
        String type = null, strData = null;
        // String data is tested before the event type, so text data is classed as email or
        // telephone even on a card event.
        if (data instanceof String)
        {
            String val = String.valueOf(data);
            if (StringUtils.isValidEmailAddress(val))
            {
                type = "EmailAddress";
                strData = val;
            }
            else
            {
                // Every non-email string, whether digits or letters, is classed as Telephone.
                type = "Telephone";
                strData = val;
            }
        }
        else if (argEvent instanceof ICustomerCardEvent)
        {
            ICustomerCardEvent cardEvent = (ICustomerCardEvent)argEvent;
            type = "LoyaltyNumber";
            // The account number is unwrapped from its encrypted form before being stored as plain
            // search data.
            strData = EncString.getSensitiveData(cardEvent.getAccountNumber());
        }

        // Empty input leaves any earlier type and data in place; the event still goes to the base
        // handler.
        if (!StringUtils.isEmpty(strData))
        {
            setScopedValue(ValueKeys.LOYALTY_CARD_SEARCH_TYPE, type);
            setScopedValue(ValueKeys.LOYALTY_CARD_SEARCH_DATA, strData);
        }

        return super.handlePromptEvent(argEvent);
    }
}
