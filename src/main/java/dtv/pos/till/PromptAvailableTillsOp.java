/*
 * Lists the tender repositories at this store that can be issued as tills, and stores the chosen
 * one as CURRENT_TENDER_REPOSITORY. An empty list shows its own prompt, and the list appears even
 * with one entry. The response completes the op whether or not anything was chosen.
 */
package dtv.pos.till;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractListPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.tsn.ITenderRepository;

import java.util.List;

import javax.inject.Inject;

/**
 * Prompts the user to pick from the list of available tills to issue.
 *
 */
public class PromptAvailableTillsOp extends AbstractListPromptOp {
    @Inject
    private TillHelper _tillHelper;
    
    /**
     * {@inheritDoc}
     */
    @Override
    public String getDefaultPromptKey() {
        return "PROMPT_AVAILABLE_TILL";
    }

    /**
     * {@inheritDoc}
     */
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        // With no event or no data, any earlier CURRENT_TENDER_REPOSITORY is left as it was, and
        // the op still completes.
        if (argEvent != null && argEvent.getData() != null) {
        	// The data is the list entry itself, so it is an ITenderRepository from getPromptList.
        	ITenderRepository tenderRepository = (ITenderRepository)argEvent.getData();
            setScopedValue(ValueKeys.CURRENT_TENDER_REPOSITORY, tenderRepository);
        }
        return HELPER.completeResponse();
    }

    /** {@inheritDoc} */
    @Override
    protected String getEmptyListPromptKey() {
        return "NO_TILL_AVAILABLE_TO_ISSUE";
    }

    /** {@inheritDoc} */
    @Override
    protected Object[] getPromptList(IXstEvent argEvent) {
        // Unlike the attach prompt, tills to issue are filtered by location only, with no business
        // date.
        List<ITenderRepository> tillsToIssue = _tillHelper.getTillsToIssue(_stationState.getRetailLocationId());
        return tillsToIssue != null ? tillsToIssue.toArray() : null;
    }

    /** {@inheritDoc} */
    @Override
    protected boolean showListIfOne() {
    	return true;
    }
}
