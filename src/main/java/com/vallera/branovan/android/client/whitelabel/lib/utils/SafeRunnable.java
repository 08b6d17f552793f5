/*
 * Runs the wrapped Runnable, doing nothing when it is null, and logs then swallows
 * IndexOutOfBoundsException and NullPointerException. Any other exception still reaches the
 * caller.
 */
package com.vallera.branovan.android.client.whitelabel.lib.utils;

import logging.LogHolder;

// Wraps a runnable object and suppresses IndexOutOfBoundsException and NullPointerException thrown by it
public final class SafeRunnable implements Runnable
{
	public final Runnable wrappedRunnable;

	public SafeRunnable(Runnable wrappedRunnable)
	{
		this.wrappedRunnable = wrappedRunnable;
	}

	@Override
	public void run()
	{
		try
		{
			if (this.wrappedRunnable != null)
			{
				wrappedRunnable.run();
			}
		} catch (IndexOutOfBoundsException e)
		{
			LogHolder.logger.error(e, "Suppressed IndexOutOfBoundsException in wrapped runnable");
		} catch (NullPointerException e)
		{
			LogHolder.logger.error(e, "Suppressed NullPointerException in wrapped runnable");
		}
	}
}
