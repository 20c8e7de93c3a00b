/*
 * Runs one batch of file processing. It posts a status message, then processes every file in
 * parallel through a ReportFileSupplier, which is handed the shared targets map. If that map is
 * non-empty afterwards, its input-to-output pairs become a FileSourceOptions event. When views to
 * close were supplied, their close events are dispatched before the options.
 */
package com.privavik.quablo;

import com.privavik.quablo.messages.Messages;

import java.io.File;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Task that processes a batch of files.
 *
 */
class BatchOpenTask implements Runnable {
	private final FileImportController controller;
	
	private final ProgressPanel progressReport;
	private final List filesToProcess;
	private final RateTracker progressCollector;
	private final Map<File, File> targets;
	private final Layout rotation;
	private final Collection pages;
  private final ReportView[] documentsToClose;

	BatchOpenTask(	FileImportController manager, ProgressPanel report,
	 		List<? extends File> files_,
	 		RateTracker collector, Map<File, File> out, Layout layout, Collection<Integer> pageNumbers,
	 		ReportView[] closable) {
		controller = manager;
		progressReport = report;
		filesToProcess = files_;
		progressCollector = collector;
		targets = out;
		rotation = layout;
		pages = pageNumbers;
		documentsToClose = closable;
	}

	@Override
	public void run() {
		// The status text joins five decoded pieces, two of which are first looked up as message
		// keys; progressReport travels with the event.
		controller.eventBus.dispatchAll(	
			new TextFilterSpec(	
				new StringBuilder(encodedStrings[1])
					.append(Messages.getMessage(encodedStrings[2]))
					.append(encodedStrings[4])
					.append(Messages.getMessage(encodedStrings[0]))
					.append(encodedStrings[3])
					.toString(),
				progressReport)
		);
		
		// The supplier gets this task and the same targets map that is read below, so any output
		// pairs come from the per-file work.
		controller.executor.forEachParallel(	
			filesToProcess, 
			new ReportFileSupplier(this, progressReport, progressCollector, rotation, targets), 
			progressCollector);
		
		// When no file produced an output pair, nothing further is dispatched.
		if (!targets.isEmpty()) {
			String[] afilter = new String[ targets.size() ];
			String[] adirs = new String[ targets.size() ];
			File[] fout = new File[ targets.size() ];
			
			// All three arrays are filled in the map's iteration order, so index i in each
			// describes the same entry. For example, an entry /in/a.pdf to /out/a.csv gives
			// adirs[i] "a.pdf", afilter[i] "/in/a.pdf" and fout[i] the output file.
			int index = 0;
			for (Map.Entry<File, File> entry : targets.entrySet()) {
				adirs[ index ] = entry.getKey().getName();
				afilter[ index ] = entry.getKey().getAbsolutePath();
				fout[ index ] = entry.getValue();
				++index;
			}
			FileSourceOptions options = new FileSourceOptions(fout, adirs);
			// It is a dry run when the listener has no title, and files are included only when no
			// page numbers were given.
			options.setDryRun(controller.listener.getTitle() == null);
			options.setIncludeDirectories(true);
			options.setFilters(afilter);
			options.setRotation(rotation);
			options.setIncludeFiles(pages == null);
			if (documentsToClose!=null) {
				ArrayValue closeValue = new ArrayValue(documentsToClose);
				ItemArrayHolder closeHolder = new ItemArrayHolder(documentsToClose);
				controller.eventBus.dispatchAll(closeValue, closeHolder);
			}
			controller.eventBus.dispatchAll(options);
		}
	}

	static FileImportController _access$0(BatchOpenTask task) {
		return task.controller;
	}
	
    private static char[] decodeChars(String u__) {
        char[] c_0 = u__.toCharArray();
        if (c_0.length == 1) {
            c_0[ 0 ] ^= ((char)80);
        }
        
        return c_0;
    }
    
    private static String decodeString(char[] c__) {
        for (int ly = 0, k3 = c__.length; ly<k3; ++ly)
            c__[ ly ] ^= ((char)((ly%5==0)?67:(ly%5==1)?108:(ly%5==2)?54:(ly%5==3)?97:80));
        return new String(c__).intern();
    }
    
	private static final String[] encodedStrings = new String[]{
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
	};
}
