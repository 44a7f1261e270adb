/*
 * Maps each replenishment source kind to the data model interface its records use; STORE and DC
 * share the retail location type.
 */
package dtv.pos.inventory.replenishment;

import dtv.data2.access.IDataModel;
import dtv.xst.dao.itm.IVendor;
import dtv.xst.dao.loc.IRetailLocation;

public enum SourceType {
    STORE(IRetailLocation.class),
    DC(IRetailLocation.class),
    VENDOR(IVendor.class);
    private Class<? extends IDataModel> clazz_;

    SourceType(Class<? extends IDataModel> argClass) {
        clazz_ = argClass;
    }

    /**
     * Returns the type.
     *
     * @return the type
     */

    public Class<? extends IDataModel> getType() {
        return clazz_;
    }

    /**
     * The name match ignores case: "dc" and "DC" both match DC, and null matches none.
     */
    public boolean matches(String argName) {
        return name().equalsIgnoreCase(argName);
    }
}
