/*
 * Plain holder of a model's column values by name, with its persistence state as an int (starting
 * as NEW), its origin data source and its transient flag. The values map keeps insertion order.
 * clone gives the copy its own map, so adding or removing keys on one object leaves the other's
 * keys unchanged. The value objects themselves stay shared.
 */
package dtv.data2.access.impl;

import dtv.data2.access.IDataAccessObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The plain data access object: property values by name, the persistence state, the origin data
 * source and the transient flag.
 */
public class DataAccessObject implements IDataAccessObject, Cloneable {

    private static final long serialVersionUID = 1L;

    private LinkedHashMap<String, Object> _values = new LinkedHashMap<>();
    /**
     * The state is held as a DaoState int value; new objects start as NEW.
     */
    private int _objectState = DaoState.NEW.intVal();
    private String _originDataSource;
    private boolean _transientObject;

    /** {@inheritDoc} */
    @Override
    public int getObjectState() {
        return _objectState;
    }

    /** {@inheritDoc} */
    @Override
    public void setObjectState(int argState) {
        // Any int is accepted here; DaoState.forIntVal throws for one that matches no state.
        _objectState = argState;
    }

    /** {@inheritDoc} */
    @Override
    public String getOriginDataSource() {
        return _originDataSource;
    }

    /** {@inheritDoc} */
    @Override
    public void setOriginDataSource(String argDataSource) {
        _originDataSource = argDataSource;
    }

    /** {@inheritDoc} */
    @Override
    public boolean isTransientObject() {
        return _transientObject;
    }

    /** {@inheritDoc} */
    @Override
    public void setTransientObject(boolean argTransient) {
        _transientObject = argTransient;
    }

    /** {@inheritDoc} */
    @Override
    public Map<String, Object> getValues() {
        // The map returned is the live one, and callers put values into it directly.
        return _values;
    }

    /** {@inheritDoc} */
    @SuppressWarnings("unchecked")
    @Override
    public DataAccessObject clone() {
        try {
            DataAccessObject copy = (DataAccessObject) super.clone();
            // LinkedHashMap.clone is shallow: the copy gets its own entries, but both maps point
            // to the same value objects.
            copy._values = (LinkedHashMap<String, Object>) _values.clone();
            return copy;
        } catch (CloneNotSupportedException ex) {
            // This class implements Cloneable, so super.clone does not throw here.
            throw new IllegalStateException(ex);
        }
    }
}
