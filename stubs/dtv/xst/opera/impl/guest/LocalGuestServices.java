/* Stand-in for the hotel property management system: answers guest look-ups from a guest register file on this machine. */
package dtv.xst.opera.impl.guest;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import dtv.data2x.impl.req.NoRecordsFoundException;
import dtv.service.ServiceException;

/**
 * The register is the file of the system property dtv.opera.guests (default data/opera/guests.txt), else the
 * class path resource opera/guests.txt shipped with the program; one guest a line: room|guest number|last name|first name|account status, the status being OPEN,
 * CLOSED, NO_POST or OVER_LIMIT. A guest matches when every search value given matches (room and
 * number exactly, name as the start of the last name, case ignored). A guest whose account may not be charged is left
 * out of the list; when every guest that matches is such, the search answers the refusal of the last one.
 */
public class LocalGuestServices implements IGuestServices {

    @Override
    public List<IGuestQueryResult> searchGuests(Map<String, Object> argRequest) {
        String room = value(argRequest, "roomNumber");
        String name = value(argRequest, "guestName");
        String number = value(argRequest, "guestNumber");
        String max = value(argRequest, "maxGuestsNum");
        int limit = (max == null) ? Integer.MAX_VALUE : Integer.parseInt(max);
        List<IGuestQueryResult> found = new ArrayList<>();
        ServiceException refusal = null;
        for (String line : readRegister()) {
            String[] f = line.split("\\|", -1);
            if (f.length < 5 || line.startsWith("#")) {
                continue;
            }
            if ((room != null && !room.equalsIgnoreCase(f[0].trim()))
                    || (number != null && !number.equals(f[1].trim()))
                    || (name != null && !f[2].trim().toUpperCase(Locale.ROOT).startsWith(name.toUpperCase(Locale.ROOT)))) {
                continue;
            }
            String status = f[4].trim().toUpperCase(Locale.ROOT);
            if ("CLOSED".equals(status)) {
                refusal = new InvalidAccountException("account of guest " + f[1].trim() + " is closed");
                continue;
            } else if ("NO_POST".equals(status)) {
                refusal = new PostNotAllowedException("no charges may be posted to guest " + f[1].trim());
                continue;
            } else if ("OVER_LIMIT".equals(status)) {
                refusal = new OverCreditLimitException("guest " + f[1].trim() + " is over the credit limit");
                continue;
            }
            GuestQueryResult guest = new GuestQueryResult();
            guest.setGuestRoomNumber(f[0].trim());
            guest.setGuestNumber(f[1].trim());
            guest.setLastName(f[2].trim());
            guest.setFirstName(f[3].trim().isEmpty() ? null : f[3].trim());
            found.add(guest);
            if (found.size() >= limit) {
                break;
            }
        }
        if (found.isEmpty() && (refusal != null)) {
            throw refusal;
        } else if (found.isEmpty()) {
            throw new NoRecordsFoundException("no guest matches " + argRequest);
        }
        return found;
    }

    private static List<String> readRegister() {
        Path path = Paths.get(System.getProperty("dtv.opera.guests", "data/opera/guests.txt"));
        try {
            if (!Files.exists(path)) {
                try (InputStream in = LocalGuestServices.class.getClassLoader().getResourceAsStream("opera/guests.txt")) {
                    return (in == null) ? new ArrayList<>()
                            : new ArrayList<>(Arrays.asList(new String(in.readAllBytes(), StandardCharsets.UTF_8).split("\\R")));
                }
            }
            return Files.readAllLines(path, StandardCharsets.UTF_8);
        } catch (IOException ex) {
            throw new ServiceException("cannot read the guest register " + path, ex);
        }
    }

    private static String value(Map<String, Object> argRequest, String argKey) {
        Object value = argRequest.get(argKey);
        return (value == null || value.toString().isBlank()) ? null : value.toString().trim();
    }
}
