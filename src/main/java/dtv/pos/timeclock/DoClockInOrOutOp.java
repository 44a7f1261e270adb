package dtv.pos.timeclock;

import dtv.i18n.IFormattable;
import dtv.i18n.LocaleManager;
import dtv.i18n.OutputContextType;
import dtv.pos.common.OpChainKey;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.op.OpState;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.action.IXstAction;
import dtv.pos.iframework.action.IXstActionKey;
import dtv.pos.iframework.action.IXstDataActionKey;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IOpState;
import dtv.xst.daocommon.ISystemUser;

import javax.inject.Inject;

import org.apache.commons.lang3.LocaleUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * This operation determines the current state of the user (clocked in or out) and processes their request
 */
public class DoClockInOrOutOp extends Operation {
    private static final Logger logger_ = LogManager.getLogger(DoClockInOrOutOp.class);
    protected static final IXstDataActionKey CLOCK_OUT = XstDataActionKey.valueOf("CLOCK_OUT");
    protected static final IXstDataActionKey NEW_WORK_CODE = XstDataActionKey.valueOf("NEW_WORK_CODE");

    protected final IOpState POST_CLOCKOUTMSG_PROMPT = new OpState("POST_CLOCKOUTMSG_PROMPT");
    protected final IOpState POST_CLOCKOUT = new OpState("POST_CLOCKOUT");

    @Inject
    private TimeclockHelper _tcHelper;
    @Inject
    private LocaleManager _localeManager;

    /**
     * Gets the prompt key to use when prompting to clock out.
     * 
     * @return  the prompt key to use when prompting to clock out.
     */
    public String getPromptKey() {
        return "CLOCKOUT_OR_OTHERWORKCODE";
    }

    /**
     * Route based on the operation's state.
     * 
     * @param argEvent the event for the operation
     * 
     * @return IOpResponse
     */
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IOpResponse response = null;

        // A null state means first entry. Any later state that matches none of these branches
        // returns null.
        if (getOpState() == null) {
            response = handleCurrentUserClockInOut(argEvent);
        } else if (getOpState() == POST_CLOCKOUTMSG_PROMPT) {
            response = handleClockOutOptions(argEvent);
        } else if (getOpState() == POST_CLOCKOUT) {
            response = HELPER.completeResponse();
        }

        return response;
    }

    /**
     * {@inheritDoc}
     */
    protected OpChainKey getSecurityChainKey() {
        return OpChainKey.valueOf("SECURITY");
    }

    /**
     * Clock Out or New Work Code selected.
     * 
     * @param argEvent the event for the operation
     * 
     * @return IOpResponse
     */
    protected IOpResponse handleClockOutOptions(IXstEvent argEvent) {
        IOpResponse opResponse = null;

        if (argEvent instanceof IXstAction) {
            IXstActionKey actionKey = ((IXstAction) argEvent).getActionKey();
            if (CLOCK_OUT.equals(actionKey)) {
                opResponse = HELPER.completeResponse();
            } else if (NEW_WORK_CODE.equals(actionKey)) {
                // The state is set before the chain is pushed so that, when the chain returns,
                // handleOpExec routes to POST_CLOCKOUT and just completes.
                this.setOpState(POST_CLOCKOUT);

                opResponse = HELPER.getWaitStackChainResponse(OpChainKey.valueOf("CLOCK_IN_OUT_FINISH"));
            }
        }
        // Any other action, and any event that is not an action, is logged and answered with an
        // error.
        if (opResponse == null) {
            logger_.warn("No coding is written to handle this event [" + argEvent + "].");
            opResponse = HELPER.errorNotifyResponse();
        }

        return opResponse;
    }

    /**
     * Determines if there is a user clocked in and if so, prompts to ask for user to clock out or
     * continuing with an new work code. If there are no logged in users, do nothing so that the op
     * can continue.
     * 
     * @param argEvent the event for the operation
     * @return IOpResponse
     */
    protected IOpResponse handleCurrentUserClockInOut(IXstEvent argEvent) {

        ISystemUser user = this._stationState.getSystemUser();
        // The locale is switched to the user's preferred one before the prompt is built, so the
        // prompt shows in that language.
        _localeManager.setLocale(LocaleUtils.toLocale(user.getPreferredLocale()), OutputContextType.VIEW);

        if (_tcHelper.isClockedIn(user.getOperatorParty(), _stationState.getRetailLocationId())) {
            setOpState(POST_CLOCKOUTMSG_PROMPT);
            // The current work code is kept in scope so that PromptWorkAssignmentOp can leave it
            // out of the list and DoClockInOutTransOp can put it on the clock-out transaction.
            setScopedValue(ValueKeys.CURRENT_WORK_CODE, user.getWorkCode());
            return HELPER.getPromptResponse(getPromptKey(), new IFormattable[0]);
        } else {
            // If the user is not clocked in, the op completes without a prompt so the chain can go
            // on to clock in.
            return HELPER.completeResponse();
        }
    }
}
