package dtv.pos.register.returns.verification;

import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.req.SecurityResponse;
import dtv.pos.framework.ui.prompt.PromptOverrideProperties;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.ItemLocator;
import dtv.pos.register.PromptItemQuantityOp;
import dtv.pos.register.returns.ReturnManager;
import dtv.pos.register.returns.ReturnType;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import java.math.BigDecimal;
import java.util.List;

import javax.inject.Inject;

/**
 * Allow user to change the item quantity to be returned. Only applicable for verified return and the item is not
 * measurement item.
 */
public class PromptVerifiedReturnItemQtyChangeOp extends PromptItemQuantityOp {

    /** Represents ReturnManager instance */
    @Inject
    private ReturnManager _returnMgr;

    @Override
    public String getDefaultPromptKey() {
        return "ENTER_ITEM_QUANTITY";
    }

    @Override
    public IOpResponse getPromptResponse(IXstEvent argEvent, String argPromptKey, IFormattable[] argPromptArgs) {
        ISaleReturnLineItem lineItem = (ISaleReturnLineItem)getScopedValue(ValueKeys.CURRENT_SALE_LINE);
        PromptOverrideProperties overrides = new PromptOverrideProperties();
        overrides.setMaxFractionalDigits(lineItem.getItem().getOptions().getQtyScale());
        return HELPER.getPromptResponse(argPromptKey, overrides, argPromptArgs);
    }

    @Override
    public IOpResponse handlePromptEvent(IXstEvent argEvent) {
        // The entered value is stored before the superclass handles the event, and
        // handlePromptResponse reads it back.
        this.setScopedValue(ValueKeys.ENTERED_ITEM_QUANTITY,
                getBigDecimal(argEvent));
        return super.handlePromptEvent(argEvent);
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        List<IRetailTransaction> origTrans = _returnMgr.getAllOrigTransaction();
        BigDecimal quantity = (BigDecimal)this.getScopedValue(ValueKeys.ENTERED_ITEM_QUANTITY);
        ISaleReturnLineItem lineItem =
                (ISaleReturnLineItem)this.getScopedValue(ValueKeys.CURRENT_SALE_LINE);
        ISaleReturnLineItem origSaleLineItem =
                ItemLocator.getLocator().getOriginalSaleReturnLineItem(lineItem, origTrans);
        // This line's current quantity is given back first, then the new quantity is charged. For
        // example, with original 10, available 6 and this line at 2, available becomes 8; entering
        // 3 makes returned 10 - (8 - 3) = 5.
        BigDecimal newQuantityAvailableForReturn = origSaleLineItem.getQuantityAvailableForReturn().add(lineItem.getQuantity());
        origSaleLineItem.setReturnedQuantity(origSaleLineItem.getQuantity().subtract(newQuantityAvailableForReturn.subtract(quantity)));
        // The line quantity and its allocation quantity are both set to the entered value, so the
        // two stay equal.
        lineItem.setQuantity(quantity);
        lineItem.setQuantityToAllocate(quantity);
        return HELPER.completeResponse();
    }

    /**
     * <pre>
     * This operation is not applicable when any of the following cases are true:
     * 1. ReturnType is not Verified
     * 2. Item is a measurement item
     * </pre>
     *
     */
    @Override
    public boolean isOperationApplicable() {
        ISaleReturnLineItem lineItem = (ISaleReturnLineItem)this.getScopedValue(ValueKeys.CURRENT_SALE_LINE);
        // Only lines with the verified return type that need no measurement are prompted here.
        return ReturnType.VERIFIED.matches(lineItem.getReturnTypeCode()) && lineItem.getMeasurementRequired() == false;
    }


    /**
     * On a security failure, returns to the initial state of this operation.
     *
     * @param argEvent the event that activated the operation
     * @param argResponse the security response
     * @return the response of the initial state
     */
    @Override
    protected IOpResponse handleSecurityFailure(final IXstEvent argEvent, final SecurityResponse argResponse) {
        return handleInitialState(argEvent);
    }
}
