/*
 * Runs the wrapped task and prints any RuntimeException or other Error it throws. On
 * OutOfMemoryError it counts a retry and submits itself again to TaskRunner.executor.
 */
package com.privavik;

/**
 * A {@link Runnable} wrapper to retry in case of an uncaught <i>OutOfMemoryError</i>.
 */
final class RetryingTask implements Runnable
{
	private int retries;
	private final Runnable task;
	
	RetryingTask( final int retries, final Runnable task )
	{
		this.retries = retries;
		this.task = task;
	}

	public int getRetries()
	{
		return retries;
	}
	
	@Override
	public void run()
	{
		final boolean p = TaskRunner.taskCounter != 0;
		
		try
		{
			Thread.yield();
			try
			{
				task.run();
				try
				{
					Thread.sleep( 0, 10 );
				}
				catch ( final InterruptedException cause )
				{
					// Restores the interrupt status that sleep cleared when it threw, so code
					// further up can still see it.
					Thread.currentThread().interrupt();
				}
			}
			catch ( final RuntimeException cause )
			{
				cause.printStackTrace();
			}
			catch ( final OutOfMemoryError cause ) 
			{
				// Counts up by one for each OutOfMemoryError, starting from the value passed to
				// the constructor.
				retries++;
				
				boolean r = false;
				
				// Repeats the execute call for as long as it throws OutOfMemoryError. r records
				// that the resubmission went through.
				LOOP: do
				{
					if ( r )
					{
						if ( p ) continue LOOP;
						return;						
					}
					try
					{
						TaskRunner.executor.execute( this );
						r = true;
					}
					catch ( final OutOfMemoryError q ) 
					{
						continue LOOP;
					}					
				} while ( true );
			}
			catch ( final Error cause )
			{
				cause.printStackTrace();
			}
		}
		catch ( final Throwable cause )
		{
			cause.printStackTrace();
		}
	}
}
