/*
 * Looks up a warranty by the entered number and the type code from the scoped warranty info, using
 * the ValidationWithoutPromptOp flow. handleInitialState stores the result of the lookup, which
 * may be null, as the current warranty and then hands off to the superclass validation.
 * handleValid wraps a found warranty in a one-element list and stores it as the selected warranty
 * items.
 */
package dtv.pos.warranty.common;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.ValidationWithoutPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.warranty.WarrantyFactory;
import dtv.pos.warranty.WarrantyItemInfo;
import dtv.pos.warranty.WarrantyManager;
import dtv.xst.dao.itm.IWarranty;
import dtv.xst.dao.itm.WarrantyId;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Operation looks up a warranty by the entered warranty number.
 */
public class LookupWarrantyOp extends ValidationWithoutPromptOp {
    @Inject
    private WarrantyFactory _warrantyFactory;
    @Inject
    private WarrantyManager _warrantyMgr;


    /**
     * Method handles the processing of the warranty lookup.
     * <p>
     * {@inheritDoc}
     */
    @Override
    protected IOpResponse handleInitialState(IXstEvent argEvent) {
        // This is cleared first so that a lookup that finds nothing leaves no selected items from
        // an earlier run.
        clearScopedValue(ValueKeys.SELECTED_WARRANTY_ITEMS);

        String warrantyNbr = (String)getScopedValue(ValueKeys.ENTERED_WARRANTY_NUMBER);
        WarrantyItemInfo warrantyInfo = (WarrantyItemInfo)getScopedValue(ValueKeys.WARRANTY_INFO);

        WarrantyId id = _warrantyFactory.createWarrantyId(warrantyNbr, warrantyInfo.getTypeCode());
        IWarranty warranty = _warrantyMgr.getWarrantyById(id);
        setScopedValue(ValueKeys.CURRENT_WARRANTY, warranty);

        return super.handleInitialState(argEvent);
    }

    /**
     * Method stores the found warranty as the selected warranty items if applicable.
     * <p>
     * {@inheritDoc}
     */
	@Override
	protected IOpResponse handleValid(IXstEvent argEvent) {
        List<IWarranty> warranties = new ArrayList<>();
	    IWarranty tempWarranty = (IWarranty)getScopedValue(ValueKeys.CURRENT_WARRANTY);

	    // If no warranty was found, the selected items remain cleared from the initial state.
	    if (tempWarranty != null) {
	        warranties.add(tempWarranty);
	        setScopedValue(ValueKeys.SELECTED_WARRANTY_ITEMS, warranties);
	    }

	    return super.handleValid(argEvent);
	}
}
