/*
 * Checks that the customer is old enough for the current item whenever the item's minimum customer
 * age is above zero. The prompt-for-birth-date setting picks the mode: the op either prompts for a
 * date of birth (state POST_BIRTH_DATE) or asks for a yes/no confirmation (state POST_PROMPT).
 * handleOpExec routes each event by op state. handleInitialState first reuses a birth date already
 * on the transaction. handleBirthDate compares an entered date with getMinValidBirthDate, and
 * handleDataAction handles the confirmation. On success the transaction, created as a retail sale
 * if absent, gets the birth date, and the current sale line gets ENTRY_METHOD and MIN_AGE_MET set
 * to true.
 */
package dtv.pos.register;

import dtv.i18n.FormatterFactory;
import dtv.i18n.IFormattable;
import dtv.i18n.IFormatter;
import dtv.i18n.OutputContextType;
import dtv.pos.common.OpExecutionException;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.TransactionHelper;
import dtv.pos.common.TransactionScopeKeys;
import dtv.pos.common.TransactionType;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.framework.op.OpState;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.hardware.IHardwareType;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IOpState;
import dtv.pos.item.restriction.IItemRestrictionHelper;
import dtv.util.CalendarField;
import dtv.util.DateUtils;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.tax.ITaxExemption;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.daocommon.IRetailTransactionManager;

import java.util.Date;

import javax.inject.Inject;
import javax.inject.Provider;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Checks the minimum customer age for age-restricted items and sets the
 * custBirthDate on the IPosTransaction.
 * A system config decides whether we PROMPT for the DOB or just ask for a
 * confirmation and set the min valid DOB on the transaction.
 * 
 * If a birth date already exists on the transaction we validate it.
 * 
 */
public class MinimumAgeValidationOp extends AbstractPromptOp {
    /**
     * Used only for the debug line written before the initial prompt is returned.
     */
    private static final Logger LOG = LogManager.getLogger(MinimumAgeValidationOp.class);
    
    /**
     * Set after the ITEM_MIN_AGE_NOT_MET prompt; handleOpExec routes data actions in this state to
     * handleDataAction, the same as POST_PROMPT.
     */
    protected final IOpState MIN_AGE_NOT_MET_PROMPT = new OpState("MIN_AGE_NOT_MET_PROMPT");
    /**
     * Set while a date-of-birth entry is expected; the next event goes to
     * handleBirthDatePromptResponse.
     */
    protected final IOpState POST_BIRTH_DATE = new OpState("POST_BIRTH_DATE");

    /**
     * Supplies the medium date formatter used to show the minimum valid birth date in the prompt
     * arguments.
     */
    @Inject
    private FormatterFactory _formattorFactory;
    /**
     * Source of the item's minimum customer age, which decides both applicability and the birth
     * date cutoff.
     */
    @Inject
    private IItemRestrictionHelper _itemRestrictionHelper;
    /**
     * Fetched only when createTransactionIfNotExists starts a new transaction, so its listeners
     * can be initialized.
     */
    @Inject
    private Provider<IRetailTransactionManager> _rtlTransMgr;
    /**
     * getPromptForBirthDate here chooses between date entry and yes/no confirmation throughout the
     * op.
     */
    @Inject
    private SysConfigAccessor _sysConfig;

    /**
     * The same setting that picks this key also picks POST_BIRTH_DATE or POST_PROMPT in
     * handleInitialState, so the prompt and the state that reads its answer stay paired.
     */
    @Override
    public String getDefaultPromptKey() {
        return _sysConfig.getPromptForBirthDate() ? "ENTER_BIRTHDAY" : "ITEM_MIN_AGE";
    }

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {

        // A null state means the op is running for the first time, or was reset after an invalid
        // date.
        IOpState state = getOpState();

        if (state == null) {
            return handleInitialState(argEvent);
        } else if ((state == POST_PROMPT || state == MIN_AGE_NOT_MET_PROMPT)
                && argEvent instanceof IXstDataAction) {
            // Only data actions, such as YES, NO or ACCEPT, are handled in these states; other
            // events fall through to the remaining checks.
            return handleDataAction((IXstDataAction) argEvent);
        } else if (state == POST_BIRTH_DATE) {
            return handleBirthDatePromptResponse(argEvent);
        } else if (state == ERROR_MESSAGE_PROMPT) {
            // After an error message, the op restarts from the initial state, which rechecks any
            // birth date on the transaction and prompts again; a null prompt key ends the op with
            // a silent error instead.
            if (getDefaultPromptKey() == null) {
                return HELPER.silentErrorResponse();
            }
            return handleInitialState(argEvent);
        } else {
            // Any state not listed above is not handled by this op.
            throw new OpExecutionException("Unknown op state: " + state);
        }
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        // Completes at once; answers to this op's own prompts are handled through the op states in
        // handleOpExec.
        return HELPER.completeResponse();
    }

    @Override
    public boolean isOperationApplicable() {
        IItem item = (IItem) getScopedValue(ValueKeys.CURRENT_ITEM);

        // With a minimum age of 21 the op runs; with 0 it is skipped.
        return _itemRestrictionHelper.getMinimumCustomerAge(item) > 0;
    }

    /**
     * Returns the current transaction, or starts a retail sale transaction
     * if none exists yet so the age-related information can be attached to
     * it. Override this method to change the transaction type.
     *
     * @return The transaction (existing or created).
     */
    protected IPosTransaction createTransactionIfNotExists() {
        // An existing transaction is reused as is.
        IPosTransaction trans = _transactionScope.getTransaction();
        if (trans == null) {
            // A new retail sale is started only when no transaction exists yet, so the birth date
            // has something to attach to.
            trans = TransactionHelper.createTransaction(TransactionType.RETAIL_SALE);
            /**
             * a value may have been saved which represents a tax exemption for
             * this customers; if it was, apply it to the created transaction
             */
            ITaxExemption exemption = (ITaxExemption) _transactionScope.getValue(TransactionScopeKeys.CURRENT_TRANSACTION_TAX_EXEMPTION);
            ((IRetailTransaction) trans).setTaxExemption(exemption);
            ((IRetailTransactionManager) _rtlTransMgr.get()).initializeListeners();
        }
        // Returns the existing transaction or the one just created.
        return trans;
    }

    /**
     * The entry method is chosen in this order: the hardware type stored under VALUE_ENTRY_METHOD
     * (its name), then MANUAL for a data action, then TRANSACTION, for example when
     * handleInitialState reuses a birth date from the transaction.
     */
    protected String getBirthDateEntryMethod(IXstEvent argEvent) {
        if (getScopedValue(ValueKeys.VALUE_ENTRY_METHOD) != null) {
            IHardwareType entryMethod = (IHardwareType) getScopedValue(ValueKeys.VALUE_ENTRY_METHOD);
            return entryMethod.getName();
        } else if (argEvent instanceof IXstDataAction) {
            return "MANUAL";
        } else {
            return "TRANSACTION";
        }
    }

    /**
     * Returns the minimum valid birthdate for the provided number of years.
     *
     * @param minAge number of years
     * @return minimum date of birth as of the date of the prompt
     */
    protected Date getMinValidBirthDate(int minAge) {
        // Moves the current date back by minAge years. With minAge 18, anyone born on or before
        // the resulting date is old enough.
        return DateUtils.dateAdd(CalendarField.YEAR, -minAge, DateUtils.getNewDate());
    }

    /**
     * Custom prompts should override this method in order to provide a
     * different set of parameters.
     *
     * @param argEvent
     * @return Formattable array of parameters, or null for none.
     */
    @Override
    protected IFormattable[] getPromptArgs(IXstEvent argEvent) {

        // The age is looked up twice below, once for the cutoff date and once for display.
        IItem item = (IItem) getScopedValue(ValueKeys.CURRENT_ITEM);
        IFormatter dateFormatter = _formattorFactory.getDateMediumFormatter();

        // Argument 0 is the formatted cutoff birth date and argument 1 is the minimum age; the
        // same array also fills the ITEM_MIN_AGE_NOT_MET prompt.
        return new IFormattable[]{
            _formattables.getLiteral(dateFormatter.format(
                    getMinValidBirthDate(_itemRestrictionHelper.getMinimumCustomerAge(item)),
                    OutputContextType.VIEW)),
            _formattables.getLiteral(_itemRestrictionHelper.getMinimumCustomerAge(item))
        };
    }

    /**
     * The entry method is written to the sale line before the date is checked, so it is recorded
     * even for a failed or invalid attempt.
     */
    protected IOpResponse handleBirthDate(IXstEvent argEvent, Date custBirthDate) {
        ISaleReturnLineItem saleLine = (ISaleReturnLineItem) getScopedValue(ValueKeys.CURRENT_SALE_LINE);
        IItem item = (IItem) getScopedValue(ValueKeys.CURRENT_ITEM);

        saleLine.setStringProperty(
                "ENTRY_METHOD",
                getBirthDateEntryMethod(argEvent));

        // This is the latest birth date that still meets the item's minimum age.
        Date validMinDate = getMinValidBirthDate(_itemRestrictionHelper.getMinimumCustomerAge(item));
        if (custBirthDate != null) {
            // If the cutoff is earlier than the birth date, the customer is too young. With a
            // minimum of 18, someone born 17 years ago fails; someone born exactly on the cutoff
            // passes, because before() is false for equal dates.
            if (validMinDate.before(custBirthDate)) {
                // The state is set so that the YES, NO or ACCEPT answer to the not-met prompt is
                // routed to handleDataAction.
                setOpState(MIN_AGE_NOT_MET_PROMPT);

                return HELPER.getPromptResponse(
                        "ITEM_MIN_AGE_NOT_MET",
                        getPromptArgs(argEvent));
            } else {
                // The date is stored on the transaction so that later checks in handleInitialState
                // can reuse it without prompting.
                IPosTransaction trans = createTransactionIfNotExists();
                trans.setCustBirthDate(custBirthDate);
                saleLine.setBooleanProperty(
                        "MIN_AGE_MET",
                        true);
                return HELPER.completeResponse();
            }
        } else {
            // A null date resets the state, so the next event starts again in handleInitialState.
            setOpState(null);
            return HELPER.getPromptResponse(
                    "INVALID_DATE", new IFormattable[0]
            );
        }
    }

    /**
     * Handles responses to the birth date prompt.
     *
     * @param argEvent
     * @return
     */
    protected IOpResponse handleBirthDatePromptResponse(IXstEvent argEvent) {
        IOpResponse response = null;

        // Only a complete status lets the date through; any other response from the validation
        // check is returned unchanged.
        response = runValidationCheck(argEvent, getErrorPromptKey());

        if (response.getOpStatus().isComplete()) {
            // The event data is cast to a Date; a null value is handled by handleBirthDate's
            // INVALID_DATE branch.
            Date custBirthDate = (Date) argEvent.getData();

            return handleBirthDate(argEvent, custBirthDate);
        } else {
            return response;
        }
    }

    @Override
    protected IOpResponse handleDataAction(IXstDataAction argAction) {
        ISaleReturnLineItem line = (ISaleReturnLineItem) getScopedValue(ValueKeys.CURRENT_SALE_LINE);
        IItem item = (IItem) getScopedValue(ValueKeys.CURRENT_ITEM);
        // The entry method is recorded on the sale line whichever key was pressed.
        line.setStringProperty(
                "ENTRY_METHOD",
                getBirthDateEntryMethod(argAction));
        // A confirmation stores the cutoff date itself as the birth date, so the customer is
        // treated as exactly the minimum age.
        if (XstDataActionKey.YES.equals(argAction.getActionKey())) {
            IPosTransaction trans = createTransactionIfNotExists();
            // The age is recomputed from the current item, so a later item with a higher minimum
            // age is checked against this stored date.
            trans.setCustBirthDate(getMinValidBirthDate(_itemRestrictionHelper.getMinimumCustomerAge(item)));
            line.setBooleanProperty(
                    "MIN_AGE_MET",
                    true);
            return HELPER.completeResponse();
        } else if (XstDataActionKey.NO.equals(argAction.getActionKey())
                || XstDataActionKey.ACCEPT.equals(argAction.getActionKey())) {
            return HELPER.silentErrorResponse();
        } else {
            // Keys not listed above are passed to the superclass.
            return super.handleDataAction(argAction);
        }
    }

    @Override
    protected IOpResponse handleInitialState(IXstEvent argEvent) {
        IPosTransaction tran = _transactionScope.getTransaction();
        // A birth date already on the transaction is tried first, before any prompt.
        if( tran != null && tran.getCustBirthDate() != null ) {
            Date custBirthDate =tran.getCustBirthDate();
            if( _sysConfig.getPromptForBirthDate() ) {
                // In prompt mode the stored date goes through handleBirthDate, which may show the
                // not-met prompt.
                return handleBirthDate(argEvent, custBirthDate);
            } else {
                IItem item = (IItem) getScopedValue(ValueKeys.CURRENT_ITEM);
                Date validMinDate = getMinValidBirthDate(_itemRestrictionHelper.getMinimumCustomerAge(item));
                // In confirmation mode a stored date that is old enough completes silently. A
                // stored date that is too young falls through to the normal confirmation prompt,
                // without a not-met message.
                if (!validMinDate.before(custBirthDate)) {
                    ISaleReturnLineItem saleLine = (ISaleReturnLineItem) getScopedValue(ValueKeys.CURRENT_SALE_LINE);
                    saleLine.setStringProperty(
                            "ENTRY_METHOD",
                            getBirthDateEntryMethod(argEvent));
                    saleLine.setBooleanProperty(
                            "MIN_AGE_MET",
                            true);
                    return HELPER.completeResponse();
                }
            }
        }
        // The state matches the prompt key chosen by the same setting in getDefaultPromptKey.
        if( _sysConfig.getPromptForBirthDate() ) {
            setOpState(POST_BIRTH_DATE);
        } else {
            setOpState(POST_PROMPT);
        }
        LOG.debug(() -> "Returning prompt response for the key " + getDefaultPromptKey() );
        return HELPER.getPromptResponse(getDefaultPromptKey(), getPromptArgs(argEvent));
    }
}
