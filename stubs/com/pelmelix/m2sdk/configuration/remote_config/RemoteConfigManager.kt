/*
 * Stand-in for the measurement SDK's missing remote-configuration manager (outside code): only its construction is
 * called; the remote configuration is not fetched here and the local settings stand.
 */
package com.pelmelix.m2sdk.configuration.remote_config

class RemoteConfigManager
