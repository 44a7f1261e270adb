/*
 * Fails with "_noneSelectedError" when no selection info is in scope, or when select-all is off
 * and the selected list is null or empty. Select-all passes even with an empty list.
 */
package dtv.pos.register.returns.verification;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.pos.register.returns.ReturnItemsInfo;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import java.util.List;

/**
 * Validates that a list of selected items is not null or empty.
 *
 *
 */

public class ValidateNonNullSelectedReturnItemsRule extends AbstractValidationRule {

    @Override
    public IValidationResult validate() {

        ReturnItemsInfo returnItemsInfo = getScopedValue(ValueKeys.SELECTED_RETURN_ITEMS);

        if(returnItemsInfo == null){
            return SimpleValidationResult.getFailed("_noneSelectedError");
        }

        List<ISaleReturnLineItem> selectedItems = returnItemsInfo.getSelectedReturnList();

        // The list is looked at only when select-all is off.
        if(!returnItemsInfo.isSelectAll() && (selectedItems == null || selectedItems.isEmpty())){
            return SimpleValidationResult.getFailed("_noneSelectedError");
        }else {
            return IValidationResult.SUCCESS;
        }
    }
}
