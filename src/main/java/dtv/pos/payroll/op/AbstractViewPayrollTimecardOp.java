/*
 * Runs the payroll summary form for one employee and date range, pairing a payroll model with a
 * timecard maintenance model that are both built from the scoped employee and range. createModel
 * builds the two models outside edit mode. handleDataAction routes form actions to edit-mode
 * changes, prompts or other op chains, and publishes the selected timecard entry, its date and the
 * changed payroll objects to scope. handleBeforeDataAction follows up on those prompts through op
 * states: the repost check, security authorization and error acknowledgement. handleDisplayAgain
 * reloads both models from scope unless the block flag is set, then redraws the form on its
 * current tab.
 */
package dtv.pos.payroll.op;

import dtv.i18n.IFormattable;
import dtv.pos.common.OpChainKey;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.form.FormConstants;
import dtv.pos.framework.op.AbstractFormOp;
import dtv.pos.framework.op.OpState;
import dtv.pos.framework.op.req.SecurityResponse;
import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.action.DataActionGroupKey;
import dtv.pos.iframework.action.FormTabKey;
import dtv.pos.iframework.action.IXstActionKey;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.action.IXstDataActionKey;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IOpState;
import dtv.pos.iframework.ui.model.IFormModel;
import dtv.pos.iframework.ui.model.IStationModel;
import dtv.pos.payroll.PayrollHelper;
import dtv.pos.payroll.model.PayrollSummaryModel;
import dtv.pos.timeclock.timecard.model.TimecardMaintenanceModel;
import dtv.util.DateRange;
import dtv.util.DateUtils;
import dtv.xst.dao.hrs.IEmployee;

import java.math.BigDecimal;

import javax.inject.Inject;

@SuppressWarnings("all")
public abstract class AbstractViewPayrollTimecardOp extends AbstractFormOp<PayrollSummaryModel> {

    /**
     * Action keys this op handles itself; handleDataAction compares them by reference against the
     * incoming key.
     */
    protected static final IXstDataActionKey EDIT_PAYROLL_AND_TIMECARD = XstDataActionKey.valueOf("EDIT_PAYROLL_AND_TIMECARD");
    protected static final IXstDataActionKey PAYROLL_CHANGE_HOURS = XstDataActionKey.valueOf("PAYROLL_CHANGE_HOURS");
    protected static final IXstDataActionKey PAYROLL_CHANGE_HOURS_NOT_ALLOW = XstDataActionKey.valueOf("PAYROLL_CHANGE_HOURS_NOT_ALLOW");

    /**
     * Per-instance op states compared with == against getOpState. PRE_SECURITY_PROCESSING follows
     * the edit-after-posting prompt, SECURITY_PROCESSING waits on authorization,
     * ERROR_MESSAGE_PROMPT covers error prompts and EXIT_QUESTION covers the exit-without-posting
     * prompt.
     */
    private final IOpState SECURITY_PROCESSING = new OpState("SECURITY_PROCESSING");
    private final IOpState ERROR_MESSAGE_PROMPT = new OpState("ERROR_MESSAGE_PROMPT");
    private final IOpState PRE_SECURITY_PROCESSING = new OpState("PRE_SECURITY_PROCESSING");
    private final IOpState EXIT_QUESTION = new OpState("EXIT_QUESTION");
    /**
     * When true, the next handleDisplayAgain skips reloading both models, so values just typed
     * into the detail table stay on screen. handleDisplayAgain resets it to false every time, so
     * it skips at most one reload.
     */
    private boolean _blockModelRefreshAfterPayrollChangesHours = false;

    public boolean isBlockModelRefreshAfterPayrollChangesHours() {
        return _blockModelRefreshAfterPayrollChangesHours;
    }

    public void setBlockModelRefreshAfterPayrollChangesHours(boolean argBlockModelRefreshAfterPayrollChangesHours) {
        this._blockModelRefreshAfterPayrollChangesHours = argBlockModelRefreshAfterPayrollChangesHours;
    }

    @Inject
    private PayrollHelper _payrollHelper;

    @Inject
    private SysConfigAccessor _sysConfig;

    /**
     * {@inheritDoc}
     */
    @Override
    protected PayrollSummaryModel createModel() {
        // The scoped employee and range must both be present here. The timecard model loads its
        // data at once, and the payroll model takes the range's start and end dates.
        IEmployee employee = getScopedValue(ValueKeys.SELECTED_EMPLOYEE);
        DateRange dateRange = getScopedValue(ValueKeys.SELECTED_DATE_RANGE);

        TimecardMaintenanceModel timecardModel = new TimecardMaintenanceModel(dateRange, employee.getOperatorParty(), true);
        timecardModel.retrieveData();

        PayrollSummaryModel payrollModel = new PayrollSummaryModel(employee.getOperatorParty(), dateRange.getStartDate(), dateRange.getEndDate(), false);
        payrollModel.setTimecardMaintenanceModel(timecardModel);
        payrollModel.setEditMode(false);

        return payrollModel;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected DataActionGroupKey getActionGroupKey() {
        // Edit mode switches the form to the EDIT action group; otherwise the base group is used.
        if (getModel().getEditMode()) {
            return DataActionGroupKey.EDIT;
        } else {
            return super.getActionGroupKey();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected String getFormKey() {
        // handleDisplayAgain passes whatever this returns as the form key of its change-form
        // response.
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected IOpResponse handleBeforeDataAction(IXstEvent argEvent) {
        // After the edit-after-posting prompt: if configuration forbids reposting, show the
        // not-allowed error; otherwise request PAYROLL_REPOST authorization and wait in
        // SECURITY_PROCESSING.
        if (getOpState() == PRE_SECURITY_PROCESSING) {
            if (!_sysConfig.getAllowRepostingPayroll()) {
                setOpState(ERROR_MESSAGE_PROMPT);
                return HELPER.getPromptResponse("POSTED_PAYROLL_NOT_ALLOW_REPOST", new IFormattable[0]);
            }

            setOpState(SECURITY_PROCESSING);
            return HELPER.getSecurityAuthorizeResponse(new String[]{"PAYROLL_REPOST"}, null);

        } else if (getOpState() == SECURITY_PROCESSING && argEvent != null) {
            //handle the result of the operator authorization
            if (argEvent.getData() instanceof SecurityResponse) {
                // AFTER_REQUEST is set first so later events skip this branch. On success edit
                // mode turns on and the form is redrawn; on failure edit mode stays off and an
                // error prompt is shown.
                setOpState(AFTER_REQUEST);
                SecurityResponse response = argEvent.getData();
                if (response.successful()) {
                    getModel().setEditMode(true);
                    return handleDisplayAgain();
                } else {
                    getModel().setEditMode(false);
                    setOpState(ERROR_MESSAGE_PROMPT);
                    return HELPER.getPromptResponse("EDIT_PAYROLL_AFTER_POST_SECURITY_FAIL", new IFormattable[0]);
                }
            }

        } else if (getScopedValue(ValueKeys.ENTERED_HOURS) != null
                && argEvent == null) {
            // Hours left in scope with no event come from the change-hours chain, so they are
            // applied through handleDataAction with a null action.
            return handleDataAction(null);

        } else if (getOpState() == ERROR_MESSAGE_PROMPT) {
            // Dismissing an error prompt leaves the op incomplete, so the form stays up.
            setOpState(AFTER_REQUEST);
            return HELPER.incompleteResponse();
        }
        return super.handleBeforeDataAction(argEvent);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected IOpResponse handleDataAction(IXstDataAction argAction) {

        IXstActionKey key = argAction != null ? argAction.getActionKey() : null;

        // A null key means entered hours are waiting. The string is parsed as a BigDecimal, so
        // "7.5" becomes 7.5, and written into the table, then cleared from scope so it is not
        // applied again.
        if (key == null) {
            String hours = getScopedValue(ValueKeys.ENTERED_HOURS);
            getModel().getDetailModel().updateValueAtTable(new BigDecimal(hours));
            this.setScopedValue(ValueKeys.ENTERED_HOURS, null);
        } else {

            // The block flag is set before the chain runs, so the redisplay afterwards keeps
            // in-memory edits. Hours can be changed only when the cell at the anchor row and
            // column is editable.
            if (key == PAYROLL_CHANGE_HOURS) {
                _blockModelRefreshAfterPayrollChangesHours = true;
                if (getModel().getDetailModel().isCellEditable(getModel().getDetailModel().getRowSelectionModel().getAnchorSelectionIndex(), getModel().getDetailModel().getColumnSelectionModel().getAnchorSelectionIndex())) {
                    return HELPER.getWaitStackChainResponse(OpChainKey.valueOf("PAYROLL_CHANGE_HOURS"));
                } else {
                    return HELPER.getPromptResponse("PAYROLL_CHANGE_HOURS_NOT_ALLOWED", new IFormattable[0]);
                }
            } else if (getModel().getEditMode()) {
                getModel().getDetailModel().stopEditingAndCommitChanges();
                getModel().setEditMode(false);
            }
        }

        // Every path that gets here publishes the selected timecard entry, its date with the time
        // cleared and the changed payroll objects, so chained ops read current values.
        setScopedValue(ValueKeys.SELECTED_TIMECARD_ENTRY, getModel().getTimecardMaintenanceModel().getDetailModel().getSelectedTimecardEntry());
        setScopedValue(ValueKeys.SELECTED_TIMECARD_DATE, DateUtils.clearTime(getModel().getTimecardMaintenanceModel().getDetailModel().getCurrentDate()));

        setScopedValue(ValueKeys.CURRENT_PAYROLL_CHANGES, getModel().getDetailModel().getChangedPayrollObjects());

        // A null key (hours just applied) or PAYROLL_CHANGE_HOURS_NOT_ALLOW takes the else branch.
        // That branch restores edit mode and blocks the next model reload.
        if (key != null && key != PAYROLL_CHANGE_HOURS_NOT_ALLOW) {
            if (key == EDIT_PAYROLL_AND_TIMECARD) {
                // Editing payroll that is already posted first asks the user. The answer is
                // handled in handleBeforeDataAction under PRE_SECURITY_PROCESSING.
                if (hasPayrollAlreadyBeenPosted()) {
                    setOpState(PRE_SECURITY_PROCESSING);
                    return HELPER.getPromptResponse("EDIT_AFTER_PAYROLL_POSTED", new IFormattable[0]);
                } else {
                    getModel().setEditMode(true);
                    return handleDisplayAgain();
                }
            } else if (key == XstDataActionKey.ACCEPT) {
                // Accept keeps the form open by leaving the op incomplete.
                return HELPER.incompleteResponse();
            } else if (key == FormConstants.ABORT_CHANGES) {
                // Abort hands off to the ABORT_PAYROLL_CHANGES chain; AFTER_REQUEST keeps stale
                // prompt states from matching on return.
                setOpState(AFTER_REQUEST);
                return HELPER.getWaitStackChainResponse(OpChainKey.valueOf("ABORT_PAYROLL_CHANGES"));
            } else if (key == FormConstants.EXIT) {
                // Exit asks first only when the range's end date passes isPostingPayrollDateTime
                // and some payroll in the range at this location is still unposted. Otherwise it
                // backs out directly.
                DateRange range = getScopedValue(ValueKeys.SELECTED_DATE_RANGE);
                if (_payrollHelper.isPostingPayrollDateTime(range.getEndDate()) &&
                        _payrollHelper.anyUnpostedPayroll(range.getStartDate(), range.getEndDate(),
                                _stationState.getRetailLocationId())) {
                    setOpState(EXIT_QUESTION);
                    return HELPER.getPromptResponse("EXIT_WITHOUT_POST_PAYROLL", new IFormattable[0]);
                } else {
                    return HELPER.getBackupResponse();
                }
            } else if (getOpState() == AbstractViewPayrollTimecardOp.this.EXIT_QUESTION) {
                setOpState(AFTER_REQUEST);
                if (key == XstDataActionKey.NO) {
                    return HELPER.getBackupResponse();
                } else {
                    return HELPER.incompleteResponse();
                }
            }

            // Any remaining key runs the op chain named by the key's string form.
            return HELPER.getWaitStackChainResponse(OpChainKey.valueOf(argAction.getActionKey().toString()));
        } else {
            getModel().setEditMode(true);
            _blockModelRefreshAfterPayrollChangesHours = true;
            return HELPER.incompleteResponse();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected IOpResponse handleDisplayAgain() {

        // Reloads both models from the scoped employee and range unless the block flag is set. If
        // either scoped value is missing, the models keep their current data.
        if (!_blockModelRefreshAfterPayrollChangesHours) {
            IEmployee employee = getScopedValue(ValueKeys.SELECTED_EMPLOYEE);
            DateRange range = getScopedValue(ValueKeys.SELECTED_DATE_RANGE);

            if (employee != null && range != null) {
                getModel().getTimecardMaintenanceModel().setParty(employee.getParty());
                getModel().getTimecardMaintenanceModel().setBeginDate(range.getStartDate());
                getModel().getTimecardMaintenanceModel().setEndDate(range.getEndDate());
                getModel().getTimecardMaintenanceModel().retrieveData();

                getModel().setParty(employee.getParty());
                getModel().setStartDate(range.getStartDate());
                getModel().setEndDate(range.getEndDate());
                getModel().refresh();
            }
        }

        _blockModelRefreshAfterPayrollChangesHours = false;

        // The primary form's selected tab, if there is one, is passed on so the redrawn form opens
        // on the same tab. Without a selection model or tab, no tab is requested.
        IStationModel sm = _modeProvider.get().getStationModel();
        IFormModel oldForm = sm.getFormModel(sm.getPrimaryFormModelKey());
        
        String currentTab = oldForm.getSelectionModel() != null ? oldForm.getSelectionModel().getSelectedTab() : null;
        FormTabKey requestedTabKey = currentTab != null ? FormTabKey.forName(currentTab) : null;

        return HELPER.getChangeFormResponse(getFormKey(), getModel(), getActionGroupKey(), isEditable(), requestedTabKey, false);
    }

    /**
     * With per-employee posting configured, checks posting for the selected employee's party
     * within the range; otherwise checks the whole range at this retail location.
     */
    protected boolean hasPayrollAlreadyBeenPosted() {
        boolean posted = false;
        DateRange range = getScopedValue(ValueKeys.SELECTED_DATE_RANGE);

        if (_sysConfig.getAllowPostPayrollPerEmployee()) {
            posted = _payrollHelper.hasPayrollBeenPostedForEmployee(range.getStartDate(), range.getEndDate(),
                    getScopedValue(ValueKeys.SELECTED_EMPLOYEE).getPartyId(),
                    _stationState.getRetailLocationId());
        } else {
            posted = _payrollHelper.hasPayrollBeenPosted(range.getStartDate(), range.getEndDate(), _stationState.getRetailLocationId());
        }
        return posted;
    }
}
