package dtv.pos.inventory.storelayout;

import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.inventory.count.ICountDetailData;
import dtv.pos.inventory.count.ItemCountDetailData;
import dtv.pos.inventory.op.PromptSimpleItemScanOp;
import dtv.xst.dao.inv.IInventoryCountSection;
import dtv.xst.dao.itm.IItem;

/**
 * Prompts for the item to scan/add to the selected count section.
 * 
 */
public class PromptStoreLayoutItemScanOp
        extends PromptSimpleItemScanOp {

    @Override
    public String getDefaultPromptKey() {
        return "STORE_LAYOUT_ADD_ITEM";
    }
    
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {

        // Wraps the scanned item in count detail data so the add-detail step can copy its level,
        // ID and description. This is set before the superclass handles the response. An item
        // not on file is refused by the chain's next step.
        IItem item = (IItem) getScopedValue(ValueKeys.CURRENT_ITEM);
        if (item != null) {
            ICountDetailData itemDetail = new ItemCountDetailData(item);
            setScopedValue(ValueKeys.SELECTED_COUNT_DETAIL_DATA, itemDetail);
        }
        
        return super.handlePromptResponse(argEvent);
    }

    @Override
    protected IFormattable[] getPromptArgs(IXstEvent argEvent) {
        // A selected section must be in scope; its ID fills in the prompt text.
        IInventoryCountSection selectedSection = (IInventoryCountSection)
                getScopedValue(ValueKeys.SELECTED_STORE_LAYOUT_SECTION);
        IFormattable[] args = {_formattables.getLiteral(selectedSection.getSectionId())};
        return args;
    }

}
