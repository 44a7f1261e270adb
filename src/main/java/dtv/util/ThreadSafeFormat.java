/*
 * Lets one date Format object be shared across threads: each thread lazily builds its own
 * SimpleDateFormat from the stored pattern and reuses it, and format and parse calls delegate to
 * it.
 */
package dtv.util;

import java.io.ObjectStreamException;
import java.text.FieldPosition;
import java.text.Format;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;

/**
 * A date format that may be shared by threads (each thread uses its own copy).
 */
public final class ThreadSafeFormat extends Format {
    private static final long serialVersionUID = 1L;
    private final String pattern_;
    private final transient ThreadLocal<SimpleDateFormat> format_;

    private ThreadSafeFormat(String argPattern) {
        pattern_ = argPattern;
        // Each thread's SimpleDateFormat is created on its first call to get(), then kept for that
        // thread's later calls.
        format_ = ThreadLocal.withInitial(() -> new SimpleDateFormat(pattern_));
    }

    /**
     * @param argPattern a date pattern
     * @return the format
     */
    public static Format getDateInstance(String argPattern) {
        return new ThreadSafeFormat(argPattern);
    }

    /**
     * Only the pattern is serialized, so a deserialized copy would have a null holder; this
     * replaces that copy with a fresh instance built from the pattern.
     */
    private Object readResolve() throws ObjectStreamException {
        return new ThreadSafeFormat(pattern_);
    }

    @Override
    public StringBuffer format(Object argObject, StringBuffer argTo, FieldPosition argPos) {
        return format_.get().format(argObject, argTo, argPos);
    }

    @Override
    public Object parseObject(String argSource, ParsePosition argPos) {
        return format_.get().parseObject(argSource, argPos);
    }
}
