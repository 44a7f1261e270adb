package dtv.pos.framework.ui.view;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A change asked of a list view: add, update, replace or clear elements of a type.
 */
public class ListViewRequest {

    /** The kinds of change. */
    public enum RequestType {
        /** Adds the elements. */
        ADD,
        /** Replaces the elements of the same type with these. */
        UPDATE,
        /** Replaces all elements with these. */
        REPLACE,
        /** Removes the elements of the type. */
        CLEAR;
    }

    private final Class<?> _objectType;
    private final RequestType _requestType;
    private final List<Object> _objects;

    /**
     * @param argObjectType the type of the elements concerned
     * @param argRequestType the kind of change
     * @param argObjects the elements
     */
    public ListViewRequest(Class<?> argObjectType, RequestType argRequestType, List<?> argObjects) {
        _objectType = argObjectType;
        _requestType = argRequestType;
        _objects = (argObjects == null) ? new ArrayList<>() : new ArrayList<>(argObjects);
    }

    /** @return the type of the elements concerned */
    public Class<?> getObjectType() {
        return _objectType;
    }

    /** @return the kind of change */
    public RequestType getRequestType() {
        return _requestType;
    }

    /** @return the elements */
    public List<Object> getObjects() {
        return Collections.unmodifiableList(_objects);
    }
}
