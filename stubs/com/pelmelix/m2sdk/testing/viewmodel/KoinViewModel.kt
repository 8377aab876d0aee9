/*
 * Stand-in for the measurement SDK's missing testing view model (outside code; only its construction is called).
 */
package com.pelmelix.m2sdk.testing.viewmodel

class KoinViewModel
