package dtv.pos.iframework.validation;

/**
 * Data handed to validation rules through the scope.
 */
public class ValidationData {

    private final Object _data;

    /**
     * @param argData the data validated
     */
    public ValidationData(Object argData) {
        _data = argData;
    }

    /** @return the data validated */
    public Object getData() {
        return _data;
    }
}
