package dtv.pos.register.layaway;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import java.util.List;

/**
 * The Class {@code LayawaySetSelectItemOp} sets the appropriate line as the selected line
 * of the layaway transactions.
 */
public class LayawaySetSelectItemOp extends Operation {

    /** The cust account pickup list's promptKey. */
    private String CUST_ACCOUNT_PICKUP_LIST = "CUST_ACCOUNT_PICKUP_LIST";

    /**
     * Stores the selected sale line, or the sale line of the selected account detail,
     * as the current sale line.
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // An account detail is unwrapped to its retail line, so both kinds of list entry yield a
        // sale line.
        Object o = getSelectedValue();
        if (o instanceof ICustomerItemAccountDetail) {
            o = ((ICustomerItemAccountDetail) o).getRetailLineItem();
        }
        // Anything else, including null, leaves the current sale line unchanged, and the op still
        // completes.
        if (o instanceof ISaleReturnLineItem) {
            setScopedValue(ValueKeys.CURRENT_SALE_LINE, (ISaleReturnLineItem) o);
        }
        return HELPER.completeResponse();
    }

    /**
     * Returns the first element of the current station model's list, unless the active prompt
     * is the CUST_ACCOUNT_PICKUP_LIST.
     *
     * @return the first list element, or {@code null} if the list is empty or the active prompt
     * is the CUST_ACCOUNT_PICKUP_LIST
     */
    protected Object getSelectedValue() {
        // Only the first element of the list is used.
        List<Object> someObjects = ((IModeController) _modeProvider.get()).getStationModel().getCurrentListModel().getModel().getElements();

        Object resultData;
        // A null active prompt key compares unequal here, so it counts as not being the pickup
        // list.
        if (someObjects != null && !someObjects.isEmpty()
            && !CUST_ACCOUNT_PICKUP_LIST.equalsIgnoreCase(((IModeController) _modeProvider.get()).getStationModel().getActivePromptKey())) {
            resultData = someObjects.get(0);
        } else {
            resultData = null;
        }
        return resultData;
    }
}
