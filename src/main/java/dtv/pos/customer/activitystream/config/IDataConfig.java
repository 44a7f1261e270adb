package dtv.pos.customer.activitystream.config;

import dtv.pos.customer.activitystream.dataretriever.IDataRetriever;
import dtv.util.config.ICascadableConfig;

/**
 * Configuration interface to define the behavior used to retrieve data for the application's activity feed.
 *
 */
public interface IDataConfig extends ICascadableConfig {

    /**
     * Gets/creates an instance of the {@link IDataRetriever} defined by this configuration.
     *
     * @return data retriever
     */
    IDataRetriever getDataRetriever();
}
