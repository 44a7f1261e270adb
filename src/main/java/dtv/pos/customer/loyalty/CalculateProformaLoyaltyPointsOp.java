/*
 * Fetches a proforma points estimate for the current retail transaction and copies its transaction
 * and account bonus, earned and escrow figures onto the current card's primary loyalty account. It
 * only does this when the loyalty manager holds a card with a primary account. A null response
 * leaves the account untouched, and any exception is logged as a warning, so the op still
 * completes normally.
 */
package dtv.pos.customer.loyalty;

import dtv.pos.common.TransactionType;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.crm.loyalty.ILoyaltyProformaResponse;
import dtv.xst.dao.cat.ICustomerLoyaltyAccount;
import dtv.xst.dao.cat.ICustomerLoyaltyCard;
import dtv.xst.dao.trl.IRetailTransaction;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Calculates loyalty points based on the current transaction and annotates the loyalty card's
 * primary loyalty account with the information.
 */
public class CalculateProformaLoyaltyPointsOp extends Operation {
    /** The instance of the logger */
    private static final Logger _logger = LogManager.getLogger(CalculateProformaLoyaltyPointsOp.class);

    @Inject private LoyaltyHelper _loyaltyHelper;
    @Inject private LoyaltyMgr _loyaltyMgr;

    /** {@inheritDoc} */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        ICustomerLoyaltyCard card = _loyaltyMgr.getCurrentCard();
        if (card != null) {
            ICustomerLoyaltyAccount account = card.getPrimaryLoyaltyAccount();
            if (account != null) {
                // The try covers the transaction lookup, the calculation and the six setters, so
                // an exception at any of these steps is logged with the card's party id, card
                // number and account id.
                try {
                    IRetailTransaction trans =
                            (IRetailTransaction) _transactionScope
                                    .getTransaction(TransactionType.RETAIL_SALE);
                    ILoyaltyProformaResponse response = _loyaltyHelper.calculateLoyaltyProforma(trans);
                    // With a null response no proforma fields are written, and the account keeps
                    // whatever values it already had.
                    if (response != null) {
                        account.setProformaTransactionBonusPoints(response.getTransactionBonusPoints());
                        account.setProformaTransactionEarnedPoints(response.getTransactionEarnedPoints());
                        account.setProformaTransactionEscrowPoints(response.getTransactionEscrowPoints());
                        account.setProformaAccountBonusPoints(response.getAccountBonusPoints());
                        account.setProformaAccountEarnedPoints(response.getAccountEarnedPoints());
                        account.setProformaAccountEscrowPoints(response.getAccountEscrowPoints());
                    }

                } catch (Exception ex) {
                    _logger.warn(
                            "An error occurred processing the loyalty proforma request for " + "customer ["
                                    + card.getPartyId() + "] possessing loyalty card number ["
                                    + card.getCardNumber() + " with loyalty account id ["
                                    + account.getAccountId() + "]", ex);
                }
            }
        }
        // Completes in every path, whether or not points were calculated.
        return HELPER.completeResponse();
    }
}
