/*
 * Supplies report parameter choices for the third merchandise hierarchy level by asking the shared
 * MerchHierHelper instance for that level's values. The list's contents come entirely from that
 * helper.
 */
package dtv.pos.inventory.level;

import dtv.pos.iframework.reporting.IReportParamChoiceLoader;

import java.util.List;

@Deprecated
public class ClassListLoader implements IReportParamChoiceLoader {
    /*
     * (non-Javadoc)
     * @see dtv.pos.iframework.reporting.IReportParamChoiceLoader#getInstances()
     */
    @Override
    public final List<String> getInstances() {
        return MerchHierHelper.getInstance().enumerateItemHierarchyLevel(MerchHierHelper.MERCHLEVEL3);
    }
}
