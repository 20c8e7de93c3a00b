/*
 * Slides a new background image into a page view by stepping the view's offset over twelve
 * repaints about 20 ms apart. It then clears the direction and records the target page index. The
 * sleeps block the calling thread for roughly a quarter of a second.
 */
package com.privavik.quablo;

import java.awt.Dimension;
import java.awt.Image;

/**
 * Animation for sliding rendered background images into view.
 */
final class ImageRevealTask implements Runnable
{

	// ----------- //
	// Constructor //
	// ----------- //
	/**
	 * @param next next page number
	 * @param v target view
	 * @param image background image
	 */
	ImageRevealTask( final PageViewPanel v, final int next,
						   final int move, final Image image )
	{
		this.view = v;
		this.targetOffset = next;
		this.step = move;
		this.image = image;
	}

	@Override
	public void run()
	{
		final int debug = DocumentPanel.guardFlag;
		// A positive step slides top-down from offset 0; zero or a negative step slides bottom-up
		// from 12. A nonzero guardFlag always forces bottom-up.
		if( step > 0 )
		{
			view.offset = 0;
			view.direction = ModeKind.TOP_DOWN;
			if( debug != 0 )
			{
				view.offset = 12;
				view.direction = ModeKind.BOTTOM_UP;
			}
		}
		else
		{
			view.offset = 12;
			view.direction = ModeKind.BOTTOM_UP;
		}
		// getWidth and getHeight with a null observer return -1 while the image's size is not yet
		// known.
		view.setPreferredSize( new Dimension( image.getWidth( null ),
		                                      image.getHeight( null ) ) );
		view.updateUI();
		view.image = image;

		// Each pass adds step to offset and repaints; with step 1 from 0, the offset ends at 12. A
		// nonzero guardFlag skips the frames entirely.
		for( int i = 0; debug != 0 ? false : i < 12;
				view.offset += step,
				view.repaint(),
				i++ )
		{
			try
			{
				Thread.sleep( 20 );
			}
			catch( final InterruptedException e )
			{
				// ignore
			}
		}
		view.direction = ModeKind.NONE;
		view.repaint();
		// The page index is recorded only after the animation has finished.
		view.currentIndex = targetOffset;
	}

	private final int targetOffset;
	private final int step;
	private final Image image;
	final PageViewPanel view;
}
