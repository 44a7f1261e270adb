/*
 * Matches a sale or return line item that carries a correction modifier, and the inherited
 * invertable base can flip the result. Any other source, or any exception while reading the
 * modifier, yields false.
 */
package dtv.pos.docbuilding.conditions;

import dtv.docbuilding.conditions.AbstractInvertableCondition;
import dtv.xst.dao.trl.ICorrectionModifier;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * This condition will match if the line item contains an
 * {@link dtv.xst.dao.trl.ICorrectionModifier}.
 *
 */
public class ContainsCorrectionModifierCondition extends AbstractInvertableCondition {
    private static final Logger logger_ = LogManager.getLogger(ContainsCorrectionModifierCondition.class);
    
    /**
      * {@inheritDoc}
      */
    @Override
    protected boolean conditionMetImpl(Object argSource) {
        try {
            if (!(argSource instanceof ISaleReturnLineItem)) {
                return false;
            }
            ISaleReturnLineItem lineItem = (ISaleReturnLineItem)argSource;
            ICorrectionModifier mod = lineItem.getCorrectionModifier();
            return mod != null;
        }
        catch (Exception ex) {
            // An exception from the modifier lookup is logged together with the source and then
            // treated as no match, so it never reaches the document builder.
            logger_.warn("unexpected source [" + argSource + "]", ex);
        }
        return false;
    }
}
