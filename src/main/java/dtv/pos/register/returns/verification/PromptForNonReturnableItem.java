/*
 * Decides whether the return being verified holds items flagged as not returnable that the current
 * user has no right to override, and if so prompts with a list of them. isOperationApplicable
 * builds that list into the nonReturnableItems field, and getPromptArgs later reads the same
 * field, so the check must run before the prompt arguments are requested. A response to the prompt
 * simply completes the operation.
 */
package dtv.pos.register.returns.verification;

import dtv.data2.access.IDataModel;
import dtv.i18n.FormattableFactory;
import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.framework.scope.DefaultScope;
import dtv.pos.framework.security.SecurityUtil;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.returns.ReturnItemsInfo;
import dtv.xst.dao.sec.IPrivilege;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.ISaleReturnLineItemChild;

import java.math.BigDecimal;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

/**
 * Prompts for a return with a non-returnable item and the register user does not have override ability.
 */
public class PromptForNonReturnableItem extends AbstractPromptOp {

    @Inject protected FormattableFactory FF;
    @Inject private DefaultScope _defaultScope;
    @Inject protected SecurityUtil _securityUtil;

    /**
     * Rebuilt on each applicability check; holds one "itemId - description" line per flagged item,
     * each ending in a newline.
     */
    private StringBuilder nonReturnableItems;

    /**
     * Override is allowed only when one of the user's groups is a group of the privilege. A null
     * privilege never allows override.
     */
    private static boolean isSecuredAndPassable(IPrivilege argPrivilege, byte[] argUserGroups) {
        if (argPrivilege == null) {
            return false;
        }
        // Null user groups fall through to false, so a user with no group membership cannot
        // override.
        if (argPrivilege != null && argUserGroups != null) {
            byte[] groups = argPrivilege.getGroupMembership();
            // Group membership is compared byte by byte as bit masks, over the shorter array only;
            // for example privilege byte 0b0110 and user byte 0b0100 share a bit, so override is
            // allowed.
            for (int i = 0; i < Math.min(groups.length, argUserGroups.length); i++) {
                // If we're a member of at least one group on this privilege
                // we must be in a group that has access to this function
                if ((groups[i] & argUserGroups[i]) != 0) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public String getDefaultPromptKey() {
        return "PROMPT_FOR_NON_RETURNABLE_ITEM";
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        return HELPER.completeResponse();
    }

    @Override
    public boolean isOperationApplicable() {

        List<? extends IDataModel> displayItems =
                (List<? extends IDataModel>) _defaultScope.getValue(ValueKeys.CURRENT_VERIFIED_RETURN_ITEMS);
        ReturnItemsInfo returnsSelected = (ReturnItemsInfo) getScopedValue(ValueKeys.SELECTED_RETURN_ITEMS);

        ISaleReturnLineItem lineItem = null;
        nonReturnableItems = new StringBuilder();
        // When select-all is set, the verified display items from the default scope replace the
        // user's selection.
        List<? extends IDataModel> item = returnsSelected.getSelectedReturnList();
        if (returnsSelected.isSelectAll()) {
            item = displayItems;
        }
        // Several child rows can share one parent line; adding to this set makes sure each line is
        // checked and listed once.
        Set<ISaleReturnLineItem> checkedLines = new HashSet<>();
        for (Object o : item) {
            lineItem = null;
            // Child rows are resolved to their parent line; objects of any other type leave
            // lineItem null and are skipped.
            if (o instanceof ISaleReturnLineItemChild) {
                lineItem = ((ISaleReturnLineItemChild) o).getParentLine();
            }
            else if (o instanceof ISaleReturnLineItem) {
                lineItem = (ISaleReturnLineItem) o;
            }
            // Lines with no quantity left to return are not checked, even if flagged as not
            // returnable.
            if (lineItem != null && checkedLines.add(lineItem)
                    && lineItem.getQuantityAvailableForReturn().compareTo(BigDecimal.ZERO) > 0) {
                // The privilege is looked up for each flagged line, and the test uses the
                // station's system user's groups.
                if (lineItem.getItem().getOptions().getNotReturnable() && !isSecuredAndPassable(_securityUtil
                        .getPrivilege("RETURN_NOT_RETURNABLE_ITEM"), _stationState.getSystemUser()
                        .getGroupMembership())) {
                    nonReturnableItems.append(lineItem.getItemId() + " - " + FF.getSimpleFormattable(lineItem
                            .getItemDescription()));
                    nonReturnableItems.append("\n");
                }
            }
        }
        // A single flagged line is enough to make the prompt apply.
        if (nonReturnableItems.length() > 0) {
            return true;
        }
        return false;
    }

    @Override
    protected IFormattable[] getPromptArgs(IXstEvent argEvent) {
        // Yields null when no check has run yet or nothing was collected.
        if (nonReturnableItems != null && nonReturnableItems.length() > 0) {
            return new IFormattable[] {_formattables.getLiteral(nonReturnableItems)};
        }
        return null;
    }

}
