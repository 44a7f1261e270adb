package dtv.pos.docbuilding.conditions;

import dtv.docbuilding.conditions.AbstractInvertableCondition;
import dtv.util.CompositeObject;
import dtv.util.ObjectUtils;
import dtv.util.StringUtils;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;

import java.util.Collection;
import java.util.TreeSet;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * A condition that verifies the state of the customer account detail record
 * passed in as a source is one of the values set via this condition's parameters.  The source
 * can be a customer account detail record or a TwoPiece pair (either the first or second position
 * of the pair holds the customer account detail).
 *
 */
public class CustItemAcctDetailStateCondition extends AbstractInvertableCondition {
    private static final Logger logger_ = LogManager.getLogger(CustItemAcctDetailStateCondition.class);
    /**
     * Hides the inherited constant of the same name.
     */
    @SuppressWarnings("hiding")
    private static final String PARAMETER_VALUE = "VALUE";

    /**
     * A TreeSet drops duplicate states; every entry is stored trimmed and upper-case, so matching
     * ignores case and surrounding spaces.
     */
    private final Collection<String> detailTypes_ = new TreeSet<String>();

    /**
     * {@inheritDoc}
     */
    @Override
    public void setParameter(String argName, Object argValue) {
        if (PARAMETER_VALUE.equalsIgnoreCase(argName)) {
            // VALUE may be given several times; the condition matches any of the configured
            // states.
            detailTypes_.add(StringUtils.nonNull(argValue.toString()).trim().toUpperCase());
        }
        else {
            super.setParameter(argName, argValue);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected boolean conditionMetImpl(Object argSource) {
        ICustomerItemAccountDetail item = null;
        // check for an actual item already
        if (argSource instanceof ICustomerItemAccountDetail) {
            item = (ICustomerItemAccountDetail)argSource;
        }
        // unwrap pair form
        else if (argSource instanceof CompositeObject.TwoPiece<?, ?>) {
            CompositeObject.TwoPiece<?, ?> pair = (CompositeObject.TwoPiece<?, ?>)argSource;
            Object first = pair.a();
            Object second = pair.b();
            // For creation, we expect the history object in slot (b).
            // For delete, we expect the history object in slot (a).
            if (second instanceof ICustomerItemAccountDetail) {
                item = (ICustomerItemAccountDetail)second;
            }
            else if (first instanceof ICustomerItemAccountDetail) {
                item = (ICustomerItemAccountDetail)first;
            }
        }

        // An unrecognized source is logged as an error and treated as not matching.
        if (item == null) {
            logger_.error("Invalid source object of type [" + ObjectUtils.getClassNameFromObject(argSource) + "]");
        }
        else {
            // A null state code becomes an empty string, which matches only if an empty VALUE was
            // configured.
            Object key = StringUtils.nonNull(item.getStateCode()).trim().toUpperCase();
            if (detailTypes_.contains(key)) {
                return true;
            }
        }

        return false;
    }
}
