package dtv.pos.kits.rcpt;

import dtv.docbuilding.conditions.AbstractInvertableCondition;
import dtv.xst.dao.trl.impl.KitComponentModifierModel;

/**
 *  A condition to verify if the specified kit component has a serial number.
 *
 */
public class DisplayKitComponentSerialNumberCondition extends AbstractInvertableCondition {

    @Override
    protected boolean conditionMetImpl(Object argSource) {
        // A source of any other type throws ClassCastException. A null source or a null serial
        // number gives false.
        KitComponentModifierModel kitComponentModel = (KitComponentModifierModel) argSource;
        if (kitComponentModel != null && kitComponentModel.getSerialNumber() != null) {
            return true;
        } else {
            return false;
        }
    }
}
