/*
 * Builds the list of variance reports offered for the current inventory count taken from scope,
 * stores the user's pick in scope for SetVarianceReportDataSourceOp, and on reverse returns the
 * station to the main inventory count form. A final-count report leads the list when the count is
 * complete. Each bucket then adds one report per count cycle, from its own cycle down to 1, and
 * includes its current cycle only when the bucket is complete.
 */
package dtv.pos.inventory.count;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractListPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IReversibleOp;
import dtv.pos.iframework.ui.model.IStationModel;
import dtv.xst.dao.inv.IInventoryCount;
import dtv.xst.dao.inv.IInventoryCountBucket;

import java.util.ArrayList;
import java.util.List;

/**
 * This OP populates the list of available variance reports for display to the user. There are many
 * possible reports depending on the number of cycles and whether the count has been completed. The
 * final compare report, if any, is listed first.
 */
public class PromptVarianceReportListOp extends AbstractListPromptOp implements IReversibleOp {

    @Override
    public String getDefaultPromptKey() {
        return "INVENTORY_COUNT_VARIANCE_REPORTS";
    }

    @Override
    public IOpResponse handleOpReverse(IXstEvent argEvent) {
        IStationModel stationModel = _modeProvider.get().getStationModel();
        stationModel.setPrimaryFormModelKey("INVENTORY_COUNT_MAIN");
        return HELPER.completeResponse();
    }
    
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        // The event data is the chosen list element, one of the IVarianceData objects built in
        // getPromptList.
        IVarianceData selectedElement = (IVarianceData) argEvent.getData();
        setScopedValue(ValueKeys.SELECTED_INVENTORY_COUNT_VARIANCE_REPORT, selectedElement);
        return HELPER.completeResponse();
    }

    @Override
    protected String getEmptyListPromptKey() {
        return "INVENTORY_COUNT_NO_VARIANCE_REPORTS";
    }

    @Override
    protected Object[] getPromptList(IXstEvent argEvent) {
        IInventoryCount theCount = (IInventoryCount) getScopedValue(ValueKeys.CURRENT_INVENTORY_COUNT);
        List<IVarianceData> listElements = new ArrayList<>();

        CountType countType = CountType.forName(theCount.getTypeCode());
        if (CountStatus.COMPLETE.matches(theCount.getCountStatus())) {
            IVarianceData element = new FinalCountVariance(theCount.getInventoryCountId(), countType);
            listElements.add(element);
        }
        
        // Example: a complete bucket at cycle 3 adds cycle 3, then the loop below adds cycle 2 and
        // the initial cycle 1. The same bucket not yet complete adds only cycles 2 and 1, and an
        // incomplete cycle-1 bucket adds nothing.
        for (IInventoryCountBucket countBucket : theCount.getInventoryCountBuckets()) {
            int countCycle = countBucket.getCountCycle();
            if (CountStatus.COMPLETE.matches(countBucket.getBucketStatus())) {
                IVarianceData element = (countCycle == 1)
                        ? new InitialCountCycleVariance(countBucket, countType)
                        : new SubsequentCountCycleVariance(countBucket, countType, countCycle);
                listElements.add(element);
            }
            // Also list the variance reports of the earlier count cycles.
            while (--countCycle > 0) {
                // Cycle 1 maps to the initial-cycle report; higher cycles carry their cycle
                // number.
                IVarianceData element = (countCycle == 1)
                        ? new InitialCountCycleVariance(countBucket, countType)
                        : new SubsequentCountCycleVariance(countBucket, countType, countCycle);
                listElements.add(element);
            }
        }

        return listElements.toArray();
    }

}
