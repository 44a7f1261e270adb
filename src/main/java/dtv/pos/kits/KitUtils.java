package dtv.pos.kits;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IQueryKey;
import dtv.data2.access.QueryKey;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.iframework.type.ItemType;
import dtv.pos.register.ItemLocator;
import dtv.util.IDateProvider;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.itm.IKitComponent;
import dtv.xst.dao.itm.KitComponentId;
import dtv.xst.dao.trl.IKitComponentModifier;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Kits: items of type KIT sold as one item and made of component items (table ITM_KIT_COMPONENT).
 */
public final class KitUtils {

    private static final IQueryKey<IKitComponent> KIT_COMPONENTS = new QueryKey<>("KIT_COMPONENTS", IKitComponent.class);

    private KitUtils() {
    }

    /**
     * @param argSource an item or a sale line (anything else is no kit)
     * @return whether it is a kit (a line: whether its item is)
     */
    public static boolean isKit(Object argSource) {
        if (argSource instanceof IItem) {
            return ItemType.KIT.matches(((IItem) argSource).getItemTypeCode());
        }
        if (argSource instanceof ISaleReturnLineItem) {
            return isKit(((ISaleReturnLineItem) argSource).getItem());
        }
        return false;
    }

    /**
     * @param argKit a kit item
     * @param argDateProvider the date the kit is sold on (kit components have no effective dates)
     * @return its components, in display order
     */
    public static List<IKitComponent> getComponentItems(IItem argKit, IDateProvider argDateProvider) {
        Map<String, Object> params = new HashMap<>();
        params.put("argOrganizationId", ConfigurationMgr.getOrganizationId());
        params.put("argKitItemId", argKit.getItemId());
        return new ArrayList<>(DataFactory.getObjectByQueryNoThrow(KIT_COMPONENTS, params));
    }

    /**
     * @param argKit a kit item
     * @param argDateProvider the date the kit is sold on
     * @return its components with their descriptions and quantities per kit
     */
    public static List<KitComponentDetailResult> getComponentItemDetails(IItem argKit, IDateProvider argDateProvider) {
        List<KitComponentDetailResult> results = new ArrayList<>();
        for (IKitComponent component : getComponentItems(argKit, argDateProvider)) {
            KitComponentDetailResult result = new KitComponentDetailResult();
            result.setKitItemId(component.getKitItemId());
            result.setComponentItemId(component.getComponentItemId());
            result.setQuantity(component.getQuantityPerKit());
            result.setDisplayOrder(component.getDisplayOrder());
            IItem item = ItemLocator.getLocator().lookupItem(component.getComponentItemId());
            if (item != null) {
                result.setComponentItemDesc(item.getDescription());
            }
            results.add(result);
        }
        return results;
    }

    /**
     * Sets the quantity of each component modifier of a kit line to the quantity of its component
     * in a number of kits.
     * @param argModifiers the component modifiers of a kit line
     * @param argKitQuantity the number of kits
     */
    public static void updateKitComponentModifierQuantities(List<IKitComponentModifier> argModifiers, int argKitQuantity) {
        for (IKitComponentModifier mod : argModifiers) {
            IKitComponent component = mod.getKitComponent();
            if (component == null) {
                KitComponentId id = new KitComponentId();
                id.setOrganizationId(mod.getOrganizationId());
                id.setKitItemId(mod.getKitItemId());
                id.setComponentItemId(mod.getComponentItemId());
                id.setSequenceNumber(mod.getSequenceNumber());
                component = DataFactory.getObjectByIdNoThrow(id);
            }
            int perKit = (component == null) ? 1 : component.getQuantityPerKit();
            mod.setQuantity(argKitQuantity * perKit);
        }
    }

    /**
     * @param argKitLine a kit sale line
     * @param argQuantity a quantity of kits taken from the line (returned)
     * @return the kits of the line left for return after that quantity (never below zero)
     */
    public static int getQtyAvailableForReturn(ISaleReturnLineItem argKitLine, int argQuantity) {
        BigDecimal sold = argKitLine.getQuantity();
        int available = ((sold == null) ? 0 : sold.intValue()) - argQuantity;
        return Math.max(available, 0);
    }
}
