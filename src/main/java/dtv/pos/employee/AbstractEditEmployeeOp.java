/*
 * Shared base for employee maintenance ops. It picks the edit or view action group by editability
 * and fills the employee ID field from card swipes. Data actions pass through a small prompt state
 * machine: a prompt state is set before showing the lose-changes or clear-fingerprints prompt, and
 * the next YES/NO action is read against it. On form save it masks the SSN, sets or clears the
 * lockout timestamp and commits the model. It then hands off to the subclass hooks for abort,
 * logging and save completion.
 */
package dtv.pos.employee;

import dtv.data2.access.IDataModel;
import dtv.hardware.events.IHardwareInputEvent;
import dtv.hardware.types.InputType;
import dtv.i18n.FormatterFactory;
import dtv.i18n.FormatterType;
import dtv.i18n.OutputContextType;
import dtv.pos.common.OpChainKey;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.form.FormConstants;
import dtv.pos.framework.op.AbstractChangeCountryOp;
import dtv.pos.framework.op.OpState;
import dtv.pos.iframework.action.DataActionGroupKey;
import dtv.pos.iframework.action.IXstActionKey;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.action.IXstDataActionKey;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.event.IXstEventObserver;
import dtv.pos.iframework.event.IXstEventType;
import dtv.pos.iframework.form.IEditModel;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IOpState;
import dtv.util.crypto.EncString;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.hrs.IEmployee;

import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Base employee op.  Employee maintenance and creation should inherit from this op.
 */
public abstract class AbstractEditEmployeeOp<EM extends IEmployeeMaintenanceModel> extends
        AbstractChangeCountryOp<EM> implements IXstEventObserver {

    /**
     * Extra data action keys recognised by handleDataAction; each either starts a chain or opens a
     * prompt.
     */
    protected static final IXstDataActionKey ADD_COMMENT = XstDataActionKey.valueOf("ADD_COMMENT");
    protected static final IXstDataActionKey EDIT_EMPLOYEE_SSN = XstDataActionKey.valueOf("EDIT_EMPLOYEE_SSN");
    protected static final IXstDataActionKey CLEAR_FINGERPRINTS = XstDataActionKey.valueOf("CLEAR_FINGERPRINTS");

    /**
     * Card and MSR inputs observed so handleBeforeDataAction can copy the swiped value into the
     * employee ID field.
     */
    private static final IXstEventType[]
            EVENTS = new IXstEventType[]{InputType.INPUT_ID_CARD, InputType.INPUT_EMPLOYEE_CARD, InputType.INPUT_MSR_OTHER};
    private static final Logger logger_ = LogManager.getLogger(AbstractEditEmployeeOp.class);
    /**
     * Per-instance prompt states; handleDataAction compares the current op state to these to tell
     * a prompt answer from an ordinary action.
     */
    private final IOpState LOSE_CHANGES_PROMPT = new OpState("LOSE_CHANGES_PROMPT");
    private final IOpState CLEAR_FINGERPRINTS_PROMPT = new OpState("CLEAR_FINGERPRINTS_PROMPT");

    @Inject
    protected IEmployeeHelper _employeeHelper;
    @Inject
    private FormatterFactory _formattorFactory;
    @Inject
    private SysConfigAccessor _sysConfig;

    public IXstEventType[] getObservedEvents() {
        return EVENTS;
    }

    @Override
    protected final DataActionGroupKey getActionGroupKey() {
        // Editable ops get the EDIT action group; read-only ones get VIEW.
        return isEditable() ? DataActionGroupKey.EDIT : DataActionGroupKey.VIEW;
    }

    protected String getBaseFormKey() {
        return "EMPLOYEE_MAINTENANCE";
    }

    protected IEmployee getEmployee(IEmployeeMaintenanceModel argModel) {
        // Returns the first IEmployee among the model's DAOs; if there is none, logs a warning
        // with a stack trace and returns null.
        for (IDataModel dao : argModel.getDaos()) {
            if (dao instanceof IEmployee) {
                return (IEmployee) dao;
            }
        }

        logger_.warn("unable to locate employee object!", new Throwable("STACK TRACE"));
        return null;
    }

    @Override
    protected String getFormKey() {
        return getBaseFormKey();
    }

    protected IParty getParty(IEmployeeMaintenanceModel argModel) {
        // Same search as getEmployee, but for the first IParty DAO.
        for (IDataModel dao : argModel.getDaos()) {
            if (dao instanceof IParty) {
                return (IParty) dao;
            }
        }

        logger_.warn("unable to locate party object!", new Throwable("STACK TRACE"));
        return null;
    }

    protected IDataModel getPassword(IEmployee argEmployee) {
        return _employeeHelper.getPassword(argEmployee);
    }

    /**
     * This getter is used to get the milliseconds to unlock time which is retrieved from
     * the system configuration. It is set by default at 30 minutes if the time to
     * unlock value is not defined.
     *
     * @return the time in milliseconds until a locked user is unlocked
     */
    protected long getUnlockMilliseconds() {
        // The configured value is in minutes; zero means not configured and falls back to 30
        // minutes, which is 1,800,000 ms. For example, a setting of 15 gives 900,000 ms.
        long timeToUnlockMinutes = _sysConfig.getLapseTimeBeforeUnlockingUser();
        long timeToUnlock;

        if (timeToUnlockMinutes == 0) {
            logger_.warn("Unlock interval for a locked user is not defined. "
                    + "Defaulting to 30 minutes.");
            timeToUnlock = TimeUnit.MINUTES.toMillis(30);
        } else {
            timeToUnlock = TimeUnit.MINUTES.toMillis(timeToUnlockMinutes);
        }
        return timeToUnlock;
    }

    protected abstract IOpResponse handleAbortChanges(IXstEvent argEvent);

    @Override
    protected IOpResponse handleAfterDataAction(IXstEvent argEvent) {
        // In edit mode, a null event with some op state already set redisplays the form instead of
        // taking the default after-action path.
        if (isEditable() && (argEvent == null) && (getOpState() != null)) {
            return handleDisplayAgain();
        }

        return super.handleAfterDataAction(argEvent);
    }

    @Override
    protected IOpResponse handleBeforeDataAction(IXstEvent argEvent) {
        IEditModel editModel = getModel();

        // A card swipe while editing writes the decoded input into the employee ID field, unless
        // that field is read-only, and then redisplays. In view mode, or when the field is
        // read-only, the default handling runs.
        if ((argEvent instanceof IHardwareInputEvent) && isEditable()) {
            if (!editModel.isReadOnly(_employeeHelper.getEmployeeIdFieldName())) {
                String employeeId = EncString.getSensitiveData(((IHardwareInputEvent) argEvent).getInputData().getData());

                editModel.setValue(_employeeHelper.getEmployeeIdFieldName(), employeeId);

                return handleDisplayAgain();
            }
        }

        return super.handleBeforeDataAction(argEvent);
    }

    /**
     * Handles deleting the employee's fingerprints.
     *
     * @return Response chain
     */
    protected IOpResponse handleClearFingerprints() {
        IEmployeeMaintenanceModel model = (IEmployeeMaintenanceModel) getModel();
        // Loads the stored fingerprints into the model before deleting them all, then empties the
        // scoped list of current fingerprints.
        model.retrieveFingerprints();
        model.deleteAllFingerprints();
        ((List<?>) getScopedValue(ValueKeys.EMPLOYEE_CURRENT_FINGERPRINTS)).clear();
        return handleDisplayAgain();
    }

    @Override
    protected IOpResponse handleDataAction(IXstDataAction argAction) {
        IXstActionKey key = argAction.getActionKey();

        // Prompt answers are checked first. The state goes back to AFTER_REQUEST before acting, so
        // any later action is not read as another answer. A key other than YES/NO falls through to
        // normal handling.
        if (LOSE_CHANGES_PROMPT.equals(getOpState())) {
            setOpState(AFTER_REQUEST);

            if (XstDataActionKey.YES.equals(key)) {
                return handleAbortChanges(argAction);
            } else if (XstDataActionKey.NO.equals(key)) {
                return handleDisplayAgain();
            }
        }

        if (CLEAR_FINGERPRINTS_PROMPT.equals(getOpState())) {
            setOpState(AFTER_REQUEST);

            if (XstDataActionKey.YES.equals(key)) {
                return handleClearFingerprints();
            } else if (XstDataActionKey.NO.equals(key)) {
                return handleDisplayAgain();
            }
        }

        // Abort does not discard changes at once; it records the prompt state and asks for
        // confirmation, and a YES later calls handleAbortChanges.
        if (FormConstants.ABORT_CHANGES.equals(key)) {
            setOpState(LOSE_CHANGES_PROMPT);

            return HELPER.getPromptResponse("EMP_MAINT_LOSE_CHANGES");
        }

        if (ADD_COMMENT.equals(key)) {
            // Comment and SSN editing run as separate chains on the wait stack.
            return HELPER.getWaitStackChainResponse(OpChainKey.valueOf("ADD_EMPLOYEE_COMMENT"));
        }

        if (EDIT_EMPLOYEE_SSN.equals(key)) {
            return HELPER.getWaitStackChainResponse(OpChainKey.valueOf("EDIT_EMPLOYEE_SSN"));
        }

        if (CLEAR_FINGERPRINTS.equals(key)) {
            setOpState(CLEAR_FINGERPRINTS_PROMPT);
            return HELPER.getPromptResponse("CLEAR_FINGERPRINTS");
        }

        return super.handleDataAction(argAction);
    }

    @Override
    protected IOpResponse handleFormResponse(IXstEvent argEvent) {
        // A null event payload falls back to the op's own model.
        Object eventData = argEvent.getData();

        if (eventData == null) {
            eventData = getModel();
        }

        if ((argEvent != null) && (eventData instanceof IEmployeeMaintenanceModel)) {
            IEmployeeMaintenanceModel model = (IEmployeeMaintenanceModel) eventData;

            // Stores a masked copy of the SSN on the party, formatted with the SSN formatter for
            // document output.
            model.getEmployee().getParty().setMaskedSocialSecuityNbr(_formattorFactory.getFormatter(FormatterType.SSN)
                    .format(model.getEmployee().getParty().getSocialSecurityNbr(), OutputContextType.DOCUMENT));

            // A locked-out employee gets an unlock time of now plus the unlock interval; otherwise
            // any existing lockout timestamp is cleared.
            if (model.getEmployee().getLockedOut()) {
                Date timeToUnlock = getUnlockTime();
                model.getEmployee().setLockedOutTimestamp(timeToUnlock);
            } else {
                model.getEmployee().setLockedOutTimestamp(null);
            }
            // Changes are committed before the employee and party are handed to the subclass
            // logging hook.
            model.commitChanges();

            handleLogEmployee(getEmployee(model), getParty(model));
        }

        // The subclass save-complete hook runs even when the payload is not an employee
        // maintenance model.
        return handleSaveComplete(argEvent);
    }

    protected abstract void handleLogEmployee(IEmployee argEmployee, IParty argParty);

    protected abstract IOpResponse handleSaveComplete(IXstEvent argEvent);

    protected IDataModel[] makeDAOs(IEmployee argEmployee) {
        // DAO order is employee, password, party, then the party's primary locale information; the
        // password comes from the employee helper.
        IDataModel[] objects =
                new IDataModel[]{argEmployee, getPassword(argEmployee), argEmployee.getParty(),
                        argEmployee.getParty().getPrimaryLocaleInformation()};

        return objects;
    }

    @Override
    protected void setSelectedCountry(String argCountry) {
        super.setSelectedCountry(argCountry);
        // A non-null country is also mirrored into the address lookup scope value.
        if (argCountry != null) {
            setScopedValue(ValueKeys.ADDRESS_LOOKUP_COUNTRY, argCountry);
        }
    }

    private Date getUnlockTime() {
        long unlockMilliseconds = getUnlockMilliseconds();

        // Absolute unlock time; with the 30-minute default it is the current time plus 1,800,000
        // ms.
        return new Date(System.currentTimeMillis() + unlockMilliseconds);
    }
}
