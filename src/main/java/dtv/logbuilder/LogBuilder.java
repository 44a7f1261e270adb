/*
 * Saves any object as one XML file under poslog in the store data folder. The file name is built
 * from an entry id and the object's simple class name. saveLogEntry takes the id from the ENTRY_ID
 * setting or makes one from the current time and a counter, then writes the text that toXml
 * builds. I/O and runtime failures are logged and reported as false instead of being thrown. toXml
 * writes a data model's own XML, and for any other object it writes one child element for each
 * readable bean property.
 */
package dtv.logbuilder;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import org.apache.commons.text.StringEscapeUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import dtv.data2.access.IDataModel;
import dtv.util.FileUtils;
import dtv.util.TypeSafeMapKey;

/**
 * Writes each log entry as an XML file in the folder {@code poslog} of the data folder, where the
 * central office link picks it up: a data model as its own XML, any other object as an element
 * with its readable simple properties.
 */
public class LogBuilder implements ILogBuilder {
    private static final Logger logger_ = LogManager.getLogger(LogBuilder.class);
    private static final LogBuilder INSTANCE = new LogBuilder();
    /**
     * This counter is shared by all callers, so two entries made in the same millisecond still get
     * distinct suffixes, such as -7 and -8.
     */
    private static final AtomicLong COUNTER = new AtomicLong();

    /** @return the shared instance */
    public static LogBuilder getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean saveLogEntry(Object argObject) {
        return saveLogEntry(argObject, Collections.emptyMap());
    }

    @Override
    public boolean saveLogEntry(Object argObject, Map<TypeSafeMapKey<?>, Object> argSettings) {
        if (argObject == null) {
            return false;
        }
        // An id from the settings is used as it is, so saving the same class again under that id
        // overwrites the earlier file.
        Object entryId = argSettings.get(ENTRY_ID);
        String id = (entryId != null) ? entryId.toString()
                : new SimpleDateFormat("yyyyMMdd-HHmmssSSS").format(new Date()) + "-" + COUNTER.incrementAndGet();
        String name = argObject.getClass().getSimpleName();
        // Id "A1" with an object of class Customer gives poslog/A1-Customer.xml, resolved under
        // the data folder by FileUtils.toXstoredataFile.
        Path file = FileUtils.toXstoredataFile(new File("poslog", id + "-" + name + ".xml")).toPath().toAbsolutePath();
        try {
            // This creates the poslog folder on first use; it does nothing if the folder exists.
            Files.createDirectories(file.getParent());
            Files.writeString(file, toXml(argObject), StandardCharsets.UTF_8);
            return true;
        }
        catch (IOException | RuntimeException ex) {
            // RuntimeException is caught as well, so an IllegalStateException from toXml also ends
            // as a logged false.
            logger_.error("cannot write log entry " + file, ex);
            return false;
        }
    }

    private static String toXml(Object argObject) {
        if (argObject instanceof IDataModel) {
            return ((IDataModel) argObject).toXmlString();
        }
        StringBuilder sb = new StringBuilder("<").append(argObject.getClass().getSimpleName()).append(">\n");
        try {
            // Object is the stop class, which keeps getClass out of the properties.
            BeanInfo info = Introspector.getBeanInfo(argObject.getClass(), Object.class);
            for (PropertyDescriptor p : info.getPropertyDescriptors()) {
                if (p.getReadMethod() == null) {
                    continue;
                }
                Object value = p.getReadMethod().invoke(argObject);
                if (value instanceof IDataModel) {
                    // A nested data model is written only as its object id, not in full.
                    value = ((IDataModel) value).getObjectIdAsString();
                }
                // Values are escaped for XML 1.0, and a null value is written as the text "null"
                // through String.valueOf.
                sb.append("  <").append(p.getName()).append('>')
                        .append(StringEscapeUtils.escapeXml10(String.valueOf(value)))
                        .append("</").append(p.getName()).append(">\n");
            }
        }
        catch (IntrospectionException | ReflectiveOperationException ex) {
            // Reflection failures are rethrown unchecked so that saveLogEntry's RuntimeException
            // catch reports them.
            throw new IllegalStateException("cannot read " + argObject.getClass(), ex);
        }
        return sb.append("</").append(argObject.getClass().getSimpleName()).append(">\n").toString();
    }
}
