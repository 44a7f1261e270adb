package dtv.pos.customer;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IDataModel;
import dtv.data2.access.IPersistable;
import dtv.data2.access.exception.PersistenceException;
import dtv.hardware.events.IHardwareInputEvent;
import dtv.hardware.types.InputType;
import dtv.i18n.IFormattable;
import dtv.pos.common.OpChainKey;
import dtv.pos.common.OpExecutionException;
import dtv.pos.common.TransactionHelper;
import dtv.pos.common.TransactionScopeKeys;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.form.DaoEditModel;
import dtv.pos.framework.form.FormConstants;
import dtv.pos.framework.op.AbstractChangeCountryOp;
import dtv.pos.framework.op.OpState;
import dtv.pos.iframework.action.DataActionGroupKey;
import dtv.pos.iframework.action.FormTabKey;
import dtv.pos.iframework.action.IXstActionKey;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.action.IXstDataActionKey;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.event.IXstEventObserver;
import dtv.pos.iframework.event.IXstEventType;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IOpState;
import dtv.pos.iframework.ui.model.IFormModel;
import dtv.pos.iframework.ui.model.IStationModel;
import dtv.util.DateUtils;
import dtv.util.IReceiptSource;
import dtv.util.common.CommonConstants;
import dtv.util.crypto.EncString;
import dtv.xst.crm.impl.task.TaskQueryResult;
import dtv.xst.dao.cat.ICustomerConsumerChargeAccount;
import dtv.xst.dao.cat.ICustomerLoyaltyCard;
import dtv.xst.dao.crm.IParty;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Base for customer maintenance form ops: it fills the customer id from card and licence input,
 * asks before discarding changes, and sends sub-actions to stack chains.
 */
public abstract class AbstractEditCustomerOp<EM extends CustomerMaintenanceModel>
        extends AbstractChangeCountryOp<EM> implements IXstEventObserver {

    /**
     * Several of these keys are routed through OpChainKey.valueOf(key.toString()), so the key
     * string also selects the chain that runs.
     */
    protected static final IXstDataActionKey FIND =
            XstDataActionKey.valueOf("FIND");

    protected static final IXstDataActionKey CUSTOMER_HISTORY =
            XstDataActionKey.valueOf("CUSTOMER_HISTORY");

    protected static final IXstDataActionKey CUSTOMER_ACCOUNT =
            XstDataActionKey.valueOf("CUSTOMER_ACCOUNT");

    protected static final IXstDataActionKey HOUSE_ACCOUNT =
            XstDataActionKey.valueOf("HOUSE_ACCOUNT");

    protected static final IXstDataActionKey ADD_COMMENT =
            XstDataActionKey.valueOf("ADD_COMMENT");

    protected static final IXstDataActionKey HISTORY_RECEIPT_PRINT =
            XstDataActionKey.valueOf("HISTORY_RECEIPT_PRINT");

    protected static final IXstDataActionKey CUSTOMER_WISH_LIST =
            XstDataActionKey.valueOf("CUSTOMER_WISH_LIST");

    protected static final IXstDataActionKey ITEM_INFO =
            XstDataActionKey.valueOf("ITEM_INFO");

    protected static final IXstDataActionKey EDIT_CUSTOMER_ADDRESS =
            XstDataActionKey.valueOf("EDIT_CUSTOMER_ADDRESS");

    protected static final IXstDataActionKey DELETE_CUSTOMER_ADDRESS =
            XstDataActionKey.valueOf("DELETE_CUSTOMER_ADDRESS");

    protected static final IXstDataActionKey CHANGE_PRIMARY_ADDRESS =
            XstDataActionKey.valueOf("CHANGE_PRIMARY_ADDRESS");

    protected static final IXstDataActionKey EDIT_ASSOCIATE_TASK_CUST =
            XstDataActionKey.valueOf("EDIT_ASSOCIATE_TASK_CUST");

    protected static final IXstDataActionKey ADD_ASSOCIATE_TASK_NOTE_CUST =
            XstDataActionKey.valueOf("ADD_ASSOCIATE_TASK_NOTE_CUST");

    protected static final IXstDataActionKey VIEW_ASSOCIATE_TASK_NOTES =
            XstDataActionKey.valueOf("VIEW_ASSOCIATE_TASK_NOTES");

    protected static final IXstDataActionKey ADD_WISH_LIST_ITEM =
            XstDataActionKey.valueOf("ADD_WISH_LIST_ITEM");

    protected static final IXstDataActionKey EDIT_STATUS =
            XstDataActionKey.valueOf("EDIT_STATUS");

    protected static final IXstDataActionKey HOUSE_ACCOUNT_CHANGE_CREDITLIMIT =
          XstDataActionKey.valueOf("HOUSE_ACCOUNT_CHANGE_CREDITLIMIT");

    protected static final IXstDataActionKey ADD_BUYER =
            XstDataActionKey.valueOf("ADD_BUYER");

    protected static final IXstDataActionKey EDIT_BUYER =
            XstDataActionKey.valueOf("EDIT_BUYER");

    protected static final IXstDataActionKey DEACTIVATE_BUYER =
            XstDataActionKey.valueOf("DEACTIVATE_BUYER");

    protected static final IXstDataActionKey SET_PRIMARY_BUYER =
            XstDataActionKey.valueOf("SET_PRIMARY_BUYER");

    protected static final IXstDataActionKey VIEW_LOYALTY_CARD_HISTORY =
            XstDataActionKey.valueOf("VIEW_LOYALTY_CARD_HISTORY");

    /** Stores observed events */
    protected static final IXstEventType[] EVENTS =
    { InputType.INPUT_CUSTOMER_CARD,
     InputType.INPUT_ID_CARD,
     InputType.INPUT_EMPLOYEE_CARD,
     InputType.INPUT_MSR_OTHER,
     InputType.INPUT_DRIVERS_LICENSE};

    /** Stores logger */
    private static final Logger logger_ = LogManager.getLogger(AbstractEditCustomerOp.class);

    /** Stores LOSE_CHANGES_PROMPT op */
    protected final IOpState LOSE_CHANGES_PROMPT = new OpState("LOSE_CHANGES_PROMPT");

    /**
     * Stores No Data Exist
     */
    protected final IOpState NO_ITEM_DETAIL_INFO = new OpState("NO_ITEM_DETAIL_INFO");

    /** Stores AFTER_NOTES op */
    protected final IOpState AFTER_NOTES = new OpState("AFTER_NOTES");

    /**
    * Stores ADD ITEMS TO WISH LIST op
    */
   protected final IOpState ADD_ITEMS_TO_WISH_LIST = new OpState("ADD_ITEMS_TO_WISH_LIST");


    /** Stores a default errormessage */
    private String INVALID_BIRTH_DATE = "INVALID_BIRTH_DATE";

    @Inject
    protected CustomerHelper _customerHelper;

    private String _wishListTabKey;

    /**
     * Returns EVENTS
     *
     * @see iframework.event.IXstEventObserver#getObservedEvents ()
     */
    public IXstEventType[] getObservedEvents() {
        // The shared static array is returned as is, not a copy.
        return EVENTS;
    }

    /**
     * Returns true if the passed in object implements the passed in interface
     *
     * @param argObject Object to check
     * @param argInterface Interface to look for
     * @return true if the passed in object implements the passed in interface
     */
    protected boolean checkIfImplements(Object argObject, Class<?> argInterface) {
        // Only interfaces declared directly by the object's own class match; ones inherited from a
        // superclass or a super-interface do not. A null object throws.
        for (Class<?> interfaceType: argObject.getClass().getInterfaces()){
            if (interfaceType == argInterface){
                return true;
            }
        }
        return false;
    }

    /**
     * @return DataActionGroupKey.EDIT or DataActionGroupKey.VIEW depending onthe value of {@link #isEditable()} <inheritDoc>
     */
    @Override
    protected DataActionGroupKey getActionGroupKey() {
        return isEditable() ? DataActionGroupKey.EDIT : DataActionGroupKey.VIEW;
    }

    /**
     * @return CUSTOMER_MAINTENANCE
     */
    protected String getBaseFormKey() {
        return "CUSTOMER_MAINTENANCE";
    }

    /**
     * Returns the current tab
     *
     * @return the current tab
     */
    protected String getCurrentTab() {
        IStationModel sm = _modeProvider.get().getStationModel();
        IFormModel oldForm = sm.getFormModel(sm.getPrimaryFormModelKey());

        // A form without a selection model yields null rather than failing.
        String currentTab = oldForm.getSelectionModel() != null? oldForm.getSelectionModel().getSelectedTab(): null;

        // get string for current tab
        return currentTab;
    }

    /**
     * Returns the customer party
     *
     * @param argModel The model to evaluate
     *
     * @return the customer party
     */
    protected IParty getCustomerParty(DaoEditModel argModel) {
        // The first IParty among the model's DAOs wins.
        for (IDataModel dao: argModel.getDaos()) {
            if (dao instanceof IParty) {
                return (IParty) dao;
            }
        }

        // The Throwable is never thrown; it only puts the caller's stack into the warning. Callers
        // must handle the null return.
        logger_.warn("unable to locate customer party object!", new Throwable("STACK TRACE"));
        return null;
    }

    /**
     * Returns the initial edit tab key.
     *
     * @param argIsCreateCustomer Whether to indicate the key is for creating a customer
     * @return the initial edit tab key. if running in a handheld setup, return constant
     *         custMaintenanceDashboard, otherwise return CustContactInformation if creating a
     *         customer or return null if editing an existing customer.
     *
     */
    protected FormTabKey getInitialEditTab(boolean argIsCreateCustomer) {
        // On a handheld the dashboard tab applies even when creating a customer.
        if (CommonConstants.FormFactor.handheld == _stationState.getFormFactor()) {
            return FormTabKey.forName("custMaintenanceDashboard");
        }
        else if (argIsCreateCustomer) {
            return FormTabKey.forName("CustContactInformation");
        }
        // Null means no initial tab is named, which is the case when editing on a non-handheld
        // station.
        return null;
    }

    /**
     * Handle abort changes event
     *
     * @param argEvent an event causing the action
     * @return an op response which will aggregate the returned visual
     */
    protected abstract IOpResponse handleAbortChanges(IXstEvent argEvent);

    /**
     * Returns response from op:
     * <ui>
     * <li>handles instance of nested <code>IHardwareInputEvent</code>
     * <li>calls super method otherwise
     * <ui>
     *
     * @param argEvent an event causing the action
     * @return a response from op
     */
    @Override
    protected IOpResponse handleBeforeDataAction(IXstEvent argEvent) {
        CustomerMaintenanceModel editModel = (CustomerMaintenanceModel) getModel();

        // Card or licence input is consumed only while editable; otherwise it goes to the
        // superclass.
        if ((argEvent instanceof IHardwareInputEvent) && isEditable()) {
            // A read-only id field is left unchanged, but the form is still redisplayed, so the
            // input is swallowed.
            if (!editModel.isReadOnly(_customerHelper.getCustomerIdFieldName())) {
                String custNumber = EncString.getSensitiveData(((IHardwareInputEvent) argEvent).getInputData().getData());
                editModel.setValue(_customerHelper.getCustomerIdFieldName(), custNumber);
            }
            return handleDisplayAgain();
        }

        return super.handleBeforeDataAction(argEvent);
    }

    /**
     * Returns response from op.
     *
     * @param argAction an action type caused by operation
     * @return a response from op
     */
    @Override
    protected IOpResponse handleDataAction(IXstDataAction argAction) {

        IXstActionKey key = argAction.getActionKey();
        IOpResponse response = null;

        CustomerMaintenanceModel maintModel = (CustomerMaintenanceModel)getModel();


        // The state returns to AFTER_REQUEST before YES or NO is checked; any other key then falls
        // through to the normal dispatch below.
        if (LOSE_CHANGES_PROMPT.equals(getOpState())) {
            setOpState(AFTER_REQUEST);

            if (XstDataActionKey.YES.equals(key)) {
                return handleAbortChanges(argAction);
            }
            else if (XstDataActionKey.NO.equals(key)) {
                return handleDisplayAgain();
            }
        }
        else if (NO_ITEM_DETAIL_INFO.equals(getOpState())) {
            //ignore the action
            return HELPER.waitResponse();
        }
        // Aborting always prompts first; handleAbortChanges runs only on a YES to that prompt.
        if (FormConstants.ABORT_CHANGES.equals(key)) {
            setOpState(LOSE_CHANGES_PROMPT);

            return HELPER.getPromptResponse("CUST_MAINT_LOSE_CHANGES", new IFormattable[0]);
        }
        else if (CUSTOMER_HISTORY.equals(key)) {
            // get the transaction history
            maintModel.getCustLifetimeHistoryTableModel().setValues();
            maintModel.getCustRollingHistoryTableModel().setValues();
            // The same form is redrawn after both history tables have been reloaded.
            setOpState(AFTER_REQUEST);

            response =
                       HELPER.getChangeFormResponse(getFormKey(),
                                                     maintModel,
                                                     getActionGroupKey(),
                                                     isEditable());
        }
        else if(VIEW_LOYALTY_CARD_HISTORY.equals(key)) {
           ICustomerLoyaltyCard card = null;
            // A card carried by the action wins; otherwise the first selected loyalty card is
            // used. With no selection, null is stored and the chain still runs.
            if (argAction.getData() instanceof ICustomerLoyaltyCard) {
                card = (ICustomerLoyaltyCard)argAction.getData();
            }
            else {
                List<Object> elements = ((CustomerMaintenanceModel) getModel())
                        .getLoyaltyCardsModel().getSelectedElements();
                if (elements != null && elements.size() > 0) {
                    card = (ICustomerLoyaltyCard) elements.get(0);
                }
            }
            setScopedValue(ValueKeys.CURRENT_LOYALTY_CARD, card);

            response = HELPER.getWaitStackChainResponse(OpChainKey.valueOf(key.toString()));
        }
        else if (EDIT_CUSTOMER_ADDRESS.equals(key) || DELETE_CUSTOMER_ADDRESS.equals(key) || CHANGE_PRIMARY_ADDRESS.equals(key))
        {
            IQualifiedAddress address = null;
            // When the action carries no address, the row selected is taken (the list shows its
            // first row selected).
            if (argAction.getData() instanceof IQualifiedAddress) {
                address = (IQualifiedAddress)argAction.getData();
            }
            else {
                address = (IQualifiedAddress) ((CustomerMaintenanceModel)getModel())
                        .getCustomerAddressModel().getSelectedElements().get(0);
            }
            setScopedValue(ValueKeys.SELECTED_ADDRESS, address);

            response = HELPER.getWaitStackChainResponse(OpChainKey.valueOf(key.toString()));
        }
        else if (EDIT_STATUS.equals(key)
                 || ADD_BUYER.equals(key)
                 || EDIT_BUYER.equals(key)
                 || DEACTIVATE_BUYER.equals(key)
                 || SET_PRIMARY_BUYER.equals(key)
                 || HOUSE_ACCOUNT_CHANGE_CREDITLIMIT.equals(key))
        {
            // All house-account actions put the model's single account in scope, whichever row was
            // chosen.
            ICustomerConsumerChargeAccount houseAccount = ((CustomerMaintenanceModel)getModel()).getHouseAccountModel();

            setScopedValue(ValueKeys.CURRENT_HOUSE_ACCOUNT_TO_MAINTAIN, houseAccount);

            response = HELPER.getWaitStackChainResponse(OpChainKey.valueOf(key.toString()));
        }
        else if (EDIT_ASSOCIATE_TASK_CUST.equals(key)
                 || ADD_ASSOCIATE_TASK_NOTE_CUST.equals(key)
                 || VIEW_ASSOCIATE_TASK_NOTES.equals(key)) {
            TaskQueryResult selectedTask = null;
            // When the action carries no task, at least one task row must be selected, because
            // get(0) is called without a size check.
            if (argAction.getData() instanceof TaskQueryResult) {
                selectedTask = (TaskQueryResult)argAction.getData();
            }
            else {
                selectedTask =
                             (TaskQueryResult) ((CustomerMaintenanceModel) getModel())
                                     .getTasksModel().getSelectedElements().get(0);
            }

            setScopedValue(ValueKeys.SELECTED_ASSOCIATE_TASK, selectedTask);

            response = HELPER.getWaitStackChainResponse(OpChainKey.valueOf(key.toString()));
        }
        else if (HISTORY_RECEIPT_PRINT==key) {
            CustomerMaintenanceModel model = (CustomerMaintenanceModel) getModel();
            // The model itself is the only receipt source given to the LOYALTY_HISTORY_INQUIRY
            // chain. This branch returns directly and leaves the op state unchanged.
            List<IReceiptSource> list = new ArrayList<IReceiptSource>();
            list.add(model);
            _transactionScope.setValue(TransactionScopeKeys.CURRENT_RECEIPT_SOURCE, list);
            return HELPER.getWaitStackChainResponse(OpChainKey.valueOf("LOYALTY_HISTORY_INQUIRY"));
        }
        else if (ADD_WISH_LIST_ITEM == key) {
           // The state and the current tab are recorded so that handleDisplayAgain can reopen this
           // tab once the wish-list chain returns.
           setOpState(ADD_ITEMS_TO_WISH_LIST);
           IStationModel sm = _modeProvider.get().getStationModel();
           IFormModel form = sm.getFormModel(sm.getPrimaryFormModelKey());
           _wishListTabKey = form.getSelectionModel() != null ?
                    form.getSelectionModel().getSelectedTab() : null;

           response = HELPER.getWaitStackChainResponse(OpChainKey.valueOf(key.toString()));
        }
        else {
            response = super.handleDataAction(argAction);
        }

        return response;
    }

    @Override
    protected IOpResponse handleDisplayAgain() {
        IOpResponse response = null;
        // The saved tab is restored only in ADD_ITEMS_TO_WISH_LIST; that state is not cleared
        // here.
        if (getOpState() == ADD_ITEMS_TO_WISH_LIST) {
            response = HELPER.getChangeFormResponse(getFormKey(), getModel(),
                    getActionGroupKey(), isEditable(), FormTabKey.forName(_wishListTabKey));
        }
        else {
            response = super.handleDisplayAgain();
        }
        return response;
    }

    /**
     * Returns response from op.
     *
     * @param argEvent an event causing the action
     * @return a response from op
     */
    @Override
    @SuppressWarnings("unchecked")
    protected IOpResponse handleFormResponse(IXstEvent argEvent) {
        EM model = getModel();
        boolean writeLog = false;

        // A customer must be in scope, since it is dereferenced without a null check.
        IParty customer = (IParty) getScopedValue(ValueKeys.SELECTED_CUSTOMER);
        if (customer.getBirthDate() != null) {
            Date birthDate = customer.getBirthDate();
            // Today is compared with its time cleared, so any birth date after the start of today
            // counts as future.
            Date now = DateUtils.clearTime(new Date());
            if (birthDate.after(now)) {
                // The save is refused before anything is committed.
                setOpState(VALIDATION_ERROR);
                    return HELPER.getPromptResponse((String) INVALID_BIRTH_DATE,
                            new IFormattable[0]);
            }
        }

        try {
            // The value returned by commitChanges decides whether the party log is written. If
            // commitChanges throws, writeLog stays false.
            writeLog = model.commitChanges();

            //persist any new objects the model is holding
            List<IPersistable> nonDaoPersistables = model.processAndGetNonDaoPersistables();
            // Objects that are not DAOs are persisted here and also registered with
            // TransactionHelper.
            if (nonDaoPersistables != null && !nonDaoPersistables.isEmpty()) {
                DataFactory.makePersistent(nonDaoPersistables);
                TransactionHelper.addPersistable(nonDaoPersistables);
            }
        }
        catch (PersistenceException ex) {
            // Only persistence failures abort the op. Other exceptions are logged and the save
            // still completes below.
            logger_.error("Exception caught trying to persist objects for customer maintenance.", ex);
            throw new OpExecutionException(ex);
        }
        catch (Exception ex) {
            // Log the exception and continue.
            logger_.error("***ERROR PERSISTING ADDITIONAL CUSTOMER OBJECTS - CONTINUING***", ex);
        }

        if (writeLog) {
            // getCustomerParty may return null if the model holds no IParty.
            handleLogCustomerParty(getCustomerParty(model));
        }

        return handleSaveComplete(argEvent);
    }

    /**
     * Handle post-persist logging
     *
     * @param argParty The customer party
     */
    protected abstract void handleLogCustomerParty(IParty argParty);

    /**
     * Handle completion of the save
     *
     * @param argEvent an event causing the action
     * @return an op response which will aggregate the returned visuals
     */
    protected abstract IOpResponse handleSaveComplete(IXstEvent argEvent);

    /**
     * Listens for country changed event and store in scope for ops which are within the scope to be aware
     * of the change The address lookup expects the country set in the scope under the right value
     * key,this method sets the country value in the scope using values.addresslookupcountry key.
     *
     * @param argCountry
     */
    @Override
    protected void setSelectedCountry(String argCountry) {
        super.setSelectedCountry(argCountry);

        // A null country still reaches the superclass but is not stored, so the previous lookup
        // country stays in scope.
        if (argCountry != null) {
            setScopedValue(ValueKeys.ADDRESS_LOOKUP_COUNTRY, argCountry);
        }
    }

}
