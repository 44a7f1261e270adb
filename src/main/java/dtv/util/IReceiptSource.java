package dtv.util;

/**
 * Marks an object that a receipt or document can be built from.
 */
public interface IReceiptSource {
}
