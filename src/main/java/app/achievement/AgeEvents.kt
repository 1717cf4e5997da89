package app.achievement

/**
 * The events that an age of ages.json can draw: each an [event id, weight] pair.
 * events is stored as passed, so later changes to that list show here.
 */
class AgeEvents(val age: Int, val events: ArrayList<ArrayList<Double>>)
