package dtv.pos.register.tax.validation;

import dtv.pos.framework.scope.TransactionScope;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.pos.register.ItemLocator;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.SaleItemType;
import dtv.xst.dao.trn.IPosTransaction;

import java.util.List;

import javax.inject.Inject;

/**
 * Fails when a sale/return line item is not of a final item type or is monetary.
 */
public class ValidateAllItemsCanChangeTax extends AbstractValidationRule {

    @Inject private TransactionScope _transactionScope;

    @Override
    public IValidationResult validate() {
        IPosTransaction tran = _transactionScope.getTransaction();
        IValidationResult result = IValidationResult.SUCCESS;
        ISaleReturnLineItem lineItem = null;
        SaleItemType saleItemType = null;

        List<IRetailTransactionLineItem> items = tran.getSaleLineItems();
        // Lines that are not sale/return items, and voided lines, are skipped. A transaction with
        // no such lines passes.
        for (IRetailTransactionLineItem item : items) {
            if (item instanceof ISaleReturnLineItem && !item.getVoid()) {
                lineItem = (ISaleReturnLineItem) item;
                saleItemType = SaleItemType.forName(lineItem.getSaleReturnLineItemTypeCode());

                // One line that is non-final or monetary is enough to block the tax change for the
                // whole transaction. The loop stops at the first one.
                if (!saleItemType.isFinal() || ItemLocator.isMonetary(lineItem)) {
                    result = SimpleValidationResult.getFailed("_transItemNotAllowedToChangeTaxRate");
                    break;
                }
            }
        }

        return result;
    }

}
