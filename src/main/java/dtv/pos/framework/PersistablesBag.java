/*
 * Keeps persistable objects in a list, in the order first added and without duplicates, then saves
 * them together and empties the list. The add, remove, read and save methods all lock on the bag,
 * but the bulk adds lock only once per element, through addObject.
 */
package dtv.pos.framework;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IPersistable;
import dtv.pos.iframework.IPersistablesBag;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * Collects objects (each once, in the order added) and saves them in one database transaction.
 */
public class PersistablesBag implements IPersistablesBag {

    private final List<IPersistable> _objects = new ArrayList<>();

    @Override
    public synchronized void addObject(IPersistable argObject) {
        // The duplicate check uses equals over the whole list, so each add is linear, and null is
        // dropped.
        if (argObject != null && !_objects.contains(argObject)) {
            _objects.add(argObject);
        }
    }

    @Override
    public void addAllObjects(Collection<? extends IPersistable> argObjects) {
        if (argObjects != null) {
            // Another thread may add or remove objects between two elements.
            argObjects.forEach(this::addObject);
        }
    }

    @Override
    public void addAllObjects(IPersistable[] argObjects) {
        if (argObjects != null) {
            addAllObjects(Arrays.asList(argObjects));
        }
    }

    @Override
    public synchronized void removeObject(IPersistable argObject) {
        _objects.remove(argObject);
    }

    @Override
    public synchronized void clear() {
        _objects.clear();
    }

    @Override
    public synchronized List<IPersistable> getObjects() {
        return new ArrayList<>(_objects);
    }

    @Override
    public synchronized void persist() {
        // A copy is saved, so the live list is not handed out. If saving throws, the clear below
        // never runs and the objects stay.
        DataFactory.makePersistent(new ArrayList<>(_objects));
        _objects.clear();
    }
}
