/*
 * Computes a holiday's date for a given year.
 */
package dtv.pos.payroll;

import java.util.Date;

public interface IHolidayCalculator {

    Date calculateHoliday(int year);
}
