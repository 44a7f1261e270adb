/*
 * Shows one temporary store request on a form. This is either a freshly created request that can
 * be edited and submitted, or a previously saved one taken from scope that is shown read-only and
 * can be cancelled. createModel decides which case applies and sets the flags that later pick the
 * action group and editability. handleDataAction runs a small state machine for the two
 * confirmation prompts. handleFormResponse marks new requests as submitted, hands them to
 * TemporaryStoreHelper and persists them.
 */
package dtv.pos.temporarystore.op;

import dtv.data2.access.DataFactory;
import dtv.i18n.IFormattable;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.op.AbstractFormOp;
import dtv.pos.framework.op.OpState;
import dtv.pos.iframework.action.DataActionGroupKey;
import dtv.pos.iframework.action.IXstActionKey;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.action.IXstDataActionKey;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IOpState;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.IValidationResultList;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.pos.temporarystore.TemporaryStoreHelper;
import dtv.pos.temporarystore.TemporaryStoreRequestEditModel;
import dtv.pos.temporarystore.TemporaryStoreRequestStatus;
import dtv.util.sequence.SequenceFactory;
import dtv.xst.dao.loc.ITemporaryStoreRequest;

import javax.inject.Inject;

/**
 * Op for creating a temporary store request or viewing and cancelling a saved temporary store request
 *
 *
 */
public class TemporaryStoreRequestCreateOp extends AbstractFormOp<TemporaryStoreRequestEditModel> {

    private static final IXstActionKey TEMP_STORE_REQUEST_CANCEL = XstDataActionKey.valueOf("TEMP_STORE_REQUEST_CANCEL");

    public static final IXstDataActionKey ABORT_CHANGES = XstDataActionKey.valueOf("ABORT_CHANGES");

    /**
     * Op states meaning a yes/no prompt is showing; while one is set, the next data action is read
     * as the answer to that prompt instead of as a form action.
     */
    protected static final IOpState CONFIRM_CANCEL_PROMPT = new OpState("CONFIRM_CANCEL_PROMPT");
    protected static final IOpState LOSE_CHANGES_PROMPT = new OpState("LOSE_CHANGES_PROMPT");

    /** indicates this is a new request **/
    private boolean _isNew = false;
    /** indicates if the request is editable **/
    private boolean _isEditable = true;

    @Inject
    private TemporaryStoreHelper _tempStoreHelper;

    @Override
    protected TemporaryStoreRequestEditModel createModel() {
        // use the request from the scope value if we already have it
        ITemporaryStoreRequest tempStoreRequest = (ITemporaryStoreRequest) getScopedValue(ValueKeys.SELECTED_TEMPORARY_STORE_REQUEST);

        // A request already in scope was chosen from the list, so it is only viewed. With none in
        // scope, a new request is built and stays editable.
        if (tempStoreRequest != null) {
            _isNew = false;
            _isEditable = false;
        } else {
            _isNew = true;
            _isEditable = true;
            tempStoreRequest = DataFactory.createObject(ITemporaryStoreRequest.class);
            // Each new request takes its id from the TEMPORARY_STORE_REQUEST_ID sequence.
            // Organization and retail location come from configuration and the station state.
            Long requestIdKey = SequenceFactory.getNextLongValue("TEMPORARY_STORE_REQUEST_ID");
            tempStoreRequest.setRequestId(requestIdKey);
            tempStoreRequest.setOrganizationId(ConfigurationMgr.getOrganizationId());
            tempStoreRequest.setRetailLocationId(_stationState.getRetailLocationId());
            tempStoreRequest.setStoreCreated(true);
            tempStoreRequest.setRequestType("EXTENSION");
        }
        return new TemporaryStoreRequestEditModel(tempStoreRequest, _isNew);
    }

    @Override
    protected DataActionGroupKey getActionGroupKey() {
        return _isEditable ? DataActionGroupKey.EDIT : DataActionGroupKey.VIEW;
    }

    @Override
    protected String getFormKey() {
        return "TEMPORARY_STORE_REQUEST";
    }

    /**
     * Sets the status to the CANCELLED code and commits the form's changes before the helper
     * update, so the request read back from the model already carries the cancelled status when it
     * is persisted.
     */
    protected IOpResponse handleCancelTempStoreRequest(IXstDataAction argAction) {

        // update the temporary store request to cancelled
        getModel().setStatus(TemporaryStoreRequestStatus.CANCELLED.getCode());
        getModel().commitChanges();
        ITemporaryStoreRequest request = getModel().getRequest();

        // make it persistent
        _tempStoreHelper.updateTempStoreReqestStatus(request.getOrganizationId(), request.getRetailLocationId(), request.getRequestId(),
                TemporaryStoreRequestStatus.CANCELLED);
        DataFactory.makePersistent(getModel().getRequest());

        return HELPER.completeResponse();
    }

    @Override
    protected IOpResponse handleDataAction(IXstDataAction argAction) {
        IXstActionKey key = argAction.getActionKey();

        // Each prompt state is reset to AFTER_REQUEST before the answer is acted on, so answering
        // No redisplays the form with normal action handling restored. For example, pressing
        // cancel and then No shows the form again, and a later cancel prompts once more.
        if (CONFIRM_CANCEL_PROMPT.equals(getOpState())) {
            setOpState(AFTER_REQUEST);
            /** Cancel temporary store request **/
            if (XstDataActionKey.YES.equals(key)) {
                return handleCancelTempStoreRequest(argAction);
            } else {
                return handleDisplayAgain();
            }
        } else if (LOSE_CHANGES_PROMPT.equals(getOpState())) {
            setOpState(AFTER_REQUEST);
            /** Discard changes to the temporary store request **/
            if (XstDataActionKey.YES.equals(key)) {
                return HELPER.completeResponse();
            } else {
                return handleDisplayAgain();
            }
        } else {/** Cancel changes to the temporary store request **/
            // Outside the prompt states, ABORT_CHANGES and TEMP_STORE_REQUEST_CANCEL only show a
            // confirmation prompt and record which one is open; nothing changes until the answer
            // arrives.
            if (key == ABORT_CHANGES) {
                setOpState(LOSE_CHANGES_PROMPT);
                return HELPER.getPromptResponse("LOSE_TEMP_STORE_REQUEST_CHANGES");

            } else if (key == TEMP_STORE_REQUEST_CANCEL) {
                setOpState(CONFIRM_CANCEL_PROMPT);
                return HELPER.getPromptResponse("CANCEL_TEMP_STORE_REQUEST");
            } else {
                // Any other action is left to the base form handling.
                return super.handleDataAction(argAction);
            }
        }
    }

    @Override
    protected IOpResponse handleFormResponse(IXstEvent argEvent) {
        /** a new request is marked as submitted **/
        if (_isNew) {
            // Only new requests move to SUBMITTED; an existing request keeps its current status
            // code.
            getModel().setStatus(TemporaryStoreRequestStatus.SUBMITTED.getCode());
        }
        // Commits the edited values before the request is handed to the helper and persisted.
        getModel().commitChanges();
        // submit the temporary store request
        _tempStoreHelper.submitNewTempStoreRequest(getModel().getRequest());
        DataFactory.makePersistent(getModel().getRequest());
        return HELPER.completeResponse();
    }

    @Override
    protected boolean isEditable() {
        return _isEditable;
    }

    @Override
    protected IValidationResultList validateForm(TemporaryStoreRequestEditModel argModel) {
        IValidationResultList results = super.validateForm(argModel);

        // A null end date means indefinite use and skips the check. Because before is strict, an
        // end on the same date as the start passes, while a start on day 10 with an end on day 5
        // adds the failure.
        if (argModel.getEndDate() != null && argModel.getEndDate().before(argModel.getStartDate())) {
            IValidationResult endBeforeStart = SimpleValidationResult.getFailed("_tempStoreRequestEndBeforeStartDate");
            results.add(endBeforeStart);
        }
        return results;
    }
}
