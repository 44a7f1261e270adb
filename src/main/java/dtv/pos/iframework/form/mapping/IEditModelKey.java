package dtv.pos.iframework.form.mapping;

/**
 * Names an edit model mapping in the configuration.
 */
public interface IEditModelKey {

    /** @return the name of the mapping */
    String getName();
}
