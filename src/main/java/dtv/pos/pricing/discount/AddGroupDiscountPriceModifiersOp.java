/*
 * Builds group discount price modifiers by extending the transaction discount op, overriding only
 * the modifier reason code and which return lines may take the discount.
 */
package dtv.pos.pricing.discount;

import dtv.pos.common.ConfigurationMgr;
import dtv.pos.register.returns.ReturnType;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.RetailPriceModifierReasonCode;

/**
 * Op for adding group discount price modifiers.
 */
public class AddGroupDiscountPriceModifiersOp extends AddTransDiscountPriceModifiersOp {

    @Override
    protected boolean applyDiscountToReturns(ISaleReturnLineItem argLineItem) {
        // A verified return needs both the verified-return discount setting and permission to
        // change verified returns; an unverified return needs its own setting.
        if (argLineItem.getReturn()) {
            if (ReturnType.VERIFIED.matches(argLineItem.getReturnTypeCode())) {
                if (ConfigurationMgr.getAllowDiscountsOnVerifiedReturn()
                    && ConfigurationMgr.allowVerifiedReturnChanges()){
                    return true;
                }
                return false;
            }

            if (ReturnType.UNVERIFIED.matches(argLineItem.getReturnTypeCode())) {
                if (ConfigurationMgr.getAllowDiscountsOnUnverifiedReturn()) {
                    return true;
                }
                return false;
            }
        }
        // Reached by sale lines and by return lines whose type is neither verified nor unverified;
        // both qualify.
        return true;
    }

    @Override
    protected RetailPriceModifierReasonCode getPriceModifierReasonCode() {
        return RetailPriceModifierReasonCode.GROUP_DISCOUNT;
    }
}
