package dtv.pos.iframework.form;

/**
 * Describes the elements of a list field: their data type and how a new one is made.
 */
public interface IListFieldElementDescr {

    /** @return the type of the elements */
    Class<?> getElementType();

    /** @return the factory making new elements, or null */
    IDataModelFactory getElementFactory();
}
