package dtv.pos.framework.op;

import dtv.hardware.HardwareStartupMessages;

import dtv.i18n.IFormattable;
import dtv.pos.common.OpChainKey;
import dtv.pos.framework.action.type.XstChainActionType;
import dtv.pos.framework.op.req.AbstractCustomOpRequest;
import dtv.pos.framework.op.req.ChangeFormRequest;
import dtv.pos.framework.op.req.InfoMessageRequest;
import dtv.pos.framework.op.req.PromptRequest;
import dtv.pos.framework.op.req.RunChainRequest;
import dtv.pos.framework.op.req.SecurityRequest;
import dtv.pos.framework.op.req.ShowFormRequest;
import dtv.pos.framework.ui.prompt.PromptOverrideProperties;
import dtv.pos.iframework.action.DataActionGroupKey;
import dtv.pos.iframework.action.FormTabKey;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.event.IXstEventListener;
import dtv.pos.iframework.form.IEditModel;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.OpStatus;
import dtv.pos.iframework.security.ISecurityRequest.AuthenticationStyle;
import dtv.pos.iframework.ui.model.IMessage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Builds the responses of the ops.
 */
public class OpResponseHelper {

    /** The prompt that tells of an error with a message (argument 0). */
    public static final String ERROR_PROMPT_KEY = "ERROR_MESSAGE";
    /** The prompt that tells of an error without details. */
    public static final String ERROR_NOTIFY_PROMPT_KEY = "ERROR_NOTIFY";

    /** @return the op is done; the chain goes on */
    public IOpResponse completeResponse() {
        return new OpResponse(OpStatus.COMPLETE);
    }

    /** @return the op is not done; it runs again at once */
    public IOpResponse incompleteResponse() {
        return new OpResponse(OpStatus.INCOMPLETE);
    }

    /** @return the op waits for the next event */
    public IOpResponse waitResponse() {
        return new OpResponse(OpStatus.WAIT);
    }

    /** @return the op failed without telling the user; the chain goes back to the prompt that caused it */
    public IOpResponse silentErrorResponse() {
        return new OpResponse(OpStatus.ERROR);
    }

    /** @return the op failed; the user is told that an error occurred, then the prompt that caused it asks again */
    public IOpResponse errorNotifyResponse() {
        return new OpResponse(OpStatus.ERROR, new PromptRequest(ERROR_NOTIFY_PROMPT_KEY, null, null, null));
    }

    /**
     * @param argMessage the message
     * @return the op failed; the user is told the message, then the prompt that caused it asks again
     */
    public IOpResponse getErrorResponse(IFormattable argMessage) {
        return new OpResponse(OpStatus.ERROR,
                new PromptRequest(ERROR_PROMPT_KEY, new IFormattable[] {argMessage}, null, null));
    }

    /** @return back up to the op that last asked the user */
    public IOpResponse getBackupResponse() {
        return new OpResponse(OpStatus.BACKUP);
    }

    /**
     * @param argPromptKey the prompt
     * @param argArgs the arguments of its texts
     * @return the op shows the prompt and waits for the answer
     */
    public IOpResponse getPromptResponse(String argPromptKey, IFormattable... argArgs) {
        return getPromptResponse(argPromptKey, (PromptOverrideProperties) null, argArgs);
    }

    /**
     * @param argPromptKey the prompt
     * @param argOverrides changes to the configured prompt, or null
     * @param argArgs the arguments of its texts
     * @return the op shows the prompt and waits for the answer
     */
    public IOpResponse getPromptResponse(String argPromptKey, PromptOverrideProperties argOverrides,
            IFormattable... argArgs) {
        return new OpResponse(OpStatus.INCOMPLETE, new PromptRequest(argPromptKey, argArgs, argOverrides, null));
    }

    /**
     * @param argPromptKey the prompt
     * @param argOverrides changes to the configured prompt, or null
     * @param argExpectingBarcodeScan true if a scan is taken as the typed answer
     * @param argArgs the arguments of its texts
     * @return the op shows the prompt and waits for the answer
     */
    public IOpResponse getPromptResponse(String argPromptKey, PromptOverrideProperties argOverrides,
            boolean argExpectingBarcodeScan, IFormattable... argArgs) {
        return new OpResponse(OpStatus.INCOMPLETE,
                new PromptRequest(argPromptKey, argArgs, argOverrides, null, argExpectingBarcodeScan));
    }

    /**
     * @param argPromptKey the list prompt
     * @param argMessages the messages of the hardware start, listed
     * @param argArgs the arguments of its texts
     * @return the op shows the messages and waits for the answer
     */
    public IOpResponse getPromptResponse(String argPromptKey, HardwareStartupMessages argMessages,
            IFormattable... argArgs) {
        return new OpResponse(OpStatus.INCOMPLETE,
                new PromptRequest(argPromptKey, argArgs, null, new ArrayList<Object>(argMessages.getMessages())));
    }

    /**
     * @param argPromptKey the prompt
     * @param argArgs the arguments of its texts
     * @return the op is done once the user has read the prompt
     */
    public IOpResponse getCompletePromptResponse(String argPromptKey, IFormattable... argArgs) {
        return new OpResponse(OpStatus.COMPLETE_HALT, new PromptRequest(argPromptKey, argArgs, null, null));
    }

    /**
     * @param argPromptKey the list prompt
     * @param argElements its elements
     * @param argArgs the arguments of its texts
     * @return the op shows the list and waits for the choice
     */
    public IOpResponse getListPromptResponse(String argPromptKey, Object[] argElements, IFormattable... argArgs) {
        return new OpResponse(OpStatus.INCOMPLETE,
                new PromptRequest(argPromptKey, argArgs, null, list(argElements)));
    }

    /**
     * @param argPromptKey the list prompt
     * @param argElements its elements
     * @param argSelectedIndices the elements chosen beforehand, or null
     * @param argComplete true if the op is done once the user has read the list
     * @param argExpectingBarcodeScan true if a scan is taken as the typed answer
     * @param argMultiSelect true if the user may choose several elements (the answer's data set)
     * @param argArgs the arguments of its texts
     * @return the op shows the list and waits for the choice
     */
    public IOpResponse getListPromptResponse(String argPromptKey, Object[] argElements, Integer[] argSelectedIndices,
            boolean argComplete, boolean argExpectingBarcodeScan, boolean argMultiSelect, IFormattable... argArgs) {
        PromptOverrideProperties overrides = new PromptOverrideProperties();
        if (argSelectedIndices != null && argSelectedIndices.length > 0) {
            overrides.setDefaultValue(argSelectedIndices);
        }
        overrides.setMultiSelect(argMultiSelect);
        return new OpResponse(argComplete ? OpStatus.COMPLETE_HALT : OpStatus.INCOMPLETE,
                new PromptRequest(argPromptKey, argArgs, overrides, list(argElements), argExpectingBarcodeScan));
    }

    /**
     * @param argPromptKey the list prompt
     * @param argElements its elements
     * @param argArgs the arguments of its texts
     * @return the op is done once the user has read the list
     */
    public IOpResponse getCompleteListPromptResponse(String argPromptKey, Object[] argElements,
            IFormattable... argArgs) {
        return new OpResponse(OpStatus.COMPLETE_HALT,
                new PromptRequest(argPromptKey, argArgs, null, list(argElements)));
    }

    /**
     * @param argFormKey the form
     * @param argModel its model
     * @return the op shows the form and waits for its actions
     */
    public IOpResponse getShowFormResponse(String argFormKey, IEditModel argModel) {
        return new OpResponse(OpStatus.INCOMPLETE, new ShowFormRequest(argFormKey, argModel));
    }

    /**
     * @param argFormKey the form
     * @param argModel its model
     * @param argActionGroup its actions
     * @return the op shows the form (editable) and waits for its actions
     */
    public IOpResponse getShowFormResponse(String argFormKey, IEditModel argModel, DataActionGroupKey argActionGroup) {
        return getShowFormResponse(argFormKey, argModel, argActionGroup, true);
    }

    /**
     * @param argFormKey the form
     * @param argModel its model
     * @param argActionGroup its actions
     * @param argEditable true if it may be changed
     * @return the op shows the form and waits for its actions
     */
    public IOpResponse getShowFormResponse(String argFormKey, IEditModel argModel, DataActionGroupKey argActionGroup,
            boolean argEditable) {
        return getShowFormResponse(argFormKey, argModel, argActionGroup, argEditable, null);
    }

    /**
     * @param argFormKey the form
     * @param argModel its model
     * @param argActionGroup its actions
     * @param argEditable true if it may be changed
     * @param argTabKey the tab shown
     * @return the op shows the form and waits for its actions
     */
    public IOpResponse getShowFormResponse(String argFormKey, IEditModel argModel, DataActionGroupKey argActionGroup,
            boolean argEditable, FormTabKey argTabKey) {
        return new OpResponse(OpStatus.INCOMPLETE,
                new ShowFormRequest(argFormKey, argModel, argActionGroup, argEditable, argTabKey));
    }

    /**
     * @param argFormKey the form
     * @param argModel its model
     * @return the op shows the form and is done
     */
    public IOpResponse getCompleteShowFormResponse(String argFormKey, IEditModel argModel) {
        return new OpResponse(OpStatus.COMPLETE, new ShowFormRequest(argFormKey, argModel));
    }

    /**
     * @param argFormKey the form
     * @param argModel its model
     * @param argActionGroup its actions
     * @param argEditable true if it may be changed
     * @return the op changes the form shown and waits for its actions
     */
    public IOpResponse getChangeFormResponse(String argFormKey, IEditModel argModel, DataActionGroupKey argActionGroup,
            boolean argEditable) {
        return getChangeFormResponse(argFormKey, argModel, argActionGroup, argEditable, null, false);
    }

    /**
     * @param argFormKey the form
     * @param argModel its model
     * @param argActionGroup its actions
     * @param argEditable true if it may be changed
     * @param argTabKey the tab shown
     * @return the op changes the form shown and waits for its actions
     */
    public IOpResponse getChangeFormResponse(String argFormKey, IEditModel argModel, DataActionGroupKey argActionGroup,
            boolean argEditable, FormTabKey argTabKey) {
        return getChangeFormResponse(argFormKey, argModel, argActionGroup, argEditable, argTabKey, false);
    }

    /**
     * @param argFormKey the form
     * @param argModel its model
     * @param argActionGroup its actions
     * @param argEditable true if it may be changed
     * @param argTabKey the tab shown
     * @param argComplete true if the op is done, false if it waits for the form's actions
     * @return the op changes the form shown
     */
    public IOpResponse getChangeFormResponse(String argFormKey, IEditModel argModel, DataActionGroupKey argActionGroup,
            boolean argEditable, FormTabKey argTabKey, boolean argComplete) {
        return new OpResponse(argComplete ? OpStatus.COMPLETE : OpStatus.INCOMPLETE,
                new ChangeFormRequest(argFormKey, argModel, argEditable, argActionGroup, argTabKey));
    }

    /**
     * @param argMessages the messages, or null to clear the message area
     * @return the op shows the messages and is done
     */
    public IOpResponse getShowMessageResponse(List<IMessage> argMessages) {
        return new OpResponse(OpStatus.COMPLETE, new InfoMessageRequest(argMessages));
    }

    /**
     * @param argChainKey the chain
     * @return the running chains end and the chain starts
     */
    public IOpResponse getStartChainResponse(OpChainKey argChainKey) {
        return getStartChainResponse(argChainKey, null);
    }

    /**
     * @param argChainKey the chain
     * @param argEvent the event handed to its first op
     * @return the running chains end and the chain starts
     */
    public IOpResponse getStartChainResponse(OpChainKey argChainKey, IXstEvent argEvent) {
        return new OpResponse(OpStatus.COMPLETE, new RunChainRequest(argChainKey, argEvent, XstChainActionType.START));
    }

    /**
     * @param argChainKey the chain
     * @return the op is done; the chain runs, then this chain goes on with its next op
     */
    public IOpResponse getCompleteStackChainResponse(OpChainKey argChainKey) {
        return getCompleteStackChainResponse(argChainKey, null);
    }

    /**
     * @param argChainKey the chain
     * @param argEvent the event handed to its first op
     * @return the op is done; the chain runs, then this chain goes on with its next op
     */
    public IOpResponse getCompleteStackChainResponse(OpChainKey argChainKey, IXstEvent argEvent) {
        return new OpResponse(OpStatus.COMPLETE, new RunChainRequest(argChainKey, argEvent, XstChainActionType.STACK));
    }

    /**
     * @param argChainKey the chain
     * @return the chain runs, then this op runs again (without event)
     */
    public IOpResponse getWaitStackChainResponse(OpChainKey argChainKey) {
        return getWaitStackChainResponse(argChainKey, null);
    }

    /**
     * @param argChainKey the chain
     * @param argEvent the event handed to its first op
     * @return the chain runs, then this op runs again (without event)
     */
    public IOpResponse getWaitStackChainResponse(OpChainKey argChainKey, IXstEvent argEvent) {
        return new OpResponse(OpStatus.WAIT, new RunChainRequest(argChainKey, argEvent, XstChainActionType.DEFAULT));
    }

    /** @return the op is done and the chain ends here (the ops after it do not run) */
    public IOpResponse completeCurrentChainResponse() {
        return new OpResponse(OpStatus.COMPLETE, new ChainControlRequest(false));
    }

    /** @return the chain is rolled back: its reversible ops are undone and it ends */
    public IOpResponse getOpChainRollBackRequest() {
        return new OpResponse(OpStatus.WAIT, new ChainControlRequest(true));
    }

    /**
     * @param argPrivileges the privileges the user must have
     * @param argMessage the message of the security prompt, or null
     * @return the security processing checks the privileges; the op gets the SecurityResponse
     */
    public IOpResponse getSecurityAuthorizeResponse(String[] argPrivileges, IFormattable argMessage) {
        return getSecurityAuthorizeResponse(argPrivileges, argMessage, AuthenticationStyle.ONE_STEP);
    }

    /**
     * @param argPrivileges the privileges the user must have
     * @param argMessage the message of the security prompt, or null
     * @param argStyle how the user is asked
     * @return the security processing checks the privileges; the op gets the SecurityResponse
     */
    public IOpResponse getSecurityAuthorizeResponse(String[] argPrivileges, IFormattable argMessage,
            AuthenticationStyle argStyle) {
        SecurityRequest request = new SecurityRequest(argPrivileges, SecurityRequest.AUTHORIZE, argStyle);
        request.setPromptMessage(argMessage);
        return new OpResponse(OpStatus.WAIT, request);
    }

    private static List<?> list(Object[] argElements) {
        return (argElements == null) ? null : Arrays.asList(argElements);
    }

    /**
     * Ends the current chain, or rolls it back.
     */
    private static final class ChainControlRequest extends AbstractCustomOpRequest {
        private static final long serialVersionUID = 1L;
        private final boolean _rollback;

        ChainControlRequest(boolean argRollback) {
            _rollback = argRollback;
        }

        @Override
        public void handleRequest(IXstEventListener argListener) {
            if (_rollback) {
                ((OpChainProcessor) argListener).processRollback();
            }
            else {
                ((OpChainProcessor) argListener).completeCurrentChain();
            }
        }
    }
}
