/*
 * Label and value pairs for an item's dimensions, each addressed by a dimension number.
 */
package dtv.pos.inventory.lookup;

public interface IHasItemDimensions {

    String getDimensionLabel(int argDimension);

    String getDimensionValue(int argDimension);

    void setDimensionLabel(int argDimension, String label);

    void setDimensionValue(int argDimension, String value);
}
