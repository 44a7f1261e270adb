/* Stand-in for the mobile device server: assigns the mobile servers of this machine to workstations. */
package dtv.cheetah.server;

import com.micros_retail.xm.cheetah.data.ServerInfo;

import dtv.pos.framework.appmanagement.IAssignMobileServer;

/**
 * The mobile servers are listed in the system property xstore.mobile.servers as
 * "alias@host:port" entries separated by commas (default "mobile@localhost:8443"); a workstation
 * gets the entry at its id modulo the number of entries, so the workstations are spread evenly.
 */
public class LocalMobileServerAssigner implements IAssignMobileServer {

    @Override
    public ServerInfo assignServer(long argRetailLocationId, int argWorkstationId) {
        String[] servers = System.getProperty("xstore.mobile.servers", "mobile@localhost:8443").split(",");
        String entry = servers[Math.floorMod(argWorkstationId, servers.length)].trim();
        int at = entry.indexOf('@');
        int colon = entry.lastIndexOf(':');
        ServerInfo info = new ServerInfo();
        info.setAlias(entry.substring(0, at));
        info.setHostname(entry.substring(at + 1, colon));
        info.setPort(Integer.parseInt(entry.substring(colon + 1)));
        return info;
    }
}
