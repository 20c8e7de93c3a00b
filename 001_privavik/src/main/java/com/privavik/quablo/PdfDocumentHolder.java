package com.privavik.quablo;

import com.datalogics.PDFL.Document;
import com.datalogics.PDFL.Page;
import com.datalogics.PDFL.PermissionRequestOperation;

import java.io.File;
import java.util.concurrent.ExecutionException;

final class PdfDocumentHolder {


	/**
	 * The underlying document file.
	 */
	private final File file;

	/**
	 * The underlying Datalogics PDFL document instance.
	 */
	private final ThreadLocal<Document> documentCache;

	/**
	 * The underlying settings.
	 */
	private final ReportView  settings;

	/**
	 * The task executor.
	 */
	private final Controller source;

	/**
	 * The lock for internal synchronization.
	 */
	private final Object lock;

	/**
	 * Initializes a new {@code PdfDocumentHolder}.
	 * 
	 * @param pdfFile
	 *            The document file.
	 * @param taskSource
	 *            The task executor.
	 * @param settngs
	 *            The underlying settings.
	 */
	PdfDocumentHolder(final File pdfFile,
			final Controller taskSource,
			final ReportView  settngs) {
		this.documentCache = new ThreadLocal<>();
		this.lock = new Object();
		this.file = pdfFile;
		this.source = taskSource;
		this.settings = settngs;
	}

	private void ensureOpen() {

		if (this.documentCache.get() == null) {

			if (this.settings.getOwnerPassword() != null) {

				// owner password is preferred
				this.documentCache.set(
					PdfPageTools.openDocument(
							this.file.getAbsolutePath(),
							this.settings.getOwnerPassword()
					)
				);
			} else {
				this.documentCache.set(
					PdfPageTools.openDocument(
							this.file.getAbsolutePath(),
							this.settings.getUserPassword()
					)
				);
			}
		}

	}

	/**
	 * Internal method that gets the number of pages
	 * reported by the underlying PDFL document
	 * instance.
	 * 
	 * @return The number of pages.
	 */
	Integer getNumPages2() {

		// asserting we are on the source thread
		this.source.ensureOnPoolThread();

		synchronized (this.lock) {

			// ensure open
			this.ensureOpen();

			try {
				return Integer.valueOf(this.documentCache.get().getNumPages());
			} catch (final Exception pdfex) {
				try {
					// close the document
					this.documentCache.get().close();
				} catch (final Exception ex) {}
				this.documentCache.remove();
				this.ensureOpen();
				return Integer.valueOf(this.documentCache.get().getNumPages());
			}
		}

	}

	/**
	 * Internal methog that returns a page instance.
	 * 
	 * @param pNum
	 *            The page number.
	 * @return The page instance.
	 */
	Page getPage2(final int pNum) {

		// asserting we are on the source thread
		this.source.ensureOnPoolThread();

		synchronized (this.lock) {

			// ensure open
			this.ensureOpen();

			try {
					return this.documentCache.get().getPage(pNum);
			} catch (final Exception pdfex) {
				try {
					// close the document
					this.documentCache.get().close();
				} catch (final Exception ex) {}
				this.documentCache.remove();
				this.ensureOpen();
				return this.documentCache.get().getPage(pNum);
			}
		}
	}

	/**
	 * Returns the page count of the underlying document file.
	 * 
	 * @return The page count.
	 * @throws java.util.concurrent.ExecutionException
	 *             if the page count cannot be determined.
	 * @throws java.lang.InterruptedException
	 *             if the caller is interrupted while wiating for the result.
	 */
	int getPageCount() throws ExecutionException, InterruptedException {
		return this.source
				.executeAndGet(new PageCountTask(this))
				.intValue();
	}

	/**
	 * Returns layout infomation of the underlying page.
	 * 
	 * @param index
	 *            The index of the the page in the document.
	 * @return The layout information.
	 */
	Layout getPageInfo(final int index) {
		return this.settings.getPage(index)
				.getRoot();
	}

	/**
	 * Returns the encryption indicator.
	 * 
	 * @return the encryption indicator.
	 */
	boolean isEncrypted() {
		return this.settings.isProtected();
	}

	/**
	 * Checks a given permission.
	 * 
	 * @param perm
	 *            The permission to check.
	 * @return Permission indicator; <code>true</code> = given, <code>false</code> = denied.
	 */
	boolean checkPermission(
			final PermissionRequestOperation perm) {

		// asserting we are on the source thread
		this.source.ensureOnPoolThread();

		synchronized (this.lock) {

			// ensure open
			this.ensureOpen();

			// always with user password
			return this.documentCache.get().permRequest(
				this.settings.getUserPassword(), perm);
		}
	}

}
