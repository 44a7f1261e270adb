/*
 * Prints the extended amount of the restocking fee line on a transaction. The transaction is
 * either a maintenance model's current transaction or the source itself. The first item line whose
 * non-physical item type code equals the configured fee type supplies the amount. setParameter
 * must have set feeType before getContents runs, because the comparison reads it.
 */
package dtv.pos.customer.account;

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

import java.math.BigDecimal;
import java.util.List;
import java.util.Locale;

/**
 * Localized {@link AbstractDocBuilderField} for retrieving restocking fee amount, if one is applied.
 */
public class RestockingFeeAmountDocBuilderField extends AbstractDocBuilderField {

    /**
     * Set by setParameter from the feeType parameter. It is compared by name against each
     * non-physical item's type code.
     */
    private NonPhysicalItemType feeType_; // <Set via xml configuration>

    /**
     * RestockingFeeAmountDocBuilderField ctor.
     *
     * @param argContents
     * @param argStyle
     * @param argLocation
     * @param argAlignment
     * @param argPriority
     * @param argFormatter
     */
    public RestockingFeeAmountDocBuilderField(String argContents, String argStyle, Integer argLocation,
            DocBuilderAlignmentType argAlignment, int argPriority, IOutputFormatter argFormatter) {
        super(argContents, argStyle, argLocation, argAlignment, argPriority, argFormatter);
    }

    /** {@inheritDoc} */
    @Override
    public String getContents(Object argSource, IDocElementFactory argFactory, Locale argLocale) {
        // Coerce the transaction from the argSource parameter.
        IPosTransaction trans = null;
        BigDecimal amount = null;

        // Any other source type leaves trans null, so the field returns null.
        if (argSource instanceof ICustomerAccountMaintModel) {
            trans =((ICustomerAccountMaintModel)argSource).getCurrentTransaction();
        } else if (argSource instanceof IPosTransaction) {
            trans = (IPosTransaction)argSource;
        }

        if (trans != null) {
            // Scan for "Non-physical 'fee' item.
            List<ISaleReturnLineItem> saleItems = trans.getLineItemsByTypeCode(LineItemType.ITEM.getName(),
                    ISaleReturnLineItem.class);
            // Only the first matching line counts. With fee lines of 5.00 and then 3.00 in the
            // returned list, the field prints 5.00.
            for (ISaleReturnLineItem saleItem : saleItems) {
                if (saleItem.getItem() instanceof INonPhysicalItem) {
                    INonPhysicalItem nonPhysItem = (INonPhysicalItem) saleItem.getItem();
                    if (nonPhysItem.getNonPhysicalItemTypeCode().equals(feeType_.getName())) {
                        amount = saleItem.getExtendedAmount();
                        break;
                    }
                }
            }
        }

        // Returns null rather than an empty string when no fee line is found. Otherwise the
        // formatter renders the amount for the locale.
        return amount == null ? null : getFormatter().format(amount, argLocale);
    }

    /** {@inheritDoc} */
    @Override
    public void setParameter(String argName, IConfigObject argValue) {
        // The parameter name matches in any case. All other parameters go to the superclass.
        if ("feeType".equalsIgnoreCase(argName)) {
            feeType_ = NonPhysicalItemType.forName(argValue.toString());
        } else {
            super.setParameter(argName, argValue);
        }
    }
}
