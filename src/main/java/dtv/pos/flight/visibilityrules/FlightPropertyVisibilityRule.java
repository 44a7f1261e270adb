/*
 * Grants access when a named airside configuration flag matches the boolean given through rule
 * parameters. setParameter records the flag name and the expected value; checkVisibilityImpl maps
 * the name to one of three SysConfigAccessor getters and compares the result. Unknown names, or a
 * getter returning null, give DENIED.
 */
package dtv.pos.flight.visibilityrules;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.flight.AirportHelper;
import dtv.pos.framework.action.access.AbstractVisibilityRule;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.util.config.ConfigUtils;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;

/**
 *
 * A generic rule to calculate visibility based on an airport property.
 * <ul>
 *    <li>The parameter name selects the property</li>
 *    <li>The parameter value is the boolean the property must have for access to be granted</li>
 *</ul>
 */
public class FlightPropertyVisibilityRule extends AbstractVisibilityRule {

    /**
     * Only one name/value pair is kept: each non-empty parameter name overwrites both fields, so
     * the last parameter configured wins.
     */
    protected String _propertyName;
    protected boolean _propertyValue;


    @Inject
    protected AirportHelper _helper;

    @Inject
    private SysConfigAccessor _sysConfig;


    /**
     * {@inheritDoc}
     */
    @Override
    public void setParameter(String argName, String argValue) {
        if (!StringUtils.isEmpty(argName)) {
            _propertyName = argName;
            // Parsed with ConfigUtils.asBool. For example, name AllowSalesToStaff with a value
            // asBool reads as true grants access only while that setting is true.
            _propertyValue = ConfigUtils.asBool(argValue);
        } else {
            super.setParameter(argName, argValue);
        }
    }

    @Override
    protected IAccessLevel checkVisibilityImpl() throws Exception {
        return (getPropertyValue() != null && (getPropertyValue().booleanValue() == _propertyValue) ? AccessLevel.GRANTED
                : AccessLevel.DENIED);
    }

    protected Boolean getPropertyValue() {
        if ("DisallowedToSuspendTransaction".equals(_propertyName)) {
            return _sysConfig.getAirsideDisallowedToSuspendTransaction();
        } else if ("AllowSalesToArrivals".equals(_propertyName)) {
            return _sysConfig.getAirsideAllowSalesToArrivals();
        } else if ("AllowSalesToStaff".equals(_propertyName)) {
            return _sysConfig.getAirsideAllowSalesToStaff();
        }

        // Reached for any name other than the three listed, which makes the rule deny access.
        return null;
    }

}
