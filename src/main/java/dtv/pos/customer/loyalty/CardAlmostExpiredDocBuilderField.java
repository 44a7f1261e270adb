/*
 * Builds receipt text for the almost-expired notice by inserting the card's expiration date,
 * formatted as a medium date, into the localized _loyaltyCardAlmostExpired message. The card is
 * resolved the same way as in CardAlmostExpiredCondition: the source card, else the transaction's
 * card, else the loyalty manager's current card.
 */
package dtv.pos.customer.loyalty;

import dtv.docbuilding.AbstractDocBuilderField;
import dtv.docbuilding.IDocElementFactory;
import dtv.docbuilding.types.DocBuilderAlignmentType;
import dtv.i18n.FormattableFactory;
import dtv.i18n.FormatterType;
import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;
import dtv.i18n.formatter.output.IOutputFormatter;
import dtv.xst.dao.cat.ICustomerLoyaltyCard;
import dtv.xst.dao.trl.IRetailTransaction;

import java.util.Locale;

import javax.inject.Inject;
import javax.inject.Provider;

/** Document field with the almost-expired notice showing the loyalty card's expiration date. */
public class CardAlmostExpiredDocBuilderField extends AbstractDocBuilderField {

    /** Constructor for our field */
    public CardAlmostExpiredDocBuilderField(String argContents, String argStyle, Integer argLocation,
            DocBuilderAlignmentType argAlignment, int argPriority, IOutputFormatter argFormatter) {
        super(argContents, argStyle, argLocation, argAlignment, argPriority, argFormatter);
    }

    /**
     * The manager is obtained through the provider only at the moment contents are built and the
     * source yields no card.
     */
    @Inject private Provider<LoyaltyMgr> _loyaltyMgr;
    @Inject private FormattableFactory _ff;

    @Override
    public String getContents(Object argSource, IDocElementFactory argFactory, Locale argLocale) {
        ICustomerLoyaltyCard card = null;
        if (argSource instanceof ICustomerLoyaltyCard) {
            card = (ICustomerLoyaltyCard) argSource;
        }
        if (argSource instanceof IRetailTransaction) {
            card = ((IRetailTransaction) argSource).getLoyaltyCardObject();
        }

        if (card == null) {
            card = _loyaltyMgr.get().getCurrentCard();
        }

        // A card must be resolved by this point, because its expiration date is read without a
        // null check; the date is formatted as DATE_MEDIUM for the RECEIPT output context.
        return _ff.getParameterizedFormattable("_loyaltyCardAlmostExpired",
                new IFormattable[] { _ff.getSimpleFormattable(card.getExpirationDate(), FormatterType.DATE_MEDIUM) })
                .toString(OutputContextType.RECEIPT);
    }
}
