/*
 * Asks for a card swipe before awards are redeemed, but only when configuration requires a swipe
 * for award redemption. The prompt shows the current card's available award balance as money.
 * While prompting, a customer card event stores its account number in scope as the entered serial
 * number. A NO data action ends with a silent error so redemption stops, and any other action
 * completes.
 */
package dtv.pos.customer.award;

import dtv.hardware.events.ICustomerCardEvent;
import dtv.hardware.types.InputType;
import dtv.i18n.FormatterType;
import dtv.i18n.IFormattable;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.customer.loyalty.LoyaltyMgr;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.event.IXstEventObserver;
import dtv.pos.iframework.event.IXstEventType;
import dtv.pos.iframework.op.IOpResponse;
import dtv.util.crypto.EncString;
import dtv.xst.dao.cat.ICustomerLoyaltyCard;

import java.math.BigDecimal;

import javax.inject.Inject;

/**
 * Prompts for a card swipe before redeeming awards. If a card swipe event is handled, the swiped account number is
 * stored as the entered serial number.
 *
 */
public class PromptAwardCardSwipeOp extends AbstractPromptOp implements IXstEventObserver {

    /**
     * Only customer card input is observed while the prompt is up.
     */
    private static final IXstEventType[] _cardSwipeEvents = new IXstEventType[] { InputType.INPUT_CUSTOMER_CARD };

    @Inject
    private LoyaltyMgr _loyaltyMgr;
    @Inject
    private SysConfigAccessor _sysConfig;

    public String getDefaultPromptKey() {
        return "ASK_REDEEM_AWARDS_SWIPE";
    }

    public IXstEventType[] getObservedEvents() {
        return _cardSwipeEvents;
    }

    @Override
    public IOpResponse handlePromptEvent(IXstEvent argEvent) {
        // Other events go straight to the inherited handling; a card event is recorded first and
        // then passed on as well.
        if (argEvent instanceof ICustomerCardEvent) {
            EncString cardNumber = ((ICustomerCardEvent) argEvent).getAccountNumber();
            setScopedValue(ValueKeys.ENTERED_SERIAL_NUMBER, cardNumber);
        }
        return super.handlePromptEvent(argEvent);
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        return HELPER.completeResponse();
    }

    @Override
    public boolean isOperationApplicable() {
        return _sysConfig.isAwardRedemptionCardSwipeRequired();
    }

    @Override
    protected IFormattable[] getPromptArgs(IXstEvent argEvent) {
        ICustomerLoyaltyCard card = _loyaltyMgr.getCurrentCard();
        // Shows the account's available award balance, not its total balance; a current card with
        // a primary award account is required here.
        BigDecimal availableAwards = card.getPrimaryAwardAccount().getAvailableAwardBalance();
        return new IFormattable[] { _formattables.getSimpleFormattable(availableAwards, FormatterType.MONEY) };
    }

    @Override
    protected IOpResponse handleDataAction(IXstDataAction argAction) {
        // Any action key other than NO counts as agreeing to redeem.
        boolean redeemingAwards = !XstDataActionKey.NO.equals(argAction.getActionKey());
        if (!redeemingAwards) {
            return HELPER.silentErrorResponse();
        }
        return HELPER.completeResponse();
    }
}
