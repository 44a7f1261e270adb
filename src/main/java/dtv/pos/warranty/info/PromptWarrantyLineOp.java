/*
 * Lists the warranty line items already in the current transaction and stores the one the user
 * picks under CURRENT_WARRANTY_LINE_ITEM. PromptWarrantyNumberOp reads that value. When
 * WARRANTY_INFO is set, its type code is passed to the warranty manager to narrow the list.
 */
package dtv.pos.warranty.info;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractListPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.warranty.WarrantyItemInfo;
import dtv.pos.warranty.WarrantyManager;
import dtv.xst.dao.trl.IWarrantyLineItem;
import dtv.xst.dao.trn.IPosTransaction;

import javax.inject.Inject;

/**
 * Use operation to prompt for sales line items.
 */
public class PromptWarrantyLineOp extends AbstractListPromptOp {

    @Inject
    private WarrantyManager _warrantyMgr;

    /**
     * Constructor
     */
    public PromptWarrantyLineOp() {
    }

    @Override
    public String getDefaultPromptKey() {
        return "SELECT_WARRANTY_LINE";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        // Without an event or data nothing is stored, but the op still completes.
        if (argEvent != null && argEvent.getData() != null) {
            IWarrantyLineItem selectedItem = (IWarrantyLineItem)argEvent.getData();
            setScopedValue(ValueKeys.CURRENT_WARRANTY_LINE_ITEM, selectedItem);
        }
        return HELPER.completeResponse();
    }

    @Override
    protected String getEmptyListPromptKey() {
        return "NOTIFY_NO_WARRANTIES_IN_TRANS";
    }

    /** {@inheritDoc} */
    @Override
    protected Object[] getPromptList(IXstEvent argEvent) {

        // The type code stays null when no WARRANTY_INFO is in scope.
        String typeCode = null;
        WarrantyItemInfo warrantyInfo = (WarrantyItemInfo)getScopedValue(ValueKeys.WARRANTY_INFO);
        if (warrantyInfo != null) {
            typeCode = warrantyInfo.getTypeCode();
        }
        IPosTransaction trans = _transactionScope.getTransaction();
        return _warrantyMgr.getWarrantyLineItems(trans, typeCode).toArray();

    }

    @Override
    protected boolean showListIfOne() {
        // The list is shown even for a single warranty line.
        return true;
    }
}
