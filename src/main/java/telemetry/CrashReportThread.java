/*
 * Runs one crash report submission on its own thread named "POST CrashReport". run() passes every
 * stored argument, plus false, to owner.e and keeps the returned boolean in result, which stays
 * false until that call returns.
 */
package telemetry;

import telemetry.j_2;

public final class CrashReportThread extends Thread
{
	public final j_2 owner;
	public final s3.k_2 crashReport;
	public final q3.e_2 settings;
	public final int reportType;
	public final boolean silent;
	public final long startTime;
	public final long endTime;
	public boolean result = false;

	public CrashReportThread(j_2 owner, s3.k_2 crashReport, q3.e_2 settings, int reportType, boolean silent, long startTime, long endTime)
	{
		this.owner = owner;
		this.crashReport = crashReport;
		this.settings = settings;
		this.reportType = reportType;
		this.silent = silent;
		this.startTime = startTime;
		this.endTime = endTime;
		setName("POST CrashReport");
	}

	@Override
	public final void run()
	{
		this.result = this.owner.e(this.crashReport, this.settings, this.reportType, this.silent, this.startTime, this.endTime, false);
	}
}
