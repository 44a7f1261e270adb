/*
 * Adds a registry id, held in the REGISTRY_ID column, to the transaction model it extends, and
 * inherits that model's columns, lists and zeroed amounts.
 */
package dtv.xst.dao.trn.impl;

import dtv.xst.dao.trn.IGiftRegistryTransaction;

/**
 * Model of {@link IGiftRegistryTransaction}.
 */
public class GiftRegistryTransactionModel extends PosTransactionModel implements IGiftRegistryTransaction {

    private static final long serialVersionUID = 1L;
    public long getRegistryId() { return getLongValue("REGISTRY_ID"); }
    public void setRegistryId(long argRegistryId) { setValue("REGISTRY_ID", argRegistryId, null); }
}
