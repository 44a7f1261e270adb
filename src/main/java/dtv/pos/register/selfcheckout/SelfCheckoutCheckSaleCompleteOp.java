/*
 * Makes the sale-complete check use the TENDER_EFTL_CREDIT_CARD op chain as its tender chain.
 */
package dtv.pos.register.selfcheckout;

import dtv.pos.common.OpChainKey;
import dtv.pos.register.CheckSaleCompleteOp;

public class SelfCheckoutCheckSaleCompleteOp extends CheckSaleCompleteOp {
    @Override
    protected OpChainKey getSaleTenderOpChainKey() {
        return OpChainKey.valueOf("TENDER_EFTL_CREDIT_CARD");
    }
}
