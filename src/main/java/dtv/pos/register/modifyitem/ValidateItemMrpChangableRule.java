/*
 * Allows an MRP change for the current item only when MRP is enabled and the item is physical, not
 * flagged EXCLUDE_FROM_MRP, and not of the NOT_ON_FILE type. Otherwise it fails with
 * _changeMrpNotAllowed.
 */
package dtv.pos.register.modifyitem;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.type.ItemType;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.itm.INonPhysicalItem;

import javax.inject.Inject;

public class ValidateItemMrpChangableRule extends AbstractValidationRule {

    /**
     * Name of the item's boolean property that opts an item out of MRP changes.
     */
    private static final String EXCLUDE_FROM_MRP = "EXCLUDE_FROM_MRP";
    @Inject
    private SysConfigAccessor _sysConfig;

    @Override
    public IValidationResult validate() {
        IItem item = (IItem) getScopedValue(ValueKeys.CURRENT_ITEM);

        // The checks short-circuit in order, so the item's property and type code are read only
        // when MRP is enabled and the item is not non-physical.
        if (!_sysConfig.isMRPEnabled() || item instanceof INonPhysicalItem ||
                item.getBooleanProperty(EXCLUDE_FROM_MRP) ||
                ItemType.NOT_ON_FILE.matches(item.getItemTypeCode())) {
            return SimpleValidationResult.getFailed("_changeMrpNotAllowed");
        }

        return IValidationResult.SUCCESS;
    }
}
