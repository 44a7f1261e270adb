package dtv.pos.inventory.count;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.framework.reporting.ReportInfo;
import dtv.pos.iframework.ILocationFactory;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.loc.IRetailLocation;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

/**
 * An OP to build the selected variance report and set its sorted data list as the report data
 * source.
 */
public class SetVarianceReportDataSourceOp extends Operation {

    @Inject
    private ILocationFactory _locationFactory;

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {

        IVarianceData varianceData =
                (IVarianceData) getScopedValue(ValueKeys.SELECTED_INVENTORY_COUNT_VARIANCE_REPORT);
        // The report is built for this station's retail location before its items are read.
        varianceData.buildVarianceData((long) _stationState.getRetailLocationId());
        List<VarianceItem> varianceItems = varianceData.getVarianceItems();
        ReportInfo reportInfo = (ReportInfo) getScopedValue(ValueKeys.REPORT_INFO);

        // Items are sorted by VarianceItem's natural ordering before conversion, so report rows
        // keep that order.
        Collections.sort(varianceItems);
        List<VarianceItemReportData> dataSource = new ArrayList<>();

        for (VarianceItem item : varianceItems) {
            VarianceItemReportData data = new VarianceItemReportData();
            data.setItemId(item.getItemId());
            data.setBucketId(item.getBucketId());
            data.setBucketName(item.getBucketName());
            data.setDescription(item.getDescription());
            data.setAlternateId(item.getAlternateId());
            data.setControlQuantity(item.getControlQuantity());
            data.setCountedQuantity(item.getCountedQuantity());
            data.setUnitVariance(calculateUnitVariance(item));
            data.setPercentVariance(percentVarianceValue(item));
            dataSource.add(data);
        }

        IRetailLocation thisStore = _locationFactory.getStoreById(_stationState.getRetailLocationId());
        reportInfo.getParameterMap().put("store", thisStore);
        reportInfo.getParameterMap().put("countId", varianceData.getCountId());
        reportInfo.getParameterMap().put("countType", varianceData.getCountType().getDescription());
        // Integer.MIN_VALUE means the report has no cycle. In that case the countCycle parameter
        // is omitted.
        if (varianceData.getCountCycle() != Integer.MIN_VALUE) {
            reportInfo.getParameterMap().put("countCycle", String.valueOf(varianceData.getCountCycle()));
        }
        reportInfo.setDataSource(dataSource);
        return HELPER.completeResponse();
    }
    
    /**
     * Calculate the percentage of variance of a given item. In the event the control quantity is zero,
     * then percentage value will equal the actual variance of the item.
     */
    private BigDecimal calculatePercentVariance(VarianceItem argItem) {
        // A zero control quantity returns the raw unit variance instead of dividing by zero.
        if (argItem.getControlQuantity().compareTo(BigDecimal.ZERO) == 0) {
            return calculateUnitVariance(argItem);
        }
        // The result keeps 5 decimal places with HALF_UP rounding. For control 10 and counted 12,
        // 2/10 gives 0.20000.
        return calculateUnitVariance(argItem).divide(argItem.getControlQuantity(), 5, RoundingMode.HALF_UP);
    }

    /**
     * Calculate the total unit variance of a given item.
     */
    private BigDecimal calculateUnitVariance(VarianceItem argItem) {
        // A positive variance means more units were counted than expected. For example, counted 12
        // against control 10 gives 2.
        return argItem.getCountedQuantity().subtract(argItem.getControlQuantity());
    }

    /**
     * Calculate the percentage of variance multiplied by 100, negated for a negative control quantity.
     * A zero control quantity yields 9999999.
     */
    private BigDecimal percentVarianceValue(VarianceItem item) {
        // A zero control quantity gives the fixed value 9999999 instead of a percentage.
        if (item.getControlQuantity().compareTo(BigDecimal.ZERO) == 0) {
            return new BigDecimal(9999999);
        }
        // When the control is negative, the sign is flipped so the result follows the unit
        // variance. Control -10 with counted -8 gives 2 / -10 = -0.2, then times -100 gives 20.
        // Control 10 with counted 12 also gives 20.
        return (item.getControlQuantity().compareTo(BigDecimal.ZERO) < 0)
                ? calculatePercentVariance(item).multiply(new BigDecimal(100).negate())
                : calculatePercentVariance(item).multiply(new BigDecimal(100));
    }

}
