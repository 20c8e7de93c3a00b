/*
 * Builds, for one ReportView, a cache of page images keyed by PageZoom. It looks up the view's
 * PdfDocumentHolder in the PageImageCache's page-info cache and creates the image cache over a
 * PageRenderer for that holder and the cache's context.
 */
package com.privavik.quablo;

import com.privavik.Collectibility;
import com.privavik.Computable;
import com.privavik.KeyedCache;
import com.privavik.MapFactory;

import java.awt.Image;

class ThumbnailLoader implements Computable<ReportView, KeyedCache<PageZoom, Image>> {

  final PageImageCache cache;

  ThumbnailLoader(PageImageCache cache) {
    this.cache = cache;
  }

  @Override
  public KeyedCache<PageZoom, Image> compute(ReportView arg) throws InterruptedException {
    // The cast assumes the page-info cache stores a PdfDocumentHolder for this view.
    PdfDocumentHolder renderer = (PdfDocumentHolder) PageImageCache.getPageInfoCache(cache).get(arg);
    KeyedCache<PageZoom, Image> iconCache = MapFactory.create(new PageRenderer(renderer, PageImageCache.getContext(cache)),
            Collectibility.COLLECTIBLE, Collectibility.MULTIPLE_COMPUTATION);
    return iconCache;
  }
}
