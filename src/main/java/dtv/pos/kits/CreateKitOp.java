/*
 * When the scoped current item is a kit, builds one kit component modifier for each of the item's
 * components and sets the list on the current sale line. KitUtils supplies the components using
 * the transaction date provider. Each modifier's key copies the line's organization, business
 * date, location, transaction sequence and line sequence plus the component item id, and its
 * fields come from the component, with the description looked up through ItemLocator.
 */
package dtv.pos.kits;

import dtv.data2.access.DataFactory;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.ItemLocator;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.itm.IKitComponent;
import dtv.xst.dao.trl.IKitComponentModifier;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.KitComponentModifierId;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class CreateKitOp extends Operation {

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {

        IItem item = (IItem) getScopedValue(ValueKeys.CURRENT_ITEM);
        ISaleReturnLineItem kitLineItem = (ISaleReturnLineItem) getScopedValue(ValueKeys.CURRENT_SALE_LINE);

        List<IKitComponent> componentItems = KitUtils.getComponentItems(item, _transDateProvider);

        // Create the kit component modifiers from the component items and assign them to the kit line.
        List<IKitComponentModifier> componentItemModifiers = getComponentItemModifiers(kitLineItem, componentItems);
        // The new list replaces whatever modifiers the line already had.
        kitLineItem.setKitComponentModifiers(componentItemModifiers);
        return HELPER.completeResponse();
    }

    @Override
    public boolean isOperationApplicable() {
        IItem item = (IItem) getScopedValue(ValueKeys.CURRENT_ITEM);
        return KitUtils.isKit(item);
    }

    protected List<IKitComponentModifier> getComponentItemModifiers(
        ISaleReturnLineItem argKitLineItem, Collection<IKitComponent> argComponentItems) {

        List<IKitComponentModifier> result = new ArrayList<IKitComponentModifier>();

        for (IKitComponent componentItem : argComponentItems) {
            // The key joins the kit line's own identifiers with the component item id, so each
            // component on this line gets its own row.
            KitComponentModifierId id = new KitComponentModifierId();
            id.setOrganizationId(argKitLineItem.getOrganizationId());
            id.setBusinessDate(argKitLineItem.getBusinessDate());
            id.setComponentItemId(componentItem.getComponentItemId());
            id.setRetailLocationId(argKitLineItem.getRetailLocationId());
            id.setRetailTransactionLineItemSequence(argKitLineItem.getRetailTransactionLineItemSequence());
            id.setTransactionSequence(argKitLineItem.getTransactionSequence());

            IKitComponentModifier mod = (IKitComponentModifier) DataFactory.createObject(id,
                IKitComponentModifier.class);

            IItem item = ItemLocator.getLocator().lookupItem(componentItem.getComponentItemId());
            mod.setDisplayOrder(componentItem.getDisplayOrder());
            // Quantity starts at the per-kit quantity from the component definition.
            mod.setQuantity(componentItem.getQuantityPerKit());
            mod.setKitItemId(componentItem.getKitItemId());
            mod.setKitComponent(componentItem);
            mod.setSequenceNumber(componentItem.getSequenceNumber());

            // When the component item is not found, the description is left unset.
            if (item != null) {
                mod.setComponentItemDesc(item.getDescription());
            }
            result.add(mod);
        }
        return result;
    }

}
