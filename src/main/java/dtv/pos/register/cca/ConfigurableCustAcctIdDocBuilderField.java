/*
 * Receipt field whose text is built from the line item rather than from fixed contents. For a sale
 * line item it looks up the account type from the customer account modifier's code. It then
 * returns that type's receipt text, a space, and the translated "_commonId" label. Any other
 * source object yields null.
 */
package dtv.pos.register.cca;

import dtv.docbuilding.AbstractDocBuilderField;
import dtv.docbuilding.IDocElementFactory;
import dtv.docbuilding.types.DocBuilderAlignmentType;
import dtv.i18n.FormattableFactory;
import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;
import dtv.i18n.formatter.output.IOutputFormatter;
import dtv.pos.customer.account.type.CustomerAccountType;
import dtv.xst.dao.trl.ICustomerItemAccountModifier;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import java.util.Locale;

public class ConfigurableCustAcctIdDocBuilderField extends AbstractDocBuilderField {

    /**
     * Passes every setting straight to the base field unchanged.
     */
    public ConfigurableCustAcctIdDocBuilderField(String argContents, String argStyle,
            Integer argLocation, DocBuilderAlignmentType argAlignment, int argPriority,
            IOutputFormatter argFormatter) {
        super(argContents, argStyle, argLocation, argAlignment, argPriority, argFormatter);
    }

    /** {@inheritDoc} */
    public String getContents(Object argSource, IDocElementFactory argFactory, Locale argLocale) {
        if (argSource instanceof ISaleReturnLineItem) {
            ISaleReturnLineItem lineItem = (ISaleReturnLineItem) argSource;
            ICustomerItemAccountModifier mod = lineItem.getCustomerAccountModifier();
            // The account type returned for the modifier's code is cast to IFormattable so it can
            // render its own receipt text.
            IFormattable accountType = (IFormattable) CustomerAccountType.forName(mod.getCustAccountCode());
            // Both parts render in the RECEIPT output context; for example, a type rendering
            // "Layaway" with a label of "Id" gives "Layaway Id".
            return accountType.toString(OutputContextType.RECEIPT) + " "
                    + FormattableFactory.getInstance().getTranslatable("_commonId").toString(OutputContextType.RECEIPT);
        }
        return null;
    }
}
