package dtv.pos.customer.account;

import dtv.event.Event;
import dtv.event.EventHandler;
import dtv.event.EventManager;
import dtv.event.IEventSource;
import dtv.pos.customer.account.type.CustomerAccountStateType;
import dtv.pos.framework.IHasFlowEventListener;
import dtv.pos.framework.OpChainEventHelper;
import dtv.pos.houseaccount.model.CustomerConsumerChargeAcctModel;
import dtv.pos.houseaccount.model.ICustomerConsumerChargeAcctModel;
import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.form.IListEditModel;
import dtv.pos.iframework.type.ModelKey;
import dtv.pos.workorder.common.IWorkOrderAccountModel;
import dtv.pos.workorder.common.WorkOrderAccountMaintModel;
import dtv.util.ObjectUtils;
import dtv.xst.dao.cat.ICustomerAccount;
import dtv.xst.dao.cat.ICustomerConsumerChargeAccount;
import dtv.xst.dao.cat.ICustomerItemAccount;
import dtv.xst.dao.cwo.IWorkOrderAccount;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Provider;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Handles customer accounts for register transactions. An account manager is associated with the register
 * interface and is parameterized to contain account models based on their type (charge, item, etc.).
 * 
 */
public class AccountManager implements IHasFlowEventListener {
    private static final Logger logger_ = LogManager.getLogger(AccountManager.class);
    
    // Keyed by account type; each type manager can hold more than one account model.
    private final Map<ICustomerAccountType, AccountTypeMgr> custAccountModelMap_ 
            = new HashMap<>();
    
    @Inject
    private Provider<IModeController> _modeProvider;
    
    @Inject
    private EventManager _eventManager;
    
    /**
     * Registered in registerEventListener with the transaction lifetime constraint, so every
     * account model is cleared when the transaction ends.
     */
    private final EventHandler _transTerminatedHandler = new EventHandler() {
        @Override
        protected void handle(Event argEvent) {
            AccountManager.this.clear();
        }
    };
    
    /**
     * Adds an account model to the list of account activity models for a given account type.
     * 
     * @param accountType The account type
     * @param account The account simple entity
     */
    public void addAccount(ICustomerAccountType accountType, ICustomerAccount account) {
        // Stays null if the account is none of the three kinds below, and that null is then stored
        // or made current like any model.
        ICustomerAccountMaintModel model = null;
        // Work order is checked first, so an account that implements more than one of these
        // interfaces gets a work order model.
        if (account instanceof IWorkOrderAccount) {
            model = createWorkOrderAccountModel(accountType, (IWorkOrderAccount) account);
        }
        else if (account instanceof ICustomerItemAccount) {
            model = createCustomerAccountModel(accountType, (ICustomerItemAccount) account);
        }
        else if (account instanceof ICustomerConsumerChargeAccount) {
            model = createConsumerChargeAcctModel(accountType, (ICustomerConsumerChargeAccount) account);
        }
        
        // The first account of a type creates its manager, which also makes that model current.
        if (!custAccountModelMap_.containsKey(accountType)) {
            AccountTypeMgr atm = new AccountTypeMgr(model);
            custAccountModelMap_.put(accountType, atm);
        }
        else {
            AccountTypeMgr mgr = custAccountModelMap_.get(accountType);
            // Accounts are matched by object ID. A repeat does not add a second entry: the new
            // model only becomes current, and the earlier model for that account stays in the
            // list.
            if (!isExistingCustomerAccount(accountType, account)) {
                mgr.add(model);
            }
            else {
                mgr.setCurrentAccountModel(model);
            }
        }
        
        // Only list edit models whose type has a model key are published to the station model for
        // list display; other models are kept here only.
        if (model instanceof IListEditModel && accountType.getModelKey() != null) {
            @SuppressWarnings("unchecked") ModelKey<IListEditModel<Object>> modelKey 
                    = (ModelKey<IListEditModel<Object>>) accountType.getModelKey();
            _modeProvider.get().getStationModel()
                    .setListModel(modelKey, (IListEditModel<Object>) model);
        }
    }
    
    /**
     * Clears all account activity data from all existing account models. Should only be used internally.
     */
    public void clear() {
        // Each type's models have their values cleared before the map is emptied, since dropping
        // the map first would leave nothing to clear.
        for (ICustomerAccountType key : custAccountModelMap_.keySet()) {
            this.clear(key);
        }
        this.custAccountModelMap_.clear();
    }
    
    /**
     * Clear all account activity data from the list of account activity models for a given account type.
     * Should only be used internally.
     * 
     * @param accountType The account type
     */
    public void clear(ICustomerAccountType accountType) {
        AccountTypeMgr mgr = custAccountModelMap_.get(accountType);        
        if (mgr != null) {
            mgr.clear();
        }
        else {
            // Reached only when no manager exists for the type; nothing is cleared.
            logger_.warn(ObjectUtils.getClassNameFromObject(mgr)
                    + " is not a " + AccountTypeMgr.class.getName());
        }
    }
    
    /**
     * Gets a list of all current customer account models managed by the manager
     * 
     * @return the list of customer account models
     */
    public List<ICustomerAccountMaintModel> getAllCustomerAccountModels(boolean argIncludeClosed) {
        List<ICustomerAccountMaintModel> models = new ArrayList<>();
        
        // Returns at most one model per type, the current one. Other models held in a type's list
        // are not included.
        for (ICustomerAccountType accountType : custAccountModelMap_.keySet()) {
            ICustomerAccountMaintModel model = getCurrentCustAccountModel(accountType, argIncludeClosed);
            if (model != null) {
                models.add(model);
            }
        }
        
        return models;
    }

    /**
     * Gets the model for the account instance currently being managed for the provided
     * customer account type.
     * 
     * @param argType The account type to get the model for
     * @return The account activity model if found; null otherwise
     */
    public ICustomerAccountMaintModel getCurrentCustAccountModel(ICustomerAccountType argType) {
        AccountTypeMgr atm = (this.custAccountModelMap_.containsKey(argType)) 
                ? this.custAccountModelMap_.get(argType) : null;

        return (atm != null) ? atm.getCurrentAccountModel() : null;
    }

    /**
     * Gets the model for the account instance currently being managed for the provided
     * customer account type.
     * 
     * @param argType The account type to get the model for
     * @param argIncludeClosed Includes the closed accounts if "true" is passed in here
     * @return The account activity model if found; null otherwise
     */
    public ICustomerAccountMaintModel getCurrentCustAccountModel(ICustomerAccountType argType, boolean argIncludeClosed) {
        AccountTypeMgr typeManager = (this.custAccountModelMap_.containsKey(argType)) 
                ? this.custAccountModelMap_.get(argType) : null;
        ICustomerAccountMaintModel model = null;
        if (typeManager != null) {
            if (argIncludeClosed) {
                model = typeManager.getCurrentAccountModel();
            }
            else {
                ICustomerAccountMaintModel acctModel = typeManager.getCurrentAccountModel();
                
                if (acctModel != null) {
                    // Add the account only if it is open.
                    CustomerAccountStateType stateType = 
                            CustomerAccountStateType.forName(acctModel.getAccount().getCustAccountStateCode());
                    // A state code that maps to no known state counts as open.
                    model = (stateType == null || stateType.isOpen()) ? acctModel : null;
                }
            }
        }
        return model;
    }

    /**
     * Gets the model for the account instance (with the provided account ID) among the list of accounts 
     * currently being managed for the provided customer account type.
     * 
     * @param type The account type to get the model for
     * @param argCustAccountId The customer account ID of the account required
     * @return The account activity model if found; null otherwise
     */
    public ICustomerAccountMaintModel getCurrentCustAccountModel(ICustomerAccountType type, String argCustAccountId) {
        ICustomerAccountMaintModel model = getCurrentCustAccountModel(type, true);
        // The account ID must not be null. Only the current model is compared, closed or not,
        // never the other models held for the type.
        if (model != null && argCustAccountId.equals(model.getAccount().getCustAccountId())) {
            return model;
        }
        return null;
    }

    /**
     * Registers a handler that clears all account models when the transaction ends.
     */
    @Override
    public void registerEventListener(IEventSource argFlowEventSource) {
        _eventManager.registerEventHandler(_transTerminatedHandler, 
                argFlowEventSource, OpChainEventHelper.getTransLifetimeConstraint()); 
    }
    
    /**
     * Sets a customer account model to be the current model to manage
     * @param argCam The Customer Account Model
     * @param argType The account type of the model
     */
    public void setCurrentCustomerAccountModel(ICustomerAccountMaintModel argCam, ICustomerAccountType argType) {
        // Does nothing for a type with no manager, and the model is not added to the type's list.
        AccountTypeMgr atm = (this.custAccountModelMap_.containsKey(argType)) 
                ? this.custAccountModelMap_.get(argType) : null;
        if (atm != null) {
            atm.setCurrentAccountModel(argCam);
        }
    }
    
    /**
     * Gets all the account models managed for an account type (not only the current one).
     *
     * @param argType the account type
     * @param argIncludeClosed true to include the accounts that are no longer open
     * @return the models, in the order they were added (empty if none)
     */
    public List<ICustomerAccountMaintModel> getCustomerAccountModels(ICustomerAccountType argType,
            boolean argIncludeClosed) {
        List<ICustomerAccountMaintModel> models = new ArrayList<>();
        AccountTypeMgr atm = custAccountModelMap_.get(argType);
        if (atm != null) {
            for (ICustomerAccountMaintModel model : atm.getCurrentAccountModels()) {
                if (model == null) {
                    continue;
                }
                CustomerAccountStateType state = (model.getAccount() == null) ? null
                        : CustomerAccountStateType.forName(model.getAccount().getCustAccountStateCode());
                if (argIncludeClosed || state == null || state.isOpen()) {
                    models.add(model);
                }
            }
        }
        return models;
    }

    /**
     * Stops managing an account model of an account type (e.g. a cancelled account); the last remaining
     * model of the type becomes the current one.
     *
     * @param argType the account type
     * @param argCam the model
     */
    public void removeCustomerAccountModel(ICustomerAccountType argType, ICustomerAccountMaintModel argCam) {
        AccountTypeMgr atm = custAccountModelMap_.get(argType);
        if (atm != null) {
            atm.remove(argCam);
        }
    }

    /**
     * Makes a work order account model the current one of the account type that manages it; null makes no
     * work order account current.
     *
     * @param argModel the work order account model, or null
     */
    public void setCurrentWorkOrderAccountModel(IWorkOrderAccountModel argModel) {
        for (AccountTypeMgr atm : custAccountModelMap_.values()) {
            if (argModel == null) {
                if (atm.getCurrentAccountModel() instanceof IWorkOrderAccountModel) {
                    atm.setCurrentAccountModel(null);
                }
            } else if (atm.getCurrentAccountModels().contains(argModel)) {
                atm.setCurrentAccountModel(argModel);
            }
        }
    }

    /**
     * Creates an account activity model instance based on a charge account.
     * 
     * @param type The account type
     * @param account The account to model
     * @return A charge account model
     */
    private ICustomerConsumerChargeAcctModel createConsumerChargeAcctModel(ICustomerAccountType type,
            ICustomerConsumerChargeAccount account) {
        return new CustomerConsumerChargeAcctModel(type, account);
    }
    
    /**
     * Creates an account activity model instance based on an item account.
     * 
     * @param type The account type
     * @param account The account to model
     * @return An item account model
     */
    private ICustomerItemAccountMaintModel createCustomerAccountModel(ICustomerAccountType type, ICustomerItemAccount account) {
        return new AccountMaintEditModel(type, account);
    }
    
    /**
     * Creates an account activity model instance based on a work order account.
     * 
     * @param type The account type
     * @param account The account to model
     * @return A work order account model
     */
    private IWorkOrderAccountModel createWorkOrderAccountModel(ICustomerAccountType type, IWorkOrderAccount account) {
        // The account type is not passed to the work order model.
        return new WorkOrderAccountMaintModel(account);
    }
    
    /**
     * Determines if a model for the input account is already managed for the given account type.
     * 
     * @param argAccountType The customer account type
     * @param account The account to verify
     * @return true if a managed model of the given type has the same object ID as the input account,
     *          otherwise false.
     */
    private boolean isExistingCustomerAccount(ICustomerAccountType argAccountType, ICustomerAccount account) {
        AccountTypeMgr typeMgr 
                = this.custAccountModelMap_.get(argAccountType);
        if (typeMgr == null) {
            return false;
        }
        else if (typeMgr.getCurrentAccountModels() != null) {
            for (ICustomerAccountMaintModel model : typeMgr.getCurrentAccountModels()) {
                if (model != null && model.getAccount().getObjectId().equals(account.getObjectId())) {
                    return true;
                }
            }
        }
        return false;
    }
    
    /**
     * Holds every model added for one account type plus a pointer to the current one. The most
     * recently added model is current unless it is set otherwise.
     */
    private class AccountTypeMgr {
        private final List<ICustomerAccountMaintModel> _custAccountModelList = new ArrayList<>();
        private ICustomerAccountMaintModel _currentAccount;
        
        /**
         * Instantiates a new instance of this class, starting with an account model to manage.
         * 
         * @param argCam The account model
         */
        public AccountTypeMgr(ICustomerAccountMaintModel argCam) {
            // add already makes the model current, so the second call only repeats it.
            add(argCam);
            setCurrentAccountModel(argCam);
        }
        
        public void add(ICustomerAccountMaintModel argCam) {
            _custAccountModelList.add(argCam);
            setCurrentAccountModel(argCam);
        }
        
        /**
         * Values are cleared on each model before the list is dropped, and the current pointer is
         * reset to null.
         */
        public void clear() {
            for (ICustomerAccountMaintModel acct : _custAccountModelList) {
                if (acct != null) {
                    acct.clearValues();
                }
            }
            _custAccountModelList.clear();
            setCurrentAccountModel(null);
        }
        
        public ICustomerAccountMaintModel getCurrentAccountModel() {
            return _currentAccount;
        }
        
        /**
         * @return the CustAccountModel list
         */
        public List<ICustomerAccountMaintModel> getCurrentAccountModels() {
            // A type checked view of the live list, not a copy: changes made through it alter this
            // manager's list, and adding other element types through it throws.
            return Collections.checkedList(_custAccountModelList, ICustomerAccountMaintModel.class);
        }
        
        /**
         * Removes by equality, first match only. If the current model is removed, the last
         * remaining one becomes current, or null when none remain.
         */
        public void remove(ICustomerAccountMaintModel argCam) {
            _custAccountModelList.remove(argCam);
            if (argCam != null && this.getCurrentAccountModel() == argCam) {
                if (!_custAccountModelList.isEmpty()) {
                    setCurrentAccountModel(_custAccountModelList.get(_custAccountModelList.size()-1));
                }
                else {
                    setCurrentAccountModel(null);
                }
            }
        }
        
        public void setCurrentAccountModel(ICustomerAccountMaintModel cam) {
            _currentAccount = cam;
        }
    }
}
