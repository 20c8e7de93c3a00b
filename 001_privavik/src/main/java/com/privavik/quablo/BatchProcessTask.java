/*
 * Runs one batch pass over the controller's items: each is fed to the rate tracker, shown through
 * the exporter and, when its status is EXIST, wrapped and pushed to every per-page file handler.
 * Items without content are listed in a notice afterwards, and per-item exceptions are recorded
 * rather than ending the loop. Handlers are then saved and, if asked, their files collected. The
 * finally block posts a BatchResult and a CompletionEvent to the report dispatcher and resets the
 * tracker, even when the run ends early or throws.
 */
package com.privavik.quablo;

import com.privavik.quablo.labels.Labels;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class BatchProcessTask extends ControllerTask
{
	/** the session */
	private final RateTracker<ProjectFile> session;

	/** dispatcher to which to post the report */
	private final Controller2 reportWriter;

	/** specified whether to collect files */
	private final boolean collectFiles;

	/** the collected files */
	private List<File> collectedFiles;

	/** the context */
	private final ValueRule context;

	/**
	 * initializes the task
	 *
	 * @param controller   the controller to which the task belongs
	 * @param reportWriter the event dispatcher to use for report writing
	 */
	public BatchProcessTask(FileImportController controller, Controller2 reportWriter, boolean collectFiles, RateTracker<ProjectFile> tracker, ValueRule context)
	{
		super(controller);
		this.reportWriter = reportWriter;
		this.collectFiles = collectFiles;
		this.session = tracker;
		this.context = context;
	}

	@Override
	/**
	 * run the operation
	 */
	public void run()
	{
		NamedSet files = getController().getItems();

		// An empty item set skips everything below, including the finally block, so no result is
		// posted and the tracker is not touched.
		if (files.count() > 0)
		{
			ErrorCollector errorCollector = new ErrorCollector();
			List<String> unprocessedDocuments = new ArrayList<>();
			try
			{
				session.finish();
				session.begin();

				Map<PdfWorkspace, FileOperations> handlers = getController().getHandlersByPage();
				for (FileOperations fh : handlers.values())
				{
					// Each handler receives the batch size under the item set's name before any
					// item is handled.
					fh.setIntProperty(files.getName(), files.count());
				}

				for (ProjectFile projectFile : files)
				{
					session.process(projectFile);

					if (getController().hasContent(projectFile))
					{
						try
						{
							getController().getExporter().showPage(projectFile, true);
							if (projectFile.getStatus() == FileStatus.EXIST)
							{
								ReportView rootNode;
								if (projectFile.getRoot() == null)
								{
									rootNode = getController().getKey(projectFile);
								}
								else
								{
									rootNode = new EmptyLayer(0, projectFile);
								}
								
								DocumentWrapper newNode = new DocumentWrapper(rootNode, context);
								for (FileOperations fh : handlers.values())
								{
									fh.removeItem(newNode);
									if (getController().isDirty())
									{
										fh.setProperty(getController().getSourcePath(), getController().getOutputDir());
									}
									fh.updateItem(newNode);
									fh.addItem(newNode);
								}
							}

							// A true check ends the loop early; the handlers are still saved
							// below.
							if (session.check())
							{
								break;
							}

							continue;
						} catch (Exception aex)
						{
							// A failing item is recorded by name and skipped, so it is not also
							// listed as unprocessed.
							errorCollector.add(projectFile.getName(), aex);
							continue;
						}
					}
					// Reached only by items for which hasContent is false.
					unprocessedDocuments.add(projectFile.getName());
				}
				for (FileOperations fh : handlers.values())
				{
					fh.save();
				}

				if (collectFiles)
				{
					// When collectFiles is false the field keeps its earlier value, null on a
					// first run, and that is what setFiles receives.
					this.collectedFiles = new ArrayList<>();
					// retrieve all the files
					for (FileOperations fh : handlers.values())
					{
						for (File file : fh.listFiles())
						{
							this.collectedFiles.add(file);
						}
					}
				}

				if (!unprocessedDocuments.isEmpty())
				{
					StringBuilder message = new StringBuilder(Labels.getLabel(encodedStrings[2]));
					message.append(encodedStrings[0]);
					for (String docName : unprocessedDocuments)
					{
						message.append(docName).append("\n");
					}
					message.append("\n").append(Labels.getLabel(encodedStrings[1]));
					UiHelper.runInBackground(message.toString());
				}
			}
			finally
			{
				// Runs even when the try block throws; that exception still propagates after the
				// result is posted and the tracker reset.
				String description = getController().describeResult(errorCollector);
				BatchResult batchResult = new BatchResult(errorCollector, description, false);
				batchResult.setFiles(collectedFiles);
				reportWriter.postAll(batchResult, new CompletionEvent(description));
				session.reset();
			}
		}
	}

	private static final String[] encodedStrings = {
			decodeString(decodeChars("")),
			decodeString(decodeChars("")),
			decodeString(decodeChars(""))
	};

	private static char[] decodeChars(String encodedString)
	{
		char[] encodedData = encodedString.toCharArray();
		if (encodedData.length == 1)
		{
			encodedData[0] = (char) (encodedData[0] ^ (char) (10));
		}
		return encodedData;
	}

	private static String decodeString(final char[] encodedData)
	{
		// Each char is XORed in place with a key chosen by its index modulo 5; index 7, for
		// example, uses the case 2 key.
		for (int i = 0, encodedDataLength = encodedData.length; i < encodedDataLength; i++)
		{
			int key;
			switch (i % 5)
			{
				case 0:
					key = 109;
					break;
				case 1:
					key = 48;
					break;
				case 2:
					key = 84;
					break;
				case 3:
					key = 78;
					break;
				default:
					key = 10;
			}
			encodedData[i] ^= key;
		}
		return new String(encodedData).intern();
	}
}
