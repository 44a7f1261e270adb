/*
 * Grants access when configuration enables blind returns. Failing that, and only while the
 * customer check is on, it grants if the current retail sale transaction has a customer party. The
 * CheckCustomer parameter, matched case-insensitively in setParameter, turns that fallback off.
 */
package dtv.pos.shared.visibilityrules;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.TransactionType;
import dtv.pos.framework.action.access.AbstractVisibilityRule;
import dtv.pos.framework.scope.TransactionScope;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.util.config.ConfigUtils;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.trl.IRetailTransaction;

import javax.inject.Inject;

/**
 * Visibility rule that tests if blind returns are configured to be used
 * and, if not, whether the current retail sale transaction has a customer party set.
 */
public class IsBlindReturnEnabledVisibilityRule extends AbstractVisibilityRule {

    private static final String CHECK_CUSTOMER = "CheckCustomer";

    /**
     * Defaults to true, so the customer fallback applies unless configuration turns it off.
     */
    private boolean _checkCustomer = true;

    @Inject
    private SysConfigAccessor _sysConfig;
    @Inject
    private TransactionScope _transactionScope;

    public void setCheckCustomer(boolean argNoCheckCustomer) {
        _checkCustomer = argNoCheckCustomer;
    }

    /**
     * Parameters other than CheckCustomer are ignored and are not passed to the superclass.
     */
    @Override
    public void setParameter(String argName, String argValue) {
        if (CHECK_CUSTOMER.equalsIgnoreCase(argName)) {
            setCheckCustomer(ConfigUtils.toBoolean(argValue));
        }
    }

    @Override
    protected IAccessLevel checkVisibilityImpl() throws Exception {
        if (_sysConfig.isBlindReturnEnabled()) {
            return AccessLevel.GRANTED;
        }

        if (_checkCustomer) {
            // The transaction scope must hold a retail sale transaction here, because the result
            // is cast and dereferenced without a null check.
            IParty transParty = ((IRetailTransaction) _transactionScope.getTransaction(TransactionType.RETAIL_SALE)).getCustomerParty();
            if (transParty != null) {
                return AccessLevel.GRANTED;
            }
        }

        return AccessLevel.DENIED;

    }
}
