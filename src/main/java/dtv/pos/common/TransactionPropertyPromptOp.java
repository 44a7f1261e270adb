package dtv.pos.common;

import dtv.i18n.IFormattable;
import dtv.pos.framework.action.XstDataAction;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.form.FormConstants;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.framework.op.OpState;
import dtv.pos.framework.ui.prompt.PromptOverrideProperties;
import dtv.pos.framework.validation.ValidationRuleList;
import dtv.pos.framework.validation.ValidationRuleListFactory;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IOpState;
import dtv.pos.iframework.op.IReversibleOp;
import dtv.pos.iframework.op.OpStatus;
import dtv.pos.ui.text.TextFieldInputType;
import dtv.util.NumberUtils;
import dtv.util.StringUtils;
import dtv.util.config.ConfigUtils;
import dtv.xst.dao.com.CodeLocator;
import dtv.xst.dao.com.ICodeValue;
import dtv.xst.dao.com.ITransactionPropertyPrompt;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.trn.IPosTransactionProperty;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Prompts for all configured and applicable transaction properties prompts and applies them to the
 * current transaction.
 *
 */
@SuppressWarnings({"deprecation", "unchecked", "rawtypes"})
public class TransactionPropertyPromptOp extends AbstractPromptOp implements IReversibleOp {
    private static final Logger LOG = LogManager.getLogger(TransactionPropertyPromptOp.class);

    /**
     * Parameter used to set the state in which the op should run.
     */
    private static final String PARAM_TRANSACTION_STATE = "TransactionState";
    // When true, the op can apply even if the transaction has no positive sale count.
    private static final String PARAM_PROMPT_WITHOUT_SALE_LINES = "PromptWithoutSaleLines";
    // Set on the first exec call. Any other non-null state means a prompt response is being
    // handled, so the loop leaves out the last prompt.
    private static final IOpState PROCESSING = new OpState("PROCESSING");

    // Default key for LIST prompts that have no prompt key of their own.
    private String TRANSACTION_PROPERTY_LIST = "TRANSACTION_PROPERTY_LIST";

    // Key used for every prompt method code other than LIST.
    private String TRANSACTION_PROPERTY = "TRANSACTION_PROPERTY";

    // Passed to the helper to choose the effective prompts. It stays null unless the
    // TransactionState parameter is set.
    private String _transactionState = null;
    private boolean _promptWithoutSaleLines = false;
    // The prompt being shown. It is null before any prompt is chosen and after reversal;
    // handleOpExec then completes without prompting.
    private ITransactionPropertyPrompt _transactionProp = null;
    // Index into _transactionPropProperties. It is reset to 0 whenever isOperationApplicable loads
    // a new list.
    private int _transactionPropIdx = 0;
    // Properties removed by resetTransactionProperties, kept so that each prompt can prefill the
    // value it had before.
    private List<IPosTransactionProperty> _propPreviousValue = null;
    // Set only by isOperationApplicable, and only to a non-empty list.
    private List<ITransactionPropertyPrompt> _transactionPropProperties = null;

    @Inject
    private ValidationRuleListFactory _validationBeanLocator;

    /**
     * Returns the default prompt key.
     *
     * @return the default prompt key.
     */
    public String getDefaultPromptKey() {
        // LIST prompts use their configured key when it is non-empty. Every other method code
        // shares the generic key.
        if (TransactionPropertyPromptType.LIST.matches(_transactionProp.getPromptMethodCode())) {
            return StringUtils.isEmpty(_transactionProp.getPromptKey()) ? TRANSACTION_PROPERTY_LIST
                    : _transactionProp.getPromptKey();
        }

        return TRANSACTION_PROPERTY;
    }

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IOpResponse resp;
        ITransactionPropertyPrompt prop;
        int idx;
        int size;

        // if this is the first call clear any persisted values, set up the opstate:
        if (getOpState() == null) {
            setPromptIdx(0);
            setOpState(PROCESSING);
            // Each run starts at prompt 0 with a fresh map of entered values, so answers from an
            // earlier run are dropped.
            setScopedValue(ValueKeys.CURRENT_TRANS_PROMPT_PROPERTIES, new HashMap<>());
        }

        List<ITransactionPropertyPrompt> promptProps = getTransactionPromptList();
        resp = null;
        prop = null;
        idx = getPromptIdx();

        // if there's an opstate we know we wont have to process the last prompt (that's what we're
        // doing now).
        size = getOpState() != null && !getOpState().equals(PROCESSING) ? promptProps.size() - 1
                : promptProps.size();

        // A recognised method code always returns from inside the loop. An unrecognised one is
        // logged and skipped.
        for (int i = idx; i < size; i++) {
            prop = promptProps.get(idx);

            String methCode = prop.getPromptMethodCode();
            if (prop != null && TransactionPropertyPromptType.forName(methCode) != null) {
                // Stop processing and build a chain response, which must be handled by the caller.
                // If we need to handle prompt response, we store the index to enable
                // retrieving the correct prompt method code on response handling.
                if (methCode.equalsIgnoreCase(TransactionPropertyPromptType.CHAIN.name())) {
                    // The index advances before returning, so the next exec resumes after this
                    // chain instead of running it again.
                    idx = incrementPromptIdx(idx);
                    return HELPER.getWaitStackChainResponse(OpChainKey.valueOf(prop.getChainKey()));
                }
                _transactionProp = prop;
                // The first prompt shown (nothing answered yet) is shown by handleInitialState;
                // the base op drives the others. On COMPLETE the next prompt is returned
                // directly; any other status is passed back unchanged.
                resp = getOpState() == PROCESSING ? handleInitialState(argEvent) : super.handleOpExec(argEvent);
                if (resp.getOpStatus().equals(OpStatus.COMPLETE)) {
                    // The next prompt shown is the next one with a recognised method code.
                    do {
                        idx = incrementPromptIdx(idx);
                    } while (idx < promptProps.size()
                            && TransactionPropertyPromptType.forName(promptProps.get(idx).getPromptMethodCode()) == null);
                    if (idx >= promptProps.size()) {
                        return resp;
                    }
                    prop = promptProps.get(idx);
                    methCode = prop.getPromptMethodCode();
                    if (TransactionPropertyPromptType.CHAIN.matches(methCode)) {
                        // As above: the chain runs and the next exec resumes after it.
                        incrementPromptIdx(idx);
                        return HELPER.getWaitStackChainResponse(OpChainKey.valueOf(prop.getChainKey()));
                    }
                    _transactionProp = prop;
                    return getPromptResponseInternal(argEvent, prop);
                } else {
                    return resp;
                }
            } else {
                // The <NULL> text keeps the warning readable when the property code is missing.
                String code = prop.getPromptPropertyCode() != null ? prop.getPromptPropertyCode()
                        : "<NULL>";
                LOG.warn(
                        "Customer Property Code [" + code
                                + "] is null or does not have an applicable prompt method code");
                idx = incrementPromptIdx(idx);
            }
        }

        // Here if no designated properties, on last entry, or back from a chain that was last.
        if (_transactionProp == null || idx >= promptProps.size()) {
            // No prompt was ever chosen, or none is left after the chain, so there is nothing
            // to show or record.
            return HELPER.completeResponse();
        } else {
            return super.handleOpExec(argEvent);
        }

    }

    @Override
    public IOpResponse handleOpReverse(IXstEvent argEvent) {
        // Reversal forgets the current prompt and index. It removes properties matching the
        // prompts and keeps their values as defaults for the next run.
        _transactionProp = null;
        setPromptIdx(0);
        resetTransactionProperties();
        return HELPER.completeResponse();
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        String propVal = "";
        Object data = argEvent.getData();

        // A DefaultCodeImpl records its description and any other code value records its code.
        // Anything else uses the text saved by handlePromptEvent.
        if (data instanceof DefaultCodeImpl) {
            DefaultCodeImpl code = (DefaultCodeImpl)data;
            propVal = code.getDescription();
        } else if (data instanceof ICodeValue) {
            ICodeValue code = (ICodeValue)data;
            propVal = code.getCode();
        } else {
            propVal = (String)getScopedValue(ValueKeys.ENTERED_TRANSACTION_PROPERTY);
            // Blank text from a data action other than ACCEPT records the action key's string
            // instead of an empty value.
            if (propVal.trim().length() == 0 && argEvent instanceof XstDataAction) {
                XstDataAction dataAction = (XstDataAction)argEvent;
                // Example passed Null Data
                if (!dataAction.getActionKey().equals(XstDataActionKey.ACCEPT)) {
                    // Example Back Button CANCEL
                    propVal = dataAction.getActionKey().toString();
                }
            }

        }
        String propCode = _transactionProp.getPromptPropertyCode();
        // Values are keyed by property code, so a repeated code overwrites the earlier value.
        addPropertyToTransaction(propCode, propVal);

        // Reset, as an entered property
        clearScopedValue(ValueKeys.ENTERED_TRANSACTION_PROPERTY);

        return HELPER.completeResponse();
    }

    @Override
    public boolean isOperationApplicable() {
        IPosTransaction transaction = _transactionScope.getTransaction();

        // Here if we actually need to have a sale or return transaction.
        if (!_promptWithoutSaleLines && transaction != null) {
            // Unless PromptWithoutSaleLines is set, a transaction without a positive sale count
            // skips all prompts. With no transaction this check is skipped.
            BigDecimal saleCount = TransactionHelper.getSaleCount(transaction);
            if (!NumberUtils.isPositive(saleCount)) {
                return false;
            }
        }

        // ==== If here we have not determined a property and are determining it.
        List<ITransactionPropertyPrompt> effectivePrompts =
                TransactionPropertyPromptHelper.getInstance().getEffectiveTransactionPropertyPrompts(
                        _transDateProvider, _transactionState);
        // A null or empty prompt list makes the op not applicable.
        if (effectivePrompts != null && !effectivePrompts.isEmpty()) {
            _transactionPropProperties = effectivePrompts;
            _transactionPropIdx = 0;
            return true;
        } else {
            return false;
        }
    }

    /**
     * {@inheritDoc}
     * <p>
     * Applies the required rules and the configured validation rules of the current prompt.
     */
    @Override
    public IOpResponse runValidationCheck(IXstEvent argEvent, String argFailedPrompt) {
        // An optional prompt with no data passes without running any rule.
        if (!_transactionProp.getRequired() && argEvent.getData() == null) {
            return HELPER.completeResponse();
        }

        // Check Required
        ValidationRuleList ruleList = null;
        if (_transactionProp.getRequired()) {
            ruleList = _validationBeanLocator.getRuleList("transPropRequiredRules");
        }

        // Check Rules
        if (_transactionProp.getValidationRuleKey() != null
                && !_transactionProp.getValidationRuleKey().isEmpty()) {

            ValidationRuleList transValidRuleList =
                    _validationBeanLocator.getRuleList(_transactionProp.getValidationRuleKey());

            if (ruleList != null) {
                // Required rules come first, followed by the prompt's configured rules.
                ruleList.getRules().addAll(transValidRuleList.getRules());
            } else {
                ruleList = transValidRuleList;
            }
        }

        if (ruleList != null) {
            setValidationRules(ruleList.getRules());
        } else {
            // Cleared explicitly so that rules from an earlier prompt do not carry over.
            setValidationRules(null);
        }

        return super.runValidationCheck(argEvent, argFailedPrompt);
    }

    /**
     * Sets a parameter specific by the passed-in name and value
     *
     * @param argName
     * @param argValue
     */
    @Override
    public void setParameter(String argName, String argValue) {
        if (PARAM_TRANSACTION_STATE.equalsIgnoreCase(argName)) {
            _transactionState = argValue;
        } else if (PARAM_PROMPT_WITHOUT_SALE_LINES.equalsIgnoreCase(argName)) {
            _promptWithoutSaleLines = ConfigUtils.toBoolean(argValue);
        } else {
            super.setParameter(argName, argValue);
        }
    }

    /**
     * Records the property code and value in the scoped map of prompted transaction properties.
     */
    protected void addPropertyToTransaction(String argPropCode, String argPropVal) {
        // Relies on the map created by the first handleOpExec call.
        Map<String, String> map =
                (Map<String, String>)getScopedValue(ValueKeys.CURRENT_TRANS_PROMPT_PROPERTIES);
        map.put(argPropCode, argPropVal);
    }

    /**
     * Returns the prompt args used when building a prompt response. The arguments are the
     * prompt-title key and the prompt-message key.
     * <p>
     * {@inheritDoc}
     *
     * @see dtv.pos.framework.op.AbstractPromptOp#getPromptArgs(dtv.pos.iframework.event.IXstEvent)
     */
    @Override
    protected IFormattable[] getPromptArgs(IXstEvent argEvent) {
        // Missing title or message keys fall back to generic keys. The message receives the
        // property code as its argument.
        String title = _transactionProp.getPromptTitleKey() == null ? "_transPropDefaultTitle"
                : _transactionProp.getPromptTitleKey();
        String msg = _transactionProp.getPromptMessageKey() == null ? "_transPropDefaultMsg"
                : _transactionProp.getPromptMessageKey();
        return new IFormattable[] {_formattables.getTranslatable(title),
                _formattables.getTranslatable(msg, new IFormattable[] {
                        _formattables.getSimpleFormattable(_transactionProp.getPromptPropertyCode())
                })};
    }

    /**
     * Returns the prompt configuration for the prompt determined by the
     * argProperty/argPromptCode/argEditPattern combination.
     */
    protected PromptOverrideProperties getPromptConfig(ITransactionPropertyPrompt argProperty,
            String argPromptMethodCode, String argPromptEditPattern) {
        PromptOverrideProperties overrides = new PromptOverrideProperties();
        // A method code that names no text input type falls back to SIMPLE.
        TextFieldInputType type = TextFieldInputType.forName(argPromptMethodCode);

        if (type == null) {
            type = TextFieldInputType.SIMPLE;
        }

        overrides.setInputType(type);

        String propertyCode = argProperty.getPromptPropertyCode();

        // If several earlier properties share the code, the last one in the list sets the default.
        if (_propPreviousValue != null && propertyCode != null) {
            for (IPosTransactionProperty prevValue : _propPreviousValue) {
                if (propertyCode.equals(prevValue.getPropertyCode())) {
                    overrides.setDefaultValue(prevValue.getStringValue());
                }
            }
        }

        return overrides;
    }

    /**
     * Returns the current transaction property prompter index.
     *
     * @return the current transaction property prompt index
     */
    protected int getPromptIdx() {
        return _transactionPropIdx;
    }

    /**
     * Returns the prompt response with the correct method code and edit pattern as retrieved from
     * the argProperty. The prompt may be a list prompt, a prompt key or a prompt configured with
     * overrides.
     *
     * @param argEvent the event which triggered this call to handle the op.
     * @param argProperty the transaction property prompt.
     * @return a prompt response for the transaction property.
     */
    protected IOpResponse getPromptResponseInternal(IXstEvent argEvent,
            ITransactionPropertyPrompt argProperty) {
        String methCode = argProperty.getPromptMethodCode();
        String editPattern = argProperty.getPromptEditPattern();

        if (TransactionPropertyPromptType.LIST.matches(methCode)) {
            // LIST offers the code values of the property's code category for the current
            // organization.
            Object[] listElements = CodeLocator
                    .getCodeValues(ConfigurationMgr.getOrganizationId(),
                            argProperty.getCodeCategory())
                    .toArray();
            return HELPER.getListPromptResponse(getDefaultPromptKey(), listElements,
                    getPromptArgs(argEvent));
        } else if (TransactionPropertyPromptType.PROMPT_KEY.matches(methCode)) {
            // PROMPT_KEY shows the configured prompt as is, with no prompt args.
            return HELPER.getPromptResponse(argProperty.getPromptKey());
        }

        // Every other method code becomes a text prompt built from the input-type and
        // default-value overrides.
        PromptOverrideProperties overrides = getPromptConfig(argProperty, methCode, editPattern);
        return HELPER.getPromptResponse(getDefaultPromptKey(), overrides, getPromptArgs(argEvent));
    }

    /**
     * Gets the current list of prompts
     *
     * @return the current list of transaction property prompts
     */
    protected List<ITransactionPropertyPrompt> getTransactionPromptList() {
        return _transactionPropProperties;
    }

    /**
     * Completes the op when a continue data action is received, defers processing of all other data
     * to super
     * <p>
     * {@inheritDoc}
     *
     * @see dtv.pos.framework.op.AbstractPromptOp#handleDataAction(dtv.pos.iframework.action.IXstDataAction)
     */
    @Override
    protected IOpResponse handleDataAction(IXstDataAction argEvent) {
        // A CONTINUE action completes the op without recording a value.
        return FormConstants.CONTINUE.equals(argEvent.getActionKey()) ? HELPER.completeResponse()
                : super.handleDataAction(argEvent);
    }

    /**
     * Returns the prompt for the inital state.
     * <p>
     * {@inheritDoc}
     *
     * @see dtv.pos.framework.op.AbstractPromptOp#handleInitialState(dtv.pos.iframework.event.IXstEvent)
     */
    @Override
    protected IOpResponse handleInitialState(IXstEvent argEvent) {
        // The state is set before the prompt is built, so the next event is handled as a response
        // to it.
        setOpState(POST_PROMPT);
        if (LOG.isDebugEnabled()) {
            LOG.debug("Returning prompt response for the key " + getDefaultPromptKey());
        }
        List<ITransactionPropertyPrompt> promptProps = getTransactionPromptList();
        ITransactionPropertyPrompt prop = promptProps.get(getPromptIdx());
        _transactionProp = prop;
        // Existing values for these prompts are removed before the first prompt is shown and kept
        // as defaults.
        resetTransactionProperties();
        return getPromptResponseInternal(argEvent, prop);
    }

    /**
     * Stores the entered data in scope and then defers to super for processing.
     * <p>
     * {@inheritDoc}
     *
     * @see dtv.pos.framework.op.AbstractPromptOp#handlePromptEvent(dtv.pos.iframework.event.IXstEvent)
     */
    @Override
    protected IOpResponse handlePromptEvent(IXstEvent argEvent) {
        // The typed text is kept in scope for handlePromptResponse and the validation rules, which
        // read it from there.
        setScopedValue(ValueKeys.ENTERED_TRANSACTION_PROPERTY, argEvent.getStringData());
        return super.handlePromptEvent(argEvent);
    }

    /**
     * Increments the transaction property prompter index and returns the new index.
     *
     * @param argIdx the current prompt index.
     * @return the incremented prompt index.
     */
    protected int incrementPromptIdx(int argIdx) {
        int idx = argIdx + 1;
        _transactionPropIdx = idx;
        return idx;
    }

    /**
     * Removes the transaction properties matching the configured prompts and remembers them as the
     * previously entered values, used as prompt defaults.
     */
    protected void resetTransactionProperties() {
        IPosTransaction trans = _transactionScope.getTransaction();
        if (trans != null) {
            List<ITransactionPropertyPrompt> prompts = getTransactionPromptList();
            List<IPosTransactionProperty> oldProps = trans.getProperties();

            List<IPosTransactionProperty> tempList = new ArrayList<IPosTransactionProperty>();
            if (oldProps != null && prompts != null) {
                for (IPosTransactionProperty properties : oldProps) {
                    for (ITransactionPropertyPrompt prompt : prompts) {
                        // The break stops a property from being added twice when several prompts
                        // share its code.
                        if (properties.getPropertyCode().equals(prompt.getPromptPropertyCode())) {
                            tempList.add(properties);
                            break;
                        }
                    }
                }
                // Replaced only when both lists exist. Otherwise the earlier defaults stay in
                // place.
                _propPreviousValue = tempList;
                // Properties are removed after the scan, so the list being iterated is not changed
                // during iteration.
                for (IPosTransactionProperty properties : tempList) {
                    trans.removePosTransactionProperty(properties);
                }
            }
        }
    }

    /**
     * Sets the prompt index.
     *
     * @param idx the index to set.
     * @return the index that was set.
     */
    protected int setPromptIdx(int idx) {
        _transactionPropIdx = idx;
        return idx;
    }
}
