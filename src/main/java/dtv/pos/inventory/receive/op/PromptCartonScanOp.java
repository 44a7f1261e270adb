package dtv.pos.inventory.receive.op;

import dtv.hardware.events.AbstractInputEvent;
import dtv.hardware.events.IHardwareInputEvent;
import dtv.i18n.IFormattable;
import dtv.pos.common.ModelKeys;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.framework.op.OpState;
import dtv.pos.framework.op.req.ShowFormRequest;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.action.IXstDataActionKey;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.event.IXstEventObserver;
import dtv.pos.iframework.event.IXstEventType;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IOpState;
import dtv.pos.iframework.op.req.IOpRequest;
import dtv.pos.iframework.ui.model.IStationModel;
import dtv.pos.inventory.IInventoryDocumentEditModel;
import dtv.pos.inventory.InventoryHelper;
import dtv.pos.inventory.receive.ReceivingCartonListEditModel;
import dtv.pos.inventory.type.InvDocType;
import dtv.pos.register.AbstractMakeSelectedDataEvent;
import dtv.ui.model.ICombinedListModel;
import dtv.util.StringUtils;
import dtv.xst.dao.inv.ICarton;
import dtv.xst.dao.inv.IInventoryDocument;

import java.util.List;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 *
 *
 * <pre>
 *   ===========================================================================
 *          T Y P E                          N A M E             DESCRIPTION
 *   ===========================================================================
 *   Inherits From                        - AbstractPromptOp
 *   Design Document                      - n/a
 *   Framework Access
 *     Services or Managers Instantiated  - n/a
 *
 *   State Transition
 *     Transaction States Changed To      - n/a
 *     Register States Changed To         - n/a
 *
 *   Execution Code
 *     Main Flows                         - Prompt for a carton to scan. If a carton ID was
 *                                            entered, look up the carton in the current doc. If
 *                                            the carton is found, select it. If it is not found
 *                                            and the doc type does not allow adding lines,
 *                                            display an error. If the doc was created by the
 *                                            store, add the carton; otherwise display the not
 *                                            found prompt. If no carton ID was entered, get the
 *                                            selected carton from the receiving document list.
 *     Alternate/Exception Flows          - If the answer to the not found prompt is "yes", add
 *                                            a new carton to the doc. Changing a closed doc
 *                                            displays an error that may be overridden.
 *
 *   Extension Points                     - n/a
 *
 *   Error Conditions                     - n/a
 *
 *   Helper Classes                       - n/a
 *
 *   Parameters
 *     Start Operation Parameters         - n/a
 *     Immediate Op Parameters            - n/a
 *
 *   Exits
 *     Next Operation Key                 - n/a
 *     Cancel Operation Key               - n/a
 *     Complete Operation Key             - n/a
 *
 *   Pseudo Code
 *     get InvDoc and curOpState
 *     IF curOpState == showingError && event == DataAction THEN
 *         IF event==override THEN
 *             set opState to post_prompt
 *             exec opexec super
 *         ELSE
 *             IF data action response is not null THEN
 *                 return response
 *             ELSE
 *                 return response error
 *             END IF
 *         END IF
 *     ELSEIF curOpState ==getting_selected THEN
 *         IF event.data == null THEN
 *             return response error
 *         ELSE
 *             selectCarton
 *             return completeReuqest
 *         END IF
 *     ELSEIF curOpState == notFound THEN
 *         IF event is instanceof DataAction THEN
 *             IF event == yes THEN
 *                 addCarton
 *                 return completeRequest
 *             ELSE
 *                 clear entered carton id
 *                 return response error
 *             END IF
 *         ELSE
 *             return not found prompt
 *         END IF
 *     ELSE
 *         IF argEvent is null THEN
 *             set data to emptyString
 *         ELSEIF event.data is string THEN
 *             set data to event.data
 *         ELSEIF event.data is ICarton THEN
 *             setData to carton.getId
 *         ELSEIF event instanceof InputEvent THEN
 *             set data to eventData
 *         ELSE
 *             set data to emptyString
 *         END IF
 *         IF state is null THEN
 *             no error
 *         ELSEIF state==showingError && event==null THEN
 *             no error, reset state and entered carton id
 *         ELSEIF item level receiving is disabled && doc is not editable THEN
 *             error
 *         ELSEIF doc is not editable && data is not empty THEN
 *             error only if the carton does not exist
 *         END IF
 *         IF error THEN
 *             return closed document prompt
 *         ELSE
 *             exec opexec super
 *         END IF
 *     END IF
 *  </pre>
 */
public class PromptCartonScanOp
        extends AbstractPromptOp
        implements IXstEventObserver {

    /**
     * This action key, given while the error prompt is shown, lets the user continue past the
     * closed-document error.
     */
    protected static final IXstDataActionKey OVERRIDE = XstDataActionKey.valueOf("OVERRIDE");

    private static final IXstEventType[] EVENTS = new IXstEventType[0];
    private static final Logger LOG = LogManager.getLogger(PromptCartonScanOp.class);

    @Inject
    private InventoryHelper _invHelper;

    /**
     * These states are per instance and steer which branch of handleOpExec runs.
     */
    private final IOpState GETTING_SELECTED = new OpState("GETTING_SELECTED");

    private final IOpState SHOWING_ERROR = new OpState("SHOWING_ERROR");
    private final IOpState SHOWING_NOT_FOUND = new OpState("SHOWING_NOT_FOUND");

    @Override
    public String getDefaultPromptKey() {
        return "CARTON_SCAN";
    }

    @Override
    public Class[] getObservedEventInterfaces() {
        return new Class[] {IHardwareInputEvent.class};
    }

    @Override
    public IXstEventType[] getObservedEvents() {
        return EVENTS;
    }

    @Override
    public IOpResponse getPromptResponse(IXstEvent argEvent,
                                         String argPromptKey,
                                         IFormattable[] argPromptArgs) {
        IOpResponse response = super.getPromptResponse(argEvent, argPromptKey, argPromptArgs);
        // a carton entered before (back from its items) is not the answer to this prompt
        setScopedValue(ValueKeys.ENTERED_CARTON_ID, null);

        // Change the form to the receiving document list
        IStationModel sm = _modeProvider.get().getStationModel();
        // After the base prompt is built, the station switches to the receiving document list, and
        // both forms get the same edit model.
        sm.setPrimaryFormModelKey("RECEIVING_DOCUMENT_LIST");
        sm.setCurrentListModel(ModelKeys.RECEIVING_DOCUMENT);

        IInventoryDocumentEditModel editModel =
            (IInventoryDocumentEditModel)sm.getModel(ModelKeys.RECEIVING_DOCUMENT);
        // The edit model is bound to the current document so the list and header show it.
        editModel.setInventoryDocument((IInventoryDocument)getScopedValue(ValueKeys.CURRENT_INV_DOC));

        IOpRequest listRequest = new ShowFormRequest("RECEIVING_DOCUMENT_LIST", editModel);
        IOpRequest headerRequest = new ShowFormRequest("RECEIVING_DOCUMENT_HEADER", editModel);

        response.insertOpRequest(listRequest);
        response.insertOpRequest(headerRequest);

        return response;
    }

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IInventoryDocument doc = (IInventoryDocument)getScopedValue(ValueKeys.CURRENT_INV_DOC);
        IOpState state = getOpState();

        String cartonId;
        // In the error state, OVERRIDE moves on to POST_PROMPT and keeps the carton id in scope.
        // Any other action goes to handleDataAction, and a null result becomes a silent error.
        if ((SHOWING_ERROR.equals(state)) && (argEvent instanceof IXstDataAction)) {

            if (OVERRIDE.equals(((IXstDataAction)argEvent).getActionKey())) {
                if (LOG.isInfoEnabled()) {
                    LOG.info("Exit method - handleOpExec(argCmd, argEvent)");
                }
                setOpState(POST_PROMPT);
                return super.handleOpExec(argEvent);
            } else {
                IOpResponse response = handleDataAction((IXstDataAction)argEvent);
                if (response != null) {
                    if (LOG.isInfoEnabled()) {
                        LOG.info("Exit method - handleOpExec(argCmd, argEvent)");
                    }
                    return response;
                }
                return HELPER.silentErrorResponse();
            }
        } else if (GETTING_SELECTED.equals(state)) {
            // In GETTING_SELECTED the event data must be the carton picked from the list. Null
            // data gives a silent error and leaves the state unchanged.
            Object data = argEvent.getData();
            if (data == null) {
                return HELPER.silentErrorResponse();
            }

            selectCarton((ICarton)data);
            return HELPER.completeResponse();
        } else if (SHOWING_NOT_FOUND.equals(state)) {
            // At the not-found prompt, YES adds a carton under the entered id. Any other action
            // clears the id. Events that are not actions show the prompt again.
            if (argEvent instanceof IXstDataAction) {
                if (XstDataActionKey.YES.equals(((IXstDataAction)argEvent).getActionKey())) {
                    addCarton();
                    return HELPER.completeResponse();
                }
                setScopedValue(ValueKeys.ENTERED_CARTON_ID, null);
                return HELPER.silentErrorResponse();
            }
            return handleNotFoundPrompt();
        } else {
            // The carton id comes from string data, a carton's own id, or raw input. Anything else
            // gives an empty id.
            if (argEvent == null) {
                cartonId = "";
            } else if (argEvent.getData() instanceof String) {
                cartonId = argEvent.getStringData();
            } else if (argEvent.getData() instanceof ICarton) {
                cartonId = ((ICarton)argEvent.getData()).getCartonId();
            } else if (argEvent instanceof AbstractInputEvent) {
                cartonId = argEvent.getStringData();
            } else {
                cartonId = "";
            }

            InvDocType docType = _invHelper.getInvDocType(doc.getDocumentTypeCode(), doc.getDocumentSubtypeCode());

            boolean showError;
            // A null state means the first pass, so no closed-document check is made.
            if (state == null) {
                showError = false;
            } else if (SHOWING_ERROR.equals(state) && argEvent == null) {
                showError = false;
                setOpState(null);
                setScopedValue(ValueKeys.ENTERED_CARTON_ID, null);
            } else if (docType.isItemLevelReceivingDisabled() && !_invHelper.isEditableStatus(doc.getTempStatusCode())) {
                showError = true;
            } else if (!_invHelper.isEditableStatus(doc.getTempStatusCode()) && !StringUtils.isEmpty(cartonId)) {
                showError = findCarton(cartonId) == null;
            } else {
                showError = false;
            }

            if (showError) {
                setOpState(SHOWING_ERROR);
                // The id is kept so the OVERRIDE path can continue with it.
                setScopedValue(ValueKeys.ENTERED_CARTON_ID, cartonId);
                return HELPER.getPromptResponse("RECEIVING_CHANGING_CLOSED_DOCUMENT_NOT_ALLOWED", new IFormattable[0]);
            }

            return super.handleOpExec(argEvent);
        }
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        IInventoryDocument doc = (IInventoryDocument)getScopedValue(ValueKeys.CURRENT_INV_DOC);
        InvDocType docType = _invHelper.getInvDocType(doc.getDocumentTypeCode(), doc.getDocumentSubtypeCode());
        // A scoped id, left by the error or override path, takes priority over the event's string.
        String cartonId = (String)getScopedValue(ValueKeys.ENTERED_CARTON_ID);
        if (cartonId == null) {
            cartonId = argEvent == null ? null : argEvent.getStringData();
        }

        // A carton object in the event is selected directly, without any lookup.
        if (argEvent != null && argEvent.getData() instanceof ICarton) {
            selectCarton((ICarton)argEvent.getData());
            return HELPER.completeResponse();
        } else if (!StringUtils.isEmpty(cartonId)) {
            ICarton carton = findCarton(cartonId);
            if (carton != null) {
                selectCarton(carton);
                return HELPER.completeResponse();
            }
            setScopedValue(ValueKeys.ENTERED_CARTON_ID, cartonId);
            // If the document type forbids adding lines, an unknown id shows an error instead of a
            // new carton.
            if (!docType.getAllowDocumentAddLine()) {
                setOpState(SHOWING_ERROR);
                IFormattable cartonIdFormattable =
                    _formattables.getLiteral(getScopedValue(ValueKeys.ENTERED_CARTON_ID));
                return HELPER.getPromptResponse("CARTON_NOT_FOUND_ADD_LINE_NOT_ALLOWED",
                    new IFormattable[] {cartonIdFormattable});
            }

            // Documents created by the store get the new carton without the not-found prompt.
            if ("STORE".equals(doc.getRecordCreationType())) {
                addCarton();
                return HELPER.completeResponse();
            }

            setOpState(SHOWING_NOT_FOUND);
            return handleNotFoundPrompt();
        }

        // With no id, the op waits for a selection from the list. The next event is handled in
        // GETTING_SELECTED.
        setOpState(GETTING_SELECTED);

        AbstractMakeSelectedDataEvent selectRequest =
            new AbstractMakeSelectedDataEvent() {

                private static final long serialVersionUID = 1L;

                @Override
                protected ICombinedListModel getCurrentListModel() {
                    IStationModel sm = _modeProvider.get().getStationModel();
                    return (ICombinedListModel)sm.getModel(ModelKeys.RECEIVING_DOCUMENT);
                }
            };

        IOpResponse response = HELPER.waitResponse();
        response.appendOpRequest(selectRequest);
        return response;
    }

    /**
     * Add a carton to the inventory document and make it the current receiving carton in the station view.
     */
    protected void addCarton() {
        IStationModel sm = _modeProvider.get().getStationModel();

        IInventoryDocument doc = (IInventoryDocument)getScopedValue(ValueKeys.CURRENT_INV_DOC);
        String cartonId = (String)getScopedValue(ValueKeys.ENTERED_CARTON_ID);
        // Adding a carton always moves the document to IN_PROCESS.
        doc.setTempStatusCode("IN_PROCESS");
        ICarton carton = _invHelper.makeCarton(doc, cartonId);

        doc.addCarton(carton);
        setScopedValue(ValueKeys.CURRENT_RECEIVING_CARTON, carton);

        ReceivingCartonListEditModel removeLocationListEditModel =
            ((ReceivingCartonListEditModel)sm.getModel(ModelKeys.RECEIVING_CARTON));
        removeLocationListEditModel.setCarton(carton);
    }

    /**
     * Find a carton by ID.
     *
     * @param argCartonId The carton.
     * @return The carton.
     */
    protected ICarton findCarton(String argCartonId) {

        // An empty id never matches, so null is returned.
        if (StringUtils.isEmpty(argCartonId)) {
            return null;
        }

        IInventoryDocument doc = (IInventoryDocument)getScopedValue(ValueKeys.CURRENT_INV_DOC);

        List l = doc.getCartons();
        for (int i = 0; i < l.size(); i++) {
            ICarton carton = (ICarton)l.get(i);
            // Ids are compared ignoring case, so "abc" finds "ABC". The first match in list order
            // wins.
            if (carton.getCartonId().equalsIgnoreCase(argCartonId)) {
                return carton;
            }
        }
        return null;
    }

    /**
     * Displays a prompt to ask the user if they want to add a not found carton ID.
     *
     * @return The prompt response.
     */
    protected IOpResponse handleNotFoundPrompt() {
        IFormattable cartonIdFormattable =
            _formattables.getLiteral(getScopedValue(ValueKeys.ENTERED_CARTON_ID));
        return HELPER.getPromptResponse("CARTON_NOT_FOUND", new IFormattable[] {cartonIdFormattable});
    }

    /**
     * Select the given carton on the receiving station view.
     *
     * @param argCarton The carton.
     */
    protected void selectCarton(ICarton argCarton) {
        IInventoryDocument doc = (IInventoryDocument)getScopedValue(ValueKeys.CURRENT_INV_DOC);

        IStationModel sm = _modeProvider.get().getStationModel();

        // Keep the carton in scope
        setScopedValue(ValueKeys.CURRENT_RECEIVING_CARTON, argCarton);

        // Select the carton
        ReceivingCartonListEditModel removeLocationListEditModel =
            ((ReceivingCartonListEditModel)sm.getModel(ModelKeys.RECEIVING_CARTON));
        removeLocationListEditModel.setCarton(argCarton);

        InvDocType docType = _invHelper.getInvDocType(doc.getDocumentTypeCode(), doc.getDocumentSubtypeCode());
        // With item-level receiving disabled, selecting a carton closes it at once. The document
        // moves to IN_PROCESS unless it is already CLOSED.
        if (docType.isItemLevelReceivingDisabled()) {
            // Carton doesn't have to be completed, only the document
            argCarton.setTempCartonStatusCode("CLOSED");
            if (!(doc.getTempStatusCode().equals("CLOSED"))) {
                doc.setTempStatusCode("IN_PROCESS");
            }
        }
    }
}
