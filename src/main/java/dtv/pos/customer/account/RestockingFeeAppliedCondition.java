/*
 * Document condition that is met when the transaction holds an item line for a non-physical item
 * of the configured fee type. It finds the transaction the same way as the restocking fee amount
 * field: from a maintenance model's current transaction or from the source itself. It stops at the
 * first match.
 */
package dtv.pos.customer.account;

import dtv.docbuilding.conditions.AbstractInvertableCondition;
import dtv.pos.register.type.LineItemType;
import dtv.pos.register.type.NonPhysicalItemType;
import dtv.xst.dao.itm.INonPhysicalItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trn.IPosTransaction;

import java.util.List;

/**
 * Used to determine if restocking fee has been applied to a transaction.
 */
public class RestockingFeeAppliedCondition extends AbstractInvertableCondition {

    /**
     * Filled from the feeType parameter and must be set before the condition is evaluated.
     */
    private NonPhysicalItemType feeType_; // <Set via xml configuration>

    /** {@inheritDoc} */
    @Override
    public void setParameter(String argName, Object argValue) {
        if ("feeType".equalsIgnoreCase(argName)) {
            feeType_ = NonPhysicalItemType.forName(argValue.toString());
        } else {
            super.setParameter(argName, argValue);
        }
    }

    /** {@inheritDoc} */
    @Override
    protected boolean conditionMetImpl(Object argSource) {
        // Coerce the transaction from the argSource parameter.
        IPosTransaction trans = null;
        boolean feeFound = false;

        // Unsupported sources leave trans null, so the condition evaluates false.
        if (argSource instanceof ICustomerAccountMaintModel) {
            trans =((ICustomerAccountMaintModel)argSource).getCurrentTransaction();
        } else if (argSource instanceof IPosTransaction) {
            trans = (IPosTransaction)argSource;
        }

        if (trans != null) {
            // Scan for "Non-physical 'fee' item.
            List<ISaleReturnLineItem> saleItems = trans.getLineItemsByTypeCode(LineItemType.ITEM.getName(),
                    ISaleReturnLineItem.class);
            for (ISaleReturnLineItem saleItem : saleItems) {
                if (saleItem.getItem() instanceof INonPhysicalItem) {
                    INonPhysicalItem nonPhysItem = (INonPhysicalItem) saleItem.getItem();
                    // Compares by type name with equals, so the item's code must match the
                    // configured type's name exactly, case included.
                    if (nonPhysItem.getNonPhysicalItemTypeCode().equals(feeType_.getName())) {
                        feeFound = true;
                        break;
                    }
                }
            }
        }

        return feeFound;
    }
}
