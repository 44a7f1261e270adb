/*
 * Holds one IMerchandiseHierarchy for an enum-style form choice, with equality and hash code taken
 * from the wrapped object. setActualValue accepts only hierarchy objects. Any other argument, null
 * included, is logged and leaves the current value in place, so the value cannot be cleared once
 * set. toString shows the hierarchy id and parent id, or returns null when empty.
 */
package dtv.pos.inventory.level;

import dtv.pos.iframework.form.IEnumValueWrapper;
import dtv.xst.dao.itm.IMerchandiseHierarchy;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * simple wrapper for class (MHRY)
 */
public class ClassEnumValueWrapper implements IEnumValueWrapper {
    private static final Logger logger_ = LogManager.getLogger(ClassEnumValueWrapper.class);
    private IMerchandiseHierarchy value_ = null;

    public ClassEnumValueWrapper() {
    }

    /**
     * (non-Javadoc)
     * @see dtv.pos.iframework.form.IEnumValueWrapper#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object argOther) {
        if (argOther == this) {
            return true;
        }
        if (argOther == null) {
            // An empty wrapper counts as equal to null, which matches its hash code of 0.
            return (value_ == null);
        }
        if (!(argOther instanceof ClassEnumValueWrapper)) {
            return false;
        }
        ClassEnumValueWrapper other = (ClassEnumValueWrapper) argOther;

        // The reference check covers the same hierarchy object in both wrappers and both wrappers
        // being empty.
        if (other.getActualValue() == getActualValue()) {
            return true;
        }
        if (value_ == null) {
            return (other.value_ == null);
        }
        return value_.equals(other.value_);
    }

    /**
     * (non-Javadoc)
     * @see dtv.pos.iframework.form.IEnumValueWrapper#getActualValue()
     */
    @Override
    public Object getActualValue() {
        return value_;
    }

    /**
     * (non-Javadoc)
     * @see dtv.pos.iframework.form.IEnumValueWrapper#hashCode()
     */
    @Override
    public int hashCode() {
        // Empty wrappers hash to 0, so equal empty wrappers agree.
        if (value_ != null) {
            return value_.hashCode();
        }
        return 0;
    }

    /**
     * (non-Javadoc)
     * @see dtv.pos.iframework.form.IEnumValueWrapper#setActualValue(java.lang.Object)
     */
    @Override
    public void setActualValue(Object newValue) {
        // instanceof is false for null, so passing null falls into the warning branch instead of
        // clearing the value.
        if (newValue instanceof IMerchandiseHierarchy) {
            this.value_ = (IMerchandiseHierarchy) newValue;
        } else {
            logger_.warn("Inapropriate type (or null): " + newValue + " passed to "
                    + ClassEnumValueWrapper.class.getName());
        }

    }

    /**
     * (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        if (value_ != null) {
            // Example: hierarchy id "100" with parent "10" displays as "100 - 10".
            return value_.getHierarchyId() + " - " + value_.getParentId();
        }
        return null;
    }
}
