package dtv.pos.docbuilding.conditions;

import dtv.docbuilding.conditions.AbstractInvertableCondition;
import dtv.pos.common.ValueKeys;
import dtv.pos.customer.account.ICustomerAccountType;
import dtv.pos.framework.scope.DefaultScope;
import dtv.pos.register.cca.ConfigurableCustomerAccountHelper;
import dtv.pos.register.type.NonPhysicalItemType;
import dtv.xst.dao.cat.ICustomerItemAccount;
import dtv.xst.dao.itm.INonPhysicalItem;
import dtv.xst.dao.trl.CorrectionModifierReasonCode;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.SaleItemType;

import javax.inject.Inject;

/**
 * Checks whether a {@ISaleReturnLineItem} matches the sale item type of the current configurable customer account.
 * For a 'return' account, evaluates to the return flag of the line, except for monetary non-physical items. Otherwise
 * the line's type code must match the account code and the line must have no correction modifier (unless it has a
 * customer account modifier and the correction reason is 'resume').
 * <P>
 */
public class ConfigurableCustAcctSaleLineItemTypeCondition extends AbstractInvertableCondition {

    @Inject
    private ConfigurableCustomerAccountHelper _ccaHelper;
    @Inject
    private DefaultScope _defaultScope;

    protected boolean conditionMetImpl(Object argSource) {
        // The account type comes from the default scope. With no current account, the condition is
        // false for any source.
        ICustomerAccountType type =
                (ICustomerAccountType)_defaultScope.getValue(ValueKeys.CURRENT_ACCOUNT_TYPE);
        ICustomerItemAccount account = _ccaHelper.getCurrentAccount(type);
        if (account != null) {
            // This runs before the try block, so an exception from forName is not caught here.
            SaleItemType saleItemType = SaleItemType.forName(account.getCustAccountCode());

            // Any exception while inspecting the line, such as a null type code reaching trim,
            // makes the condition false.
            try {
                if (!(argSource instanceof ISaleReturnLineItem)) {
                    return false;
                }
                ISaleReturnLineItem lineItem = (ISaleReturnLineItem)argSource;

                if (saleItemType.matches(SaleItemType.RETURN.getName())) {
                    // For a return account, monetary non-physical items are excluded even when
                    // flagged as returns. All other lines follow their own return flag.
                    if (lineItem.getItem() instanceof INonPhysicalItem) {
                        INonPhysicalItem npi = (INonPhysicalItem)lineItem.getItem();
                        NonPhysicalItemType npiType = NonPhysicalItemType.forName(npi.getNonPhysicalItemTypeCode());
                        if (npiType.isMonetary()) {
                            return false;
                        }
                    }

                    return lineItem.getReturn();
                }
                else if (saleItemType.matches(lineItem.getSaleReturnLineItemTypeCode().trim())
                    && lineItem.getCustomerAccountModifier() == null) {
                    // The type matches and there is no customer account modifier, so any
                    // correction modifier excludes the line.
                    return lineItem.getCorrectionModifier() == null;
                }
                else {
                    // The line has a customer account modifier or a type that does not match. With
                    // a modifier, a correction is allowed only when its reason is RESUME. Type
                    // codes are trimmed before matching.
                    return saleItemType.matches(lineItem.getSaleReturnLineItemTypeCode().trim())
                        && (lineItem.getCorrectionModifier() == null ||
                        CorrectionModifierReasonCode.RESUME.matches(lineItem.getCorrectionModifier()
                                .getReasonCode()));
                }
            }
            catch (Exception ex) {
                return false;
            }
        }

        return false;
    }

}
