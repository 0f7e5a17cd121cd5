package io.didomi.sdk.common.extension

import io.didomi.sdk.purpose.PurposeCategory
import io.didomi.sdk.purpose.PurposeCategory.Type
import io.didomi.sdk.purpose.PurposeCategory.Type.Category
import io.didomi.sdk.purpose.PurposeCategory.Type.Purpose
import io.didomi.sdk.purpose.PurposeCategory.Type.Unknown

/**
 * Removes invalid or duplicate entries in place and returns a copy. Order matters, because the
 * first declaration of an ID wins.
 */
internal fun MutableList<PurposeCategory>.sanitize(): List<PurposeCategory> {
    val purposeIds = mutableSetOf<String>()
    val categoryIds = mutableSetOf<String>()
    val removedCategories: MutableList<PurposeCategory> = mutableListOf()

    // Iterate through the content of the list to gather all purposes & categories and identify the ones
    // to remove
    forEach { category ->
        val typeAsEnum = category.typeAsEnum
        val valid = typeAsEnum.shouldKeepCategory(
            category = category,
            categoryIds = categoryIds,
            purposeIds = purposeIds
        )

        if (!valid) {
            // Invalid or already declared, remove it
            removedCategories.add(category)
            return@forEach
        }

        if (typeAsEnum == Purpose) {
            purposeIds.add(category.purposeId)
        } else if (typeAsEnum == Category) {
            categoryIds.add(category.id)
        }
        // Children are removed after the loop, because removing them while iterating would throw
        // ConcurrentModificationException.
        val removedChildren: MutableList<PurposeCategory> = mutableListOf()
        category.children.forEach { child ->
            if (child.typeAsEnum.shouldKeepChild(child, purposeIds)) {
                // Recording the child's ID makes any later duplicate, top-level or nested,
                // invalid.
                purposeIds.add(child.purposeId)
            } else {
                removedChildren.add(child)
            }
        }
        category.children.removeAll(removedChildren)

        // A category left with no valid children is dropped, but its ID stays in categoryIds.
        if (category.children.isEmpty()
            && typeAsEnum != Purpose
        ) {
            removedCategories.add(category)
        }
    }

    removeAll(removedCategories)
    return toList()
}

private fun Type.shouldKeepChild(
    category: PurposeCategory,
    purposeIds: MutableSet<String>
) = when (this@shouldKeepChild) {
    Purpose -> {
        // valid if the purpose has not been declared yet
        category.id.isEmpty() && category.purposeId.isNotEmpty() && !purposeIds.contains(category.purposeId)
    }
    Category -> {
        // Categories are not kept as children
        false
    }
    Unknown -> {
        // Never valid
        false
    }
}

/**
 * Purposes carry only purposeId and categories only id, so an entry with both or neither is
 * rejected.
 */
private fun Type.shouldKeepCategory(
    category: PurposeCategory,
    purposeIds: MutableSet<String>,
    categoryIds: MutableSet<String>
) = when (this@shouldKeepCategory) {
    Purpose -> {
        // valid if the purpose has not been declared yet
        category.id.isEmpty() && category.purposeId.isNotEmpty() && !purposeIds.contains(category.purposeId)
    }
    Category -> {
        // valid if the category has not been declared yet
        category.id.isNotEmpty() && category.purposeId.isEmpty() && !categoryIds.contains(category.id)
    }
    Unknown -> {
        // Never valid
        false
    }
}
