package dtv.pos.customer.activitystream.dataretriever;

import dtv.util.IHasParameters;
import dtv.xst.query.results.CustomerTransHistoryResult;

import java.util.List;

/**
 * This interface is the base interface for any configurable DataRetriever
 * used in the activity stream.
 *
 * @param <P>
 *            parameter type
 *
 * @param <R>
 *            result type
 */
public interface IDataRetriever<P, R> extends IHasParameters {

    /**
     * The main method to retrieve the data for the activity stream.
     * The general idea is that you are retrieving a list of dates.
     * Should any errors occur; an empty list should be returned.
     *
     * @return list of dates
     */
    List<R> retrieveData();

    /**
     * The main method to retrieve the data for the activity stream.
     * The general idea is that you are retrieving a list of dates.
     * Should any errors occur; an empty list should be returned.
     *
     * @param argParameter
     *            parameter object, normally, a {@link IParty} entity.
     * @param argTransHistory
     *            the trans history
     * @return list of dates
     */
    List<R> retrieveData(P argParameter, List<CustomerTransHistoryResult> argTransHistory);
}
