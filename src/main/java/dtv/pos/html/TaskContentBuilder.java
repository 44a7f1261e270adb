package dtv.pos.html;

import dtv.data2.IPersistenceDefaults;
import dtv.data2x.impl.req.NoRecordsFoundException;
import dtv.pos.common.ViewElementType;
import dtv.pos.framework.html.AbstractListContentBuilder;
import dtv.pos.tasks.TaskHelper;
import dtv.service.ServiceUnavailableException;
import dtv.util.CompositeObject;
import dtv.xst.crm.impl.task.TaskQueryResult;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * HTML Content builder for the task list on the Associate Tasks screen.
 */
public class TaskContentBuilder extends AbstractListContentBuilder
{
    private static final Logger LOG = LogManager.getLogger(TaskContentBuilder.class);

    @Inject
    private TaskHelper _taskHelper;
    @Inject
    private IPersistenceDefaults _persistenceDefaults;

    @Override
    public CompositeObject.TwoPiece<List<? extends Object>, ViewElementType> retrieveResultData()
    {
        // we have no predefined query criteria to search on, so pass null
        List<? extends TaskQueryResult> tasks = Collections.emptyList();
        // The empty default remains if any call below throws, so the sort and the return always
        // have a list to work with.
        try
        {
            tasks = _taskHelper.retrieveCurrentTasksForTab(null, _persistenceDefaults.getRetailLocationId().intValue());
        }
        catch (NoRecordsFoundException ex)
        {
            // Finding no tasks is an expected outcome and is logged only at debug level. A service
            // outage logs a warning and any other failure logs an error.
            LOG.debug("No tasks were found that match the supplied search criteria", ex);
        }
        catch (ServiceUnavailableException ex)
        {
            LOG.warn("Task loading was unsuccessful. The task service may be offline", ex);
        }
        catch (Exception ex)
        {
            LOG.error("Task loading was unsuccessful", ex);
        }

        //Sort the tasks collection before appending it to the view for the tasks that appear
        //on the associate tasks screen
        Collections.sort(tasks, Comparator.comparing(TaskQueryResult::getStartDate)
                                     .thenComparing(TaskQueryResult::getEndDate));

        // The sorted tasks, earliest start first with ties broken by end date, render as
        // ASSOCIATE_TASKS_LIST_TAB view elements.
        return CompositeObject.make(tasks,
                                    ViewElementType.valueOf("ASSOCIATE_TASKS_LIST_TAB"));
    }
}
