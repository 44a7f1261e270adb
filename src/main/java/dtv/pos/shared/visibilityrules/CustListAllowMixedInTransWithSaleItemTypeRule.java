/*
 * Grants or denies based on the current UI context name and the state of the record behind that
 * context. A first pass denies when the order, the layaway or special order account, or the
 * configurable account behind the context is no longer new, and it always denies in RETURN; other
 * contexts pass unchanged. If that pass did not deny and a POS transaction is open,
 * ItemMixingHelper must also allow the sale item type named by the context in that transaction.
 */
package dtv.pos.shared.visibilityrules;

import dtv.pos.common.ValueKeys;
import dtv.pos.customer.account.CustomerAccountHelper;
import dtv.pos.customer.account.ICustomerAccountType;
import dtv.pos.customer.account.type.CustomerAccountType;
import dtv.pos.framework.action.access.AbstractVisibilityRule;
import dtv.pos.framework.scope.DefaultScope;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.pos.order.OrderMgr;
import dtv.pos.register.ItemMixingHelper;
import dtv.pos.register.cca.ConfigurableCustomerAccountHelper;
import dtv.pos.register.cca.type.ConfigurableCustomerAccountType;
import dtv.ui.context.Context;
import dtv.xst.dao.cat.ICustomerAccount;
import dtv.xst.dao.cat.ICustomerItemAccount;
import dtv.xst.dao.trl.SaleItemType;
import dtv.xst.dao.trn.IPosTransaction;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class CustListAllowMixedInTransWithSaleItemTypeRule
    extends AbstractVisibilityRule {

    private static final Logger _logger = LogManager.getLogger(CustListAllowMixedInTransWithSaleItemTypeRule.class);

    @Inject
    private CustomerAccountHelper _accountHelper;

    @Inject
    private ConfigurableCustomerAccountHelper _ccaHelper;

    @Inject
    private OrderMgr _orderMgr;

    @Inject
    private DefaultScope _defaultScope;

    @Inject
    private ItemMixingHelper _itemMixingHelper;
    /**
     * {@inheritDoc}
     */
    @Override
    protected IAccessLevel checkVisibilityImpl() {
        IAccessLevel access = AccessLevel.GRANTED;
        SaleItemType saleItemType = SaleItemType.SALE;

        Context c = _modeProvider.get().getContextManager().getCurrentContext();
        // Context names are compared case-insensitively; for ORDER, access is kept only when the
        // current order's status code is NEW.
        if ("ORDER".equalsIgnoreCase(c.getName())) {
            if (!"NEW".equalsIgnoreCase(_orderMgr.getCurrentOrder().getStatusCode())) {
                access = AccessLevel.DENIED;
            }
        } else if ("LAYAWAY".equalsIgnoreCase(c.getName()) || "SPECIAL_ORDER".equalsIgnoreCase(c.getName())) {
            // The context name doubles as the customer account type. A missing account is logged
            // as a warning and denied, and an existing one must be in state NEW.
            ICustomerAccount cca = _accountHelper.getCurrentAccount(CustomerAccountType.forName(c.getName()));
            if (cca == null) {
                _logger.warn("no current account found for '" + c.getName() + "'");
                access = AccessLevel.DENIED;
            } else if (!"NEW".equalsIgnoreCase(cca.getCustAccountStateCode())) {
                access = AccessLevel.DENIED;
            }
        } else if ("RETURN".equalsIgnoreCase(c.getName())) {
            access = AccessLevel.DENIED;
        } else if (ConfigurableCustomerAccountType.getNames().contains(c.getName())) {
            ICustomerAccountType type = (ICustomerAccountType) _defaultScope.getValue(ValueKeys.CURRENT_ACCOUNT_TYPE);
            ICustomerItemAccount account = _ccaHelper.getCurrentAccount(type);
            if (!account.isNew()) {
                access = AccessLevel.DENIED;
            }
        }

        if (access != AccessLevel.DENIED) {
            IPosTransaction currentPosTransaction = getCurrentPosTransaction();
            if (currentPosTransaction != null) {
                // The context name is converted to a sale item type; for example, a SPECIAL_ORDER
                // context is checked as the sale item type of that name. With no transaction open,
                // the first pass decides alone.
                saleItemType = SaleItemType.forName(c.getName());
                if (!_itemMixingHelper.isItemAllowedInTransaction(saleItemType, currentPosTransaction)) {
                    access = AccessLevel.DENIED;
                }
            }            
        }
        return access;
    }
}
