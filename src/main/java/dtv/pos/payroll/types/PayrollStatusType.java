package dtv.pos.payroll.types;

import java.util.HashMap;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Possible status for payroll entries
 *
 */
public class PayrollStatusType {

	private static final Logger logger_ = LogManager.getLogger(PayrollStatusType.class);

	/**
	 * Business date already posted.
	 */
	public static final PayrollStatusType POSTED = new PayrollStatusType("POSTED");

	/**
	 * Business date already reviewed, with no posting information yet.
	 */
	public static final PayrollStatusType REVIEWED = new PayrollStatusType("REVIEWED");	

	/**
	 * Business date never reviewed or posted.
	 */
	public static final PayrollStatusType PRE_POST = new PayrollStatusType("PRE_POST");	

	/**
	 * Declared after the constants and left without an initializer, so it is still null while
	 * their constructors run. An initializer here would replace the map they filled.
	 */
	private static Map<String,PayrollStatusType> values_;

	/**
	 * Obtain an existing instance from its name.
	 *
	 * @param argName The name of the instance to be retrieved.
	 * @return An instance of PayrollStatusType, or null if there is none with that name.
	 */
	public static PayrollStatusType forName(String argName) {
		if (argName == null) {
			return null;
		}

		// Lookup ignores case and surrounding blanks, matching the constructor's normalization, so
		// " posted" finds POSTED.
		PayrollStatusType found = values_.get(argName.trim().toUpperCase());
		if (found == null) {
			// An unknown name is logged with a stack trace and yields null; nothing is thrown.
			logger_.warn("There is no instance of [" + 
				PayrollStatusType.class.getName() + "] named [" + 
				argName + "].", new Throwable("STACK TRACE"));
		}

		return found;
	}

	private final String name_;

	private PayrollStatusType(String argName) {
		name_ = argName.trim().toUpperCase();
		if (values_ == null) {
			values_ = new HashMap<String,PayrollStatusType>();
		}
		values_.put(name_, this);
	}

	/**
	 * Returns the name of the PayrollStatusType.
	 *
	 * @return {@link #name_}
	 */
	public String getName() {
		return name_;
	}

	@Override
	public String toString() {
		return "PayrollStatusType[" + name_ + "]";
	}
}
