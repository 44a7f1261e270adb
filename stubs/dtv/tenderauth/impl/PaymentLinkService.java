/* Stand-in for the pay-by-link payment service: it makes the payment link that the customer is e-mailed and, when the
   customer pays it, notifies the payment's result the way the service's notification does (a row of
   TND_PAY_BY_LINK_ADYEN_RESULT). The customer's payment is a line written to the file data/paybylink-payments.txt:
   the link's merchant reference (paid), or the reference and REFUSED (the payment refused). */
package dtv.tenderauth.impl;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IHasDataProperty;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.tender.paybylink.PayByLinkUtils;
import dtv.tenderauth.IAuthRequest;
import dtv.tenderauth.event.IAuthResponse;
import dtv.xst.dao.tnd.IPayByLinkAdyenResult;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Makes payment links (a merchant reference, the link's address under the system property dtv.payment.linkUrl and
 * its expiry, dtv.payment.linkHours after now) and records their payments as they come in.
 */
public final class PaymentLinkService {

    private static final Logger logger_ = LogManager.getLogger(PaymentLinkService.class);
    private static final PaymentLinkService INSTANCE = new PaymentLinkService();
    private static final AtomicLong SEQUENCE = new AtomicLong(System.currentTimeMillis() % 1000000);
    private static final long POLL_MS = 500;

    private final Map<String, BigDecimal> _links = new ConcurrentHashMap<>();
    private Thread _feed;

    private PaymentLinkService() {
    }

    /** @return the service */
    public static PaymentLinkService getInstance() {
        return INSTANCE;
    }

    /**
     * Makes the payment link of a request: the customer's e-mail address (the tender line's PAY_BY_LINK_EMAIL) is
     * needed to send it.
     * @param argRequest the request
     * @param argAmount the amount to pay by the link
     * @return the approval carrying the link, or the decline
     */
    public IAuthResponse createLink(IAuthRequest argRequest, BigDecimal argAmount) {
        String email = (argRequest.getLineItem() instanceof IHasDataProperty)
            ? ((IHasDataProperty<?>) argRequest.getLineItem()).getStringProperty(PayByLinkUtils.PAY_BY_LINK_EMAIL) : null;
        if ((email == null) || !email.contains("@")) {
            return new AuthResponse(argRequest, false, null, "No e-mail address to send the payment link to");
        }
        String reference = "PBL" + SEQUENCE.incrementAndGet();
        Instant expiry = Instant.now().plus(Duration.ofHours(Long.getLong("dtv.payment.linkHours", 24)))
            .truncatedTo(ChronoUnit.SECONDS);
        AuthResponse response = new AuthResponse(argRequest, true,
            String.format("%06d", Math.abs(reference.hashCode()) % 1000000), "Payment link made");
        response.setLineProperty(PayByLinkUtils.MERCHANT_REFERENCE_PROPERTY, reference);
        response.setLineProperty(PayByLinkUtils.PAY_BY_LINK_URL,
            System.getProperty("dtv.payment.linkUrl", "http://localhost/paylink/") + reference);
        response.setLineProperty(PayByLinkUtils.PAY_BY_LINK_EXPIRES_AT_PROPERTY, expiry.toString());
        _links.put(reference, argAmount);
        startFeed();
        logger_.info("payment link {} for {} sent to {}", reference, argAmount, email);
        return response;
    }

    /**
     * Notifies the result of a customer's payment of a link.
     * @param argReference the link's merchant reference
     * @param argSuccess whether the payment went through
     * @return false when no such link was made
     */
    public boolean recordPayment(String argReference, boolean argSuccess) {
        if (!_links.containsKey(argReference)) {
            logger_.warn("no payment link {}", argReference);
            return false;
        }
        IPayByLinkAdyenResult result = DataFactory.createObject(IPayByLinkAdyenResult.class);
        result.setOrganizationId(ConfigurationMgr.getOrganizationId());
        result.setPspReference(String.format("%016d", SEQUENCE.incrementAndGet()));
        result.setMerchantReference(argReference);
        result.setEventCode(PayByLinkUtils.ADYEN_EVENT_CODE_AUTHORISATION);
        result.setSuccess(argSuccess);
        DataFactory.makePersistent(result);
        logger_.info("payment of link {} {}", argReference, argSuccess ? "received" : "refused");
        return true;
    }

    /* Reads the payments written to the file after the first link was made. */
    private synchronized void startFeed() {
        if (_feed != null) {
            return;
        }
        File file = new File(System.getProperty("dtv.data.dir", "data"), "paybylink-payments.txt");
        _feed = new Thread(() -> read(file), "PaymentLinkPayments");
        _feed.setDaemon(true);
        _feed.start();
    }

    private void read(File argFile) {
        long position = argFile.length();
        StringBuilder pending = new StringBuilder();
        while (true) {
            try {
                Thread.sleep(POLL_MS);
                if (argFile.length() < position) {
                    position = 0;
                }
                if (argFile.length() == position) {
                    continue;
                }
                try (RandomAccessFile in = new RandomAccessFile(argFile, "r")) {
                    in.seek(position);
                    byte[] bytes = new byte[(int) (argFile.length() - position)];
                    in.readFully(bytes);
                    position += bytes.length;
                    pending.append(new String(bytes, StandardCharsets.UTF_8));
                }
                int end;
                while ((end = pending.indexOf("\n")) >= 0) {
                    String[] parts = pending.substring(0, end).trim().split("\\s+");
                    pending.delete(0, end + 1);
                    if (!parts[0].isEmpty()) {
                        recordPayment(parts[0], (parts.length < 2) || !"REFUSED".equalsIgnoreCase(parts[1]));
                    }
                }
            }
            catch (InterruptedException ex) {
                return;
            }
            catch (IOException | RuntimeException ex) {
                logger_.warn("cannot read the payments of payment links", ex);
            }
        }
    }
}
