/*
 * Document field that prints how many items in a POS transaction were returned, formatted for the
 * given locale. A source that is not a transaction, or a null count, gives null contents.
 */
package dtv.pos.register.returns;

import dtv.docbuilding.AbstractDocBuilderField;
import dtv.docbuilding.IDocElementFactory;
import dtv.docbuilding.types.DocBuilderAlignmentType;
import dtv.i18n.formatter.output.IOutputFormatter;
import dtv.pos.common.TransactionHelper;
import dtv.xst.dao.trn.IPosTransaction;

import java.math.BigDecimal;
import java.util.Locale;

public class ReturnedItemsCountDocBuilderField
        extends AbstractDocBuilderField {

    public ReturnedItemsCountDocBuilderField(String argContents, String argStyle, Integer argLocation,
            DocBuilderAlignmentType argAlignment, int argPriority, IOutputFormatter argFormatter) {
        super(argContents, argStyle, argLocation, argAlignment, argPriority, argFormatter);
    }

    public String getContents(Object argSource, IDocElementFactory argFactory, Locale argLocale) {
        if (!(argSource instanceof IPosTransaction)) {
            return null;
        }

        // The count comes from TransactionHelper; the field's configured formatter turns it into
        // text using argLocale.
        BigDecimal returnCount = TransactionHelper.getReturnCount((IPosTransaction) argSource);

        return returnCount != null ? getFormatter().format(returnCount, argLocale) : null;
    }
}
