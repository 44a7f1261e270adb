/*
 * Starts tendering a coupon by looking up the configured blind coupon tender for this workstation
 * and building a tender line for it from the entered coupon id. It stores the line, the tender and
 * a sale usage code in scope, then returns a response that stacks the TENDER_COUPON chain.
 */
package dtv.pos.coupon;

import dtv.pos.common.OpChainKey;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.type.TenderUsageCodeType;
import dtv.pos.tender.TenderHelper;
import dtv.util.DateUtils;
import dtv.xst.cleandto.tnd.Tender;
import dtv.xst.dao.tnd.TenderStatus;
import dtv.xst.dao.ttr.ICouponTenderLineItem;

import javax.inject.Inject;

/**
 * Initiates the coupon tender chain by retrieving the blind coupon tender and setting up the
 * scope.
 */
public class AddCouponOp extends Operation {

    @Inject private TenderHelper _tenderHelper;
    @Inject private SysConfigAccessor _sysConfig;

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        String tenderId = _sysConfig.getBlindCouponTenderId();
        Tender tender = _tenderHelper.getTender(tenderId, _stationState.getWorkstationId(),
                "ConfigurationMgr.getBlindCouponTenderId()");
        // The cast requires the helper to return a coupon tender line for this tender; any other
        // line type throws ClassCastException.
        ICouponTenderLineItem tenderLine = (ICouponTenderLineItem) _tenderHelper.createTenderLineItem(tender,
                TenderStatus.TENDER, argEvent);
        // The one entered coupon id fills both the serial number and the scan code, and the
        // expiration is fixed at the far-future date from DateUtils.
        String scanned = (String) getScopedValue(ValueKeys.ENTERED_COUPON_ID);
        tenderLine.setSerialNumber(scanned);
        tenderLine.setScanCode(scanned);
        tenderLine.setExpirationDate(DateUtils.getFarFutureDate());

        setScopedValue(ValueKeys.CURRENT_TENDER_LINE, tenderLine);
        setScopedValue(ValueKeys.CURRENT_TENDER, tender);
        setScopedValue(ValueKeys.CURRENT_TENDER_USAGE_CODE, TenderUsageCodeType.SALE);

        return HELPER.getCompleteStackChainResponse(OpChainKey.valueOf("TENDER_COUPON"));
    }

}
