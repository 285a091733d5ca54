/*
 * Helpers for converting bytes, objects and strings: hex and Base64 encoding, turning serializable
 * values into Ktor Parameters or string maps through defaultJson, rewriting request URLs onto a
 * product address, checking email and phone formats, and parsing user names and dates.
 * withProductAddress reads the address from CompanyDao and runs a suspend block only when that
 * address is present.
 */
package com.talvoria.app.shared

import com.talvoria.app.shared.dao.CompanyDao
import com.talvoria.app.shared.http.DynamicLookupSerializer
import io.ktor.http.Parameters
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.serializer

/**
 * Each byte is written in lowercase base 16 and padded to two digits, so 0x0A becomes "0a".
 */
fun UByteArray.toHexString() = joinToString(separator = "") {
  it.toString(16).padStart(2, '0')
}

fun ByteArray.toHexString() = this.asUByteArray().toHexString()

fun ByteArray.toBase64(): String = toBase64(this)

fun String.toMD5() = md5(this)

fun String.toBase64() = toByteArray().toBase64()

fun String.fromBase64() = fromBase64(this)

/**
 * Empty input gives an empty array; otherwise each pair of digits becomes one byte, so "0aff"
 * gives [10, -1] because toByte wraps 255.
 */
fun String.fromHexString(): ByteArray = if (this.isEmpty()) toByteArray() else {
  this.chunked(2).map { it.toInt(16).toByte() }.toByteArray()
}

fun toParameters(input: Any): Parameters {
  // Strings are appended without JSON quotes, while nested objects and arrays are appended as
  // their JSON text.
  val string = defaultJson.encodeToJsonElement(DynamicLookupSerializer(), input).jsonObject
  return Parameters.build {
    string.keys.forEach { key ->
      val value = string[key]
      if (value != null) {
        when (value) {
          is JsonPrimitive -> {
            append(key, value.content)
          }

          else -> {
            append(key, value.toString())
          }
        }
      }
    }
  }
}

fun JsonObject.getValueWithKey(key: String): String {
  // A missing key yields null, which falls to the else branch and returns the text "null".
  return when (val value = this[key]) {
    is JsonPrimitive -> {
      value.content
    }

    else -> value.toString()
  }
}

inline fun <reified T> T.toMutableMap(): MutableMap<String, String> {
  val jsonObject = defaultJson.encodeToJsonElement(serializer<T>(), this).jsonObject
  // LinkedHashMap keeps the serialized field order.
  val map = LinkedHashMap<String, String>()
  jsonObject.keys.forEach { key ->
    val value = jsonObject[key]
    if (value != null) {
      map[key] = defaultJson.decodeFromJsonElement<String>(value)
    }
  }
  return map
}

// Replaces an IP-based host (optional port and "/rest") with the product address.
fun String.toProductAddress(productAddress: String): String {
  return if (this.startsWith("http")) {
    this.replace("http[s]?:\\/\\/\\d+\\.\\d+\\.\\d+\\.\\d+(:\\d+)?(/rest)?".toRegex(), "$productAddress/rest")
  } else {
    "$productAddress/rest${if (this.startsWith("/")) "" else "/"}${this}"
  }
}

fun String.checkFilePath(): String {
  return if (this.startsWith("file://")) {
    this.replaceFirst("file://", "")
  } else this
}

inline fun <reified T> decodeString(data: String): T = defaultJson.decodeFromString(serializer<T>(), data)

inline fun <reified T> T.encodeToString(): String = defaultJson.encodeToString(serializer<T>(), this)

fun String?.checkEmail(): Boolean {
  return if (this.isNullOrEmpty()) false else {
    val regex = "^[a-zA-Z0-9_.-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)*\\.[a-zA-Z0-9]{2,6}$".toRegex()
    regex.matches(this)
  }
}

fun String?.checkPhone(): Boolean {
  return if (this.isNullOrEmpty()) false else {
    val regex = "^1\\d{10}$".toRegex()
    regex.matches(this)
  }
}

fun String.getUserName(): String {
  // For example, "Alice_01/dev" loses "/dev", then "_01", and returns "alice".
  var user = this
  if (user.contains("/")) {
    val index = user.lastIndexOf('/')
    user = user.substring(0, index)
  }
  if (user.contains("_")) {
    val index = user.lastIndexOf('_')
    user = user.substring(0, index)
  }
  return user.lowercase()
}

fun String.getGroupOwnerName(): String {
  return if (this.contains("-")) {
    val index = this.indexOf('-')
    this.substring(0, index)
  } else {
    this
  }
}

fun String.getDateTime(): Long {
  // A dash marks a formatted date; otherwise the text is read as milliseconds and divided down to
  // seconds, and non-numeric text throws.
  return if (this.contains("-")) {
    parseDate(this, "yyyy-MM-dd HH:mm:ss")
  } else {
    this.toLong() / 1000
  }
}

fun String.formatDate(): String {
  return if (!this.contains("-")) {
    dateFormat(this.toLong() / 1000)
  } else {
    this
  }
}

suspend fun <T> withProductAddress(companyDao: CompanyDao, block: suspend (productAddress: String) -> StatusOr<T>): StatusOr<T> {
  val productAddress = companyDao.getProductAddress()
  // A null or empty address returns NOT_FOUND without calling block.
  return if (productAddress.isNullOrEmpty()) {
    StatusOr.Error("服务器地址不存在", Failure.NOT_FOUND)
  } else {
    block(productAddress)
  }
}
