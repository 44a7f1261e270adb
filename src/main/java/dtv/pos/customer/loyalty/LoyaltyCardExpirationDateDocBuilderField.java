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
 * Document field with the expiration date of the sale's loyalty card: the transaction's card, else the current card
 * (a self checkout lane makes the customer's card the current card only).
 */
public class LoyaltyCardExpirationDateDocBuilderField extends AbstractDocBuilderField {

    @Inject
    private Provider<LoyaltyMgr> _loyaltyMgr;

    /** Constructor for our field */
    public LoyaltyCardExpirationDateDocBuilderField(String argContents, String argStyle, Integer argLocation,
            DocBuilderAlignmentType argAlignment, int argPriority, IOutputFormatter argFormatter) {
        super(argContents, argStyle, argLocation, argAlignment, argPriority, argFormatter);
    }

    /** {@inheritDoc} */
    @Override
    public String getContents(Object argSource, IDocElementFactory argFactory, Locale argLocale) {
        ICustomerLoyaltyCard card = null;
        if (argSource instanceof IRetailTransaction) {
            card = ((IRetailTransaction) argSource).getLoyaltyCardObject();
        }
        if (card == null) {
            card = _loyaltyMgr.get().getCurrentCard();
        }
        return (card == null) ? "" : getFormatter().format(card.getExpirationDate(), argLocale);
    }
}
