package dtv.pos.framework.op.req;

import dtv.i18n.IFormattable;
import dtv.pos.framework.op.OpChainProcessor;
import dtv.pos.iframework.event.IXstEventListener;
import dtv.pos.iframework.security.ISecurityRequest;

/**
 * Asks the security processing to authenticate the user and/or check privileges; the op that
 * asks gets the {@link SecurityResponse} as the data of its next event.
 */
public class SecurityRequest implements ISecurityRequest {

    private static final long serialVersionUID = 1L;

    /** Request type bit: log in. */
    public static final byte LOGIN = 1;
    /** Request type bit: authenticate. */
    public static final byte AUTHENTICATE = 2;
    /** Request type bit: authorize. */
    public static final byte AUTHORIZE = 4;

    private final String[] _privileges;
    private final byte _requestType;
    private final AuthenticationStyle _style;
    private transient IFormattable _promptMessage;

    /**
     * @param argPrivileges the privileges checked, or null
     * @param argRequestType the request type bits
     * @param argStyle how the user is asked
     */
    public SecurityRequest(String[] argPrivileges, byte argRequestType, AuthenticationStyle argStyle) {
        _privileges = argPrivileges;
        _requestType = argRequestType;
        _style = argStyle;
    }

    /**
     * @param argPrivilege the privilege checked once the user is known
     * @return a request that asks who the user is and checks the privilege
     */
    public static SecurityRequest getAuthenticateRequest(String argPrivilege) {
        return new SecurityRequest(new String[] {argPrivilege}, (byte) (AUTHENTICATE | AUTHORIZE),
                AuthenticationStyle.ONE_STEP);
    }

    @Override
    public String[] getPrivileges() {
        return _privileges;
    }

    /** @return the request type bits (1 login, 2 authenticate, 4 authorize) */
    public byte getRequestType() {
        return _requestType;
    }

    /** @return how the user is asked */
    public AuthenticationStyle getAuthenticationStyle() {
        return _style;
    }

    /** @return the message of the security prompt, or null */
    public IFormattable getPromptMessage() {
        return _promptMessage;
    }

    /** @param argMessage the message of the security prompt, or null */
    public void setPromptMessage(IFormattable argMessage) {
        _promptMessage = argMessage;
    }

    @Override
    public void handleRequest(IXstEventListener argListener) {
        ((OpChainProcessor) argListener).runSecurity(this);
    }
}
