package dtv.pos.kits.rcpt;

import dtv.docbuilding.conditions.AbstractInvertableCondition;
import dtv.pos.kits.KitUtils;

/**
 *  {@link dtv.docbuilding.context.DocumentContext DocumentContext} condition which determines if the given 
 *  source object is a {@link dtv.xst.dao.trl.ILineItem kit line}.
 *
 */
public class IsKitCondition extends AbstractInvertableCondition {

    @Override
    protected boolean conditionMetImpl(Object argSource) {
        // The source is passed straight to KitUtils.isKit, with no type check here.
        return KitUtils.isKit(argSource);
    }

}
