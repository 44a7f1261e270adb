package dtv.pos.register.returns;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.ValidationWithoutPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import javax.inject.Inject;

public class ValidateTotalReturnPriceNewItemOp extends ValidationWithoutPromptOp {

    @Inject protected ReturnManager _returnMgr;

    @Override
    public boolean isOperationApplicable() {
        ISaleReturnLineItem lineItem = getScopedValue(ValueKeys.CURRENT_SALE_LINE);
        // Applies only to return lines that are not verified returns.
        return lineItem.getReturn() ? verifiedReturnCheck() : false;
    }

    @Override
    protected IOpResponse handleValid(IXstEvent argEvent) {
        ReturnManager.ThresholdStat thresholdStat = _returnMgr.getThresholdStat();
        // Only EVALUATED moves to VALIDATED. Other states, including null, are left unchanged.
        if(thresholdStat != null && thresholdStat.equals(ReturnManager.ThresholdStat.EVALUATED)) {
            _returnMgr.setThresholdStat(ReturnManager.ThresholdStat.VALIDATED);
        }

        return HELPER.completeResponse();
    }

    /**
     * True if return entry is  verified
     *
     * @return whether the current return is a verified return against an original transaction
     */
    protected boolean isVerifiedReturn() {
        // A return counts as verified only with a return manager, an original transaction id and
        // return type VERIFIED. If any of these is missing, the op applies.
        return _returnMgr != null && _returnMgr.getCurrentOrigTransactionId() != null
                && ReturnType.VERIFIED.equals(_returnMgr.getCurrentReturnType());
    }

    /**
     * Whether the current return is not a verified return.
     *
     * @return boolean
     */
    protected boolean verifiedReturnCheck() {
        return !isVerifiedReturn();
    }

}
