package dtv.pos.customer.activitystream.api;

import dtv.pos.customer.activitystream.IRule;
import dtv.pos.iframework.form.IActivityModel;
import dtv.xst.dao.crm.IParty;
import dtv.xst.query.results.CustomerTransHistoryResult;

import java.util.List;

/**
 *
 * The Activity Stream Helper provides code exposure for an Activity Stream
 */
public interface IActivityStreamHelper {
    /**
     * Gives the Activity Stream for a customer
     *
     * @param argParty
     *            the customer for whom the activity stream should be retrieved.
     * @return list of {@link IActivityModel} objects that resulted from
     *         the data retriever evaluations
     */
    List<IActivityModel> getActivityStream(IParty argParty);

    /**
     * Gives the Activity Stream for a customer
     *
     * @param argParty
     *            the customer for whom the activity stream should be retrieved.
     * @param argTransHistory
     *            list of {@link CustomerTransHistoryResult}
     * @return list of {@link IActivityModel} objects that resulted from
     * the data retriever evaluations
     */
    List<IActivityModel> getActivityStream(IParty argParty, List<CustomerTransHistoryResult> argTransHistory);

    /**
     * Gets the rule with the given name from the current ruleset.
     *
     * @param argRuleName the name of the rule to retrieve
     * @return the requested rule
     */
    IRule getRule(String argRuleName);
}
