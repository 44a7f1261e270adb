/*
 * Voids the tender line the cashier selected for a tender exchange and publishes it as the current
 * tender line. A non-authorizable line is always voided. An authorizable line is voided only when
 * its tender is found and either needs no authorization or has no authorization method code. A
 * voucher line is also stored in scope and has its voucher cleared.
 */
package dtv.pos.tender.exchange;

import dtv.pos.common.ValueKeys;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.GetSelectedItemOp;
import dtv.pos.tender.TenderHelper;
import dtv.util.StringUtils;
import dtv.xst.cleandto.tnd.Tender;
import dtv.xst.cleandto.tnd.TenderOptions;
import dtv.xst.dao.ttr.IAuthorizableTenderLineItem;
import dtv.xst.dao.ttr.ITenderLineItem;
import dtv.xst.dao.ttr.IVoucherTenderLineItem;

import javax.inject.Inject;

public class VoidTenderForTenderExchangeOp extends GetSelectedItemOp {

    @Inject
    private TenderHelper _tenderHelper;

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        // The selection is cast to a tender line. It is null when nothing was selected, and then
        // nothing is voided.
        ITenderLineItem item = (ITenderLineItem) getSelectedValue(argEvent);
        if (item != null) {
            if (item instanceof IAuthorizableTenderLineItem) {
                Tender tender = _tenderHelper.getTenderByLine(item, Long.valueOf(_stationState.getWorkstationId()), "");
                // Only the first TenderOptions entry of the tender is read.
                TenderOptions options = tender != null ? (TenderOptions) tender.getTenderOptions().get(0) : null;
                // The line stays unvoided when the tender lookup fails, or when authorization is
                // required and a non-empty method code is configured.
                if (tender != null && (!options.getAuthRequired() || StringUtils.isEmpty(options.getAuthMethodCode()))) {
                    item.setVoid(true);
                    if (item instanceof IVoucherTenderLineItem) {
                        IVoucherTenderLineItem voucherLine = (IVoucherTenderLineItem) item;
                        // The voucher line is stored before its voucher is cleared, so later steps
                        // can still reach the line.
                        setScopedValue(ValueKeys.CURRENT_VOUCHER_LINE_ITEM, voucherLine);
                        voucherLine.setVoucher(null);
                    }
                }
            } else {
                item.setVoid(true);
            }
        }
        // This runs even when the item is null or was left unvoided, so later steps always see the
        // last selection.
        setScopedValue(ValueKeys.CURRENT_TENDER_LINE, item);
        return HELPER.completeResponse();
    }
}
