package dtv.util;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Helpers for files. Relative data folders lie under the data folder of the program: the system
 * property {@code dtv.data.dir}, else the folder {@code data} in the working folder.
 */
public final class FileUtils {
    /** The system property naming the data folder. */
    public static final String DATA_DIR_PROPERTY = "dtv.data.dir";

    private FileUtils() {
    }

    /**
     * @param argPath a path
     * @return whether a file or folder is there
     */
    public static boolean exists(String argPath) {
        return argPath != null && new File(argPath).exists();
    }

    /**
     * Places a file under the data folder unless it is absolute.
     *
     * @param argFile the file
     * @return the file
     */
    public static File toXstoredataFile(File argFile) {
        if (argFile.isAbsolute()) {
            return argFile;
        }
        return new File(System.getProperty(DATA_DIR_PROPERTY, "data"), argFile.getPath());
    }

    /**
     * The files (not folders) directly in a folder whose names end with a text, sorted by name.
     *
     * @param argDir the folder
     * @param argEnding the ending ("" for all)
     * @return the files (empty for a missing folder)
     */
    public static List<File> getFiles(File argDir, String argEnding) {
        File[] files = argDir.listFiles(f -> f.isFile() && f.getName().endsWith(argEnding));
        List<File> list = (files == null) ? new ArrayList<>() : new ArrayList<>(Arrays.asList(files));
        list.sort(null);
        return list;
    }
}
