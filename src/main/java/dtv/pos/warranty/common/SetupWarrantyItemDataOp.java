package dtv.pos.warranty.common;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.warranty.WarrantyItemInfo;
import dtv.pos.warranty.WarrantyManager;
import dtv.util.config.ConfigUtils;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.itm.IWarrantyItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.IWarrantyLineItem;

import javax.inject.Inject;

/**
 * Set up information for warranties on items.
 */
@SuppressWarnings("serial")
public class SetupWarrantyItemDataOp extends Operation {

    /**
     * Matched case-insensitively; any other parameter name goes to the superclass.
     */
    private static final String PARAM_CLEAR_ITEM = "CLEAR_ITEM";
    /** Default is <code>true</code>. */
    private boolean _clearItem = true;

    @Inject
    private WarrantyManager _warrantyMgr;

    /** Creates a new instance of SetupWarrantyItemDataOp. */
    public SetupWarrantyItemDataOp() {
        super(true);
    }

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // Must run before the clear below, because it reads CURRENT_ITEM and CURRENT_SALE_LINE
        // from scope. Clearing first would leave it nothing to work with.
        initItemData();

        if (_clearItem) {
            clearScopedValue(ValueKeys.CURRENT_ITEM);
            clearScopedValue(ValueKeys.CURRENT_SALE_LINE);
        }

        return HELPER.completeResponse();
    }

    /** {@inheritDoc} */
    @Override
    public void setParameter(String argName, String argValue) {
        if (PARAM_CLEAR_ITEM.equalsIgnoreCase(argName)) {
            _clearItem = ConfigUtils.toBoolean(argValue);
        } else {
            super.setParameter(argName, argValue);
        }
    }

    /**
     * Initialize warranty information for the items.
     * 
     */
    protected void initItemData() {
        ISaleReturnLineItem lineItem = getScopedValue(ValueKeys.CURRENT_SALE_LINE);
        IItem item = getScopedValue(ValueKeys.CURRENT_ITEM);

        // A newly created info is stored back only when the warranty item has a non-physical type
        // code. Otherwise the new instance is dropped.
        WarrantyItemInfo warrantyInfo = getScopedValue(ValueKeys.WARRANTY_INFO);
        if (warrantyInfo == null) {
            warrantyInfo = new WarrantyItemInfo();
        }

        // A scoped item takes precedence. The line's item is used only when no item is set.
        if (item == null && lineItem != null) {
            item = lineItem.getItem();
        }

        if (item instanceof IWarrantyItem) {
            IWarrantyItem warrantyItem = (IWarrantyItem)item;

            // set the warranty item in the manager so all subsequent actions
            // know it's selected.
            _warrantyMgr.setWarrantyItem(warrantyItem);

            // clear the covered item so it won't be covered.
            clearScopedValue(ValueKeys.CURRENT_COVERED_ITEM);

            // set warranty plan so the dialog knows.
            setScopedValue(ValueKeys.SELECTED_WARRANTY_PLAN, warrantyItem);

            // set warranty type if property is defined for the warranty item.
            if (warrantyItem.getNonPhysicalItemTypeCode() != null) {
                warrantyInfo.setTypeCode(warrantyItem.getNonPhysicalItemTypeCode());
                setScopedValue(ValueKeys.WARRANTY_INFO, warrantyInfo);
            }

        } else {

            // clear the warranty item in the manager and keep the item as the covered item.
            _warrantyMgr.setWarrantyItem(null);

            // Stored as is, so the covered item becomes null when there is neither an item nor a
            // line.
            setScopedValue(ValueKeys.CURRENT_COVERED_ITEM, item);
        }

        // If we have a warranty line item.
        if (lineItem instanceof IWarrantyLineItem) {
            IWarrantyLineItem warrantyLine = (IWarrantyLineItem)lineItem;

            // This runs after the item branch, so a plan found from the warranty line replaces any
            // SELECTED_WARRANTY_PLAN set above.
            IWarrantyItem warrantyPlan = _warrantyMgr.getWarrantyPlan(warrantyLine);
            if (warrantyPlan != null) {
                setScopedValue(ValueKeys.SELECTED_WARRANTY_PLAN, warrantyPlan);
            }

            setScopedValue(ValueKeys.CURRENT_WARRANTY_LINE_ITEM, warrantyLine);
            clearScopedValue(ValueKeys.CURRENT_COVERED_LINE_ITEM);

        } else {
            clearScopedValue(ValueKeys.CURRENT_WARRANTY_LINE_ITEM);
            // Stored even when lineItem is null, which clears any earlier covered line.
            setScopedValue(ValueKeys.CURRENT_COVERED_LINE_ITEM, lineItem);
        }
    }
}
