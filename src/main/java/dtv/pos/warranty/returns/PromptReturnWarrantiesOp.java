/*
 * Prompts the operator to choose which warranties on an original warranty sale line to return. The
 * list is built from the manager's warranties for that line, filtered to open ones not already
 * held. The chosen warranties and their count are stored in scope for later steps. Entering the
 * operation and reversing it both clear those two scope values, so a stale selection from an
 * earlier pass cannot reach SetupWarrantyLineDataOp. That operation runs only when
 * SELECTED_WARRANTY_ITEMS is non-empty.
 */
package dtv.pos.warranty.returns;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractListPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IReversibleOp;
import dtv.pos.warranty.WarrantyHelper;
import dtv.pos.warranty.WarrantyManager;
import dtv.xst.dao.itm.IWarranty;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.IWarrantyLineItem;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class PromptReturnWarrantiesOp extends AbstractListPromptOp implements IReversibleOp {

    @Inject
    private WarrantyManager _warrantyMgr;
    @Inject
    private WarrantyHelper _warrantyHelper;

    @Override
    public String getDefaultPromptKey() {
        return "SELECT_WARRANTIES_FOR_RETURN";
    }

    @Override
    protected String getEmptyListPromptKey() {
        return "NOTIFY_NO_RETURNABLE_WARRANTIES";
    }

    /**
     * Reads ORIGINAL_SALE_LINE as a warranty line, which isOperationApplicable has already
     * checked. An empty result shows the NOTIFY_NO_RETURNABLE_WARRANTIES prompt instead of a list.
     */
    @Override
    protected Object[] getPromptList(IXstEvent argEvent) {
        List<IWarranty> openWarranties = new ArrayList<>();
        IWarrantyLineItem wli = (IWarrantyLineItem)getScopedValue(ValueKeys.ORIGINAL_SALE_LINE);

        List<IWarranty> warranties = getWarranties(wli);

        for (IWarranty warranty : warranties) {
            // Skips warranties the warranty manager already holds, and any that the helper does
            // not report as open.
            if (!_warrantyMgr.contains(warranty) && _warrantyHelper.isWarrantyOpen(warranty)) {
                openWarranties.add(warranty);
            }
        }
        return openWarranties.toArray(new IWarranty[openWarranties.size()]);
    }

    /**
     * Passes true as the second argument, and subclasses may override this to source warranties
     * differently.
     */
    protected List<IWarranty> getWarranties(IWarrantyLineItem argWarrantyLine) {
        return _warrantyMgr.getWarranties(argWarrantyLine, true);
    }

    @Override
    protected Integer[] getSelectedIndices(Object[] argList) {
        return null;
    }

    /**
     * A single returnable warranty is still shown for selection rather than taken automatically.
     */
    @Override
    protected boolean showListIfOne() {
        return true;
    }

    @Override
    protected IOpResponse handleInitialState(IXstEvent argEvent) {
        clearScopedValue(ValueKeys.ENTERED_ITEM_QUANTITY);
        clearScopedValue(ValueKeys.SELECTED_WARRANTY_ITEMS);

        return super.handleInitialState(argEvent);
    }

    @Override
    public IOpResponse handleOpReverse(IXstEvent argEvent) {
        clearScopedValue(ValueKeys.ENTERED_ITEM_QUANTITY);
        clearScopedValue(ValueKeys.SELECTED_WARRANTY_ITEMS);

        return HELPER.completeResponse();
    }

    /**
     * Each selection is cast to IWarranty. Quantity is the selection count, so choosing three
     * warranties stores 3 in ENTERED_ITEM_QUANTITY.
     */
    @Override
    public IOpResponse handlePromptEvent(IXstEvent argEvent) {
        List<IWarranty> warrantyItems = new ArrayList<IWarranty>();

        if (argEvent != null && argEvent.getData() != null) {
            Object[] selections = argEvent.getDataSet();
            for(Object selection : selections) {
                IWarranty warranty = (IWarranty)selection;
                warrantyItems.add(warranty);
            }

            this.setScopedValue(ValueKeys.ENTERED_ITEM_QUANTITY, BigDecimal.valueOf(selections.length));
            this.setScopedValue(ValueKeys.SELECTED_WARRANTY_ITEMS, warrantyItems);
        }

        return super.handlePromptEvent(argEvent);
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        return HELPER.completeResponse();
    }

    /**
     * A null or non-warranty original line fails the instanceof test, so the operation is skipped.
     */
    @Override
    public boolean isOperationApplicable() {

        ISaleReturnLineItem origLine =
            (ISaleReturnLineItem)getScopedValue(ValueKeys.ORIGINAL_SALE_LINE);

        return origLine instanceof IWarrantyLineItem;
    }
}
