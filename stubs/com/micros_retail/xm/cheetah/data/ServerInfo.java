/* Stand-in for the mobile client's data model (a mobile server). */
package com.micros_retail.xm.cheetah.data;

/**
 * A mobile server: its alias, host and port.
 */
public class ServerInfo {
    private String _alias;
    private String _hostname;
    private int _port;

    /** @return the alias */
    public String getAlias() {
        return _alias;
    }

    /** @param argAlias the alias */
    public void setAlias(String argAlias) {
        _alias = argAlias;
    }

    /** @return the hostname */
    public String getHostname() {
        return _hostname;
    }

    /** @param argHostname the hostname */
    public void setHostname(String argHostname) {
        _hostname = argHostname;
    }

    /** @return the port */
    public int getPort() {
        return _port;
    }

    /** @param argPort the port */
    public void setPort(int argPort) {
        _port = argPort;
    }
}
