/*
 * A mutable record of four strings, all defaulting to empty, whose equality and hash code depend
 * only on name and router.
 */
package com.calverex.industry.devkit.bean

class ModelDTO(
    name: String = "",
    icon: String = "",
    description: String = "",
    router: String = ""
) {
    var name: String
    var icon: String
    var description: String
    var router: String

    init {
        this.name = name
        this.icon = icon
        this.description = description
        this.router = router
    }

    // Equality considers only name and router
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // This is an exact class check, so null or any other type compares unequal.
        if (other?.javaClass != ModelDTO::class.java) return false

        other as ModelDTO

        if (name != other.name) return false
        if (router != other.router) return false
        return true
    }

    /**
     * Because the hash uses name and router, changing either one breaks lookups in hash
     * collections.
     */
    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + router.hashCode()
        return result
    }

}
