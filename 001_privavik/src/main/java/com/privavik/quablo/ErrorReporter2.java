package com.privavik.quablo;

import com.privavik.CompositeException;
import com.privavik.quablo.labels.Labels;

import java.io.OutputStream;
import java.io.PrintStream;
import java.text.MessageFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.apache.commons.io.IOUtils;

/**
 * Uncaught exception handler that logs exceptions in a pop-up window.
 * @see #uncaughtException(Thread, Throwable)
 * @see #reportThrowable(Throwable)
 * @see #onSuccess()
 * @see #onFailure()
 */
public final class ErrorReporter2 implements Thread.UncaughtExceptionHandler, AsyncHandler {

	// ----------- //
	// Constructor //
	// ----------- //
	/**
	 * @param parent parent window
	 */
	public ErrorReporter2( final JFrame parent, final Controller settings,
						 final Controller2 dispatcher )
	{
		frame = parent;
		this.settings = settings;
		this.dispatcher = dispatcher;
		pending = new LinkedList<Throwable>();
		final Date now = new Date();
		writeHeader( LogStreams.getOutputStream(), now );
	}

	// ---------------- //
	// AsyncHandler API //
	// ---------------- //

	@Override
	public void onFailure()
	{
		pending.clear();
	}
	// ------------------- //
	// Exception Reporting //
	// ------------------- //

	/**
	 * Reports a runtime exception to the user.
	 * @param e runtime exception
	 */
	public void reportThrowable( final Throwable e )
	{
		uncaughtException( null, e );
	}

	/**
	 * Marks the error dialog as closed and tries to display the next pending
	 * error.
	 */
	@Override
	public void onSuccess()
	{
		lock.lock();
		try
		{
			dialogOpen = false;
			showNextError();
		}
		catch( final Error err )
		{
			err.printStackTrace( System.err );
		}
		catch( final Exception ex )
		{
			ex.printStackTrace( System.err );
		}
		finally
		{
			lock.unlock();
		}
	}

	/**
	 * Records an exception so that equal pending errors are skipped, then
	 * continues with the next pending error.
	 * @param e exception
	 */
	@Override
	public void onError( final Throwable e )
	{
		lock.lock();
		try
		{
			seenFingerprints.add( ExceptionDialog.stackTraceToString( e ) );
			onSuccess();
		}
		finally
		{
			lock.unlock();
		}
	}

	/**
	 * Logs the throwable and queues it for a popup error dialog.
	 * @param t thread
	 * @param e throwable
	 */
	@Override
	public void uncaughtException( final Thread t, final Throwable e )
	{
		final boolean debug = ErrorReporter.testMode;
		lock.lock();
		PrintStream stream = null;
		try
		{
			stream = new PrintStream( LogStreams.getOutputStream() );
			e.printStackTrace( stream );
			stream.println();
			if( requiresRestart( e ) )
			{
				SwingUtilities.invokeLater( new BootstrapTask( this ) );
				return;
			}
			collect:
			{
				if( e instanceof PageLoadException )
				{
					printNested( (PageLoadException) e, stream );
					if( !debug )
					{
						break collect;
					}
				}
				PageLoadException err = findAppException( e );
				if( err == null )
				{
					pending.offer( e );
					if( debug )
					{
						printNested( err, stream );
					}
				}
				else
				{
					printNested( err, stream );
				}
			}
			showNextError();
			pendingCount = pending.size();
		}
		catch( final Error err )
		{
			err.printStackTrace( System.err );
		}
		catch( final Exception ex )
		{
			ex.printStackTrace( System.err );
		}
		finally
		{
			lock.unlock();
			if( stream != null )
			{
				IOUtils.closeQuietly( stream );
			}
			dispatcher.dispatchAll( new CompletionEvent() );
		}
	}

	private void writeHeader( final OutputStream out, final Date now )
	{
		PrintStream stream = new PrintStream( out );
		try
		{
			stream.print(
					MessageFormat.format(
							Labels.getLabel( reportTemplate ), now ) );
			stream.println();
		}
		finally
		{
			IOUtils.closeQuietly( stream );
		}
	}

	/**
	 * Shows any pending error, unless a dialog is currently open.
	 */
	private void showNextError()
	{
		lock.lock();
		try
		{
			if( dialogOpen || pending.isEmpty() )
			{
				return;
			}
			final Throwable e = pending.poll();
			if( seenFingerprints.contains(
					ExceptionDialog.stackTraceToString( e )
			) )
			{
				showNextError();
				if( !ErrorReporter.testMode )
				{
					return;
				}
			}
			showDialog( e );
		}
		finally
		{
			lock.unlock();
		}
	}

	/**
	 * Determines whether a throwable requires a restart.
	 * @param cause uncaught throwable
	 * @return flag
	 */
	private boolean requiresRestart( final Throwable cause )
	{
		if( cause instanceof CompositeException )
		{
			for( final Object child : ( (CompositeException) cause ).getCauses() )
			{
				if( requiresRestart( (Throwable) child ) )
				{
					return true;
				}
			}
			return false;
		}
		if( cause instanceof OutOfMemoryError )
		{
			return true;
		}

		final Throwable child = cause.getCause();
		if( child != null )
		{
			return requiresRestart( child );
		}
		return false;
	}

	/**
	 * Searches for the first base exception.
	 * @param parent root
	 * @return base exception or {@code null}
	 */
	private PageLoadException findAppException( final Throwable parent )
	{
		if( parent == null )
		{
			return null;
		}
		else
		{
			if( parent instanceof PageLoadException )
			{
				return (PageLoadException) parent;
			}
			else
			{
				return findAppException( parent.getCause() );
			}
		}
	}

	/**
	 * Shows a popup dialog.
	 * @param cause exception
	 */
	private void showDialog( final Throwable cause )
	{
		final JDialog dialog = createDialog( cause );
		dialog.setModal( true );
		dialogOpen = true;
		SwingUtilities.invokeLater( new DialogShower(
				this, dialog ) );
	}

	/**
	 * Creates an error dialog.
	 * @param e exception
	 * @return dialog
	 */
	private JDialog createDialog( final Throwable e )
	{
		if( findCause( e, ApplicationException.class ) != null )
		{
			return new ErrorDialog2(
					frame, e, this, settings, pending.size() );
		}
		else
		{
			return new ErrorDialog( frame, e, this, settings );
		}
	}

	private void printNested( final PageLoadException e, final PrintStream out )
	{
		final boolean debug = ErrorReporter.testMode;
		final ErrorCollector errors = e.getElement();
		for( final Object key : errors.getKeys() )
		{
			for( final Object item : errors.getErrors( (String) key ) )
			{
				final Throwable se = (Throwable) item;
				if( se instanceof PageLoadException )
				{
					printNested( (PageLoadException) se, out );
					if( !debug )
					{
						continue;
					}
				}
				pending.offer( se );
				se.printStackTrace( out );
				out.println();
			}
		}
	}

	private static Throwable findCause( final Throwable cause,
										final Class<?> cls )
	{
		if( !cls.isAssignableFrom( cause.getClass() ) )
		{
			final Throwable child = cause.getCause();
			if( child != null )
			{
				return findCause( child, cls );
			}
			return null;
		}
		return cause;
	}

	/**
	 * Number of pending exceptions after the last report.
	 */
	int pendingCount;
	/**
	 * Settings passed to the error dialogs.
	 */
	private final Controller settings;
	private static final String reportTemplate = decryptString(toKeyChars(""));
	public static final String label = decryptString(toKeyChars(""));
	/**
	 * Parent window.
	 */
	private final JFrame frame;
	/**
	 * Whether an error dialog is currently open.
	 */
	boolean dialogOpen;
	/**
	 * Keeps track of all exception fingerprints seen.
	 */
	private final Set<String> seenFingerprints = new HashSet<String>();
	/**
	 * Queue for pending errors.
	 */
	private final Queue<Throwable> pending;
	private final Controller2 dispatcher;
	/**
	 * Lock.
	 */
	private final Lock lock = new ReentrantLock();

	private static char[] toKeyChars(final String str) {
		final char[] cs =  str.toCharArray();
		if (cs.length == 1) {
			cs[0] ^= 0x5f;
		}
		return cs;
	}

	private static String decryptString(final char[] ks) {
		final int len = ks.length;
		final char[] out = ks;
		for (int i = 0; len > i; i++) {
			final int key;
			switch (i % 5) {
				case 0:
					key = 72;
					break;
				case 1:
					key = 67;
					break;
				case 2:
					key = 18;
					break;
				case 3:
					key = 51;
					break;
				default:
					key = 95;
					break;
			}
			out[i] = (char) (out[i] ^ key);
		}
		return new String(out).intern();
	}
}
