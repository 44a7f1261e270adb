package dtv.pos.customer.activitystream.dataretriever;

import dtv.xst.query.results.CustomerTransHistoryResult;

import java.util.Collections;
import java.util.List;

/**
 * An empty, no-op data retriever. Will fetch nothing.
 * <p>
 * This data retriever is used by default for {@link dtv.pos.customer.activitystream.config.DataConfig},
 * when no underlying data retriever has been provided.
 */
public class DummyDataRetriever implements IDataRetriever<Object, Object> {
    /**
     * Parameters are ignored.
     */
    @Override
    public void setParameter(String name, Object value) {

    }

    @Override
    public List<Object> retrieveData() {
        // Both variants return an immutable empty list, so callers must not add to the result.
        return retrieveData(null, null);
    }

    @Override
    public List<Object> retrieveData(Object parameter,
                                      List<CustomerTransHistoryResult> transHistory) {
        return Collections.emptyList();
    }
}
