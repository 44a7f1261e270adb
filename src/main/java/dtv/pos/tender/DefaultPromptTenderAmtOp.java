/*
 * Chooses the arguments for the tender amount prompt. The DEBIT_CARD and XPAY_GIFT_CARD tender
 * ids, and tenders in the eWallet or pay-by-link categories, use the parent's arguments. Every
 * other tender gets the single _credittender formattable.
 */
package dtv.pos.tender;

import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.iframework.event.IXstEvent;
import dtv.xst.cleandto.tnd.Tender;
import dtv.xst.dao.tnd.TenderCategory;
import dtv.xst.dao.ttr.ITenderLineItem;

public class DefaultPromptTenderAmtOp extends PromptTenderAmtOp {

    @Override
    protected IFormattable[] getPromptArgs(IXstEvent argEvent) {
        ITenderLineItem tenderLine = (ITenderLineItem) getScopedValue(ValueKeys.CURRENT_TENDER_LINE);
        if (tenderLine.getTenderId().equals("DEBIT_CARD")) {
            return super.getPromptArgs(argEvent);
        }

        if (tenderLine.getTenderId().equals("XPAY_GIFT_CARD")) {
            return super.getPromptArgs(argEvent);
        }
        // The tender is resolved from the line for this workstation, only to read its type code.
        Tender tender = _tenderHelper.getTenderByLine(tenderLine, Long.valueOf(_stationState.getWorkstationId()), "");
        String tenderTypecode = tender.getTenderTypecode();

        if (!TenderCategory.EWALLET.matches(tenderTypecode) &&
                !TenderCategory.PAY_BY_LINK.matches(tenderTypecode) &&
                !TenderCategory.PAY_BY_LINK_CNP.matches(tenderTypecode)) {
            return new IFormattable[]{_formattables.getSimpleFormattable("_credittender")};
        } else {
            return super.getPromptArgs(argEvent);
        }

    }
}
