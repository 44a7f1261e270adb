/*
 * Normalizes an entered birth date. When the system configuration does not request the customer's
 * birth year, a non-null date keeps its month, day and time but gets the year 1920.
 */
package dtv.pos.shared.mutators;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.framework.form.IEditModelSetFieldFilter;
import dtv.pos.iframework.form.IEditModel;
import dtv.pos.iframework.form.IEditModelField;

import java.util.Calendar;
import java.util.Date;

import javax.inject.Inject;

public class BirthDateSetFieldFilter implements
		IEditModelSetFieldFilter<Object> {

	@Inject
	private SysConfigAccessor _sysConfig;

	@Override
	public void init(IEditModel argParentEditModel,
			IEditModelField<Object> argField) {
	}

	@Override
	public Object setValue(IEditModel argParentEditModel,
			IEditModelField<Object> argField, Object argValue) {
		// Null passes through unchanged. Any other value must be a Date, or the cast throws
		// ClassCastException.
		if (argValue != null && !_sysConfig.isRequestCustomerBirthYearEnabled()) {
			Calendar cal = Calendar.getInstance();
			cal.setTime((Date) argValue);
			// 1920 is a leap year, so 29 February keeps its day.
			cal.set(Calendar.YEAR, 1920);
			return cal.getTime();
		}
		return argValue;
	}

}
