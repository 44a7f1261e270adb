/*
 * Feeds the inherited force-pickup-all-associated logic its item list, taken from the special
 * order helper's addable items rather than the pickable items the other pickup ops use.
 */
package dtv.pos.register.specorder.pickup;

import dtv.pos.customer.account.op.AbstractForcePickupAllAssociatedOp;
import dtv.pos.register.specorder.SpecOrderHelper;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;

import java.util.List;

import javax.inject.Inject;

/**
 * @see {@link AbstractForcePickupAllAssociatedOp}
 */
public class ForcePickupAllAssociatedOp extends AbstractForcePickupAllAssociatedOp {

   @Inject private SpecOrderHelper _specOrderHelper;

   @Override
   protected List<ICustomerItemAccountDetail> getPickableItemList() {
      return _specOrderHelper.getAddableItemList();
   }

}
