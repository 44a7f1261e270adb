/*
 * Prompts the operator to pick a warranty plan for the covered item and records the choice in
 * scoped values and in the warranty manager. Several methods find the covered item the same way:
 * they read CURRENT_COVERED_ITEM and fall back to the item on CURRENT_COVERED_LINE_ITEM.
 * isOperationApplicable decides whether to prompt and marks the line "Select". getPromptList
 * fetches the plan/item pairs, and handlePromptResponse stores the chosen pair, the full list and
 * the plan's price. A continue action, a reversal, or an empty list with notification on clears a
 * selected plan. After the empty-list notice, the NO_APPLICABLE_WARRANTIES state makes the next
 * exec complete at once.
 */
package dtv.pos.warranty.info;

import dtv.i18n.IFormattable;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.form.FormConstants;
import dtv.pos.framework.op.AbstractListPromptOp;
import dtv.pos.framework.op.OpState;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IOpState;
import dtv.pos.iframework.op.IReversibleOp;
import dtv.pos.warranty.IWarrantyHelper;
import dtv.pos.warranty.WarrantyItemInfo;
import dtv.pos.warranty.WarrantyManager;
import dtv.util.CompositeObject;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.itm.IWarrantyItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * The intent of this operation is to present the warranty plans available to the POS operator,
 * and prompt user to select warranty that will cover the designated line item.
 */
@SuppressWarnings("rawtypes")
public class PromptWarrantyPlanOp extends AbstractListPromptOp implements IReversibleOp {

    @Inject
    private IWarrantyHelper _warrantyHelper;
    @Inject
    private WarrantyManager _warrantyMgr;
    @Inject
    private SysConfigAccessor _sysConfig;

    /**
     * Each op instance has its own state object, and handleOpExec compares it by identity, so only
     * a state set by this instance in getEmptyListPromptResponse matches.
     */
    private final IOpState NO_APPLICABLE_WARRANTIES = new OpState("NO_APPLICABLE_WARRANTIES");

    public PromptWarrantyPlanOp() {
    }

    @SuppressWarnings("unchecked")
    @Override
    public String getDefaultPromptKey() {
        IItem itemToCover = (IItem) getScopedValue(ValueKeys.CURRENT_COVERED_ITEM);
        ISaleReturnLineItem coverLineItem = (ISaleReturnLineItem
                ) getScopedValue(ValueKeys.CURRENT_COVERED_LINE_ITEM);

        // If no item was scoped directly, the item on the covered line is used; both may be null,
        // and the result is then passed to the helper as null.
        if (itemToCover == null && coverLineItem != null) {
            itemToCover = coverLineItem.getItem();
        }

        // The notice key is used only when the item is ineligible and the config asks to notify.
        // For example, an ineligible item with that setting off still gets "SELECT_WARRANTY".
        if (!_warrantyHelper.isWarrantyEligible(itemToCover)
                && _sysConfig.isUserNotifiedOfNoWarranty()) {
            return "NOTIFY_NO_APPLICABLE_WARRANTIES";
        }

        return "SELECT_WARRANTY";
    }

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // Once the empty-list notice has been shown, the next exec completes instead of building
        // the list again through the superclass.
        return NO_APPLICABLE_WARRANTIES == getOpState()
                ? HELPER.completeResponse()
                : super.handleOpExec(argEvent);
    }

    @Override
    public IOpResponse handleOpReverse(IXstEvent argEvent) {
        IWarrantyItem warrantyPlan
                = (IWarrantyItem) getScopedValue(ValueKeys.SELECTED_WARRANTY_PLAN);

        // Reversal undoes work only when a plan was selected; otherwise it just completes.
        if (warrantyPlan != null) {
            clearScopedValue(ValueKeys.SELECTED_WARRANTY_PLAN);
            _warrantyMgr.setWarrantyItem(null);

            IItem itemToCover = (IItem) getScopedValue(ValueKeys.CURRENT_COVERED_ITEM);
            ISaleReturnLineItem lineToCover
                    = (ISaleReturnLineItem) getScopedValue(ValueKeys.CURRENT_COVERED_LINE_ITEM);

            if (lineToCover != null) {
                // Removes the "Select" or "Declined" status set by isOperationApplicable or
                // handleDataAction.
                lineToCover.deleteProperty("WARRANTY_STATUS");

                if (itemToCover == null) {
                    itemToCover = lineToCover.getItem();
                }
            }

            if (itemToCover != null) {
                // Puts the covered line and item back as current, which UpdateWarrantyPlanPriceOp
                // replaced with the warranty item. If only an item was scoped, CURRENT_SALE_LINE
                // is set to null.
                setScopedValue(ValueKeys.CURRENT_SALE_LINE, lineToCover);
                setScopedValue(ValueKeys.CURRENT_ITEM, itemToCover);
            }

            // Drops the price stored by handlePromptResponse or by UpdateWarrantyPlanPriceOp.
            clearScopedValue(ValueKeys.ENTERED_ITEM_PRICE);
        }

        return HELPER.completeResponse();
    }

    @SuppressWarnings("unchecked")
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        // The event data is the chosen pair: a() is stored as the selected plan, and b() goes to
        // the manager as the current warranty item.
        CompositeObject.TwoPiece<IWarrantyItem, IWarrantyItem> selectedPlanItemPair
                = (CompositeObject.TwoPiece<IWarrantyItem, IWarrantyItem>) argEvent.getData();
        IWarrantyItem selectedPlan = selectedPlanItemPair.a();
        IWarrantyItem selectedItem = selectedPlanItemPair.b();

        setScopedValue(ValueKeys.SELECTED_WARRANTY_PLAN, selectedPlan);
        _warrantyMgr.setWarrantyItem(selectedItem);

        // The full dataset shown in the list is copied into the manager, so it keeps every offered
        // pair, not just the chosen one.
        Object[] dataset = argEvent.getDataSet();
        List<CompositeObject.TwoPiece<IWarrantyItem, IWarrantyItem>> list
                = new ArrayList<>(dataset.length);

        for (Object o : dataset) {
            list.add((CompositeObject.TwoPiece<IWarrantyItem, IWarrantyItem>) o);
        }

        _warrantyMgr.setAllWarrantyItems(list);
        // With both the plan and the price now scoped, UpdateWarrantyPlanPriceOp becomes
        // applicable.
        setScopedValue(ValueKeys.ENTERED_ITEM_PRICE, selectedPlan.getComputedPriceAmt());

        return HELPER.completeResponse();
    }

    @Override
    public boolean isOperationApplicable() {
        WarrantyItemInfo warrantyInfo
                = (WarrantyItemInfo) getScopedValue(ValueKeys.WARRANTY_INFO);
        IWarrantyItem warrantyPlan
                = (IWarrantyItem) getScopedValue(ValueKeys.SELECTED_WARRANTY_PLAN);

        // If a plan is already selected, the op is skipped and the line status is left alone.
        boolean applicable = warrantyPlan == null;

        ISaleReturnLineItem coveredLineItem
                = (ISaleReturnLineItem) getScopedValue(ValueKeys.CURRENT_COVERED_LINE_ITEM);

        if (applicable) {
            IItem coveredItem = (IItem) getScopedValue(ValueKeys.CURRENT_COVERED_ITEM);

            if (coveredItem == null && coveredLineItem != null) {
                coveredItem = coveredLineItem.getItem();
            }

            boolean warrantyEligible = _warrantyHelper.isWarrantyEligible(coveredItem);
            // Eligible items prompt only if warrantyInfo was manually added or the config notifies
            // of any warranty. Ineligible items prompt only if the config notifies of no warranty.
            // warrantyInfo is dereferenced only in the eligible branch. For example, an eligible
            // item that was not manually added, with notify-any off, gives false.
            applicable = warrantyEligible && (warrantyInfo.isManuallyAdded()
                    || _sysConfig.isUserNotifiedOfAnyWarranty())
                    || !warrantyEligible && _sysConfig.isUserNotifiedOfNoWarranty();
        }

        // The line is marked "Select" only when the prompt will actually run.
        if (applicable && coveredLineItem != null) {
            coveredLineItem.setStringProperty("WARRANTY_STATUS", "Select");
        }

        return applicable;
    }

    protected String getEmptyListPromptKey() {
        // Returning null makes getEmptyListPromptResponse complete without a prompt.
        return _sysConfig.isUserNotifiedOfNoWarranty() ? "NOTIFY_NO_APPLICABLE_WARRANTIES" : null;
    }

    @Override
    protected IOpResponse getEmptyListPromptResponse() {
        String promptKey = getEmptyListPromptKey();

        if (promptKey != null) {
            IItem warrantyPlan = (IItem) getScopedValue(ValueKeys.SELECTED_WARRANTY_PLAN);

            // Clears a leftover selection and restores the current item, as reversal does, but
            // leaves WARRANTY_STATUS untouched.
            if (warrantyPlan != null) {
                clearScopedValue(ValueKeys.SELECTED_WARRANTY_PLAN);
                _warrantyMgr.setWarrantyItem(null);

                IItem itemToCover = (IItem) getScopedValue(ValueKeys.CURRENT_COVERED_ITEM);
                ISaleReturnLineItem lineToCover
                        = (ISaleReturnLineItem) getScopedValue(ValueKeys.CURRENT_COVERED_LINE_ITEM);

                if (itemToCover == null && lineToCover != null) {
                    itemToCover = lineToCover.getItem();
                }

                if (itemToCover != null) {
                    setScopedValue(ValueKeys.CURRENT_ITEM, itemToCover);
                    setScopedValue(ValueKeys.CURRENT_SALE_LINE, lineToCover);
                }
            }

            // Must be set before returning the prompt so that the next handleOpExec completes.
            setOpState(NO_APPLICABLE_WARRANTIES);
            return HELPER.getPromptResponse(promptKey, new IFormattable[0]);
        }

        return HELPER.completeResponse();
    }

    @Override
    protected IFormattable[] getPromptArgs(IXstEvent argEvent) {
        IItem itemToCover = (IItem) getScopedValue(ValueKeys.CURRENT_COVERED_ITEM);
        ISaleReturnLineItem lineToCover
                = (ISaleReturnLineItem) getScopedValue(ValueKeys.CURRENT_COVERED_LINE_ITEM);

        if (itemToCover == null && lineToCover != null) {
            itemToCover = lineToCover.getItem();
        }

        // The covered item's description is the only prompt argument; the covered item must
        // resolve to non-null here.
        return new IFormattable[]{
                _formattables.getLiteral(itemToCover.getDescription())};
    }

    @SuppressWarnings("unchecked")
    @Override
    protected Object[] getPromptList(IXstEvent argEvent) {
        WarrantyItemInfo warrantyInfo
                = (WarrantyItemInfo) getScopedValue(ValueKeys.WARRANTY_INFO);
        ISaleReturnLineItem lineToCover
                = (ISaleReturnLineItem) getScopedValue(ValueKeys.CURRENT_COVERED_LINE_ITEM);
        IItem itemToCover = (IItem) getScopedValue(ValueKeys.CURRENT_COVERED_ITEM);
        String warrantyType = warrantyInfo.getTypeCode();
        // The scoped price, possibly null, is passed as the override price for the plan lookup.
        BigDecimal overridePrice = (BigDecimal) getScopedValue(ValueKeys.ENTERED_ITEM_PRICE);
        // A covered line takes priority over the bare item when the available plans are fetched.
        List<CompositeObject.TwoPiece<IWarrantyItem, IWarrantyItem>> warrantyPlans = lineToCover != null
                ? _warrantyHelper
                .getAvailableWarrantyPlans(lineToCover, warrantyType, overridePrice)
                : _warrantyHelper
                        .getAvailableWarrantyPlans(itemToCover, warrantyType, overridePrice);

        return warrantyPlans.toArray();
    }

    @Override
    protected IOpResponse handleDataAction(IXstDataAction argAction) {
        IItem itemToCover = (IItem) getScopedValue(ValueKeys.CURRENT_COVERED_ITEM);
        ISaleReturnLineItem lineToCover
                = (ISaleReturnLineItem) getScopedValue(ValueKeys.CURRENT_COVERED_LINE_ITEM);

        if (itemToCover == null && lineToCover != null) {
            itemToCover = lineToCover.getItem();
        }

        // Only a non-CONTINUE action on an eligible item goes to the superclass. A CONTINUE
        // action, or any action on an ineligible item, counts as declining: the selection is
        // cleared and the line is marked "Declined".
        if (!FormConstants.CONTINUE.equals(argAction.getActionKey())
                && _warrantyHelper
                .isWarrantyEligible(itemToCover)) {
            return super.handleDataAction(argAction);
        }

        clearScopedValue(ValueKeys.SELECTED_WARRANTY_PLAN);
        _warrantyMgr.setWarrantyItem(null);

        if (lineToCover != null) {
            lineToCover.setStringProperty("WARRANTY_STATUS", "Declined");
        }

        return HELPER.completeResponse();
    }

    @Override
    protected boolean showListIfOne() {
        // Controls whether a list holding one plan is still shown to the operator.
        return _sysConfig.isUserNotifiedOfOneWarranty();
    }
}
