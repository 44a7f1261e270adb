package dtv.pos.inventory.lookup.style;

/**
 * One dimension of a style item (e.g. color) with its place in the style's dimensions and the value
 * chosen for it.
 */
public class DimensionInfo {

    private String _dimension;
    private long _sequence;
    private String _value;

    /** @return the dimension code */
    public String getDimension() {
        return _dimension;
    }

    /** @param argDimension the dimension code */
    public void setDimension(String argDimension) {
        _dimension = argDimension;
    }

    /** @return the place of the dimension in the style's dimensions (1 to 4) */
    public long getSequence() {
        return _sequence;
    }

    /** @param argSequence the place of the dimension in the style's dimensions */
    public void setSequence(long argSequence) {
        _sequence = argSequence;
    }

    /** @return the value chosen (null: none yet) */
    public String getValue() {
        return _value;
    }

    /** @param argValue the value chosen */
    public void setValue(String argValue) {
        _value = argValue;
    }
}
