/*
 * Is true only when the configuration allows items not on file and the lookup of the entered item
 * id finds no item.
 */
package dtv.pos.register.selfcheckout;

import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractRunCondition;
import dtv.pos.register.ItemLocator;
import dtv.xst.dao.itm.IItem;

public class ItemNotOnFileCondition extends AbstractRunCondition {

    @Override
    protected boolean shouldRunImpl() {
        IItem item = ItemLocator.getLocator().lookupItem((String) getScopedValue(ValueKeys.ENTERED_ITEM_ID));

        if(ConfigurationMgr.getAllowItemNotOnFile() && item == null){
            return true;
        }
        return false;
    }
}
