package dtv.pos.framework.security.op;

import dtv.pos.framework.op.AbstractRunCondition;
import dtv.pos.framework.scope.ValueKey;
import dtv.pos.iframework.security.ISecurityRequest.AuthenticationStyle;

/**
 * Holds when the running security request asks the user in the style of the Style parameter
 * (ONE_STEP or MULTI_STEP).
 */
public class AuthenticationStyleCondition extends AbstractRunCondition {

    /** The style of the running security request. */
    public static final ValueKey<AuthenticationStyle> CURRENT_AUTHENTICATION_STYLE =
            new ValueKey<>(AuthenticationStyle.class, "CURRENT_AUTHENTICATION_STYLE");

    private AuthenticationStyle _style = AuthenticationStyle.MULTI_STEP;

    @Override
    public void setParameter(String argName, String argValue) {
        if ("Style".equalsIgnoreCase(argName)) {
            _style = AuthenticationStyle.valueOf(argValue.trim().toUpperCase());
        }
        else {
            super.setParameter(argName, argValue);
        }
    }

    @Override
    protected boolean shouldRunImpl() {
        AuthenticationStyle current = getScopedValue(CURRENT_AUTHENTICATION_STYLE);
        return (current == null ? AuthenticationStyle.MULTI_STEP : current) == _style;
    }
}
