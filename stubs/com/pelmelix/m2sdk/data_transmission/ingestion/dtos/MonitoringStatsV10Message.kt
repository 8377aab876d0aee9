/*
 * Stand-in for the measurement SDK's missing Wire message of its monitoring payload (outside code; the builder
 * fields SystemResourceStats fills), with its protobuf adapter written as Wire's generated code writes one: the
 * device's storage and memory and the app's memory, int64 fields 1 to 5.
 */
package com.pelmelix.m2sdk.data_transmission.ingestion.dtos

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import okio.ByteString

/**
 * Unlike a message class that Wire generates, this stub does not override equals or hashCode, so
 * two messages with the same field values are not equal here.
 */
class MonitoringStatsV10Message(
    @JvmField val system_available_internal_storage: Long?,
    @JvmField val system_total_internal_storage: Long?,
    @JvmField val system_available_memory: Long?,
    @JvmField val system_current_memory: Long?,
    @JvmField val app_memory: Long?,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<MonitoringStatsV10Message, MonitoringStatsV10Message.Builder>(ADAPTER, unknownFields) {
    private fun fields() = listOf(system_available_internal_storage, system_total_internal_storage, system_available_memory, system_current_memory, app_memory)

    override fun newBuilder() = Builder().also {
        it.system_available_internal_storage = system_available_internal_storage
        it.system_total_internal_storage = system_total_internal_storage
        it.system_available_memory = system_available_memory
        it.system_current_memory = system_current_memory
        it.app_memory = app_memory
        it.addUnknownFields(unknownFields())
    }

    class Builder : Message.Builder<MonitoringStatsV10Message, Builder>() {
        @JvmField var system_available_internal_storage: Long? = null
        @JvmField var system_total_internal_storage: Long? = null
        @JvmField var system_available_memory: Long? = null
        @JvmField var system_current_memory: Long? = null
        @JvmField var app_memory: Long? = null

        override fun build() = MonitoringStatsV10Message(
            system_available_internal_storage, system_total_internal_storage, system_available_memory,
            system_current_memory, app_memory, buildUnknownFields()
        )
    }

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<MonitoringStatsV10Message> =
            object : ProtoAdapter<MonitoringStatsV10Message>(FieldEncoding.LENGTH_DELIMITED, MonitoringStatsV10Message::class.java) {
                override fun encodedSize(value: MonitoringStatsV10Message): Int =
                    value.fields().withIndex().sumOf { (i, f) -> if (f == null) 0 else INT64.encodedSizeWithTag(i + 1, f) } +
                        value.unknownFields().size

                override fun encode(writer: ProtoWriter, value: MonitoringStatsV10Message) {
                    value.fields().forEachIndexed { i, f -> if (f != null) INT64.encodeWithTag(writer, i + 1, f) }
                    writer.writeBytes(value.unknownFields())
                }

                override fun decode(reader: ProtoReader): MonitoringStatsV10Message {
                    val builder = Builder()
                    val token = reader.beginMessage()
                    while (true) {
                        when (reader.nextTag()) {
                            -1 -> break
                            1 -> builder.system_available_internal_storage = INT64.decode(reader)
                            2 -> builder.system_total_internal_storage = INT64.decode(reader)
                            3 -> builder.system_available_memory = INT64.decode(reader)
                            4 -> builder.system_current_memory = INT64.decode(reader)
                            5 -> builder.app_memory = INT64.decode(reader)
                            else -> reader.skip()
                        }
                    }
                    // Unknown tags are skipped and dropped, so a decoded message carries no
                    // unknown fields. Wire's generated decode keeps them through readUnknownField
                    // and endMessageAndGetUnknownFields.
                    reader.endMessage(token)
                    return builder.build()
                }
            }
    }
}
