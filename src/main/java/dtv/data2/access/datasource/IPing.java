package dtv.data2.access.datasource;

/**
 * Checks whether a data source answers.
 */
public interface IPing {

    /** @return true if the data source answers */
    boolean ping();
}
