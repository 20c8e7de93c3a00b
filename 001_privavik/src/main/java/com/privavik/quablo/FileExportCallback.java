/*
 * Handles each file of a batch: it converts the file through the helper and listener of the
 * enclosing BatchOpenTask and records the target in the map under its source file. An IOException,
 * or a null result while the progress panel is not ready, shows an error dialog. When the batch
 * ends, the rate tracker is reset and a CompletionEvent goes out on the task's event bus.
 */
package com.privavik.quablo;

import com.privavik.quablo.labels.Labels;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import javax.swing.JOptionPane;

class FileExportCallback implements ValueListener<File> {
	
	final ReportFileSupplier supplier;
	private final ProgressPanel progressReport;
	private final RateTracker progressCollector;
	private final Layout rotation;
	private final Map targets;

	FileExportCallback(ReportFileSupplier supplier, ProgressPanel progressReport,
			RateTracker progressCollector, Layout rotation,
			Map targets) {
		this.supplier = supplier;
		this.progressReport = progressReport;
		this.progressCollector = progressCollector;
		this.rotation = rotation;
		this.targets = targets;
	}

	
	@Override
	public void accept(File file) {
		try {
			File targetFile = BatchOpenTask._access$0(supplier.outer).helper.convertFile(BatchOpenTask._access$0(supplier.outer).listener,
					file, progressReport, progressCollector, rotation);
			// Once isReady returns true, the result is neither recorded nor reported, even when it
			// is null.
			if (!progressReport.isReady()) {
				if (targetFile == null) {
					showError(null);
				} else {
					targets.put(file, targetFile);
				}
			}
		} catch (IOException e1) {
			showError(e1);
		}
	}


	@Override
	public void begin() {		
	}


	@Override
	public void end() {
		progressCollector.reset();
		BatchOpenTask._access$0(supplier.outer).eventBus.postAll(new CompletionEvent());
	}

	private void showError(Exception e1) {
		JOptionPane.showMessageDialog(UiHelper.getMainFrame(), Labels
				.getLabel(labels[1]), Labels.getLabel(labels[0]),
				JOptionPane.ERROR_MESSAGE);
		
	}
	

	private final static String[] labels = {
			decode(toChars("")),
			decode(toChars("")) };
	
	private static char[] toChars(String indexed) {
		char[] chars = indexed.toCharArray();
		if (chars.length == 1) {
			chars[0] ^= 0x38;
		}
		return chars;
	}

	/**
	 * Together with toChars, builds each label by XOR-ing every char in place with a mask chosen
	 * by its index modulo 5. The passed array is overwritten and the interned string is returned.
	 */
	private static String decode(final char[] encoded) {
		final char[] buff = encoded;
		for (int i = 0, m = buff.length; i < m; i++) {
			char previous = buff[i];
			int mask = 0;
			switch (i % 5) {
			case 0:
				mask = 0x26;
				break;
			case 1:
				mask = 0x51;
				break;
			case 2:
				mask = 0x63;
				break;
			case 3:
				mask = 0x4c;
				break;
			default:
				mask = 0x38;
			}
			buff[i] = (char) (previous ^ mask);
		}
		return new String(buff).intern();
	}
}
