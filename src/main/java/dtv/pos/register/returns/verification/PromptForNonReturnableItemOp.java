package dtv.pos.register.returns.verification;

import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.framework.security.SecurityUtil;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.pos.register.returns.ReturnItemsInfo;
import dtv.util.StringUtils;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * This class prompt user for any non-returnable items found in the return transaction. If
 * yes/approve is selected, this operation will remove the non-returnable from the return list. This
 * operation also check if security privilege is good enough for returning this item.
 */
public class PromptForNonReturnableItemOp extends AbstractPromptOp {
    @Inject
    protected SecurityUtil _securityUtil;

    /** Used to store the non returnable items */
    protected List<ISaleReturnLineItem> _nonReturnableItems = new ArrayList<>();

    /** String that represents the privilege associated to this operation */
    private String _privilege = "RETURN_NOT_RETURNABLE_ITEM";

    @Override
    public String getDefaultPromptKey() {
        ReturnItemsInfo returnsSelected = (ReturnItemsInfo)this.getScopedValue(ValueKeys.SELECTED_RETURN_ITEMS);
        List<ISaleReturnLineItem> selectedReturnList = returnsSelected.getSelectedReturnList();
        // When every selected line is non-returnable, dropping them would leave nothing to return,
        // so a different prompt is used. For example, 3 selected and 3 flagged gives the NO_ITEMS
        // key, while 3 selected and 1 flagged gives the regular key.
        return _nonReturnableItems.size() >= selectedReturnList.size()
                ? "PROMPT_FOR_NON_RETURNABLE_ITEM_NO_ITEMS"
                : "PROMPT_FOR_NON_RETURNABLE_ITEM";
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        ReturnItemsInfo returnsSelected = (ReturnItemsInfo)this.getScopedValue(ValueKeys.SELECTED_RETURN_ITEMS);
        List<ISaleReturnLineItem> selectedReturnList = returnsSelected.getSelectedReturnList();
        // Removes the flagged lines in place from the shared selected list. This relies on
        // _nonReturnableItems having been filled by isOperationApplicable in the same pass.
        selectedReturnList.removeAll(_nonReturnableItems);
        return HELPER.completeResponse();
    }

    /**
     * Prompts only if non returnable item is present in the set of line items.
     *
     * @return boolean true, if operation is applicable
     */
    @Override
    public boolean isOperationApplicable() {
        // A null or empty privilege name turns the whole check off, so nothing is ever flagged or
        // removed.
        if (StringUtils.isEmpty(this.getPrivilege())) {
            return false;
        } else {
            //Clear out any previously found non-returnable items
            _nonReturnableItems.clear();
            ReturnItemsInfo returnsSelected = (ReturnItemsInfo)this.getScopedValue(ValueKeys.SELECTED_RETURN_ITEMS);
            List<ISaleReturnLineItem> selectedReturnList = returnsSelected.getSelectedReturnList();
            for (ISaleReturnLineItem lineItem : selectedReturnList) {
                // Null lines are skipped, and so are lines with nothing left to return, so a fully
                // returned non-returnable line is never flagged.
                if (lineItem != null
                        && lineItem.getQuantityAvailableForReturn().compareTo(BigDecimal.ZERO) > 0
                        && lineItem.getItem().getOptions().getNotReturnable()) {
                    _nonReturnableItems.add(lineItem);
                }
            }

            if (!_nonReturnableItems.isEmpty()) {
                IAccessLevel accessLevel = _securityUtil.
                        getAccessLevel(this.getPrivilege(), _stationState.getSystemUser().getGroupMembership());
                // The prompt shows only at the DENIED_PRIVILEGED level. Any other access level
                // returns false and leaves the selected list as it is, even when items were
                // flagged.
                if (AccessLevel.DENIED_PRIVILEGED.equals(accessLevel)) {
                    return true;
                }
            }

            return false;
        }
    }

    /**
     * Allows you to pass configurable parameter name paired with value in SML.
     *
     * @param argName the name of the parameter as defined in the SML flow.
     * @param argValue the value associated with the parameter name.
     */
    @Override
    public void setParameter(String argName, String argValue) {
        // The parameter name is matched ignoring case. Any other name goes to the superclass.
        if ("privilege".equalsIgnoreCase(argName)) {
            this.setPrivilege(argValue);
        } else {
            super.setParameter(argName, argValue);
        }
    }

    /**
     * Gets the "privilege" config option for this operation. This privilege is used to check if
     * user has proper security privilege to return non-returnable items
     *
     * @return String value of privilege name
     */
    protected String getPrivilege() {
        return _privilege;
    }

    /**
     * Gets the prompt parameters. This operation display list of Item ID and Name for each of the
     * non returnable line item.
     *
     * @param argEvent the event that activated the op.
     * @return IFormattable[] array of message argument that will be referenced in prompt message
     */
    @Override
    protected IFormattable[] getPromptArgs(IXstEvent argEvent) {
        StringBuilder nonReturnableItems = new StringBuilder();
        for (ISaleReturnLineItem lineItem : _nonReturnableItems) {
            // Each flagged line becomes one "itemId - description" row ending in a newline. The
            // whole block is passed as a single literal prompt argument.
            nonReturnableItems.append(lineItem.getItemId()
                    + " - "
                    + _formattables.getSimpleFormattable(lineItem.getItemDescription())
                    .toString(OutputContextType.VIEW));
            nonReturnableItems.append("\n");
        }
        return new IFormattable[] { _formattables.getLiteral(nonReturnableItems) };
    }

    /**
     * Sets the "privilege" config option that defines the security privilege for this operation.
     *
     * @param argPrivilege the privilege name
     */
    protected void setPrivilege(String argPrivilege) {
        _privilege = argPrivilege;
    }
}
