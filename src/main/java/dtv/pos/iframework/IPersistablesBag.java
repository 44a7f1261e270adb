package dtv.pos.iframework;

import dtv.data2.access.IPersistable;

import java.util.Collection;
import java.util.List;

/**
 * Collects objects to save together.
 */
public interface IPersistablesBag {

    /** @param argObject an object to save */
    void addObject(IPersistable argObject);

    /** @param argObjects objects to save */
    void addAllObjects(Collection<? extends IPersistable> argObjects);

    /** @param argObjects objects to save */
    void addAllObjects(IPersistable[] argObjects);

    /** @param argObject an object no longer to save */
    void removeObject(IPersistable argObject);

    /** Empties the bag. */
    void clear();

    /** @return the objects collected */
    List<IPersistable> getObjects();

    /** Saves the objects collected, in one unit, and empties the bag. */
    void persist();
}
