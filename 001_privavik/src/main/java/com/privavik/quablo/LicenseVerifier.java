/*
 * Runs the startup license check and returns the license key. getLicenseKey first verifies the
 * metadata stamped into a file found in a fixed directory. It then loops through license dialogs
 * until a source reports VALID. handleState maps each state to a dialog, and applyDialogResult
 * turns a dialog's outcome into the next ContentSource. Any failure shows an error dialog or ends
 * the process with status -1. Message and metadata keys are built at class initialization by
 * toChars and decodeChars.
 */
package com.privavik.quablo;

import com.privavik.quablo.labels.Labels;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.Serializable;
import java.io.StringWriter;
import java.text.MessageFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Map;
import java.util.Set;

import javax.swing.JOptionPane;

public final class LicenseVerifier {
	static private final int VERSION_FLAG=1;
	
	// Encoded strings, decoded via static initialization
	private static final String[] strings = {
		decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")),
		decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")),
		decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")),
		decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")),
		decodeChars(toChars(""))
	};

	public static String getLicenseKey(){
		
		// The handler from LogStreams is the starting license pair that resolveLicense wraps and
		// checks.
		KeyValuePair check = LogStreams.getHandler();		
		try {
			checkLicenseFile();
			check = resolveLicense(check);
			// A Position result comes only from the trial branch of handleState, and it turns off
			// update checks.
			UpdateChecker.setUpdateSkipped(check instanceof Position);
			return check.getValue();
		} catch (PrefixedException ex) {			
			// The shown text is a localized prefix followed by the exception message, under a
			// localized title.
			JOptionPane.showMessageDialog(null, Labels.getLabel(strings[0])+ex.getMessage(), Labels.getLabel(strings[1]), JOptionPane.ERROR_MESSAGE);
			System.exit(-1);
		} catch(Exception ex) {
			StringWriter sw = new StringWriter();
			ex.printStackTrace(new PrintWriter(sw));
			// Any other exception also ends the process with status -1.
			System.exit(-1);
		}
		// Not reached in practice, because System.exit does not return; the compiler still needs a
		// return value.
		return null;
	}						

	/**
	 * Checks the stamped metadata of the license file and signals each failed rule as a
	 * PrefixedException, which getLicenseKey reports before exiting.
	 */
	private static void checkLicenseFile() throws PrefixedException {
		try{
			// The same one-name filter selects the metadata to read and the content whose size is
			// checked at the end.
			Set<String> CM_FILTERS = Collections.singleton(strings[4]);
			File jarfile = findLicenseFile();
			if( jarfile==null )
				/* ex */throw new PrefixedException(strings[9]);
			com.privavik.JarStamper stamper = new com.privavik.JarStamper();
			// The metadata comes back as an Object; it is treated as a map whose entry under the
			// filter name is itself a map.
			Object metadata = stamper.readAllMetadata(CM_FILTERS, jarfile);
			Map<?,?> pdmeta = (Map<?,?>)((Map<?,?>)metadata).get(strings[4]);
			if( pdmeta==null ) 
				/* ex */throw new PrefixedException(strings[10]);
			// If this entry is present, it decides the check; otherwise a date entry must be
			// present.
			Serializable lastStampEntry = (Serializable)pdmeta.get(strings[6]);
			if( lastStampEntry!=null ) {
				String newKeyring = lastStampEntry.toString();
				// The entry is first read as a date; text that does not parse is instead treated
				// as a license that LicenseManager must report active.
				Date newKeyringDate = com.privavik.DateStamp.parse(newKeyring);
				if(newKeyringDate!=null){
					// When the entry is a date, the check fails if any license already exists or
					// if the date has passed.
					if(LicenseManager.hasAnyLicense() || newKeyringDate.before(new Date()) ){
						/*ex*/throw new PrefixedException(Labels.getLabel(strings[8]));
					}
				} else {
					if( !LicenseManager.isActiveFor(newKeyring) )
						/* ex */throw new PrefixedException(strings[13]);					
				}
			} else {
				Date newKeyringDate = (Date)pdmeta.get(strings[12]);
				if(newKeyringDate==null)
					/*ex*/throw new PrefixedException(strings[7]);
				// When no stored license exists, the date entry only has to be present.
				com.privavik.TextHandler stored = LicenseManager.findNewestLicense();
				if( stored!=null ){
					// The newest stored license must not be older than the stamped date.
					if( stored.getHandler().getDate().before(newKeyringDate) )
						/*ex*/throw new PrefixedException(strings[5]);
				}
			}
			// The stored size must equal the size computed now for the filtered content.
			Long size = (Long)pdmeta.get(strings[11]); 
			if( stamper.contentSize(CM_FILTERS, jarfile)!=size.longValue() ) 
				/* ex */throw new PrefixedException( strings[14] );		
		}catch (IOException e) {
			// I/O and class-loading errors are rethrown as PrefixedException, so they reach the
			// same error dialog.
			throw new PrefixedException( e.getMessage() );
		}catch (ClassNotFoundException e) {
			throw new PrefixedException( e.getMessage() );	
		}		
	}
	

	/**
	 * Returns the first file in the directory whose name starts with the key prefix, or null when
	 * nothing matches or the directory cannot be listed. listFiles gives no fixed order, so with
	 * several matches the one returned is not fixed.
	 */
	private static File findLicenseFile(){
		File[] files = new File(strings[15]).listFiles();
		if( files!=null )
			for(File file: files) 
				if( file.getName().startsWith(strings[16]) )
					return file;
		return null;
	}
		
	/**
	 * Replaces the source with the next one from handleState until its result is VALID, so the
	 * loop ends only through a dialog outcome that validates. Its layout pair is then returned.
	 */
	private static KeyValuePair resolveLicense(KeyValuePair license){
		ContentSource status = new FileResource(license );
		while( status.getResult()!=com.privavik.Cell2.VALID ) {
			status = handleState(status);
		}
		return status.getLayout();
	}
	

	/**
	 * Applies a license dialog outcome to the current source.
	 */
	static ContentSource applyDialogResult(ContentSource status, NamedSource dialogState){
		switch(dialogState.getBounds()){			
			// Pairs the current key value with the name from the dialog and returns without
			// showing a message.
			case STATE1:{
				return new FileResource(new StringPair(status.getLayout().getValue(), dialogState.getName() ) );
			}
			// Keeps the current source, then shows the error message below.
			case STATE0:
				break;
			// Switches to an API key source, then still shows the error message below.
			case STATE2:					
				status = new FileResource(new ApiKeySource());
				break;
			default:
				throw new EnumException(dialogState.getBounds());
		}
		// {0} is the build name and {1} the dialog's label in the localized message.
		UiHelper.showMessageWithTitle(MessageFormat.format(Labels.getLabel(strings[3]), BuildInfo.getName(), dialogState.getLabel() ), Labels.getLabel(strings[2]), JOptionPane.ERROR_MESSAGE);
		return status;
	}
	
	
	/**
	 * Runs one step of the license state machine and returns the next source. MISSING, EXPIRED and
	 * INVALID open the trial dialog, while UNACTIVATED and ACTIVATION_FAILED open the activation
	 * dialog. VALID never arrives here, because resolveLicense stops first; it falls to the
	 * default case.
	 */
	static ContentSource handleState(ContentSource status){
		Holder<LicenseState> trialResult;
		switch( status.getResult() ){
			// Empty case: it falls through to share the trial-dialog block.
			case MISSING:
				
			case EXPIRED:
			case INVALID:
				{
					Holder<File> fileSelect = new Holder<File>();
					trialResult = new Holder<LicenseState>();
					new TrialDialog(status.getName(), fileSelect, trialResult).waitUntilClosed();
					// A trial is used only when no file was chosen and the trial result is OK; its
					// expiry day and year form a Position.
					if( fileSelect.getValue()==null && trialResult.getValue()==LicenseState.OK){
						status = new FileResource(new Position(LicenseState.OK.getExpireDay(), LicenseState.OK.getExpireYear()) );
					} else {
						// Otherwise the chosen file, which may be null, becomes the next source.
						status = new FileResource(new FileContentSource( fileSelect.getValue()) );
					}
					break;
				}
			// Empty case: it falls through to share the activation block.
			case UNACTIVATED:

			case ACTIVATION_FAILED:
				{
					Holder<NamedSource> dialogResult = new Holder<NamedSource>();
					// The result holder is read right after setVisible returns.
					DialogOwner dialog = new DialogOwner(status.getConfig(), dialogResult);
					dialog.setVisible(true);
					NamedSource dialogState = dialogResult.getValue();					
					// On STATE1, LicenseManager is initialized with the current key value and the
					// entered name before the wait dialog is shown.
					if( dialogState.getBounds()==StatusLevel.STATE1 ){						
						LicenseManager.initialize(status.getLayout().getValue(), dialogState.getName());
						new WaitDialog().setVisible(true);
					}
					status = applyDialogResult( status, dialogState );							
					break;
				}
			default:
				throw new EnumException(status.getResult());
		}
		return status;
	}
		

	/**
	 * Only static members are used, so no instance is created.
	 */
	private LicenseVerifier(){
		super();                                                                                                                              
	}
	/**
	 * Returns the literal's characters; only a one-character input is changed first, by XOR with
	 * 'b'.
	 */
	private static char[] toChars(String string){                                                                                             
		char[] chars = string.toCharArray();                                                                                                  
		if (chars.length == 1) {                                                                                                               
			chars[0]=(char)(chars[0] ^ 'b');                                                                                                      
		}                                                                                                                                     
		return chars;                                                                                                                         
	}                                                                                                                                   
	/**
	 * XORs each character in place with one of five keys chosen by its index mod 5, so index 7
	 * uses the case-2 key; the result is interned.
	 */
	private static String decodeChars(char[] chars) {                                                                                         
		for (int i = 0, l=chars.length; i<l; ++i){                                                                                            
			switch(i%5){                                                                                                                          
				case 0:                                                                                                                               
					chars[i] = (char) (0127 ^ chars[i]); break;                                                                                             
				case 1:                                                                                                                               
					chars[i] = (char) (0104 ^ chars[i]); break;                                                                                             
				case 2:                                                                                                                               
					chars[i] = (char) (037 ^ chars[i]); break;                                                                                             
				case 3:                                                                                                                               
					chars[i] = (char) (064 ^ chars[i]); break;                                                                                             
				default:                                                                                                                              
					chars[i] = (char) (0142 ^ chars[i]);                                                                                                    
				}                                                                                                                                     
		}                                                                                                                                     
		return new String(chars).intern();                                                                                                    
	}                                                                                                                                   
}
