/*
 * Holds one employee search result with a start and end time, given directly or taken from a
 * schedule record, and exposes them read-only; clocked-in status is read through from the
 * employee.
 */
package dtv.pos.employee.schedule.tab;

import dtv.xst.dao.sch.ISchedule;
import dtv.xst.query.results.EmployeeSearchResult;

import java.util.Date;

/**
 * Wraps an employee together with a scheduled start and end time.
 */
public class EmployeeScheduleCellWrapper {
    private final EmployeeSearchResult employee_;
    private final Date startTime_;
    private final Date endTime_;

    public EmployeeScheduleCellWrapper(EmployeeSearchResult argEmployee, Date argStartTime, Date argEndTime) {
        employee_ = argEmployee;
        startTime_ = argStartTime;
        endTime_ = argEndTime;
    }

    public EmployeeScheduleCellWrapper(EmployeeSearchResult argEmployee, ISchedule argSchedule) {
        // The start and end times are read from the schedule once, at construction; a null
        // argSchedule throws NullPointerException here.
        this(argEmployee, argSchedule.getStartTime(), argSchedule.getEndTime());
    }

    public EmployeeSearchResult getEmployee() {
        return employee_;
    }

    public Date getEndTime() {
        return endTime_;
    }

    public Date getStartTime() {
        return startTime_;
    }

    public boolean isClockedIn() {
        // A null employee counts as not clocked in rather than throwing.
        return employee_ != null ? employee_.isClockedIn() : false;
    }
}
