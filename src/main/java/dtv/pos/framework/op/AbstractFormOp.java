package dtv.pos.framework.op;

import dtv.i18n.IFormattable;
import com.micros.xstore.config.form.field.FieldType;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.form.FormAssembler;
import dtv.pos.framework.form.config.FormConfig;
import dtv.pos.framework.validation.ValidationHelper;
import dtv.pos.iframework.action.DataActionGroupKey;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.form.IEditModel;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IOpState;
import dtv.pos.iframework.op.IValidationOp;
import dtv.pos.iframework.validation.IValidationResultList;
import dtv.pos.iframework.validation.IValidationRule;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Base of the ops that show a form over an edit model. The first run offers its start event to
 * {@link #handleBeforeDataAction}; unless that answers it, the model is made and the event goes to
 * {@link #handleAfterDataAction} (by default the form is shown, state AFTER_REQUEST). Each later
 * event goes to {@link #handleBeforeDataAction}; when that
 * answers null (not handled there), a data action goes to {@link #handleDataAction} and, when
 * that answers null too, to {@link #handleDefaultDataAction} (EXIT and BACK leave the form; any
 * other action is validated and handed to {@link #handleFormResponse}); any other event goes to
 * {@link #handleAfterDataAction}. A failed validation shows the error prompt (state
 * VALIDATION_ERROR), after which the form is shown again; an answer other than OK to an error
 * prompt goes to {@link #handleDataAction} first.
 *
 * @param <T> the kind of edit model
 */
public abstract class AbstractFormOp<T extends IEditModel> extends Operation implements IValidationOp {

    /** The form is shown. */
    protected static final IOpState AFTER_REQUEST = new OpState("AFTER_REQUEST");
    /** A validation error prompt is shown. */
    protected static final IOpState VALIDATION_ERROR = new OpState("VALIDATION_ERROR");

    private static final String VALIDATION_ERROR_PROMPT = "VALIDATION_ERROR_MESSAGE";
    private static final String PARAM_ACTION_GROUP = "ActionGroup";
    private static final String PARAM_FORM_KEY = "FormKey";

    @Inject
    private ValidationHelper _validationHelper;
    @Inject
    private FormAssembler _formAssembler;

    private T _model;
    private String _formKey;
    private DataActionGroupKey _actionGroup = DataActionGroupKey.DEFAULT;
    private List<IValidationRule> _validationRules = new ArrayList<>();

    /** @return the key of the form shown: by default {@link #getBaseFormKey()} */
    protected String getFormKey() {
        return getBaseFormKey();
    }

    /** @return the description of the form's model (shown with the form), or null before it is made */
    protected IFormattable getModelDescription() {
        return (_model == null) ? null : _model.getModelDescription();
    }

    /** @return a new edit model for the form */
    protected abstract T createModel();

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        if (getOpState() == VALIDATION_ERROR) {
            // an answer other than OK to an error prompt of the op's own (RETRY...) is the op's to take
            if (argEvent instanceof IXstDataAction
                    && !XstDataActionKey.ACCEPT.equals(((IXstDataAction) argEvent).getActionKey())) {
                IOpResponse response = handleDataAction((IXstDataAction) argEvent);
                if (response != null) {
                    return response;
                }
            }
            setOpState(AFTER_REQUEST);
            return handleDisplayAgain();
        }
        // on the first run the start event (the action that started the chain...) is offered first too
        boolean first = getOpState() == null;
        IOpResponse response = handleBeforeDataAction(argEvent);
        if (response == null && (first || getOpState() == null)) {
            // the first run, or the op went back to its start (the answer to its own error prompt): the form is
            // shown anew; made first: an op's handleAfterDataAction may read what its createModel set
            getModel();
            response = handleAfterDataAction(argEvent);
            if (getOpState() == null) {
                // the answer to what the first run showed instead of the form (a prompt) is a later event
                setOpState(AFTER_REQUEST);
            }
            return response;
        }
        if (response == null && argEvent instanceof IXstDataAction) {
            response = handleDataAction((IXstDataAction) argEvent);
            if (response == null) {
                response = handleDefaultDataAction((IXstDataAction) argEvent);
            }
        }
        else if (response == null) {
            response = handleAfterDataAction(argEvent);
        }
        return response;
    }

    @Override
    public void setParameter(String argName, String argValue) {
        if (PARAM_ACTION_GROUP.equalsIgnoreCase(argName)) {
            _actionGroup = DataActionGroupKey.createForName(argValue);
        }
        else if (PARAM_FORM_KEY.equalsIgnoreCase(argName)) {
            _formKey = argValue;
        }
        else {
            super.setParameter(argName, argValue);
        }
    }

    private boolean _creatingModel;
    private boolean _madeOnFirstUse;
    private boolean _exitAsked;

    /**
     * The op runs from its start again (a backup went back to it): its model is made anew on first use, so
     * that what the op's first run puts in it before the form is shown (handleBeforeDataAction) is kept.
     */
    @Override
    public void resetOpState() {
        _model = null;
        super.resetOpState();
    }

    /**
     * @return the edit model shown: made on first use; null while {@link #createModel()} runs for the
     *         first time (a createModel that asks for an existing model to keep gets none)
     */
    protected T getModel() {
        if (_model == null && !_creatingModel) {
            _model = makeModel();
            _madeOnFirstUse = true;
        }
        return _model;
    }

    /* createModel(), flagged so that a getModel() called from inside it does not recurse */
    private T makeModel() {
        _creatingModel = true;
        try {
            return createModel();
        }
        finally {
            _creatingModel = false;
        }
    }

    /** @return the key of the form before any variant: the FormKey parameter */
    protected String getBaseFormKey() {
        return _formKey;
    }

    /** @return the actions shown with the form (the ActionGroup parameter, by default DEFAULT) */
    protected DataActionGroupKey getActionGroupKey() {
        return _actionGroup;
    }

    /** @return true if the form's fields may be changed */
    protected boolean isEditable() {
        return true;
    }

    /**
     * Makes a new model and shows the form.
     * @return the response
     */
    protected IOpResponse handleInitialState() {
        // a model a subclass made (getModel()) and filled before calling this is kept
        if (!_madeOnFirstUse) {
            _model = makeModel();
        }
        _madeOnFirstUse = false;
        setOpState(AFTER_REQUEST);
        return HELPER.getShowFormResponse(getFormKey(), _model, getActionGroupKey(), isEditable());
    }

    /**
     * Shows the form again with the model it has.
     * @return the response
     */
    protected IOpResponse handleDisplayAgain() {
        getModel();
        _madeOnFirstUse = false;
        // the actions follow the op's state as the op left it (e.g. an enrollment completed), before the form is
        // marked shown
        DataActionGroupKey group = getActionGroupKey();
        setOpState(AFTER_REQUEST);
        return HELPER.getShowFormResponse(getFormKey(), _model, group, isEditable());
    }

    /**
     * Takes an event that reached the form, before the form's own handling.
     * @param argEvent the event, or null
     * @return the response, or null when the event is not handled here (the form handles it)
     */
    protected IOpResponse handleBeforeDataAction(IXstEvent argEvent) {
        return null;
    }

    /**
     * Handles an action of the form.
     * @param argAction the action
     * @return the response, or null for the default handling ({@link #handleDefaultDataAction})
     */
    protected IOpResponse handleDataAction(IXstDataAction argAction) {
        return handleDefaultDataAction(argAction);
    }

    /**
     * The default handling of an action of the form: EXIT ({@link #handleExit}) and BACK leave the
     * form, and so does YES right after EXIT (the answer to a confirmation handleExit asked for);
     * OK to a form shown for viewing shows it again; any other action is validated and handed to
     * {@link #handleFormResponse}.
     * @param argAction the action
     * @return the response
     */
    protected IOpResponse handleDefaultDataAction(IXstDataAction argAction) {
        boolean exitAsked = _exitAsked;
        _exitAsked = false;
        if (XstDataActionKey.valueOf("EXIT").equals(argAction.getActionKey())) {
            _exitAsked = true;
            return handleExit();
        }
        // YES to the confirmation an op's handleExit() asked for leaves too
        if (XstDataActionKey.valueOf("BACK").equals(argAction.getActionKey())
                || (exitAsked && XstDataActionKey.YES.equals(argAction.getActionKey()))) {
            return HELPER.getBackupResponse();
        }
        // a form shown for viewing has no Save: an OK that reaches it answers a prompt the op showed in its place
        if (!isEditable() && XstDataActionKey.ACCEPT.equals(argAction.getActionKey())) {
            return handleDisplayAgain();
        }
        IOpResponse invalid = getFormValidityResponse(getModel());
        return (invalid != null) ? invalid : handleFormResponse(argAction);
    }

    /**
     * Handles the start event of the first run, and an event that is not an action of the form
     * (null when control comes back to the op): on the first run the form is shown
     * ({@link #handleInitialState}); later, it is shown again when the event is null, else the
     * event goes to {@link #handleFormResponse}.
     * @param argEvent the event, or null
     * @return the response
     */
    protected IOpResponse handleAfterDataAction(IXstEvent argEvent) {
        if (getOpState() == null) {
            return handleInitialState();
        }
        return (argEvent == null) ? handleDisplayAgain() : handleFormResponse(argEvent);
    }

    /**
     * Handles the accepted form.
     * @param argEvent the event that accepted it
     * @return the response; by default the model's changes are committed and the op is done
     */
    protected IOpResponse handleFormResponse(IXstEvent argEvent) {
        T model = getModel();
        if (model != null) {
            model.commitChanges();
        }
        return HELPER.completeResponse();
    }

    /** @return the response when the user leaves the form: back up */
    protected IOpResponse handleExit() {
        return HELPER.getBackupResponse();
    }

    /**
     * @param argModel the model
     * @return the results of the op's validation rules on the model's values and, when they pass, of
     *         the model's own validation (required fields, also those the form's configuration marks
     *         required, field validators)
     */
    protected IValidationResultList validateForm(T argModel) {
        IValidationResultList results = _validationHelper.applyValidationRules(null, getValidationRules());
        if (!results.isValid() || argModel == null) {
            return results;
        }
        FormConfig config = _formAssembler.getFormConfig(getFormKey());
        if (config != null) {
            for (FieldType field : config.getFields()) {
                if (field.isRequired() && argModel.getFieldDef(field.getResource()) != null) {
                    argModel.getFieldDef(field.getResource()).setRequired(true);
                }
                // a missing field is named by its label on the form
                if (field.getLabel() != null && argModel.getFieldDef(field.getResource()) != null) {
                    argModel.getFieldDef(field.getResource()).setLabel(field.getLabel());
                }
            }
        }
        return argModel.validate();
    }

    /**
     * @param argModel the model
     * @return null if the form is valid, else the response that shows why not
     */
    protected IOpResponse getFormValidityResponse(T argModel) {
        IValidationResultList results = validateForm(argModel);
        if (results == null || results.isValid()) {
            return null;
        }
        setOpState(VALIDATION_ERROR);
        return HELPER.getPromptResponse(VALIDATION_ERROR_PROMPT, results.getInvalidResults(0).getMessage());
    }

    @Override
    public List<IValidationRule> getValidationRules() {
        return _validationRules;
    }

    @Override
    public void setValidationRules(List<IValidationRule> argRules) {
        _validationRules = (argRules == null) ? new ArrayList<>() : argRules;
    }

    @Override
    public IOpResponse runValidationCheck(IXstEvent argEvent, String argFailedPrompt) {
        IValidationResultList results = _validationHelper.applyValidationRules(argEvent, getValidationRules());
        if (results.isValid()) {
            return HELPER.completeResponse();
        }
        setOpState(VALIDATION_ERROR);
        return HELPER.getPromptResponse(argFailedPrompt, results.getInvalidResults(0).getMessage());
    }
}
