package dtv.ui;

/**
 * Wraps the elements a list model holds into the objects the list shows, and back.
 */
public interface IDataAccessModifier {

    /**
     * @param argData an element
     * @return the object shown for it
     */
    Object wrap(Object argData);

    /**
     * @param argObject an object shown
     * @return the element it stands for
     */
    Object unwrap(Object argObject);
}
