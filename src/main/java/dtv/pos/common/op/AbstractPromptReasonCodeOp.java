package dtv.pos.common.op;

import dtv.i18n.IFormattable;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractListPromptOp;
import dtv.pos.framework.op.OpState;
import dtv.pos.framework.scope.ValueKey;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IOpState;
import dtv.util.StringUtils;
import dtv.xst.dao.com.CodeLocator;
import dtv.xst.dao.com.IReasonCode;

import java.util.Collection;

/**
 * Prompts the user for a reason code to associate with the current operation.
 */
public abstract class AbstractPromptReasonCodeOp extends AbstractListPromptOp {

    /**
     * When set to a valid reason type code, the prompt will only
     * show reason codes of the specified type.
     */
    private static final String PARAM_REASON_TYPE = "ReasonTypeCode";
    /**
     * When set, the prompt will only show reason codes which are children of the specified
     * parent reason code.
     */
    private static final String PARAM_PARENT_CODE = "ParentCode";

    /**
     * Compared case-insensitively with the reason code's comment indicator. PROMPT asks for an
     * optional comment, and REQUIRED asks for one that must not be empty.
     */
    private static final String IND_COMMENT_PROMPTED = "PROMPT";
    private static final String IND_COMMENT_REQUIRED = "REQUIRED";

    /** Prompt key for the list of reason codes. */
    protected String REASON_CODE_LIST_PROMPT = "REASON_CODE_LIST";

    /** Prompt key for showing the customer message of the selected reason code. */
    protected String REASON_CUSTOMER_MESSAGE  = "REASON_CUSTOMER_MESSAGE";

    /** Used to display an error message within the context of displaying a non-error prompt **/
    protected String VALIDATION_ERROR_MESSAGE = "VALIDATION_ERROR_MESSAGE";

    /** Op state representing a reason code has been selected. */
    protected final IOpState CODE_SELECTED = new OpState("CODE_SELECTED");

    /** Op state representing when a comment has been prompted for a selected reason code. */
    protected final IOpState COMMENT_PROMPT = new OpState("COMMENT_PROMPT");

    /** Op state used for indicating that it is necessary to present the entry required prompt. */
    protected final IOpState COMMENT_REQUIRED_PROMPT = new OpState("COMMENT_REQUIRED_PROMPT");

    /** Op state used for indicating that a message was presented to the customer/cashier. */
    protected final IOpState NOTIFY_PROMPT = new OpState("NOTIFY_PROMPT");

    /**
     * The type and parent code go to CodeLocator exactly as set, so a parameter overrides the
     * category given to the constructor.
     */
    private String reasonTypeCode_ = null;
    private String parentCode_ = null;
    /**
     * The selected code is stored under this key. Only the two-argument constructor replaces the
     * default.
     */
    private ValueKey<IReasonCode> reasonCodeValueKey_ = ValueKeys.SELECTED_REASON_CODE;

    /**
     * Default constructor. Allows for any reason type code.
     */
    public AbstractPromptReasonCodeOp() {}

    /**
     * Constructs a prompter which only allows reason codes with the specified category. Value
     * stored into scope will under key {@link ValueKeys#SELECTED_REASON_CODE}.
     *
     * @param argCategory the reason type category for the list of reason codes
     */
    protected AbstractPromptReasonCodeOp(String argCategory) {
        reasonTypeCode_ = argCategory;
    }

    /**
     * Constructs a prompter which only allows reason codes with the specified category.
     *
     * @param argCategory the reason type category for the list of reason codes
     * @param argReasonCodeValueKey the key for storing the selected reason code value
     */
    protected AbstractPromptReasonCodeOp(String argCategory,
                                         ValueKey<IReasonCode> argReasonCodeValueKey) {
        // The category is set first, and then the storage key is replaced.
        this(argCategory);
        reasonCodeValueKey_ = argReasonCodeValueKey;
    }

    @Override
    public final String getDefaultPromptKey() {
        String result = null;
        if (getOpState() == POST_PROMPT) {
            result = getReasonCodePromptKey();
        } else if (getOpState() == COMMENT_PROMPT) {
            result = getCommentPromptKey();
        }
        return result;
    }

    @Override
    public IOpResponse handleOpExec(final IXstEvent argEvent) {
        // Handles the comment and notify steps here. Any other state falls through to the
        // list-prompt handling in the base class.
        IOpState state = getOpState();
        if (state == COMMENT_PROMPT) {
            IReasonCode reason = getScopedValue(reasonCodeValueKey_);
            // A null event counts as no comment entered.
            String comment = argEvent != null ? argEvent.getStringData() : null;

            // An empty comment is rejected only when the indicator is REQUIRED. A PROMPT comment
            // may be empty and is stored as entered.
            if (StringUtils.isEmpty(comment) && isCommentRequired(reason)) {
                // The next exec arrives in COMMENT_REQUIRED_PROMPT, which shows the comment prompt
                // again after the error message.
                setOpState(COMMENT_REQUIRED_PROMPT);
                return HELPER.getPromptResponse(VALIDATION_ERROR_MESSAGE,
                                                _formattables.getTranslatable("_entryIsRequired"));
            }

            // The comment is stored before any customer message is shown, so it is saved even when
            // a message follows.
            setComment(comment);

            if (reason != null && reason.getCustomerMessage() != null) {
                setOpState(NOTIFY_PROMPT);
                return HELPER.getPromptResponse(REASON_CUSTOMER_MESSAGE,
                        _formattables.getLiteral(reason.getCustomerMessage()));
            } else {
                return HELPER.completeResponse();
            }
        } else if (state == COMMENT_REQUIRED_PROMPT) {
            // The state is switched back first so that getDefaultPromptKey returns the comment key
            // rather than null.
            setOpState(COMMENT_PROMPT);
            return getPromptResponse(argEvent, getDefaultPromptKey(), getPromptArgs(argEvent));
        } else if (state == NOTIFY_PROMPT) {
            // The customer message has been shown, so the op ends here.
            return HELPER.completeResponse();
        }

        return super.handleOpExec(argEvent);
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        Object[] data = (Object[]) argEvent.getDataSet();
        IReasonCode reason = (IReasonCode) data[0];

        // Check if there are child reason codes and prompt if necessary
        Collection<?> children = CodeLocator.getReasonCodes(ConfigurationMgr.getOrganizationId(),
                                                            reason.getReasonTypeCode(),
                                                            reason.getReasonCode());
        // Selecting a code that has children lists those children. The state is not changed, so
        // the next selection comes back here, one level deeper each time until a code with no
        // children is chosen.
        if (!children.isEmpty()) {
            return HELPER.getListPromptResponse(getDefaultPromptKey(),
                                                children.toArray(),
                                                new IFormattable[0]);
        }

        // CODE_SELECTED is kept only when no comment prompt or customer message follows.
        setOpState(CODE_SELECTED);
        setSelectedCode(reason);
        if (reason != null && isCommentPrompted(reason)) {
            // The state must be set before getDefaultPromptKey, or the list key would be returned
            // instead of the comment key.
            setOpState(COMMENT_PROMPT);
            return HELPER.getPromptResponse(getDefaultPromptKey(), getPromptArgs(argEvent));
        } else if (reason != null && reason.getCustomerMessage() != null) {
            setOpState(NOTIFY_PROMPT);
            return HELPER.getPromptResponse(REASON_CUSTOMER_MESSAGE,
                    _formattables.getLiteral(reason.getCustomerMessage()));
        } else {
            return HELPER.completeResponse();
        }
    }

    @Override
    public boolean isOperationApplicable() {
        Boolean skip = this.getScopedValue(ValueKeys.SKIP_REASON_CODE_SELECTION);
        // The op is skipped only when the scoped flag is TRUE. A null or FALSE flag runs it.
        return skip == null || skip != true;

    }

    @Override
    public void setParameter(final String argName, final String argValue) {
        // Parameter names are matched case-insensitively. Unknown names go to the base class.
        if (PARAM_REASON_TYPE.equalsIgnoreCase(argName)) {
            reasonTypeCode_ = argValue;
        } else if (PARAM_PARENT_CODE.equalsIgnoreCase(argName)) {
            parentCode_ = argValue;
        } else {
            super.setParameter(argName, argValue);
        }
    }

    /**
     * Returns a key for prompting a comment for the currently selected reason code.
     *
     * @return the string key for the comment prompt
     */
    protected String getCommentPromptKey() {
        return "ENTER_COMMENT";
    }

    /**
     * Returns the string prompt key to use when the prompted list is empty (no reason codes
     * available). The default behavior is to return <code>null</code>.
     *
     * @return the prompt key for no reason codes available
     */
    protected String getEmptyListPromptKey() {
        return null;
    }

    @Override
    protected Object[] getPromptList(final IXstEvent argEvent) {
        Collection reasonTypes = CodeLocator.getReasonCodes(ConfigurationMgr.getOrganizationId(),
                                                            reasonTypeCode_, parentCode_);
        return reasonTypes.toArray();
    }

    /**
     * Returns the prompt to use for obtaining the reason code.
     *
     * @return the string key for the main reason code prompt
     */
    protected String getReasonCodePromptKey() {
        return REASON_CODE_LIST_PROMPT;
    }

    /**
     * Determines whether or not a comment should be prompted for a given {@code IReasonCode}.
     *
     * @param argReason the reason code to inspect
     * @return true if the comment should be prompted
     */
    protected boolean isCommentPrompted(IReasonCode argReason) {
        // REQUIRED also counts as prompted, so a required comment is always asked for.
        return IND_COMMENT_PROMPTED.equalsIgnoreCase(argReason.getCommentRequired())
                || isCommentRequired(argReason);
    }

    /**
     * Determines whether or not a comment is required for a given {@code IReasonCode}.
     *
     * @param argReason the reason code to inspect
     * @return true if the comment is required
     */
    protected boolean isCommentRequired(IReasonCode argReason) {
        return IND_COMMENT_REQUIRED.equalsIgnoreCase(argReason.getCommentRequired());
    }

    /**
     * Stores the comment entered by the cashier.
     *
     * @param comment the comment
     */
    protected void setComment(String comment) {
        // The comment always goes to ENTERED_COMMENT, even when the reason code uses a custom key.
        setScopedValue(ValueKeys.ENTERED_COMMENT, comment);
    }

    /**
     * Stores the selected code in scope.
     *
     * @param reason the selected {@code IReasonCode}
     */
    protected void setSelectedCode(IReasonCode reason) {
        setScopedValue(reasonCodeValueKey_, reason);
    }

    @Override
    protected boolean showListIfOne() {
        return true;
    }
}
