package dtv.pos.customer.activitystream.api;

import dtv.pos.customer.activitystream.dataretriever.IDataRetriever;
import dtv.pos.iframework.form.IActivityModel;

/**
 * Data Retriever for the date activity stream.
 *
 * @param <P>
 *            parameter type, as defined by the {@link IDataRetriever} interface.
 */
public interface IActivityStreamDataRetriever<P> extends IDataRetriever<P, IActivityModel> {
    // empty
}
