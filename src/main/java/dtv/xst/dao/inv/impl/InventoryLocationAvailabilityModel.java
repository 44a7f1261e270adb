/*
 * Adds only a serial version id, so its behavior comes from AbstractDataModelImpl and its
 * interface.
 */
package dtv.xst.dao.inv.impl;

import dtv.data2.access.impl.AbstractDataModelImpl;
import dtv.xst.dao.inv.IInventoryLocationAvailability;

/**
 * Model of {@link IInventoryLocationAvailability}.
 */
public class InventoryLocationAvailabilityModel extends AbstractDataModelImpl implements IInventoryLocationAvailability {

    private static final long serialVersionUID = 1L;

}
