// Stand-in for IronSource's error report: its message only.
package com.ironsource.mediationsdk.logger;

public class IronSourceError
{
	private final String mMessage;

	public IronSourceError(String message) { mMessage = message; }

	public String getErrorMessage() { return mMessage; }
}
