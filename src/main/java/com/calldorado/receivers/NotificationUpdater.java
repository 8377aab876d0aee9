/*
 * A delayed task that showNotification posts. While the service is not finished and its
 * notification still shows the translated searching text, it rebuilds the notification from an
 * empty search, and that rebuild posts the next check.
 */
package com.calldorado.receivers;

import com.calldorado.log.DebugLogger;
import com.calldorado.search.Search;
import com.calldorado.translations.Translations;

class NotificationUpdater implements Runnable
{
	public final WicForegroundService service;

	public NotificationUpdater(WicForegroundService service)
	{
		this.service = service;
	}

	@Override
	public final void run()
	{
		if (service.application != null
				&& service.lastDisplayedName != null
				&& service.lastDisplayedName.equals(Translations.getInstance(service.context).searchingText)
				&& !service.serviceFinished)
		{
			DebugLogger.debug("WicForegroundService", "run: updating notification");
			service.showNotification(Search.createEmpty());
		}
	}
}
