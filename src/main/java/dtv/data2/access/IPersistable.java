package dtv.data2.access;

import java.io.Serializable;

/**
 * Something that {@link DataFactory#makePersistent} can save: a data model, a query request, or a
 * list of them.
 */
public interface IPersistable extends Serializable {
}
