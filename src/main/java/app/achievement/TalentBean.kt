package app.achievement

/**
 * A drawn talent and whether the player picked it.
 */
class TalentBean(val talent: Talent, var isSelected: Boolean = false)
