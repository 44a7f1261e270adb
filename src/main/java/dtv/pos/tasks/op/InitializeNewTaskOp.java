/*
 * Builds a new open, medium-priority, store-visible task for this station's retail location and
 * stores it under SELECTED_ASSOCIATE_TASK for later steps of the chain. The "assignCustomer"
 * parameter also attaches the customer held under SELECTED_CUSTOMER.
 */
package dtv.pos.tasks.op;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.tasks.TaskPriority;
import dtv.pos.tasks.TaskStatus;
import dtv.util.DateUtils;
import dtv.util.config.ConfigUtils;
import dtv.xst.crm.impl.task.TaskQueryResult;
import dtv.xst.dao.crm.IParty;

import java.util.Calendar;
import java.util.Date;

public class InitializeNewTaskOp extends Operation {

    /**
     * Changed only through setParameter; left false, no customer is attached.
     */
    private boolean _assignCustomer = false;

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // default the start date to an hour from now rounded to the hour,
        // end date will be an hour after the start date
        Date currentDateTime = DateUtils.getNewDate();
        // Adds an hour, then rounds to the nearest hour: at 14:20 the start is 15:00 and the end
        // 16:00, while at 14:40 the start is 16:00 and the end 17:00.
        Date startDateTime = org.apache.commons.lang3.time.DateUtils.round(
                org.apache.commons.lang3.time.DateUtils.addHours(currentDateTime, 1), Calendar.HOUR);
        Date endDateTime = org.apache.commons.lang3.time.DateUtils.addHours(startDateTime, 1);

        TaskQueryResult task = new TaskQueryResult();
        task.setRetailLocationId(_stationState.getRetailLocationId());
        task.setStatus(TaskStatus.OPEN.getName());
        task.setPriority(TaskPriority.MEDIUM.getName());
        task.setStartDate(startDateTime);
        task.setEndDate(endDateTime);
        task.setVisibility("STORE");
        task.setStoreCreated(true);

        // assign the customer from the scope to the task
        if (_assignCustomer) {
            IParty cust = getScopedValue(ValueKeys.SELECTED_CUSTOMER);
            // With no customer in scope the task is still created, just without one.
            if (cust != null) {
                task.setCustomer(cust);
            }
        }

        setScopedValue(ValueKeys.SELECTED_ASSOCIATE_TASK, task);
        return HELPER.completeResponse();
    }

    @Override
    public void setParameter(String argName, String argValue) {
        // The parameter name is matched case-insensitively; every other name goes to the
        // superclass.
        if ("assignCustomer".equalsIgnoreCase(argName)) {
            _assignCustomer = ConfigUtils.toBoolean(argValue);
        } else {
            super.setParameter(argName, argValue);
        }
    }
}
