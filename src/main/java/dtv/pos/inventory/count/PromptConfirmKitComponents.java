/*
 * List prompt for inventory count mode that shows the components of a kit item, with quantities
 * scaled to the entered quantity, so the user can confirm them. It applies only when the current
 * item in scope is a kit and the system configuration enables inventory of kit components. The
 * response itself just completes.
 */
package dtv.pos.inventory.count;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractListPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.kits.KitComponentDetailResult;
import dtv.pos.kits.KitUtils;
import dtv.xst.dao.itm.IItem;

import java.math.BigDecimal;
import java.util.List;

import javax.inject.Inject;

/**
 * Operation for Inventory Count mode to prompt the user with a detailed list
 * of kit components to confirm.
 *
 */
public class PromptConfirmKitComponents
        extends AbstractListPromptOp {
    
    @Inject
    private SysConfigAccessor _sysConfig;

    @Override
    public String getDefaultPromptKey() {
        return "KIT_DETAIL";
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        return HELPER.completeResponse();
    }
    
    @Override
    public boolean isOperationApplicable() {
        IItem currentItem = (IItem) getScopedValue(ValueKeys.CURRENT_ITEM);
        
        if (KitUtils.isKit(currentItem) && _sysConfig.getInventoryKitComponents()) {
            return true;
        }
        
        return false;
    }

    @Override
    protected String getEmptyListPromptKey() {
            // Null, so no separate prompt key is given for an empty component list.
            return null;
    }

    @Override
    protected Object[] getPromptList(IXstEvent argEvent) {
        IItem currentItem = (IItem) getScopedValue(ValueKeys.CURRENT_ITEM);
        BigDecimal enteredQuantity = (BigDecimal) getScopedValue(ValueKeys.ENTERED_ITEM_QUANTITY);
        List<KitComponentDetailResult> components =
                KitUtils.getComponentItemDetails(currentItem, _transDateProvider);
        
        for (KitComponentDetailResult component : components) {
            // Each component quantity is multiplied by the entered quantity and truncated to an
            // int by intValue. With 2 per kit and 3 kits entered the list shows 6; with 3 per kit
            // and 2.5 entered, 7.5 becomes 7.
            component.setQuantity(enteredQuantity.multiply(BigDecimal.valueOf(component.getQuantity())).intValue());
        }
        
        return components.toArray();
    }
}
