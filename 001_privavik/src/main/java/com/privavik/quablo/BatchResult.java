package com.privavik.quablo;

import java.io.File;
import java.util.List;
import java.util.Set;

/**
 * container for batch processing and optional selection of output files
 */
public final class BatchResult extends ApplicationEvent<ErrorCollector>
{
	/** list of files */
	private List<File> files;

	/** the file filter options */
	private ResultTable options = new ResultTable();

	/** specifies whether the processing was recursive */
	private final boolean recursive;

	/** a nullable selection of files */
	private Set<ReportView> selection;

	/**
	 * initializes the result
	 *
	 * @param payload  the batch processing result
	 * @param message  the text string
	 * @param selected specifies whether the selection operation was invoked
	 */
	public BatchResult(final ErrorCollector payload, final String message, final boolean selected)
	{
		super(payload, message);
		this.recursive = selected;
	}

	/**
	 * @return the selected files
	 */
	public Set<ReportView> getSelection()
	{
		return selection;
	}

	/**
	 * @return the files that were batch-processed (null if not collected)
	 */
	public List<File> getFiles()
	{
		return files;
	}

	/**
	 * @return the options to set
	 */
	public ResultTable getOptions()
	{
		return options;
	}

	/**
	 * @return true if the processing was recursive
	 */
	public boolean getRecursive()
	{
		return recursive;
	}

	/**
	 * sets the collected files
	 *
	 * @param files the files to collect
	 */
	public void setFiles(final List<File> files)
	{
		this.files = files;
	}

	/**
	 * sets the options
	 *
	 * @param localOptions the options to set
	 */
	public void setOptions(ResultTable localOptions)
	{
		this.options = localOptions;
	}

	/**
	 * sets the selection
	 *
	 * @param list the selection to set
	 */
	public void setSelection(final Set<ReportView> list)
	{
		this.selection = list;
	}
}
