package dtv.i18n;

import static org.junit.jupiter.api.Assertions.assertEquals;

import dtv.pos.iframework.type.AbstractCodeEnum;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The translations (translations/translations.properties) hold a text for every key that the code and
 * the configurations name, and no text is a placeholder made from its own key ("_promptmsg145=Promptmsg
 * 145", "_accountLockedMessage=Account locked message"): such texts reach the screen as they are; and no key
 * is written twice.
 */
class TranslationKeysTest {
    /** A key named in code: the first argument of the calls that translate it. */
    private static final Pattern CODE_KEY = Pattern.compile(
            "(?:getTranslatable|getFailed|getParameterizedFormattable|makeTranslatable)\\(\\s*\"(_[A-Za-z][\\w.]*)\"\\s*[,)]"
                    + "|getSimpleFormattable\\(\\s*\"(_[A-Za-z][\\w.]*)\"\\s*[,)]");
    /** A key named in a configuration: a title, message, text or label, or a receipt field. */
    private static final Pattern CONFIG_KEY = Pattern.compile(
            "(?:title|message|text|label)=\"(_[A-Za-z][\\w.]*)\"|<field(?: style=\"\\w+\")?>(_[A-Za-z][\\w.]*)</field>");
    /** The last words of keys that name a message, title, description... */
    private static final Pattern ROLE = Pattern.compile(
            ".*(msg|message|desc|description|instructions|instr|error|err|prompt)|.*(title|text|header|label)");

    private static Properties texts_;

    @BeforeAll
    static void load() throws IOException {
        texts_ = new Properties();
        try (InputStream in = TranslationKeysTest.class.getClassLoader().getResourceAsStream("translations/translations.properties");
             Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            texts_.load(reader);
        }
    }

    /** Every key that the code passes to be translated, and that the configurations name, has a text. */
    @Test
    void keysNamedByCodeAndConfigsHaveTexts() throws IOException {
        TreeSet<String> missing = new TreeSet<>();
        missing.addAll(missingKeys(Paths.get("src/main/java"), ".java", CODE_KEY));
        missing.addAll(missingKeys(Paths.get("src/main/resources/config"), ".xml", CONFIG_KEY));
        missing.addAll(missingKeys(Paths.get("src/main/resources/rcpt"), ".xml", CONFIG_KEY));
        assertEquals("[]", missing.toString());
    }

    /** Every code of the code lists (their constants) has a description. */
    @Test
    void codeListsHaveDescriptions() throws Exception {
        TreeSet<String> missing = new TreeSet<>();
        Path classes = Paths.get("target/classes");
        try (Stream<Path> files = Files.walk(classes)) {
            for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                String name = classes.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".");
                Class<?> type = Class.forName(name.substring(0, name.length() - 6), false, getClass().getClassLoader());
                if (!AbstractCodeEnum.class.isAssignableFrom(type) || Modifier.isAbstract(type.getModifiers())) {
                    continue;
                }
                for (Field field : type.getDeclaredFields()) {
                    if (Modifier.isStatic(field.getModifiers()) && field.getType() == type) {
                        field.setAccessible(true);
                        AbstractCodeEnum<?> code = (AbstractCodeEnum<?>) field.get(null);
                        if (code != null && !texts_.containsKey(AbstractCodeEnum.getTranslation(type, code.getName()))) {
                            missing.add(AbstractCodeEnum.getTranslation(type, code.getName()));
                        }
                    }
                }
            }
        }
        assertEquals("[]", missing.toString());
    }

    /** No text is its own key in words, where the key names a message, title or description. */
    @Test
    void noTextIsAPlaceholderMadeFromItsKey() {
        List<String> placeholders = new ArrayList<>();
        for (String key : texts_.stringPropertyNames()) {
            List<String> words = words(key);
            boolean numbered = false;
            while (!words.isEmpty() && words.get(words.size() - 1).matches("\\d+[a-z]?")) {
                words.remove(words.size() - 1);
                numbered = true;
            }
            String text = texts_.getProperty(key).replaceAll("\\{\\d+[^}]*\\}", "").replaceAll("[^A-Za-z0-9]", "");
            Matcher role = ROLE.matcher(words.isEmpty() ? "" : words.get(words.size() - 1));
            boolean roleWord = role.matches() && ((role.group(1) != null && (words.size() >= 2 || numbered))
                    || (role.group(2) != null && words.size() >= 3));
            if (roleWord && text.equalsIgnoreCase(key.replaceAll("[^A-Za-z0-9]", ""))) {
                placeholders.add(key);
            }
        }
        assertEquals("[]", placeholders.toString());
    }

    /** No key is written twice: only the last of its texts would be shown. */
    @Test
    void noKeyHasTwoTexts() throws IOException {
        Set<String> seen = new TreeSet<>();
        Set<String> twice = new TreeSet<>();
        for (String line : Files.readAllLines(Paths.get("src/main/resources/translations/translations.properties"))) {
            Matcher m = Pattern.compile("^([^#!\\s][^=]*)=").matcher(line);
            if (m.find() && !seen.add(m.group(1))) {
                twice.add(m.group(1));
            }
        }
        assertEquals("[]", twice.toString());
    }

    private static Set<String> missingKeys(Path argRoot, String argSuffix, Pattern argPattern) throws IOException {
        Set<String> missing = new TreeSet<>();
        try (Stream<Path> files = Files.walk(argRoot)) {
            for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(argSuffix))::iterator) {
                Matcher m = argPattern.matcher(Files.readString(file).replaceAll("(?s)<!--.*?-->", ""));
                while (m.find()) {
                    String key = (m.group(1) != null) ? m.group(1) : m.group(2);
                    if (!texts_.containsKey(key)) {
                        missing.add(key + " (" + file.getFileName() + ")");
                    }
                }
            }
        }
        return missing;
    }

    private static List<String> words(String argKey) {
        List<String> words = new ArrayList<>();
        Matcher m = Pattern.compile("[A-Z]+(?![a-z])|[A-Z]?[a-z]+|\\d+[a-z]?").matcher(argKey);
        while (m.find()) {
            words.add(m.group().toLowerCase(Locale.ROOT));
        }
        return words;
    }
}
