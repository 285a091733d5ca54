/*
 * Encodes any value by looking up a serializer from its runtime class at encode time; jsonContent
 * uses it so that post bodies of any serializable type can be encoded.
 */
package com.talvoria.app.shared.http

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.serializer

/**
 * 按值的运行时类型查找序列化器，用于把任意 @Serializable 请求对象编码为 JSON
 */
@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
class DynamicLookupSerializer : KSerializer<Any> {
    /**
     * The CONTEXTUAL kind marks that the real structure is chosen per value.
     */
    override val descriptor: SerialDescriptor =
        buildSerialDescriptor("DynamicLookupSerializer", SerialKind.CONTEXTUAL)

    override fun serialize(encoder: Encoder, value: Any) {
        // A contextual serializer registered for the class wins over the class's own serializer;
        // if neither exists, the module lookup throws.
        @Suppress("UNCHECKED_CAST")
        val actual = (encoder.serializersModule.getContextual(value::class)
            ?: encoder.serializersModule.serializer(value.javaClass)) as KSerializer<Any>
        encoder.encodeSerializableValue(actual, value)
    }

    override fun deserialize(decoder: Decoder): Any =
        throw UnsupportedOperationException("DynamicLookupSerializer only encodes")
}
