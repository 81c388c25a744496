// Stand-in for the host app's JSON helper (com.yy.mobile.util.json.JsonParser), which can't be
// had: it hands on to Gson.
package com.yy.mobile.util.json

import com.google.gson.Gson
import com.google.gson.JsonParseException

object JsonParser {
    private val gson = Gson()

    /** Throws on text that holds no object (Gson gives null for an empty one). */
    fun <T> parseJsonObject(json: String?, clazz: Class<T>): T =
            gson.fromJson(json, clazz) ?: throw JsonParseException("no json object in: $json")

    fun toJson(obj: Any?): String = gson.toJson(obj)
}
