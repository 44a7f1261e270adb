/*
 * Captures a comment typed at a prompt and stores it as a timecard entry comment for the selected
 * employee. handlePromptEvent puts the typed text into scope under ENTERED_COMMENT, and
 * handlePromptResponse reads it back together with the selected employee, date range and optional
 * timecard entry to build the comment, then hands it to TransactionHelper.addPersistable. A NO
 * answer ends the current chain instead of taking the base prompt handling. Subclasses can
 * override getCommentCreatorID to change who is recorded as the comment's creator.
 */
package dtv.pos.timeclock.timecard.op;

import dtv.pos.common.TransactionHelper;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.timeclock.TimeclockHelper;
import dtv.util.DateRange;
import dtv.util.DateUtils;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.hrs.IEmployee;
import dtv.xst.dao.thr.ITimecardEntry;
import dtv.xst.dao.thr.ITimecardEntryComment;

import java.util.Date;

import javax.inject.Inject;

public class PromptTimecardRecordCommentOp
    extends
    AbstractPromptOp {

    /**
     * Builds the comment object with its keys (end date, party id, store and workstation) filled
     * in.
     */
    @Inject private TimeclockHelper _timeclockHelper;

    public String getDefaultPromptKey() {
        return "TIMECARD_RECORD_COMMENT";
    }

    /** {@inheritDoc} */
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        // SELECTED_EMPLOYEE and SELECTED_DATE_RANGE must already be in scope; if either is
        // missing, the dereference throws a NullPointerException before anything is created.
        IParty party = ((IEmployee) getScopedValue(ValueKeys.SELECTED_EMPLOYEE)).getOperatorParty();
        DateRange range = (DateRange) getScopedValue(ValueKeys.SELECTED_DATE_RANGE);
        // Create a new comment object and add to the DB
        ITimecardEntryComment comment = _timeclockHelper
            .createTimecardEntryComment(range.getEndDate(), party.getPartyId(),
                _stationState.getRetailLocationId(), _stationState.getWorkstationId());
        // One timestamp serves as the comment time and, when no entry is selected, as the source
        // of the business date, so the two always agree.
        Date now = DateUtils.getNewDate();
        comment.setCommentDateTime(now);
        comment.setCommentText((String) getScopedValue(ValueKeys.ENTERED_COMMENT));
        comment.setCreatorId(getCommentCreatorID());
        ITimecardEntry entry = (ITimecardEntry) getScopedValue(ValueKeys.SELECTED_TIMECARD_ENTRY);
        // With a selected entry, the comment is linked to that entry's id and takes its business
        // date; without one, it stays unlinked and is dated today with the time cleared.
        if (entry != null) {
            comment.setBusinessDate(entry.getBusinessDate());
            comment.setTimecardEntryId(entry.getTimecardEntryId());
        } else {
            comment.setBusinessDate(DateUtils.clearTime(now));
        }
        // The comment is handed to TransactionHelper rather than saved here.
        TransactionHelper.addPersistable(comment);
        return HELPER.completeResponse();
    }

    /**
     * The creator is the logged-in operator's employee id, not the selected employee, so a comment
     * on someone else's card records the operator as its author.
     */
    protected String getCommentCreatorID() {
        return _stationState.getSystemUser().getOperatorParty().getEmployeeId();
    }

    /** {@inheritDoc} */
    @Override
    protected IOpResponse handleDataAction(IXstDataAction argEvent) {
        // A NO answer returns completeCurrentChainResponse and never reaches the base class
        // handling.
        if (argEvent.getActionKey() == XstDataActionKey.NO) {
            return HELPER.completeCurrentChainResponse();
        } else {
            return super.handleDataAction(argEvent);
        }
    }

    /** {@inheritDoc} */
    @Override
    protected IOpResponse handlePromptEvent(IXstEvent argEvent) {
        // Stores the typed text before delegating, because handlePromptResponse reads it only from
        // ENTERED_COMMENT in scope.
        setScopedValue(ValueKeys.ENTERED_COMMENT, argEvent.getStringData());
        return super.handlePromptEvent(argEvent);
    }
}
