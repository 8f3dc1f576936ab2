@file:JvmName("Utils")

package common

import java.util.Locale

/**
 * A byte count as text: "512B", "1.50KB", "2.25MB" or "1.02GB".
 */
fun formatSize(size: Long): String {
    if (size < 1024) {
        return "${size}B"
    }
    val kb = size / 1024.0
    if (kb < 1024) {
        return String.format(Locale.US, "%.2fKB", kb)
    }
    val mb = kb / 1024
    if (mb < 1024) {
        return String.format(Locale.US, "%.2fMB", mb)
    }
    return String.format(Locale.US, "%.2fGB", mb / 1024)
}
