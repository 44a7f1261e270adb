/*
 * Shows the quick items tree as a swipeable touch keypad. Each tree node gets one cached
 * QuickItemsPage. The button sets the user passes through are pushed onto a MemoryStack, and the
 * top of that stack supplies the keypad's action components. Three model events (show category, up
 * level, reset) and left or right swipes change the current page and the stack, then call
 * updateView. updateView takes screenshots of the panel being left and the one being entered,
 * caches them per button set, slides between them when an animation type is set, and later puts
 * the live panel in place on the event dispatch thread.
 */
package dtv.pos.info.quickitems;

import dtv.event.Event;
import dtv.event.EventHandler;
import dtv.event.IEventConstraint;
import dtv.event.constraint.NameConstraint;
import dtv.pos.framework.ui.view.AbstractKeypad;
import dtv.pos.iframework.ui.IInfoTab;
import dtv.ui.ImageUtils;
import dtv.ui.StringObjectPair;
import dtv.ui.swing.DtvPanel;
import dtv.ui.touch.TouchConstants;
import dtv.ui.touch.TouchHelper;
import dtv.ui.touch.animation.AnimatedPanel;
import dtv.ui.touch.animation.AnimationData;
import dtv.ui.touch.animation.AnimationType;
import dtv.util.tree.ITree;
import dtv.xst.dao.itm.IQuickItem;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

import javax.inject.Inject;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.pushingpixels.trident.Timeline;

public class QuickItemsView extends AbstractKeypad {

    /**
     * Event constraint for the Quick Items show event.
     */
    private static final IEventConstraint QUICK_ITEMS_SHOW_CATEGORY_CONSTRAINT =
        new NameConstraint(QuickItemsModel.QUICK_ITEMS_SHOW_CATEGORY_EVENT_ENUM);
    /**
     * Event constraint for the Quick Items up level event.
     */
    private static final IEventConstraint QUICK_ITEMS_UP_LEVEL_CONSTRAINT =
        new NameConstraint(QuickItemsModel.QUICK_ITEMS_SHOW_PREVIOUS_EVENT_ENUM);

    /**
     * Event constraint for the Quick Items reset event.
     */
    private static final IEventConstraint QUICK_ITEMS_RESET_CONSTRAINT =
        new NameConstraint(QuickItemsModel.QUICK_ITEMS_RESET_EVENT_ENUM);

    /**
     * Caches the pages for quick items.
     */
    private Map<IQuickItem, QuickItemsPage> quickItemsPageCache_;

    /**
     * Caches the images for quick items.
     */
    private Map<ItemButton, Image> quickItemsImageCache_;
    /**
     * Button sets in the order they were shown; the top is the set on screen and getPreviousPeek
     * gives the set shown just before, which supplies the animation's start image.
     */
    private MemoryStack<ItemButton> quickItemsStack_;
    /**
     * The tree containing the quick items.
     */
    private ITree<IQuickItem> quickItemsTree_;

    /**
     * The visible page.
     */
    private QuickItemsPage currentPage_;

    /**
     * Holds the live button panel and plays the slide animation over it; the navigation panel
     * below shows whether next or previous sets exist.
     */
    private AnimatedPanel buttonView_;
    private ItemsNavigationPanel navigationView_;
    private JComponent view_;

    /**
     * One AnimationData instance is reused and refilled for each animation.
     */
    private AnimationData animationData_ = new AnimationData();
    /**
     * Null means the next updateView switches without sliding; only swipes set it, and every event
     * handler clears it.
     */
    private AnimationType animationType_;

    /**
     * The touch helper.
     */
    @Inject
    private TouchHelper _touchHelper;

    /*
     * The model used by this view
     */
    @Inject
    private QuickItemsModel _quickItemsModel;

    /**
     * Handler for the new category event.
     */
    private final EventHandler newCategoryHandler_ = new EventHandler() {

        @Override
        protected void handle(final Event argEvent) {

            // initUI pushes the category's active set, so the set that was on top becomes the
            // previous peek and its screenshot is cached by updateView.
            initUI((IQuickItem) argEvent.getPayload());
            animationType_ = null;
            updateView();
        }
    };

    /**
     * Handler for the reset event.
     */
    private final EventHandler resetHandler_ = new EventHandler() {

        @Override
        protected void handle(final Event argEvent) {

            // Replacing both caches and the stack makes every page and screenshot rebuild from the
            // tree root.
            quickItemsPageCache_ = new HashMap<IQuickItem, QuickItemsPage>();
            quickItemsImageCache_ = new HashMap<ItemButton, Image>();
            quickItemsStack_ = new MemoryStack<ItemButton>();
            initUI(quickItemsTree_.getRoot());
            animationType_ = null;
            updateView();
        }
    };

    /**
     * Handler for the up level event.
     */
    private final EventHandler upLevelHandler_ = new EventHandler() {

        @Override
        protected void handle(final Event argEvent) {

            // With a single stack entry there is no earlier level, so the event is ignored.
            if (quickItemsStack_.size() > 1) {
                // go back as many as we can
                while (currentPage_.hasPreviousQuickItems() && quickItemsStack_.size() > 1) {
                    currentPage_.goToPreviousQuickItems();
                    quickItemsStack_.pop();
                }

                // Example: stack [A, B, C], where B and C are sets of the current page reached by
                // swiping left; the loop pops C to go back to B, then this pops B, leaving [A],
                // and the previous page becomes current.
                if (quickItemsStack_.size() > 1) {
                    quickItemsStack_.pop();
                    currentPage_ = currentPage_.getPreviousPage();
                }
                animationType_ = null;
                updateView();
            }
        }
    };

    /**
     * The caches and stack must exist before initUI pushes onto them, and createView must run
     * before updateView because updateView draws into buttonView_.
     */
    public QuickItemsView() {

        super();
        quickItemsPageCache_ = new HashMap<IQuickItem, QuickItemsPage>();
        quickItemsImageCache_ = new HashMap<ItemButton, Image>();
        quickItemsStack_ = new MemoryStack<ItemButton>();
        quickItemsTree_ = _quickItemsModel.getQuickItemsTree();

        _eventManager.registerEventHandler(
            newCategoryHandler_, _quickItemsModel, QUICK_ITEMS_SHOW_CATEGORY_CONSTRAINT);
        _eventManager.registerEventHandler(upLevelHandler_, _quickItemsModel, QUICK_ITEMS_UP_LEVEL_CONSTRAINT);
        _eventManager.registerEventHandler(resetHandler_, _quickItemsModel, QUICK_ITEMS_RESET_CONSTRAINT);
        initUI(quickItemsTree_.getRoot());
        createView();
        updateView();

    }

    /**
     * Does nothing when animationType_ is null; either image may be null if the panel was not
     * valid when its screenshot was due.
     */
    protected void animate(final Image current, final Image next) {

        if (animationType_ != null) {
            animationData_.setAnimationType(animationType_);
            animationData_.setImages(new Image[]{current, next});
            animationData_.setRepeatBehaviour(Timeline.RepeatBehavior.LOOP);
            animationData_.setAnimationDuration(200);
            buttonView_.animate(animationData_);
        }
    }

    /**
     * Built only once; later calls return the same panel, with buttons in the centre and
     * navigation along the bottom.
     */
    protected JComponent createView() {

        if (view_ == null) {
            view_ = new CustomPanel();
            ((DtvPanel)view_).getPropertySet().put(new StringObjectPair("PROPERTY_OVERRIDES", true));
            view_.setLayout(new BorderLayout());
            buttonView_ = new AnimatedPanel();
            buttonView_.setLayout(new BorderLayout());
            navigationView_ = new ItemsNavigationPanel();
            view_.add(buttonView_, BorderLayout.CENTER);
            view_.add(navigationView_, BorderLayout.SOUTH);
            view_.setBackground(Color.WHITE);

            ActionListener listener = new ActionListener() {

                @Override
                public void actionPerformed(final ActionEvent argE) {

                    if (argE instanceof TouchHelper.SwipeActionEvent) {
                        TouchHelper.SwipeActionEvent action = (TouchHelper.SwipeActionEvent) argE;
                        // swipe type 2 is a left swipe, 3 a right swipe
                        switch (action.getSwipeType()) {
                            case 2:
                                swipedLeft();
                                break;

                            case 3:
                                swipedRight();
                                break;

                            default:
                                break;
                        }
                    }

                }

            };
            // Mouse presses inside the button view are routed through CustomAdapter to the same
            // listener as touch swipes.
            _touchHelper.addMouseListener(new CustomAdapter(listener));
            _touchHelper.addTouchResponsiveness(view_, TouchConstants.TouchType.SWIPE, listener, null, true);
            _touchHelper.addTouchResponsiveness(view_, TouchConstants.TouchType.SWIPE_LEFT, listener, null, true);
            _touchHelper.addTouchResponsiveness(view_, TouchConstants.TouchType.SWIPE_RIGHT, listener, null, true);
        }
        return view_;
    }

    @Override
    protected Collection<JComponent> getActionComponents() {

        // The keypad's action components follow whichever button set is on top of the stack.
        return quickItemsStack_.peek().getButtons();
    }

    protected void swipedLeft() {

        // Swipes are ignored while an animation runs; the next set is pushed, so the set being
        // left becomes the animation's start image.
        if (!buttonView_.isAnimating() && currentPage_.hasNextQuickItems()) {
            quickItemsStack_.push(currentPage_.goToNextQuickItems());
            animationType_ = AnimationType.RIGHT_TO_LEFT;
            updateView();
        }
    }

    protected void swipedRight() {

        // The page steps back even when the stack holds a single entry, but then nothing is popped
        // and no redraw happens.
        if (!buttonView_.isAnimating() && currentPage_.hasPreviousQuickItems()) {
            currentPage_.goToPreviousQuickItems();
            if (quickItemsStack_.size() > 1) {
                quickItemsStack_.pop();
                animationType_ = AnimationType.LEFT_TO_RIGHT;
                updateView();
            }
        }
    }

    /**
     * Cache entries holding null, from a panel that was not valid, read as missing, so their
     * screenshots are taken again on the next call.
     */
    protected void updateView() {

        Image current = null;
        if (quickItemsStack_.getPreviousPeek() != null) {
            // Taken before buttonView_ is cleared below, so the screenshot still shows the set
            // being left.
            if (quickItemsImageCache_.get(quickItemsStack_.getPreviousPeek()) == null) {
                quickItemsImageCache_.put(quickItemsStack_.getPreviousPeek(),
                    buttonView_.isValid() ? ImageUtils.createScreenShot(buttonView_) : null);
            }
            current = quickItemsImageCache_.get(quickItemsStack_.getPreviousPeek());
        }

        // Only a set without a cached image is installed and captured now; for a cached set the
        // live panel is swapped in by the later task.
        if (quickItemsImageCache_.get(quickItemsStack_.peek()) == null) {
            buttonView_.removeAll();
            buttonView_.add(quickItemsStack_.peek().getPanel(), BorderLayout.CENTER);
            // ensure this button is not armed
            for (JComponent c : quickItemsStack_.peek().getButtons()) {
                if (c instanceof JButton) {
                    JButton b = (JButton) c;
                    // Clearing armed and pressed keeps a button touched during the swipe from
                    // showing pressed in the screenshot or on screen.
                    b.getModel().setArmed(false);
                    b.getModel().setPressed(false);
                }

            }
            buttonView_.validate();

            Image next = buttonView_.isValid() ? ImageUtils.createScreenShot(buttonView_) : null;
            quickItemsImageCache_.put(quickItemsStack_.peek(), next);

        }

        // When a screenshot had to be taken, current and next are both read after the panel
        // change, so the start image comes from the cache or is null.
        Image next = quickItemsImageCache_.get(quickItemsStack_.peek());
        animate(current, next);

        // Put the new screen in place later on the event dispatch thread.
        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {

                // Runs after the animation has been started; when the set has a cached image its
                // real panel replaces whatever is shown, with its buttons reset again.
                if (quickItemsImageCache_.get(quickItemsStack_.peek()) != null) {
                    buttonView_.removeAll();
                    buttonView_.add(quickItemsStack_.peek().getPanel(), BorderLayout.CENTER);
                    for (JComponent c : quickItemsStack_.peek().getButtons()) {
                        if (c instanceof JButton) {
                            JButton b = (JButton) c;
                            b.getModel().setArmed(false);
                            b.getModel().setPressed(false);
                        }
                    }

                }
                buttonView_.revalidate();
                buttonView_.repaint();
                navigationView_.repaint();
            }

        });
        buttonView_.repaint();
        // Flags come from the page, not the stack, so they reflect the sets still reachable on
        // this page.
        navigationView_.setHasNext(currentPage_.hasNextQuickItems());
        navigationView_.setHasPrevious(currentPage_.hasPreviousQuickItems());
        navigationView_.repaint();

    }

    /**
     * Method checks the quick items cache, and if the item does not exist, a page is created, added to the cache, and
     * returned.
     *
     * @param root            Root of quick items to display.
     * @param children        Children of the root of the quick items.
     * @param isMain          True if the root is the root of the quick items tree, false otherwise.
     * @param argPreviousQuickItemsPage Previous quick items page.
     * @return the cached or newly created page
     */
    private QuickItemsPage getQuickItemsPage(final IQuickItem root,
                                             final Collection<IQuickItem> children,
                                             final boolean isMain,
                                             final QuickItemsPage argPreviousQuickItemsPage) {

        // On a cache hit isMain, children and the previous page are ignored, so a page keeps the
        // previous page it was first built with; a category first opened from the root returns to
        // the root even if later reached from elsewhere.
        if (quickItemsPageCache_.get(root) == null) {
            QuickItemsPage page = new QuickItemsPage(root, isMain, argPreviousQuickItemsPage);
            page.setQuickItems(children);
            quickItemsPageCache_.put(root, page);
        }
        return quickItemsPageCache_.get(root);
    }

    /**
     * Makes the page for the given node current and pushes its active quick items.
     *
     * @param root Node in quick items tree to display.
     */
    private void initUI(final IQuickItem root) {

        // isMain is true only for the tree root; the page being left becomes the previous page of
        // any newly built page.
        currentPage_ = getQuickItemsPage(root, quickItemsTree_.getChildren(root), root.equals(quickItemsTree_
            .getRoot()), currentPage_);
        quickItemsStack_.push(currentPage_.getActiveQuickItems());
    }

    /**
     * A stack that remembers the element that was on top before the last push or pop.
     *
     */
    protected static class MemoryStack<E> extends Stack<E> {

        private static final long serialVersionUID = 1L;
        /**
         * After a push this is the element now under the top; after a pop it is the popped
         * element, which was on top before the change. A push onto an empty stack leaves it
         * unchanged.
         */
        private E previousPeekElement;

        public E getPreviousPeek() {

            return previousPeekElement;
        }

        @Override
        public synchronized E pop() {

            previousPeekElement = super.pop();
            return previousPeekElement;
        }

        @Override
        public E push(final E item) {
            if (!this.isEmpty()) {
                previousPeekElement = this.peek();
            }
            return super.push(item);
        }

    }

    /**
     * Forwards presses on buttonView_ or any component inside it, and presses on a tabbed pane
     * that contains buttonView_, as action events built by TouchHelper.
     */
    class CustomAdapter extends MouseAdapter {

        private ActionListener al;

        public CustomAdapter(final ActionListener action) {

            al = action;
        }

        @Override
        public void mousePressed(final MouseEvent argE) {

            // The clicked component is the button view or one of its sub components, or it is a tab pane that
            // contains the button view
            if (SwingUtilities.isDescendingFrom((Component)argE.getSource(), buttonView_)
                || (argE.getSource() instanceof JTabbedPane)
                && (SwingUtilities.isDescendingFrom(buttonView_, (JComponent)argE.getSource()))) {
                al.actionPerformed(TouchHelper.createActionEvent(argE));
            }

        }
    }

    /**
     * Views used for this piece of UI must adhere to this signature.
     */
    private class CustomPanel extends DtvPanel implements IInfoTab {

        private static final long serialVersionUID = 1L;

        /**
         * Always displayable, never asks to be reinitialised, and reInitItems has nothing to
         * rebuild.
         */
        public CustomPanel() {

            super(DtvPanel.WHITE_PANEL_ID);
        }

        @Override
        public boolean isTabDisplayable() {

            return true;
        }

        @Override
        public boolean isViewNeedReInitializing() {

            return false;
        }

        @Override
        public void reInitItems() {

        }
    }
}
