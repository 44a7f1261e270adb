package dtv.util;

import java.io.IOException;
import java.util.TreeSet;

import org.springframework.core.io.Resource;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;

/**
 * Finds configuration files in class path folders (in folders and jars alike).
 */
public final class ClassPathUtils {
    private ClassPathUtils() {
    }

    /**
     * The class path relative paths of the files in a folder whose names pass a filter, sorted by
     * name.
     *
     * @param argFolder the folder (e.g. "spring")
     * @param argFilter the filter
     * @return the paths ("spring/base.xml"...)
     */
    public static String[] getDirectoryBasedConfigFileListRelativePaths(String argFolder, EndsWithNameFilter argFilter) {
        TreeSet<String> paths = new TreeSet<>();
        try {
            Resource[] found = new PathMatchingResourcePatternResolver(ClassPathUtils.class.getClassLoader())
                    .getResources("classpath*:" + argFolder + "/*");
            for (Resource r : found) {
                String name = r.getFilename();
                if (name != null && argFilter.accept(name)) {
                    paths.add(argFolder + "/" + name);
                }
            }
        }
        catch (IOException ex) {
            throw new IllegalStateException("cannot list class path folder " + argFolder, ex);
        }
        return paths.toArray(new String[0]);
    }

    /**
     * A configuration file and the files that add to it: {@code config/PromptConfig.xml} is read
     * first, then every {@code .xml} file of the folder {@code config/PromptConfig/}, sorted by name.
     *
     * @param argResource the class path relative path of the configuration file
     * @return the paths to read, in order
     */
    public static String[] getConfigFiles(String argResource) {
        String[] parts = getDirectoryBasedConfigFileListRelativePaths(
                argResource.substring(0, argResource.lastIndexOf('.')), new EndsWithNameFilter(new String[] {".xml"}));
        String[] all = new String[parts.length + 1];
        all[0] = argResource;
        System.arraycopy(parts, 0, all, 1, parts.length);
        return all;
    }
}
