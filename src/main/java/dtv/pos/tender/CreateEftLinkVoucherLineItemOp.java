/*
 * After the parent operation creates the tender line and reports completion, marks that line as a
 * default line item and fills it in as a voucher line from the selected voucher type, the selected
 * activity and the current voucher in scope. Any other response, including null, is returned
 * unchanged.
 */
package dtv.pos.tender;

import dtv.pos.common.ValueKeys;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.type.VoucherActivityCodeType;
import dtv.xst.dao.ttr.ITenderLineItem;
import dtv.xst.dao.ttr.IVoucher;
import dtv.xst.dao.ttr.IVoucherTenderLineItem;

/**
 * The Operation <code>CreateEftLinkVoucherLineItemOp</code> extends {@link CreateTenderLineItemOp} and adds a
 * default {@link IVoucherTenderLineItem} processing to the parent functionality.<br />
 * The {@link IVoucherTenderLineItem} is stored in the {@link ValueKeys#CURRENT_VOUCHER_LINE_ITEM} property
 */
public class CreateEftLinkVoucherLineItemOp extends CreateTenderLineItemOp {

    /**
     * {@inheritDoc}
     * @see dtv.pos.iframework.op.IXstOp#handleOpExec(dtv.pos.iframework.event.IXstEvent)
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IOpResponse response = super.handleOpExec(argEvent);
        // Voucher setup happens only on a complete response; an incomplete response leaves the
        // scope and the line untouched.
        if (response != null && response.getOpStatus().isComplete()) {
            ITenderLineItem tenderLine = getScopedValue(ValueKeys.CURRENT_TENDER_LINE);
            tenderLine.setBooleanProperty("DEFAULT_LINE_ITEM", true);
            String voucherType = getScopedValue(ValueKeys.SELECTED_VOUCHER_TYPE);
            VoucherActivityCodeType activityCode = getScopedValue(ValueKeys.SELECTED_VOUCHER_ACTIVITY);

            // The cast expects the parent to have created a voucher tender line; storing it under
            // the voucher line key lets later steps reach it without casting again.
            IVoucherTenderLineItem voucherLine = (IVoucherTenderLineItem)tenderLine;
            setScopedValue(ValueKeys.CURRENT_VOUCHER_LINE_ITEM, voucherLine);
            voucherLine.setActivityCode(activityCode.toString());
            voucherLine.setVoucherTypeCode(voucherType);
            IVoucher voucher = getScopedValue(ValueKeys.CURRENT_VOUCHER);
            // A voucher already in scope is linked to the line; without one the line keeps only
            // its type and activity code.
            if (voucher != null) {
                voucherLine.setVoucher(voucher);
            }
        }
        return response;
    }

}
