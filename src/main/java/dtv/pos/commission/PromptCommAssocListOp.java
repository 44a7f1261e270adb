/*
 * Shows the cashier a list of the employees who can earn commission at the current store and
 * stores the chosen ones as the selected commissioned associates. getPromptList builds the rows,
 * either dropping the cashier or moving the cashier to the top, depending on configuration.
 * getSelectedIndices preselects rows in this order: from the current line's commission modifiers,
 * else from the latest other sale line, else the first row when the cashier-first setting is on.
 * runValidationCheck rejects a selection count outside the configured min and max with an error
 * prompt, and handlePromptResponse turns the chosen search results into employees in scope.
 */
package dtv.pos.commission;

import dtv.data2.access.DaoUtils;
import dtv.i18n.FormatterType;
import dtv.i18n.IFormattable;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.OpChainKey;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.employee.IEmployeeHelper;
import dtv.pos.framework.form.FormConstants;
import dtv.pos.framework.op.AbstractListPromptOp;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.OpStatus;
import dtv.util.ObjectUtils;
import dtv.xst.dao.hrs.IEmployee;
import dtv.xst.dao.trl.ICommissionModifier;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.daocommon.ISystemUser;
import dtv.xst.query.results.CommAssocSearchResult;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Operation which prompts the cashier with a list of employees who can be set as commissioned
 * associates for the current transaction.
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
public class PromptCommAssocListOp
        extends AbstractListPromptOp {

    private static final Logger logger_ = LogManager.getLogger(PromptCommAssocListOp.class);

    @Inject
    private IEmployeeHelper _employeeHelper;
    @Inject
    private CommAssocsHelper _commAssocsHelper;
    @Inject
    private SysConfigAccessor _sysConfig;

    /**
     * For each modifier on the line, finds its employee id in argEmpIds and appends that position
     * to argSelected; modifiers whose employee is not listed are skipped. Example: ids [A, B, C]
     * with modifiers for C and X appends only 2.
     */
    protected static void addSelectedIndices(List<Integer> argSelected, List<String> argEmpIds,
                                             ISaleReturnLineItem argLineItem) {
        for (ICommissionModifier mod : argLineItem.getCommissionModifiers()) {
            int empIndex = argEmpIds.indexOf(mod.getEmployeeParty().getEmployeeId());
            if (empIndex != -1) {
                argSelected.add(empIndex);
            }
        }
    }

    @Override
    public String getDefaultPromptKey() {
        // Uses the single-associate prompt only when min and max are both exactly 1; for example
        // min 1 and max 3 gives the plural prompt.
        return _sysConfig.getMinCommissionedAssociatesAllowed() == 1 &&
               _sysConfig.getMaxCommissionedAssociatesAllowed() == 1 ?
               "PROMPT_COMMASSOC_LIST_SINGLE" : "PROMPT_COMMASSOC_LIST";
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        // Used to map a result that matches the logged-in cashier to the cashier object itself
        // rather than to a freshly populated employee.
        ISystemUser cashier = _stationState.getSystemUser();
        List<IEmployee> commAssocs = new ArrayList<>();

        // Any element that is not a search result stops the loop and shows the prompt again, so no
        // partial selection is stored in scope.
        for (Object element : argEvent.getDataSet()) {
            if (element instanceof CommAssocSearchResult) {
                CommAssocSearchResult searchResult = (CommAssocSearchResult) element;
                //The cashier instance is used if the search result represents the current cashier.
                commAssocs.add(equal(cashier, searchResult) ? (IEmployee) cashier :
                               searchResult.getPopulatedObject());
            } else {
                logger_.warn("Unexpected instance of " + element);
                return getPromptResponse(argEvent, getDefaultPromptKey(), getPromptArgs(argEvent));
            }
        }

        // Stored as a new list in the order of the event's data set; an empty selection stores an
        // empty list.
        setScopedValue(ValueKeys.SELECTED_COMMISSIONED_ASSOCS, commAssocs);

        return HELPER.completeResponse();
    }

    @Override
    public boolean isOperationApplicable() {
        // Applies when prompting is enabled in system configuration, and also whenever a current
        // item is in scope, even if that setting is off.
        return _sysConfig.getPromptForCommissionedAssociates() ||
               getScopedValue(ValueKeys.CURRENT_ITEM) != null;
    }

    /**
     * Validates number of employees <em>selected</em> from list prompt.
     */
    @Override
    public IOpResponse runValidationCheck(IXstEvent argEvent, String argFailedPrompt) {
        // The parent's validation runs first, and the count check runs only when that passed, so
        // earlier failures are returned unchanged.
        IOpResponse response = super.runValidationCheck(argEvent, argFailedPrompt);
        if (response.getOpStatus().equals(OpStatus.COMPLETE)) {
            int min = _sysConfig.getMinCommissionedAssociatesAllowed();
            int max = _sysConfig.getMaxCommissionedAssociatesAllowed();
            // The count checked is the number of rows chosen in the event, not the length of the
            // list shown.
            if (!_commAssocsHelper.isAssocNumSelectedValid(argEvent.getDataSet().length, min, max)) {
                IFormattable minNum =
                        _formattables.getSimpleFormattable(min, FormatterType.INTEGER);
                IFormattable maxNum =
                        _formattables.getSimpleFormattable(max, FormatterType.INTEGER);
                // Picks the message by the shape of the range: min 2 and max 4 uses the range
                // text, min and max both 1 the single text, and min and max both 3 the exact-count
                // text. Both numbers are passed as arguments in every case.
                String errorMsgKey = min != max ? "_promptmsg959" : (min == 1 ? "_promptmsg959a" :
                                                                     "_promptmsg959b");
                IFormattable errorMessage =
                        _formattables.getTranslatable(errorMsgKey, new IFormattable[]{minNum,
                                                                                     maxNum});
                // Moves the op into the error-message state, so the next event is handled as a
                // reply to the error prompt.
                setOpState(ERROR_MESSAGE_PROMPT);
                response =
                        HELPER.getPromptResponse(getErrorPromptKey(), new IFormattable[]{errorMessage});
            }
        }
        return response;
    }


    /**
     * Compares by employee id only when the system user is an employee; any other kind of user
     * never matches, so no row is treated as the cashier.
     */
    protected boolean equal(ISystemUser cashier, CommAssocSearchResult emp) {

        if (cashier instanceof IEmployee) {
            return ObjectUtils.equivalent(((IEmployee) cashier).getEmployeeId(),
                    emp.getEmployeeId());
        }
        else{
            return false;
        }
    }

    @Override
    protected String getEmptyListPromptKey() {
        // if employee list is empty, don't prompt the cashier, just continue the operation
        return null;
    }

    @Override
    protected IOpResponse getEmptyListPromptResponse() {
        // With an empty list the op completes at once, and nothing is written under
        // SELECTED_COMMISSIONED_ASSOCS.
        return HELPER.completeResponse();
    }

    @Override
    protected IFormattable[] getPromptArgs(IXstEvent argEvent) {
        // The only prompt argument is the configured maximum, formatted as an integer.
        IFormattable[] args = new IFormattable[1];
        int max = _sysConfig.getMaxCommissionedAssociatesAllowed();
        args[0] = _formattables.getSimpleFormattable(max, FormatterType.INTEGER);
        return args;
    }

    @Override
    protected Object[] getPromptList(IXstEvent argEvent) {
        Object[] results = null;
        ISystemUser cashier = _stationState.getSystemUser();
        // The returned list is changed in place below by remove and insert, so it must be
        // modifiable.
        List<CommAssocSearchResult> employees =
                _employeeHelper.getCommissionableEmployees(_stationState.getRetailLocationId());

        //Filter cashier depending on config
        if (!ConfigurationMgr.getAllowCashierAsCommissionedAssociate()) {
            int found = -1;
            for (int index = 0; index < employees.size(); index++) {
                CommAssocSearchResult employee = employees.get(index);
                if (equal(cashier, employee)) {
                    found = index;
                    break;
                }

            }
            if (found >= 0) {
                employees.remove(found);
            }
            results = employees.toArray();
            return results;
        }

        //Move current cashier to top of list if that configuration exists
        if (ConfigurationMgr.getDefaultCashierIsFirstCommissionedAssociate()) {
            int found = -1;
            for (int index = 0; index < employees.size(); index++) {
                CommAssocSearchResult employee = employees.get(index);
                if (equal(cashier, employee)) {
                    found = index;
                    break;
                }

            }
            if (found >= 0) {
                CommAssocSearchResult oCashier = employees.remove(found);
                employees.add(0, oCashier);
                results = employees.toArray();
                return results;
            }
            else{
                results = employees.toArray();
                return results;
            }
         }

        results = employees.toArray();
        return results;
    }

    @Override
    protected Integer[] getSelectedIndices(Object[] argList) {
        ISaleReturnLineItem saleLine =
                (ISaleReturnLineItem) getScopedValue(ValueKeys.CURRENT_SALE_LINE);
        List<Integer> selected = new ArrayList<>();
        boolean considerCashier = true;

        // Every element is cast to a search result, and ids are collected in list order, so the
        // positions found by addSelectedIndices map straight to prompt rows.
        List<String> empIds = new ArrayList<>();
        for (Object element : argList) {
            empIds.add(((CommAssocSearchResult) element).getEmployeeId());
        }

        if (saleLine != null) {
            addSelectedIndices(selected, empIds, saleLine);

            IPosTransaction trans = _transactionScope.getTransaction();
            // Other lines are searched only when the current line produced no preselection.
            if (selected.isEmpty() && trans != null) {
                //No commissioned employees found on currently selected line item, so check the
                //other sale line items, starting from the last one.
                //Stop checking once a valid previous line is found.
                List<ISaleReturnLineItem> saleLines = trans.getLineItems(ISaleReturnLineItem.class);
                // With only one sale line there is no other line to copy from, so the lookback is
                // skipped.
                if (saleLines.size() > 1) {
                    for (int i = saleLines.size() - 1; i >= 0; i--) {
                        ISaleReturnLineItem prevLine = saleLines.get(i);
                        // Voided lines, return lines and the current line itself are skipped. The
                        // first remaining line counting from the end is used even if it adds no
                        // indices, and considerCashier is cleared so the cashier default is not
                        // applied afterwards. Example: lines [L1 with A, L2 void, L3 current] use
                        // L1 and preselect A's row if A is listed.
                        if (prevLine.getVoid() || prevLine.getReturn() ||
                            DaoUtils.equivalent(prevLine, saleLine)) {
                            continue;
                        }
                        addSelectedIndices(selected, empIds, prevLine);
                        considerCashier = false;
                        break;
                    }
                }
            }
        }

        //No previously selected commissioned employees were found for the transaction, or the
        //transaction was blank. Apply the configuration value for the default cashier.
        if (considerCashier && selected.isEmpty() &&
            ConfigurationMgr.getDefaultCashierIsFirstCommissionedAssociate()) {
            // Index 0 is the cashier only when getPromptList moved the cashier to the top;
            // otherwise it is whichever employee comes first.
            selected.add(0);
        }
        return selected.toArray(new Integer[selected.size()]);
    }

    @Override
    protected IOpResponse handleDataAction(IXstDataAction argAction) {
        // A SELECT action leaves this list and continues with the focus-bar entry chain; every
        // other action goes to the parent.
        if (argAction.getActionKey() == FormConstants.SELECT) {
            return HELPER.getCompleteStackChainResponse(
                    OpChainKey.valueOf("COMMISSIONED_ASSOC_FOCUS_BAR"));
        }
        return super.handleDataAction(argAction);
    }

    @Override
    protected boolean showListIfOne() {
        // A list with a single employee is still shown instead of being chosen automatically.
        return true;
    }

}
