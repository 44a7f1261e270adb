package dtv.pos.register;

import dtv.hardware.events.ItemScanEvent;
import dtv.hardware.types.HardwareType;
import dtv.hardware.types.InputType;
import dtv.pos.common.ModelKeys;
import dtv.pos.common.OpChainKey;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.framework.op.req.ShowFormRequest;
import dtv.pos.framework.scope.ValueKey;
import dtv.pos.hardware.events.IItemPropertyScanEvent;
import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.action.DataActionGroupKey;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.event.IXstEventObserver;
import dtv.pos.iframework.event.IXstEventType;
import dtv.pos.iframework.form.IEditModel;
import dtv.pos.iframework.form.IListEditModel;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IOpState;
import dtv.pos.iframework.op.req.IOpRequest;
import dtv.pos.iframework.type.ModelKey;
import dtv.pos.iframework.ui.model.IStationModel;
import dtv.util.StringUtils;
import dtv.util.config.ConfigUtils;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trn.IPosTransaction;

import java.util.Iterator;
import java.util.Map;

/**
 * Prompts for a scanned item.
 */
public abstract class AbstractItemScanOp
        extends AbstractPromptOp
        implements IXstEventObserver {

    /**
     * Only item-input events are observed. The same array is returned to every caller of
     * getObservedEvents.
     */
    private static final IXstEventType[] EVENTS =
        {InputType.INPUT_ITEM};

    /**
     * Matched case-insensitively in setParameter. A configured value replaces whatever the
     * constructor set.
     */
    private static final String PARAM_ALLOW_TENDERING = "AllowTendering";

    private boolean allowTendering_;

    /**
     * <p>
     * Creates a new AbstractItemScanOp
     * </p>
     */
    public AbstractItemScanOp() {
        // Tendering from the scan screen stays off unless the AllowTendering parameter turns it on
        // later.
        this(false);
    }

    /**
     * <p>
     * Creates a new AbstractItemScanOp
     * </p>
     *
     * @param argAllowTendering true to allow choice of tendering from the item scan screen; false
     *        otherwise.
     */
    public AbstractItemScanOp(boolean argAllowTendering) {
        allowTendering_ = argAllowTendering;
    }

    /**
     * (@inheritDoc)
     *
     * @see dtv.pos.iframework.event.IXstEventObserver#getObservedEvents()
     */
    @Override
    @SuppressWarnings("rawtypes")
    public IXstEventType[] getObservedEvents() {
        return EVENTS;
    }

    /**
     * (@inheritDoc)
     *
     * @see dtv.pos.framework.op.AbstractPromptOp#handleOpExec(dtv.pos.iframework.event.IXstEvent)
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {

        IOpResponse response = null;

        // force tendering when applicable
        if (isTenderingAllowed()) {
            // A non-null response here skips the scan prompt entirely. Null means tendering was
            // not forced and scanning continues.
            response = handleTenderingRequest(argEvent);
        }

        // if we have returned from tendering when item scan wasn't finished,
        // restart item scan to continue and reset the op state to avoid
        // forcing tender again
        if (response == null && POST_PROMPT.equals(getOpState()) && argEvent == null) {
            // A null event in POST_PROMPT means control came back to this op rather than from new
            // input. Clearing the state makes the next execution start fresh instead of being
            // treated as post-prompt again.
            setOpState(null);
            response = HELPER.incompleteResponse();
        }

        if (response == null) {
            response = super.handleOpExec(argEvent);
            // The list form is refreshed only when the prompt produced requests. This keeps the
            // transaction list shown alongside the scan prompt.
            if (response.hasRequests() && isListRefreshForced()) {
                handleFormRequestAndResponse(response);
            }
        }

        return response;
    }

    /**
     * (@inheritDoc)
     *
     * @see dtv.pos.framework.op.AbstractPromptOp#handlePromptResponse(dtv.pos.iframework.event.IXstEvent)
     */
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        if (argEvent instanceof ItemScanEvent) {
            ItemScanEvent event = (ItemScanEvent) argEvent;
            // A scan records its hardware source as the entry method. Any other event, including
            // null, is recorded as keyboard entry.
            setScopedValue(ValueKeys.VALUE_ENTRY_METHOD, event.getSourceType());

            if (event instanceof IItemPropertyScanEvent) {
                // Property scans also publish the event itself and every property it carries into
                // scope, each under its own key.
                setScopedValue(ValueKeys.INPUT_EVENT, event);

                Map<ValueKey<?>, ?> properties =
                    ((IItemPropertyScanEvent) event).getItemScanProperties();
                properties.entrySet().forEach(x -> setScopedValue(x.getKey(), x.getValue()));
            }
        } else {
            setScopedValue(ValueKeys.VALUE_ENTRY_METHOD, HardwareType.forUse("KEYBOARD", "KEYBOARD"));
        }

        // ENTERED_ITEM_ID was stored by handlePromptEvent. CURRENT_ITEM receives whatever the
        // locator returns, and the response is complete either way.
        String itemId = (String) getScopedValue(ValueKeys.ENTERED_ITEM_ID);
        IItem item = ItemLocator.getLocator().lookupItem(itemId);
        setScopedValue(ValueKeys.CURRENT_ITEM, item);

        return HELPER.completeResponse();
    }

    /**
     * (@inheritDoc)
     *
     * @see dtv.pos.framework.op.AbstractOperation#setParameter(java.lang.String, java.lang.String)
     */
    @Override
    public void setParameter(String argName, String argValue) {
        if (PARAM_ALLOW_TENDERING.equalsIgnoreCase(argName)) {
            // Converted with ConfigUtils.toBoolean, and the last value set wins. Any other
            // parameter name goes to the superclass.
            allowTendering_ = ConfigUtils.toBoolean(argValue);
        } else {
            super.setParameter(argName, argValue);
        }
    }

    /**
     * Gets the {@link DataActionGroupKey} used during list selection.
     *
     * @return the data action group key
     */
    protected DataActionGroupKey getDataActionGroupKey() {
        // Null shows the list form without a data action group. Subclasses override this to supply
        // one.
        return null;
    }

    /**
     * Gets the form key to use for displaying the transaction list.
     *
     * @return the form key
     */
    protected String getListFormKey() {
        return "TRANSACTION_LIST_PRIMARY";
    }

    /**
     * Gets the ModelKey for the key of the model to return
     *
     * @return the model key
     */
    protected ModelKey<? extends IListEditModel<Object>> getModelKey() {
        return ModelKeys.CURRENT_TRANSACTION;
    }

    /**
     * Gets the form key to use for displaying the transaction list on the second display.
     *
     * @return the form key
     */
    protected String getSecondDisplayListFormKey() {
        return "TRANSACTION_LIST_CUSTOMER";
    }

    /**
     * Gets the ModelKey for the key of the model to return on the second display.
     *
     * @return the model key
     */
    protected ModelKey<? extends IListEditModel<Object>> getSecondDisplayModelKey() {
        return ModelKeys.CUSTOMER_CURRENT_TRANSACTION;
    }

    /**
     * Gets the response when tendering should be performed.
     *
     * @param argEvent the triggering event for the operation.
     * @return the response to return to the Op Router.
     */
    protected IOpResponse getTenderingResponse(IXstEvent argEvent) {
        return HELPER.getStartChainResponse(OpChainKey.valueOf("PRE_TENDERING"));
    }

    /**
     * Handles the form request and response for this operation.
     *
     * @param argResponse an in/out parameter representing the response whose requests and responses
     *        are to be modified.
     */
    protected void handleFormRequestAndResponse(IOpResponse argResponse) {
        // The station's current list model is switched to this op's model first, so the form and
        // the station refer to the same list.
        IStationModel stationModel = ((IModeController) _modeProvider.get()).getStationModel();
        stationModel.setCurrentListModel(getModelKey());
        IEditModel model = stationModel.getModel(getModelKey());
        IOpRequest formReq = new ShowFormRequest(getListFormKey(), model, getDataActionGroupKey(),
                true);
        argResponse.insertOpRequest(formReq);

    }

    /**
     * (@inheritDoc)
     *
     * @see dtv.pos.framework.op.AbstractPromptOp#handlePromptEvent(dtv.pos.iframework.event.IXstEvent)
     */
    @Override
    protected IOpResponse handlePromptEvent(IXstEvent argEvent) {
        // The raw entered text is stored before delegating, so it is already in scope when
        // handlePromptResponse looks up the item.
        String itemId = argEvent.getStringData();
        setScopedValue(ValueKeys.ENTERED_ITEM_ID, itemId);
        return super.handlePromptEvent(argEvent);
    }

    /**
     * Handle the conditions under which tendering should be performed, and getting the response to
     * return when it should.
     *
     * @param argEvent the triggering event for the operation.
     * @return <code>null</code> if tendering is not to be forced; otherwise, the tendering response
     *         to return to the Op Router, or a wait response while security processing is
     *         pending.
     */
    protected IOpResponse handleTenderingRequest(IXstEvent argEvent) {
        // A tendering request takes precedence. A wait is returned only when there was no request,
        // the event is null and security processing is pending.
        IOpResponse response = isTenderingRequest(argEvent) ? getTenderingResponse(argEvent) : null;
        if ((response == null) && (argEvent == null) && (SECURITY_PROCESSING == getOpState())) {
            response = HELPER.waitResponse();
        }

        return response;
    }

    /**
     * Defaults to true, so every prompt response with requests also shows the transaction list.
     * Subclasses return false to skip this.
     */
    protected boolean isListRefreshForced() {
        return true;
    }

    /**
     * Indicates whether the operation is to allow tendering from the item scan form.
     *
     * @return <code>true</code> if tendering is to be allowed; <code>false</code> otherwise.
     */
    protected boolean isTenderingAllowed() {
        return allowTendering_;
    }

    /**
     * Indicate whether manually-initiated tendering should be performed.
     *
     * @param argEvent the triggering event for the operation.
     * @return <code>true</code> if tendering should be performed (that is, the event carries no
     *         entered data and the current transaction has at least one non-void item line item);
     *         <code>false</code> otherwise.
     */
    protected boolean isTenderingRequest(IXstEvent argEvent) {
        boolean isTenderingRequest = false;
        IOpState state = getOpState();

        // A request is an event with no entered data, outside an error prompt or security
        // processing. Tendering is only triggered when the transaction has at least one non-void
        // sale line; having no transaction, or only voided lines, never triggers it.
        if ((argEvent != null) && !ERROR_MESSAGE_PROMPT.equals(state) &&
                !SECURITY_PROCESSING.equals(state) &&
                StringUtils.isEmpty(argEvent.getStringData())) {
            IPosTransaction trans = _transactionScope.getTransaction();
            if (trans != null) {
                for (ISaleReturnLineItem lineItem : trans.getLineItems(ISaleReturnLineItem.class)) {
                    if (lineItem.getVoid() == false) {
                        isTenderingRequest = true;
                        break;
                    }
                }
            }
        }

        return isTenderingRequest;
    }
}
