package dtv.pos.register.sale;

import dtv.data2.access.DataFactory;
import dtv.pos.common.ValueKeys;
import dtv.pos.iframework.hardware.IHardwareType;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.inventory.lookup.PromptStyleLookupOp;
import dtv.pos.inventory.lookup.style.DimensionInfo;
import dtv.pos.register.ItemLocator;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.trl.IDimensionModifier;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.SaleItemType;

import java.util.List;

/**
 * Operation for performing the style lookup of an item. The dimension values entered
 * by the user are added to the resulting sale line item.
 * 
 */
public class CheckStyleLookupOp extends PromptStyleLookupOp {

    /**
     * Set only through the "SaleItemType" parameter; it must be set before an item is found.
     */
    private SaleItemType _saleItemType;

    @Override
    public void setParameter(String argName, String argValue) {
        // The parameter name is matched without regard to case. All other parameters go to the
        // parent lookup op.
        if ("SaleItemType".equalsIgnoreCase(argName)) {
            _saleItemType = SaleItemType.forName(argValue);
        } else {
            super.setParameter(argName, argValue);
        }
    }

    protected SaleItemType getSaleItemType() {
        return _saleItemType;
    }

    @Override
    protected IOpResponse handleItemFound(IItem argItem, List<DimensionInfo> argDimensionInfo) {
        // The parent handling runs first, and its response is returned unchanged after the sale
        // line is built.
        IOpResponse response = super.handleItemFound(argItem, argDimensionInfo);

        // Create the sale line using the scoped entry method; price override is allowed for non-final sale item types
        IHardwareType entryMethod = null;
        entryMethod = getScopedValue(ValueKeys.VALUE_ENTRY_METHOD);
        // Price override is allowed only when the configured sale item type is not final. The
        // entry method is taken from scope and may be null.
        ISaleReturnLineItem lineItem = 
                ItemLocator.getLocator().getSaleLineItem(argItem, getSaleItemType(), !getSaleItemType().isFinal(),
                                                         entryMethod);

        // add lookup information to transaction so that it is available to subsequent operations
        for (DimensionInfo info : argDimensionInfo) {
            IDimensionModifier modifier = (IDimensionModifier) DataFactory.createObject(IDimensionModifier.class);
            modifier.setDimensionCode(info.getDimension());
            modifier.setValue(info.getValue());
            lineItem.addDimensionModifier(modifier);
        }

        // The new line replaces the current scoped sale line for the operations that follow.
        setScopedValue(ValueKeys.CURRENT_SALE_LINE, lineItem);
        return response;
    }
}
