/*
 * Stand-in for the measurement SDK's missing endpoint and converter kinds (outside code; the cases NetworkFactory
 * names).
 */
package com.pelmelix.m2sdk.network

enum class ApiEndpoint { INGESTION, REMOTE_CONFIG, NDT, WIPE }

enum class ConverterType { WIRE, GSON }
