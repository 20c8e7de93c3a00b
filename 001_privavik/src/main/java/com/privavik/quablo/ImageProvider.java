/*
 * Creates, for each ReportView, a document holder and a cache of images keyed by PageZoom.
 */
package com.privavik.quablo;

import com.privavik.KeyedCache;

import java.awt.Image;

interface ImageProvider {
	PdfDocumentHolder createIcon(ReportView document);
	KeyedCache<PageZoom, Image> createImageCache(ReportView document);
}
