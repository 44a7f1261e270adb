package dtv.util;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Accepts file names that end with one of some endings.
 */
public class EndsWithNameFilter implements FilenameFilter {
    private final String[] endings_;

    /**
     * @param argEndings the endings
     */
    public EndsWithNameFilter(String[] argEndings) {
        endings_ = argEndings;
    }

    /**
     * @param argName a name
     * @return whether it ends with one of the endings
     */
    public boolean accept(String argName) {
        for (String e : endings_) {
            if (argName.endsWith(e)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean accept(File argDir, String argName) {
        return accept(argName);
    }
}
