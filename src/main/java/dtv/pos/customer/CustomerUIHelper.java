/*
 * Builds customer avatar images and loyalty icon URLs, and pushes birthday and anniversary
 * messages to the customer-facing display. getAvatarIcon resolves an image once per customer and
 * stores it in two caches under one key built from the customer id. It takes the image from the
 * customer's stored data URI or, failing that, from a fallback chain of picture URI, company
 * default, gender code image and customer default. getCustomerImageDataUri depends on that
 * caching: it calls getAvatarIcon first and then reads the data URL back from the external image
 * cache. updateCustInfoDisplayMessage acts only when dual screen is enabled, and then always sends
 * an update to both message views.
 */
package dtv.pos.customer;

import dtv.data2.access.DataFactory;
import dtv.data2.access.ObjectNotFoundException;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.customer.activitystream.visibilityrules.YearDateIsBeforeOrAfterVisibilityRule;
import dtv.pos.customer.loyalty.LoyaltyUtils;
import dtv.pos.customer.view.CustomerAnniversaryTextViewElement;
import dtv.pos.customer.view.CustomerBirthdayTextViewElement;
import dtv.pos.customer.view.CustomerMessageViewListSubmitter;
import dtv.pos.framework.ui.ExternalImageData;
import dtv.pos.framework.ui.ExternalImagesCache;
import dtv.pos.framework.ui.TextViewElement;
import dtv.pos.framework.ui.view.ListViewRequest;
import dtv.pos.ui.util.IconUtils;
import dtv.ui.UIResourceManager;
import dtv.util.config.IntegerConfig;
import dtv.util.protocol.data.DataUrl;
import dtv.xst.dao.com.CodeLocator;
import dtv.xst.dao.com.CodeValueId;
import dtv.xst.dao.com.ICodeValue;
import dtv.xst.dao.crm.IParty;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

import javax.inject.Inject;
import javax.swing.ImageIcon;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class CustomerUIHelper implements ICustomerUIHelper {
    private static final Logger LOG = LogManager.getLogger(CustomerUIHelper.class);

    /**
     * Default avatar resource names, resolved once when the class loads; the fallback branch of
     * getAvatarIcon falls back to these when the customer supplies nothing better.
     */
    protected static final String CUSTOMER_DEFAULT_AVATAR_ICON = UIResourceManager.getInstance()
            .getString("_imageCustomerDefaultAvatarIcon");
    protected static final String COMPANY_DEFAULT_AVATAR_ICON = UIResourceManager.getInstance()
            .getString("_imageCompanyDefaultAvatarIcon");

    @Inject private CustomerHelper _customerHelper;
    @Inject private SysConfigAccessor _sysConfig;

    /**
     * Protected, so instances come from subclasses or this package; the two collaborator fields
     * are then filled by injection.
     */
    protected CustomerUIHelper() {
    }

    /**
     * {@inheritDoc}
     */
    @Override public String getAvatarIcon(IParty customer) throws ObjectNotFoundException {
        // The same key is used for the lookup, the icon cache and the external image cache, so the
        // build below runs only on a cache miss for this customer id.
        String custImageCacheKey = ExternalImagesCache.createExtCacheKey(ExternalImageData.ImageSource.CUSTOMER,
                customer.getCustomerId());
        if (ExternalImagesCache.lookupImage(custImageCacheKey) == null) {
            // Starts as an empty icon, so an empty icon is still cached if every later step fails.
            ImageIcon imageIcon = new ImageIcon();

            byte[] imageBytes = null;
            String imageDataUrl = null;
            URL imageUrl = null;
            // Any failure here leaves imageDataUrl null, which fails isImageDataUri and sends
            // control to the default-avatar branch.
            try {
                imageDataUrl = _customerHelper.getCustomerImageDataURI(customer);
            } catch (Exception e) {
                // should not prevent from carrying on with avatar creation
            }

            // The stored value is already an image data URI, so its bytes are read from the URL
            // and no fallback is used.
            if (isImageDataUri(imageDataUrl)) {
                try {
                    imageUrl = new URL(imageDataUrl);

                    // The stream is copied one byte at a time into the buffer; on an IOException
                    // the bytes are reset to null, so the cache later holds the data URL without
                    // bytes.
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    try (InputStream is = imageUrl.openStream()) {
                        int b;
                        while ((b = is.read()) != -1) {
                            baos.write(b);
                        }
                        imageBytes = baos.toByteArray();
                    } catch (IOException e) {
                        LOG.error("Unable to load image bytes from path [" + imageDataUrl + "].", e);
                        imageBytes = null;
                    }
                } catch (MalformedURLException e) {
                    LOG.error("Malformed URL [" + imageDataUrl + "].", e);
                }

                //URL will be a data url for an image into which imageUri has been translated.
                try {
                    // The icon is built from a fresh URL object, separately from the byte read
                    // above, so the icon can still be set even when the byte read failed.
                    imageIcon = new ImageIcon(new URL(imageDataUrl));
                } catch (MalformedURLException e) {
                    LOG.error("An error occurred processing the image for avatar of customer [" + customer.getCustomerId()
                            + "].", e);
                }
            } else {
                // Fallback order: non-empty picture URI, then the company default when an
                // organization name is set, then the image of the customer's gender code,
                // otherwise the customer default. Example: no picture URI, empty organization name
                // and a gender code with a GENDER code value gives that code value's image URL.
                String custAvatarUri = CUSTOMER_DEFAULT_AVATAR_ICON;
                if (customer.getPictureUri() != null && !customer.getPictureUri().isEmpty()) {
                    custAvatarUri = customer.getPictureUri();
                } else if (customer.getOrganizationName() != null && !customer.getOrganizationName().isEmpty()) {
                    custAvatarUri = COMPANY_DEFAULT_AVATAR_ICON;
                } else if (customer.getGender() != null) {
                    // The code value is looked up by organization, the GENDER category and the
                    // customer's gender code; a null result keeps the customer default.
                    CodeValueId id = new CodeValueId();
                    id.setOrganizationId(ConfigurationMgr.getOrganizationId());
                    id.setCategory("GENDER");
                    id.setCode(customer.getGender());
                    ICodeValue value = DataFactory.getObjectByIdNoThrow(id);
                    if (value != null) {
                        custAvatarUri = value.getImageUrl();
                    }
                }
                // Bytes for the chosen resource are loaded and then turned into both a data URL
                // and an icon below.
                imageBytes = UIResourceManager.getInstance().getImageBytes(custAvatarUri);

                try {
                    // Any failure here is logged. If it happens before the data URL is set,
                    // imageDataUrl stays null and the icon stays empty, but both are still cached
                    // below.
                    DataUrl imageData = DataUrl.newDataUrlForImage(imageBytes);
                    imageDataUrl = imageData.toExternalForm();
                    imageIcon = new ImageIcon(imageBytes);
                } catch (Exception e) {
                    LOG.error("An error occurred building the avatar image for customer [" + customer.getCustomerId()
                            + "].", e);
                }

            }

            // The icon is registered under the cache key so UI components can refer to it by key
            // alone.
            IconUtils.putVolatileComponentImageIcon(custImageCacheKey, imageIcon);

            // Either value may be null here when an earlier step failed; the entry is cached
            // regardless, so no rebuild is tried on the next call.
            ExternalImagesCache.cacheImage(ExternalImageData.ImageSource.CUSTOMER, customer.getCustomerId(),
                    imageDataUrl, imageBytes);
        }

        // Returns the cache key, not the image; callers look the image up with it.
        return custImageCacheKey;
    }

    public String getCustomerImageDataUri(IParty argCustomer) {
        // Called first so the external cache holds an entry for this customer before the lookup
        // below.
        String custImageCacheKey = getAvatarIcon(argCustomer);

        ExternalImageData extImgData = ExternalImagesCache.lookupImage(custImageCacheKey);

        return extImgData.getImageDataUrl();
    }

    /**
     * Get the loyalty icon to be displayed for a customer party at the associated POS.
     *
     * @param argParty the customer party
     * @return the image URL of the best-ranked customer group having one, an empty string if none, or null if no
     *         party was given
     */
    @Override public String getCustomerLoyaltyIconUrl(IParty argParty) {
        // Null signals a missing party, as distinct from the empty string that means no group has
        // an icon.
        if (argParty == null) {
            return null;
        }

        long orgId = ConfigurationMgr.getOrganizationId();

        Collection<String> groupsToConsider = LoyaltyUtils.getCustomerGroups(argParty, true);

        // Group codes are mapped to CUSTOMER_GROUPS code values, missing ones are dropped, and the
        // rest are sorted ascending by rank; the first with a non-null image URL wins. Example:
        // group A rank 2 with an image and group B rank 1 without one gives A's URL.
        Optional<String> imageUrl = groupsToConsider.stream()
                .map(e -> CodeLocator.getCodeValue(orgId, "CUSTOMER_GROUPS", e))
                .filter(Objects::nonNull)
                .sorted(Comparator.nullsLast(Comparator.comparing(ICodeValue::getRank)))
                .map(ICodeValue::getImageUrl)
                .filter(Objects::nonNull)
                .findFirst();

        return imageUrl.orElse("");
    }

    /**
     * Check whether or not the provided string is an image data URI
     *
     * @param argImageUri Image URI to check
     * @return true if the URI begins with "data:image", indicating that it is in data URI format, else false
     */
    public boolean isImageDataUri(String argImageUri) {
        // Case-sensitive prefix test; null is never a data URI.
        return argImageUri != null && argImageUri.startsWith("data:image");
    }

    /**
     * Will add the birthday and anniversary views if the dates are in range, otherwise clear them.
     *
     * @param argParty The party to update the view for
     */
    @Override public void updateCustInfoDisplayMessage(IParty argParty) {
        // These flags record which views got an element, so only the others are cleared below.
        boolean isBdaySet = false;
        boolean isAnnivSet = false;
        //activity stream
        if (_sysConfig.isDualScreenEnabled()) {
            if (argParty != null) {
                if (argParty.getBirthDate() != null) {
                    // The rule receives the configured reminder-day count as its daymargin
                    // parameter and then decides whether the birth date qualifies for a message.
                    YearDateIsBeforeOrAfterVisibilityRule birthdayRule = new YearDateIsBeforeOrAfterVisibilityRule();
                    birthdayRule
                            .setParameter("daymargin",
                                    new IntegerConfig(_sysConfig.getActivityStreamBirthDateReminderDays()));
                    if (birthdayRule.isDateValid(argParty.getBirthDate())) {
                        CustomerBirthdayTextViewElement element = new CustomerBirthdayTextViewElement(argParty);
                        // An UPDATE request holding exactly one element replaces the birthday
                        // view's content.
                        ListViewRequest request = new ListViewRequest(CustomerBirthdayTextViewElement.class,
                                ListViewRequest.RequestType.UPDATE, Collections.singletonList(element));
                        CustomerMessageViewListSubmitter.submit(request);
                        isBdaySet = true;
                    }
                }
                if (argParty.getAnniversaryDate() != null) {
                    // Same steps as for the birthday, with the anniversary reminder-day count and
                    // the anniversary view.
                    YearDateIsBeforeOrAfterVisibilityRule annivRule = new YearDateIsBeforeOrAfterVisibilityRule();
                    annivRule
                            .setParameter("daymargin",
                                    new IntegerConfig(_sysConfig.getActivityStreamAnniversaryDateReminderDays()));
                    if (annivRule.isDateValid(argParty.getAnniversaryDate())) {
                        CustomerAnniversaryTextViewElement element = new CustomerAnniversaryTextViewElement(argParty);
                        ListViewRequest request = new ListViewRequest(CustomerAnniversaryTextViewElement.class,
                                ListViewRequest.RequestType.UPDATE, Collections.singletonList(element));
                        CustomerMessageViewListSubmitter.submit(request);
                        isAnnivSet = true;
                    }
                }
            }
            //Views that did not receive an element above are updated with an empty list so that they are cleared.
            List<TextViewElement> elements = Collections.emptyList();
            if (!isBdaySet) {
                ListViewRequest request = new ListViewRequest(CustomerBirthdayTextViewElement.class,
                        ListViewRequest.RequestType.UPDATE, elements);
                CustomerMessageViewListSubmitter.submit(request);
            }
            if (!isAnnivSet) {
                ListViewRequest request = new ListViewRequest(CustomerAnniversaryTextViewElement.class,
                        ListViewRequest.RequestType.UPDATE, elements);
                CustomerMessageViewListSubmitter.submit(request);
            }
        }
    }

}
