/*
 * Serves per-report resources from two caches keyed by ReportView. One holds a PdfDocumentHolder
 * per report and is built with a FileLoader. The other holds, per report, a cache of page images
 * keyed by PageZoom and is built with a ThumbnailLoader. Both loaders receive this object, and the
 * static accessors expose its private context and page info cache to other classes in the package.
 */
package com.privavik.quablo;

import com.privavik.Collectibility;
import com.privavik.KeyedCache;
import com.privavik.MapFactory;

import java.awt.Image;

final class PageImageCache implements ImageProvider {

    private final KeyedCache<ReportView, PdfDocumentHolder> pageInfoCache =
        MapFactory.createCache(new FileLoader(this), Collectibility.COLLECTIBLE, Collectibility.MULTIPLE_COMPUTATION);
    private final Controller context;
    private final KeyedCache<ReportView, KeyedCache<PageZoom, Image>> imageCache = MapFactory.createCache(
        new ThumbnailLoader(this), Collectibility.COLLECTIBLE, Collectibility.MULTIPLE_COMPUTATION);

    PageImageCache(Controller context) {
        this.context = context;
    }

    @Override
    public KeyedCache<PageZoom, Image> createImageCache(ReportView document) {
        return imageCache.get(document);
    }

    @Override
    public PdfDocumentHolder createIcon(ReportView document) {
        return pageInfoCache.get(document);
    }

    static Controller getContext(PageImageCache cache) {
        return cache.context;
    }

    static KeyedCache getPageInfoCache(PageImageCache cache) {
        return cache.pageInfoCache;
    }
}
