/*
 * Serves as the single access point for building a party's activity stream and for looking up
 * rendering rules by name. A static initializer picks the implementation: a class named by a
 * system property, or this class as the default. The default reads its data retrievers and named
 * rules from ActivityStreamConfigHelper once, at construction. Each call to getActivityStream
 * makes a new ActivityStream and fills it from every retriever that supports activity-stream data.
 */
package dtv.pos.customer.activitystream;

import dtv.pos.customer.activitystream.api.IActivityStreamDataRetriever;
import dtv.pos.customer.activitystream.api.IActivityStreamHelper;
import dtv.pos.customer.activitystream.config.ActivityStreamConfigHelper;
import dtv.pos.customer.activitystream.dataretriever.IDataRetriever;
import dtv.pos.iframework.form.IActivityModel;
import dtv.xst.dao.crm.IParty;
import dtv.xst.query.results.CustomerTransHistoryResult;

import java.util.List;
import java.util.Map;

public class ActivityStreamHelper implements IActivityStreamHelper {

    private static IActivityStreamHelper INSTANCE;

    private final List<IDataRetriever> dataRetrievers_;

    private final Map<String, IRule> rules_;

    static {
        // The system property's key is this class's fully qualified name, and its value is the
        // implementation class to load. If anything goes wrong, including the property being unset
        // (Class.forName(null) throws), the built-in helper is used instead.
        String className = System.getProperty(ActivityStreamHelper.class.getName());
        IActivityStreamHelper temp = null;
        try {
            temp = (IActivityStreamHelper) Class.forName(className).newInstance();
        } catch (Exception ex) {
            temp = new ActivityStreamHelper();
        }
        INSTANCE = temp;
    }

    public static IActivityStreamHelper getInstance() {
        return INSTANCE;
    }

    private ActivityStreamHelper() {
        // Retrievers and rules are read from configuration once here, so any later configuration
        // changes are not picked up by this instance.
        dataRetrievers_ = ActivityStreamConfigHelper.getInstance().getDataSetConfig().getDataRetrievers();
        rules_ = ActivityStreamConfigHelper.getInstance().getRuleSetConfig().getRules();
    }

    @Override
    public List<IActivityModel> getActivityStream(IParty argParty) {
        return getActivityStream(argParty, null);
    }

    @Override
    public List<IActivityModel> getActivityStream(IParty argParty, List<CustomerTransHistoryResult> argTransHistory) {
        List<IActivityModel> stream = new ActivityStream();
        if (argParty.isNew()) {
            return stream;
        }

        for (IDataRetriever<?,?> retriever : dataRetrievers_) {
            if (retriever instanceof IActivityStreamDataRetriever) {
                IActivityStreamDataRetriever<IParty> activityDataRetriever =
                        (IActivityStreamDataRetriever<IParty>) retriever;
                stream.addAll(activityDataRetriever.retrieveData(argParty, argTransHistory));
            }
        }

        return stream;
    }

    @Override
    public IRule getRule(String argName) {
        // Returns null when no rule of that name is configured; callers then use their stored
        // values.
        return rules_.get(argName);
    }
}
