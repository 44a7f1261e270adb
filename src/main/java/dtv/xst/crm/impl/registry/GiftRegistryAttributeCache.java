package dtv.xst.crm.impl.registry;

/** TODO */
public class GiftRegistryAttributeCache {
}
