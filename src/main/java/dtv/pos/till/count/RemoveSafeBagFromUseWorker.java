/*
 * Deletes the selected safe bag record by marking its DAO DELETED and then persisting it.
 */
package dtv.pos.till.count;

import dtv.data2.access.DataFactory;
import dtv.data2.access.impl.DaoState;
import dtv.data2.access.impl.IDataModelImpl;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.worker.AbstractWorker;
import dtv.xst.dao.tsn.ISafeBag;

public class RemoveSafeBagFromUseWorker extends AbstractWorker {

    @Override
    protected void performWorkImpl() throws Exception {
        ISafeBag selectedBag = (ISafeBag) getScopedValue(ValueKeys.SELECTED_SAFE_BAG);
        // The scoped bag must be an IDataModelImpl, or the cast throws. Its DAO state is set to
        // DELETED before makePersistent so the persist call carries that state.
        IDataModelImpl dataModel = (IDataModelImpl) selectedBag;
        dataModel.getDAO().setObjectState(DaoState.DELETED.intVal());
        
        DataFactory.makePersistent(selectedBag);
    }

}
