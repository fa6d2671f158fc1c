/*
 * Converts an ec4j EditorConfig into the boolean flags of KotlinLineIndentProvider.Settings.
 * Properties from every section whose glob matches a sample Kotlin path are merged, and four
 * ij_kotlin_ keys are read from the result. A null config, or a missing or unrecognised value,
 * leaves the flag false.
 */
package fleet.org.jetbrains.kotlin.idea.formatter.lineIndent

import org.ec4j.core.model.Ec4jPath
import org.ec4j.core.model.EditorConfig
import org.ec4j.core.model.Property

/**
 * Only the exact values "true" and "false" parse. Anything else, such as "TRUE" or a missing
 * property, gives null.
 */
private fun Property?.toBoolean(): Boolean? {
    return when (this?.sourceValue) {
        "true" -> true
        "false" -> false
        else -> null
    }
}

fun EditorConfig?.toKotlinLineIndentSettings(): KotlinLineIndentProvider.Settings {
    if (this == null) return DEFAULT

    // Later matching sections override properties of earlier ones
    val accumulatedProperties = buildMap {
        // Sections such as [*.kt] or [*] match the sample path.
        sections.filter { it.match(KOTLIN_FILE) }.forEach { putAll(it.properties) }
    }

    // For example, ij_kotlin_align_multiline_binary_operation = yes still yields false.
    return KotlinLineIndentProvider.Settings(
        /* alignMultilineMethodBrackets = */
        accumulatedProperties["ij_kotlin_align_multiline_method_brackets"].toBoolean()
            ?: false,
        /* alignMultilineBinaryOperation = */
        accumulatedProperties["ij_kotlin_align_multiline_binary_operation"].toBoolean()
            ?: false,
        /* alignMultilineContinuationIndent = */
        accumulatedProperties["ij_kotlin_continuation_indent_in_elvis"].toBoolean()
            ?: false,
        /* alignMultilineContinuationIndentForExpressionBodies = */
        accumulatedProperties["ij_kotlin_continuation_indent_for_expression_bodies"].toBoolean()
            ?: false,
    )
}

private val DEFAULT = KotlinLineIndentProvider.Settings()
/**
 * Sample Kotlin path tested against each section's glob.
 */
private val KOTLIN_FILE = Ec4jPath.Ec4jPaths.of("foo.kt")

class KotlinLineIndentProvider {
    data class Settings(
        val alignMultilineMethodBrackets: Boolean = false,
        val alignMultilineBinaryOperation: Boolean = false,
        val alignMultilineContinuationIndent: Boolean = false,
        val alignMultilineContinuationIndentForExpressionBodies: Boolean = false,
    )
}
