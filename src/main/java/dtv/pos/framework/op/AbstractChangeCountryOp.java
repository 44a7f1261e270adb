package dtv.pos.framework.op;

import dtv.i18n.IFormattable;
import dtv.pos.common.OpChainKey;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.form.FormConstants;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.form.IEditModel;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.validation.IValidationResultList;

/**
 * Base of the form ops over an address whose country the user may change: the country chosen
 * is the country of the address lookup. The action SEARCH runs the address search chain
 * ({@link #getSearchChainKey()}); a form that fails its rules shows {@link #getPromptKey()}.
 *
 * @param <T> the kind of edit model
 */
public abstract class AbstractChangeCountryOp<T extends IEditModel> extends AbstractFormOp<T> {

    private IFormattable _invalidMessage;

    /** @return the key of the form */
    @Override
    protected abstract String getBaseFormKey();

    @Override
    protected String getFormKey() {
        return getBaseFormKey();
    }

    /** @return the prompt shown when the address fails the rules of the form */
    public String getPromptKey() {
        return "VALIDATION_ERROR_MESSAGE";
    }

    /**
     * @param argEvent the event of the run, or null
     * @return the arguments of the prompt: by default the message of the failed rule
     */
    protected IFormattable[] getPromptArgs(IXstEvent argEvent) {
        return new IFormattable[] {_invalidMessage};
    }

    /** @return the chain that searches an address for the form: ADDRESS_LOOKUP */
    protected OpChainKey getSearchChainKey() {
        return OpChainKey.valueOf("ADDRESS_LOOKUP");
    }

    @Override
    protected IOpResponse handleDataAction(IXstDataAction argAction) {
        if (FormConstants.SEARCH.equals(argAction.getActionKey())) {
            return HELPER.getWaitStackChainResponse(getSearchChainKey());
        }
        return super.handleDataAction(argAction);
    }

    @Override
    protected IOpResponse getFormValidityResponse(T argModel) {
        IValidationResultList results = validateForm(argModel);
        if (results == null || results.isValid()) {
            return null;
        }
        _invalidMessage = results.getInvalidResults(0).getMessage();
        setOpState(VALIDATION_ERROR);
        return HELPER.getPromptResponse(getPromptKey(), getPromptArgs(null));
    }

    /**
     * Sets the country of the address.
     * @param argCountry the country code, or null
     */
    protected void setSelectedCountry(String argCountry) {
        if (argCountry != null) {
            setScopedValue(ValueKeys.ADDRESS_LOOKUP_COUNTRY, argCountry);
        }
    }
}
