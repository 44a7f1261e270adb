package dtv.pos.iframework.security;

import dtv.pos.iframework.op.req.IOpRequest;

/**
 * A request to check who the user is and what the user may do.
 */
public interface ISecurityRequest extends IOpRequest {

    /**
     * How the user is asked.
     */
    enum AuthenticationStyle {
        /** The id and the password in one form. */
        ONE_STEP,
        /** The id, then the password, each in a prompt. */
        MULTI_STEP;
    }

    /** @return the privileges asked, or null */
    String[] getPrivileges();
}
