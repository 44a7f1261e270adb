package dtv.pos.inventory.count;

import java.util.List;

public interface IVarianceData {

    /**
     * Builds the variance data and sets the {@link VarianceItem}s.
     */
    void buildVarianceData(Long argCountLogId);

    String getBucketId();

    int getCountCycle();

    String getCountId();

    CountType getCountType();

    String getDescription();

    /**
     * Filled by buildVarianceData, so call that first.
     */
    List<VarianceItem> getVarianceItems();

}
