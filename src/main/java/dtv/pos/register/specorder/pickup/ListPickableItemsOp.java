/*
 * Lists pickable special order items from the special order helper so they can be chosen
 * individually, and runs only when system configuration allows partial special order pickups, the
 * case ForcePickupAllOp skips.
 */
package dtv.pos.register.specorder.pickup;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.customer.account.op.AbstractListPickableItemsOp;
import dtv.pos.register.specorder.SpecOrderHelper;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;

import java.util.List;

import javax.inject.Inject;

/**
 * @see {@link AbstractListPickableItemsOp}
 */
public class ListPickableItemsOp extends AbstractListPickableItemsOp {

   @Inject private SysConfigAccessor _sysConfig;
   @Inject private SpecOrderHelper _specOrderHelper;

   @Override
   public boolean isOperationApplicable() {
      return _sysConfig.allowPartialSpecOrderPickups();
   }

   @Override
   protected List<ICustomerItemAccountDetail> getPickableItemList() {
      return _specOrderHelper.getPickableItemList();
   }

}
