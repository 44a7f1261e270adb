package dtv.data2.access;

/**
 * The data factory as something that can be handed to a helper.
 */
public interface IDataFactory {
}
