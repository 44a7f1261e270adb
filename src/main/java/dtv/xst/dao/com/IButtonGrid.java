package dtv.xst.dao.com;

import dtv.data2.access.IDataModel;

/**
 * The layout data of a configured button grid.
 */
public interface IButtonGrid
        extends IDataModel {

    /** Returns the organization id. */
    long getOrganizationId();

    /** Sets the organization id. */
    void setOrganizationId(long argOrganizationId);

    /** Returns the grid id. */
    String getGridId();

    /** Sets the grid id. */
    void setGridId(String argGridId);

    /** Returns the data. */
    String getData();

    /** Sets the data. */
    void setData(String argData);
}
