/*
 * Shows the serialized components of a kit line so one can be picked for a serial number change.
 * Each component's item is looked up by its component item id, and only serialized ones are
 * listed. Choosing one with ACCEPT stores the component modifier and its looked-up item in scope
 * for later ops, then the base class handles the event. The prompt response itself only completes.
 */
package dtv.pos.register.modifyitem;

import dtv.data2.access.IDataModel;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.op.AbstractListPromptOp;
import dtv.pos.iframework.action.IXstActionKey;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.kits.KitUtils;
import dtv.pos.register.ItemLocator;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.trl.IKitComponentModifier;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import java.util.ArrayList;
import java.util.List;

/**
 *  This class shall populate the list menu for selecting a serialized kit component.
 */
public class PromptKitComponentChangeSerialOp extends AbstractListPromptOp {
    
    /**
     * {@inheritDoc}
     * 
     */
    public String getDefaultPromptKey() {
        return "CHANGE_KIT_COMPONENT_ITEM_LIST";
    }
    
    /**
     * The selection is already saved in scope by handlePromptEvent, so nothing is left to do here.
     */
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        return HELPER.completeResponse();
    }
    
    @Override
    public boolean isOperationApplicable() {
        // kits only.
        ISaleReturnLineItem lineItem = (ISaleReturnLineItem)getScopedValue(ValueKeys.CURRENT_SALE_LINE);
        // Only kit lines get this list; any other line makes the op not applicable.
        if(KitUtils.isKit(lineItem)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * {@inheritDoc}
     */
    protected String getEmptyListPromptKey() {
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override protected Object[] getPromptList(IXstEvent argEvent) {
        ISaleReturnLineItem lineItem = (ISaleReturnLineItem)getScopedValue(ValueKeys.CURRENT_SALE_LINE);
        List<IKitComponentModifier> kitItem = lineItem.getKitComponentModifiers();
        List<IDataModel> displayItems = new ArrayList<IDataModel>();
        // For a non-kit line the loop is skipped and an empty array is returned.
        if(KitUtils.isKit(lineItem)) {
            for (IKitComponentModifier kitComponent : kitItem) {
                IItem item = ItemLocator.getLocator().lookupItem(kitComponent.getComponentItemId());
                // Components whose item is not serialized are left out. For example, a kit of
                // three components with one serialized item lists only that one.
                if (item.getSerializedItem()) {
                    displayItems.add(kitComponent);
                }
            }
        }
        return displayItems.toArray();
    }

    /**
     * {@inheritDoc}
     */
    @Override protected IOpResponse handlePromptEvent(IXstEvent argEvent) {
        IXstActionKey actionKey = ((IXstDataAction)argEvent).getActionKey();
        IKitComponentModifier selectKitComponent = 
                (IKitComponentModifier)argEvent.getData();
        
        // Only ACCEPT records the selection; any other action key goes straight to the base
        // handler and leaves scope unchanged.
        if (actionKey == XstDataActionKey.ACCEPT) {
            setScopedValue(ValueKeys.SELECTED_KIT_COMPONENT, selectKitComponent);
            IItem item = ItemLocator.getLocator().lookupItem(selectKitComponent.getComponentItemId());
            setScopedValue(ValueKeys.CURRENT_KIT_COMPONENT_ITEM, item);
        }

        return super.handlePromptEvent(argEvent);
        
    }
    
}
