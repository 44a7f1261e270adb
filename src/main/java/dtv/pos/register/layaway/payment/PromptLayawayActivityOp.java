/*
 * Shows every activity record of the current layaway account in a list prompt. Activities from all
 * account details are gathered into one list, ordered by the helper's comparator and handed to the
 * list prompt. An empty list uses the NO_ACTIVITY prompt instead, a single entry is still shown as
 * a list, and any response completes the op.
 */
package dtv.pos.register.layaway.payment;

import dtv.pos.framework.op.AbstractListPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.layaway.common.LayawayHelper;
import dtv.xst.dao.cat.ICustomerItemAccountActivity;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

/**
 * Prompts layaway activity
 * <p/>
 * Completes on any response
 */
public class PromptLayawayActivityOp extends AbstractListPromptOp
{
    @Inject
    private LayawayHelper _layawayHelper;

    /** @see dtv.pos.framework.op.AbstractPromptOp#getDefaultPromptKey() */
    public String getDefaultPromptKey ()
    {
        return "PROMPT_LAYAWAY_ACTIVITY";
    }

    /** @see dtv.pos.framework.op.AbstractPromptOp#handlePromptResponse(dtv.pos.iframework.event.IXstEvent) */
    public IOpResponse handlePromptResponse (IXstEvent argEvent)
    {
        return HELPER.completeResponse();
    }

    /** @see dtv.pos.framework.op.AbstractListPromptOp#getEmptyListPromptKey() */
    protected String getEmptyListPromptKey ()
    {
        return "NO_ACTIVITY";
    }

    /** @see dtv.pos.framework.op.AbstractListPromptOp#getPromptList(dtv.pos.iframework.event.IXstEvent) */
    @Override
    protected Object[] getPromptList (IXstEvent argEvent)
    {
        List<ICustomerItemAccountActivity> custAcctActivities = new ArrayList<ICustomerItemAccountActivity>();
        List<ICustomerItemAccountDetail> custItemAccountDetails = _layawayHelper.getCurrentAccount().getCustItemAccountDetails();

        // Each detail's activities are appended in detail order, and the sort below sets the final
        // order across details.
        for (ICustomerItemAccountDetail detail : custItemAccountDetails) {
            List<ICustomerItemAccountActivity> activities = detail.getCustItemAccountActivities();
            custAcctActivities.addAll(activities);
        }

        // Collections.sort is stable, so activities the comparator treats as equal keep the order
        // in which they were gathered.
        Collections.sort(custAcctActivities, _layawayHelper.getAcctActivityComparator());

        // The list is handed to the prompt as a plain Object array sized to the gathered
        // activities.
        return custAcctActivities.toArray(new Object[custAcctActivities.size()]);
    }

    /** @see dtv.pos.framework.op.AbstractListPromptOp#showListIfOne() */
    @Override
    protected boolean showListIfOne ()
    {
        return true;
    }

}
