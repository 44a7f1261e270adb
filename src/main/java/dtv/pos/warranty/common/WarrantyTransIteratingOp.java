/*
 * Variant of the warranty line iteration that covers every warranty line item in the current
 * transaction, not only the lines on one covered line. The lines are filtered by the type code
 * from the warranty info in scope. Per-line handling and completion are inherited.
 */
package dtv.pos.warranty.common;

import dtv.pos.common.ValueKeys;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.warranty.WarrantyItemInfo;
import dtv.pos.warranty.WarrantyManager;
import dtv.xst.dao.trl.IWarrantyLineItem;
import dtv.xst.dao.trn.IPosTransaction;

import java.util.List;

import javax.inject.Inject;

public class WarrantyTransIteratingOp extends WarrantyLineIteratingOp {

    /**
     * Injected separately because the parent's manager field is private.
     */
    @Inject
    private WarrantyManager _warrantyMgr;

    @Override
    public boolean isOperationApplicable() {
        String typeCode = null;
        WarrantyItemInfo warrantyInfo = getScopedValue(ValueKeys.WARRANTY_INFO);
        if (warrantyInfo != null) {
            typeCode = warrantyInfo.getTypeCode();
        }
        IPosTransaction trans = _transactionScope.getTransaction();
        // Applies only when a transaction is in progress and holds at least one matching warranty
        // line. A null type code is passed when no warranty info is in scope.
        return (trans != null && !_warrantyMgr.getWarrantyLineItems(trans, typeCode).isEmpty());
    }

    @Override
    protected List<IWarrantyLineItem> getObjects(IXstEvent argEvent) {
        IPosTransaction trans = _transactionScope.getTransaction();
        String typeCode = null;
        WarrantyItemInfo warrantyInfo = getScopedValue(ValueKeys.WARRANTY_INFO);
        if (warrantyInfo != null) {
            typeCode = warrantyInfo.getTypeCode();
        }
        return _warrantyMgr.getWarrantyLineItems(trans, typeCode);
    }
}
