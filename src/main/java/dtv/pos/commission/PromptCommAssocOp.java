/*
 * Asks for commissioned associates one employee id at a time and collects them in
 * _enteredEmployees until a blank entry or the configured maximum ends the loop. handleOpExec
 * shows the first prompt with the logged-in operator's id filled in. Each reply is looked up by
 * organization and employee id and added if it is found and not already in the list. When
 * collection ends, the list is stored under SELECTED_COMMISSIONED_ASSOCS. During a return, the
 * list is also turned into commission modifiers for the return manager and the current sale line.
 */
package dtv.pos.commission;

import dtv.data2.access.DataFactory;
import dtv.i18n.FormatterType;
import dtv.i18n.IFormattable;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.framework.ui.prompt.PromptOverrideProperties;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.ItemLocator;
import dtv.pos.register.returns.ReturnManager;
import dtv.util.StringUtils;
import dtv.xst.dao.hrs.EmployeeId;
import dtv.xst.dao.hrs.IEmployee;
import dtv.xst.dao.trl.ICommissionModifier;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Operation which prompts the cashier for employees who can be set as commissioned
 * associates for the current transaction, one employee per prompt.
 *
 * <pre>operation params:
 * none</pre>
 *
 * <pre>property params:
 * none</pre>
 *
 * <pre>scope scope params:
 * current_sale_line [I]</pre>
 *
 * <pre>scope returns:
 * selected_commissioned_assocs [O,M]</pre>
 *
 * <pre>pos data gen returns:
 * none</pre>
 */
@SuppressWarnings("unused")
public class PromptCommAssocOp
        extends AbstractPromptOp {

    /**
     * Collects entries across the prompt rounds of this op; this same list object is what gets
     * placed in scope.
     */
    private List<IEmployee> _enteredEmployees = new ArrayList<>();

    @Inject
    private ReturnManager _returnMgr;
    @Inject
    private CommAssocsHelper _commAssocsHelper;
    @Inject
    private SysConfigAccessor _sysConfig;

    @Override
    public String getDefaultPromptKey() {
        return _sysConfig.getMinCommissionedAssociatesAllowed() == 1 &&
               _sysConfig.getMaxCommissionedAssociatesAllowed() == 1 ? "PROMPT_COMMASSOC_SINGLE" :
               "PROMPT_COMMASSOC";
    }

    @Override
    public IOpResponse getPromptResponse(IXstEvent argEvent, String argKey,
                                         IFormattable[] argPromptArgs) {
        PromptOverrideProperties overrides = new PromptOverrideProperties();
        // Only the first prompt, shown before any op state is set, is prefilled with the
        // operator's employee id; later rounds have no default.
        if (getOpState() == null) {
            String id = _stationState.getSystemUser().getOperatorParty().getEmployeeId();
            overrides.setDefaultValue(id);
        }
        // POST_PROMPT marks that the first prompt has been shown; both this method and
        // handleOpExec check for a null state.
        setOpState(POST_PROMPT);
        return HELPER.getPromptResponse(argKey, overrides, argPromptArgs);
    }

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        if (getOpState() == null) {
            return getPromptResponse(argEvent, getPromptKey(), getPromptArgs(argEvent));
        } else {
            return super.handleOpExec(argEvent);
        }
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        String employeeId = argEvent.getStringData();
        EmployeeId id = new EmployeeId();
        id.setOrganizationId(ConfigurationMgr.getOrganizationId());
        id.setEmployeeId(employeeId);
        IEmployee employee = (IEmployee) DataFactory.getObjectByIdNoThrow(id);
        // Unknown ids and ids already entered are skipped, but the loop still continues because
        // the entry was not blank. Example: with max 3, the entries A, A, B keep only A and B and
        // prompt again.
        if (employee != null && DataFactory.getObjectByIdFromList(employee.getObjectId(), _enteredEmployees) == null) {
            _enteredEmployees.add(employee);
        }
        int max = _sysConfig.getMaxCommissionedAssociatesAllowed();
        // A blank entry, or reaching exactly the maximum count, ends collection; otherwise the
        // prompt is shown again.
        if (!StringUtils.isEmpty(employeeId) && max != _enteredEmployees.size()) {
            return handleInitialState(argEvent);
        }
        setScopedValue(ValueKeys.SELECTED_COMMISSIONED_ASSOCS, _enteredEmployees);

        // Modifiers are built only while a return is in progress; otherwise the selection is only
        // left in scope for later operations.
        if (_returnMgr.getCurrentReturnType() != null) {
            List<ICommissionModifier> returnMods = new ArrayList<>();
            for (IEmployee commAssoc : _enteredEmployees) {
                ICommissionModifier commissionMod = ItemLocator.getLocator().createCommissionModifier();
                commissionMod.setEmployeeParty(commAssoc.getParty());
                returnMods.add(commissionMod);
                _returnMgr.setCurrentCommissionModifiers(returnMods);
            }
            // With no entered employees, nothing is added to the sale line.
            if (!returnMods.isEmpty()) {
                _commAssocsHelper.addCommissionModifiers(
                    (ISaleReturnLineItem) getScopedValue(ValueKeys.CURRENT_SALE_LINE), returnMods);
            }
        }

        return HELPER.completeResponse();
    }

    @Override
    public boolean isOperationApplicable() {
        // Same rule as the list prompt: the op applies when prompting is configured or when a
        // current item is in scope.
        return _sysConfig.getPromptForCommissionedAssociates() ||
               (getScopedValue(ValueKeys.CURRENT_ITEM) != null);
    }

    @Override
    protected IFormattable[] getPromptArgs(IXstEvent argEvent) {
        // Argument 0 is the configured maximum and argument 1 is the count already in scope, or
        // zero when nothing has been stored yet.
        IFormattable[] args = new IFormattable[2];
        int max = _sysConfig.getMaxCommissionedAssociatesAllowed();
        args[0] = _formattables.getSimpleFormattable(max, FormatterType.INTEGER);
        @SuppressWarnings("unchecked") List<IEmployee> selectedAssociates =
                (List<IEmployee>) getScopedValue(ValueKeys.SELECTED_COMMISSIONED_ASSOCS);
        int actual = selectedAssociates == null ? 0 : selectedAssociates.size();
        args[1] = _formattables.getSimpleFormattable(actual, FormatterType.INTEGER);
        return args;
    }

    @Override
    protected IOpResponse handlePromptEvent(IXstEvent argEvent) {
        String employeeId = argEvent.getStringData();
        // The raw entry and the running list are placed in scope before the parent handles the
        // event, so that handling and whatever it triggers can read both.
        setScopedValue(ValueKeys.ENTERED_EMPLOYEE_ID, employeeId);
        setScopedValue(ValueKeys.SELECTED_COMMISSIONED_ASSOCS, _enteredEmployees);

        return super.handlePromptEvent(argEvent);
    }
}
