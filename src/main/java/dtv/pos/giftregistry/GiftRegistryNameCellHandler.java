/*
 * Supplies the name for a registry search result row by building a TemporaryName from its first
 * and last names for the shared name cell handling.
 */
package dtv.pos.giftregistry;

import dtv.pos.common.AbstractNameCellDataHandler;
import dtv.pos.common.TemporaryName;
import dtv.util.IName;
import dtv.xst.crm.impl.registry.RegistryQueryResult;

public class GiftRegistryNameCellHandler
    extends AbstractNameCellDataHandler<RegistryQueryResult> {

    @Override
    protected IName getName(RegistryQueryResult argModel) {
        return TemporaryName.makeName(argModel.getFirstName(), argModel.getLastName());
    }
}
