/*
 * Builds the buttons for one level of the quick items tree and splits them into screen-sized
 * sub-pages. setQuickItems sorts the given items, creates an ItemButton grid for each sub-page and
 * adds one button per item, starting a new grid whenever the last one is full. Pages that are not
 * root also get an up button in each grid, labelled from the parent of the previous page. An index
 * into the sub-page list tracks which grid is shown, and the next and previous methods move it
 * within bounds.
 */
package dtv.pos.info.quickitems;

import dtv.i18n.FormattableFactory;
import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;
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
import dtv.xst.dao.itm.IQuickItem;

import java.awt.Image;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.inject.Inject;
import javax.swing.ImageIcon;
import javax.swing.JComponent;

public class QuickItemsPage {

    private static final ComponentID BUTTON_ID = DtvButton.BTN_WINDOWS_LIKE_ID;

    /**
     * When argPreserveProps is true, the button's properties are copied before setAction and put
     * back afterwards, so the old values override anything setAction set. Both callers here pass
     * false.
     */
    private static void assignActionTo(IXstAction argAction, DtvButton argButton, boolean argPreserveProps) {
        ComponentPropertySet oldSet = argPreserveProps ? new ComponentPropertySet(argButton.getPropertySet()) : null;

        argAction.setVisible(true);
        argAction.setEnabled(true);
        argButton.setAction(argAction);

        // For quick item buttons this text stays only when the description is null. Up buttons
        // always get new text afterwards.
        argButton.setText(argButton.getKeyStrokeText());

        if (oldSet != null) {
            argButton.getPropertySet().putAll(oldSet);
        }
    }

    /**
     * The text is the description passed through a simple formattable for the view context. Parent
     * items get the folder icon; other items get the image found at their URL as resolved by
     * ItemImageFeature.QUICK_ITEMS. The image goes into the property set under "image" and is left
     * out when no icon is found.
     */
    private static void assignTextAndIconTo(IQuickItem argQuickItem, DtvButton argButton) {

        String description = argQuickItem.getDescription();

        if (description != null) {
            argButton
                    .setText(FormattableFactory.getInstance().getSimpleFormattable(description)
                            .toString(OutputContextType.VIEW));
        }
        ImageIcon img = null;

        if (argQuickItem.isParentItem()) {
            img = UIResourceManager.getInstance().getImageIcon("_imageWhiteFolder");
        } else {
            img =
                    ImageUtils.getImageIcon(ItemImageFeature.QUICK_ITEMS.getImageUrl(argQuickItem.getImageUrl()));
        }

        ComponentPropertySet set = ((IComponent) argButton).getPropertySet();

        if (img != null) {
            set.put(new StringObjectPair("image", img.getImage()));
        }
    }

    /**
     * Orders items by ascending sort order, then by description ignoring case, with a null
     * description placed after a non-null one. For example, (1,"b"), (1,"A"), (0,null) sort as
     * (0,null), (1,"A"), (1,"b").
     */
    private static final class QuickItemsComparator implements Comparator<IQuickItem> {

        @Override
        public int compare(IQuickItem argO1, IQuickItem argO2) {
            int sortOrder1 = argO1.getSortOrder();
            int sortOrder2 = argO2.getSortOrder();
            if (sortOrder1 == sortOrder2) {
                String d1 = argO1.getDescription();
                String d2 = argO2.getDescription();
                return d1 != null && d2 != null ? d1.compareToIgnoreCase(d2) : d1 != null ? -1
                        : d2 != null ? 1 : 0;
            }
            return Integer.compare(sortOrder1, sortOrder2);
        }

    }

    /**
     * Index into quickItemsList_ of the sub-page currently on screen.
     */
    private int currentQuickItemsIndex_ = 0;
    private IQuickItem parent_;
    /**
     * A page that is not root needs this set before setQuickItems, which reads the description of
     * its parent for the up button label.
     */
    private QuickItemsPage previousPage_;
    private List<ItemButton> quickItemsList_;
    private boolean isRoot_;

    @Inject
    private SysConfigAccessor _sysConfig;

    public QuickItemsPage(IQuickItem argParent, boolean isRoot, QuickItemsPage argPreviousPage) {
        quickItemsList_ = new ArrayList<>();
        parent_ = argParent;
        isRoot_ = isRoot;
        previousPage_ = argPreviousPage;

        // Runs @Inject processing on this instance, which is created with new. setQuickItems reads
        // _sysConfig.
        InjectionHammer.forceAtInjectProcessing(this);
    }

    public ItemButton getActiveQuickItems() {
        // make sure the current quick items index
        // is in bounds
        if (currentQuickItemsIndex_ <= 0 || currentQuickItemsIndex_ >= quickItemsList_.size()) {
            // Any out-of-range index falls back to the first sub-page, including one left stale
            // after setQuickItems shrank the list.
            currentQuickItemsIndex_ = 0;
        }

        // This check comes after the reset, so an empty list returns null instead of being
        // indexed.
        if (quickItemsList_.size() == 0) {
            return null;
        }

        return quickItemsList_.get(currentQuickItemsIndex_);
    }

    public String getCategoryId() {
        return parent_.getItemId();
    }

    public IQuickItem getParent() {
        return parent_;
    }

    public QuickItemsPage getPreviousPage() {
        return previousPage_;
    }

    public List<ItemButton> getQuickItems() {
        return quickItemsList_;
    }

    public ItemButton goToNextQuickItems() {
        ItemButton ret = null;

        if (hasNextQuickItems()) {
            // The pre-increment moves the index before the read. hasNextQuickItems guarantees that
            // index + 1 is in range.
            ret = quickItemsList_.get(++currentQuickItemsIndex_);
        }

        return ret;
    }

    public ItemButton goToPreviousQuickItems() {
        ItemButton ret = null;

        if (hasPreviousQuickItems()) {
            ret = quickItemsList_.get(--currentQuickItemsIndex_);
        }

        return ret;
    }

    public boolean hasNextQuickItems() {
        // Calling getActiveQuickItems first normalizes the index and rules out an empty list.
        if (getActiveQuickItems() != null && currentQuickItemsIndex_ + 1 < quickItemsList_.size()) {
            return true;
        }
        return false;
    }

    public boolean hasPreviousQuickItems() {
        if (getActiveQuickItems() != null && currentQuickItemsIndex_ - 1 >= 0) {
            return true;
        }

        return false;
    }

    public boolean isMain() {
        // getCategoryId and isMain both need a non-null parent_.
        return (parent_.getItemId() == null) || isRoot_;
    }

    public void setPreviousPage(QuickItemsPage argPreviousPage) {
        previousPage_ = argPreviousPage;
    }

    public void setQuickItems(Collection<IQuickItem> argQuickItems) {
        // currentQuickItemsIndex_ is not reset here; getActiveQuickItems corrects it later if it
        // is now out of range.
        quickItemsList_.clear();

        List<IQuickItem> list = new ArrayList<>(argQuickItems);
        Collections.sort(list, new QuickItemsComparator());


        // Going putting quick items into buttons organized by screen page
        if (quickItemsList_.size() == 0) {
            // The list was just cleared, so this always creates the first sub-page, even when
            // there are no items. Both grid dimensions come from the tab width setting, so each
            // sub-page is square.
            quickItemsList_.add(new ItemButton(!isRoot_,
                    _sysConfig.getQuickItemsTabWidth(), _sysConfig.getQuickItemsTabWidth()));

            if (!isRoot_) {
                // createUpButton is given previousPage_.getParent().getDescription(), so a page
                // that is not root needs a previous page with a parent.
                quickItemsList_.get(quickItemsList_.size() - 1).setUpButton(
                        createUpButton(previousPage_.getParent().getDescription()));
            }
        }

        // Add quick items until the page is full then add a new page
        for (IQuickItem quickItem : list) {
            // A new sub-page starts only when the last one has no free cell. For example, with
            // width 3 a non-root page holds 8 items per sub-page, so 10 items give sub-pages of 8
            // and 2.
            if (quickItemsList_.get(quickItemsList_.size() - 1).isFull()) {
                quickItemsList_.add(new ItemButton(!isRoot_, _sysConfig.getQuickItemsTabWidth(),
                        _sysConfig.getQuickItemsTabWidth()));

                if (!isRoot_) {
                    quickItemsList_.get(quickItemsList_.size() - 1).setUpButton(
                            createUpButton(previousPage_.getParent().getDescription()));
                }
            }
            quickItemsList_.get(quickItemsList_.size() - 1).addQuickItemButton(createQuickItemsButton(quickItem));
        }
    }

    private JComponent createQuickItemsButton(IQuickItem quickItem) {
        XstButton xstButton = XstViewComponentFactory.getInstance().createButton(BUTTON_ID);

        assignActionTo(new QuickItemsAction(quickItem), xstButton.getButton(), false);
        xstButton.getButton().getPropertySet().put(new StringObjectPair("horizontalTextPosition", 0));

        assignTextAndIconTo(quickItem, xstButton.getButton());

        // Returns the display component rather than the DtvButton, and ItemButton places that
        // component in its grid.
        return xstButton.getDisplayComponent();
    }

    /**
     * The label is the given text, or "_keyCode24" when the text is null, passed through a simple
     * formattable. The image and the text position go into the button's property set.
     */
    private DtvButton createUpButton(String text) {
        XstButton xstButton = XstViewComponentFactory.getInstance().createButton(BUTTON_ID);

        QuickItemsAction action = new QuickItemsAction(QuickItemsAction.QuickItemsActionType.BACK);

        action.setVisible(true);
        action.setEnabled(true);

        assignActionTo(action, xstButton.getButton(), false);

        IFormattable formattable =
                FormattableFactory.getInstance().getSimpleFormattable((text != null) ? text : "_keyCode24");

        xstButton.getButton().setText(formattable.toString(OutputContextType.VIEW));

        ComponentPropertySet set = ((IComponent) xstButton.getButton()).getPropertySet();
        Image img = UIResourceManager.getInstance().getImage("_imageUpCategory");

        if (img != null) {
            set.put(new StringObjectPair("image", img));
        }

        set.put(new StringObjectPair("horizontalTextPosition", 0));

        // Returns the DtvButton itself, which setUpButton adds straight into the grid.
        return xstButton.getButton();
    }
}
