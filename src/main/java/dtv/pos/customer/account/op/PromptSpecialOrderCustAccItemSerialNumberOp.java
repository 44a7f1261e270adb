/*
 * Prompts for the serial number of the sale line held in CURRENT_SALE_LINE. It applies only when
 * that line's item is serialized and has no serial yet. The prompt shows the item id and a
 * description, preferring the entered description. The response writes the entered serial to the
 * sale line and to the first retail inventory location modifier, if there is one. Cancelling is
 * allowed unless the CANCELLABLE parameter says otherwise.
 */
package dtv.pos.customer.account.op;

import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.customer.account.ICustomerAccountType;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.form.IListEditModel;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.type.ModelKey;
import dtv.pos.register.PromptItemSerialNumberOp;
import dtv.util.StringUtils;
import dtv.util.config.ConfigUtils;
import dtv.util.crypto.EncString;
import dtv.xst.dao.trl.IRetailInventoryLocationModifier;
import dtv.xst.dao.trl.ISaleReturnLineItem;

public class PromptSpecialOrderCustAccItemSerialNumberOp extends PromptItemSerialNumberOp {
    protected boolean allowCancel_ = true;

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        setCancelable(allowCancel_);
        return super.handleOpExec(argEvent);
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        // The plain text is taken from the scoped EncString so the same string can be set on both
        // the line and the modifier.
        String serialNumber = EncString.getSensitiveData(getScopedValue(ValueKeys.ENTERED_SERIAL_NUMBER));
        ISaleReturnLineItem saleLine = (ISaleReturnLineItem) getScopedValue(ValueKeys.CURRENT_SALE_LINE);
        saleLine.setSerialNumber(serialNumber);
        // Only the first modifier receives the serial; any further modifiers keep their current
        // value.
        if (!saleLine.getRetailInventoryLocationModifiers().isEmpty()) {
            ((IRetailInventoryLocationModifier) saleLine.getRetailInventoryLocationModifiers().get(0))
                    .setSerialNumber(serialNumber);
        }
        return HELPER.completeResponse();
    }

    @Override
    public boolean isOperationApplicable() {
        ISaleReturnLineItem saleLine = (ISaleReturnLineItem) getScopedValue(ValueKeys.CURRENT_SALE_LINE);
        // Both conditions are needed. A serialized item that already carries a serial number skips
        // the prompt, and so does a non-serialized item.
        return saleLine.getItem().getSerializedItem() && StringUtils.isEmpty(saleLine.getSerialNumber());
    }

    @Override
    public void setParameter(String argName, String argValue) {
        if ("CANCELLABLE".equals(argName)) {
            // Matched case-sensitively; the value is read as a boolean through ConfigUtils.
            allowCancel_ = ConfigUtils.asBool(argValue.toString());
        } else {
            super.setParameter(argName, argValue);
        }
    }

    /**
     * Returns the current customer account type.
     * 
     * @return the ICustomerAccountType
     */
    protected ICustomerAccountType getCustomerAccountType() {
        return (ICustomerAccountType) getScopedValue(ValueKeys.CURRENT_ACCOUNT_TYPE);
    }

    @Override
    protected String getListFormKey() {
        // Depends on CURRENT_ACCOUNT_TYPE being in scope, as the model key does below.
        return getCustomerAccountType().getMaintListFormKey();
    }

    @Override
    protected ModelKey<? extends IListEditModel<Object>> getModelKey() {
        return getCustomerAccountType().getModelKey();
    }

    @Override
    protected IFormattable[] getPromptArgs(IXstEvent argEvent) {
        ISaleReturnLineItem lineItem = (ISaleReturnLineItem) getScopedValue(ValueKeys.CURRENT_SALE_LINE);
        IFormattable itemId = _formattables.getSimpleFormattable(lineItem.getItemId());
        IFormattable itemDesc;
        // An entered description takes precedence; the item's own description is used only when
        // the entered one is empty.
        if (StringUtils.isEmpty(lineItem.getEnteredDescription())) {
            itemDesc = _formattables.getSimpleFormattable(lineItem.getItemDescription());
        } else {
            itemDesc = _formattables.getSimpleFormattable(lineItem.getEnteredDescription());
        }

        return new IFormattable[] { itemId, itemDesc };
    }

}
