package dtv.pos.docbuilding.conditions;

import dtv.docbuilding.conditions.AbstractInvertableCondition;
import dtv.util.StringUtils;
import dtv.xst.dao.trl.ISaleReturnLineItem;

/**
 * This condition will match if the line item contains a serial number
 * 
 */

public class ContainsSerialNumberCondition extends AbstractInvertableCondition {
    /**
      * {@inheritDoc}
      */
    @Override
    protected boolean conditionMetImpl(Object argSource) {
        // The source is cast without a type check, so it must be a sale/return line item.
        ISaleReturnLineItem lineItem = (ISaleReturnLineItem)argSource;
        // A null and an empty serial number both count as absent.
        if (!StringUtils.isEmpty(lineItem.getSerialNumber())) {
            return true;
        } else {
            return false;
        }  
    }
}
