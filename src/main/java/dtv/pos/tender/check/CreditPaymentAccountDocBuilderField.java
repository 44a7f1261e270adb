/*
 * Produces the trailing characters of the customer account ID on the first credit-payment line in
 * a transaction, for use in a built document. The transaction comes either from a tender line's
 * parent or directly from a transaction source; any other source gives null. A "digits" parameter
 * sets how many trailing characters are kept, and the default is five.
 */
package dtv.pos.tender.check;

import dtv.docbuilding.AbstractDocBuilderField;
import dtv.docbuilding.IDocElementFactory;
import dtv.docbuilding.types.DocBuilderAlignmentType;
import dtv.i18n.formatter.output.IOutputFormatter;
import dtv.pos.register.type.LineItemType;
import dtv.pos.register.type.NonPhysicalItemType;
import dtv.util.config.IConfigObject;
import dtv.xst.dao.itm.INonPhysicalItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.ttr.ITenderLineItem;

import java.util.List;
import java.util.Locale;

public class CreditPaymentAccountDocBuilderField extends AbstractDocBuilderField {

    /**
     * Count of trailing account-ID characters to return; changed only through setParameter under
     * the "digits" name.
     */
    private int digitsToReturn_ = 5;

    /**
     * Constructor
     *
     * @param argContents the default field contents
     * @param argStyle the style to be applied to this field
     * @param argLocation the startLocation of the field in a builder (can be null)
     * @param argAlignment the field's alignment
     * @param argPriority the field's priority
     * @param argFormatter justification formatter to apply (can be null)
     */
    public CreditPaymentAccountDocBuilderField(String argContents,
                                               String argStyle,
                                               Integer argLocation,
                                               DocBuilderAlignmentType argAlignment, int argPriority,
                                               IOutputFormatter argFormatter) {
        super(argContents, argStyle, argLocation, argAlignment, argPriority, argFormatter);
    }

    @Override
    public void setParameter(String argName, IConfigObject argValue) {
        if ("digits".equalsIgnoreCase(argName)) {
            // The config value's string form is parsed as an int, so a non-numeric value throws
            // NumberFormatException here.
            digitsToReturn_ = Integer.parseInt(argValue.toString());
        } else {
            super.setParameter(argName, argValue);
        }
    }

    @Override
    public String getContents(Object argSource, IDocElementFactory argFactory, Locale argLocale) {
        IPosTransaction trans = null;
        if (argSource instanceof ITenderLineItem) {
            ITenderLineItem tenderItem = (ITenderLineItem) argSource;
            trans = tenderItem.getParentTransaction();
        } else if (argSource instanceof IPosTransaction) {
            trans = (IPosTransaction) argSource;
        }
        if (trans != null) {
            ISaleReturnLineItem accountPayment = null;
            List<ISaleReturnLineItem>
                    saleItems =
                    trans.getLineItemsByTypeCode(LineItemType.ITEM.getName(), ISaleReturnLineItem.class);

            for (ISaleReturnLineItem item : saleItems) {
                // Lines whose item is not non-physical cannot be credit payments, so they are
                // skipped before the cast below.
                if (!(item.getItem() instanceof INonPhysicalItem)) {
                    continue;
                }
                INonPhysicalItem nonPhysItem = (INonPhysicalItem) item.getItem();
                // Type codes are compared case-insensitively, and a null code is tested first so
                // that line is skipped. Only the first matching line is used.
                if (nonPhysItem.getNonPhysicalItemTypeCode() != null &&
                    nonPhysItem.getNonPhysicalItemTypeCode()
                            .equalsIgnoreCase(NonPhysicalItemType.CREDIT_PAYMENT.getName())) {
                    accountPayment = item;
                    break;
                }
            }
            // A credit-payment line with no customer account modifier gives null, the same as
            // finding no match.
            if (accountPayment != null && accountPayment.getCustomerAccountModifier() != null) {
                String acct = accountPayment.getCustomerAccountModifier().getCustAccountId();
                // Keeps the last digitsToReturn_ characters. With "1234567890" and 5, the start
                // index is 10 - 5 = 5, giving "67890". With "123" the index would be -2, so max
                // clamps it to 0 and the whole ID is returned.
                return acct.substring(Math.max(0, acct.length() - digitsToReturn_));
            }
            return null;
        }
        return null;
    }
}
