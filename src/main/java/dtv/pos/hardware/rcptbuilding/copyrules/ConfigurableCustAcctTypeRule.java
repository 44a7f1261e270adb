/*
 * Copy rule configured with one customer account type through the TYPE parameter. It applies when
 * the maintained account has that type and the retail sale in the current transaction scope holds
 * a non-voided line whose customer account modifier code equals the type's name. Any other source
 * gives false.
 */
package dtv.pos.hardware.rcptbuilding.copyrules;

import dtv.hardware.rcptbuilding.copyrules.AbstractRcptCopyRule;
import dtv.pos.common.TransactionType;
import dtv.pos.customer.account.ICustomerAccountMaintModel;
import dtv.pos.customer.account.ICustomerAccountType;
import dtv.pos.customer.account.type.CustomerAccountType;
import dtv.pos.framework.scope.TransactionScope;
import dtv.util.temp.InjectionHammer;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import java.util.List;

import javax.inject.Inject;

/**
 * Rule for matching ICustomerAccountMaintModel.getAccountType() to the configured
 * CustomerAccountType. The {@link #doesRuleApply} returns true if they match and the current
 * retail sale has a non-voided line item for that account type.
 */
public class ConfigurableCustAcctTypeRule extends AbstractRcptCopyRule {
    /**
     * Null until TYPE is set, so no account type equals it and the rule cannot apply before
     * configuration.
     */
    private ICustomerAccountType _custAccountType = null;

    @Inject
    private TransactionScope _transactionScope;

    /**
     * doesRuleApply reads _transactionScope, so the injected field must be populated before
     * evaluation.
     */
    public ConfigurableCustAcctTypeRule() {
        InjectionHammer.forceAtInjectProcessing(this);
    }

    @Override
    public void setParameter(String argName, Object argValue) {
        if ("TYPE".equalsIgnoreCase(argName)) {
            // Replaces any earlier value, so the last TYPE parameter wins.
            _custAccountType = CustomerAccountType.forName(argValue.toString());
        } else {
            super.setParameter(argName, argValue);
        }
    }

    @Override
    protected boolean doesRuleApply(Object argSource) {
        if (argSource instanceof ICustomerAccountMaintModel) {
            ICustomerAccountMaintModel model = (ICustomerAccountMaintModel) argSource;
            ICustomerAccountType type = model.getAccountType();
            if (type.equals(_custAccountType)) {
                // The object in scope for the retail sale type is cast to a retail transaction so
                // its sale/return lines can be listed.
                IRetailTransaction trans = (IRetailTransaction) _transactionScope
                        .getTransaction(TransactionType.RETAIL_SALE);
                List<ISaleReturnLineItem> lineItems = trans.getLineItems(ISaleReturnLineItem.class);
                for (ISaleReturnLineItem lineItem : lineItems) {
                    if (!lineItem.getVoid() && lineItem.getCustomerAccountModifier() != null
                            && type.getName().equals(lineItem.getCustomerAccountModifier().getCustAccountCode())) {
                        return true;
                    }
                }
            }
        }

        return false;
    }
}
