/*
 * Rejects returning a selected warranty that is already in the current transaction. Each entry in
 * SELECTED_WARRANTY_ITEMS is checked in order, stopping at the first failure; an empty list
 * passes. The warranty's status picks the message. A closed one means it was already returned in
 * this transaction, while any other status means it was sold in this transaction.
 */
package dtv.pos.warranty.validation;

import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.pos.warranty.IWarrantyStatusType;
import dtv.pos.warranty.WarrantyManager;
import dtv.pos.warranty.WarrantyStatusType;
import dtv.xst.dao.itm.IWarranty;
import dtv.xst.dao.itm.WarrantyId;

import java.util.List;

import javax.inject.Inject;

public class ValidateReturnWarrantyNotInTransRule extends AbstractValidationRule {

    @Inject
    private WarrantyManager _warrantyMgr;

    @Override
    public IValidationResult validate() {
        List<IWarranty> warranties = (List<IWarranty>)getScopedValue(ValueKeys.SELECTED_WARRANTY_ITEMS);
        IValidationResult result = IValidationResult.SUCCESS;
        for(IWarranty element : warranties ) {
            result = this.validateImpl(element);
            if (!IValidationResult.SUCCESS.equals(result)) {
                break;
            }
        }
        // Returns the first failure, or success if all warranties pass.
        return result;
    }

    protected IFormattable getSellReturnSameTransErrorMsg(String argWarrantyNbr) {
        return FF.getTranslatable("_warrantyNoAddReturnSameTransError",
                                  new IFormattable[] {FF.getLiteral(argWarrantyNbr)});
    }

    protected IFormattable getMultiReturnSameTransErrorMsg(String argWarrantyNbr) {
        return FF.getTranslatable("_warrantyNoMultiReturnSameTransError",
                                  new IFormattable[] {FF.getLiteral(argWarrantyNbr)});
    }

    protected IValidationResult validateImpl(IWarranty argWarranty) {
        String warrantyNbr = argWarranty.getWarrantyNbr();
        // The lookup uses the selected warranty's own object id. A non-null result is taken to
        // mean the warranty is already part of the current transaction.
        IWarranty warrantyInTrans = _warrantyMgr.getWarranty((WarrantyId)argWarranty.getObjectId());

        if (warrantyInTrans != null) {
            // Warranty is one that is in the current transaction
            IWarrantyStatusType status = WarrantyStatusType.forName(warrantyInTrans.getStatusCode());

            // Closed status gives the multiple-return message, and any other status gives the
            // sell-and-return message.
            return SimpleValidationResult.getFailed(status.isClosed() ?
                    getMultiReturnSameTransErrorMsg(warrantyNbr) : getSellReturnSameTransErrorMsg(warrantyNbr));
        }

        return IValidationResult.SUCCESS;
    }

}
