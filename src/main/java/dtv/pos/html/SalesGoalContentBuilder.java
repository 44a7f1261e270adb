/*
 * Selects the sales goals for the summary list: it queries every goal for the configured
 * organization and groups them by state. Completed, active and future goals are then wrapped for
 * display and returned in that order. Only the last few completed goals and the first few future
 * goals are kept, with both limits read from system configuration; all active goals are kept.
 */
package dtv.pos.html;

import dtv.data2.access.DataFactory;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ViewElementType;
import dtv.pos.framework.html.AbstractListContentBuilder;
import dtv.pos.salesgoal.ISalesGoalInfo;
import dtv.pos.salesgoal.SalesGoalConstants;
import dtv.pos.salesgoal.SalesGoalInfoResultWrapper;
import dtv.pos.salesgoal.SalesGoalStateEnum;
import dtv.util.CompositeObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.inject.Inject;

public class SalesGoalContentBuilder extends AbstractListContentBuilder
{

    /**
     * Supplies the display limits for completed and future goals.
     */
    @Inject
    private SysConfigAccessor _sysConfig;

    @Override
    public CompositeObject.TwoPiece<List<? extends Object>, ViewElementType> retrieveResultData()
    {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("argOrganizationId", ConfigurationMgr.getOrganizationId());
        List<ISalesGoalInfo> goals =
                DataFactory.getObjectByQueryNoThrow(
                        SalesGoalConstants.SALES_GOALS_QUERY, params);

        // groupingBy keeps query order inside each state's list, which the completed-goal tail and
        // future-goal head below rely on.
        Map<SalesGoalStateEnum, List<ISalesGoalInfo>> goalsbyState =
                goals.stream().collect(Collectors.groupingBy(p -> p.getSalesGoalState()));

        final int maxFutureGoalsToDisplay = _sysConfig.getNumberFutureGoalsToDisplay();
        final int maxCompletedGoalsToDisplay = _sysConfig.getNumberCpltGoalsToDisplay();
        int futureGoalCount = 0;

        List<SalesGoalInfoResultWrapper> goalsICareAbout =
                new ArrayList<SalesGoalInfoResultWrapper>();

        // A state with no goals has no key in the map, so get returns null; that is why each block
        // below checks for null.
        List<ISalesGoalInfo> completedGoals = goalsbyState.get(SalesGoalStateEnum.COMPLETED);
        List<ISalesGoalInfo> activeGoals = goalsbyState.get(SalesGoalStateEnum.ACTIVE);
        List<ISalesGoalInfo> futureGoals = goalsbyState.get(SalesGoalStateEnum.FUTURE);


        if(completedGoals != null && !completedGoals.isEmpty()){
            // The start index keeps only the last maxCompletedGoalsToDisplay entries. With 7
            // completed goals and a limit of 5, start is 2 and indices 2 to 6 are added; with 3
            // goals, start clamps to 0 and all are added.
            int completedGoalsStart = (completedGoals.size() - maxCompletedGoalsToDisplay) > 0 ? (completedGoals
                    .size() - maxCompletedGoalsToDisplay) : 0;

            for(int index = completedGoalsStart; index < completedGoals.size(); index++){
                ISalesGoalInfo goal = completedGoals.get(index);
                goalsICareAbout.add(new SalesGoalInfoResultWrapper(goal));

            }
        }

        // Active goals are added without any limit.
        if(activeGoals != null && !activeGoals.isEmpty()){
            for(ISalesGoalInfo goal : activeGoals){
                goalsICareAbout.add(new SalesGoalInfoResultWrapper(goal));
            }
        }

        if(futureGoals != null && !futureGoals.isEmpty()){
            for(ISalesGoalInfo goal : futureGoals){
                goalsICareAbout.add(new SalesGoalInfoResultWrapper(goal));

                //This block ensures we only add the future goals to the list to display that we want to display
                //for now.
                futureGoalCount++;
                // The count is checked after each add, so with a limit of 3 the loop stops as soon
                // as the third future goal is in.
                if(futureGoalCount >= maxFutureGoalsToDisplay)
                {
                    break;
                }
            }
        }

        // The result lists completed, then active, then future goals, tagged for the sales goal
        // summary view element.
        return CompositeObject.make(
                goalsICareAbout, ViewElementType.valueOf("SALES_GOAL_SUMMARY"));
    }

}
