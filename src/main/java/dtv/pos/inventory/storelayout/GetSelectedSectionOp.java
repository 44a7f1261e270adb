package dtv.pos.inventory.storelayout;

import dtv.pos.common.ValueKeys;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.GetSelectedItemOp;
import dtv.xst.dao.inv.IInventoryCountSection;

/**
 * This operation handles the prompt and response for the selection of a 
 * {@link IInventoryCountSection} in store layout maintenance.
 */
public class GetSelectedSectionOp
        extends GetSelectedItemOp {

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        // The op completes without acting on the prompt answer.
        return HELPER.completeResponse();
    }

    @Override
    protected IOpResponse handlePromptEvent(IXstEvent argEvent) {
        // Only a count section is stored in scope. Any other selection leaves the previously
        // scoped section unchanged, and the base handling runs either way.
        Object selectedItem = getSelectedValue(argEvent);
        if (selectedItem instanceof IInventoryCountSection) {
            setScopedValue(ValueKeys.SELECTED_STORE_LAYOUT_SECTION, (IInventoryCountSection) selectedItem);
        }
        return super.handlePromptEvent(argEvent);
    }

}
