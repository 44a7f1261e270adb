/*
 * Runs the same new-account check as its base op, but when the account is cleared it starts the
 * pre-tendering chain instead of the sale-item chain.
 */
package dtv.pos.customer.account.op;

import dtv.pos.common.OpChainKey;
import dtv.pos.iframework.op.IOpResponse;

/**
 * 매출전 결제시 신규계정 유효성 검토에 사용
 *
 */
public class ValidateNewCustAcctPreTenderOp extends ValidateNewCustAcctOp {

    @Override
    protected IOpResponse getNoChangeResponse() {
        return HELPER.getStartChainResponse(OpChainKey.valueOf("PRE_TENDERING"));
    }
}
