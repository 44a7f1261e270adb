package dtv.pos.iframework.visibilityrules;

/**
 * The result of a visibility or access check.
 */
public interface IAccessLevel {

    /** @return true if access is granted */
    boolean isGranted();
}
