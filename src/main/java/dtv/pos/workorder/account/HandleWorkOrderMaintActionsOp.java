/*
 * Runs the work order maintenance screen, switching it between a read-only view and an edit mode
 * and saving the edited work order account. createModel loads the current account and its party
 * and maps them into one edit model, which is cached and rebuilt before each redisplay.
 * handleDataAction routes each button press by the op state and the action key: edit, abort with a
 * confirm prompt, accept or continue to save, or hand off to another chain. saveChanges validates,
 * completes and commits the account, updates the work order stock ledgers for its items, then
 * persists them.
 */
package dtv.pos.workorder.account;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IDataModel;
import dtv.data2.access.IPersistable;
import dtv.i18n.IFormattable;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.OpChainKey;
import dtv.pos.common.TransactionHelper;
import dtv.pos.customer.ICustomerHelper;
import dtv.pos.customer.account.type.CustomerAccountStateType;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.form.EditModelKey;
import dtv.pos.framework.form.EditModelMapper;
import dtv.pos.framework.form.FormConstants;
import dtv.pos.framework.op.AbstractFormOp;
import dtv.pos.framework.op.OpState;
import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.action.DataActionGroupKey;
import dtv.pos.iframework.action.FormTabKey;
import dtv.pos.iframework.action.IXstActionKey;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.action.IXstDataActionKey;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IOpState;
import dtv.pos.iframework.ui.model.IFormModel;
import dtv.pos.iframework.ui.model.IStationModel;
import dtv.pos.workorder.common.IWorkOrderMaintenanceModel;
import dtv.pos.workorder.common.WorkOrderHelper;
import dtv.pos.workorder.inventory.WorkOrderStockHelper;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.crm.IPartyLocaleInformation;
import dtv.xst.dao.cwo.IWorkItem;
import dtv.xst.dao.cwo.IWorkOrderAccount;

import java.util.List;

import javax.inject.Inject;

import oracle.retail.xstore.inv.impl.InventoryStockAdjuster;

/**
 * Handles actions for work order view screen (WORK_ORDER_MAINTENANCE).
 */
public class HandleWorkOrderMaintActionsOp extends AbstractFormOp<IWorkOrderMaintenanceModel> {

    /**
     * Pressing this action returns a wait-stack chain response for a chain whose key is this
     * action key's own string.
     */
    protected static final IXstDataActionKey EDIT_WORK_ORDER_SERVICE_LOCATION_BACK_OFFICE = XstDataActionKey
            .valueOf("EDIT_WORK_ORDER_SERVICE_LOCATION_BACK_OFFICE");

    /**
     * Prompt key shown before edits are thrown away; the YES or NO reply comes back while the
     * state is POST_MESSAGE_PROMPT.
     */
    private static final String WORK_ORDER_ABORT_CHANGES = "WORK_ORDER_ABORT_CHANGES";
    /**
     * Counts as a save only while the state is VALIDATION_ERROR, and saveChanges then skips the
     * validity check.
     */
    private static final IXstDataActionKey CONTINUE_ACTION = XstDataActionKey.valueOf("CONTINUE");

    /**
     * States are compared by identity, so only these same instances match; any non-null state
     * sends handleDataAction past the plain delegation to the base class.
     */
    private final IOpState POST_SHOW_FORM = new OpState("POST_SHOW_FORM");
    private final IOpState POST_MESSAGE_PROMPT = new OpState("POST_MESSAGE_PROMPT");

    @Inject
    private ICustomerHelper _customerHelper;
    @Inject
    private WorkOrderHelper _workOrderHelper;
    @Inject
    private InventoryStockAdjuster _invStockAdjuster;

    /**
     * Chooses the EDIT or VIEW action group and feeds isEditable; false at first, so the form
     * opens read-only.
     */
    private boolean _editable;
    /**
     * The party search runs on every createModel call, but its result is attached to the account
     * only on the first call; later calls keep the party already on the account.
     */
    private boolean _reloadParty = true;
    /**
     * Returned by getModel; it stays null until createModel has run.
     */
    private IWorkOrderMaintenanceModel _workOrderMaintModel;

    /** {@inheritDoc} */
    @Override
    protected IWorkOrderMaintenanceModel createModel() {
        IWorkOrderAccount account = _workOrderHelper.getCurrentWorkOrderAccount();
        long partyId = account.getPartyId();
        String userId = _stationState.getSystemUser().getOperatorParty().getEmployeeId();
        IParty party = _customerHelper.searchPartyById((partyId), _stationState.getRetailLocationId(), userId);

        if (_reloadParty) {
            account.setParty(party);
            _reloadParty = false;
        }
        // Reads the locale from the party on the account, which after the first call may not be
        // the party just fetched.
        IPartyLocaleInformation partyLocale = _customerHelper.getLocaleInfo(account.getParty());

        IDataModel[] objects = {account, account.getWorkOrderAccountCategory(),
                account.getWorkOrderAccountServiceLocation(), account.getParty(), partyLocale};
        // Swaps the stored service location and category descriptions for their literal text on
        // the DAOs themselves, before mapDao reads them.
        account.getWorkOrderAccountServiceLocation()
                .setServiceLocDescription(_formattables
                        .getLiteral(account.getWorkOrderAccountServiceLocation().getServiceLocDescription())
                        .toString());
        account.getWorkOrderAccountCategory().setDescription(
                _formattables.getLiteral(account.getWorkOrderAccountCategory().getDescription()).toString());
        IWorkOrderMaintenanceModel model = (IWorkOrderMaintenanceModel) EditModelMapper.getInstance()
                .mapDao(EditModelKey.valueOf("WORK_ORDER_ACCOUNT"), objects, false);

        _workOrderMaintModel = model;
        return model;
    }

    @Override
    protected DataActionGroupKey getActionGroupKey() {
        return _editable ? DataActionGroupKey.EDIT : DataActionGroupKey.VIEW;
    }

    @Override
    protected String getFormKey() {
        return "WORK_ORDER_MAINTENANCE";
    }

    /** {@inheritDoc} */
    @Override
    protected IWorkOrderMaintenanceModel getModel() {
        return _workOrderMaintModel;
    }

    /**
     * Reverts the edits, runs handleOpExec with a null state and a null event, and only then drops
     * to read-only with POST_SHOW_FORM so the redisplay rebuilds the model in VIEW mode.
     */
    protected IOpResponse handleAbortChanges() {
        getModel().revertChanges();
        setOpState(null);
        handleOpExec(null);
        _editable = false;
        setOpState(POST_SHOW_FORM);
        return handleDisplayAgain();
    }

    /** {@inheritDoc} */
    @Override
    protected IOpResponse handleDataAction(IXstDataAction argAction) {
        IOpResponse response = null;
        IXstActionKey actionKey = argAction.getActionKey();

        // The prompt reply is handled first; a null state goes to the base form handling, and any
        // other state is routed by the action key.
        if (getOpState() == POST_MESSAGE_PROMPT) {
            response = HELPER.incompleteResponse();
            if (XstDataActionKey.YES.equals(actionKey)) {
                response = handleAbortChanges();
            } else if (XstDataActionKey.NO.equals(actionKey)) {
                // NO only clears the state, and the incomplete response leaves the form open with
                // its edits.
                setOpState(null);
            }
        } else if (getOpState() == null) {
            response = super.handleDataAction(argAction);
        } else if (FormConstants.EDIT.equals(actionKey)) {
            _editable = true;
            response = handleDisplayAgain();
        } else if (FormConstants.ABORT_CHANGES.equals(actionKey)) {
            setOpState(POST_MESSAGE_PROMPT);
            response = HELPER.getPromptResponse(WORK_ORDER_ABORT_CHANGES, new IFormattable[0]);
        } else if ((XstDataActionKey.ACCEPT.equals(actionKey) && !VALIDATION_ERROR.equals(getOpState()))
                || (CONTINUE_ACTION.equals(actionKey) && VALIDATION_ERROR.equals(getOpState()))) {
            response = saveChanges();

            // Captures the selected tab on the primary form so the form can reopen on that same
            // tab after the save.
            IStationModel sm = ((IModeController) _modeProvider.get()).getStationModel();
            IFormModel defaultFormModel = sm.getFormModel(sm.getPrimaryFormModelKey());
            String currentTab = defaultFormModel.getSelectionModel() != null
                    ? defaultFormModel.getSelectionModel().getSelectedTab() : null;
            FormTabKey requestedTabKey = currentTab != null ? FormTabKey.forName(currentTab) : null;

            // A non-null result from saveChanges is the validation response and is returned as it
            // is; null means the save went through.
            if (response == null) {
                response = handleSaveComplete(requestedTabKey);
            }
        } else if (EDIT_WORK_ORDER_SERVICE_LOCATION_BACK_OFFICE.equals(actionKey)) {
            return HELPER.getWaitStackChainResponse(OpChainKey.valueOf(actionKey.toString()));
        } else {
            response = super.handleDataAction(argAction);
        }

        return response;
    }

    /** {@inheritDoc} */
    @Override
    protected IOpResponse handleDisplayAgain() {
        // Rebuilds the model first, so the redisplay shows fresh data and the current _editable
        // setting.
        createModel();
        return super.handleDisplayAgain();
    }

    /**
     * Leaves edit mode and sets a non-null state before rebuilding, so the changed form uses the
     * VIEW action group and the requested tab.
     */
    protected IOpResponse handleSaveComplete(FormTabKey argTabKey) {
        _editable = false;
        setOpState(POST_SHOW_FORM);
        // Retrieve and re-map the latest work order data.
        getModel().retrieveData();
        createModel();
        return HELPER.getChangeFormResponse(getFormKey(), getModel(), getActionGroupKey(), false, argTabKey);
    }

    @Override
    protected boolean isEditable() {
        return _editable;
    }

    protected IOpResponse saveChanges() {
        // Skips validation when the state is already VALIDATION_ERROR, which is the case a
        // CONTINUE press reaches here.
        if (!VALIDATION_ERROR.equals(getOpState())) {
            // 1st, check the form for any errors - if so, get out of Dodge
            IOpResponse response = getFormValidityResponse(getModel());
            if (response != null) {
                return response;
            }
        }

        // The account is completed before the commit, so its changes are part of what gets
        // committed.
        _workOrderHelper.completeWorkOrderAccount(getModel().getAccount());
        boolean committed = getModel().commitChanges();

        // Work items are read after the commit, and the store's organization and location pick the
        // inventory location.
        List<IWorkItem> workItems = _workOrderHelper.getWorkOrderItemsForAccount(getModel().getAccount());
        WorkOrderStockHelper wosHelper = new WorkOrderStockHelper(ConfigurationMgr.getOrganizationId(),
                Long.valueOf(_stationState.getRetailLocationId()));

        String locationId = wosHelper.getInventoryLocId();
        // A closed account takes its items out of the stock ledger; any other state only makes
        // sure each item has a ledger.
        boolean isClosed = CustomerAccountStateType.CLOSED.matches(getModel().getAccount().getCustAccountStateCode());
        for (IWorkItem workItem : workItems) {
            // The bucket check uses the same arguments for every item; items are skipped whenever
            // it returns false.
            if (_invStockAdjuster.processLocationBucket(locationId, "WORK_ORDER", true,
                    this._stationState.getRetailLocationId())) {
                if (isClosed) {
                    wosHelper.subtractFromStockLedger(workItem, locationId, "WORK_ORDER");
                } else {
                    wosHelper.ensureStockLedgerExists(workItem, locationId, "WORK_ORDER");
                }
            }
        }

        // Ledger changes gathered by the helper are persisted together as one batch, and only when
        // there are any.
        List<IPersistable> ledgersToPersist = wosHelper.getPersistableList();
        if (!ledgersToPersist.isEmpty()) {
            TransactionHelper.addPersistable(ledgersToPersist);
            TransactionHelper.getPersistables().persist();
        }

        if (!committed) {
            //If the edit model was not committed, persist the work order account outside of the edit model
            DataFactory.makePersistent(getModel().getAccount());
        }

        // Null tells handleDataAction that the save worked and that handleSaveComplete should run.
        return null;
    }
}
