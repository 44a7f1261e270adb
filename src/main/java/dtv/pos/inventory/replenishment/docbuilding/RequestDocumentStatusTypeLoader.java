package dtv.pos.inventory.replenishment.docbuilding;

import dtv.pos.iframework.reporting.IReportParamChoiceLoader;
import dtv.pos.inventory.replenishment.ReplenishmentStatus;

import java.util.Arrays;
import java.util.List;

/**
 * This class loads the list of available status values to search by for documents
 */
public class RequestDocumentStatusTypeLoader implements IReportParamChoiceLoader {

    /**
     * Returns a list of the status options available for request documents.
     */
    @Override
    public List<? extends Object> getInstances()
            throws Exception {
        // The choices keep the order given by ReplenishmentStatus.getInstances.
        return Arrays.asList((ReplenishmentStatus.getInstances()));
    }
}
