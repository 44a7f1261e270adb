/*
 * Produces a document field with the amount for a cancelled item account: the account's active
 * payments minus a fee charged in the model's current transaction, negated and then formatted. The
 * fee is the extended amount of the first sale line whose item is a non-physical item of the type
 * set by the feeType parameter.
 */
package dtv.pos.customer.account;

import dtv.docbuilding.AbstractDocBuilderField;
import dtv.docbuilding.IDocElementFactory;
import dtv.docbuilding.types.DocBuilderAlignmentType;
import dtv.i18n.formatter.output.IOutputFormatter;
import dtv.pos.register.type.LineItemType;
import dtv.pos.register.type.NonPhysicalItemType;
import dtv.util.config.IConfigObject;
import dtv.xst.dao.cat.ICustomerItemAccount;
import dtv.xst.dao.itm.INonPhysicalItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trn.IPosTransaction;

import java.math.BigDecimal;
import java.util.List;
import java.util.Locale;

public class CancelledAcctBalanceDocBuilderField extends AbstractDocBuilderField {

    private NonPhysicalItemType feeType_;

    public CancelledAcctBalanceDocBuilderField(String argContents, String argStyle, Integer argLocation,
            DocBuilderAlignmentType argAlignment, int argPriority, IOutputFormatter argFormatter) {
        super(argContents, argStyle, argLocation, argAlignment, argPriority, argFormatter);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getContents(Object argSource, IDocElementFactory argFactory, Locale argLocale) {
        ICustomerItemAccount acct;
        IPosTransaction trans = null;
        BigDecimal feeAmount = BigDecimal.ZERO;
        // Any other kind of source gives null instead of a formatted amount.
        if (!(argSource instanceof ICustomerItemAccountMaintModel)) {
            return null;
        }

        ICustomerItemAccountMaintModel model = (ICustomerItemAccountMaintModel) argSource;
        acct = (ICustomerItemAccount) model.getAccount();
        trans = model.getCurrentTransaction();
        // Without a current transaction the fee stays zero, so only the payments are negated.
        if (trans != null) {
            List<ISaleReturnLineItem> saleItems = trans.getLineItemsByTypeCode(
                    LineItemType.ITEM.getName(), ISaleReturnLineItem.class);
            for (ISaleReturnLineItem saleItem : saleItems) {
                if (saleItem.getItem() instanceof INonPhysicalItem) {
                    INonPhysicalItem nonPhysItem = (INonPhysicalItem) saleItem.getItem();
                    if (nonPhysItem.getNonPhysicalItemTypeCode().equals(feeType_.getName())) {
                        feeAmount = saleItem.getExtendedAmount();
                        // Only the first matching fee line counts; later lines of the same fee
                        // type are ignored.
                        break;
                    }
                }
            }
        }
        
        // Example: payments of 100 and a fee of 15 give 100 - 15 = 85, which is negated to -85.
        return getFormatter().format(acct.getActiveAccountPayments()
                .subtract(feeAmount).negate(), argLocale);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setParameter(String argName, IConfigObject argValue) {
        // feeType is matched without case and its value is resolved to a non-physical item type;
        // any other name goes to the base class.
        if ("feeType".equalsIgnoreCase(argName)) {
            feeType_ = NonPhysicalItemType.forName(argValue.toString());
        } else {
            super.setParameter(argName, argValue);
        }
    }

}
