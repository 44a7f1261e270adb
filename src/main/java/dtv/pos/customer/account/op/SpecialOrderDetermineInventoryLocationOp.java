package dtv.pos.customer.account.op;

import dtv.pos.common.ValueKeys;
import dtv.pos.inventory.op.DetermineInventoryLocationOp;
import dtv.util.StringUtils;
import dtv.xst.dao.trl.ISaleReturnLineItem;

/**
 * An Operation to determine the location that will serve as the source for the current line item.
 */
public class SpecialOrderDetermineInventoryLocationOp
   extends DetermineInventoryLocationOp {

   /**
    * {@inheritDoc}
    */
   @Override
   public boolean isOperationApplicable() {
      ISaleReturnLineItem saleLine =
            (ISaleReturnLineItem) getScopedValue(ValueKeys.CURRENT_SALE_LINE);

      // Applies only to a serialized item whose sale line has no serial number yet. A current sale
      // line with an item must be in scope.
      return saleLine.getItem().getSerializedItem() && StringUtils.isEmpty(saleLine.getSerialNumber());
   }
}
