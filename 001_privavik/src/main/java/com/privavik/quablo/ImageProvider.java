package com.privavik.quablo;

import com.privavik.KeyedCache;

import java.awt.Image;

interface ImageProvider {
	PdfDocumentHolder createIcon(Document2 document);
	KeyedCache<PageZoom, Image> createImageCache(Document2 document);
}
