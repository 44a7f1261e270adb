/*
 * Reports whether any sale/return line in a retail transaction has its tax overridden, as judged
 * by the injected ITaxHelper. Setting the VALUE parameter to OPPOSITE negates the answer, so a
 * non-transaction source then yields true.
 */
package dtv.pos.docbuilding.conditions;

import dtv.docbuilding.conditions.AbstractInvertableCondition;
import dtv.pos.framework.tax.ITaxHelper;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import java.util.List;

import javax.inject.Inject;

public class AnyTaxOverrideCondition extends AbstractInvertableCondition  {

    private String param_;

    @Inject
    private ITaxHelper _taxHelper;

    public boolean conditionMetImpl(Object argSource) {
        // Any VALUE other than OPPOSITE, or none at all, keeps the plain result.
        if ("OPPOSITE".equalsIgnoreCase(param_)) {
            return !taxOverriden(argSource);
        }
        else {
            return taxOverriden(argSource);
        }
    }

    @Override
    public void setParameter(String argName, Object argValue) {
        if ("VALUE".equalsIgnoreCase(argName)) {
            param_ = argValue.toString();
        }
        else {
            super.setParameter(argName, argValue);
        }
    }

    public boolean taxOverriden(Object argSource) {
        if (!(argSource instanceof IRetailTransaction)) {
            return false;
        }

        IRetailTransaction trans = (IRetailTransaction)argSource;
        List<IRetailTransactionLineItem> lineItems = trans.getRetailTransactionLineItems();

        for (IRetailTransactionLineItem lineItem : lineItems) {
            // Only sale/return lines are checked. Voided lines are not filtered, so the helper
            // alone decides, and the scan stops at the first overridden line.
            if (!(lineItem instanceof ISaleReturnLineItem))  {
                continue;
            }

            ISaleReturnLineItem saleLineItem = (ISaleReturnLineItem)lineItem;
            if (_taxHelper.isLineItemTaxOverriden(saleLineItem)) {
                return true;
            }
        }
        return false;
    }
}
