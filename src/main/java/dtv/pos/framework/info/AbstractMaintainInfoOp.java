package dtv.pos.framework.info;

import dtv.data2.access.IDataModel;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.form.EditModelMapper;
import dtv.pos.framework.op.AbstractFormOp;
import dtv.pos.framework.op.OpState;
import dtv.pos.iframework.action.IXstAction;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.form.IEditModel;
import dtv.pos.iframework.form.mapping.IEditModelKey;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IOpState;
import dtv.xst.dao.hrs.IEmployeeMessage;

/**
 * Maintains one piece of information (a message, a note...) in a form over its data object: the
 * selected one, or a new one. ACCEPT (or SAVE) commits the changes and ends; CANCEL, EXIT or BACK with
 * changes asks first (yes/no prompt of {@link #getCancelChangesPromptKey()}).
 */
public abstract class AbstractMaintainInfoOp extends AbstractFormOp<IEditModel> {

    /** Waiting for the answer to "cancel the changes?". */
    protected static final IOpState CONFIRM_CANCEL = new OpState("CONFIRM_CANCEL");

    /** Takes the selected information out of scope. */
    protected abstract void clearSelectedInfoValue();

    /** @return a new data object of the information (also put in scope as the selected one) */
    protected abstract IDataModel createInformation();

    /** @return the prompt asking whether to drop the changes */
    protected abstract String getCancelChangesPromptKey();

    /** @return the key of the edit model mapping of the data object */
    protected abstract IEditModelKey getEditModelKey();

    /** @return the selected information, or null to make a new one */
    protected abstract IDataModel getSelectedInfoValue();

    @Override
    protected IEditModel createModel() {
        IDataModel info = getSelectedInfoValue();
        boolean isNew = (info == null);
        if (isNew) {
            info = createInformation();
        }
        return EditModelMapper.getInstance().mapDao(getEditModelKey(), info, isNew);
    }

    /**
     * The form is done once a chain of its own (Delete) voided the information shown: the processor then
     * ends the op instead of showing the form again, and the selection goes.
     * @return false when the selected information is voided
     */
    @Override
    public boolean isOperationApplicable() {
        IDataModel info = getSelectedInfoValue();
        if (info instanceof IEmployeeMessage && ((IEmployeeMessage) info).getVoid()) {
            clearSelectedInfoValue();
            return false;
        }
        return true;
    }

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        if (getOpState() == CONFIRM_CANCEL) {
            return handleCancelAnswer(argEvent);
        }
        return super.handleOpExec(argEvent);
    }

    @Override
    protected IOpResponse handleDataAction(IXstDataAction argAction) {
        if (isCancel(argAction) && getModel().hasChanges()) {
            setOpState(CONFIRM_CANCEL);
            return HELPER.getPromptResponse(getCancelChangesPromptKey());
        }
        if (isCancel(argAction)) {
            clearSelectedInfoValue();
            return HELPER.getBackupResponse();
        }
        return super.handleDataAction(argAction);
    }

    @Override
    protected IOpResponse handleFormResponse(IXstEvent argEvent) {
        if (argEvent instanceof IXstAction && isSave(((IXstAction) argEvent).getActionKey())) {
            getModel().commitChanges();
            clearSelectedInfoValue();
            return HELPER.completeResponse();
        }
        return HELPER.waitResponse();
    }

    private IOpResponse handleCancelAnswer(IXstEvent argEvent) {
        if (argEvent instanceof IXstAction && XstDataActionKey.YES.equals(((IXstAction) argEvent).getActionKey())) {
            getModel().revertChanges();
            clearSelectedInfoValue();
            return HELPER.getBackupResponse();
        }
        return handleDisplayAgain();
    }

    private static boolean isCancel(IXstDataAction argAction) {
        Object key = argAction.getActionKey();
        return XstDataActionKey.CANCEL.equals(key) || XstDataActionKey.valueOf("EXIT").equals(key)
                || XstDataActionKey.valueOf("BACK").equals(key);
    }

    private static boolean isSave(Object argKey) {
        return XstDataActionKey.ACCEPT.equals(argKey) || XstDataActionKey.valueOf("SAVE").equals(argKey);
    }
}
