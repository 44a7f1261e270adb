package dtv.pos.customer.activitystream.config;

import dtv.pos.customer.activitystream.dataretriever.IDataRetriever;
import dtv.util.config.AbstractSetConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A set of {@link IDataRetriever}s.
 *
 */
public class DataSetConfig extends AbstractSetConfig<IDataConfig> {
    private static final long serialVersionUID = 1L;
    private List<IDataRetriever> dataRetrievers_ = new ArrayList<IDataRetriever>();

    @Override
    public void addChild(IDataConfig argChild) {
        // The retriever is created as each child is added. The child must be complete at this
        // point, and list order follows configuration order.
        super.addChild(argChild);
        dataRetrievers_.add(argChild.getDataRetriever());
    }

    @Override
    /**
     * Gets the tag used to indicate a data retriever.
     *
     * @return constant indicating the data retriever tag
     */
    public String getChildTag() {
        return DataConfig.MAIN_TAG;
    }

    /**
     * Gets the data retrievers contained in this configuration object.
     *
     * @return {@link List} of {@link IDataRetriever}s.
     */
    public List<IDataRetriever> getDataRetrievers() {
        // Read-only view, so callers cannot add or remove retrievers.
        return Collections.unmodifiableList(dataRetrievers_);
    }
}
