package dtv.pos.tender.check;

import dtv.docbuilding.AbstractDocBuilderField;
import dtv.docbuilding.IDocElementFactory;
import dtv.docbuilding.types.DocBuilderAlignmentType;
import dtv.i18n.formatter.output.IOutputFormatter;
import dtv.pos.register.type.LineItemType;
import dtv.util.config.IConfigObject;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.ttr.ITenderLineItem;

import java.util.List;
import java.util.Locale;

/**
 * Receipt field that prints the customer account id from the first sale line whose account code
 * equals the configured "accountType".
 */
public class CustAccountDocBuilderField extends AbstractDocBuilderField {

    /**
     * Stays null until configured. equals(null) is false, so no line matches and the field prints
     * null.
     */
    private String accountType_ = null;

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
    public CustAccountDocBuilderField(String argContents, String argStyle, Integer argLocation,
                                      DocBuilderAlignmentType argAlignment, int argPriority, IOutputFormatter argFormatter) {
        super(argContents, argStyle, argLocation, argAlignment, argPriority, argFormatter);
    }

    @Override
    public void setParameter(String argName, IConfigObject argValue) {
        if ("accountType".equalsIgnoreCase(argName)) {
            // The parameter name is matched case-insensitively. The value is stored as given, but
            // the account code comparison below is case-sensitive.
            accountType_ = argValue.toString();
        } else {
            super.setParameter(argName, argValue);
        }
    }

    @Override
    public String getContents(Object argSource, IDocElementFactory argFactory, Locale argLocale) {
        // Either a tender line or a transaction can be the source. Any other source yields null.
        IPosTransaction trans = null;
        if (argSource instanceof ITenderLineItem) {
            ITenderLineItem tenderItem = (ITenderLineItem) argSource;
            trans = tenderItem.getParentTransaction();
        } else if (argSource instanceof IPosTransaction) {
            trans = (IPosTransaction) argSource;
        }
        if (trans != null) {
            List<ISaleReturnLineItem>
                    saleItems =
                    trans.getLineItemsByTypeCode(LineItemType.ITEM.getName(), ISaleReturnLineItem.class);
            // Lines are scanned in the order the transaction returns them, and the first match
            // wins.
            for (ISaleReturnLineItem item : saleItems) {
                if (item.getCustomerAccountModifier() != null && item.getCustomerAccountModifier()
                        .getCustAccountCode()
                        .equals(accountType_)) {
                    return item.getCustomerAccountModifier().getCustAccountId();
                }
            }
        }
        return null;
    }
}
