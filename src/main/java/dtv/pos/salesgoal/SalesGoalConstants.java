package dtv.pos.salesgoal;

import dtv.data2.access.IQueryKey;
import dtv.data2.access.QueryKey;
import dtv.event.EventDescriptor;
import dtv.event.EventEnum;

/**
 * This class provides constants used throughout the sales goal application.
 */
public final class SalesGoalConstants {

    /** The sales goal eventor descriptor. */
    public static final EventDescriptor GOAL_EVENTOR_DESCRIPTOR =
            new EventDescriptor("GOAL_EVENTOR");

    /** Sales goal status refresh event. */
    public static final EventEnum GOALS_REFRESH_EVENT = new EventEnum("goalsRefresh");

    /** The sales goal UI refresh event. */
    public static final EventEnum GOAL_UI_REFRESH_EVENT = new EventEnum("goalUIRefresh");

    /** Query key for the sales goals query. */
    public static final IQueryKey<ISalesGoalInfo> SALES_GOALS_QUERY =
            new QueryKey<ISalesGoalInfo>("SALES_GOALS", ISalesGoalInfo.class);

}
