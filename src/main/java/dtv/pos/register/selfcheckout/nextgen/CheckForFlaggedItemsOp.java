/*
 * Runs the configured validation rules against the triggering event and, when any fail, shows an
 * error prompt whose details list each failed rule's message; otherwise the op completes. The
 * prompt key depends on whether an associate is logged in, and the lights change to show a problem
 * only when the customer key is chosen. After the prompt, an action keyed REMOVE_ITEMS launches
 * the configured removal chain, either by starting it or by stacking it as configured. Any other
 * response falls back to the base class handling.
 */
package dtv.pos.register.selfcheckout.nextgen;

import dtv.hardware.lights.ILightsManager;
import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;
import dtv.pos.common.OpChainKey;
import dtv.pos.framework.action.type.XstChainActionType;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.ui.prompt.PromptOverrideProperties;
import dtv.pos.framework.validation.ValidationWithoutPromptOp;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.action.IXstDataActionKey;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.IValidationResultList;
import dtv.ui.swing.text.IValidationResultsStyler;
import dtv.util.StringUtils;

import javax.inject.Inject;

public class CheckForFlaggedItemsOp extends ValidationWithoutPromptOp {
    @Inject
    private ILightsManager _lightsMgr;
    /**
     * Action key that the response to the error prompt is compared against; it is resolved once
     * per instance from its name.
     */
    private IXstDataActionKey REMOVE_ITEMS_KEY = XstDataActionKey.valueOf("REMOVE_ITEMS");

    private String _errorPromptKey;
    private String _associateErrorPromptKey;
    private String _removeFlaggedItemsChain;
    /**
     * Defaults to STACK, so without a RemoveChainActionType parameter the removal chain is
     * stacked; only START makes it a started chain.
     */
    private XstChainActionType _removeChainActionType = XstChainActionType.STACK;
    /**
     * Consulted each time a prompt key is picked, so the choice follows whoever is logged in at
     * that moment.
     */
    private IsAssociateLoggedIn _isAssociateLoggedIn = new IsAssociateLoggedIn();

    @Override
    public IOpResponse runValidationCheck(IXstEvent argEvent, String argFailedPrompt) {
        // A null result list is handled the same as all rules passing: the op completes.
        IValidationResultList results = _validationHelper.applyValidationRules(argEvent, getValidationRules(), false);
        if (results != null && !results.isValid() ) {
            // Builds one line per invalid result from its view-formatted message, so two failed
            // rules give a two-line problem text.
            IValidationResultsStyler styler = new IValidationResultsStyler() {
                public String getProblemDetails() {
                    String problems = "";
                    for(IValidationResult result : results.getInvalidResults()) {

                        problems = StringUtils.appendLine(problems,
                                result.getMessage().toString(OutputContextType.VIEW));
                    }

                    return problems;
                }

                public IValidationResult[] getValidationResults() {
                    return results.getInvalidResults();
                }
            };

            PromptOverrideProperties overrides = new PromptOverrideProperties();
            overrides.setPromptStyler(styler);
            setOpState(ERROR_MESSAGE_PROMPT);
            String errorPrompt = getErrorPromptKey(argEvent);
            // Lights signal a problem only for the customer key; when the associate key is
            // returned the lights are left unchanged.
            if(_errorPromptKey.equals(errorPrompt)) {
                _lightsMgr.changeLightsToIndicateProblem();
            }
            // No format arguments are passed; the failure text reaches the prompt only through the
            // styler in the overrides.
            return HELPER.getPromptResponse(errorPrompt, overrides, new IFormattable[0]);
        }

        return HELPER.completeResponse();
    }

    @Override
    public void setParameter(String argName, String argValue) {
        // Names are matched case-sensitively, and unknown names go to the base class so its own
        // parameters still apply.
        if ("ErrorPromptKey".equals(argName)) {
            _errorPromptKey = argValue;
        } else if ("AssociateErrorPromptKey".equals(argName)) {
            _associateErrorPromptKey = argValue;
        } else if ("RemoveFlaggedItemsChain".equals(argName)) {
            _removeFlaggedItemsChain = argValue;
        } else if ("RemoveChainActionType".equals(argName)) {
            // After the prompt, only START starts the chain; every other resolved type completes
            // by stacking it.
            _removeChainActionType = XstChainActionType.forName(argValue);
        } else {
            super.setParameter(argName, argValue);
        }
    }

    @Override
    protected String getErrorPromptKey(IXstEvent argEvent) {
        // The associate key needs both an associate logged in and a configured
        // AssociateErrorPromptKey; for example, with an associate but no such parameter, the
        // customer key is returned.
        if(_isAssociateLoggedIn.shouldRun() && _associateErrorPromptKey != null) {
            return _associateErrorPromptKey;
        } else {
            return _errorPromptKey;
        }
    }

    @Override
    protected IOpResponse handleAfterErrorMsgPrompt(IXstEvent argEvent) {
        if (argEvent instanceof IXstDataAction) {
            if (REMOVE_ITEMS_KEY.equals(((IXstDataAction) argEvent).getActionKey())) {
                // The chain name from RemoveFlaggedItemsChain is resolved only when the remove
                // response arrives.
                OpChainKey removeChain = OpChainKey.valueOf(_removeFlaggedItemsChain);
                if(_removeChainActionType.equals(XstChainActionType.START)) {
                    return HELPER.getStartChainResponse(removeChain);
                } else {
                    return HELPER.getCompleteStackChainResponse(removeChain);
                }
            }
        }
        return super.handleAfterErrorMsgPrompt(argEvent);
    }
}
