package dtv.pos.register.cca.op.visibilityrules;

import dtv.pos.common.ValueKeys;
import dtv.pos.customer.account.ICustomerAccountType;
import dtv.pos.customer.account.ICustomerItemAccountMaintModel;
import dtv.pos.customer.account.type.CustomerItemAccountDetailStateType;
import dtv.pos.framework.scope.DefaultScope;
import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.pos.register.cca.ConfigurableCustomerAccountHelper;
import dtv.pos.shared.visibilityrules.AnyLayawayItemVisibilityRule;
import dtv.ui.model.ICombinedListModel;
import dtv.xst.dao.cat.ICustomerItemAccount;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;

import javax.inject.Inject;

/**
 * Any Item Visibility Rule used to check the Container Model vs. current ListModel.
 * If the current ListModel is not a CustomerItemAccount maintenance model, we will only check if a current account
 * with new or open items exists. Otherwise, we will perform the 'AnyLayawayItemVisibilityRule' checks.
 */
public class CCAAnyItemVisibilityRule extends AnyLayawayItemVisibilityRule {
    @Inject private ConfigurableCustomerAccountHelper _ccaHelper;
    @Inject private DefaultScope _defaultScope;

    /**
     * {@inheritDoc}
     */
    @Override
    public IAccessLevel checkVisibilityImpl() {
        IModeController modController = _modeProvider.get();
        ICombinedListModel<?> model = modController.getStationModel().getCurrentListModel();
        // On the account maintenance list model, the inherited layaway checks decide. Elsewhere,
        // only the current account's line states count.
        if (model instanceof ICustomerItemAccountMaintModel) {
            return super.checkVisibilityImpl();
        } else {
            ICustomerAccountType type = (ICustomerAccountType) _defaultScope.getValue(ValueKeys.CURRENT_ACCOUNT_TYPE);
            ICustomerItemAccount account = _ccaHelper.getCurrentAccount(type);

            // containsPickupItems repeats the account lookup and also returns false when there is
            // no account.
            if (account != null && containsPickupItems()) {
                return AccessLevel.GRANTED;
            } else {
                return AccessLevel.DENIED;
            }
        }
    }

    /**
     * Identifies if the account contains items ready-for-pickup.
     *
     * @return 'true' if any lines are in a new or open state and 'false' otherwise.
     */
    protected boolean containsPickupItems() {
        ICustomerAccountType type = (ICustomerAccountType) _defaultScope.getValue(ValueKeys.CURRENT_ACCOUNT_TYPE);
        ICustomerItemAccount account = _ccaHelper.getCurrentAccount(type);

        if (account != null) {
            for (ICustomerItemAccountDetail detail : account.getCustItemAccountDetails()) {
                // A line counts when its state is new or OPEN, and the first such line ends the
                // search.
                if (CustomerItemAccountDetailStateType.valueOf(detail.getStateCode()).isNew()
                        || CustomerItemAccountDetailStateType.OPEN.matches(detail.getStateCode())) {
                    return true;
                }
            }
        }

        return false;
    }
}
