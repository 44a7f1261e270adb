/*
 * Forces pickup of all pickable special order items from the special order helper, and runs only
 * when system configuration disallows partial special order pickups.
 */
package dtv.pos.register.specorder.pickup;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.customer.account.op.AbstractForcePickupAllOp;
import dtv.pos.register.specorder.SpecOrderHelper;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;

import java.util.List;

import javax.inject.Inject;

/**
 * @see {@link AbstractForcePickupAllOp}
 */
public class ForcePickupAllOp extends AbstractForcePickupAllOp {

   @Inject private SysConfigAccessor _sysConfig;
   @Inject private SpecOrderHelper _specOrderHelper;

   @Override
   public boolean isOperationApplicable() {
      // The exact opposite of ListPickableItemsOp's condition, so only one of the two runs for a
      // given setting.
      return !_sysConfig.allowPartialSpecOrderPickups();
   }

   @Override
   protected List<ICustomerItemAccountDetail> getPickableItemList() {
      return _specOrderHelper.getPickableItemList();
   }

}
