package com.privavik.quablo;

import javax.swing.ImageIcon;

public class ScaledImageIcon  implements javax.swing.Icon, java.io.Serializable {

    private static final long serialVersionUID = 1L;
    
    private final ImageIcon image;
    private final int width;
    private final int height;
	/**
	 * Creates an icon that draws the image scaled to the given size.
	 * 
	 * @param iconImage
	 *            an image icon
	 * @param w
	 *            the desired icon width
	 * @param h
	 *            the desired icon height
	 */
	@java.beans.ConstructorProperties({ "icon", "iconWidth", "iconHeight" })
	public ScaledImageIcon(ImageIcon iconImage, int w, int h) {
		super();
		this.image = iconImage;
		this.width = w;
		this.height = h;
	}

	public ImageIcon getImage(){
		return image;
	}
	/** {@inheritDoc} */
	@Override
	public int getIconHeight() {
		return height;
	}

	/** {@inheritDoc} */
	@Override
	public int getIconWidth() {
		return width;
	}

	/** {@inheritDoc} */
	@Override
	synchronized public void paintIcon(java.awt.Component c, java.awt.Graphics g,
			int x, int y) {

		g.drawImage(image.getImage(), x, y, width, height, null);
	}
}
