package dtv.util.address.datasource;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import dtv.util.StringUtils;
import dtv.util.address.PostalCode;

/**
 * Address data read from files: {@code postalcode_<COUNTRY>.dat} (lines country, state code, city,
 * postal code) and {@code state_<COUNTRY>.dat} (lines country, state code, state name). The third
 * character of each line is its separator. Files are read from the folder of the system property
 * {@code dtv.util.address.FileLocation} (default res/address/), else from the class path folder
 * address/. Lines starting with # are skipped.
 */
public class FileAddressDataSource {
    private static final Logger logger_ = LogManager.getLogger(FileAddressDataSource.class);
    private static final FileAddressDataSource INSTANCE = new FileAddressDataSource();

    /** @return the shared instance */
    public static FileAddressDataSource getInstance() {
        return INSTANCE;
    }

    private final Map<String, List<String[]>> files_ = new ConcurrentHashMap<>();

    /**
     * @param argCountry a country code
     * @return its postal codes (empty when there is no data)
     */
    public List<PostalCode> getPostalCodes(String argCountry) {
        List<PostalCode> list = new ArrayList<>();
        for (String[] t : read("postalcode_" + argCountry.toUpperCase() + ".dat")) {
            if (t.length >= 4) {
                list.add(new PostalCode(t[0], t[1], t[2], t[3]));
            }
        }
        return list;
    }

    /**
     * @param argCountry a country code
     * @return its states: code and name pairs (empty when there is no data)
     */
    public List<String[]> getStates(String argCountry) {
        List<String[]> list = new ArrayList<>();
        for (String[] t : read("state_" + argCountry.toUpperCase() + ".dat")) {
            if (t.length >= 3) {
                list.add(new String[] {t[1], t[2]});
            }
        }
        return list;
    }

    private List<String[]> read(String argFileName) {
        return files_.computeIfAbsent(argFileName, this::load);
    }

    private List<String[]> load(String argFileName) {
        List<String[]> lines = new ArrayList<>();
        String folder = System.getProperty("dtv.util.address.FileLocation", "res/address/");
        Path file = Paths.get(folder, argFileName);
        try (InputStream in = Files.exists(file) ? Files.newInputStream(file)
                : FileAddressDataSource.class.getClassLoader().getResourceAsStream("address/" + argFileName)) {
            if (in == null) {
                logger_.debug("no address data {}", argFileName);
                return lines;
            }
            BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            String line;
            while ((line = r.readLine()) != null) {
                if (line.length() > 2 && !line.startsWith("#")) {
                    lines.add(StringUtils.split(line, line.charAt(2)));
                }
            }
        }
        catch (IOException ex) {
            logger_.warn("cannot read address data " + argFileName, ex);
        }
        return lines;
    }
}
