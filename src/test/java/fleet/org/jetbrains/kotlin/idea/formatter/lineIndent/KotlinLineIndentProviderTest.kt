/*
 * Tests the mapping of editorconfig text to four Kotlin line-indent flags: which sections apply,
 * which later entry wins, and which values count as true.
 */
package fleet.org.jetbrains.kotlin.idea.formatter.lineIndent

import org.ec4j.core.EditorConfigLoader
import org.ec4j.core.Resource
import kotlin.test.Test
import kotlin.test.assertEquals

class KotlinLineIndentProviderTest {
    /**
     * Parses the text as an in-memory .editorconfig resource, then maps it to Settings.
     */
    private fun read(text: String) =
        EditorConfigLoader.default_().load(Resource.Resources.ofString(".editorconfig", text))
            .toKotlinLineIndentSettings()

    /**
     * Ordered like the Settings components; tests prefix each with ij_kotlin_.
     */
    private val keys = listOf(
        "align_multiline_method_brackets",
        "align_multiline_binary_operation",
        "continuation_indent_in_elvis",
        "continuation_indent_for_expression_bodies",
    )

    @Test
    fun readsKotlinSectionsInOrder() {
        val text = "[*]\nij_kotlin_${keys[0]} = true\nij_kotlin_${keys[1]} = true\n" +
            "[*.kt]\nij_kotlin_${keys[1]} = false\nij_kotlin_${keys[3]} = true\n" +
            "[*.java]\nij_kotlin_${keys[2]} = true\nij_kotlin_${keys[0]} = false\n"
        // [*.kt] overrides [*], while [*.java] is ignored, so key 2 stays false and key 0 stays
        // true.
        assertEquals(KotlinLineIndentProvider.Settings(true, false, false, true), read(text))
    }

    @Test
    fun eachKeySetsItsOwnSetting() {
        keys.forEachIndexed { i, key ->
            val s = read("[*]\nij_kotlin_$key = true\n")
            // For i = 2 this expects [false, false, true, false].
            assertEquals(keys.indices.map { it == i }, listOf(s.component1(), s.component2(), s.component3(), s.component4()))
        }
    }

    @Test
    fun nullConfigAndInexactValuesKeepFalse() {
        assertEquals(KotlinLineIndentProvider.Settings(), null.toKotlinLineIndentSettings())
        // TRUE in [*.kt] replaces the earlier true yet reads as false, as does yes.
        val text = "[*]\nij_kotlin_${keys[0]} = true\n[*.kt]\nij_kotlin_${keys[0]} = TRUE\nij_kotlin_${keys[1]} = yes\n"
        assertEquals(KotlinLineIndentProvider.Settings(), read(text))
    }
}
