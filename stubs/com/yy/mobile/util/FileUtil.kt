// Stand-in for the host app's file helper (com.yy.mobile.util.FileUtil), which can't be had:
// only the calls this module makes, doing real file work.
package com.yy.mobile.util

import java.io.File
import java.io.FileOutputStream

object FileUtil {
    fun delete(file: File): Boolean = file.delete()

    fun createNewFile(path: String): Boolean {
        val file = File(path)
        file.parentFile?.mkdirs()
        return file.createNewFile()
    }

    /** Writes [bytes] to [file], appending when [append] is set; [flush] forces them to disk. */
    fun writeBytesToFile(file: File, bytes: ByteArray, append: Boolean, flush: Boolean) {
        FileOutputStream(file, append).use { out ->
            out.write(bytes)
            if (flush) out.fd.sync()
        }
    }
}
