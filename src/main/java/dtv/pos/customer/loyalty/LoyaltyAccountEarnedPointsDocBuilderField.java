/*
 * Renders a document field showing loyalty points earned: the primary loyalty account's balance
 * plus the points earned by the pending transaction. The card comes from a transaction source when
 * it has one, otherwise from the loyalty manager, obtained through a Provider on each call.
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
 * This field formatter provides the amount of loyalty points earned, this includes the current loyalty amount as well
 * as proforma earned points.
 */
public class LoyaltyAccountEarnedPointsDocBuilderField extends AbstractDocBuilderField {

    @Inject
    private Provider<LoyaltyMgr> _loyaltyMgr;

    public LoyaltyAccountEarnedPointsDocBuilderField(String argContents, String argStyle, Integer argLocation,
            DocBuilderAlignmentType argAlignment, int argPriority, IOutputFormatter argFormatter) {
        super(argContents, argStyle, argLocation, argAlignment, argPriority, argFormatter);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getContents(Object argSource, IDocElementFactory argFactory, Locale argLocale) {
        BigDecimal earnedPoints = BigDecimal.ZERO;
        ICustomerLoyaltyCard card = null;
        if (argSource instanceof IRetailTransaction) {
            card = ((IRetailTransaction) argSource).getLoyaltyCardObject();
        }
        // Covers sources that are not transactions and transactions with no card attached.
        if (card == null) {
            card = _loyaltyMgr.get().getCurrentCard();
        }

        // With no card or no primary loyalty account the field prints a formatted zero rather than
        // a blank.
        if (card != null && card.getPrimaryLoyaltyAccount() != null) {
            ICustomerLoyaltyAccount account = card.getPrimaryLoyaltyAccount();
            // Balance and proforma earned points are summed, so a balance of 120 with 15 earned in
            // this transaction renders as 135.
            earnedPoints = NumberUtils.add(account.getAccountBalance(), account.getProformaTransactionEarnedPoints());
        }

        return getFormatter().format(earnedPoints, argLocale);
    }
}
