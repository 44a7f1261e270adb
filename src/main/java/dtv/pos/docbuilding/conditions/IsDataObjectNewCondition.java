package dtv.pos.docbuilding.conditions;

import dtv.data2.access.IDataAccessObject;
import dtv.data2.access.IDataModel;
import dtv.data2.access.impl.IDataModelImpl;
import dtv.docbuilding.conditions.AbstractInvertableCondition;
import dtv.util.StringUtils;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Condition that is met when the data object is new.
 * 
 */
public class IsDataObjectNewCondition extends AbstractInvertableCondition {

    private static final Logger logger_ = LogManager.getLogger(IsDataObjectNewCondition.class);

    public IsDataObjectNewCondition() {
        super();
    }

    @Override
    protected boolean conditionMetImpl(Object argSource) {
        if (argSource instanceof IDataModel) {
            IDataModel dataModel = (IDataModel)argSource;
            if (dataModel.isNew()) {
                return true;
            }
            // If the model implementation says that it is NOT new, double check
            // that it doesn't have a DAO that (possibly) has the data from NOT being new.
            if (dataModel instanceof IDataModelImpl) {
                IDataModelImpl dataModelImpl = (IDataModelImpl) dataModel;
                IDataAccessObject dao = dataModelImpl.getDAO();
                // Without a DAO, the model's own not-new answer stands, and the condition is not
                // met.
                if (dao != null) {
                    // An empty or absent origin data source counts as new. A recorded one confirms
                    // that the model is not new.
                    return StringUtils.isEmpty(dao.getOriginDataSource());
                }
            }
        } else if (argSource == null) {
            logger_.warn("Source is unexpectedly NULL.");
        } else {
            logger_.warn("Unexpected Source object of " + argSource.getClass().getName());
        }
        return false;
    }
}
