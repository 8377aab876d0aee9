/*
 * Receives a call-log entry when background work finishes. If the current call has no number yet,
 * it uses the entry's number to start a lookup. The number is normalized and trimmed, and must be
 * positive and all digits once plus signs are removed. It is then either resolved from the device
 * contacts, stored as the last search and announced, or handed to the search worker with a flag
 * that is true for outgoing calls.
 */
package com.calldorado.receivers;

import android.text.TextUtils;

import java.math.BigInteger;

import com.calldorado.log.DebugLogger;
import com.calldorado.phone.CallLogObject;
import com.calldorado.phone.ThreadWorkListener;
import com.calldorado.receivers.chain.SearchReceiverWorker;
import com.calldorado.search.Search;
import com.calldorado.search.contact.ContactApi;
import com.calldorado.util.TelephonyUtil;

class WorkFinishedListener implements ThreadWorkListener
{
	public final WicForegroundService service;

	public WorkFinishedListener(WicForegroundService service)
	{
		this.service = service;
	}

	// implements com.calldorado.phone.ThreadWorkListener
	@Override
	public final void onThreadWorkFinished(CallLogObject callLogObject)
	{
		DebugLogger.debug("WicForegroundService", "onThreadWorkFinished()");
		if (callLogObject != null)
		{
			String phoneNumber = callLogObject.number;
			DebugLogger.debug("WicForegroundService", "number = " + phoneNumber);
			if (!TextUtils.isEmpty(phoneNumber))
			{
				phoneNumber = TelephonyUtil.trimNumber(TelephonyUtil.normalizeNumber(phoneNumber));
				DebugLogger.debug("WicForegroundService", "number normalized and trimmed = " + phoneNumber);
				// The lookup runs only when the call's number is still empty, so a number already
				// known from the phone state takes precedence over the call log.
				if (!TextUtils.isEmpty(phoneNumber) && TextUtils.isEmpty(service.phoneStateData.getPhoneNumber()))
				{
					String digits = phoneNumber.replace("+", "");
					// Example: "+15550100" leaves digits "15550100", which is positive and
					// accepted. "0000" has signum 0 and is treated as hidden. BigInteger avoids
					// overflow on long numbers.
					if (!digits.isEmpty() && TextUtils.isDigitsOnly(digits)
							&& new BigInteger(digits).signum() == 1)
					{
						DebugLogger.debug("WicForegroundService", "onThreadWorkFinished: Math.signum(Long.valueOf(number) = "
								+ new BigInteger(digits).signum());
						DebugLogger.debug("WicForegroundService", "Doing post-search with " + phoneNumber);
						if (!service.phoneStateData.ready)
						{
							// The number is written back only while phoneStateData is not ready.
							service.phoneStateData.setPhoneNumber2(phoneNumber);
						}

						if (ContactApi.getInstance().getContact(service.context, phoneNumber) != null)
						{
							Search search = Search.fromContact(service.context, phoneNumber, phoneNumber, false);
							service.configs.getCallConfig().setLastSearch(search, "WicForegroundService 3");
							Search.notifySearchReady(service.context);
						}
						else
						{
							SearchReceiverWorker.startSearch(service.context, phoneNumber, !service.phoneStateData.incomingCall);
						}
					}
					else
					{
						DebugLogger.warn("WicForegroundService", "onThreadWorkFinished: number is hidden");
					}
				}
			}
		}
		else
		{
			DebugLogger.debug("WicForegroundService", "onThreadWorkFinished: number invalid!");
		}
	}

}
