/*
 * Decides whether a self-checkout warranty prompt appears for the item being covered, picks the
 * associate or customer wording, and records the covered item once the prompt is answered.
 * isOperationApplicable reads the scoped warranty info, selected plan and covered item or line. It
 * runs only when no plan has been selected yet and configuration asks for notice about eligible or
 * ineligible items, and it marks the covered line's WARRANTY_STATUS as Select when it returns
 * true. handlePromptResponse then appends the covered item to a transaction-scoped list, creating
 * the list on first use, so that list holds every item for which the prompt was answered.
 */
package dtv.pos.register.selfcheckout.nextgen;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.TransactionScopeKeys;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.warranty.IWarrantyHelper;
import dtv.pos.warranty.WarrantyItemInfo;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.itm.IWarrantyItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Prompt the user that a warranty is available for the item. Always add
 * the covered item to the scoped list of items for which warranty
 * possibility existed.
 */
public class PromptItemHasWarrantyOp extends AbstractPromptOp
{
    /**
     * Its shouldRun result is read each time the prompt key is requested, selecting the associate
     * or the customer prompt key.
     */
    private IsAssociateLoggedIn _isAssociateLoggedIn = new IsAssociateLoggedIn();

    @Inject private IWarrantyHelper _warrantyHelper;
    @Inject private SysConfigAccessor _sysConfig;

    @Override
    public String getDefaultPromptKey()
    {
        String promptKey = _isAssociateLoggedIn.shouldRun() ? "SELF_CHECKOUT_WARRANTY_AVAILABLE_ASSOCIATE"
                : "SELF_CHECKOUT_WARRANTY_AVAILABLE";
        return promptKey;
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent)
    {
        // The list is kept untyped in transaction scope, hence the unchecked cast; it is null
        // until the first warranty prompt of the transaction has been answered.
        @SuppressWarnings("unchecked")
        List<IItem> warrantyItems = (List<IItem>) _transactionScope.getValue(
                TransactionScopeKeys.SELF_CHECKOUT_WARRANTY_ELIGIBLE_ITEMS);

        if (warrantyItems == null)
        {
            warrantyItems = new ArrayList<>();
        }
        // The covered item is found the same way as in isOperationApplicable: CURRENT_COVERED_ITEM
        // first, else the item of CURRENT_COVERED_LINE_ITEM.
        ISaleReturnLineItem coveredLineItem = (ISaleReturnLineItem) getScopedValue(ValueKeys.CURRENT_COVERED_LINE_ITEM);
        IItem coveredItem = (IItem) getScopedValue(ValueKeys.CURRENT_COVERED_ITEM);
        if (coveredItem == null && coveredLineItem != null)
        {
            coveredItem = coveredLineItem.getItem();
        }
        warrantyItems.add(coveredItem);
        // Writing the list back is what stores a newly created list; for an existing list it puts
        // the same object back.
        _transactionScope.setValue(TransactionScopeKeys.SELF_CHECKOUT_WARRANTY_ELIGIBLE_ITEMS,
                warrantyItems);

        return HELPER.completeResponse();
    }

    @Override
    public boolean isOperationApplicable()
    {
        WarrantyItemInfo warrantyInfo = (WarrantyItemInfo) getScopedValue(ValueKeys.WARRANTY_INFO);
        IWarrantyItem warrantyPlan = (IWarrantyItem) getScopedValue(ValueKeys.SELECTED_WARRANTY_PLAN);
        // Any plan already selected suppresses the prompt, and the eligibility check below is then
        // skipped.
        boolean applicable = warrantyPlan == null;
        ISaleReturnLineItem coveredLineItem = (ISaleReturnLineItem) getScopedValue(ValueKeys.CURRENT_COVERED_LINE_ITEM);

        if (applicable)
        {
            IItem coveredItem = (IItem) getScopedValue(ValueKeys.CURRENT_COVERED_ITEM);
            if (coveredItem == null && coveredLineItem != null)
            {
                coveredItem = coveredLineItem.getItem();
            }
            boolean warrantyEligible = _warrantyHelper.isWarrantyEligible(coveredItem);

            // Example: an eligible item that was not manually added, with
            // isUserNotifiedOfAnyWarranty false, gives false; an ineligible item with
            // isUserNotifiedOfNoWarranty true gives true. warrantyInfo is only dereferenced when
            // the item is eligible.
            applicable = (warrantyEligible && (warrantyInfo.isManuallyAdded() || _sysConfig.isUserNotifiedOfAnyWarranty()))
                       || (!warrantyEligible && _sysConfig.isUserNotifiedOfNoWarranty());
        }

        // Set the warranty status to Select if the user will be prompted.
        if (applicable && coveredLineItem != null)
        {
            // Only a covered line gets the status; a covered item scoped without a line is
            // prompted but nothing is marked.
            coveredLineItem.setStringProperty("WARRANTY_STATUS", "Select");
        }
        return applicable;
    }
}
