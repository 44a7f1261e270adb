/*
 * Adds the account's associated fee details to the pickup list in scope, but only when every
 * pickable item has been picked or partial pickups are disabled. Otherwise the list is left as the
 * user chose it. The op runs only when configuration adds a setup fee to layaways. The list passes
 * through a HashSet, so duplicate details collapse and the original order is not preserved.
 */
package dtv.pos.register.layaway.pickup;

import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.customer.account.CustomerAccountHelper;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.layaway.common.LayawayHelper;
import dtv.xst.dao.cat.ICustomerItemAccount;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

public class ForcePickupAllAssociatedFeesOp  extends Operation {

    @Inject
    private CustomerAccountHelper _accountHelper;
    @Inject
    private LayawayHelper _layawayHelper;
    @Inject
    private SysConfigAccessor _sysConfig;

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {

       ICustomerItemAccount currentCustAccount = _layawayHelper.getCurrentAccount();
       List<? extends ICustomerItemAccountDetail> pickableItems =  _layawayHelper.getPickableItemList();
       // Copying into a HashSet needs the pickup list to be present in scope; new HashSet(null)
       // throws NullPointerException.
       Set<ICustomerItemAccountDetail> pickedItems = new HashSet<ICustomerItemAccountDetail>((Collection)
                getScopedValue(ValueKeys.ITEM_ACCOUNT_PICKUP_LIST));

        // Compares the number of distinct picked details with the pickable count. Example: 3
        // pickable and 3 picked means everything is going, so the fees go too. With 3 pickable and
        // 2 picked, fees are added only if partial pickups are not allowed.
        if (pickableItems != null && pickedItems != null &&  pickableItems.size() == pickedItems.size()){
            pickedItems.addAll(_accountHelper.getAssociatedFeesDetails(currentCustAccount));
       }  else if (!_sysConfig.allowPartialLayawayPickups()){
            pickedItems.addAll(_accountHelper.getAssociatedFeesDetails(currentCustAccount));
       }

       // The result is stored back as a List, the type that other ops in this package cast the
       // pickup list to.
       setScopedValue(ValueKeys.ITEM_ACCOUNT_PICKUP_LIST, new ArrayList<>(pickedItems));

        return HELPER.completeResponse();

    }

    @Override
    public boolean isOperationApplicable() {
        return  ConfigurationMgr.addSetupFeeToLayaway();
    }

}
