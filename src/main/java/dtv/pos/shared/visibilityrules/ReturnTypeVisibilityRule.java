/*
 * Grants access only when the return manager's current return type equals the configured one. The
 * type defaults to VERIFIED and can be changed through the "ReturnType" parameter or
 * setReturnType. A null configured type is logged with the source description and denied.
 */
package dtv.pos.shared.visibilityrules;

import dtv.pos.framework.action.access.AbstractVisibilityRule;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.pos.register.returns.ReturnManager;
import dtv.pos.register.returns.ReturnType;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ReturnTypeVisibilityRule extends AbstractVisibilityRule{
    private static final Logger _logger = LogManager.getLogger(ReturnTypeVisibilityRule.class); 
    private ReturnType returnType_ = ReturnType.VERIFIED;

    @Inject private ReturnManager _returnMgr;

    @Override
    public void setParameter(String argName, String argValue) {
        if ("ReturnType".equalsIgnoreCase(argName)) {
            // The parameter name is matched in any case, and the value is upper-cased before
            // conversion, so "verified" selects VERIFIED.
            setReturnType(ReturnType.valueOf(argValue.toString().toUpperCase()));
        } else {
            super.setParameter(argName, argValue);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected IAccessLevel checkVisibilityImpl() throws Exception {
        IAccessLevel result = AccessLevel.DENIED;        
        // Only reachable after setReturnType(null), since the field starts as VERIFIED.
        if (returnType_ == null) {
            _logger.error("Return type is not set :: " + getSourceDescription());
        } else if (returnType_.equals(_returnMgr.getCurrentReturnType())) {
            result = AccessLevel.GRANTED;
        }
        
        return result;
    }

    /**
     * Gets the returnType_
     *
     * @return the returnType_
     */
    protected ReturnType getReturnType() {
        return returnType_;
    }

    /**
     * Sets the returnType_
     *
     * @param argReturnType value to set into returnType_
     */
    protected void setReturnType(ReturnType argReturnType) {
        returnType_ = argReturnType;
    }

}
