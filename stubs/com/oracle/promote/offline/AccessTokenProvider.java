/* Stand-in for the offline promotion engine's client library (how it gets its access token). */
package com.oracle.promote.offline;

/**
 * Gives the access token the engine sends to the promotion server.
 */
public interface AccessTokenProvider {
    /** @return the token, or null */
    String getAccessToken();
}
