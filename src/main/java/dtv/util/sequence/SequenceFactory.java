package dtv.util.sequence;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Properties;

import dtv.util.FileUtils;

/**
 * Hands out the next number of a named sequence (transaction numbers, customer ids...). Each
 * sequence starts at 1, or after the number that the class path resource {@code dtx/sequences.properties}
 * gives it (numbers the seed data uses); the last numbers are kept in {@code sequences.properties} of
 * the data folder, so they go on after a restart.
 */
public final class SequenceFactory {
    private static final Path FILE = FileUtils.toXstoredataFile(new java.io.File("sequences.properties")).toPath().toAbsolutePath();
    private static Properties values_;

    private SequenceFactory() {
    }

    /**
     * @param argType the sequence name
     * @return its next number
     */
    public static synchronized long getNextLongValue(String argType) {
        Properties values = load();
        long next = Long.parseLong(values.getProperty(argType, "0")) + 1;
        values.setProperty(argType, Long.toString(next));
        save(values);
        return next;
    }

    /**
     * The next number of a sequence kept apart for some values (e.g. one per document series); no
     * values means the sequence itself.
     *
     * @param argType the sequence name
     * @param argScopeValues the values
     * @return its next number
     */
    public static long getNextLongValue(String argType, Object[] argScopeValues) {
        StringBuilder name = new StringBuilder(argType);
        for (Object v : argScopeValues) {
            name.append('.').append(v);
        }
        return getNextLongValue(name.toString());
    }

    /**
     * The last number handed out of a sequence kept apart for some values, without advancing it.
     *
     * @param argType the sequence name
     * @param argScopeValues the values (may be empty)
     * @return the last number handed out, 0 when none
     */
    public static synchronized long getCurrentLongValue(String argType, Object[] argScopeValues) {
        StringBuilder name = new StringBuilder(argType);
        for (Object v : argScopeValues) {
            name.append('.').append(v);
        }
        return Long.parseLong(load().getProperty(name.toString(), "0"));
    }

    /**
     * @param argType the sequence name
     * @return its next number as text
     */
    public static String getNextStringValue(String argType) {
        return Long.toString(getNextLongValue(argType));
    }

    /**
     * The next number of a sequence kept apart for some values, as text after those values (e.g. a
     * document series id and then its next number).
     *
     * @param argType the sequence name
     * @param argScopeValues the values
     * @return the text
     */
    public static String getNextStringValue(String argType, Object[] argScopeValues) {
        StringBuilder sb = new StringBuilder();
        for (Object v : argScopeValues) {
            sb.append(v == null ? "" : v.toString());
        }
        return sb.append(getNextLongValue(argType, argScopeValues)).toString();
    }

    private static Properties load() {
        if (values_ == null) {
            Properties seeded = new Properties();
            try (InputStream in = SequenceFactory.class.getClassLoader().getResourceAsStream("dtx/sequences.properties")) {
                if (in != null) {
                    seeded.load(in);
                }
            }
            catch (IOException ex) {
                throw new UncheckedIOException("cannot read dtx/sequences.properties", ex);
            }
            Properties values = new Properties(seeded);
            if (Files.exists(FILE)) {
                try (InputStream in = Files.newInputStream(FILE)) {
                    values.load(in);
                }
                catch (IOException ex) {
                    throw new UncheckedIOException("cannot read " + FILE, ex);
                }
            }
            values_ = values;
        }
        return values_;
    }

    private static void save(Properties argValues) {
        try {
            Files.createDirectories(FILE.getParent());
            Path tmp = FILE.resolveSibling("sequences.properties.tmp");
            try (OutputStream out = Files.newOutputStream(tmp)) {
                argValues.store(out, "last numbers of the sequences");
            }
            Files.move(tmp, FILE, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
        }
        catch (IOException ex) {
            throw new UncheckedIOException("cannot write " + FILE, ex);
        }
    }
}
