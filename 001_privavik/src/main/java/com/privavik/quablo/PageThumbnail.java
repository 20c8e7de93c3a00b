package com.privavik.quablo;

import com.privavik.KeyedCache;
import com.privavik.quablo.labels.Labels;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.text.MessageFormat;

import javax.swing.JComponent;

@SuppressWarnings("serial")
final class PageThumbnail extends JComponent {
	private static final int OFFSET = 5;

	private final Controller scheduler;

	volatile boolean loading;

	private final KeyedCache<PageZoom, Image> imageCache;

	private Image image;

	private final PageZoom cacheKey;

	private final int index;

	private boolean highlighted;

	private volatile boolean imageReady;

	PageThumbnail(int index, final Controller scheduler, KeyedCache<PageZoom, Image> imageCache,
			Controller2 d, ReportView reportView) {
		this.index = index;
		this.scheduler = scheduler;
		this.imageCache = imageCache;
		cacheKey = new PageZoom(index, 20.0);
		applySize(new Dimension(120, 170));
		setToolTipText(MessageFormat.format(Labels.getLabel(labels[1]), index + 1));
		addMouseListener(new ReleaseAdapter(this, d, reportView, index));
	}

	private void sizeToImage(Image image) {
		applySize(new Dimension(image.getWidth(null) + OFFSET, image.getHeight(null) + OFFSET));
	}

	private void applySize(Dimension dim) {
		setMinimumSize(dim);
		setMaximumSize(dim);
		setPreferredSize(dim);
	}

	@Override
	protected void paintComponent(Graphics g) {
		int urgentLoad = DocumentPanel.guardFlag;
		super.paintComponent(g);
		if (imageReady) {
			// Drop shadow
			g.setColor(new Color(0, 0, 0, 80));
			g.fillRoundRect(OFFSET, OFFSET * 3, image.getWidth(null), image.getHeight(null), 3, 3);

			// Image
			g.drawImage(image, 0, 0, null);

			// Page number
			g.setColor(Color.LIGHT_GRAY);
			String pageNumber = Integer.toString(index + 1);
			int fs = 3 + 7 * pageNumber.length();
			g.fillRect(3, OFFSET, fs, 13);
			g.setColor(Color.black);
			g.drawString(pageNumber, OFFSET, OFFSET * 3);

			int off = 0;
			if (highlighted) {
				off = 1;
				g.setColor(Color.red);
				((Graphics2D) g).setStroke(new BasicStroke(2f));
			}
			g.drawRect(off, off, image.getWidth(null) - 1 - off, image.getHeight(null) - 1
					- off);
			if (urgentLoad == 0)
				return;
		}
		if (loading) {
			g.setColor(Color.DARK_GRAY);
			g.fillRect(0, 0, getWidth(), getHeight());

			g.setColor(Color.white);
			g.drawString(Labels.getLabel(labels[0]), 10, getHeight() / 2 + 5);
			scheduler.runLater(new RefreshTask(this));
			if (urgentLoad == 0)
				return;
		}
		scheduler.runDelayed(200L, new RepaintTask(this));
	}

	void loadImage(boolean checkVisibility) {
		Rectangle r = getVisibleRect();
		if (checkVisibility && (r.width == 0 || r.height == 0)) {
			return;
		}
		image = imageCache.get(cacheKey);
		sizeToImage(image);
		imageReady = true;
	}

	void setHighlighted(boolean b) {
		highlighted = b;
	}

	void refresh() {
		((JComponent) getParent()).updateUI();
		repaint();
	}

	private final static String[] labels = { decodeString(decodeChars("")), decodeString(decodeChars("")) };

	private static char[] decodeChars(String st) {
		char[] chars = st.toCharArray();
		if (chars.length == 1) {
			chars[0] ^= 98;
		}
		return chars;
	}

	private static String decodeString(char[] chars) {
		for (int i = 0, l = chars.length; i < l; i++) {
			char c = chars[i];
			char k;
			switch (i % 5) {
			case 0:
				k = '\u0003';
				break;
			case 1:
				k = 'K';
				break;
			case 2:
				k = 'J';
				break;
			case 3:
				k = '\b';
				break;
			default:
				k = 'b';
				break;
			}
			chars[i] = (char) (c ^ k);
		}
		return new String(chars).intern();
	}
}
