package dtv.pos.customer;

import dtv.pos.framework.action.access.AbstractFormVisibilityRule;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;

/**
 * A visibility rule that returns {@link AccessLevel#DENIED DENIED} when the customer is not active
 * and {@link AccessLevel#GRANTED GRANTED} otherwise.
 */
public class ActiveCustomerVisibilityRule extends AbstractFormVisibilityRule {

   /**
    * Checks to see if the customer is active.
    */
   protected IAccessLevel checkVisibilityImpl() throws Exception {
      // The current edit model must be a CustomerMaintenanceModel, or the cast fails.
      return ((CustomerMaintenanceModel) getCurrentEditModel()).getActiveFlag() ? AccessLevel.GRANTED : AccessLevel.DENIED;
   }

}
