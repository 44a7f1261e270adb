/*
 * Renders a document field with the escrow points for the loyalty card in play: the primary
 * loyalty account's proforma account escrow points plus those of the current transaction. The card
 * is read from a transaction source or, if it is missing there, from the loyalty manager fetched
 * through a Provider on each call.
 */
package dtv.pos.customer.loyalty;

import dtv.docbuilding.AbstractDocBuilderField;
import dtv.docbuilding.IDocElementFactory;
import dtv.docbuilding.types.DocBuilderAlignmentType;
import dtv.i18n.formatter.output.IOutputFormatter;
import dtv.util.NumberUtils;
import dtv.xst.dao.cat.ICustomerLoyaltyAccount;
import dtv.xst.dao.cat.ICustomerLoyaltyCard;
import dtv.xst.dao.trl.IRetailTransaction;

import java.math.BigDecimal;
import java.util.Locale;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Provide the amount of escrow points for the current account.
 */
public class LoyaltyAccountEscrowPointsDocBuilderField extends AbstractDocBuilderField {

    @Inject
    private Provider<LoyaltyMgr> _loyaltyMgr;

    public LoyaltyAccountEscrowPointsDocBuilderField(String argContents, String argStyle, Integer argLocation,
            DocBuilderAlignmentType argAlignment, int argPriority, IOutputFormatter argFormatter) {
        super(argContents, argStyle, argLocation, argAlignment, argPriority, argFormatter);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getContents(Object argSource, IDocElementFactory argFactory, Locale argLocale) {
        BigDecimal escrowPoints = BigDecimal.ZERO;
        ICustomerLoyaltyCard card = null;

        if (argSource instanceof IRetailTransaction) {
            card = ((IRetailTransaction) argSource).getLoyaltyCardObject();
        }
        // Non-transaction sources and transactions without a card fall back to the manager's
        // current card.
        if (card == null) {
            card = _loyaltyMgr.get().getCurrentCard();
        }

        // Without a card or a primary loyalty account the field formats zero.
        if (card != null && card.getPrimaryLoyaltyAccount() != null) {
            ICustomerLoyaltyAccount account = card.getPrimaryLoyaltyAccount();
            // The two escrow figures are summed, so 40 held on the account and 10 from this
            // transaction render as 50.
            escrowPoints = NumberUtils.add(account.getProformaAccountEscrowPoints(),
                    account.getProformaTransactionEscrowPoints());
        }

        return getFormatter().format(escrowPoints, argLocale);
    }
}
