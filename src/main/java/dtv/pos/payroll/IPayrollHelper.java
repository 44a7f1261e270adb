package dtv.pos.payroll;

import dtv.util.CompositeObject;
import dtv.xst.dao.hrs.IEmployee;
import dtv.xst.dao.thr.IPayroll;
import dtv.xst.dao.thr.IPayrollCategory;
import dtv.xst.query.results.PayrollWorkingHoursResult;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Payroll records, categories and overtime of employees.
 */
public interface IPayrollHelper {

    /** Calculate overtime hours. */
    CompositeObject.ThreePiece<Map<String, BigDecimal[]>, BigDecimal[], BigDecimal> calculateOvertimeHours(Date[] dates, BigDecimal[] argWorkHours, IEmployee employee);

    /** Check payroll has not been posted for week per emp. */
    boolean checkPayrollHasNotBeenPostedForWeekPerEmp(long partyId, Date argBeginDate, Date argEndDate, long argRetailLocationId);

    /** Create payroll. */
    IPayroll createPayroll(long partyId, String payrollCategory, Date businessDate, long argRetailLocationId);

    /** Create payroll date table header object. */
    Object createPayrollDateTableHeaderObject(Date day);

    /** Get all overtime payroll categories. */
    List<IPayrollCategory> getAllOvertimePayrollCategories();

    /** Get non working payroll categories. */
    List<IPayrollCategory> getNonWorkingPayrollCategories();

    /** Get payroll categories. */
    List<IPayrollCategory> getPayrollCategories();

    /** Get weekly payroll. */
    List<IPayroll> getWeeklyPayroll(Date argStartDate, Date argEndDate, long partyId, long argRetailLocationId);

    /** Get weekly payroll by category. */
    List<IPayroll> getWeeklyPayrollByCategory(Date argStartDate, Date argEndDate, long argPartyID, String argCategory, long argRetailLocationId);

    /** Retrieve weekly timecard working hours. */
    List<PayrollWorkingHoursResult> retrieveWeeklyTimecardWorkingHours(Date argStartDate, Date argEndDate, Long argPartyId, String argPayrollCategory, String argEmpId, long argRetailLocationId);

    /** Rounded payroll hours. */
    BigDecimal roundedPayrollHours(BigDecimal argHrs);
}
