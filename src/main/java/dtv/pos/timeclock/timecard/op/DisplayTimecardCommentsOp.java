package dtv.pos.timeclock.timecard.op;

import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractListPromptOp;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.timeclock.TimeclockHelper;
import dtv.xst.dao.hrs.IEmployee;
import dtv.xst.dao.thr.ITimecardEntryComment;

import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

/**
 * Display Comments of Timecard of a particular employee, for a particular timecard date.
 * 
 * 
 */
public class DisplayTimecardCommentsOp extends AbstractListPromptOp {

    @Inject
    private TimeclockHelper _tcHelper;

    @Override
    public String getDefaultPromptKey() {
        return "TIMECARD_COMMENT_LIST";
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        // The list is view-only, so a prompt response just completes the op.
        return HELPER.completeResponse();
    }

    /**
     * Method to display messge if no comments exist for the employee
     * 
     * @return the prompt key shown when no comments exist
     */
    protected String getEmptyListPromptKey() {
        return "NO_TIMECARD_COMMENT_FOUND";
    }

    /**
     * Displays error message if no records exist Overridden to display message in operation even
     * if no records exist.
     */
    @Override
    protected IOpResponse getEmptyListPromptResponse() {
        String promptKey = getEmptyListPromptKey();
        // A subclass that returns null falls back to the parent's empty-list handling instead of
        // this message.
        if (promptKey == null) {
            return super.getEmptyListPromptResponse();
        }
        // Shows the message with no arguments and completes the op with it.
        return HELPER.getCompletePromptResponse(promptKey, new IFormattable[0]);
    }

    /**
     * Gets the timecard comments of the selected employee for the selected timecard date.
     */
    @Override
    protected Object[] getPromptList(IXstEvent argEvent) {
        // Comments are narrowed to the selected timecard date, the selected employee's party ID
        // and this store.
        List<ITimecardEntryComment> list = _tcHelper.getTimecardComments(
                (Date) getScopedValue(ValueKeys.SELECTED_TIMECARD_DATE),
                ((IEmployee) getScopedValue(ValueKeys.SELECTED_EMPLOYEE)).getPartyId(),
                _stationState.getRetailLocationId());
        // Null and empty results both return null.
        if (list != null && !list.isEmpty()) {
            Iterator<ITimecardEntryComment> itr = list.iterator();
            while (itr.hasNext()) {
                ITimecardEntryComment comment = itr.next();
                // The lookup keys only on party ID, so every comment is stamped with the selected
                // employee's ID.
                comment.setEmployeeId(
                        ((IEmployee) getScopedValue(ValueKeys.SELECTED_EMPLOYEE)).getEmployeeId());
            }
            return list.toArray();
        }
        return null;
    }

    /**
     * Make selection
     */
    @Override
    protected IOpResponse handleDataAction(IXstDataAction argEvent) {
        // Choosing a comment does nothing beyond completing the op.
        return HELPER.completeResponse();
    }

    /**
     * Shows list if one prompt
     * 
     */
    @Override
    protected boolean showListIfOne() {
        // Shows the list even when it holds a single comment, instead of skipping the prompt.
        return true;
    }

}
