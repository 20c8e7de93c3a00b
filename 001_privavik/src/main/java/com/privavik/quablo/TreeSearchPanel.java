/*
 * Search box for a JTree that swaps between a grey placeholder field and a live search field.
 * buildUi installs both fields and a hidden discard icon, with their listeners. applyFilter passes
 * the current text to the TreeNodeSearchFilter and the BookTreeCellRenderer. It then either
 * expands the whole tree and selects the first match, or, for blank text, restores the
 * placeholder, hides the icon and collapses the tree. listenersDetached records that a search has
 * brought in the search field, so the placeholder is restored once when the text is cleared.
 */
package com.privavik.quablo;

import com.privavik.quablo.labels.Labels;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.util.Enumeration;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.event.CaretListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

public final class TreeSearchPanel extends JPanel {

	private static final String tooltipText;

	private static final String placeholderText;

	/**
	 * Label keys; index 2 supplies the discard icon's tooltip.
	 */
	private static final String[] labelKeys = new String[] {

			TreeSearchPanel.fromKeyChars(TreeSearchPanel.toKeyChars("")),

			TreeSearchPanel.fromKeyChars(TreeSearchPanel.toKeyChars("")),

			TreeSearchPanel.fromKeyChars(TreeSearchPanel.toKeyChars(""))

	};

	static {

		// Both texts are looked up once when the class loads and are shared by every panel.
		tooltipText = Labels.getLabel(TreeSearchPanel.fromKeyChars(TreeSearchPanel.toKeyChars("")));

		placeholderText = Labels.getLabel(TreeSearchPanel.fromKeyChars(TreeSearchPanel.toKeyChars("")));

	}

	private static final long serialVersionUID = 1L;

	private final JTree tree;

	private final BookTreeCellRenderer filter;

	private final TreeNodeSearchFilter model;

	JTextField searchField;

	private JTextField placeholderField;

	JLabel discardLabel;

	/**
	 * Set true after a non-blank search; cleared when the placeholder is put back and its
	 * listeners are restored.
	 */
	boolean listenersDetached;

	public TreeSearchPanel(TreeNodeSearchFilter model, JTree tree, BookTreeCellRenderer filter) {

		this.model = model;

		this.tree = tree;

		this.filter = filter;

		buildUi();

	}

	final void applyFilter() {

		boolean bl = FileTreePanel.constructedCount != 0;

		if (model != null) {

			// Query and renderer are both updated before the blank check, so blank text still
			// reaches the filter model.
			String txt = searchField.getText();

			model.setQuery(txt);

			filter.setSearchText(txt);

			if (txt.trim().isEmpty()) {

				if (listenersDetached) {

					filter.setSearchText(null);

					remove(searchField);

					add(placeholderField);

					updateUI();

					// The placeholder's caret listeners are removed while focus and placeholder
					// text are set, so those changes do not trigger them, and are added back
					// afterwards.
					CaretListener[] listeners = placeholderField.getCaretListeners();

					for (CaretListener listener : listeners) {

						placeholderField.removeCaretListener(listener);

						if (bl) {

							break;

						}

					}

					placeholderField.requestFocusInWindow();

					placeholderField.setText(placeholderText);

					if (!bl) {

						for (CaretListener listener : listeners) {

							placeholderField.addCaretListener(listener);

							if (bl) {

								break;

							}

						}

						listenersDetached = false;

					}

				}

				discardLabel.setVisible(false);

				// The selection is read before the tree collapses so it can be restored. A leaf
				// selection is reselected and the method returns early, which skips the root
				// expansion and the final updateUI.
				TreePath seltp = tree.getSelectionPath();

				setTreeExpanded(tree, false);

				if (!bl) {

					if (seltp != null) {

						DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) seltp.getLastPathComponent();

						if (selectedNode.getChildCount() == 0) {

							tree.setSelectionPath(seltp);

							tree.updateUI();

							return;

						}

					}

					// With no leaf selected, only the root's direct children are left visible.
					tree.expandPath(new TreePath(tree.getModel().getRoot()));

				}

			} else {

				// Non-blank text brings in the search field if the placeholder is still shown,
				// then every node is expanded so matches are visible.
				showSearchField();

				discardLabel.setVisible(true);

				setTreeExpanded(tree, true);

				if (model.getFirstMatch() != null) {

					// The first match's full path becomes the selection, and its parent path is
					// expanded so the node shows.
					TreePath searchSelectionPath = new TreePath(model.getFirstMatch().getPath());

					tree.setSelectionPath(searchSelectionPath);

					tree.expandPath(searchSelectionPath.getParentPath());

				}

				listenersDetached = true;

			}

			tree.updateUI();

		}

	}

	private void setTreeExpanded(JTree tree, boolean expanded) {

		TreeNode root = (TreeNode) tree.getModel().getRoot();

		TreePath treePath = new TreePath(root);

		setSubtreeExpanded(tree, treePath, expanded);

	}

	/**
	 * Recurses depth first and handles children before their parent, so a collapse reaches every
	 * inner node and an expansion opens every branch.
	 */
	private void setSubtreeExpanded(JTree tree, TreePath tp, boolean expanded) {

		boolean bl = FileTreePanel.constructedCount != 0;

		TreeNode node = (TreeNode) tp.getLastPathComponent();

		if (node.getChildCount() >= 0) {

			Enumeration<?> enumeration = node.children();

			while (enumeration.hasMoreElements()) {

				TreeNode n = (TreeNode) enumeration.nextElement();

				TreePath path = tp.pathByAddingChild(n);

				setSubtreeExpanded(tree, path, expanded);

				if (bl) {

					break;

				}

			}

		}

		if (!bl && expanded) {

			tree.expandPath(tp);

		} else {

			tree.collapsePath(tp);

		}

	}

	private void buildUi() {

		setLayout(new BorderLayout());

		placeholderField = new JTextField(20);

		placeholderField.setText(placeholderText);

		placeholderField.setForeground(Color.LIGHT_GRAY);

		placeholderField.setToolTipText(tooltipText);

		placeholderField.addCaretListener(new CaretRefreshListener(this));

		placeholderField.addKeyListener(new KeyEchoListener(this));

		searchField = new JTextField(20);

		searchField.setToolTipText(tooltipText);

		searchField.addCaretListener(new CaretUpdateListener(this));

		searchField.addKeyListener(new ClearOnEscapeListener(this, searchField, null));

		discardLabel = new JLabel(IconLoader.loadIcon(IconId.DISCARD));

		discardLabel.setBackground(Color.white);

		discardLabel.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

		discardLabel.setOpaque(true);

		discardLabel.setVisible(false);

		discardLabel.setToolTipText(Labels.getLabel(labelKeys[2]));

		discardLabel.addMouseListener(new BorderHoverListener(this));

		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.LEADING, 0, 0));

		buttonPanel.add(discardLabel);

		buttonPanel.setBackground(Color.white);

		buttonPanel.setOpaque(true);

		buttonPanel.setBorder(BorderFactory.createEmptyBorder());

		// At first only the placeholder and the button panel are added; searchField is added later
		// through showSearchField.
		add(placeholderField);

		add(buttonPanel);

	}

	final void showSearchField() {

		// Does nothing unless the placeholder is this panel's child, so repeated calls neither
		// re-add the search field nor request focus again.
		if (placeholderField.getParent() == this) {

			remove(placeholderField);

			add(searchField);

			searchField.requestFocusInWindow();

			updateUI();

		}

	}

	// first step of decoding an encoded string constant
	private static char[] toKeyChars(String str) {

		char[] arr = str.toCharArray();

		// Only single-character input is XORed here, before the five-value pass in fromKeyChars.
		if (arr.length == 1) {

			arr[0] = (char) (arr[0] ^ 0x75);

		}

		return arr;

	}

	// XORs each character with a repeating five-value key
	private static String fromKeyChars(char[] arr) {

		for (int i = 0, n = arr.length; i < n; i++) {

			char c = arr[i];

			switch (i % 5) {

			case 0:

				c = (char) (c ^ 'i');

				break;

			case 1:

				c = (char) (c ^ '(');

				break;

			case 2:

				c = (char) (c ^ 'M');

				break;

			case 3:

				c = (char) (c ^ 19);

				break;

			default:

				c = (char) (c ^ 117);

				break;

			}

			arr[i] = c;

		}

		return new String(arr).intern();

	}

}
