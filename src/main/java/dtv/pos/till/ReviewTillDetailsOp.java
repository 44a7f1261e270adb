/*
 * Shows the till details form and routes its ISSUE_TILL or RETURN_TILL action to the op chain of
 * the same name. The form model is saved under TILL_DETAILS_EDIT_MODEL. The repository id of its
 * first till is matched against the tills available to issue or return, so the matching repository
 * or session can be put in scope for the chain. Any other action just completes.
 */
package dtv.pos.till;

import dtv.pos.common.OpChainKey;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.op.AbstractFormOp;
import dtv.pos.iframework.action.IXstActionKey;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.action.IXstDataActionKey;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.tsn.ISession;
import dtv.xst.dao.tsn.ITenderRepository;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Operation to manage till and till repository editing.
 */
public class ReviewTillDetailsOp extends AbstractFormOp<TillDetailsEditModel> {
    /**
     * These action keys are compared against the action that closed the form.
     */
    private static final IXstDataActionKey ISSUE_TILL = XstDataActionKey.valueOf("ISSUE_TILL");
    private static final IXstDataActionKey RETURN_TILL = XstDataActionKey.valueOf("RETURN_TILL");
    @Inject private TillHelper _tillHelper;

    @Override
    protected TillDetailsEditModel createModel() {
        return new TillDetailsEditModel();
    }

    @Override
    protected String getFormKey() {
        return "TILL_DETAILS";
    }

    @Override
    protected IOpResponse handleFormResponse(IXstEvent argEvent) {
        TillDetailsEditModel tillDetailsEditModel = getModel();

        // Only a TillDetailsResult replaces the model's tills, and always with a one-element list;
        // other event data leaves the model's tills as they were.
        if (argEvent.getData() instanceof TillDetailsResult) {
            TillDetailsResult tillDetailsResult = (TillDetailsResult) argEvent.getData();

            List<TillDetailsResult> result = new ArrayList<TillDetailsResult>();
            result.add(tillDetailsResult);

            tillDetailsEditModel.setTills(result);
        }
        setScopedValue(ValueKeys.TILL_DETAILS_EDIT_MODEL, tillDetailsEditModel);

        IXstActionKey actionKey = ((IXstDataAction) argEvent).getActionKey();

        if (ISSUE_TILL.equals(actionKey)) {

            if (tillDetailsEditModel.getTills() != null){
                List<ITenderRepository> tillsToIssue = _tillHelper.getTillsToIssue(_stationState.getRetailLocationId());
                for (ITenderRepository tenderRepo: tillsToIssue){
                    // Only the first till in the model is matched. If no repository matches,
                    // CURRENT_TENDER_REPOSITORY keeps whatever it held before.
                    if (tenderRepo.getTenderRepositoryId().equals(tillDetailsEditModel.getTills().get(0).getTenderRepositoryId())) {
                        setScopedValue(ValueKeys.CURRENT_TENDER_REPOSITORY, tenderRepo);
                        break;
                    }
                }
            }

            // The issue chain starts whether or not a matching repository was found.
            return HELPER.getCompleteStackChainResponse(OpChainKey.valueOf("ISSUE_TILL"));
        } else if (RETURN_TILL.equals(actionKey)) {

            if (tillDetailsEditModel.getTills() != null){
                List<ISession> tillsToReturn = _tillHelper.getTillsToReturn(
                        _stationState.getRetailLocationId(), _stationState.getCurrentBusinessDate());
                // The candidates are the sessions returnable at this location on the current
                // business date, the same list that PromptReturnTillOp offers.
                for (ISession session: tillsToReturn){
                    if (session.getTenderRepositoryId().equals(
                            tillDetailsEditModel.getTills().get(0).getTenderRepositoryId())) {
                        // The session goes under the same key that PromptReturnTillOp sets; if
                        // nothing matches, the earlier value stays and the return chain still
                        // starts.
                        setScopedValue(ValueKeys.CURRENT_SESSION, session);
                        break;
                    }
                }
            }

            return HELPER.getCompleteStackChainResponse(OpChainKey.valueOf("RETURN_TILL"));
        } else {
            return HELPER.completeResponse();
        }
    }
}
