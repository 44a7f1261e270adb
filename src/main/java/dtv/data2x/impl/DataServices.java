/*
 * Implements the data services by handing model creation to DataFactory, and by marking a model,
 * and optionally everything it owns, to be inserted or updated by the next save.
 */
package dtv.data2x.impl;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IDataModel;
import dtv.data2.access.impl.AbstractDataModelImpl;
import dtv.data2.access.impl.DaoState;
import dtv.data2.access.impl.IDataModelImpl;
import dtv.data2x.IDataServices;

import java.util.List;

/**
 * The data services over {@link DataFactory}.
 */
public class DataServices implements IDataServices {

    /** {@inheritDoc} */
    @Override
    public <T extends IDataModel> T create(Class<T> argInterface) {
        return DataFactory.createObject(argInterface);
    }

    /** {@inheritDoc} */
    @Override
    public <T extends IDataModel> T createTransient(Class<T> argInterface) {
        return DataFactory.createTransientObject(argInterface);
    }

    /** {@inheritDoc} */
    @Override
    public void makeDirty(IDataModel argModel, boolean argRecursive) {
        if (!(argModel instanceof IDataModelImpl)) {
            return;
        }
        IDataModelImpl model = (IDataModelImpl) argModel;
        // A model whose DAO is still new keeps its state, so only models that are not new are
        // switched to insert-or-update.
        if (!DaoState.isNew(model.getDAO())) {
            model.getDAO().setObjectState(DaoState.INSERT_OR_UPDATE.intVal());
        }
        if (argRecursive && model instanceof AbstractDataModelImpl) {
            // Each owned entry is either a list of child models or a single model; both are walked
            // depth-first with the recursive flag kept on.
            for (Object related : ((AbstractDataModelImpl) model).loadOwned()) {
                if (related instanceof List) {
                    for (Object child : (List<?>) related) {
                        makeDirty((IDataModel) child, true);
                    }
                } else {
                    makeDirty((IDataModel) related, true);
                }
            }
        }
    }
}
