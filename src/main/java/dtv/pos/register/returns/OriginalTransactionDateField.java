/*
 * Prints the original date of a returned line on a built document. Verified returns use the
 * transaction date of the original transaction, found among those the return manager holds. Other
 * returns, and verified ones whose original is not found, fall back to the line's original
 * business date. Lines that are not returns, and sources that are not sale/return lines, give a
 * null date to the formatter.
 */
package dtv.pos.register.returns;

import dtv.docbuilding.AbstractDocBuilderField;
import dtv.docbuilding.IDocElementFactory;
import dtv.docbuilding.types.DocBuilderAlignmentType;
import dtv.i18n.formatter.output.IOutputFormatter;
import dtv.pos.common.TransactionHelper;
import dtv.util.temp.InjectionHammer;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.trn.PosTransactionId;

import java.util.Date;
import java.util.Locale;

import javax.inject.Inject;

public class OriginalTransactionDateField extends AbstractDocBuilderField {

    @Inject
    private ReturnManager _returnMgr;

    public OriginalTransactionDateField(String argContents, String argStyle,
                                        Integer argLocation,
                                        DocBuilderAlignmentType argAlignment,
                                        int argPriority,
                                        IOutputFormatter argFormatter) {
        super(argContents, argStyle, argLocation, argAlignment, argPriority,
              argFormatter);
        // Runs the injection step in the constructor, before getDate relies on _returnMgr.
        InjectionHammer.forceAtInjectProcessing(this);
    }

    @Override
    public String getContents(Object argSource, IDocElementFactory argFactory, Locale argLocale) {
        // Any source other than a sale/return line still reaches the formatter, with a null date.
        Date date = (argSource instanceof ISaleReturnLineItem) ? getDate((ISaleReturnLineItem) argSource) : null;
        return getFormatter().format(date, argLocale);
    }

    protected Date getDate(ISaleReturnLineItem lineItem) {
        // A return line with no return type code gets no date at all, not even its original
        // business date.
        if (lineItem.getReturn() && (lineItem.getReturnTypeCode() != null)) {
            if (ReturnType.VERIFIED.name().equals(lineItem.getReturnTypeCode())) {
                PosTransactionId origTransactionObjectId = lineItem.getOriginalTransactionObjectId();

                if (origTransactionObjectId != null) {
                    // The original is looked up only among transactions already held by the return
                    // manager.
                    IPosTransaction orig = TransactionHelper.searchExistingOrigTrans(origTransactionObjectId, _returnMgr.getAllOrigTransaction());
                    if (orig != null) {
                        return orig.getTransactionDate();
                    }
                }
            }
            return lineItem.getOriginalBusinessDate();
        }
        return null;
    }
}
