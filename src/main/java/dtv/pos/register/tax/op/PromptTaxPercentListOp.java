/*
 * Builds the list of tax groups offered to the operator and records the chosen group in
 * transaction scope under ValueKeys.SELECTED_TAX_GROUP. The operation applies only when the parent
 * check passes and the system configuration enables picking a tax percent from a list.
 * getPromptList puts the tax group of the current sale line first, then adds the other groups from
 * the store's tax location rules. The configured exclusions, duplicates and ids that cannot be
 * found are left out.
 */
package dtv.pos.register.tax.op;

import dtv.data2.access.ObjectNotFoundException;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractListPromptOp;
import dtv.pos.framework.tax.ITaxHelper;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.util.StringUtils;
import dtv.xst.cleandto.tax.TaxGroup;
import dtv.xst.cleandto.tax.TaxGroupRule;
import dtv.xst.cleandto.tax.TaxLocation;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trn.IPosTransaction;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

public class PromptTaxPercentListOp extends AbstractListPromptOp {

    @Inject private ITaxHelper _taxHelper;
    @Inject private SysConfigAccessor _sysConfig;

    @Override
    public String getDefaultPromptKey() {
        return "TAX_GROUP_SELECTION";
    }

    // Overridden to store the selected Tax Group
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        Object data = argEvent.getData();
        if (data instanceof TaxGroup) {
            TaxGroup group = (TaxGroup) data;
            _transactionScope.setValue(ValueKeys.SELECTED_TAX_GROUP, group);
        }
        return HELPER.completeResponse();
    }

    @Override
    public boolean isOperationApplicable() {
        return super.isOperationApplicable() && _sysConfig
                .getTaxSelectTaxPercentFromList();
    }

    @Override
    protected String getEmptyListPromptKey() {
        return "TAX_GROUP_SELECTION";
    }

    @Override
    protected Object[] getPromptList(IXstEvent argEvent) {
        List<TaxGroup> taxGroups = new ArrayList<>();

        /*
         * Looks up the group rules of the store's tax location; the current
         * tax group comes first in the list.
         */
        TaxLocation taxLocation = _taxHelper.getTaxLocationByRetailLocation(_stationState.getRetailLocationId());
        List<TaxGroupRule> taxGroupRules = _taxHelper.getGroupRules(taxLocation);

        // The current group is added before the exclusion check, so it heads the list even when
        // its id is configured as excluded.
        TaxGroup currentGroup = getCurrentTaxGroup();
        if (currentGroup != null) {
            taxGroups.add(currentGroup);
        }

        // Check the System Configuration rule
        String excludeGroups = _sysConfig.getTaxIgnoreTaxGroups();
        List<String> excludedGroupsList = new ArrayList<>();
        if (!StringUtils.isEmpty(excludeGroups)) {
            // The setting is split on commas with no trimming, so "A, B" yields "A" and " B", and
            // a group with id "B" is not excluded.
            excludedGroupsList.addAll(Arrays.asList(excludeGroups.split(",")));
        }

        /*
         * Filter out excluded groups and add to the list
         */
        for (TaxGroupRule gRule : taxGroupRules) {
            String taxGroupId = gRule.getTaxGroupId();
            if (!excludedGroupsList.contains(taxGroupId)) {
                try {
                    // The loop variable is reused here, so after the loop currentGroup no longer
                    // holds the line's group.
                    currentGroup = _taxHelper.getTaxGroupById(taxGroupId);
                    // Skipping groups already in the list keeps the current group from appearing
                    // twice when its rule is also in the location's rules.
                    if (!taxGroups.contains(currentGroup)) {
                        taxGroups.add(currentGroup);
                    }
                } catch (ObjectNotFoundException ex) {
                    // No need to do anything, if not found skip
                }
            }
        }

        return taxGroups.toArray();
    }

    @Override
    protected boolean showListIfOne() {
        // Do not show the list when it has a single entry
        return false;
    }

    /**
     * Uses the scoped current sale line if there is one, otherwise the transaction's first sale
     * line item, and returns null when neither exists.
     */
    private TaxGroup getCurrentTaxGroup() {
        TaxGroup currentGroup = null;
        ISaleReturnLineItem currentItem = (ISaleReturnLineItem) getScopedValue(ValueKeys.CURRENT_SALE_LINE);
        if (currentItem == null) {
            IPosTransaction tran = _transactionScope.getTransaction();
            if (tran != null && tran.getSaleLineItems().size() > 0) {
                currentItem = (ISaleReturnLineItem) tran.getSaleLineItems().get(0);
            }
        }
        if (currentItem != null) {
            currentGroup = _taxHelper.getTaxGroupById(currentItem.getTaxGroupId());
        }

        return currentGroup;
    }
}
