/*
 * Swing panel that shows documentation pages for dependency nodes as collapsible task panes. Each
 * node gets one lazily built JXTaskPane holding a read-only editor, loaded from a class path
 * resource named by the node's source. That pane is cached in taskPanes and reused afterwards.
 * populateTaskPanes lays out a selected node's dependencies, grouping labelled ones under shared
 * group panes and recording each pane's group in paneParents. selectNode stores the selection and
 * defers the refresh to the event thread through StatePanelRefresher. createActionPanel builds
 * confirm or acknowledge boxes that refresh the panel through DockRefreshListener.
 */
package com.privavik.quablo;

import bibliothek.gui.dock.DefaultDockable;

import com.privavik.quablo.labels.Labels;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.text.html.HTMLDocument;

import org.apache.commons.lang.StringEscapeUtils;
import org.jdesktop.swingx.JXTaskPane;
import org.jdesktop.swingx.JXTaskPaneContainer;

public class DocumentationPanel extends JPanel {
	private static final long serialVersionUID = 1L;

	JPanel contentPanel;
	boolean expanded;

	final NodeTree model;

	/**
	 * Node most recently chosen through selectNode; null until the first selection.
	 */
	DependencyNode selectedNode;

	DefaultDockable dockable;

	/**
	 * Maps each placed task pane to its group pane, or to null when it sits directly in the
	 * container; cleared and refilled by populateTaskPanes.
	 */
	private final Map<JXTaskPane, JXTaskPane> paneParents = new HashMap<JXTaskPane, JXTaskPane>();

	boolean updating = false;

	JXTaskPaneContainer taskPaneContainer;

	/**
	 * One pane per node, filled by getTaskPane; clearTaskPanes does not empty it, so panes survive
	 * a model reset.
	 */
	private final Map<DependencyNode, JXTaskPane> taskPanes = new HashMap<DependencyNode, JXTaskPane>();

	/**
	 * Shared by every instance; it decides whether the constructor registers DockLayoutListener
	 * and whether selectNode and createActionPanel return early.
	 */
	public static boolean debugOutput;

	/**
	 * Built once at class load by passing each literal through decodeChars and then decodeString;
	 * the code uses entries only by index.
	 */
	private static final String[] strings = {
			decodeString(decodeChars("")),
			decodeString(decodeChars("")),
			decodeString(decodeChars("")),
			decodeString(decodeChars("")),
			decodeString(decodeChars("")),
			decodeString(decodeChars("")),
			decodeString(decodeChars("")),
			decodeString(decodeChars("")),
			decodeString(decodeChars("")),
			decodeString(decodeChars("")),
			decodeString(decodeChars("")),
			decodeString(decodeChars("")),
			decodeString(decodeChars("")),
			decodeString(decodeChars(""))
	};

	/**
	 * Builds the widgets first, then the model, then creates a collapsed pane for every node the
	 * model lists, so later lookups hit the cache. With debugOutput set, the constructor returns
	 * before registering DockLayoutListener.
	 */
	public DocumentationPanel(final Controller2 controller) {
		buildUi();
		model = new NodeTree(controller, this);
		for (final DependencyNode node : model.getNodes()) {
			this.getTaskPane(node, false);
		}
		if (debugOutput) {
			return;
		}
		controller.addListener(new DockLayoutListener(this));
	}

	/**
	 * Only the parent map and the model are reset; cached panes in taskPanes are kept.
	 */
	public void clearTaskPanes() {
		paneParents.clear();
		model.reset();
	}

	public void setDockable(final DefaultDockable dockable) {
		this.dockable = dockable;
	}

	/**
	 * Returns the cached pane for the node, creating it on first use; nodes are HashMap keys, so
	 * their equals and hashCode decide reuse. Passing expand true opens the pane, but false never
	 * collapses a pane that is already open.
	 */
	JXTaskPane getTaskPane(final DependencyNode node, final boolean expand) {
		if (taskPanes.get(node) == null) {
			final JXTaskPane taskPane = new JXTaskPane();
			taskPane.setCollapsed(true);
			taskPane.setTitle(node.getKey());

			taskPane.setForeground(UiHelper.accentColor);

			try {
				final JEditorPane editorPane = new JEditorPane();
				editorPane.setEditable(false);
				editorPane.setOpaque(false);
				editorPane.addHyperlinkListener(new HyperlinkOpener(this, null));
				// The resource is resolved by the system class loader; when it is not found, the
				// pane keeps an empty editor and is still cached.
				final java.net.URL page = ClassLoader.getSystemClassLoader().getResource(node.getSource());
				if (page != null) {
					editorPane.setPage(page);
				}
				// The style rule is added only when the loaded content produced an HTML document.
				if (editorPane.getDocument() instanceof HTMLDocument) {
					((HTMLDocument) editorPane.getDocument()).getStyleSheet().addRule(strings[0]);
					if (debugOutput) {
						System.out.println();
					}
				}
				else {
					System.out.println();
				}
				taskPane.add(editorPane);
				taskPanes.put(node, taskPane);
			}
			catch (final IOException e) {
				// A failed page load is wrapped in AppException4 and the pane is not cached, so
				// the next call for that node tries again.
				throw new AppException4(strings[1], e);
			}
		}
		final JXTaskPane taskPane = taskPanes.get(node);
		if (expand) {
			taskPane.setCollapsed(false);
		}
		return taskPane;
	}

	/**
	 * Lays out the scroll area for task panes, a centred toggle button styled like a pane title,
	 * and a content panel two shades darker than the background.
	 */
	private void buildUi() {
		setBackground(UiHelper.grayColor);
		setLayout(new BorderLayout());
		taskPaneContainer = new JXTaskPaneContainer();
		taskPaneContainer.setBackgroundPainter(new GradientBackgroundPainter(null));
		final JScrollPane taskPaneContainerScroll = new JScrollPane(taskPaneContainer);
		taskPaneContainerScroll.setPreferredSize(new Dimension(200, 100));
		taskPaneContainerScroll.setBorder(BorderFactory.createEmptyBorder());
		add(taskPaneContainerScroll);

		final JButton toggleShowAllButton = new JButton();
		toggleShowAllButton.setAction(new ToggleShowAllAction(this, Labels.getLabel(strings[13]), toggleShowAllButton));
		// A throwaway JXTaskPane supplies the title font so the button matches the panes; if it
		// has none, the button keeps its default font.
		final Font titleFont = new JXTaskPane().getFont();
		if (titleFont != null) {
			toggleShowAllButton.setFont(titleFont);
		}
		toggleShowAllButton.setOpaque(false);
		toggleShowAllButton.setContentAreaFilled(false);
		toggleShowAllButton.setForeground(UiHelper.accentColor);

		final JPanel bottomLeftPanel = new GradientPanel(this, new FlowLayout(FlowLayout.CENTER, 0, 2));
		bottomLeftPanel.setOpaque(false);
		bottomLeftPanel.add(toggleShowAllButton);

		final JPanel buttonBox = new JPanel(new FlowLayout(FlowLayout.CENTER));
		buttonBox.setOpaque(false);
		buttonBox.setBorder(BorderFactory.createEmptyBorder(20, 2, 20, 2));
		buttonBox.add(bottomLeftPanel);

		add(buttonBox);

		contentPanel = new JPanel(new BorderLayout());
		contentPanel.setBackground(UiHelper.grayColor.darker().darker());
		contentPanel.setBorder(BorderFactory.createEmptyBorder(20, 10, 10, 10));
		add(contentPanel);
	}

	/**
	 * Places each dependency's pane in the container, either directly or inside a group pane
	 * shared by all dependencies with the same label. Example: A and B labelled x, with C
	 * unlabelled, give one group x holding A and B, plus C on its own. Panes are expanded only
	 * when there are exactly two dependencies.
	 */
	private void populateTaskPanes(final DependencyNode selectedNode) {
		final Map<String, JXTaskPane> groups = new HashMap<String, JXTaskPane>();
		paneParents.clear();
		final Set<DependencyNode> dependencies = selectedNode.getDependencies();

		for (final DependencyNode dep : dependencies) {
			final JXTaskPane taskPane = getTaskPane(dep, dependencies.size() == 2);
			if (dep.getLabel() != null) {
				if (groups.get(dep.getLabel()) == null) {
					final JXTaskPane group = new JXTaskPane();
					group.setTitle(dep.getLabel());
					group.setForeground(Color.DARK_GRAY);
					groups.put(dep.getLabel(), group);
				}
				paneParents.put(taskPane, groups.get(dep.getLabel()));
				// Groups are new on each call, so a group has no parent until its first member is
				// placed, and it is added to the container once.
				if (groups.get(dep.getLabel()).getParent() == null) {
					taskPaneContainer.add(groups.get(dep.getLabel()));
				}
				groups.get(dep.getLabel()).add(taskPane);
			}
			else {
				taskPaneContainer.add(taskPane);
				paneParents.put(taskPane, null);
			}
		}
	}

	/**
	 * Escapes the message as HTML and turns each newline into strings[5] before wrapping it, so
	 * characters such as < show literally. Without debugOutput, a null action yields a single
	 * acknowledge button that only refreshes; otherwise yes and no buttons are built.
	 */
	protected Component createActionPanel(final String detailMessage, final Runnable action) {
		final String detail = new StringBuilder(strings[9])
				.append(StringEscapeUtils.escapeHtml(detailMessage).replace("\n", strings[5]))
				.append(strings[12])
				.toString();

		final JPanel actionPanel = new JPanel(new BorderLayout());
		final JLabel header = new JLabel(new StringBuilder(strings[2]).append(Labels.getLabel(strings[3]))
				.append(strings[12])
				.toString());
		actionPanel.add(header);
		actionPanel.setBackground(UiHelper.accentColor);
		actionPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		final JLabel label = new JLabel(detail);
		actionPanel.add(label);
		final JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
		buttonPanel.setOpaque(false);
		final DockRefreshListener refresh = new DockRefreshListener(this);
		if (action == null) {
			final JButton ok = new JButton(strings[4]);
			ok.setOpaque(false);
			ok.addActionListener(refresh);
			buttonPanel.add(ok);
			if (!debugOutput) {
				actionPanel.add(buttonPanel);
				return actionPanel;
			}
			NamedValue2.counter++;
		}
		final JButton yes = new JButton(Labels.getLabel(strings[8]));
		final JButton no = new JButton(Labels.getLabel(strings[11]));
		yes.setOpaque(false);
		no.setOpaque(false);

		// Both buttons refresh the panel; only yes also runs the action through
		// ConfirmActionListener.
		yes.addActionListener(refresh);
		yes.addActionListener(new ConfirmActionListener(this, action));
		no.addActionListener(refresh);
		buttonPanel.add(yes);
		buttonPanel.add(no);
		actionPanel.add(buttonPanel);

		return actionPanel;
	}

	/**
	 * node must not be null, as equals is called on it. A new node, or any call with
	 * showDocumentation, stores the selection and queues StatePanelRefresher on the event thread.
	 * Reselecting the current node without showDocumentation just opens its pane.
	 */
	void selectNode(final DependencyNode node, final boolean showDocumentation) {
		if (showDocumentation || !node.equals(selectedNode)) {
			selectedNode = node;
			SwingUtilities.invokeLater(new StatePanelRefresher(this, node));
			if (!debugOutput) {
				return;
			}
		}
		getTaskPane(selectedNode, true);
	}

	// Entry points for the helper classes that need the private builders.
	static JXTaskPane accessTaskPane(final DocumentationPanel panel, final DependencyNode node, final boolean expand) {
		return panel.getTaskPane(node, expand);
	}

	static void accessPopulateTaskPanes(final DocumentationPanel panel, final DependencyNode node) {
		panel.populateTaskPanes(node);
	}

	/**
	 * A one-character input has that character XORed with a fixed key; input of any other length
	 * is returned unchanged.
	 */
	private static char[] decodeChars(final String str) {
		final char[] chars = str.toCharArray();
		if (chars.length == 1) {
			chars[0] = (char) (chars[0] ^ '\\');
		}
		return chars;
	}

	/**
	 * XORs each character in place with one of five fixed keys chosen by position modulo 5, so
	 * positions 0, 5 and 10 share a key, then interns the result.
	 */
	private static String decodeString(final char[] chars) {
		final int length = chars.length;
		for (int i = 0; i < length; ++i) {
			int key = 0;
			switch (i % 5) {
			case 0:
				key = '(';
				break;
			case 1:
				key = '0';
				break;
			case 2:
				key = '\f';
				break;
			case 3:
				key = '\37';
				break;
			default:
				key = '\\';
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return (new String(chars)).intern();
	}
}
