package dtv.pos.raincheck;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.access.AbstractFormVisibilityRule;
import dtv.pos.framework.scope.DefaultScope;
import dtv.pos.iframework.type.ItemType;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.pos.inventory.lookup.AddItemOptions;
import dtv.xst.dao.itm.IItem;

import javax.inject.Inject;

import oracle.retail.xstore.inv.impl.lookup.ItemLevelCodeType;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Indicates whether the print rain check button should be visible.
 */
public class PrintRainCheckVisibilityRule extends AbstractFormVisibilityRule {
    private final static Logger logger_ = LogManager.getLogger(PrintRainCheckVisibilityRule.class);
    @Inject
    private DefaultScope _defaultScope;
    @Inject
    private SysConfigAccessor _sysConfig;

    @Override
    protected IAccessLevel checkVisibilityImpl() throws Exception {
        // Don't show the button if system configuration features disabled
        if (!_sysConfig.isRainCheckFeatureEnabled()) {
            // When the feature is off, the button is hidden whatever the current item is.
            return AccessLevel.DENIED;
        }

        // Don't show the button if there is no current item, or the item should not have a rain check printed
        IItem item = (IItem) _defaultScope.getValue(ValueKeys.CURRENT_ITEM);
        // Every condition must hold: there is an item, it is a merch item, its level code is ITEM,
        // it does not prompt for price, the add-item options allow rain checks, and the item does
        // not disallow them.
        if (item != null && !isNonMerchItem(item) && isRegularItemLevelCode(item) &&
            !item.getOptions().getPromptForPrice() && isRainChecksAllowed() &&
            !item.getOptions().getDisallowRainCheck()) {
            return AccessLevel.GRANTED;
        }
        return AccessLevel.DENIED;
    }
    
    /**
     * Checks if the item is a non-merch item.
     *
     * @param argItem item being examined
     * @return boolean <code>true</code> if item is a non-merch item
     */
    protected boolean isNonMerchItem(IItem argItem) {
        // A missing type code is logged and the item is treated as merchandise, so this check does
        // not hide the button.
        if (argItem.getItemTypeCode() == null) {
            logger_.warn("no item type code on item with itemid='" + argItem.getItemId() + "'");
            return false;
        }

        return ItemType.NON_PHYSICAL.matches(argItem.getItemTypeCode());
    }

    /**
     * Test whether rain checks are allowed on this item, as indicated by a
     * previous check on the policy parameter by an earlier operation in the
     * modifier chain.
     *
     * @return boolean if this button should be visible
     */
    protected boolean isRainChecksAllowed() {
        boolean rainChecksAllowed = false;
        // Without add-item options in the default scope, rain checks count as not allowed.
        AddItemOptions addItemOptions = (AddItemOptions) _defaultScope.getValue(ValueKeys.ADD_ITEM_OPTIONS);
        if (addItemOptions != null) {
            rainChecksAllowed = addItemOptions.isRainChecksAllowed();
        }
        return rainChecksAllowed;
    }

    /**
     * Test whether item passed in has a regular item level code
     *
     * @param argItem item to test
     * @return boolean <code>true</code>  argItem's item level code indicates
     * a regular item
     */
    protected boolean isRegularItemLevelCode(IItem argItem) {
        String levelCode = argItem.getItemLevelCode();
        // This is an exact, case-sensitive match against the ITEM name. A null level code gives
        // false.
        return ItemLevelCodeType.ITEM.getName().equals(levelCode);
    }
    
}
