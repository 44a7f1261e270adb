package dtv.pos.framework.keycommands;

import dtv.pos.framework.version.SchemaVersionScope;
import dtv.pos.framework.version.VersionHelper;

/**
 * Describes the running program for diagnosis: its versions, the Java runtime, the system and the
 * memory.
 */
public final class VersionDebugger {

    private VersionDebugger() {
    }

    /**
     * Appends the description, one item a line.
     * @param argBuffer where to append
     */
    public static void getRuntimeInformation(StringBuilder argBuffer) {
        VersionHelper versions = VersionHelper.getInstance();
        Runtime rt = Runtime.getRuntime();
        argBuffer.append("Application version: ").append(versions.getAppVersionInfo()).append('\n');
        argBuffer.append("Schema version (local): ")
                .append(versions.getSchemaVersionInfo(SchemaVersionScope.LOCAL)).append('\n');
        argBuffer.append("Java: ").append(System.getProperty("java.version")).append(" (")
                .append(System.getProperty("java.vendor")).append(")\n");
        argBuffer.append("System: ").append(System.getProperty("os.name")).append(' ')
                .append(System.getProperty("os.version")).append(' ').append(System.getProperty("os.arch")).append('\n');
        argBuffer.append("Processors: ").append(rt.availableProcessors()).append('\n');
        argBuffer.append("Memory: ").append(rt.totalMemory() - rt.freeMemory()).append(" used of ")
                .append(rt.totalMemory()).append(", max ").append(rt.maxMemory()).append('\n');
    }
}
