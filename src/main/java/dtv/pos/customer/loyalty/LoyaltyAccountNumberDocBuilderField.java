/*
 * Renders a document field with the account id of the primary loyalty account on the card in play.
 * The card comes from a transaction source when present, otherwise from the loyalty manager's
 * current card, fetched through a Provider on each call.
 */
package dtv.pos.customer.loyalty;

import dtv.docbuilding.AbstractDocBuilderField;
import dtv.docbuilding.IDocElementFactory;
import dtv.docbuilding.types.DocBuilderAlignmentType;
import dtv.i18n.formatter.output.IOutputFormatter;
import dtv.xst.dao.cat.ICustomerLoyaltyCard;
import dtv.xst.dao.trl.IRetailTransaction;

import java.util.Locale;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Provides the loyalty account identifier from the linked loyalty card.
 *
 */
public class LoyaltyAccountNumberDocBuilderField extends AbstractDocBuilderField {

    @Inject
    private Provider<LoyaltyMgr> _loyaltyMgr;

    public LoyaltyAccountNumberDocBuilderField(String argContents, String argStyle, Integer argLocation,
            DocBuilderAlignmentType argAlignment, int argPriority, IOutputFormatter argFormatter) {
        super(argContents, argStyle, argLocation, argAlignment, argPriority, argFormatter);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getContents(Object argSource, IDocElementFactory argFactory, Locale argLocale) {
        String loyaltyAccountNbr = null;
        ICustomerLoyaltyCard card = null;

        if (argSource instanceof IRetailTransaction) {
            card = ((IRetailTransaction) argSource).getLoyaltyCardObject();
        }
        // Reached for non-transaction sources and for transactions carrying no card.
        if (card == null) {
            card = _loyaltyMgr.get().getCurrentCard();
        }

        // With no card or primary account the value stays null and is passed to the formatter as
        // is, unlike the points fields, which default to zero.
        if (card != null && card.getPrimaryLoyaltyAccount() != null) {
            loyaltyAccountNbr = card.getPrimaryLoyaltyAccount().getAccountId();
        }

        return getFormatter().format(loyaltyAccountNbr, argLocale);
    }
}
