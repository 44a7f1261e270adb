package dtv.pos.warranty;

/**
 * Implementations give each warranty type a name. toString is declared again so its meaning is
 * documented here.
 */
public interface IWarrantyType {

    /**
     * Gets the name of this warranty type.
     */
    public String getName();

    /**
     * Gets the string representation of this warranty type.
     */
    public String toString();
}
