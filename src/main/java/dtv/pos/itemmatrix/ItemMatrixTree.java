/*
 * Tree of matrix buttons that keeps each node once, in the `nodes_` lookup map: adding a node
 * already present copies the new values into the stored button and returns false. When an item
 * button (one with an item ID) is added, the owning button is told through `markItemAddition`, and
 * `getChildren` later reads the resulting item count and contained items. `getChildren` either
 * lists every contained item when they fit in one grid, or steps through the sub-levels. The grid
 * size comes from the injected helper.
 */
package dtv.pos.itemmatrix;

import dtv.pos.itemmatrix.common.IItemMatrixButton;
import dtv.util.temp.InjectionHammer;
import dtv.util.tree.INode;
import dtv.util.tree.Tree;

import java.util.ArrayList;
import java.util.Collection;

import javax.inject.Inject;

public class ItemMatrixTree extends Tree<IItemMatrixButton> {

    /**
     * Filled by the `InjectionHammer` call in the constructor, and used only for the grid size in
     * `getChildren`.
     */
    @Inject
    private ItemMatrixHelper _matrixHelper;

    public ItemMatrixTree(IItemMatrixButton argRoot) {
        super(argRoot);
        InjectionHammer.forceAtInjectProcessing(this);
    }

    @Override
    protected boolean addChild(INode<IItemMatrixButton> element) {
        // A new node is attached under the root; a new item also counts toward the root's item
        // tally. A node already present keeps its place: only its stored button's values are
        // refreshed, and its entry in the root's children is passed to `updateChild`.
        if (!contains(element)) {
            if (isItem(element)) {
                root_.getData().markItemAddition(element);
            }
            element.getData().setParent(root_.getData());
            root_.getChildren().addChild(element);
            nodes_.put(element, element);
            return true;
        }

        updateButton(getData(element.getData()), element.getData());
        ((ItemMatrixChildrenCollection) root_.getChildren()).updateChild(nodes_.get(element));
        return false;
    }

    @SuppressWarnings("deprecation")
    @Override
    protected boolean addChildOf(INode<IItemMatrixButton> parent,
                                 INode<IItemMatrixButton> element) {
        if (!contains(element)) {
            if (contains(parent)) {
                // Items are counted on the parent button, and only non-item buttons get their
                // parent link set here.
                if (isItem(element)) {
                    nodes_.get(parent)
                            .getData()
                            .markItemAddition(element);
                } else {
                    element.getData()
                            .setParent(nodes_.get(parent)
                                    .getData());
                }

                nodes_.get(parent)
                        .getChildren()
                        .addChild(element);
                nodes_.put(element, element);

                return true;
            } else {
                // When the parent is unknown, it is first placed at the top level. The retry then
                // finds the parent and attaches the element under it.
                addChild(parent);
                return addChildOf(parent, element);
            }
        } else {
            // An element already present is also added to a known parent's children, and the
            // stored button then takes the new values.
            if (contains(parent)) {
                nodes_.get(parent).getChildren()
                        .addChild(element);
            }

            updateButton(getData(element.getData()), element.getData());
            return false;
        }
    }

    @Override
    protected Collection<IItemMatrixButton> getChildren(INode<IItemMatrixButton> element) {
        if (nodes_.get(element) != null) {
            ItemMatrixChildrenCollection children = null;

            // A category whose item count fits one grid lists all of its contained items directly.
            // For example, with 4 × 4, a category holding 12 items returns those 12, while one
            // holding 30 returns its child nodes instead.
            if (!isItem(nodes_.get(element)) && (nodes_.get(element)
                    .getData()
                    .getItemCount() <= _matrixHelper.getMatrixHeight()
                    * _matrixHelper.getMatrixWidth())) {
                children = nodes_.get(element)
                        .getData()
                        .getItemsContained();
            } else {
                // Skip down through levels that only contain a single sub-level
                children = (ItemMatrixChildrenCollection) nodes_.get(element)
                        .getChildren();
                // Descends while the only child is a non-item level, so a chain of single
                // sub-levels opens on the first level that has several entries.
                while ((children.size() == 1) && !isItem(children.getFirst())) {
                    // A throwaway node carrying the child's button is used as the key to find the
                    // stored node in `nodes_`.
                    INode<IItemMatrixButton> level = makeNode();
                    level.setData(children.getFirst());
                    INode<IItemMatrixButton> singleLevel = nodes_.get(level);
                    children = (ItemMatrixChildrenCollection) singleLevel.getChildren();
                }
            }
            return (Collection<IItemMatrixButton>) children.getDataCollection();
        } else {
            // An unknown element yields an empty list rather than null.
            return new ArrayList<IItemMatrixButton>();
        }
    }

    /**
     * If a button is an item level node.
     */
    protected boolean isItem(IItemMatrixButton button) {
        // A button counts as an item exactly when it has an item ID.
        return ((button != null) && (button.getItemId() != null));
    }

    /**
     * If a node is an item level node.
     */
    protected boolean isItem(INode<IItemMatrixButton> node) {
        return isItem(node.getData());
    }

    @Override
    protected INode<IItemMatrixButton> makeNode() {
        return new ItemMatrixNode();
    }

    /**
     * Update a button's values.
     */
    protected void updateButton(IItemMatrixButton button,
                                IItemMatrixButton newValues) {
        // Copies six fields only; the parent link and the item tally of the stored button are left
        // untouched.
        button.setBackgroundColor(newValues.getBackgroundColor());
        button.setDescription(newValues.getDescription());
        button.setHierarchyId(newValues.getHierarchyId());
        button.setItemId(newValues.getItemId());
        button.setLevelCode(newValues.getLevelCode());
        button.setMatrixSortOrder(newValues.getMatrixSortOrder());
    }

}
