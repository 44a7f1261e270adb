/*
 * Reads the current discount from scope and, only when its application method resolves to GROUP,
 * starts the chain named by the ChainKey parameter. Any other method returns a plain complete
 * response, so the surrounding chain just carries on.
 */
package dtv.pos.pricing.discount;

import dtv.pos.common.OpChainKey;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.pricing.discount.type.DiscountApplicationMethod;
import dtv.xst.cleandto.dsc.Discount;

/**
 * Runs the configured chain when the current discount is a group discount.
 */
public class RunGroupDiscountOperationsOp extends Operation {

    /**
     * Chain name set only through setParameter; it stays null if no ChainKey parameter is
     * supplied.
     */
    private String _chainKey;

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {

        Discount discount = (Discount) getScopedValue(ValueKeys.CURRENT_DISCOUNT);

        DiscountApplicationMethod appMethod = DiscountApplicationMethod.forName(discount
                .getApplicationMethodCode());

        // Example: a discount whose code resolves to GROUP runs the configured chain, while
        // TRANSACTION or LINE_ITEM falls to the complete response.
        if (DiscountApplicationMethod.GROUP == appMethod) {
            return HELPER.getCompleteStackChainResponse(OpChainKey.valueOf(_chainKey));
        } else {
            return HELPER.completeResponse();
        }
    }

    @Override
    public void setParameter(String argName, String argValue) {
        // The name match ignores case, so chainkey also works; every other parameter goes to the
        // base class.
        if ("ChainKey".equalsIgnoreCase(argName)) {
            _chainKey = argValue;
        } else {
            super.setParameter(argName, argValue);
        }
    }
}
