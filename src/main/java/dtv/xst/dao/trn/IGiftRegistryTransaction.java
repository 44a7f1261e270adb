package dtv.xst.dao.trn;

/**
 * A transaction of a gift registry.
 */
public interface IGiftRegistryTransaction
        extends IPosTransaction {

    /** Returns the registry id. */
    long getRegistryId();

    /** Sets the registry id. */
    void setRegistryId(long argRegistryId);
}
