package dtv.pos.workorder.validation;

import dtv.i18n.FormatterType;
import dtv.i18n.IFormattable;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.pos.workorder.common.WorkOrderHelper;
import dtv.util.NumberUtils;
import dtv.xst.dao.cwo.IWorkItem;
import dtv.xst.dao.cwo.IWorkOrderAccount;

import java.math.BigDecimal;
import java.util.List;

import javax.inject.Inject;

/*
* Validate number of items for the CustomerWorkOrder.
*  1) WorkOrder must contain at least one item.
*  2) WorkOrder cannot contain more than one item unless multiple items are allowed.
*  3) WorkOrder cannot exceed the max item count of the account category.
*/
public class ValidateNumberOfWorkOrderItemRule extends AbstractValidationRule {
    @Inject private WorkOrderHelper _workOrderHelper;
    @Inject private SysConfigAccessor _sysConfig;

    @Override
    public IValidationResult validate() {
        List<IWorkItem> workItems = _workOrderHelper.getAllItemsOnCurrentWorkOrderAccount();
        IWorkOrderAccount account = _workOrderHelper.getCurrentWorkOrderAccount();
        // A null list counts as zero items, so it fails the empty check below instead of throwing.
        BigDecimal itemCount = (workItems == null ? NumberUtils.ZERO : BigDecimal.valueOf(workItems.size()));
        // The account must have a category with a maximum item count, since that value is compared
        // directly below.
        BigDecimal maxItemCount = account.getWorkOrderAccountCategory().getMaxItemCount();
        // Checks run in order: empty, then the single-item limit when multiple items are off, then
        // the category maximum. The first failure wins. Example: 3 items, multiple items off,
        // maximum 2 gives the single-item message.
        boolean multipleItems = _sysConfig.getAllowMultipleItemsPerWorkOrder();

        // no items in work order list
        if (NumberUtils.isNonPositive(itemCount)) {
            return SimpleValidationResult.getFailed("_workorderValidationMsg5"); // Work Order
                                                                                 // list is
                                                                                 // empty. Add
                                                                                 // at least
                                                                                 // one item
                                                                                 // to the list.
        }
        // verify WorkOrder contains not more than 1 item
        if (!multipleItems && NumberUtils.isGreaterThan(itemCount, NumberUtils.ONE)) {
            return SimpleValidationResult.getFailed("_workorderValidationMsg6"); // cannot exceed 1 item.
        }

        // verify WorkOrder does not have too many items.
        if (NumberUtils.isGreaterThan(itemCount, maxItemCount)) {
            // The maximum is formatted as a decimal and passed as the message argument. For
            // example, a maximum of 5 fills the translated message's placeholder.
            IFormattable maxCount = FF.getSimpleFormattable(maxItemCount, FormatterType.DECIMAL);
            IFormattable errorMessage = FF.getTranslatable("_workorderValidationMsg7",
                    new IFormattable[] {maxCount});
            return SimpleValidationResult.getFailed(errorMessage);
        }

        return IValidationResult.SUCCESS;
    }
    
}
