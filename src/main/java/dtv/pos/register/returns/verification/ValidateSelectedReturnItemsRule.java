/*
 * Fails when any selected return line is a child line (ISaleReturnLineItemChild), so such lines
 * cannot be returned on their own. Otherwise it succeeds, including for an empty selection.
 */
package dtv.pos.register.returns.verification;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.pos.register.returns.ReturnItemsInfo;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.ISaleReturnLineItemChild;

import java.util.List;

public class ValidateSelectedReturnItemsRule extends AbstractValidationRule {
    @Override
    public IValidationResult validate() {
        ReturnItemsInfo returnItemsInfo = getScopedValue(ValueKeys.SELECTED_RETURN_ITEMS);
        // SELECTED_RETURN_ITEMS must hold a non-null list; the item scan op stores a one-element
        // list here.
        List<ISaleReturnLineItem> returnItems = returnItemsInfo.getSelectedReturnList();

        for (int i = 0; i < returnItems.size(); i++) {
            if (returnItems.get(i) instanceof ISaleReturnLineItemChild) {
                return SimpleValidationResult.getFailed("_returnOtherLinesNotAllowed");
            }
        }
        return IValidationResult.SUCCESS;
    }
}
