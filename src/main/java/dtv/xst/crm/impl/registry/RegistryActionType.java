package dtv.xst.crm.impl.registry;

/**
 * What is to be done with a part of a registry when the registry is saved.
 */
public enum RegistryActionType {
    /** The part is new and is to be added. */
    ADD,
    /** The part changed and is to be updated. */
    UPDATE,
    /** The part is to be deleted. */
    DELETE;
}
