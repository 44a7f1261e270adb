package dtv.pos.framework.version;

/**
 * Which database's schema a version is asked for.
 */
public enum SchemaVersionScope {
    /** The database of this station. */
    LOCAL;
}
