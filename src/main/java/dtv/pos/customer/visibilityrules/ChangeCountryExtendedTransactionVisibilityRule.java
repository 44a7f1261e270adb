/*
 * Controls the change-country button for extended transactions. Access is DENIED when the system
 * configuration disallows country changes for shipping in extended transactions, and GRANTED
 * otherwise.
 */
package dtv.pos.customer.visibilityrules;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.framework.action.access.AbstractVisibilityRule;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;

import javax.inject.Inject;

/**
 * If the change country button is to show for extended transactions.
 */
public class ChangeCountryExtendedTransactionVisibilityRule extends AbstractVisibilityRule {

    @Inject private SysConfigAccessor _sysConfig;

    @Override
    protected IAccessLevel checkVisibilityImpl() throws Exception {
        return _sysConfig.isDisallowCountryChangeForShippingInExtendedTransactions() ? AccessLevel.DENIED : AccessLevel.GRANTED;
    }

}
