package dtv.pos.iframework;

import dtv.xst.dao.loc.IRetailLocation;
import dtv.xst.dao.loc.IWorkstation;

import java.util.List;

/**
 * Finds stores and their workstations.
 */
public interface ILocationFactory {

    /**
     * @param argRetailLocationId a store number
     * @return the store, or null
     */
    IRetailLocation getStoreById(long argRetailLocationId);

    /**
     * @param argStore a store
     * @return its workstations
     */
    List<? extends IWorkstation> getWorkstations(IRetailLocation argStore);
}
