package dtv.pos.warranty.common;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.ItemLocator;
import dtv.pos.warranty.WarrantyManager;
import dtv.util.config.ConfigUtils;
import dtv.xst.dao.itm.IWarrantyItem;
import dtv.xst.dao.trl.IWarrantyLineItem;
import dtv.xst.dao.trl.SaleItemType;

import javax.inject.Inject;

/**
 * Creates a WarrantyLineItem that represents a warranty plan.
 */
public class CreateWarrantyLineOp extends Operation {
    /**
     * Parameter names are matched case-insensitively in setParameter.
     */
    private static final String PARAM_SALE_ITEM_TYPE = "SALE_ITEM_TYPE";
    private static final String PARAM_RETURN_MODE = "RETURN_MODE";
    private static final String PARAM_FORCE_ZERO_EXT_PRICE = "FORCE_ZERO_EXT_PRICE";

    /**
     * These defaults apply when a parameter is not configured: a sale line, not a return, and the
     * price is not forced to zero.
     */
    private SaleItemType _saleItemType = SaleItemType.SALE;
    private boolean _returnMode = false;
    private boolean _forceZeroExtPrice = false;
    @Inject
    private WarrantyManager _warrantyMgr;

    /**
     * Creates an IWarrantyLineItem that represents a specific warranty plan and stores it in scope as the current
     * warranty line item.
     * <p>
     * {@inheritDoc}
     */
    @Override
    @SuppressWarnings("unchecked")
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IWarrantyLineItem warrantyLineItem = (IWarrantyLineItem)getScopedValue(ValueKeys.CURRENT_WARRANTY_LINE_ITEM);
        // The plan comes from the current line when the manager resolves one. Otherwise the plan
        // selected in scope is used.
        IWarrantyItem warrantyItem = _warrantyMgr.getWarrantyItem(warrantyLineItem);

        if (warrantyItem == null) {
            warrantyItem = (IWarrantyItem)getScopedValue(ValueKeys.SELECTED_WARRANTY_PLAN);
        }

        // The new line replaces whatever is stored as the current warranty line item.
        IWarrantyLineItem warrantyLine = createWarrantyLineItem(warrantyItem, getSaleItemType(), isReturnMode(),
                isZeroExtendedPriceForced());
        setScopedValue(ValueKeys.CURRENT_WARRANTY_LINE_ITEM, warrantyLine);

        return HELPER.completeResponse();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isOperationApplicable() {
        // This uses the same lookup as exec, so applicability and execution agree on which plan is
        // used.
        IWarrantyLineItem warrantyLineItem = (IWarrantyLineItem)getScopedValue(ValueKeys.CURRENT_WARRANTY_LINE_ITEM);
        IWarrantyItem warrantyItem = _warrantyMgr.getWarrantyItem(warrantyLineItem);

        if (warrantyItem == null) {
            warrantyItem = (IWarrantyItem)getScopedValue(ValueKeys.SELECTED_WARRANTY_PLAN);
        }

        // Runs only when a plan is available and no current line exists yet, so this op never
        // replaces an existing current line.
        return warrantyItem != null && warrantyLineItem == null;
    }

    /**
     * Sets the parameters for this operation.
     * <p>
     * {@inheritDoc}
     */
    @Override
    public void setParameter(String argName, String argValue) {
        if (PARAM_SALE_ITEM_TYPE.equalsIgnoreCase(argName)) {
            // The configured name replaces the SALE default.
            _saleItemType = SaleItemType.forName(argValue);
        } else if (PARAM_RETURN_MODE.equalsIgnoreCase(argName)) {
            _returnMode = ConfigUtils.toBoolean(argValue);
        } else if (PARAM_FORCE_ZERO_EXT_PRICE.equalsIgnoreCase(argName)) {
            _forceZeroExtPrice = ConfigUtils.toBoolean(argValue);
        } else {
            // Names not handled here are passed to the base class.
            super.setParameter(argName, argValue);
        }
    }

    /**
     * Returns the sale item type associated with the warranty line item.
     *
     * @return The sale item type.
     */
    protected SaleItemType getSaleItemType() {
        return _saleItemType;
    }

    /**
     * Indicates whether the warranty line item is created to represent a return.
     *
     * @return <code>true</code> if a warranty return.
     */
    protected boolean isReturnMode() {
        return _returnMode;
    }

    /**
     * Indicates if this warranty line item has zero extended price.
     *
     * @return <code>true</code> if zero extended price else <code>false</code>.
     */
    protected boolean isZeroExtendedPriceForced() {
        return _forceZeroExtPrice;
    }

    /**
     * Creates a new warranty line item.
     *
     * @param argWarrantyItem The warranty item associated to the line item.
     * @param argSaleItemType The type of sale.
     * @param argReturnMode Indicates whether this is a return.
     * @param argForceZeroExtPrice Indicates if the extended price of this warranty line should be forced to zero.
     * @return The newly created line item.
     */
    protected IWarrantyLineItem createWarrantyLineItem(IWarrantyItem argWarrantyItem, SaleItemType argSaleItemType,
            boolean argReturnMode, boolean argForceZeroExtPrice) {
        // The line is built by the item locator using its list-selection entry method. The cast
        // expects a warranty line back for a warranty item.
        return (IWarrantyLineItem)ItemLocator.getLocator().getSaleLineItem(argWarrantyItem, argSaleItemType,
                argReturnMode, argForceZeroExtPrice, ItemLocator.getLocator().getListSelectionEntryMethod());
    }
}
