/*
 * Wraps a code value for enum-style form fields, with equality and hash code delegated to the
 * wrapped object. Display text comes from toString(OutputContextType). A hierarchy node shows its
 * id plus its formatted description, an IFormattable formats itself, and null or any other type
 * shows an empty string; other types also log a warning. The text is recomputed on every call and
 * kept in toString_.
 */
package dtv.pos.inventory.level;

import dtv.i18n.FormattableFactory;
import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;
import dtv.pos.iframework.form.IEnumValueWrapper;
import dtv.util.ICodeInterface;
import dtv.util.StringUtils;
import dtv.xst.dao.itm.IMerchandiseHierarchy;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class MerchHierarchyValueWrapper implements IEnumValueWrapper {
	private static final Logger logger_ = LogManager
			.getLogger(MerchHierarchyValueWrapper.class);
	private static final FormattableFactory FF = FormattableFactory
			.getInstance();
	/**
	 * Holds the text from the most recent render; each toString call overwrites it.
	 */
	private String toString_ = null;
	private ICodeInterface value_ = null;

	public MerchHierarchyValueWrapper() {
	}

	@Override
	public boolean equals(Object argOther) {
		if (argOther == this) {
			return true;
		}
		if (argOther == null) {
			return (value_ == null);
		}
		if (!(argOther instanceof MerchHierarchyValueWrapper)) {
			return false;
		}
		MerchHierarchyValueWrapper other = (MerchHierarchyValueWrapper) argOther;
		if (other.getActualValue() == getActualValue()) {
			return true;
		}
		if (value_ == null) {
			return (other.value_ == null);
		}

		return value_.equals(other.value_);
	}

	@Override
	public Object getActualValue() {
		return value_;
	}

	@Override
	public int hashCode() {
		return (value_ == null ? 0 : value_.hashCode());
	}

	@Override
	public void setActualValue(Object newValue) {
		// Null is accepted and clears the value, while an object that is not an ICodeInterface
		// makes the cast throw ClassCastException.
		this.value_ = (ICodeInterface) newValue;
	}

	@Override
	public String toString() {
		// The no-argument form renders for the view context.
		return toString(OutputContextType.VIEW);
	}

    /* (non-Javadoc)
	 * @see dtv.pos.iframework.form.IEnumValueWrapper#toString(dtv.i18n.OutputContextType)
	 */
	public String toString(OutputContextType argOutputContextType) {
		if (value_ instanceof IMerchandiseHierarchy) {
			IMerchandiseHierarchy value = (IMerchandiseHierarchy) value_;
			// With a null id, toString_ becomes null, so this path returns null instead of an
			// empty string.
			if (value.getHierarchyId() == null) {
				toString_ = value.getHierarchyId();
				logger_.warn("INVALID  DEPARTMENT ID [" + value.getHierarchyId()
						+ "] ...  is null");
			} else {
				// Example: id "200" with description "Shoes" renders as "200 - Shoes", and an
				// empty description leaves just "200".
				StringBuffer sb = new StringBuffer(value.getHierarchyId());
				/*
				 * Append the description when one is present.
				 */
				if (!StringUtils.isEmpty(value.getDescription())) {
					sb.append(" - ");
					// The description goes through the formattable factory so it is rendered for
					// the requested output context.
					sb.append(FF.getSimpleFormattable(value.getDescription())
							.toString(argOutputContextType));
				}
				toString_ = sb.toString();
			}
		} else if (value_ == null) {
			// If no hierarchy is specified, display an empty string.
			toString_ = "";
		} else if (value_ instanceof IFormattable) {
			toString_ = ((IFormattable) value_).toString(argOutputContextType);
		} else {
			// Types that are neither hierarchy nodes nor formattable display as empty text, and
			// the class name is logged.
			toString_ = "";
			logger_.warn(value_.getClass().getName()
					+ " does not implement " + IMerchandiseHierarchy.class.getName());
		}

		return toString_;
	}
}
