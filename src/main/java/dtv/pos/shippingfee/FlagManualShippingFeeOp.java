package dtv.pos.shippingfee;

import dtv.data2.access.DataFactory;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.trl.IRetailTransactionLineItemProperty;
import dtv.xst.dao.trl.ISaleReturnLineItem;

/**
 * This Operation adds a transient {@link IRetailTransactionLineItemProperty} to the created
 * {@link dtv.xst.dao.trl.ISaleReturnLineItem} for a manually created shipping fee, flagging that
 * the shipping fee was manually created.
 *
 * @see IRetailTransactionLineItemProperty
 * @see ISaleReturnLineItem
 */
public class FlagManualShippingFeeOp extends Operation {

    /**
     * Property code that marks a shipping fee line as manually entered. Only its presence carries
     * meaning, and its string value is left null.
     */
    public static final String MANUAL_SHIPPING_METHOD_PROP_CODE = "MANUAL_SHIPPING_METHOD_PROP";

    /**
     * Flags the current sale line with the manual shipping fee property if it is a shipping fee.
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        ISaleReturnLineItem newLineItem = getScopedValue(ValueKeys.CURRENT_SALE_LINE);

        // Lines for ordinary items are left unflagged. Only shipping fee items get the marker
        // property.
        if (ShippingFeeApplicabilityHelper.isShippingFee(newLineItem.getItem())) {
            newLineItem.addRetailTransactionLineItemProperty(createManualShippingFeeTransientProp());
        }

        return HELPER.completeResponse();
    }

    /**
     * Checks that the configs are valid and that an {@link ISaleReturnLineItem} exists in the
     * current scope.
     */
    @Override
    public boolean isOperationApplicable() {
        // Both the configuration check and a current sale line are required, because handleOpExec
        // dereferences the line without a null check.
        return validateConfigs() && getScopedValue(ValueKeys.CURRENT_SALE_LINE) != null;
    }

    /**
     * Creates a transient {@link IRetailTransactionLineItemProperty} to flag that a shipping fee
     * was created manually for the current transaction.
     */
    protected IRetailTransactionLineItemProperty createManualShippingFeeTransientProp() {
        IRetailTransactionLineItemProperty manualShippingFeeProp = DataFactory
                .createTransientObject(IRetailTransactionLineItemProperty.class);
        manualShippingFeeProp.setPropertyCode(MANUAL_SHIPPING_METHOD_PROP_CODE);
        manualShippingFeeProp.setStringValue(null);
        return manualShippingFeeProp;
    }
}
