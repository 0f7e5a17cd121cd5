// Stand-in for the consent SDK's purpose category model.
package io.didomi.sdk.purpose

class PurposeCategory(
    val typeAsEnum: Type,
    val id: String = "",
    val purposeId: String = "",
    val children: MutableList<PurposeCategory> = mutableListOf()
) {
    enum class Type { Purpose, Category, Unknown }
}
