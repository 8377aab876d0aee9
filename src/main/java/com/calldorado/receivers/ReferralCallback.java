/*
 * Passed to the referral fetch in onCallStarted. When the fetch reports done, it runs the
 * permission check on the service's context.
 */
package com.calldorado.receivers;

import com.calldorado.permissions.CalldoradoPermissionHandler;
import com.calldorado.util.CampaignUtil;

class ReferralCallback implements CampaignUtil.ReferralListener
{
	public final WicForegroundService service;

	public ReferralCallback(WicForegroundService service)
	{
		this.service = service;
	}

	@Override
	public final void onReferralDone()
	{
		CalldoradoPermissionHandler.checkPermissions(service.context, "WicForegroundService");
	}
}
