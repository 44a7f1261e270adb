package dtv.pos.framework.appmanagement;

import com.micros_retail.xm.cheetah.data.ServerInfo;

/**
 * Chooses the mobile server that a mobile device of a workstation is to use.
 */
public interface IAssignMobileServer {

    /**
     * @param argRetailLocationId the store
     * @param argWorkstationId the workstation of the device
     * @return the mobile server for the device
     */
    ServerInfo assignServer(long argRetailLocationId, int argWorkstationId);
}
