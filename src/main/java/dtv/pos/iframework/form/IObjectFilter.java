package dtv.pos.iframework.form;

/**
 * Filters the objects offered by a field.
 */
public interface IObjectFilter {

    /**
     * @param argObject an object
     * @return true when the object passes
     */
    boolean accept(Object argObject);
}
