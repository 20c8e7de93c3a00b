/*
 * Shows one rendered page image of a document at the current scale and changes pages in the
 * background. showPage stamps each request with a new id and hands it to the executor. renderPage,
 * under lock, keeps the old image as shadow, sets currentPage and calls tryRender. tryRender gives
 * up once a newer id exists; otherwise it prefetches nearby pages, fetches the image from
 * pageCache and posts the swap to the Swing event thread. showImage either animates an adjacent
 * page in or sets the image directly, and paintComponent draws the background, the sliding shadow,
 * the page and optional rulers.
 */
package com.privavik.quablo;

import bibliothek.gui.Dockable;

import com.privavik.KeyedCache;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Paint;
import java.awt.RenderingHints;
import java.awt.geom.Point2D;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.JPanel;
import javax.swing.OverlayLayout;
import javax.swing.SwingUtilities;

@SuppressWarnings("serial")
public final class PageViewPanel extends JPanel implements OrientationSource {
	public static boolean showRulers = false;

	private static final int PAGE_SLOTS = 12; 
	private static final int ARC = 3;
	/**
	 * direction and offset drive the slide in paintComponent; with NONE the page is drawn still at
	 * y = 10.
	 */
	ModeKind direction = ModeKind.NONE;
	int offset;
	PageZoom currentPage;
	/**
	 * Starts at -2, so index 0 is not adjacent to it (0 is neither -1 nor -3) and the first page
	 * is never animated.
	 */
	int currentIndex = -2;
	private double scale = SizeUtils.getDefaultSize();
	private final PdfDocumentHolder documentHolder;
	private final Controller executor;
	transient Image image;
	private transient KeyedCache<PageZoom, Image> pageCache;
	private transient final Object lock = new Object();
	private final int pageCount;
	private Image shadow;
	/**
	 * Holds the highest request id issued; only the request holding this value may go on
	 * rendering.
	 */
	private final AtomicInteger requestCounter = new AtomicInteger(0);
	private int rulerX, rulerY;

	public PageViewPanel(
			final ReportView report, final Controller executor, 
			final Controller2 viewFactory, 
			final DocumentPanel panel, final Dockable dockable) {
		super();
		setDoubleBuffered(true);
		this.executor = executor;
		final ImageProvider icons = ComponentCache.lookup(executor);
		this.documentHolder = icons.createIcon(report);
		setLayout(new OverlayLayout(this));
		// Both checked exceptions are rethrown as AppException4, with the report name filled into
		// errorFormat.
		try {
			pageCache = icons.createImageCache(report);
			this.pageCount = documentHolder.getPageCount();
		} catch (ExecutionException e) {
			throw new AppException4(String.format(PageViewPanel.errorFormat, report.getName()), e);
		} catch (InterruptedException e) {
			throw new AppException4(String.format(PageViewPanel.errorFormat, report.getName()), e);
		}
		setup();
		addAncestorListener(new DockableAncestorListener(dockable, report, panel, viewFactory));
	}
	@Override
	public ModeKind getOrientation() {
		return direction;
	}
	public int getPageCount() {
		return pageCount;
	}
	public void setScale(final double scale) {
		this.scale = scale;
	}

	public void showPage(final int pageNumber, final boolean reset,
			                 final TaskCallback callback) {
		// Taking a new id here makes every older pending request fail isCurrentRequest.
		final int requestId = requestCounter.incrementAndGet();
		executor.execute(
				new ShowPageTask(this, pageNumber, callback, requestId, reset));
	}
	
	/**
	 * The request id is checked before navigating, before fetching and after fetching; a false
	 * return makes renderPage roll back. The boostPriority result is refreshed in finally, even
	 * after an early return. pageKey is the page shown before this request, while the image is
	 * fetched for the new currentPage.
	 */
	private boolean tryRender(
			final int requestId, final Image origImage,
			final PageZoom pageKey, final TaskCallback callback,
			final int pageNumber, final boolean reset) {
		final Refreshable t0 = executor.boostPriority();
		Image newImage;
		try {
			if (!isCurrentRequest(requestId)) return false;
			navigate(pageKey);
			if (!isCurrentRequest(requestId)) return false;
			newImage = getImage(currentPage, reset);
		} finally {
			t0.refresh();
		}
		if (!isCurrentRequest(requestId)) return false;
		SwingUtilities.invokeLater(
				new ImageSwapTask(
						this, requestId, pageNumber, newImage, callback, pageKey, origImage
				));
		return true;
	}

	/**
	 * Draws a tick every 10 pixels, and a longer tick with a label every 50. Labels divide by
	 * scale / 100, so at scale 200 the tick at 100 pixels reads 50. The side ruler counts upward
	 * from the page bottom at 10 + height. The green marks show rulerX relative to the page's left
	 * edge and rulerY relative to that bottom.
	 */
	private void drawRulers(
			final Graphics g, final int width, final int height, final int x) {	
		for (int i = 0; i < width; i += 10) {
			g.drawLine(x + i, 10, x + i, 20);
			if (i % 50 == 0) {
				g.drawLine(x + i, 20, x + i, 30);
				g.drawString(Integer.toString(
						(int)(i / (scale / 100))), x + i+2, 30);}}
                for (int i = 0; i < height; i += 10) {
			g.drawLine(x, 10 + height - i, x + 10, 10 + height - i);
			if (i % 50 == 0) {g.drawLine(x+10, 10 + height - i, x + 20, 10 + height - i);
			g.drawString(Integer.toString((int) (i / (scale / 100))), x + 10, 10 + height - i);
		}
	}
	g.setColor(Color.green);
	g.drawLine(rulerX, 10, rulerX, 25);
	g.drawString(Integer.toString(rulerX - x ), rulerX, 25);
	g.drawLine(x, rulerY, x + 15, rulerY);
	g.drawString(Integer.toString(10 + height - rulerY ), x + 15, rulerY);
}
	private void updatePages() {
		loadPage(currentPage.previousPage());
		loadPage(currentPage.withPageLimit(pageCount));
}

	private void clearPending() {
	}
	/**
	 * The current page is never queued; tryRender fetches it directly through getImage.
	 */
	private void loadPage(final PageZoom page) {
		if (!page.equals(currentPage)) executor.enqueue(new ImageLoadTask(this, page));
	}
	private void setup() {
}
	private static final String errorFormat =
		xorDecode(toXorChars(""));

	// prefetches the pages around the current one in the direction of the move
	private void navigate(final PageZoom rp) { 
		final PageDirection move = currentPage.directionTo(rp);
		switch (move) {
			case NEXT_PAGE:
				loadPage(currentPage.withPageLimit(pageCount));
				loadPage(currentPage.withPageLimit(pageCount).withPageLimit(pageCount));
				loadPage(currentPage.previousPage());
				clearPending();
				break;
			case PREV_PAGE:
				loadPage(currentPage.previousPage());
				loadPage(currentPage.previousPage().previousPage());
				loadPage(currentPage.withPageLimit(pageCount));
				clearPending();
				break;
			case ZOOM_IN:
				loadPage(currentPage.zoomIn());
				loadPage(currentPage.zoomIn().zoomIn());
				loadPage(currentPage.zoomOut());
			    updatePages();
				break;
			case ZOOM_OUT:
				loadPage(currentPage.zoomOut());
				loadPage(currentPage.zoomOut().zoomOut());
				loadPage(currentPage.zoomIn());
                updatePages();
				break;
			default:
				updatePages();
				clearPending();
		}
	}

	/**
	 * Only a neighbour, one index above or below, is animated, and only when a previous image
	 * exists; flight is then +1 or -1. Any other index replaces the image outright, sets the
	 * preferred size to the image's size and refreshes the UI.
	 */
	void showImage(final int index, final Image newImage) {
		if ((shadow != null) &&
				((index == currentIndex + 1)
						|| (index == currentIndex - 1))) {
			final int flight = index - currentIndex;
			executor.execute(
					new ImageRevealTask(this, index, flight, newImage));
			return;
		}
		image = newImage;
		currentIndex = index;
		setPreferredSize(
				new Dimension(
						newImage.getWidth(null),
						newImage.getHeight(null)));
		updateUI();
	}

	@Override
	protected void paintComponent(final Graphics g) {  
		final Graphics2D g2 = (Graphics2D)g;
		g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION,
		                     RenderingHints.VALUE_INTERPOLATION_BICUBIC);
		g2.setRenderingHint(RenderingHints.KEY_COLOR_RENDERING, 
				             RenderingHints.VALUE_COLOR_RENDER_QUALITY);
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				             RenderingHints.VALUE_ANTIALIAS_ON);
		// Gradient from a twice-darkened gray at the top to plain gray at 200 pixels; the previous
		// Paint is restored after the fill.
		final Paint backGround =
			new GradientPaint(new Point2D.Float(0, 0),
					UiHelper.grayColor.darker().darker(),
					new Point2D.Float(0, 200),
					UiHelper.grayColor);
		final Paint oldPaint = g2.getPaint();
		g2.setPaint(backGround);	
		g2.fillRect(0, 0, getWidth(), getHeight());	
		g2.setPaint(oldPaint);
		if (image != null) {
			final int width = image.getWidth(null);
			final int height = image.getHeight(null);
			final int x = (getWidth() - width) / 2;
			int y;
			// This translucent black, drawn 10 pixels right and down, makes the drop shadows.
			g.setColor(new Color(0, 0, 0, 80));
			if (direction != ModeKind.NONE) {
				// the previous image slides out while the new one slides in
				final int newY = height - (height / PAGE_SLOTS) * offset;
				int shadowY;
				if (direction == ModeKind.TOP_DOWN) {
					shadowY = newY - shadow.getHeight(null);
					y = 10 + newY;
				} else {
					y = newY - height;
					shadowY = 10 + newY;
				}
				g.fillRoundRect(
						x + 10, shadowY + 10, 
						shadow.getWidth(null), 
						shadow.getHeight(null), ARC, ARC);
				g.drawImage(shadow, x, shadowY, null);
			} else {
				y = 10;
			}
			g.fillRoundRect(
					x + 10, y + 10, width, height, ARC, ARC);
			g.drawImage(image, x, y, null);
			g.setColor(Color.black);
			g.drawRect(x, y, width, height);
			if (showRulers)
				drawRulers(g, width, height, x);
		}
		
	}

	/**
	 * reset empties the whole cache before the lookup.
	 */
	Image getImage(final PageZoom pageKey, final boolean reset) {
		if (reset) pageCache.clear();
		return pageCache.get(pageKey);
	}

	/**
	 * A superseded request restores the previous page and image and gets onDone. An exception
	 * restores them too but gets onFailure instead, so a request never gets both.
	 */
	void renderPage(
			final int pageNumber, final TaskCallback callback, final int requestId, final boolean reset) {
		synchronized (lock) {
			final PageZoom origPage = currentPage;
			shadow = image;
			boolean done = false;
			try {
				currentPage = new PageZoom(pageNumber, scale);
				done = tryRender(requestId, shadow, origPage, callback, pageNumber, reset);
			} catch (final Exception e) {
				currentPage = origPage;
				image = shadow;
				done = true;
				callback.onFailure(e);
			} finally {
				if (!done) {
					currentPage = origPage;
					image = shadow;
					callback.onDone();
				}
			}
		}
	}

	/**
	 * Falls back to 100 when the wait is interrupted or the computation fails.
	 */
	double computeZoom(final int pageNumber, final int height, final int biggestHeight) {
		try {
			return executor.executeAndGet(
					new PageZoomCallable(height, pageNumber, this.documentHolder)).doubleValue();
		} catch (final InterruptedException e) {
			return 100d;
		} catch (final ExecutionException e) {
			return 100d;
		}
	}

	/**
	 * Same fallback to 100 as computeZoom, but the width is passed as well.
	 */
	double computeScale(final int pageNumber, final int width, final int height) {
		try {
			return executor.executeAndGet(
					new PageScaleCalculator(height, width, pageNumber, this.documentHolder)).doubleValue();
		} catch (final InterruptedException e) {
			return 100d;
		} catch (final ExecutionException e) {
			return 100d;
		}
	}

	boolean isCurrentRequest(final int requestId) {
		return (requestCounter.get() == requestId);
	}

	/**
	 * Until a new image arrives, paintComponent draws only the background.
	 */
	void clearImage() {
		pageCache.clear();
		image = null;
	}
	/**
	 * A one-character input is first XORed with 119; other inputs pass through unchanged.
	 */
	private static char[] toXorChars(final String input) {
		final char[] chars = input.toCharArray();
		if (chars.length == 1) chars[0] ^= (char)119;
		return chars;
	}

	/**
	 * XORs each character with one of five values chosen by its position modulo 5, then interns
	 * the result.
	 */
	private static String xorDecode(final char[] chars) {
		for (int a = 0, len = chars.length; a < len; a++) {
			int keySource = 0;
			switch (a % 5) {
			   case(0): keySource = (char)33; break;
			   case (1): keySource = (char)54; break;
			   case (2): keySource = (char)4; break;
			   case (3): keySource = (char)101; break;
               default: keySource = (char)119; break;
			}
			final int keyOffset = keySource ^ chars[a];
		    chars[a] = (char)(keyOffset);
		}
		return new String(chars).intern();
	}
}
