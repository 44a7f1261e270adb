/* Stand-in for the mobile client's data model (what the client app reports about itself). */
package com.micros_retail.xm.cheetah.data;

/**
 * What the client app reports about itself.
 */
public class ClientInfo {
    private String _clientAppVersion;

    /** @return the client app version */
    public String getClientAppVersion() {
        return _clientAppVersion;
    }

    /** @param argClientAppVersion the client app version */
    public void setClientAppVersion(String argClientAppVersion) {
        _clientAppVersion = argClientAppVersion;
    }

    /** Creates the information of a client that has not reported yet. */
    public ClientInfo() {
        _clientAppVersion = "";
    }
}
