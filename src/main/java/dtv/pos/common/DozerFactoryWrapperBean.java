package dtv.pos.common;

import com.github.dozermapper.core.CustomConverter;
import com.github.dozermapper.core.DozerBeanMapperBuilder;
import com.github.dozermapper.core.Mapper;

/**
 * Holds the one Dozer mapper of the program (copies values between beans by property name).
 * Its global settings are in the class path file dozer/global.xml: colors, which are immutable and
 * have no empty constructor, are mapped as they are.
 */
public class DozerFactoryWrapperBean {
    private Mapper mapper_;

    /** @return the mapper */
    public synchronized Mapper getMapper() {
        if (mapper_ == null) {
            mapper_ = DozerBeanMapperBuilder.create().withMappingFiles("dozer/global.xml").build();
        }
        return mapper_;
    }

    /** Maps an immutable value (a color, a tender selection, a transaction type) to itself (named in dozer/global.xml). */
    public static final class ImmutableConverter implements CustomConverter {
        @Override
        public Object convert(Object argDestination, Object argSource, Class<?> argDestClass, Class<?> argSourceClass) {
            if (argSource != null && argDestClass.isInstance(argSource)) {
                return argSource;
            }
            return argDestination;
        }
    }
}
