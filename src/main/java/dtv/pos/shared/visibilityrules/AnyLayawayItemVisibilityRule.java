/*
 * Grants visibility when the station's current list model is a customer item account maintenance
 * model whose account holds at least one detail in a new or open state. Any other model type, a
 * null account or an account without details is denied.
 */
package dtv.pos.shared.visibilityrules;

import dtv.pos.customer.account.ICustomerItemAccountMaintModel;
import dtv.pos.customer.account.type.CustomerItemAccountDetailStateType;
import dtv.pos.framework.action.access.AbstractVisibilityRule;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.ui.model.ICombinedListModel;
import dtv.xst.dao.cat.ICustomerItemAccount;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;

/**
 * AnyLayawayItemVisibilityRule checks if the current account has any new or open items.
 *
 *
 */
public class AnyLayawayItemVisibilityRule extends AbstractVisibilityRule {


    /**
     * {@inheritDoc}
     */
    @Override
    protected IAccessLevel checkVisibilityImpl() {
        ICombinedListModel model = _modeProvider.get().getStationModel().getCurrentListModel();
        if (!(model instanceof ICustomerItemAccountMaintModel)) {
            return AccessLevel.DENIED;
        }

        ICustomerItemAccountMaintModel accountModel = (ICustomerItemAccountMaintModel) model;
        // The account is cast to ICustomerItemAccount to reach its item details.
        ICustomerItemAccount account = (ICustomerItemAccount) accountModel.getAccount();

        if ((account != null) && (!account.getCustItemAccountDetails().isEmpty())) {
            for (ICustomerItemAccountDetail detail : account.getCustItemAccountDetails()) {
                // The state code goes first through its state type's isNew and then against OPEN;
                // the first detail passing either grants without looking at the rest.
                if ((CustomerItemAccountDetailStateType.valueOf(detail.getStateCode()).isNew())
                    || (CustomerItemAccountDetailStateType.OPEN.matches(detail.getStateCode()))) {
                    return AccessLevel.GRANTED;
                }
            }
        }

        return AccessLevel.DENIED;
    }

}
