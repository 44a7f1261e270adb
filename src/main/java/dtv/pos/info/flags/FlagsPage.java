/*
 * Builds the flag buttons that FlagsView shows. setFlags turns each LocaleButtonResult into a
 * button bound to a FlagsAction and places them all in one LocaleFlagsButton panel, capped at the
 * configured number of flags. The constructor forces injection so that _sysConfig is set before
 * setFlags reads it.
 */
package dtv.pos.info.flags;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.framework.ui.component.XstButton;
import dtv.pos.framework.ui.component.XstViewComponentFactory;
import dtv.pos.iframework.action.IXstAction;
import dtv.pos.iframework.type.ItemImageFeature;
import dtv.ui.ComponentID;
import dtv.ui.ComponentPropertySet;
import dtv.ui.IComponent;
import dtv.ui.StringObjectPair;
import dtv.ui.UIResourceManager;
import dtv.ui.swing.DtvButton;
import dtv.util.ImageUtils;
import dtv.util.temp.InjectionHammer;
import dtv.xst.query.results.LocaleButtonResult;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.inject.Inject;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.SwingConstants;

/**
 * Flags page object
 */
public class FlagsPage {

    /**
     * When argPreserveProps is true, the button's property set is copied before setAction and
     * restored afterwards, so properties replaced by binding the action survive; createFlagsButton
     * passes false. The text is set to the keystroke text, which assignTextAndIconTo may later
     * replace with the flag description.
     */
    private static void assignActionTo(IXstAction argAction, DtvButton argButton, boolean argPreserveProps) {

        ComponentPropertySet oldSet = argPreserveProps ? new ComponentPropertySet(argButton.getPropertySet()) : null;
        argAction.setVisible(true);
        argAction.setEnabled(true);
        argButton.setAction(argAction);
        argButton.setText(argButton.getKeyStrokeText());
        if (oldSet != null) {
            argButton.getPropertySet().putAll(oldSet);
        }
    }

    /**
     * Text comes from the flag description only when one is present. The icon path goes through
     * the quick-items image URL mapping; a null icon or one reporting width -1 is replaced by the
     * '_itemImageNotAvailable' resource image.
     */
    private static void assignTextAndIconTo(LocaleButtonResult argFlag, DtvButton argButton) {
        if (argFlag.getDescription() != null) {
            argButton.setText(argFlag.getDescription().toString());
        }

        ImageIcon img = null;
        img = ImageUtils.getImageIcon((ItemImageFeature.QUICK_ITEMS.getImageUrl(argFlag.getImageUrl())));

        ComponentPropertySet set = ((IComponent) argButton).getPropertySet();
        // a width of -1 means the image could not be loaded
        if (img != null
                && img.getImage().getWidth(argButton) != -1) {
            set.put(new StringObjectPair("image", img.getImage()));
        } else {
            img = UIResourceManager.getInstance().getImageIcon("_itemImageNotAvailable");
            set.put(new StringObjectPair("image", img.getImage()));
        }
    }

    private static final ComponentID BUTTON_ID = DtvButton.BTN_WINDOWS_LIKE_ID;
    private List<LocaleFlagsButton> flagsList = new ArrayList<LocaleFlagsButton>();

    @Inject
    private SysConfigAccessor _sysConfig;

    /**
     * Constructor
     */
    public FlagsPage() {
        // Fields marked @Inject are not filled when the page is created with new, so injection is
        // forced here.
        InjectionHammer.forceAtInjectProcessing(this);
    }

    /**
     * Gets all page Flags
     *
     * @return List - List of all flag pages
     * @see java.util.List
     */
    public List<LocaleFlagsButton> getAllFlags() {
        return flagsList;
    }

    /**
     * Adds list of flags to current flag page(s)
     *
     * @param argFlags - Collection of Flag buttons
     * @see java.util.Collection
     */
    public void setFlags(Collection<LocaleButtonResult> argFlags) {
        flagsList.clear();
        List<LocaleButtonResult> list = new ArrayList<LocaleButtonResult>(argFlags);
        // initialize at least one Flag
        if (flagsList.size() == 0) {
            flagsList.add(new LocaleFlagsButton());
        }

        // Cap on buttons: with a count of 3 and five flags, the first three are added and the loop
        // then stops; a count of 0 or less adds none, leaving one empty panel.
        int count = _sysConfig.getNumberOfFlags();
        for (LocaleButtonResult flag: list) {
            if (count <= 0) { // made too many Flags, don't add any more
                break;
            }
            flagsList.get(flagsList.size() - 1).addFlagButton(createFlagsButton(flag));
            count--;
        }

    }

    /**
     * Creates button from item button information
     *
     * @param argFlag
     * @return JComponent
     */
    private JComponent createFlagsButton(LocaleButtonResult argFlag) {
        dtv.pos.framework.ui.component.XstButton xstButton = XstViewComponentFactory.getInstance().createButton(BUTTON_ID);

        assignActionTo(new FlagsAction(argFlag), xstButton.getButton(), false);
        xstButton.getButton().getPropertySet().put(new StringObjectPair("horizontalTextPosition", SwingConstants.CENTER));

        assignTextAndIconTo(argFlag, xstButton.getButton());

        return xstButton.getDisplayComponent();
    }
}
