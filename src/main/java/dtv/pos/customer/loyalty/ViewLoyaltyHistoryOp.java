/*
 * Shows, as a view-only list, the points and award history of the loyalty card in scope under
 * CURRENT_LOYALTY_CARD, using the configured history day count. The same scoped card decides the
 * empty-list prompt key and the card-number argument. With no card, the list is empty and the
 * prompt for a customer without loyalty applies.
 */
package dtv.pos.customer.loyalty;

import dtv.i18n.IFormattable;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractListPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.cat.ICustomerLoyaltyCard;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * View a list of the historical points accrual and reward redemptions for a
 * loyalty card.
 */
public class ViewLoyaltyHistoryOp extends AbstractListPromptOp {

    @Inject
    private LoyaltyHelper _loyaltyHelper;

    @Inject
    private SysConfigAccessor _sysConfig;

    /**
     * {@inheritDoc}
     */
    @Override
    public String getDefaultPromptKey() {
        return "VIEW_LOYALTY_CARD_HISTORY";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        // Choosing a row has no effect, because the list is for viewing only.
        return HELPER.completeResponse();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected String getEmptyListPromptKey() {
        String promptKey;
        ICustomerLoyaltyCard loyaltyCard = (ICustomerLoyaltyCard) getScopedValue(ValueKeys.CURRENT_LOYALTY_CARD);
        if (loyaltyCard == null) {
            // No card in scope means there was nothing to look up, so the prompt speaks of the
            // customer rather than of empty results.
            promptKey = "CUSTOMER_NO_LOYALTY";
        } else {
            promptKey = "LOYALTY_CARD_HISTORY_NO_RESULTS";
        }
        return promptKey;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected IOpResponse getEmptyListPromptResponse() {
        return HELPER.getPromptResponse(getEmptyListPromptKey(),
                getPromptArgs(null));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected IFormattable[] getPromptArgs(IXstEvent argEvent) {
        ICustomerLoyaltyCard card = (ICustomerLoyaltyCard) getScopedValue(ValueKeys.CURRENT_LOYALTY_CARD);
        // A blank literal is used when no card is set, so the prompt always gets exactly one
        // argument.
        IFormattable cardNumber = _formattables.getLiteral(" ");
        if (card != null) {
            cardNumber = _formattables.getLiteral(card.getCardNumber());
        }
        IFormattable[] args = new IFormattable[] { cardNumber };

        return args;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected Object[] getPromptList(IXstEvent argEvent) {
        ICustomerLoyaltyCard loyaltyCard = (ICustomerLoyaltyCard) getScopedValue(ValueKeys.CURRENT_LOYALTY_CARD);
        String userId = _stationState.getSystemUser().getOperatorParty()
                .getEmployeeId();
        int historyDays = _sysConfig.getHistoryDaysToDisplay();
        // Without a card no history lookup is made and an empty array is returned.
        List<LoyaltyHistoryListElement> completeHistory = (loyaltyCard == null) ? new ArrayList<LoyaltyHistoryListElement>()
                : (_loyaltyHelper.getLoyaltyAndAwardHistory(loyaltyCard,
                        userId, historyDays));
        return completeHistory.toArray();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected boolean showListIfOne() {
        // A single history entry is still shown as a list.
        return true;
    }
}
