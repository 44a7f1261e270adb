package dtv.data2.access;

import dtv.data2.access.impl.AbstractDataModelImpl;
import dtv.data2.access.impl.DaoState;
import dtv.data2.access.impl.IDataModelImpl;
import dtv.data2.access.impl.ModelRegistry;

import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Helpers over data models.
 */
public final class DaoUtils {

    private DaoUtils() {
    }

    /**
     * Tells whether two models stand for the same record (same id), or are both null.
     * @param argA one model
     * @param argB the other
     * @return true if both are null or their ids are equal
     */
    public static boolean equivalent(IDataModel argA, IDataModel argB) {
        if (argA == argB) {
            return true;
        }
        if (argA == null || argB == null) {
            return false;
        }
        return Objects.equals(argA.getObjectId(), argB.getObjectId());
    }

    /**
     * Tells whether a model or any model it owns (read so far) has changes not yet saved.
     * @param argModel the model
     * @return true if something is new, changed or to be deleted
     */
    public static boolean isTreeDirty(IDataModel argModel) {
        if (!(argModel instanceof IDataModelImpl)) {
            return false;
        }
        if (!DaoState.isClean(((IDataModelImpl) argModel).getDAO())) {
            return true;
        }
        if (argModel instanceof AbstractDataModelImpl) {
            AbstractDataModelImpl model = (AbstractDataModelImpl) argModel;
            Map<String, ModelRegistry.Relation> rels = ModelRegistry.getInstance().forClass(model.getClass()).getRelations();
            for (Map.Entry<String, Object> e : model.getLoadedRelations().entrySet()) {
                ModelRegistry.Relation rel = rels.get(e.getKey());
                if (rel == null || !rel.isOwned()) {
                    continue;
                }
                if (e.getValue() instanceof List) {
                    for (Object child : (List<?>) e.getValue()) {
                        if (isTreeDirty((IDataModel) child)) {
                            return true;
                        }
                    }
                } else if (e.getValue() != null && isTreeDirty((IDataModel) e.getValue())) {
                    return true;
                }
            }
        }
        return false;
    }
}
