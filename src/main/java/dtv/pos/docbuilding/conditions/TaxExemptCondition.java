package dtv.pos.docbuilding.conditions;

import dtv.docbuilding.conditions.AbstractInvertableCondition;
import dtv.pos.register.returns.ReturnType;
import dtv.util.StringUtils;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.ISaleTaxModifier;

import java.util.List;

/**
 * Condition which passes if tax exemption does exist in a transaction header
 * or on a sale line item.
 *
 *
 */
public class TaxExemptCondition extends AbstractInvertableCondition {


    /**
     * Checks the header exemption first, then the tax modifiers of each sale/return line.
     */
    @Override
    public boolean conditionMetImpl(Object argSource) {
        if (!(argSource instanceof IRetailTransaction)) {
            return false;
        }

        IRetailTransaction trans = (IRetailTransaction) argSource;
        // Any header exemption other than AIRPORT_TAX_FREE passes immediately.
        if (trans != null) {
            //An airport tax free exemption at the transaction level does not count
            if ((trans.getTaxExemption() != null)
                    && !(("AIRPORT_TAX_FREE").equals(trans.getTaxExemption().getTaxExemptionId()))) {
                return true;
            }
        }
        for (IRetailTransactionLineItem lineItem : trans.getRetailTransactionLineItems()) {
                if (lineItem instanceof ISaleReturnLineItem) {
                    ISaleReturnLineItem saleLineItem = (ISaleReturnLineItem) lineItem;
                String retTypeCode = saleLineItem.getReturnTypeCode();
                //Skip line items that are verified returns
                if (StringUtils.isEmpty(retTypeCode) || !ReturnType.VERIFIED.matches(retTypeCode)) {
                    List<ISaleTaxModifier> modifiers = saleLineItem.getTaxModifiers();

                    // The first line tax modifier with a non-airport exemption passes the whole
                    // transaction.
                    for (ISaleTaxModifier modifier : modifiers) {
                        //An airport tax free exemption at the line level does not count
                        if ((modifier.getTaxExemptionIdObject() != null)
                                && !((("AIRPORT_TAX_FREE")).equals(modifier.getTaxExemptionId()))) {
                            return true;
                        }
                    }
                }
            }
        }

        // No qualifying exemption was found on the header or any line.
        return false;
    }
}
