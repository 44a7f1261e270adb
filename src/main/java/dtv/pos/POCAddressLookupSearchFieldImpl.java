/*
 * Answers type-ahead searches from a postal code data file. The constructor reads every line of
 * the file into memory once, and each performSearch scans those lines for a case-insensitive
 * prefix match on the fourth field. It turns up to the limit of matches into "city, state code,
 * postal code" selectable values. A file that is missing or unreadable is logged and leaves the
 * list empty, so every search then returns nothing.
 */
package dtv.pos;

import com.micros_retail.xm.cheetah.data.field.SelectableValue;

import dtv.cheetah.ISearchFieldImpl;
import dtv.util.FileUtils;
import dtv.util.StringUtils;
import dtv.util.address.IPostalCode;
import dtv.util.address.PostalCode;
import dtv.util.address.datasource.FileAddressDataSource;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Looks for US postal codes that begin with argument searchCriteria
 *
 */
public class POCAddressLookupSearchFieldImpl implements ISearchFieldImpl {

   private static final Logger LOG = LogManager.getLogger(FileAddressDataSource.class);

   private static final String POSTAL_CODE_FILE = "postalcode";
   private static final String SEPARATOR = "_";
   private static final String EXTENSION = ".dat";
   private static final String FILE_LOCATION_KEY = "dtv.util.address.FileLocation";
   /**
    * The directory comes from a system property and gets a trailing slash, so "res/address"
    * becomes "res/address/" and the file name can be appended directly.
    */
   private static final String FILE_LOCATION = ensureEndsWithSlash(System.getProperty(FILE_LOCATION_KEY, "res/address/"));

   private static String ensureEndsWithSlash(String s) {
      if (s.charAt(s.length() - 1) != '/') {
         return s + "/";
      }
      return s;
   }

   /**
    * Splits an address line into its fields.
    *
    * @param argLine the line to split
    * @return an array of individual field data
    */
   private static String[] splitLine(String argLine) {
      // The third character of each line is used as the field separator, so every line needs at
      // least three characters.
      return StringUtils.split(argLine, argLine.charAt(2));
   }

   private List<String> fileLines;
   public POCAddressLookupSearchFieldImpl()
   {
      fileLines = new ArrayList<>();
      String file = FILE_LOCATION + POSTAL_CODE_FILE + SEPARATOR + "US" + EXTENSION;
      // A missing file is only logged; reading goes ahead and the FileReader failure is caught
      // below.
      if (!FileUtils.exists(file)) {
         StringBuilder msg = new StringBuilder(512);
         msg.append("Could not load postal codes from location: " + file);
         LOG.warn(msg);
      }

      // Read the whole file into memory
      try (BufferedReader br = new BufferedReader(new FileReader(file))) {
         String line;
         while ((line = br.readLine()) != null) {
            fileLines.add(line);
         }
      } catch (IOException ex) {
         LOG.error("Error reading file: " + file);
      }

   }
   
   public List<SelectableValue> performSearch(String argSearchCriteria, int argSearchLimit)
   {
      List<SelectableValue> results = new ArrayList<>();
      Set<IPostalCode> matches = getMatchingAddresses(argSearchCriteria, argSearchLimit);
      // Result order follows the HashSet's iteration, not the order of lines in the file.
      for (IPostalCode match : matches)
      {
         String address = String.join(", ", match.getCity(), match.getStateCode(), match.getPostalCode());
         SelectableValue result = new SelectableValue(address, address);
         results.add(result);
      }
      return results;
   }
   
   private Set<IPostalCode> getMatchingAddresses(String argCriteria, int argSearchLimit)
   {
      Set<IPostalCode> matches = new HashSet<>();
      for (String line: fileLines)
      {
         String[] tokens = splitLine(line);
         if (!tokens[3].toLowerCase().startsWith(argCriteria.toLowerCase())) // Skip lines not matching the criteria
         {
            continue;
         }
         matches.add(new PostalCode(tokens[0], tokens[1], tokens[2], tokens[3]));
         // The check runs after each add, so a limit of zero or less is never reached and every
         // matching line is returned.
         if (matches.size() == argSearchLimit)
         {
            break;
         }
      }
      return matches;
   }

}
