package dtv.ui;

/**
 * A component whose look comes from a property set.
 */
public interface IComponent {

    /** @return the look of this component (changes to it show on the next paint) */
    ComponentPropertySet getPropertySet();
}
