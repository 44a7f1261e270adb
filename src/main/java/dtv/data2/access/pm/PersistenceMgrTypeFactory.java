package dtv.data2.access.pm;

import dtv.data2.access.config.pmtype.DataSourceLocationConfig;
import dtv.data2.access.config.pmtype.PersistenceMgrTypeDescriptor;

import java.util.Collections;

/**
 * The persistence manager types. Every type reads and writes the one local database.
 */
public class PersistenceMgrTypeFactory {

    /**
     * @param argPmType a persistence manager type name
     * @return its descriptor
     */
    public PersistenceMgrTypeDescriptor getPersistenceMgrTypeDescriptor(String argPmType) {
        DataSourceLocationConfig local = new DataSourceLocationConfig("Local");
        return new PersistenceMgrTypeDescriptor(argPmType, Collections.singletonList(local),
                Collections.singletonList(local));
    }
}
